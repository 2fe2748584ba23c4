/*
 * Presenter behind the job sign-up screen: it turns form values into request maps, calls the job
 * API service through RxJava, and reports results back to the view. signJob takes one of two
 * paths. Either it updates the resume and then goes through checkMemberChat and openChat to a
 * one-to-one chat, or it sends the full application and hands the response to the view's
 * signResult. For photos, selectPhotoslCallBack zips one uploadPhoto per existing file and passes
 * the joined image URLs to uploadAlbum, while deletePhoto removes a single photo. The view's
 * progress indicator is shown before requests and hidden in their onComplete callbacks, with some
 * paths also hiding it early.
 */
package com.obdatix.customer.jobs.job.presenter;

import android.text.TextUtils;
import android.view.View;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.job.contract.SignJobContract;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.entity.MemberChatEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.qtracker.QTracker;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

public class ApplyPresenter2 extends BasePresenter<SignJobContract.SignJobView> implements SignJobContract.SignJobPresenter {

    /**
     * Only signJob uses this shared instance; the other request methods create their own service
     * through ServiceFactory.
     */
    private JobApiService apiService = ServiceFactory.create(JobApiService.class);

    public ApplyPresenter2(SignJobContract.SignJobView view) {
        super(view);
    }

    @Override
    public void signJob(String activityId, String signJobId, String expandPartJobIds, String schoolId, String birth, String applySourceType, String applyTypeId, String educationType, String sex, boolean isCommit, String name, boolean isEducationRequire, String schoolType, String townId, final String schoolName, String chooseJobIds, String unChooseJobIds, boolean isInitiProfile) {
        // Fields common to both branches. HashMap accepts null, so unset arguments are stored as
        // null entries rather than rejected.
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("userSex", sex);
        params.put("birthday", birth);
        // Exactly one of schoolTownId and schoolId is sent: schoolTownId when schoolType is
        // HIGH_SCHOOL, and schoolId for any other value. A null schoolType is also safe here,
        // because the constant is on the left of equals.
        if ("HIGH_SCHOOL".equals(schoolType)) {
            params.put("schoolTownId", townId);
        } else {
            params.put("schoolId", schoolId);
        }
        params.put("schoolName", schoolName);
        params.put("educationType", educationType);
        // Only update the resume, then open the chat for this job
        if (isInitiProfile) {
            // Progress is shown on subscribe and hidden in onComplete. On success, onNext starts
            // checkMemberChat with the job id, and that call shows its own progress.
            apiService.updateMemberResume(params)
                    .compose(new DefaultTransformer<>(mView.getViewActivity()))
                    .compose(mView.bindToLifecycle())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            mView.showProgress();
                        }
                    })
                    .subscribe(new ToastObserver<BaseResponse<ApplyResponseEntity>>(mView.getViewActivity()) {
                        @Override
                        public void onNext(BaseResponse<ApplyResponseEntity> basePayResponse) {
                            checkMemberChat(signJobId);
                        }

                        @Override
                        public void onComplete() {
                            mView.hideProgress();
                        }
                    });
        } else {
            // The application-only fields are added after the shared ones, so both branches send
            // the same profile data, but only this branch sends job ids and source info.
            params.put("partJobIds", expandPartJobIds);
            params.put("applyRecommendPartJobIds", chooseJobIds);
            params.put("cancelRecommendPartJobIds", unChooseJobIds);
            params.put("activityId", activityId);
            params.put("partJobId", signJobId);
            params.put("applySourceType", applySourceType);
            params.put("applyTypeId", applyTypeId);
            // Sent as the text "true" or "false".
            params.put("modifyUserInfo", String.valueOf(isCommit));

            // Each link in the tracker chain is null-checked before the event id is read, and the
            // id is sent only when it is non-empty.
            if (QTracker.getInstance() != null && QTracker.getInstance().getBuilder() != null && QTracker.getInstance().getBuilder().getStartPosition() != null && !TextUtils.isEmpty(QTracker.getInstance().getBuilder().getStartPosition().getEventId())) {
                params.put("eventId", QTracker.getInstance().getBuilder().getStartPosition().getEventId());
            }

            apiService.jobApply(params)
                    .compose(new DefaultTransformer<Response<BaseResponse<ApplyResponseEntity>>, BaseResponse<ApplyResponseEntity>>(mView.getViewActivity()){
                        // Only a missing code counts as an error; the view handles the rest
                        @Override
                        public boolean isErrorResponse(Integer code, String msg, Boolean result) {
                            return code == null;
                        }
                    })
                    .doOnSubscribe(disposable -> mView.showProgress())
                    .subscribe(new ToastObserver<BaseResponse<ApplyResponseEntity>>(mView.getViewActivity()) {
                        @Override
                        public void onNext(BaseResponse<ApplyResponseEntity> response) {
                            // Hidden here as well as in onComplete, so the indicator goes away
                            // before the view handles the result.
                            mView.hideProgress();
                            // The whole response object goes to the view, not only its data.
                            mView.signResult(response);
                        }

                        @Override
                        public void onComplete() {
                            mView.hideProgress();
                        }
                    });
        }
    }

    @Override
    public void checkMemberChat(final String partJobId) {
        // This local service shadows the field, so the method makes its own instance on each call.
        JobApiService apiService = ServiceFactory.create(JobApiService.class);
        apiService.checkMemberChat(partJobId)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<MemberChatEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<MemberChatEntity> basePayResponse) {
                        // Only a successful response opens the chat. Otherwise there is no chat
                        // and no call to updateResumeSuccess.
                        if (basePayResponse.getSuccess()) {
                            // partJobId must be numeric text; for example, "1024" becomes 1024L
                            // and is passed as the job id of the chat route.
                            openChat(basePayResponse.getData(), Long.parseLong(partJobId));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only defers to the parent observer.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    private void openChat(MemberChatEntity memberChatEntity, long partJobId) {
        // A chat needs a non-empty conversation id from the server; without one, a short toast is
        // shown instead of navigating.
        if (memberChatEntity != null && !TextUtils.isEmpty(memberChatEntity.getTengxunId())) {
            try {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId(memberChatEntity.getTengxunId());
                // Opens the one-to-one chat route with partJobApplyId fixed at 0 and the job id
                // passed in from checkMemberChat.
                RouteBuilder.newInstance("/message/p2pMessage")
                        .withSerializable("chatInfo", chatInfo)
                        .withLong("partJobApplyId", 0L)
                        .withLong("partJobId", partJobId)
                        .navigation(mView.getViewActivity());
            } catch (Exception e) {
                // Any exception while building the chat info or navigating is printed and
                // swallowed, so the updateResumeSuccess call below still runs.
                e.printStackTrace();
            }
        } else {
            ToastUtils.showShortStr("缺失会话id,开启在线聊天失败");
        }
        // Called on both branches, so the view is told the resume update succeeded even when the
        // chat could not open.
        mView.updateResumeSuccess();
    }

    @Override
    public void deletePhoto(final View view, final PhotoBean photoBean) {
        // Shown before subscribing. This call does not go through DefaultTransformer, so threading
        // is set here and the raw Retrofit Response is checked by hand.
        mView.showProgress();
        ServiceFactory.create(JobApiService.class)
                .delPhoto(java.lang.Integer.toString(photoBean.getUserImageId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToastObserver<Response<BaseResponse>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(Response<BaseResponse> baseResponseResponse) {
                        // The view is removed only when the HTTP status is successful and the body
                        // also reports success.
                        if (baseResponseResponse.isSuccessful() && baseResponseResponse.body().getSuccess()) {
                            mView.removeView(view, photoBean);
                            ToastUtils.showShortStr("删除成功");

                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    /**
     * Returns a single-item observable. If the file no longer exists, it is an immediate
     * IllegalArgumentException error; otherwise it is a multipart upload under the form field
     * image, whose data is mapped out to a PhotoBean.
     */
    private Observable<PhotoBean> uploadPhoto(final File file) {
        Observable<PhotoBean> observable;
        if (!file.exists()) {
            observable = Observable.error(new IllegalArgumentException());
        } else {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
            observable = ServiceFactory.create(JobApiService.class).requestUploadHealthImage(part)
                    .compose(new DefaultTransformer<Response<BaseResponse<PhotoBean>>, BaseResponse<PhotoBean>>(mView.getViewActivity()) {
                        @Override
                        public boolean isErrorResponse(Integer code, String msg, Boolean result) {
                            // Marks a response as an error when its result flag is false.
                            return !result;
                        }
                    })
                    .compose(mView.<BaseResponse<PhotoBean>>bindToLifecycle())
                    .map(new Function<BaseResponse<PhotoBean>, PhotoBean>() {
                        @Override
                        public PhotoBean apply(BaseResponse<PhotoBean> baseResponse) throws Exception {
                            return baseResponse.getData();
                        }
                    });
        }
        return observable;
    }

    @Override
    public void selectPhotoslCallBack(List<String> list) {
        // Progress is shown first, so every early return below hides it again.
        mView.showProgress();
        if (ListUtils.isEmpty(list)) {
            mView.hideProgress();
            return;
        }

        File file;
        ArrayList<Observable<PhotoBean>> obs = new ArrayList<>();
        for (String p : list) {
            file = new File(p);
            // Paths whose file no longer exists are skipped, so obs can hold fewer observables
            // than list has entries.
            if (file.exists()) {
                uploadPhoto(file);
                obs.add(uploadPhoto(file));
            }
        }
        if (obs.isEmpty()) {
            mView.hideProgress();
            return;
        }
        // Upload all images, then collect the ones that came back
        Observable.zip(obs, new Function<Object[], ArrayList<PhotoBean>>() {
            @Override
            public ArrayList<PhotoBean> apply(Object[] objects) throws Exception {
                ArrayList<PhotoBean> results = new ArrayList<PhotoBean>();
                for (Object o : objects) {
                    // Keeps only the items that are PhotoBean instances.
                    if (o instanceof PhotoBean) {
                        results.add((PhotoBean) o);
                    }
                }
                return results;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<ArrayList<PhotoBean>>bindToLifecycle())
                .subscribe(new ToastObserver<ArrayList<PhotoBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(ArrayList<PhotoBean> photoBeans) {
                        if (ListUtils.isEmpty(photoBeans)) {
                            mView.hideProgress();
                            return;
                        }

                        int total = photoBeans.size();
                        // Joins the image URLs with commas and no trailing comma; for two photos
                        // with URLs a and b this gives "a,b", and total is 2.
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < total; i++) {
                            sb.append(photoBeans.get(i).getImageMax());
                            if (i < total - 1)
                                sb.append(",");
                        }
                        uploadAlbum(sb.toString(), total);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                    }

                    // Left empty because progress is hidden either by uploadAlbum or by the
                    // empty-result check in onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the comma-joined URLs to the album, adds each photo returned to the view, and compares
     * the number sent with the number returned.
     */
    private void uploadAlbum(String urls, int total) {
        ServiceFactory.create(JobApiService.class).requestUploadAlbum(urls)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<List<PhotoBean>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<PhotoBean>> basePayResponse) {
                        if (basePayResponse.getSuccess() && basePayResponse.getData() != null) {
                            for (PhotoBean photoBean : basePayResponse.getData()) {
                                mView.updatePhoto(photoBean);
                            }
                            // Photos the server rejected
                            int diff = total - basePayResponse.getData().size();
                            // For example, 5 URLs sent and 3 photos returned gives a diff of 2,
                            // which is shown in a toast; when the diff is 0 or less, no toast
                            // appears.
                            if (diff > 0) {
                                ToastUtils.showShortStr("AI智能过滤" + diff + "张不合适的照片");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Closes the progress indicator that selectPhotoslCallBack opened.
                        mView.hideProgress();
                    }
                });
    }
}
