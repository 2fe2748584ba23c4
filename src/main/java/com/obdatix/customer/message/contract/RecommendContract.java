/*
 * Pairs the recommendation presenter, which loads a page of messages from a cursor id and a page
 * size, with the view that receives the list or an error-page type.
 */
package com.obdatix.customer.message.contract;

import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

public class RecommendContract {
    public interface Presenter extends BasePresenter2 {
        void getMessages(String maxId, int pageSize);
    }

    public interface View2 extends MvpView<Presenter> {
        void setMessages(List<MessageBean> messages);

        void showErrorFrag(int type);
    }
}
