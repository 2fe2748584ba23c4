/*
 * Declares the presenter and view for the task home screen. Presenter calls return void and feed a
 * wide view: incentive tasks and counts, ticket popups, new-user entrances, the home data through
 * updateData, top tabs, directional ticket popups and CPA notices. getNewTaskHome takes a flag
 * named for the swipe-refresh indicator, which the view controls through the showSwipeProgress and
 * hideSwipeProgress pair.
 */
package com.obdatix.customer.task.contract;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.entity.DirectionalTicketBean;
import com.obdatix.customer.task.entity.IncentiveNumberResp;
import com.obdatix.customer.task.entity.NewTaskHomeBean;
import com.obdatix.customer.task.entity.NewUserEntranceBean;
import com.obdatix.customer.task.entity.OrienteerInfoVO;
import com.obdatix.customer.task.entity.TaskIncentiveResp;

import java.util.List;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class TaskHomeContract {
    public interface Presenter extends BasePresenter2 {

        /**
         * This is the only presenter call that takes a String, the business type; its data comes
         * back in showIncentiveTask as a TaskIncentiveResp.
         */
        void getIncentiveTask(String businessType);

        /**
         * 领取门票
         * @param isReceive true when the user chose to receive in the ticket popup
         */
        void receiveTicket(boolean isReceive);

        /**
         * 判断有没有可用门票
         */
        void queryTicket(boolean isReceive);

        /**
         * receiveTicket and queryTicket each take the popup's isReceive flag, and receiveTickets
         * hands that same flag back.
         */
        void getNewTaskHome(boolean isShowSwipRefreshing);

        void getIncentiveNumber();

        /**
         * Both CPA calls take no arguments. The view's only CPA callbacks are
         * noticeCpaInitOrRefresh, with a cuid String, and cpaTaskFinishToast, with a notice
         * message.
         */
        void getCpaUserInfo();

        void getCpaTaskFinish();
    }

    public interface View2 extends MvpView<Presenter> {

        void showIncentiveTask(TaskIncentiveResp taskIncentiveResp);

        void receiveTickets(boolean isReceive);

        void showTicketWindow(OrienteerInfoVO orienteerInfoVO);

        void showIncentiveNumber(IncentiveNumberResp number);

        void severError();
        /**
         * New-user data can reach three view methods, showNewUserPopupEntrance,
         * showNewUserFloatEntrance and newUserEntrance, and all three take the same
         * NewUserEntranceBean.
         */
        void showNewUserPopupEntrance(NewUserEntranceBean newUserEntranceBean);

        void showNewUserFloatEntrance(NewUserEntranceBean newUserEntranceBean);

        void updateData(NewTaskHomeBean taskHomeBean);

        void hideSwipeProgress();

        void showSwipeProgress();

        void showBadNet();

        void showTaskTopTab(List<JumpEntity> topList);

        void showDirectionalTicketPopup(List<DirectionalTicketBean> popupList);

        /**
         * 聚合cpa提示绑定或者刷新
         */
        void noticeCpaInitOrRefresh(String cuid);

        /**
         * 聚合cpa任务已完成
         */
        void cpaTaskFinishToast(String noticeMessage);

        void newUserEntrance(NewUserEntranceBean newUserEntranceBean);

    }
}
