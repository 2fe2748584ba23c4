/*
 * Loads the detail of one practice application for the view and later routes to the practice page
 * it belongs to. The constructor stores the application id and, when the page was opened with a
 * push message, posts a notification built from it. task() starts the load only when the network
 * check passes. A successful load keeps the detail in a field, and toIntern reads the practice id
 * from that stored detail.
 */
package com.obdatix.customer.jobs.job.presenter;

import com.obdatix.common.entity.PushMessageBean;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.share.NotificationHelper;
import com.obdatix.customer.jobs.job.contract.InternApplyContract;
import com.obdatix.customer.jobs.job.entity.PracticeApplyDetail;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 实习报名详情页逻辑处理
 */
public class PracticeApplyPresenter extends BasePresenter<InternApplyContract.InternApplyView> implements InternApplyContract.InternApplyPresenter {

    /**
     * Set only in onNext of loadPracticeApply, so it stays null until the first load succeeds.
     */
    private PracticeApplyDetail detail;

    /**
     * Sent as a decimal string under practiceApplyId, so 42 becomes "42".
     */
    private long practiceApplyId;

    public PracticeApplyPresenter(InternApplyContract.InternApplyView mView, long practiceApplyId, PushMessageBean pushMessageBean) {
        super(mView);

        this.practiceApplyId = practiceApplyId;
        // With no push message nothing is posted, and only the id is kept.
        if (pushMessageBean != null){
            sendPushNotification(pushMessageBean);
        }
    }

    @Override
    public void task() {
        // When the network check fails no request is made and no view method is called.
        if (NetworkUtil.isNetWork(mView.getViewActivity())) {
            loadPracticeApply();
        }
    }

    private void loadPracticeApply() {
        Map<String, String> params = new HashMap<>();
        params.put("practiceApplyId", String.valueOf(practiceApplyId));
        // A service is created for each load rather than kept in a field. The chain is bound to
        // the view lifecycle, and map unwraps BaseResponse so the observer receives the
        // PracticeApplyDetail itself.
        ServiceFactory.create(JobApiService.class).practiceApplyView(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe( dispos ->{
                    mView.showLoadingDialog("正在加载...");
                } )
                .map( BaseResponse::getData )
                .subscribe(new ToastObserver<PracticeApplyDetail>(mView.getViewActivity()) {
                    @Override
                    public void onNext(PracticeApplyDetail detail) {
                        // The qualified this is needed because the onNext parameter named detail
                        // hides the field of the same name.
                        PracticeApplyPresenter.this.detail = detail;
                        mView.updateUi(detail);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The parent error handling runs first, then a fixed connection-lost
                        // message is shown on top of it.
                        super.onError(e);
                        mView.showToast("与服务器失去连接，请稍后重试");
                    }
                });
    }

    private void sendPushNotification(PushMessageBean pushMessageBean){
        // The numeric data id is turned into a string before being passed with the type and push
        // order number.
        NotificationHelper.getInstance().sendNotificationMsg(mView.getViewActivity(), pushMessageBean.getType(),
                String.valueOf(pushMessageBean.getDataId()),
                pushMessageBean.getPushOrderNumber());
    }

    /**
     * 跳转到实习界面
     */
    @Override
    public void toIntern() {
        // The practice id comes from the detail stored by the last successful load and is passed
        // as a long extra.
        RouteBuilder.newInstance("/jobs/interdetail")
                .withLong("practiceId", detail.getPractice().getPracticeId())
                .navigation(mView.getViewActivity());
    }
}
