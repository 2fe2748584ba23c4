/*
 * Fetches one page of recommended messages and hands it to a RecommendContract.View2. getMessages
 * sends queryId, queryType "2" and pageSize to the recommendation endpoint through a MessageApi
 * instance built on each call. Its observer maps the outcome onto the view: data goes to
 * setMessages, network and business failures lead to two different error pages, and completion
 * leads to hideProgress.
 */
package com.obdatix.customer.message.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.message.contract.RecommendContract;
import com.obdatix.customer.message.service.MessageApi;
import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendPresenter extends BasePresenter<RecommendContract.View2> implements RecommendContract.Presenter {
    public RecommendPresenter(RecommendContract.View2 view) {
        super(view);
    }

    @Override
    public void getMessages(String maxId, int pageSize) {
        Map<String, String> map = new HashMap<>();
        // Unlike MessagePresenter.getMessage, maxId is put into the map unconditionally, even when
        // it is null or empty.
        map.put("queryId", maxId);
        map.put("queryType", "2");
        map.put("pageSize", pageSize + "");
        ServiceFactory.create(MessageApi.class)
                .getRecommendList(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<List<MessageBean>>>bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<List<MessageBean>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<MessageBean>> bean) {
                        mView.setMessages(bean.getData());
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        // The base handler runs first so its own error handling is kept; the view
                        // then gets error page 2 for network errors and error page 1 for business
                        // errors.
                        super.onBadNetError(e);
                        mView.showErrorFrag(2);
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        mView.showErrorFrag(1);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }
}
