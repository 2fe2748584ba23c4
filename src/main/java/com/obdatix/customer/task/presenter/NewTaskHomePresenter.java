/*
 * Drives the task home screen: home data, top tabs, the incentive count, incentive tasks, the
 * directional ticket popup, new-user ticket query and receipt, and CPA user info and finish
 * notices. Every request is composed with DefaultTransformer and the view's lifecycle binding.
 * getNewTaskHome starts getIncentiveNumber as soon as it has subscribed. Its onNext then calls
 * loadTopTabs and may call loadDirectionalTicket. The nullable newUserFlag is shared state between
 * getNewTaskHome, queryTicket and resetCheck. It decides whether directional tickets are fetched
 * after a home load and which branch queryTicket takes.
 */
package com.obdatix.customer.task.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DateUtils;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.customer.task.api.ThirdTaskApi;
import com.obdatix.customer.task.api.TicketRewardApi;
import com.obdatix.customer.task.contract.TaskHomeContract;
import com.obdatix.customer.task.entity.CpaFinshAdData;
import com.obdatix.customer.task.entity.CpaUserInfo;
import com.obdatix.customer.task.entity.DirectionalTicketBean;
import com.obdatix.customer.task.entity.IncentiveNumberResp;
import com.obdatix.customer.task.entity.NewTaskHomeBean;
import com.obdatix.customer.task.entity.OrienteerInfoVO;
import com.obdatix.customer.task.entity.TaskIncentiveResp;
import com.obdatix.customer.task.entity.TicketDetailBean;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewTaskHomePresenter extends BasePresenter<TaskHomeContract.View2> implements TaskHomeContract.Presenter {
    private static final int DEFAULT_STATE = 0;
    /**
     * Null means not yet checked, either since construction or since resetCheck. queryTicket sets
     * it to the server's newUser value when it is null. Each home load sets it to false.
     */
    private Boolean newUserFlag;
    private ThirdTaskApi newTaskHomeApi;
    public final static String TASK_TYPE_FOUR = "4";
    public final static String TASK_TYPE_FIVE = "5";

    public NewTaskHomePresenter(TaskHomeContract.View2 view) {
        super(view);
        newTaskHomeApi = ServiceFactory.create(ThirdTaskApi.class);
    }

    private void loadTopTabs() {
        Map<String, String> map = new HashMap<>();
        map.put("resourceType", "68");
        // If getData returns null, RxJava 2's map throws a NullPointerException, so the observer
        // gets onError and showTaskTopTab is not called. The other map(BaseResponse::getData)
        // chains in this class behave the same way.
        newTaskHomeApi.getTaskTopTabList(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<List<JumpEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(List<JumpEntity> data) {
                        mView.showTaskTopTab(data);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getNewTaskHome(boolean isShowSwipRefreshing) {
        Map<String, String> map = new HashMap<>();
        map.put("payType", "0");
        map.put("deviceOS", "Android");
        newTaskHomeApi.getNewTaskHome(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> {

                    if (isShowSwipRefreshing) {
                        mView.showSwipeProgress();
                       LogUtil.i("-->","getNewTaskHome show loading");
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<NewTaskHomeBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<NewTaskHomeBean> response) {
                        NewTaskHomeBean data = response.getData();
                        LogUtil.i("-->","getNewTaskHome --> onNext");
                        // Top tabs are reloaded each time home data arrives, not only once.
                        loadTopTabs();
                        // When the stored popup flag is true, directional tickets are loaded and
                        // the flag is persisted as false, so only this first load takes that
                        // branch. Otherwise tickets are loaded only if newUserFlag is still null,
                        // meaning this is the first home load since construction or resetCheck.
                        // Both branches leave newUserFlag false, so later refreshes skip the
                        // ticket request.
                        boolean isPopup = SPUtil.getTaskHomeNewTaskPopup(mView.getViewActivity());
                        LogUtil.i("-->","isPopup = " + isPopup);
                        if (isPopup) {
                            //第一次先显示，以后登陆怎么样走，默认都不显示
                            loadDirectionalTicket();
                            SPUtil.setTaskHomeNewTaskPopup(mView.getViewActivity(), false);
                            newUserFlag = false;
                        } else {
                            //检查之前有没有显示
                            if (newUserFlag == null){
                                loadDirectionalTicket();
                            }
                            newUserFlag = false;
                        }
                        // The payload is passed on without a null check, after the ticket logic
                        // has run.
                        mView.updateData(data);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideSwipeProgress();
                    }

                    @Override
                    public void onBadNetError(Throwable throwable) {
                        super.onBadNetError(throwable);
                        // Error states are shown only for swipe-triggered loads, and the base
                        // observer has already run its own handling first.
                        if (isShowSwipRefreshing) {
                            mView.hideSwipeProgress();
                            mView.showBadNet();
                        }
                    }

                    @Override
                    public void onServerError(Throwable throwable) {
                        super.onServerError(throwable);
                        if (isShowSwipRefreshing) {
                            mView.hideSwipeProgress();
                            mView.severError();
                        }
                    }
                });

        // This runs right after the home request is subscribed, so both requests are in flight
        // together rather than one after the other.
        getIncentiveNumber();
    }

    @Override
    public void getIncentiveNumber() {
        HashMap<String, String> map = new HashMap<>();
        newTaskHomeApi.getIncentiveNumber(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<IncentiveNumberResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<IncentiveNumberResp> response) {
                        // A null response or a null payload is ignored, and the count already on
                        // screen stays as it is.
                        if (response != null && response.getData() != null) {
                            mView.showIncentiveNumber(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getIncentiveTask(String businessType) {
        // businessType is sent unchanged. Progress appears at subscribe and is hidden in
        // onComplete.
        Map<String,String> map = new HashMap<>();
        map.put("businessType",businessType);

        newTaskHomeApi.getIncentiveTask(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<TaskIncentiveResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskIncentiveResp> response) {
                        if (response != null && response.getData() != null) {
                            mView.showIncentiveTask(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    private void loadDirectionalTicket() {
        // The request takes no parameters. The response goes straight to
        // showDirectionalTicketIfNeeded, and errors are left to the base observer.
        newTaskHomeApi.getDirectionalTicket(new HashMap<>())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<DirectionalTicketBean>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<DirectionalTicketBean>> response) {
                        showDirectionalTicketIfNeeded(response);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the popup unless the stored date equals today's date formatted with DATE_FORMAT. A
     * missing stored date always shows it. This method never writes that date, and the ticket list
     * is passed on even if it is null or empty.
     */
    private void showDirectionalTicketIfNeeded(BaseResponse<List<DirectionalTicketBean>> response) {
        if (response != null) {
            List<DirectionalTicketBean> data = response.getData();
            String lastDate = SPUtil.getDirectionalTicketDate(mView.getViewActivity());
            if (lastDate == null || !lastDate.equals(DateUtils.getNowTime(DateUtils.DATE_FORMAT))) {
                mView.showDirectionalTicketPopup(data);

            }
        }
    }

    @Override
    public void queryTicket(boolean isReceive) {
        ServiceFactory.create(TicketRewardApi.class)
                .queryTicket(new HashMap<>())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<OrienteerInfoVO>(mView.getViewActivity()) {
                    @Override
                    public void onNext(OrienteerInfoVO data) {
                        LogUtil.i("-->","queryTicket --> onNext");
                        if (newUserFlag == null) {
                            newUserFlag = data.newUser;
                            mView.showTicketWindow(data);
                        } else {
                            if (isReceive) {
                                // newUserFlag cannot be null in this branch, so unboxing it is
                                // safe.
                                if (newUserFlag && data.newUser)
                                    receiveTicket(true);
                                else {
                                    mView.hideProgress();
                                    ToastUtils.showLongStr("\u4f60\u4e0d\u6ee1\u8db3\u65b0\u4eba\u52a0\u85aa\u5238\u7684\u6761\u4ef6\u54e6");
                                }
                            } else {
                                mView.hideProgress();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.hideSwipeProgress();
                        LogUtil.i("-->","queryTicket --> onError --> close loading");
                    }

                    @Override
                    public void onComplete() {
                        mView.hideSwipeProgress();
                        LogUtil.i("-->","queryTicket --> onComplete --> close loading");
                    }
                });

    }

    @Override
    public void receiveTicket(boolean isReceive) {
        ServiceFactory.create(TicketRewardApi.class)
                .receiveTicket(new HashMap<>())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .doOnSubscribe(disposable -> {
                    mView.showProgress("正在领取加薪券...");
                    LogUtil.i("-->","receiveTicket show loading");
                })
                .compose(mView.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<List<TicketDetailBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(List<TicketDetailBean> data) {
                        LogUtil.i("-->","receiveTicket --> onNext");
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.i("-->","receiveTicket --> onComplete --> close loading");
                        mView.hideProgress();
                        mView.receiveTickets(isReceive);
                    }
                });
    }

    /**
     * After this, the next queryTicket shows the ticket window again. The next home load also
     * fetches directional tickets, even when the stored popup flag is false.
     */
    public void resetCheck() {
        newUserFlag = null;
    }

    @Override
    public void getCpaUserInfo() {
        newTaskHomeApi.getCpaUserInfo(new HashMap<>())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<CpaUserInfo>(mView.getViewActivity()) {
                    @Override
                    public void onNext(CpaUserInfo data) {
                        if (data != null) {
                            // Only the cuid field is passed on, and a null payload does nothing.
                            mView.noticeCpaInitOrRefresh(data.cuid);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getCpaTaskFinish() {
        newTaskHomeApi.getCpaTaskFinish(new HashMap<>())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<List<CpaFinshAdData>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(List<CpaFinshAdData> data) {
                        // A null or empty list produces no notice. A single entry uses its adname
                        // with the completion suffix. For several entries the first adname is
                        // joined with the total count, so three entries give the first name
                        // followed by 3.
                        if (!ListUtils.isEmpty(data)) {
                            if (data.size() == 1) {
                                mView.cpaTaskFinishToast(data.get(0).adname + "试玩完成，奖励已发放");
                            } else {
                                mView.cpaTaskFinishToast(data.get(0).adname + "等" + data.size() + "个应用试玩完成，奖励已发放");
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
