/*
 * Serves the ticket exchange screen. It redeems a ticket key, loads pages of tickets by status,
 * and builds a link carrying the user token for showDuiBa. The three methods share only the
 * TicketRewardApi built in the constructor and can be called in any order.
 */
package com.obdatix.customer.task.presenter;

import android.text.TextUtils;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.contract.TicketExchangeContract;
import com.obdatix.customer.task.entity.TicketDetailBean;
import com.obdatix.customer.task.entity.TicketListBean;
import com.obdatix.customer.task.api.TicketRewardApi;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class TicketPresenter extends BasePresenter<TicketExchangeContract.View2> implements TicketExchangeContract.Presenter {

    private TicketRewardApi api;

    public TicketPresenter(TicketExchangeContract.View2 mView) {
        super(mView);
        api = ServiceFactory.create(TicketRewardApi.class);
    }

    /**
     *  兑换奖品
     * @param key
     */
    @Override
    public void exchangeTicket(String key) {
        Map<String,String> map = new HashMap<>();
        // The key is sent unchanged under ticketKey.
        map.put("ticketKey",key);
        api.exchangeTicket(map)
                .compose(new DefaultTransformer<Response<BaseResponse<TicketDetailBean>>, BaseResponse<TicketDetailBean>>(mView.getViewActivity()){
                    // isErrorResponse answers false whatever the code, message or success value,
                    // and onNext hands the whole response, with its code and message, to
                    // showExchangeCardResult.
                    @Override
                    public boolean isErrorResponse(Integer code, String msg, Boolean success) {
                        return false;
                    }
                })
                .compose(mView.<BaseResponse<TicketDetailBean>>bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<TicketDetailBean>>(mView.getViewActivity()){
                    @Override
                    public void onNext(BaseResponse<TicketDetailBean> baseResponse) {
                        if (baseResponse == null) {
                            ToastUtils.showShortStr("服务器出错");
                        }else {
                            mView.showExchangeCardResult(baseResponse);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取奖品列表
     * @param pageNum
     * @param pageSize
     * @param status
     */
    @Override
    public void getTicketList(int pageNum, int pageSize, int status) {
        Map<String, String> map = new HashMap<>();
        map.put("status", String.valueOf(status));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        api.getTicketList(map)
                .compose(new DefaultTransformer<Response<BaseResponse<TicketListBean>>, BaseResponse<TicketListBean>>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<TicketListBean>>bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    // As in TicketListPresenter, only page 1 shows the progress, while onComplete
                    // hides it for every page.
                    if (pageNum == 1) {
                        mView.showProgress();
                    }
                })
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<TicketListBean>(mView.getViewActivity()){
                    @Override
                    public void onNext(TicketListBean ticketListBean) {
                        mView.showTicketList(ticketListBean);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        // badNet and severError let the view show distinct states for network and
                        // server failures.
                        mView.badNet();
                    }

                    @Override
                    public void onServerError(Throwable e) {
                        super.onServerError(e);
                        mView.severError();
                    }
                });
    }


    @Override
    public void getExchangeTask(String taskUrl, String adUrl) {
        if (!TextUtils.isEmpty(adUrl)) {
            // A null or empty adUrl does nothing. Otherwise the token is appended after '&', which
            // expects adUrl to already have a query: an adUrl ending in ?id=1 becomes one ending
            // in ?id=1&token= followed by the token.
            mView.showDuiBa(adUrl + "&token=" + DBUtil.getToken(mView.getViewActivity()));
        }
    }
}
