/*
 * Loads one page of tickets filtered by status and reports to the view the page, the failure
 * message or the kind of error. Page number, page size and status are sent as text. Only a
 * first-page request shows the progress, which onComplete hides.
 */
package com.obdatix.customer.task.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.contract.TicketListContract;
import com.obdatix.customer.task.entity.TicketListBean;
import com.obdatix.customer.task.api.TicketRewardApi;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class TicketListPresenter extends BasePresenter<TicketListContract.View2> implements TicketListContract.Presenter{

    /**
     * Created once in the constructor and reused for every page request.
     */
    private TicketRewardApi api;

    public TicketListPresenter(TicketListContract.View2 mView) {
        super(mView);
        api = ServiceFactory.create(TicketRewardApi.class);
    }

    @Override
    public void getTicketList(int pageNum,int pageSize,int status) {
        Map<String,String> map = new HashMap<>();
        map.put("status",String.valueOf(status));
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize",String.valueOf(pageSize));
        api.getTicketList(map)
                .compose(new DefaultTransformer<Response<BaseResponse<TicketListBean>>, BaseResponse<TicketListBean>>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<TicketListBean>>bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    // Later pages load without the progress indicator: pageNum 2 skips
                    // showProgress, yet onComplete still calls hideProgress.
                    if (pageNum == 1) {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<TicketListBean>>(mView.getViewActivity()){
                    @Override
                    public void onNext(BaseResponse<TicketListBean> baseResponse) {
                        if (baseResponse == null) {
                            ToastUtils.showShortStr("服务器错误");
                        } else if (baseResponse.getCode() == 4000) {
                            mView.showTicket(baseResponse.getData());
                        }else{
                            ToastUtils.showShortStr(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        // After the base observer's handling, the view is told separately whether
                        // the network or the server failed.
                        mView.badNet();
                    }

                    @Override
                    public void onServerError(Throwable e) {
                        super.onServerError(e);
                        mView.severError();
                    }
                });
    }

}
