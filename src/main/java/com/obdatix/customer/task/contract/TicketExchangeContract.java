/*
 * Declares the presenter and view for listing and exchanging tickets. The list arrives as a
 * TicketListBean, and an exchange result arrives as the full BaseResponse wrapping a
 * TicketDetailBean. Failures are split between badNet and severError.
 */
package com.obdatix.customer.task.contract;

import com.obdatix.customer.task.entity.TicketDetailBean;
import com.obdatix.customer.task.entity.TicketListBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class TicketExchangeContract {

    public interface Presenter extends BasePresenter2 {
        void getTicketList(int pageNum, int pageSize, int status);

        /**
         * Exchange and lookup take a String key and String URLs, unlike the int paging arguments
         * of getTicketList.
         */
        void exchangeTicket(String ticketKey);

        void getExchangeTask(String taskUrl, String adUrl);
    }

    public interface View2 extends MvpView<Presenter> {
        void badNet();

        void severError();

        void showTicketList(TicketListBean ticketList);

        void showExchangeCardResult(BaseResponse<TicketDetailBean> result);

        /**
         * This is the only view method that takes a URL String, the same kind of value that
         * getExchangeTask receives.
         */
        void showDuiBa(String url);


    }
}
