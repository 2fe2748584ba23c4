/*
 * Pairs each screen's view interface with its presenter interface for the withdrawal screen and
 * the gold coin history screen. Presenters make the requests and hand results back through the
 * view methods declared here.
 */
package com.obdatix.point.contract;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;
import com.obdatix.point.entity.GoldCoinHistoryResultEntity;
import com.obdatix.point.entity.WithdrawalsPageResultEntity;
import com.obdatix.point.entity.WithdrawalsResult;

public class PointContract {
    public interface WithdrawalsView extends MvpView<WithdrawalsPresenter> {
        void updateView(WithdrawalsPageResultEntity entity);

        void invokeAlipayAuth(String authInfo);

        /**
         * payChannel is the same value that was passed to submitWithdrawals, returned so the view
         * can tell which channel the result belongs to.
         */
        void showWithdrawalsResult(WithdrawalsResult entity, int payChannel);

        /**
         * Called when a submitWithdrawals request has ended, whether it succeeded or failed.
         */
        void onWithdrawalsEnd();
    }

    public interface WithdrawalsPresenter extends BasePresenter2 {

        void getWithdrawalsItemList();

        void getAlipayAuthInfo();

        /**
         * All three values travel to the server as string request parameters.
         */
        void submitWithdrawals(int payChannel, int drawType, String openId);

    }

    public interface GoldCoinHistoryView extends MvpView<GoldCoinHistoryPresenter> {
        /**
         * The result carries the coin total and one page of records for the page that was asked
         * for.
         */
        void showGoldCoinDetail(GoldCoinHistoryResultEntity goldCoinHistoryResultEntity);

        void badNet();

        void showEmpty();
    }

    public interface GoldCoinHistoryPresenter extends BasePresenter2 {
        void getGoldCoinDetail(int pageSize, int pageNum);
    }
}
