package com.obdatix.common.contract;

import com.obdatix.common.entity.WebEntity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class SkipContract {
    public interface SkipView extends BasePresenter2 {
        /**
         * Asks for the skip button of the page at url; the answer comes back in showSkipButton.
         */
        void getSkipResult(String url);
    }

    public interface SkipPresenter extends MvpView<SkipView> {

        /**
         * 引导跳转
         * @param webEntity 跳转信息
         * @param url 查询的页面地址
         *
         */
        void showSkipButton(WebEntity webEntity,String url);
    }
}
