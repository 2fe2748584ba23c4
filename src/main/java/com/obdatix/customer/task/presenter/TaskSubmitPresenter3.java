/*
 * Drives the task application screen. It gets a photo from the camera or an image picker, shrinks
 * it into a shared file and uploads it, then gives the returned PhotoBean to the view. It also
 * applies for a task and then loads its detail, claims tickets and then lists them, and submits
 * the task while fetching recommended tasks in parallel. Two fields carry state between calls:
 * photoFile is set by the launch methods and read by their result callbacks, and ticketMergeBean
 * is created by receiveAndQueryTicket and completed by queryTickets. A launch method must
 * therefore run before its matching callback.
 */
package com.obdatix.customer.task.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ImageUtils;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.PhotoUtil;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.customer.task.api.TaskApplyApi;
import com.obdatix.customer.task.api.TaskCenterApi;
import com.obdatix.customer.task.contract.TaskApplyContract;
import com.obdatix.customer.task.entity.ReceiveTicketBean;
import com.obdatix.customer.task.entity.SubmitResultResp;
import com.obdatix.customer.task.entity.SubmitZipBaseResponse;
import com.obdatix.customer.task.entity.SubmitZipResp;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.customer.task.entity.TicketMergeBean;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.quanovan.mobile.config.ConfigCenter;
import com.obdatix.common.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class TaskSubmitPresenter3 extends BasePresenter<TaskApplyContract.View2> implements TaskApplyContract.Presenter {
    /**
     * Tag for the debug log of each picked media entry.
     */
    public static final String TAG = TaskSubmitPresenter3.class.getSimpleName();

    private TaskApplyApi taskApi = ServiceFactory.create(TaskApplyApi.class);
    private TaskCenterApi uploadApi = ServiceFactory.create(TaskCenterApi.class);
    /**
     * Target file for the current photo. It is set when the camera or picker is launched, or
     * created lazily in the callback, and compressAndSave overwrites it before the upload.
     */
    private File photoFile;
    /**
     * Collects the results of receiveTickets and getTicketList so the view gets both at once. A
     * new one is created on each receiveAndQueryTicket.
     */
    private TicketMergeBean ticketMergeBean;

    public TaskSubmitPresenter3(TaskApplyContract.View2 view) {
        super(view);
    }

    /**
     * A config value of "1" opens the custom picker; any other value, including the "0" default
     * used when none is set, opens the local photo flow. Both branches use request code 10001 and
     * keep the returned file in photoFile.
     */
    @Override
    public void takePhotoByLocal(FragmentActivity mActivity) {

        //开启自定义相册时，直接跳转到自定义相册
        if ("1".equals(ConfigCenter.getValue("customPicSelector","0"))) {
            photoFile = PhotoUtil.selectPicture(mActivity, 10001);
        } else {
            photoFile = PhotoUtil.takePhotoByLocal(mActivity, 10001);
        }
    }

    /**
     * Result handler for the local pick flow. It prefers the picker's media list and falls back to
     * reading a path from the intent.
     */
    @Override
    public void takePhotoByLocalCallBack(Intent data) {
        // A null intent means nothing was chosen, so the progress state is cleared before
        // returning.
        if (data == null) {
            ToastUtils.showShortStr("选择图片失败");
            mView.hideProgress();
            return;
        }

        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        // Only the first selected entry is compressed and uploaded. The loop below only logs the
        // entries.
        if (!ListUtils.isEmpty(selectList) && selectList.size() > 0) {
            LocalMedia localMedia = selectList.get(0);
            // The compressed path is used by default, but on Android Q and later the Android Q
            // copy path replaces it.
            String imgPath = localMedia.getCompressPath();
            if(SdkVersionUtils.checkedAndroid_Q()){
                imgPath = localMedia.getAndroidQToPath();
            }

            if(StringUtils2.isNotNull(imgPath)){
                // When no launch method set photoFile, a new image file is obtained so there is a
                // target to write to.
                if (photoFile == null) {
                    photoFile = PhotoUtil.getImageFile(mView.getViewActivity());
                }
                // The upload happens only when the target file exists at this point; otherwise the
                // pick is reported as failed.
                if (photoFile.exists()) {
                    compressAndSave(imgPath,photoFile);
                    uploadImage(photoFile);
                } else {
                    ToastUtils.showShortStr("选择图片失败");
                    mView.hideProgress();
                }
            }

            for (LocalMedia media : selectList) {
                if (media != null) {
                    Log.d(TAG, "\n是否压缩:" + media.isCompressed() +
                            "\n压缩:" + media.getCompressPath() +
                            "\n原图:" + media.getPath() +
                            "\n是否裁剪:" + media.isCut() +
                            "\n裁剪:" + media.getCutPath() +
                            "\n是否开启原图:" + media.isOriginal() +
                            "\n原图路径:" + media.getOriginalPath()+
                            "\nAndroid Q 特有Path:" + media.getAndroidQToPath());
                }
            }
        }else {
            if (photoFile == null) {
                photoFile = PhotoUtil.getImageFile(mView.getViewActivity());
            }
            String imagePath = ImageUtils.GetPhotoPath(mView.getViewActivity(), data);
            if(StringUtils2.isNotNull(imagePath)) {
                compressAndSave(imagePath,photoFile);
                uploadImage(photoFile);
            }
        }
    }

    @Override
    public void takePhoto(FragmentActivity mActivity) {
        // Remembers the file the camera is asked to write to, using request code 10002, so
        // takePhotoCallBack can read it.
        this.photoFile = PhotoUtil.takePhoto(mActivity, 10002);
    }

    @Override
    public void takePhotoCallBack() {
        // photoFile is null when no launch method set it on this instance, so there is nothing to
        // compress or upload.
        if (photoFile == null) {
            ToastUtils.showShortStr("文件不存在");
            mView.hideProgress();
            return;
        }
        // Source and target are the same file, so the camera image is replaced in place by its
        // compressed version.
        compressAndSave(photoFile.getAbsolutePath(),photoFile);
        uploadImage(photoFile);
    }

    /**
     * Passes 500 and 800 to CompresPhoto and writes the bitmap into photoFile, replacing its
     * contents. A null or empty path leaves the file untouched.
     */
    private void compressAndSave(String imagePath,File photoFile){
        if (StringUtils2.isNotNull(imagePath)) {
            Bitmap bitmap = ImageUtils.CompresPhoto(imagePath, 500, 800);
            ImageUtils.SaveBitmapFile(bitmap, photoFile);
        }
    }

    /**
     * Sends the file as a multipart part named "image" under its own file name. The network call
     * and the map step run on an IO thread, and the result is observed on the main thread.
     */
    private void uploadImage(File file) {
        if (!file.exists()) {
            ToastUtils.showShortStr("操作失败");
            return;
        }

        RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), reqFile);
        uploadApi.requestUploadHealthImage(body)
                .subscribeOn(Schedulers.io())
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .map(response -> {
                    if (response != null && response.body() != null && response.body().getSuccess()) {
                        response.body().getData().setOriginFileName(file.getAbsolutePath());
                        response.body().getData().setFile(file);
                    }
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Response<BaseResponse<PhotoBean>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(Response<BaseResponse<PhotoBean>> response) {
                        // The body's data goes to showSelectScreenshot whatever its success flag,
                        // as long as the body is present.
                        if (mView != null && response != null && response.body() != null) {
                            mView.showSelectScreenshot(response.body().getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortStr("操作失败");
                        if (mView != null) {
                            mView.hideProgress();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null) {
                            mView.hideProgress();
                        }
                    }
                });

    }

    /**
     * A ticketDetailId of -1 means no ticket. For example, -1 sends only taskBaseId, activityId
     * and deviceOS, while 7 also adds ticketDetailId "7".
     */
    @Override
    public void applyTask(long taskBaseId, int ticketDetailId,long activityId) {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("taskBaseId", String.valueOf(taskBaseId));
        parameterMap.put("activityId", String.valueOf(activityId));
        parameterMap.put("deviceOS", "Android");

        if (ticketDetailId != -1) {
            parameterMap.put("ticketDetailId", String.valueOf(ticketDetailId));
        }

        taskApi.applyTask(parameterMap)
                .compose(new DefaultTransformer<Response<BaseResponse<TaskApplyBean>>, BaseResponse<TaskApplyBean>>(mView.getViewActivity()) {
                    @Override
                    public boolean isErrorResponse(Integer code, String msg, Boolean isSuccess) {
                        return false;
                    }
                })
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<TaskApplyBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskApplyBean> response) {
                        // Progress is cleared at once; on the 4000 path fetchApplyResult clears it
                        // again when the detail request ends.
                        mView.hideProgress();
                        if (!response.getSuccess()) {
                            Integer code = response.getCode();
                            // Code 4009 opens the limit dialog. Codes 4060 and 4061 disable the
                            // submit button with the server message and also show it as a toast.
                            if (code == 4009) {
                                mView.showLimitDialog(response.getMsg());
                            } else if (code == 4060 || code == 4061) {
                                mView.setSubmitButtonUnavailable(response.getMsg());
                                ToastUtils.showShortStr(response.getMsg());
                            } else {
                                ToastUtils.showShortStr(response.getMsg());
                            }
                            return;
                        }

                        // A successful response with code 4000 starts the detail fetch. Any other
                        // successful code only shows its message.
                        if (response.getCode() == 4000) {
                            //领取成功，重新获取任务详情
                            fetchApplyResult(taskBaseId, ticketDetailId, response.getData());
                            return;
                        }
                        ToastUtils.showShortStr(response.getMsg());

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }


    /**
     * Loads the task detail after a successful application and hands it to showApplyResult,
     * together with the ticket id and the application data received earlier.
     */
    private void fetchApplyResult(long taskBaseId, int ticketDetailId, TaskApplyBean applyBean) {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("taskBaseId", String.valueOf(taskBaseId));

        taskApi.getTaskDetail(parameterMap)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<TaskDetailSecBean>(mView.getViewActivity()) {
                    @Override
                    public void onNext(TaskDetailSecBean taskDetailBean) {
                        mView.showApplyResult(ticketDetailId,applyBean,taskDetailBean);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                    }
                });

    }

    /**
     * Reloads the task detail without a progress indicator and passes the unwrapped data to
     * doRefresh.
     */
    @Override
    public void getTaskDetail(long taskBaseId, boolean isNewTime) {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("taskBaseId", String.valueOf(taskBaseId));
        taskApi.getTaskDetail(parameterMap)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> {
                })
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<TaskDetailSecBean>(mView.getViewActivity()) {
                    @Override
                    public void onNext(TaskDetailSecBean taskDetailBean) {
                        if (mView != null) {
                            mView.doRefresh(taskDetailBean);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                });

    }

    /**
     * Chains two requests. The receive result is stored in the new ticketMergeBean, and
     * queryTickets starts from onComplete, so it runs only after the receive call finishes without
     * error.
     */
    @Override
    public void receiveAndQueryTicket(long taskBaseId) {
        ticketMergeBean = new TicketMergeBean();
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("taskBaseId", String.valueOf(taskBaseId));
        taskApi.receiveTickets(parameterMap)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress()).subscribe(new BaseObserver<BaseResponse<List<ReceiveTicketBean>>>(mView.getViewActivity()) {
            @Override
            public void onNext(BaseResponse<List<ReceiveTicketBean>> mReceiveTicketResponse) {
                ticketMergeBean.mReceiveTicketResponse = mReceiveTicketResponse;
            }

            @Override
            public void onComplete() {
                queryTickets(taskBaseId);
            }
        });
    }

    /**
     * Fills the second half of ticketMergeBean and shows the merged result. It then clears the
     * progress state that receiveAndQueryTicket started.
     */
    private void queryTickets(long taskBaseId) {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("taskBaseId", String.valueOf(taskBaseId));

        taskApi.getTicketList(parameterMap)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<List<TicketBean>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<TicketBean>> mQueryTicketResponse) {
                        ticketMergeBean.mQueryTicketResponse = mQueryTicketResponse;
                        mView.showTicketList(ticketMergeBean);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void submitTask(long taskBaseId, long taskApplyId, String mTaskString) {

        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("taskApplyId", String.valueOf(taskApplyId));
        parameterMap.put("condition", mTaskString);

        // Error checking is off for the submit call, so every response code reaches the zip below.
        // showProgress runs when zip subscribes to this source.
        Observable<BaseResponse<SubmitResultResp>> mSubmitResultBaseResponse = uploadApi.submitTask(parameterMap)
                .compose(new DefaultTransformer<Response<BaseResponse<SubmitResultResp>>, BaseResponse<SubmitResultResp>>(mView.getViewActivity()) {
                    @Override
                    public boolean isErrorResponse(Integer code, String msg, Boolean isSuccess) {
                        return false;
                    }
                })
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress());
        // Asks for the first page of 10 recommended tasks for the same taskBaseId.
        Map<String, String> smallTaskMap = new HashMap<>();
        smallTaskMap.put("pageNum", "1");
        smallTaskMap.put("pageSize", "10");
        smallTaskMap.put("taskBaseId", String.valueOf(taskBaseId));
        Observable<BaseResponse<TaskListBean>> mTaskListBeanBaseResponse = uploadApi.getRecommandTask(smallTaskMap)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle());
        // zip subscribes to both requests and emits one pair only when each has produced a
        // response. If either source fails, the pair is never emitted.
        Observable<SubmitZipBaseResponse> taskListBeanBaseObservable = Observable.zip(mSubmitResultBaseResponse,
                mTaskListBeanBaseResponse,
                (mSubmitResultBaseResponse1, mTaskListBeanBaseResponse1) -> {
                    SubmitZipBaseResponse submitZipBaseResponse = new SubmitZipBaseResponse();
                    submitZipBaseResponse.mSubmitResultBaseResponse = mSubmitResultBaseResponse1;
                    submitZipBaseResponse.mTaskListBeanBaseResponse = mTaskListBeanBaseResponse1;
                    return submitZipBaseResponse;
                });

        taskListBeanBaseObservable.subscribe(new BaseObserver<SubmitZipBaseResponse>(mView.getViewActivity()) {
            @Override
            public void onNext(SubmitZipBaseResponse mSubmitZipBaseResponse) {
                // An unsuccessful submit shows its message. A successful submit with code 4000
                // goes to submitSuccess along with the recommended tasks, and any other code shows
                // its message.
                if (mView != null && mSubmitZipBaseResponse != null) {
                    mView.hideProgress();
                    BaseResponse<SubmitResultResp> mSubmitResultBaseResponse = mSubmitZipBaseResponse.mSubmitResultBaseResponse;
                    if (mSubmitResultBaseResponse != null) {
                        if (!mSubmitResultBaseResponse.getSuccess()) {
                            ToastUtils.showShortStr(mSubmitResultBaseResponse.getMsg());
                            return;
                        }

                        if (mSubmitResultBaseResponse.getCode() == 4000) {
                            mView.submitSuccess(buildSubmitResult(mSubmitZipBaseResponse));
                            return;
                        } else {
                            ToastUtils.showShortStr(mSubmitResultBaseResponse.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });
    }

    /**
     * Only the content is put into the request.
     */
    @Override
    public void saveEdit(long taskBaseId, long taskApplyId, String content) {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("content", content);

        uploadApi.saveEdit(parameterMap)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Only code 4000 counts as a saved edit; any other response code shows the
                        // server message.
                        if (response.getCode() == 4000) {
                            mView.editSuccess();
                            return;
                        } else {
                            ToastUtils.showShortStr(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null) {
                            mView.hideProgress();
                        }
                    }
                });

    }


    /**
     * Combines the submit result data and the recommended task list data into the single object
     * that submitSuccess receives.
     */
    private SubmitZipResp buildSubmitResult(SubmitZipBaseResponse mSubmitZipBaseResponse) {
        BaseResponse<SubmitResultResp> mSubmitResultBaseResponse = mSubmitZipBaseResponse.mSubmitResultBaseResponse;
        BaseResponse<TaskListBean> mTaskListBeanBaseResponse = mSubmitZipBaseResponse.mTaskListBeanBaseResponse;
        return new SubmitZipResp(mSubmitResultBaseResponse.getData(), mTaskListBeanBaseResponse.getData());
    }
}
