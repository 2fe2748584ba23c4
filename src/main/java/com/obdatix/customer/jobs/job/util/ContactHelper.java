/*
 * Fetches a contact number for a job application from the jobs API, showing a loading dialog while
 * the request runs. getQQContact first checks ApiSignUtil.isQQClientAvailable, then sends the
 * apply id, job id and contact way. showLoadingDialog runs on subscription, and
 * dismissLoadingDialog runs after the result and again on completion. Results go back through
 * ContactListener: first onContact with the number, then onComplete. The dialog is built lazily
 * and kept in a field across requests.
 */
package com.obdatix.customer.jobs.job.util;

import android.app.Activity;
import android.content.Context;

import com.obdatix.common.component.dialog.LoadingDialog;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.job.entity.JobContactEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ContactHelper {
    private Context context;
    private JobApiService jobService = ServiceFactory.create(JobApiService.class);
    private LoadingDialog loadingDialog;

    public ContactHelper(Context context) {
        this.context = context;
    }

    /**
     * onContact receives the fetched number and onComplete follows when the stream ends. Neither
     * is called when the client check fails.
     */
    public interface ContactListener{
        void onContact(String contact);
        void onComplete();
    }
    /**
     * All three ids are sent as strings in the request map. When the client check fails, only a
     * toast is shown and no request is made.
     */
    public void getQQContact(long partJobId, long applyId, int contactWay, ContactListener listener) {
        if (ApiSignUtil.isQQClientAvailable(context)) {
            Map<String,String> map = new HashMap<String,String>();
            map.put("applyId",String.valueOf(applyId));
            map.put("partJobId",String.valueOf(partJobId));
            map.put("contactWay",String.valueOf(contactWay));

            // The loading dialog appears on subscription, before any response. The number is
            // handed to the listener before the dialog is dismissed.
            jobService.getContactNo(map)
                    .compose(new DefaultTransformer<>(context))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            showLoadingDialog();
                        }
                    }).subscribe(new ToastObserver<BaseResponse<JobContactEntity>>(context) {
                        @Override
                        public void onNext(BaseResponse<JobContactEntity> qqContactResponse) {
                            listener.onContact(qqContactResponse.getData().getContactNo());
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            dismissLoadingDialog();
                            listener.onComplete();
                        }
                    });
        } else {
            ToastUtils.showShortStr("请先安装QQ");
        }
    }

    /**
     * Builds the dialog once and reuses it. With an Activity context, it shows only while that
     * Activity is neither finishing nor destroyed and the dialog is not already showing. Any other
     * context shows it unconditionally.
     */
    public void showLoadingDialog(){
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog.LoadingDialogBuilder().build(context);
        }
        if(context instanceof Activity){
            if(!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()&& !loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }else{
            loadingDialog.show();
        }
    }

    /**
     * With an Activity context, the dialog is dismissed only when the Activity is not destroyed
     * and a dialog has been built.
     */
    public void dismissLoadingDialog(){
        if(context instanceof Activity){
            if(!((Activity) context).isDestroyed() &&  loadingDialog != null){
                loadingDialog.dismiss();
            }
        }else{
            loadingDialog.dismiss();
        }
    }

}
