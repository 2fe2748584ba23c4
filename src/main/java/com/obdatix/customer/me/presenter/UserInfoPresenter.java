/*
 * Drives a profile screen: it keeps a map of photo keys to server image URLs, uploads photos from
 * the camera or gallery, deletes photos, saves base profile fields and loads a profile summary. A
 * photo starts with takePhoto or takePhotoByLocal, which show progress and store the target file
 * in photoFile. The matching callback then compresses the image and calls uploadPhotoToAlbum,
 * which chains the upload through commitPhoto into an album request and hands each result to the
 * view. The callbacks must run after their launch method, because they read photoFile. photoMap is
 * updated on the io thread and on the main thread, so every access locks on the map itself.
 */
package com.obdatix.customer.me.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.presenter.FragmentPresenter;
import com.obdatix.common.util.ImageUtils;
import com.obdatix.common.util.PhotoUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.me.contract.ResumeBaseContract.ResumeBasePresenter;
import com.obdatix.customer.me.contract.ResumeBaseContract.ResumeBaseView;
import com.obdatix.customer.me.entity.UserBean;
import com.obdatix.customer.me.service.AccountCenterApi;
import com.obdatix.customer.me.service.response.SimpleInfoResp;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class UserInfoPresenter extends FragmentPresenter<ResumeBaseView> implements ResumeBasePresenter {
    /**
     * Keys are either the URL itself, from initMap, or the absolute local path of an uploaded
     * file, from commitPhoto. Values are always imageMax URLs. LinkedHashMap keeps insertion
     * order, and getPhotoUrls returns values in that order.
     */
    private LinkedHashMap<String, String> photoMap;
    private Stack<String> history = new Stack<>();
    /**
     * Set by takePhoto or takePhotoByLocal and read later by the callbacks and by
     * uploadPhotoToAlbum's onNext; a new launch overwrites it before an earlier upload finishes.
     */
    private File photoFile;
    public AccountCenterApi service;

    public UserInfoPresenter(ResumeBaseView rootView) {
        super(rootView);
        photoMap = new LinkedHashMap<>();
        service = ServiceFactory.create(AccountCenterApi.class);
    }

    @Override
    public void initMap(List<String> resumes) {
        // A null list leaves the map unchanged. Mapping each URL to itself lets the View/PhotoBean
        // deletePhoto find these entries by value.
        if (resumes != null) {
            synchronized (photoMap) {
                for (String imageMax : resumes) {
                    photoMap.put(imageMax, imageMax);
                }
            }
        }
    }

    @Override
    public Observable<Response<BaseResponse<PhotoBean>>> commitPhoto(File originFile) { //响应数据源为PhotoBean
        // The map step below runs on the io thread because of subscribeOn, which is why it locks
        // photoMap. No observeOn is applied, so callers must switch threads themselves before
        // touching the view.
        Observable<Response<BaseResponse<PhotoBean>>> observable = uploadPhoto(originFile);
        return observable.subscribeOn(Schedulers.io()).map(new Function<Response<BaseResponse<PhotoBean>>, Response<BaseResponse<PhotoBean>>>() {
            @Override
            public Response<BaseResponse<PhotoBean>> apply(Response<BaseResponse<PhotoBean>> response) throws Exception {
                if (response.body() != null && response.body().getSuccess()) {
                    synchronized (photoMap) {
                        // Records local path to server URL. The upload of "/x.jpg" that returns
                        // imageMax "u1" adds the entry "/x.jpg" to "u1".
                        photoMap.put(response.body().getData().getOriginFileName(), response.body().getData().getImageMax());
                    }
                }
                return response;
            }
        });
    }

    @Override
    public void deletePhoto(final String imageId) {
        // Progress is hidden only in onComplete below.
        mView.showProgress();
        service.delPhoto(imageId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToastObserver<Response<BaseResponse>>(mView.getViewActivity()) {
            @Override
            public void onNext(Response<BaseResponse> value) {
                if (value.isSuccessful() && value.body().getSuccess()) {
                    synchronized (photoMap) {
                        // Removes by key, so only an entry whose key equals the same string sent
                        // to the server is dropped. Entries keyed by a local path from commitPhoto
                        // do not match an id.
                        photoMap.remove(imageId);
                    }
                }
            }

            @Override
            public void onComplete() {
                mView.hideProgress();
            }
        });

    }

    /**
     * The server call uses the numeric image id, but the local entry is removed by its imageMax
     * value. That matches entries stored by both initMap and commitPhoto.
     */
    public void deletePhoto(final View photoView, final PhotoBean photoBean) {
        mView.showProgress();
        service.delPhoto(Integer.toString(photoBean.getUserImageId())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToastObserver<Response<BaseResponse>>(mView.getViewActivity()) {
            @Override
            public void onNext(Response<BaseResponse> value) {
                if (value.isSuccessful() && value.body().getSuccess()) {
                    synchronized (photoMap) {
                        // Removing through values() drops only the first entry, in insertion
                        // order, whose value equals imageMax.
                        photoMap.values().remove(photoBean.getImageMax());
                    }
                    // The view and the toast change only when both the HTTP call and the business
                    // flag succeed.
                    mView.removeView(photoView, photoBean);
                    ToastUtils.showShortStr("删除成功");
                }
            }

            @Override
            public void onComplete() {
                mView.hideProgress();
            }
        });
    }

    @Override
    public void compressImageFile(String originPath, File outFile) {
        // An empty or null path skips compression and leaves outFile untouched. Otherwise
        // ImageUtils.CompresPhoto receives 500 and 800, and the resulting bitmap is written to
        // outFile.
        if (!TextUtils.isEmpty(originPath)) {
            Bitmap bitmap = ImageUtils.CompresPhoto(originPath, 500, 800);
            ImageUtils.SaveBitmapFile(bitmap, outFile);
        }
    }

    @Override
    public void takePhoto(final Activity activity) {
        // This progress indicator stays up until takePhotoCallBack fails or the upload in
        // uploadPhotoToAlbum completes. Request code 101 separates this result from the gallery
        // pick, which uses 100.
        mView.showProgress();
        photoFile = PhotoUtil.takePhoto(activity, 101);
    }

    /**
     * 拍照上传给相册
     * 1.压缩照片
     * 2.合成操作，对外发送请求、对内更新list，addView
     */
    @Override
    public void takePhotoCallBack() {
        if (photoFile != null && photoFile.exists()) {
            // Source and destination are the same file, so the compressed bitmap overwrites the
            // captured photo before it is uploaded.
            compressImageFile(photoFile.getAbsolutePath(), photoFile);
            uploadPhotoToAlbum();
        } else {
            ToastUtils.showShortStr("文件不存在");
            mView.hideProgress();
        }
    }

    @Override
    public void updateBaseInfo(String headImgUrl, String mobileName, String mobileNum, String sex, String email, String introduction, final int profession, String birthday, int openResume, @Nullable String wechatContact, @Nullable String qqContact) {
        // Only non-empty strings and non-zero ints are sent, so this method cannot clear a field.
        // For example, sex "" and profession 0 add neither key, and the server receives no change
        // for them.
        Map<String, String> map = new HashMap<String, String>();
        if (!(TextUtils.isEmpty(headImgUrl))) {
            map.put("headImg", headImgUrl);
        }
        if (!(TextUtils.isEmpty(mobileName))) {
            map.put("name", mobileName);
        }
        if (!(TextUtils.isEmpty(mobileNum))) {
            map.put("mobile", mobileNum);
        }
        if (!(TextUtils.isEmpty(sex))) {
            map.put("sex", sex);
        }
        if (!(TextUtils.isEmpty(email))) {
            map.put("email", email);
        }
        if (!(TextUtils.isEmpty(introduction))) {
            map.put("introduction", introduction);
        }
        if (!(TextUtils.isEmpty(birthday))) {
            map.put("birthday", birthday);
        }
        if (!(TextUtils.isEmpty(wechatContact))) {
            map.put("wechatContact", wechatContact);
        }
        if (!(TextUtils.isEmpty(qqContact))) {
            map.put("qqContact", qqContact);
        }
        if (profession != 0) map.put("profession", String.valueOf(profession));
        if (openResume != 0) map.put("openResume", String.valueOf(openResume));
        applyTransform(service.updateResumeBaseData(map))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<UserBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<UserBean> value) {
                        if (value.getSuccess()) {
                            ToastUtils.showShortStr(value.getMsg());
                            mView.showResumeBaseDataUpdate(value.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                         // Business code 4007 goes to showSexFail with the server message; every
                         // other business error falls back to ToastObserver's default handling.
                         if(e.getCode() == 4007){
                             mView.showSexFail(e.getMsg());
                        }
                         else super.onBusinessError(e);
                    }
                });
    }

    @Override
    public void updateBaseInfo(final boolean isAutoSave,String headImgUrl, String mobileName, String mobileNum, String sex,
                               String email, String introduction, final int profession, String birthday, int openResume,
                               @Nullable String wechatContact, @Nullable String qqContact) {
        Map<String, String> map = new HashMap<String, String>();
        if (!(TextUtils.isEmpty(headImgUrl))) {
            map.put("headImg", headImgUrl);
        }
        if (!(TextUtils.isEmpty(mobileName))) {
            map.put("name", mobileName);
        }
        if (!(TextUtils.isEmpty(mobileNum))) {
            map.put("mobile", mobileNum);
        }
        if (!(TextUtils.isEmpty(sex))) {
            map.put("sex", sex);
        }
        if (!(TextUtils.isEmpty(email))) {
            map.put("email", email);
        }
        if (!(TextUtils.isEmpty(introduction))) {
            map.put("introduction", introduction);
        }
        if (!(TextUtils.isEmpty(birthday))) {
            map.put("birthday", birthday);
        }
        if (!(TextUtils.isEmpty(wechatContact))) {
            map.put("wechatContact", wechatContact);
        }
        if (!(TextUtils.isEmpty(qqContact))) {
            map.put("qqContact", qqContact);
        }
        if (profession != 0)
            map.put("profession", String.valueOf(profession));
        if (openResume != 0)
            map.put("openResume", String.valueOf(openResume));
        applyTransform(service.updateResumeBaseData(map))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<UserBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<UserBean> value) {
                        if (value.getSuccess()) {
                            ToastUtils.showShortStr(value.getMsg());
                            // autoSave is told first, then the updated UserBean is shown.
                            mView.autoSave(isAutoSave);
                            mView.showResumeBaseDataUpdate(value.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        if(e.getCode() == 4007){
                            mView.showSexFail(e.getMsg());
                        }
                        else super.onBusinessError(e);
                    }
                    });
    }

    @Override
    public void getPercentage() {
        // Sends an empty parameter map. No progress indicator is shown, so onComplete below has
        // nothing to hide.
        applyTransform(service.getSimpleInfo(new HashMap<String, String>()))
                .subscribe(new ToastObserver<BaseResponse<SimpleInfoResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<SimpleInfoResp> value) {
                        if (value.getSuccess()) {
                            mView.showPercentage(value.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    //上传完图片的相片 加入到相册
    private void uploadPhotoToAlbum() {
        // Upload first, then album registration: the URL from the upload response is passed to
        // requestUploadAlbum.
        commitPhoto(photoFile)
                .flatMap(new Function<Response<BaseResponse<PhotoBean>>, ObservableSource<Response<BaseResponse<List<PhotoBean>>>>>() {
                    @Override
                    public ObservableSource<Response<BaseResponse<List<PhotoBean>>>> apply(Response<BaseResponse<PhotoBean>> photoBeanResponse) throws Exception {
                        // A failed HTTP call, a false business flag or missing data turns into a
                        // BusinessException carrying the HTTP code and message. In that case
                        // requestUploadAlbum is never called.
                        if (photoBeanResponse.isSuccessful() && photoBeanResponse.body().getSuccess() && photoBeanResponse.body().getData() != null) {
                            PhotoBean photoBean = photoBeanResponse.body().getData();
                            return service.requestUploadAlbum(photoBean.getImageMax());
                        } else {
                            return Observable.error(new BusinessException(photoBeanResponse.code(), photoBeanResponse.message()));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToastObserver<Response<BaseResponse<List<PhotoBean>>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(Response<BaseResponse<List<PhotoBean>>> value) {
                        if (value.isSuccessful() && value.body().getSuccess()) {
                            // Each returned photo is pushed to the view one by one. addImageFile
                            // is still called when the list is null, as long as the request
                            // succeeded.
                            if (value.body().getData()!=null) {
                                for (PhotoBean photoBean : value.body().getData()) {
                                    mView.updateList(photoBean);
                                }
                            }
                            mView.addImageFile(photoFile);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Hides the progress indicator that takePhoto or takePhotoByLocal showed.
                        mView.hideProgress();
                    }

                });
    }

    @Override
    public void takePhotoByLocal(final Activity activity) {
        mView.showProgress();
        // Request code 100 identifies the gallery result. As with takePhoto, progress stays up
        // until the callback path ends.
        photoFile = PhotoUtil.takePhotoByLocal(activity, 100);
    }

    /**
     * 本地取图上传，取图后 1.压缩照片2.向后台发送请求
     */
    @Override
    public void takePhotoByLocalCallBack(Intent data) {
        if (data != null && !"".equals(data)) {
            // With no stored file, PhotoUtil.getImageFile supplies the destination for the
            // compressed copy.
            if (photoFile == null) {
                photoFile = PhotoUtil.getImageFile(mView.getViewActivity());
            }
            String path = ImageUtils.GetPhotoPath(mView.getViewActivity(), data);
            if (!TextUtils.isEmpty(path)) {
                // Compression writes into photoFile rather than the picked file, so the gallery
                // original is left as it was and photoFile is what gets uploaded.
                compressImageFile(path, photoFile);
                uploadPhotoToAlbum();
            } else {
                ToastUtils.showShortStr("选择图片失败");
                mView.hideProgress();
            }
        } else {
            ToastUtils.showShortStr("选择图片失败");
            mView.hideProgress();
        }
    }


    @NonNull
    protected List<String> getPhotoUrls() {
        List<String> photoUrls = new ArrayList<String>();
        if (photoMap != null) {
            synchronized (photoMap) {
                for (Map.Entry<String, String> item : photoMap.entrySet()) {
                    photoUrls.add(item.getValue());
                }
            }
        }
        return photoUrls;
    }


    private Observable<Response<BaseResponse<PhotoBean>>> uploadPhoto(final File originFile) {
        // A missing file becomes an error Observable instead of a thrown exception, so in
        // uploadPhotoToAlbum it reaches ToastObserver's error handling.
        if (!originFile.exists()) {
            return Observable.error(new IllegalArgumentException());
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), originFile);
        // The file is sent as the multipart field "image", using its own name as the part's
        // filename.
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("image", originFile.getName(), requestFile);
        return service.requestUploadHealthImage(multipartBody)
                .map(new Function<Response<BaseResponse<PhotoBean>>, Response<BaseResponse<PhotoBean>>>() {
                    @Override
                    public Response<BaseResponse<PhotoBean>> apply(Response<BaseResponse<PhotoBean>> photoBeanResponse) throws Exception {
                        if (photoBeanResponse.body() != null && photoBeanResponse.body().getData() != null) {
                            // Stamps the absolute local path onto the result, so commitPhoto can
                            // key photoMap by it. Uploading the same path again overwrites that
                            // entry instead of adding a second one.
                            photoBeanResponse.body().getData().setOriginFileName(originFile.getAbsolutePath());
                        }
                        return photoBeanResponse;
                    }
                });
    }

}
