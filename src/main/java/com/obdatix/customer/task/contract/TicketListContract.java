package com.obdatix.customer.task.contract;

import com.obdatix.customer.task.entity.TicketListBean;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class TicketListContract {
    /**
     * Argument order is pageIndex, pageSize, cardType, while TicketExchangeContract puts cardType
     * first.
     */
    public interface Presenter extends BasePresenter2 {
        /**
         * 门票列表
         */
        void getTicketList(int pageIndex, int pageSize, int cardType);
    }

    public interface View2 extends MvpView<Presenter> {

        void showTicket(TicketListBean list);

        void badNet();

        void severError();

    }
}
