/*
 * Sends an extra-charge complaint for a job application as one multipart request, with photo files
 * from the given paths first and nine text fields from the entity after them. Before encoding, the
 * interview address and actual pay are blanked when their flags are false, so those two fields are
 * still sent but empty. The call's stream is tied to the view's activity and lifecycle, shows
 * progress on subscribe, and passes the data of a successful response to the view.
 */
package com.obdatix.customer.jobs.job.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.jobs.job.contract.SubmitComplainContract;
import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.ExtraChargeEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ComplainPresenter extends BasePresenter<SubmitComplainContract.SubmitComplainView> implements SubmitComplainContract.SubmitComplainPresenter {
    /**
     * Created once in the constructor and reused for every submission from this presenter.
     */
    private JobApiService jobService;

    public ComplainPresenter(SubmitComplainContract.SubmitComplainView mView) {
        super(mView);
        jobService = ServiceFactory.create(JobApiService.class);
    }

    @Override
    public void submitComplain(ExtraChargeEntity extraChargeBean, List<String> imgs) {
        // This changes the caller's entity in place, so the caller also sees the blanked fields
        // afterwards.
        if (!extraChargeBean.isInterview) {
            extraChargeBean.interviewAddress = "";
        }
        if (!extraChargeBean.isPay) {
            extraChargeBean.actualPay = "";
        }

        // Always a fresh mutable list, even with no photos, so the text parts below can be
        // appended to it.
        ArrayList<MultipartBody.Part> parts = buildPhotoParts(imgs);

        // Each text field is a form part with a null file name and a text/plain body.
        parts.add(MultipartBody.Part.createFormData("companyContact", null, RequestBody.create(MediaType.parse("text/plain"), extraChargeBean.companyContact)));
        parts.add(MultipartBody.Part.createFormData("partJobApplyId", null, RequestBody.create(MediaType.parse("text/plain"), extraChargeBean.partJobApplyId)));
        parts.add(MultipartBody.Part.createFormData("complaint", null, RequestBody.create(MediaType.parse("text/plain"), extraChargeBean.complaint)));
        parts.add(MultipartBody.Part.createFormData("type", null, RequestBody.create(MediaType.parse("text/plain"), extraChargeBean.type)));
        parts.add(MultipartBody.Part.createFormData("demandPay", null, RequestBody.create(MediaType.parse("text/plain"), extraChargeBean.demandPay)));
        // The flags are sent as the strings "true" or "false".
        parts.add(MultipartBody.Part.createFormData("isInterview", null, RequestBody.create(MediaType.parse("text/plain"), String.valueOf(extraChargeBean.isInterview))));
        parts.add(MultipartBody.Part.createFormData("interviewAddress", null, RequestBody.create(MediaType.parse("text/plain"), extraChargeBean.interviewAddress)));
        parts.add(MultipartBody.Part.createFormData("isPay", null, RequestBody.create(MediaType.parse("text/plain"), String.valueOf(extraChargeBean.isPay))));
        parts.add(MultipartBody.Part.createFormData("actualPay", null, RequestBody.create(MediaType.parse("text/plain"), extraChargeBean.actualPay)));

        jobService.submitExtraChargeComplain(parts.toArray(new MultipartBody.Part[parts.size()]))
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<ComplainInfoResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ComplainInfoResp> response) {
                        // Only a response whose success flag is set reaches the view; otherwise
                        // onNext does nothing.
                        if (response.getSuccess()) {
                            mView.showComplainResult(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // RxJava never calls onComplete after an error, so this hides progress
                        // only on normal completion.
                        mView.hideProgress();
                    }
                });

    }

    /**
     * 创建图片的请求参数
     */
    private ArrayList<MultipartBody.Part> buildPhotoParts(List<String> paths) {
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        // A null or empty list gives an empty list, not null, so callers need no null check.
        if (paths == null || paths.size() <= 0) {
            return parts;
        }
        for (int i = 0; i < paths.size(); i++) {

            File imageFile = new File(paths.get(i));
            // Skips any path whose file is missing; the other photos are still sent. For example,
            // with paths a, b (missing) and c, a and c are sent.
            if (!imageFile.exists()) {
                continue;
            }

            // Every photo goes under the same field name "complaintPhotos", with the file's own
            // name as the part's file name.
            final RequestBody requestImage = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            parts.add(MultipartBody.Part.createFormData("complaintPhotos", imageFile.getName(), requestImage));
        }

        return parts;
    }
}
