/*
 * Pairs the presenter and view interfaces for the featured list. The view asks the presenter for a
 * page by number and size, and the presenter returns the loaded BaseList or an error type.
 */
package com.galrarel.customer.featured.contract;

import com.obdatix.common.entity.BaseList;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class FeaturedContract {
    public interface FeaturedPresenter extends BasePresenter2 {

        void getFeaturedList(int pageNum, int pageSize);
    }

    public interface FeaturedView extends MvpView<FeaturedPresenter> {

        void setFeaturedList(BaseList<JumpEntity> baseList);

        /**
         * 展示错误页面
         *
         * @param errorType 错误类型 1：服务器异常 2：网络不能   3:暂无数据
         */
        void showErrorFrag(int errorType);
    }
}
