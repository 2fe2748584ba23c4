/*
 * Turns a page request into a call to the featured endpoint and passes the result back to the
 * view. The request is bound to the view's lifecycle and goes through DefaultTransformer before it
 * is subscribed. The refresh indicator is shown on subscribe and hidden on completion, and the
 * loaded data goes to setFeaturedList.
 */
package com.galrarel.customer.featured.presenter;

import com.galrarel.customer.featured.contract.FeaturedContract;
import com.galrarel.customer.featured.api.FeaturedApi;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class FeaturedPresenterImpl extends BasePresenter<FeaturedContract.FeaturedView> implements FeaturedContract.FeaturedPresenter {
    private FeaturedApi api;

    public FeaturedPresenterImpl(FeaturedContract.FeaturedView mView) {
        super(mView);
        // The API proxy is created once for each presenter and reused for every page request.
        api = ServiceFactory.create(FeaturedApi.class);
    }

    @Override
    public void getFeaturedList(int pageNum, int pageSize) {
        // Both values are sent as decimal strings: page 2 of size 20 becomes pageNum "2" and
        // pageSize "20".
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        api.getFeatured(params)
                .compose(mView.bindToLifecycle())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<BaseList<JumpEntity>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<BaseList<JumpEntity>> baseListBaseResponse) {
                        // getData may be null; the view treats a null or empty page as no data.
                        mView.setFeaturedList(baseListBaseResponse.getData());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                });

    }
}
