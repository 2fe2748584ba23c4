/*
 * Drives a task submission screen: picking or shooting photos through PictureSelector, uploading
 * them, tracking the uploaded images, submitting the task and querying double-reward popups.
 * photos is the shared state. initMap seeds it with existing images keyed by themselves,
 * commitPhoto adds each successful upload keyed by its local absolute path, deletePhoto removes
 * entries by key, and getPhotos returns the values in insertion order. takePhoto and
 * takePhotoByLocal show progress and open the picker with request codes 101 and 100, and the
 * matching callback methods read the picker result, upload it and hide the progress. submit sends
 * the task together with a recommended-task query and hands the combined result to the view.
 */
package com.obdatix.customer.task.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ImageUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.contract.DoubleRewardContract;
import com.obdatix.customer.task.entity.DoubleGuideEntity;
import com.obdatix.customer.task.entity.DoubleRewardEntity;
import com.obdatix.customer.task.entity.SubmitResultResp;
import com.obdatix.customer.task.entity.SubmitZipResp;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.api.TaskCenterApi;
import com.obdatix.customer.task.api.TicketRewardApi;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * 提交任务
 */
public class TaskSubmitPresenter2 extends BasePresenter<DoubleRewardContract.View2> implements DoubleRewardContract.Presenter {

    /**
     * Maps a photo key to its stored value. As a LinkedHashMap it keeps first-insertion order, and
     * putting an existing key again replaces the value without moving it, so re-uploading the same
     * local file keeps its place in getPhotos.
     */
    private LinkedHashMap<String, String> photos = new LinkedHashMap<>();

    private TaskCenterApi api;
    /**
     * Picker theme resource shared by the camera and gallery requests.
     */
    private int themeStyle;

    public TaskSubmitPresenter2(DoubleRewardContract.View2 mView) {
        super(mView);
        api = ServiceFactory.create(TaskCenterApi.class);
        themeStyle = R.style.picture_default_style;
    }

    @Override
    public void start(Bundle data) {

    }

