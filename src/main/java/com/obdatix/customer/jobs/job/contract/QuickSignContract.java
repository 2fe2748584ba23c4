/*
 * Declares a quick sign-up. The presenter requests a verify code, loads user info by mobile and
 * code, and signs up for a job. The view gets the sign result, user info and count-down callbacks.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.customer.jobs.job.entity.QuickSignBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;
import com.obdatix.mobile.platform.api.entity.UserMode;

public class QuickSignContract {

    public interface QuickSignPresenter extends BasePresenter2 {

        void getUserInfo(String mobile, String verifyCode);

        /**
         * Seven String parameters in the order mobile, code, name, partJobId, userRemark, sex,
         * educationType, so a swapped argument still compiles.
         */
        void quicklySign(String mobile, String code, String name, String partJobId, String userRemark, String sex, String educationType);

        /**
         * applySourceType is a free String with no value set enforced here.
         */
        void getVerifyCode(String phone, String applySourceType);
    }

    public interface QuickSignView extends MvpView<QuickSignPresenter> {
        /**
         * The result comes wrapped in a BaseResponse typed by QuickSignBean.
         */
        void showQuickResult(BaseResponse<QuickSignBean> bean);

        void finishCountDown();

        void showUserInf(UserMode data);

        void countDownResult();
    }
}
