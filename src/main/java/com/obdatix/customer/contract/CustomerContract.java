/*
 * Defines the contract between a screen and its presenter: the presenter requests ad status and
 * custom job info and runs a countdown, while the view receives the results through the show and
 * setup callbacks and through toMain.
 */
package com.obdatix.customer.contract;

import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.entity.AdvStatusResp;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public interface CustomerContract {

    interface CustomerView extends MvpView<Presenter> {

        /**
         * 设置状态
         * @param body
         */
        void showAdStatus(AdvStatusResp body);

        /**
         * 显示广告
         * @param body
         */
        void showAd(JumpEntity body);

        void showCount(String countStr);

        void setupCustomJobInfo(CustomJobResp data);

        void toMain();
    }

    interface Presenter extends BasePresenter2 {

        /**
         * 请求广告接口
         */
        void performPromotionInfo();

        /**
         * 处理倒计时
         */
        void performCountdown();

        /**
         * 処理跳转主页
         */
        void performToMain();

        void performCustomJobInfo();

        /**
         * Stops a running countdown and should be called when the screen goes away.
         */
        void destroy();
    }
}
