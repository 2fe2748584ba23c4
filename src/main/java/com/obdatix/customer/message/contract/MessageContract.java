package com.obdatix.customer.message.contract;

import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

public class MessageContract {
    public interface View2 extends MvpView<Presenter> {
        void setMessages(List<MessageBean> messages);

        void showErrorFrag(int type);

        /**
         * Called only after the read update succeeds. pos and isAllRead are the values that were
         * passed to clickItem.
         */
        void clearRedPoint(int pos, boolean isAllRead);
    }

    public interface Presenter extends BasePresenter2 {
        void getMessage(int type, String maxId, int pageSize);

        /**
         * classification is the message type; the value 3 means the field is left out of the
         * request.
         */
        void clickItem(boolean isAllRead, String id, int classification, int pos);
    }
}
