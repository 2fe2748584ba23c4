/*
 * Declares the ticket list contract: one paged getTicketList call whose result reaches showTicket
 * as a TicketListBean, with badNet and severError as the two failure callbacks.
 */
package com.obdatix.customer.task.contract;

import com.obdatix.customer.task.entity.TicketListBean;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class TicketListContract {
    /**
     * Argument order is pageIndex, pageSize, status, the same as TicketExchangeContract.
     */
    public interface Presenter extends BasePresenter2 {
        /**
         * 门票列表
         */
        void getTicketList(int pageIndex, int pageSize, int status);
    }

    public interface View2 extends MvpView<Presenter> {

        void showTicket(TicketListBean list);

        void badNet();

        void severError();

    }
}