    @Override
    public List<String> getPhotos() {

        // A new list is built on each call, so callers can change it without touching photos.
        // Example: initMap of [a, b] followed by one upload gives [a, b, that upload's getImageMax
        // value].
        List<String> list = new ArrayList<>();
        if (photos == null) {
            return list;
        }
        // 取出所有key-value对
        Set<Map.Entry<String, String>> set = photos.entrySet();
        // 通过迭代器依次访问所有value
        Iterator<Map.Entry<String, String>> iterator = set.iterator();
        Map.Entry<String, String> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            list.add(entry.getValue());
        }
        return list;
    }

    /**
     *  提交任务
     * @param taskApplyId
     * @param playCode
     * @param taskBaseId
     */
    @Override
    public void submit(long taskApplyId, String playCode, long taskBaseId) {

        // Parameters for submitTask: the apply id as decimal text, and playCode under the key
        // condition.
        Map<String, String> map = new HashMap<>();
        map.put("taskApplyId", String.valueOf(taskApplyId));
        map.put("condition", playCode);

        // Recommended tasks are always requested as the first page of 10 for the same base task.
        Map<String, String> map_1 = new HashMap<>();
        map_1.put("pageNum", "1");
        map_1.put("pageSize", "10");
        map_1.put("taskBaseId", String.valueOf(taskBaseId));

        // zip waits for one emission from each request and pairs them, so the view hears nothing
        // until both have answered. An error from either request ends the zipped stream and skips
        // successFinish.
        Observable<BaseResponse<SubmitZipResp>> submitZipObservable = Observable.zip(
                api.submitTask(map).compose(new DefaultTransformer<Response<BaseResponse<SubmitResultResp>>, BaseResponse<SubmitResultResp>>(mView.getViewActivity())).compose(mView.<BaseResponse<SubmitResultResp>>bindToLifecycle()),
                api.getRecommandTask(map_1).compose(new DefaultTransformer<Response<BaseResponse<TaskListBean>>, BaseResponse<TaskListBean>>(mView.getViewActivity()))
                        .compose(mView.<BaseResponse<TaskListBean>>bindToLifecycle()),
                new BiFunction<BaseResponse<SubmitResultResp>, BaseResponse<TaskListBean>, BaseResponse<SubmitZipResp>>() {
                    @Override
                    public BaseResponse<SubmitZipResp> apply(BaseResponse<SubmitResultResp> response1, BaseResponse<TaskListBean> response2) throws Exception {
                        BaseResponse<SubmitZipResp> baseResponse = new BaseResponse<>();

                        // Code, message and success come only from the submit response; the
                        // recommendation response contributes just its data. A null submit
                        // response becomes code -1 with a failure message.
                        if (response1 != null) {
                            baseResponse.setCode(response1.getCode());
                            baseResponse.setMsg(response1.getMsg());
                            baseResponse.setSuccess(response1.getSuccess());
                        } else {
                            baseResponse.setCode(-1);
                            baseResponse.setMsg("请求失败");
                            baseResponse.setSuccess(false);
                        }

                        // Data is attached only on a successful submit. Success true gives a
                        // SubmitZipResp holding both payloads, while success false leaves data
                        // null even if recommendations arrived.
                        if (response1 != null && response1.getSuccess()) {
                            SubmitZipResp zipResp = new SubmitZipResp(response1.getData(), response2.getData());
                            baseResponse.setData(zipResp);
                        } else {
                            baseResponse.setData(null);
                        }
                        return baseResponse;
                    }
                });
        submitZipObservable.subscribe(new ToastObserver<BaseResponse<SubmitZipResp>>(mView.getViewActivity()) {
            @Override
            public void onNext(BaseResponse<SubmitZipResp> zipRespBaseResponse) {
                // A failed submit makes no view call in onNext.
                if (zipRespBaseResponse != null && zipRespBaseResponse.getSuccess()) {
                    mView.successFinish(zipRespBaseResponse.getData());
                }
            }

            @Override
            public void onComplete() {
                // Runs on normal completion, after successFinish when the submit succeeded.
                mView.hideProgress();
            }
        });
    }

    @Override
    public void initMap(List<String> list) {
        // Each address is stored under itself, so these seeded entries are removed by deletePhoto
        // with the address, while uploads are removed by local absolute path. Duplicates in the
        // list collapse into one entry.
        if (list != null) {
            for (String item : list) {
                photos.put(item, item);
            }
        }
    }

    @Override
    public Observable<Response<BaseResponse<PhotoBean>>> commitPhoto(File file) {
        // The upload runs on the io scheduler and the map on the main thread, so concurrent uploads
        // never write photos at once. A successful upload is recorded under the local
        // absolute path set in uploadPhoto. The File is attached so the view can display the image
        // that was uploaded.
        return uploadPhoto(file).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<Response<BaseResponse<PhotoBean>>, Response<BaseResponse<PhotoBean>>>() {
            @Override
            public Response<BaseResponse<PhotoBean>> apply(Response<BaseResponse<PhotoBean>> response) throws Exception {
                // A successful body is expected to carry data whose origin file name uploadPhoto
                // has already set; the value stored is its getImageMax result.
                if (response.body() != null && response.body().getSuccess()) {
                    photos.put(response.body().getData().getOriginFileName(), response.body().getData().getImageMax());
                    response.body().getData().setFile(file);
                }
                return response;
            }
        });
    }

    /**
     * 删除照片
     *
     * @param name
     */
    @Override
    public void deletePhoto(String name) {
        // The key is the local absolute path for uploaded photos and the address itself for photos
        // seeded by initMap; an unknown key leaves the map unchanged.
        photos.remove(name);
    }

    @Override
    public void compressImageFile(String path, File newFile) {

        // A null or empty path does nothing and leaves newFile untouched; otherwise the compressed
        // bitmap built from the source path is written to newFile.
        if (!TextUtils.isEmpty(path)) {
            ImageUtils.SaveBitmapFile(ImageUtils.CompresPhoto(path, 480, 800), newFile);
        }
    }

    @Override
    public void takePhoto(Activity activity) {

        // takePhotoCallBack(Intent) hides this progress either when the upload stream completes or
        // when there is no usable picture.
        mView.showProgress();
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .theme(themeStyle)
                .compress(true)
                .forResult(101);
    }

    @Override
    public void takePhotoCallBack() {
    }

    @Override
    public void takePhotoCallBack(Intent intent) {
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
        // Only the first item's compressed path is used; an empty result or a missing compressed
        // path takes the failure branch.
        if (selectList != null && selectList.size() > 0 && !TextUtils.isEmpty(selectList.get(0).getCompressPath())) {
            // commitPhoto already subscribes on the io scheduler and records the upload on the
            // main thread. The subscription is bound to the view's lifecycle.
            commitPhoto(new File(selectList.get(0).getCompressPath()))
                    .subscribeOn(Schedulers.io())
                    .compose(mView.<Response<BaseResponse<PhotoBean>>>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ToastObserver<Response<BaseResponse<PhotoBean>>>(mView.getViewActivity()) {
                        @Override
                        public void onNext(Response<BaseResponse<PhotoBean>> response) {
                            if (response != null && response.body() != null && response.body().getSuccess()) {
                                // The view receives the local File attached in commitPhoto, not
                                // the remote value.
                                mView.addImageFile(response.body().getData().getFile());
                            }
                        }

                        @Override
                        public void onComplete() {
                            mView.hideProgress();
                        }
                    });
        } else {
            // No stream runs in this branch, so it must hide the progress shown by takePhoto
            // itself.
            ToastUtils.showShortStr("操作失败");
            mView.hideProgress();
        }
    }

    @Override
    public void takePhotoByLocal(Activity activity) {
    }

    @Override
    public void takePhotoByLocal(Activity activity, int chosenCount) {
        // takePhotoByLocalCallBack(Intent) hides this progress when its upload stream completes.
        mView.showProgress();
        // chosenCount is the number of photos already chosen, which keeps the total at 9. For
        // example, with 3 chosen, at most 6 more can be picked.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .theme(themeStyle)
                .isCamera(false)
                .compress(true)
                .maxSelectNum(9 - chosenCount)
                .forResult(100);
    }

    @Override
    public void takePhotoByLocalCallBack(Intent intent) {
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
        // With a null or empty selection, no stream is started here.
        if (selectList != null && selectList.size() > 0) {
            // Items without a compressed path are dropped, and flatMap starts one upload per
            // remaining item, so results may arrive in any order; onComplete runs once after all
            // have finished. Example: 3 picks, one lacking a compressed path, give 2 uploads, up
            // to 2 addImageFile calls and one hideProgress. If every item is dropped, the stream
            // completes at once and the progress is still hidden.
            Observable.fromIterable(selectList)
                    .subscribeOn(Schedulers.io())
                    .filter(new Predicate<LocalMedia>() {
                        @Override
                        public boolean test(LocalMedia localMedia) throws Exception {
                            return !TextUtils.isEmpty(localMedia.getCompressPath());
                        }
                    })
                    .flatMap(new Function<LocalMedia, ObservableSource<Response<BaseResponse<PhotoBean>>>>() {
                        @Override
                        public ObservableSource<Response<BaseResponse<PhotoBean>>> apply(LocalMedia localMedia) throws Exception {
                            return commitPhoto(new File(localMedia.getCompressPath()));
                        }
                    })
                    .compose(mView.<Response<BaseResponse<PhotoBean>>>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ToastObserver<Response<BaseResponse<PhotoBean>>>(mView.getViewActivity()) {
                        @Override
                        public void onNext(Response<BaseResponse<PhotoBean>> response) {
                            if (response != null && response.body() != null && response.body().getSuccess()) {
                                mView.addImageFile(response.body().getData().getFile());
                            }
                        }

                        @Override
                        public void onComplete() {
                            mView.hideProgress();
                        }
                    });
        }
    }

    private Observable<Response<BaseResponse<PhotoBean>>> uploadPhoto(File file) {
        Observable<Response<BaseResponse<PhotoBean>>> observable;
        // A missing file becomes an error stream, so no request is made and the subscriber gets
        // onError instead of onNext.
        if (!file.exists()) {
            observable = Observable.error(new IllegalArgumentException());
        } else {
            // The whole file is sent as one multipart part named image, carrying the file's own
            // name.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
            observable = api.requestUploadHealthImage(body)
                    .map(new Function<Response<BaseResponse<PhotoBean>>, Response<BaseResponse<PhotoBean>>>() {
                        @Override
                        public Response<BaseResponse<PhotoBean>> apply(Response<BaseResponse<PhotoBean>> response) throws Exception {
                            // The absolute local path is written into the returned data as its
                            // origin file name. commitPhoto later uses it as the key in photos,
                            // which is how deletePhoto finds an upload by its local path.
                            if (response.body() != null && response.body().getData() != null) {
                                response.body().getData().setOriginFileName(file.getAbsolutePath());
                            }
                            return response;
                        }
                    });
        }
        return observable;
    }

    /**
     *  查询双奖励引导信息
     */
    @Override
    public void queryDoubleGuideInfo(long taskApplyId) {
        // A taskApplyId of zero or below sends no request and produces no callback.
        if (taskApplyId > 0) {
            // The apply id is sent as businessId with businessType fixed at 1;
            // queryDoubleRewardInfo sends the same pair.
            Map<String, String> map = new HashMap<>();
            map.put("businessId", String.valueOf(taskApplyId));
            map.put("businessType", "1");
            ServiceFactory.create(TicketRewardApi.class).queryDoubleGuideInfo(map)
                    .compose(new DefaultTransformer<Response<BaseResponse<DoubleGuideEntity>>, BaseResponse<DoubleGuideEntity>>(mView.getViewActivity()) {
                        // isErrorResponse answers false whatever the code, message or success
                        // value, and onNext passes the whole BaseResponse, not just its data, to
                        // checkDoubleGuidePopup.
                        @Override
                        public boolean isErrorResponse(Integer code, String msg, Boolean success) {
                            return false;
                        }
                    })
                    .compose(mView.<BaseResponse<DoubleGuideEntity>>bindToLifecycle())
                    .subscribe(new BaseObserver<BaseResponse<DoubleGuideEntity>>(mView.getViewActivity()){
                        @Override
                        public void onNext(BaseResponse<DoubleGuideEntity> entityBaseResponse) {
                            if (entityBaseResponse != null && mView != null) {
                                mView.checkDoubleGuidePopup(entityBaseResponse);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     *  查询双奖励信息
     */
    @Override
    public void queryDoubleRewardInfo(long taskApplyId) {
        // As in queryDoubleGuideInfo, a taskApplyId of zero or below sends no request.
        if (taskApplyId > 0) {
            Map<String,String> map = new HashMap<>();
            map.put("businessId",String.valueOf(taskApplyId));
            map.put("businessType" ,"1");
            ServiceFactory.create(TicketRewardApi.class).queryDoubleRewardInfo(map)
                    .compose(new DefaultTransformer<Response<BaseResponse<DoubleRewardEntity>>, BaseResponse<DoubleRewardEntity>>(mView.getViewActivity()))
                    .compose(mView.<BaseResponse<DoubleRewardEntity>>bindToLifecycle())
                    .subscribe(new BaseObserver<BaseResponse<DoubleRewardEntity>>(mView.getViewActivity()){
                        @Override
                        public void onNext(BaseResponse<DoubleRewardEntity> response) {
                            // Unlike queryDoubleGuideInfo, this uses the default transformer and
                            // passes only non-null data to checkDoubleRewardPopup, so an empty
                            // data field shows no popup.
                            if (response.getData() != null && mView != null) {
                                mView.checkDoubleRewardPopup(response.getData());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

}
