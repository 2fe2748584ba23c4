/*
 * Collects a feedback message with optional photos and sends it as one multipart request, and
 * separately uploads a zipped log file. Photos come from the camera (request code 101) or the
 * gallery (request code 100). Both start calls store the target file in photoFile, and the
 * matching callback compresses the picked image into that file and hands its path to the view.
 * submit rejects empty content with a toast before uploadFeedback builds the parts from the image
 * paths it is given. On success the current activity is finished.
 */
package com.obdatix.customer.me.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.api.CommonApiService;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.ImageUtils;
import com.obdatix.common.util.PhotoUtil;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.contract.UploadContract;
import com.obdatix.customer.me.service.AccountCenterApi;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.loglib.LogUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class FeedbackPresenter extends BasePresenter<UploadContract.UploadView> implements UploadContract.UploadPresenter {
    private AccountCenterApi feedbackService;
    /**
     * Target file shared between a take-photo call and its callback; each new start overwrites it,
     * so a callback uses whichever start ran last.
     */
    private File photoFile;

    public FeedbackPresenter(UploadContract.UploadView view) {
        super(view);
        feedbackService = ServiceFactory.create(AccountCenterApi.class);
    }

    @Override
    public void submit(String content, List<String> uris, int type, String contactContent) {
        if(TextUtils.isEmpty(content)){
            ToastUtils.showShortStr(R.string.me_feedback_content_empty);
        }else {
            uploadFeedback(content,uris,type,contactContent);
        }
    }

    @Override
    public void submitQtsLog(String phone) {
        try {
            List<MultipartBody.Part> parts = new ArrayList<>();
            // The millisecond timestamp keeps zip names distinct for the same phone, e.g. phone
            // "555" at time 1000 gives "555_1000".
            String time = System.currentTimeMillis()+"";
            File file =new File(LogUtils.getLogZip(phone+"_"+time));
            parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), file)));

            // A null filename makes the part a plain form value rather than a file attachment.
            parts.add(MultipartBody.Part.createFormData("mobile", null,
                    RequestBody.create(MediaType.parse("multipart/form-data"), phone)));
            parts.add(MultipartBody.Part.createFormData("platform", null,
                    RequestBody.create(MediaType.parse("multipart/form-data"), "1")));
            // Subscribed on the io scheduler without lifecycle binding, so the upload is not tied
            // to the screen; the zip is cleared only when the HTTP status is successful, a body
            // exists and its success flag is true.
            ServiceFactory.create(CommonApiService.class).uploadLog(parts.toArray(new MultipartBody.Part[parts.size()]))
                    .subscribeOn(Schedulers.io()).subscribe(new Consumer<Response<BaseResponse>>() {
                @Override
                public void accept(Response<BaseResponse> response) throws Exception {
                    if(response.isSuccessful() && null != response.body() && response.body().getSuccess()){
                        LogUtils.clearZip();
                    }

                }
            },new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();

                }
            });
        } catch (Exception e) {
            // Any exception while building the parts, such as from creating the log zip, is
            // printed and no upload is attempted.
            e.printStackTrace();
        }
    }

    @Override
    public void takePhoto() {
        photoFile = PhotoUtil.takePhoto((Activity)mView.getViewActivity(), 101);
    }

    @Override
    public void takePhotoInLocal() {
        photoFile = PhotoUtil.takePhotoByLocal((Activity)mView.getViewActivity(), 100);
    }

    @Override
    public void takePhotoCallBack() {
        // The camera may not have written the file, so existence is checked before the photo is
        // compressed and written back over the same file.
        if(photoFile != null && photoFile.exists()){
            Bitmap bitmap = ImageUtils.CompresPhoto(photoFile.getAbsolutePath(),500,640);
            PhotoUtil.saveBitmapFile(bitmap, photoFile);
            // The view receives the path of the compressed file, which is the same file the camera
            // wrote to.
            mView.addImage(photoFile.getPath());
        }else {
            ToastUtils.showShortStr(R.string.me_feedback_file_not_exist);
        }
    }

    @Override
        public void takePhotoInLocalCallBack (Intent data){
            // A null result Intent shows a failure toast and leaves photoFile unchanged.
            if (data == null) {
                ToastUtils.showShortStr(R.string.me_feedback_choose_photo_failure);
                return;
            }
            // If no target file was prepared, a fresh image file is created here so the compressed
            // copy has somewhere to go.
            if (photoFile == null) {
                photoFile = PhotoUtil.getImageFile(mView.getViewActivity());
            }
            String mPath = ImageUtils.GetPhotoPath(mView.getViewActivity(), data);
            // An empty resolved path adds nothing to the view and shows no message.
            if (!TextUtils.isEmpty(mPath)) {
                ImageUtils.SaveBitmapFile(ImageUtils.CompresPhoto(mPath, 480, 800), photoFile);
                mView.addImage(photoFile.getPath());
            }

        }

        private void uploadFeedback
        (String content, List<String> uris, int contactType, String contactContent){
            List<MultipartBody.Part> parts = new ArrayList<>();
            // Each path that exists on disk becomes an "imageFile" part, in list order; a null or
            // empty list sends no image parts.
            if (uris != null && uris.size() > 0) {
                for (int i = 0; i < uris.size(); i++) {
                    File file = new File(uris.get(i));
                    // A missing file is skipped; images listed after it are still sent.
                    if (!file.exists()) {
                        continue;
                    }
                    parts.add(MultipartBody.Part.createFormData("imageFile", file.getName(),
                            RequestBody.create(MediaType.parse("multipart/form-data"), file)));
                }
            }
            parts.add(MultipartBody.Part.createFormData("content", null,
                    RequestBody.create(MediaType.parse("text/plain"), StringUtils2.emojiStr2Str(content))));
            // contactMobile always comes from the locally stored phone, not from the form.
            parts.add(MultipartBody.Part.createFormData("contactMobile", null,
                    RequestBody.create(MediaType.parse("text/plain"), DBUtil.getPhone(mView.getViewActivity()))));
            parts.add(MultipartBody.Part.createFormData("contactType", null,
                    RequestBody.create(MediaType.parse("text/plain"), contactType + "")));
            parts.add(MultipartBody.Part.createFormData("contactContent", null,
                    RequestBody.create(MediaType.parse("text/plain"), contactContent)));
            feedbackService.requestSubmitFeedback(parts.toArray(new MultipartBody.Part[parts.size()]))
                    .compose(new DefaultTransformer<>(mView.getViewActivity()))
                    .compose(mView.<BaseResponse>bindToLifecycle())
                    .doOnSubscribe(disposable -> mView.showProgress())
                    .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                        @Override
                        public void onNext (BaseResponse baseResponse){
                            ToastUtils.showShortStr(R.string.me_feedback_success);
                            ((Activity) mView.getViewActivity()).finish();
                        }

                        @Override
                        public void onComplete () {
                            mView.hideProgress();
                        }
                    });
        }
    }
