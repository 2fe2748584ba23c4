/*
 * Submits a complaint about a job application as one multipart upload. Each overload turns the
 * photo paths that exist into file parts, appends its text fields as plain-text form parts and
 * posts them all through the same service request. The two overloads differ only in their text
 * fields: one adds wage and paid amount, the other adds company contact, task count, receiving
 * account and QQ. The view shows a progress indicator from subscription until completion and
 * receives the response data only when the server reports success.
 */
package com.obdatix.customer.jobs.job.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.jobs.job.contract.ComplainContract;
import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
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

public class ComplainPresenter2 extends BasePresenter<ComplainContract.ComplainView> implements ComplainContract.ComplainPresenter{

    private JobApiService complainService = ServiceFactory.create(JobApiService.class);

    public ComplainPresenter2(ComplainContract.ComplainView view) {
        super(view);
    }

    /**
     * Used for complaints that carry a wage and an amount; a null photoList sends the text fields
     * only.
     */
    @Override
    public void postComplainTask(String partJobApplyId, String complainType, String detail,
                                 List<String> photoList,String  wage,String  money) {

        // Photo parts are added first, so they come before the text fields in the request body.
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();

        if (photoList != null) {
            for (int i = 0; i < photoList.size(); i++) {
                // A missing file is skipped, so ["a", "missing", "c"] sends "a" and "c". The file
                // part is named by the file's last path segment.
                File file = new File(photoList.get(i));

                // 跳过不存在的文件，后续图片照常添加
                if (!file.exists()) {
                    continue;
                }
                // Every photo uses the form name complaintPhotos, so the server receives them as
                // repeated fields in list order.
                parts.add(MultipartBody.Part.createFormData("complaintPhotos", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file)));
            }
        }

        RequestBody partJobApplyRequest = RequestBody.create(MediaType.parse("text/plain"), partJobApplyId);
        RequestBody complainTypeRequest = RequestBody.create(MediaType.parse("text/plain"), complainType);
        RequestBody detailRequest = RequestBody.create(MediaType.parse("text/plain"), detail);
        RequestBody wageRequest = RequestBody.create(MediaType.parse("text/plain"), wage);
        RequestBody moneyRequest = RequestBody.create(MediaType.parse("text/plain"), money);
        // Text parts carry no file name, and some form names differ from the arguments: detail
        // goes out as complaint, complainType as type and money as paidAmount.
        parts.add(MultipartBody.Part.createFormData("partJobApplyId", null, partJobApplyRequest));
        parts.add(MultipartBody.Part.createFormData("complaint", null, detailRequest));
        parts.add(MultipartBody.Part.createFormData("type", null, complainTypeRequest));
        parts.add(MultipartBody.Part.createFormData("wage", null, wageRequest));
        parts.add(MultipartBody.Part.createFormData("paidAmount", null, moneyRequest));


        // The service takes the parts as an array; here it holds the photos followed by the five
        // text fields.
        complainService.submitExtraChargeComplain(parts.toArray(new MultipartBody.Part[parts.size()]))
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<ComplainInfoResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ComplainInfoResp> response) {
                        // A response that arrives but reports failure gives the view no result;
                        // the progress indicator is still hidden in onComplete.
                        if (response.getSuccess()) {
                            mView.showComplainResult(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    /**
     * Used for complaints that name the company contact, number of tasks, receiving account and
     * user QQ instead of a wage and an amount.
     */
    @Override
    public void postComplainTask(String partJobApplyId, String complainType, String detail, List<String> photoList, String companyContact, String numberOfTasks, String receivingUserAccount, String userQq) {
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();

        if (photoList != null) {
            for (int i = 0; i < photoList.size(); i++) {
                // Photo handling matches the other overload: paths that do not exist are dropped
                // and the rest keep their order.
                File file = new File(photoList.get(i));

                // 跳过不存在的文件，后续图片照常添加
                if (!file.exists()) {
                    continue;
                }
                parts.add(MultipartBody.Part.createFormData("complaintPhotos", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file)));
            }
        }

        RequestBody partJobApplyRequest = RequestBody.create(MediaType.parse("text/plain"), partJobApplyId);
        RequestBody complainTypeRequest = RequestBody.create(MediaType.parse("text/plain"), complainType);
        RequestBody detailRequest = RequestBody.create(MediaType.parse("text/plain"), detail);
        RequestBody hirerAccountRequest = RequestBody.create(MediaType.parse("text/plain"), companyContact);
        RequestBody numberOfRequest = RequestBody.create(MediaType.parse("text/plain"), numberOfTasks);
        RequestBody recevierAccountRequest = RequestBody.create(MediaType.parse("text/plain"), receivingUserAccount);
        RequestBody qqNameRequest = RequestBody.create(MediaType.parse("text/plain"), userQq);
        // companyContact, numberOfTasks, receivingUserAccount and userQq keep their argument names
        // as form names, while detail and complainType again go out as complaint and type.
        parts.add(MultipartBody.Part.createFormData("partJobApplyId", null, partJobApplyRequest));
        parts.add(MultipartBody.Part.createFormData("complaint", null, detailRequest));
        parts.add(MultipartBody.Part.createFormData("type", null, complainTypeRequest));
        parts.add(MultipartBody.Part.createFormData("companyContact", null, hirerAccountRequest));
        parts.add(MultipartBody.Part.createFormData("numberOfTasks", null, numberOfRequest));
        parts.add(MultipartBody.Part.createFormData("receivingUserAccount", null, recevierAccountRequest));
        parts.add(MultipartBody.Part.createFormData("userQq", null, qqNameRequest));


        complainService.submitExtraChargeComplain(parts.toArray(new MultipartBody.Part[parts.size()]))
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<ComplainInfoResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ComplainInfoResp> response) {
                        // Same success check as the other overload before the view gets the data.
                        if (response.getSuccess()) {
                            mView.showComplainResult(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }
}
