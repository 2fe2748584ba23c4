package com.obdatix.common.contract;

import com.obdatix.common.entity.WebEntity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class SkipContract {
    public interface SkipView extends BasePresenter2 {
        /**
         * Receives the result message after a skip has been handled.
         */
        void getSkipResult(String message);
    }

    public interface SkipPresenter extends MvpView<SkipView> {

        /**
         * 引导跳转
         * @param webEntity 跳转信息
         * @param message 拓展参数
         *
         */
        void showSkipButton(WebEntity webEntity,String message);
    }
}
