/*
 * Defines the view and presenter for a user page. The presenter requests user info and resource
 * lists and navigates to the collect and balance screens, and the view renders what comes back.
 */
package com.obdatix.customer.me.contract;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.me.entity.UserApplyStatisticBean;
import com.obdatix.customer.me.entity.UserEntity;
import com.obdatix.customer.me.entity.UserTaskApplyStatisticsBean;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface MineContract {

    interface MineView extends MvpView<MinePresenter> {

        void showUserInfo(UserEntity user);

        void showOtherInfo(UserEntity user);

        @Deprecated
        void showCommander(UserEntity.IntTask commanderBean);

        /**
         * The logged-out state receives its title and both counts as ready-made strings.
         */
        void showUnLogin(String title, String signCount, String taskCount);

        /**
         * Task history, sign history and the banner list may arrive as null, so implementations
         * must handle a missing value.
         */
        void showTaskHistory(@Nullable UserTaskApplyStatisticsBean taskHistoryEntity);

        void showSignHistory(@Nullable UserApplyStatisticBean signHistoryEntity);

        void showAvatar(Uri avatar);

        void showBanner(@Nullable List<JumpEntity> bannerList);

        void showBannerAd(String adUrl);

        void showIconResource(List<JumpEntity> iconResource);

        void showDfkResource(List<JumpEntity> dfkResource);

        void showDogGame(Boolean isImageExists);

        /*
            绑定生命周期   用于Rxjava请求
         */
        @Override
        <K> LifecycleTransformer<K> bindToLifecycle();

    }

    interface MinePresenter extends BasePresenter2 {

        /**
         * 查询用户信息
         */
        void requestUserInfo();

        /**
         * 收藏的岗位
         */
        void gotoCollect();

        /**
         * 账户余额
         */
        void gotoAccountBalance();

        /**
         * initBroadcast has a counterpart in unregisterReceiver; an implementation that registers
         * a receiver here needs the second call to release it.
         */
        void initBroadcast();

        void performMineRes();

        void unregisterReceiver();

        void getIconResource();

        void getDfkResource();

        void refresh();

    }


}
