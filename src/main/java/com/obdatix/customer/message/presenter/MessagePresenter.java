/*
 * Loads pages of system messages and marks messages as read for a MessageContract.View2. Both
 * methods build a form map, call MessageApi, pass the result through DefaultTransformer and the
 * view's lifecycle binding, and report back through a ToastObserver. getMessage hands the list to
 * setMessages, and clickItem calls clearRedPoint after the server answers. Each request hides the
 * view's progress in onComplete.
 */
package com.obdatix.customer.message.presenter;

import android.text.TextUtils;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.message.contract.MessageContract;
import com.obdatix.customer.message.service.MessageApi;
import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.customer.message.entity.MessageUnReadBean;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagePresenter extends BasePresenter<MessageContract.View2> implements MessageContract.Presenter {
    /**
     * Created once in the constructor and reused by every request of this presenter.
     */
    private MessageApi api;

    public MessagePresenter(MessageContract.View2 view) {
        super(view);
        api = ServiceFactory.create(MessageApi.class);
    }

    @Override
    public void getMessage(int type, String maxId, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", pageSize + "");
        map.put("queryType", "2");
        // Null and empty maxId are treated alike and leave queryId out entirely; for example
        // pageSize 20 with no maxId sends just {pageSize=20, queryType=2}.
        if (!TextUtils.isEmpty(maxId)) {
            map.put("queryId", maxId);
        }
        // type 0 is the part-time job list, anything else the other system messages
        if (type == 0) {
            // The two branches differ only in the endpoint. The transformer is composed first so
            // that the Response<BaseResponse<List>> stream reaches the observer as
            // BaseResponse<List>, the type the ToastObserver is declared with.
            api.getJobMsg(map)
                    .compose(new DefaultTransformer<>(mView.getViewActivity()))
                    .compose(mView.<BaseResponse<List<MessageBean>>>bindToLifecycle())
                    .subscribe(new ToastObserver<BaseResponse<List<MessageBean>>>(mView.getViewActivity()) {
                        @Override
                        public void onNext(BaseResponse<List<MessageBean>> bean) {
                            mView.setMessages(bean.getData());
                        }

                        @Override
                        public void onComplete() {
                            mView.hideProgress();
                        }
                    });
        } else {
            api.getOtherMsg(map)
                    .compose(new DefaultTransformer<>(mView.getViewActivity()))
                    .compose(mView.<BaseResponse<List<MessageBean>>>bindToLifecycle())
                    .subscribe(new ToastObserver<BaseResponse<List<MessageBean>>>(mView.getViewActivity()) {
                        @Override
                        public void onNext(BaseResponse<List<MessageBean>> bean) {
                            mView.setMessages(bean.getData());
                        }

                        @Override
                        public void onComplete() {
                            mView.hideProgress();
                        }
                    });
        }

    }

    @Override
    public void clickItem(final boolean isAllRead, String id, int classification, final int pos) {
        Map<String, String> map = new HashMap<>();
        // Example: isAllRead false, id "42" and classification 1 send {classification=1,
        // isAllRead=false, id=42}, while classification 3 sends only isAllRead and id. A null id
        // becomes the text "null" through the string concatenation below.
        if (classification != 3) {
            map.put("classification", classification + "");
        }
        map.put("isAllRead", isAllRead + "");
        map.put("id", id + "");
        api.updateRead(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<MessageUnReadBean>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<MessageUnReadBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<MessageUnReadBean> bean) {
                        // pos and isAllRead are final so this callback can use them. The red dot
                        // is cleared only after the server answers, and the response body itself
                        // is not read.
                        mView.clearRedPoint(pos, isAllRead);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }
}
