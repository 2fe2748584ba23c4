/*
 * Asks the server, through WebSkipApi, for a skip-button entity for a given URL, and hands a
 * non-null result to the SkipContract.SkipPresenter object together with that URL. The constructor
 * registers this object with that collaborator through withPresenter, so the collaborator can
 * later call getSkipResult.
 */
package com.obdatix.common.presenter;

import com.obdatix.common.api.WebSkipApi;
import com.obdatix.common.contract.SkipContract;
import com.obdatix.common.entity.WebEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import java.util.HashMap;

public class WebSkipPresenter implements SkipContract.SkipView {


    private WebSkipApi webApi;
    private SkipContract.SkipPresenter view;

    public WebSkipPresenter(SkipContract.SkipPresenter skipPresenter) {
        view = skipPresenter;
        // Registration happens before webApi is created, so a call back into getSkipResult during
        // withPresenter would meet a null webApi.
        skipPresenter.withPresenter(this);
        webApi = ServiceFactory.create(WebSkipApi.class);
    }

    @Override
    public void getSkipResult(final String url) {
        final HashMap<String, String> map = new HashMap<String, String>();
        // The URL is sent as the single "url" entry of the request map.
        map.put("url", url);
        webApi.getWebSkipButton(map)
                .compose(new DefaultTransformer<>(view.getViewActivity()))
                .subscribe(new ToastObserver<BaseResponse<WebEntity>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<WebEntity> response) {
                        // A null response or data shows nothing, and errors are left to
                        // ToastObserver.
                        if (response != null && response.getData() != null) {
                            view.showSkipButton(response.getData(), url);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void task() {

    }
}
