/*
 * Fetches one page of gold coin history and feeds the answer back to the view. The request passes
 * through DefaultTransformer, is tied to the view's lifecycle, and shows the spinner once
 * subscribed. Non-null data goes to showGoldCoinDetail, a bad-network error goes to badNet, and
 * onComplete hides the spinner, which also clears the view's loading flag.
 */
package com.obdatix.point.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.point.api.WalletApi;
import com.obdatix.point.contract.PointContract;
import com.obdatix.point.entity.GoldCoinHistoryResultEntity;

import java.util.HashMap;
import java.util.Map;

public class GoldCoinHistoryPresenterImpl extends BasePresenter<PointContract.GoldCoinHistoryView>
        implements PointContract.GoldCoinHistoryPresenter {

    public GoldCoinHistoryPresenterImpl(PointContract.GoldCoinHistoryView view) {
        super(view);
    }

    @Override
    public void getGoldCoinDetail(int pageSize, int pageNum) {
        // Page number and size are sent as strings in the request parameter map.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        ServiceFactory.create(WalletApi.class).getCoinHistory(map).compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe((disposable) -> {
                    mView.showProgress();
                })
                .subscribe(new ToastObserver<BaseResponse<GoldCoinHistoryResultEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<GoldCoinHistoryResultEntity> response) {
                        // A response with null data calls no view method; only onComplete's
                        // hideProgress then resets the screen.
                        if (response.getData() != null) {
                            mView.showGoldCoinDetail(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError calls onComplete, so hideProgress follows errors too. The
                        // log falls back to "失败" when e is null.
                        super.onError(e);
                        LogUtil.ui(e != null ? e.getMessage() : "失败");
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        // The view's error screen is shown after the base bad-network handling has
                        // run.
                        mView.badNet();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }
}
