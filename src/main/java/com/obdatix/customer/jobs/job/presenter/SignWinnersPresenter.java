/*
 * Loads a paged list of sign-up winners for one part-time job and gives each page to the view with
 * the page number it was requested for. task and refresh request page 1, while load asks for the
 * next page. Each request reads the shared pageNum and pageSize when it is built, and requests are
 * bound to the view's lifecycle. A failed request rolls pageNum back, so the same page is
 * requested again.
 */
package com.obdatix.customer.jobs.job.presenter;

import android.os.Bundle;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.jobs.job.contract.SignWinnersContract;
import com.obdatix.customer.jobs.job.entity.SignWinnersEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class SignWinnersPresenter extends BasePresenter<SignWinnersContract.SignWinnersView> implements SignWinnersContract.SignWinnersPresenter {

    private int pageNum = 1;

    private int pageSize;

    private long partJobId;

    public SignWinnersPresenter(SignWinnersContract.SignWinnersView view, Bundle bundle) {
        super(view);
        // Falls back to 0 when the bundle lacks the key; that value is then sent to the server as
        // "0".
        partJobId = bundle.getLong("partJobId", 0);
        pageSize = 10;
    }

    @Override
    public void task() {
        loadSignWinners();
    }

    private void loadSignWinners(){
        Map<String, String> map = new HashMap<>();
        map.put("partJobId", String.valueOf(partJobId));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        final int requestPage = pageNum;

        ServiceFactory.create(JobApiService.class).getSignWinnerList(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<SignWinnersEntity>>bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<SignWinnersEntity>(mView.getViewActivity()) {
                    @Override
                    public void onNext(SignWinnersEntity signWinnersEntity) {
                        // The page number is captured when the request is made, so a refresh or load
                        // started in the meantime does not change the value passed on.
                        mView.onLoaded(signWinnersEntity, requestPage, pageSize);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back only when no later call has already moved pageNum, and never
                        // below page 1. Example: load moves pageNum from 2 to 3, and the request
                        // fails while pageNum is still 3, so it returns to 2.
                        if (requestPage > 1 && pageNum == requestPage) {
                            pageNum--;
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.onComplete();
                    }
                });
    }

    @Override
    public void refresh() {
        pageNum = 1;
        loadSignWinners();
    }

    @Override
    public void load() {
        // Each call advances the page, and the request records its own page number, so overlapping
        // calls each report the page they asked for.
        pageNum ++;
        loadSignWinners();
    }
}
