/*
 * Opens a one-to-one chat for a part-time job. It asks the server for the company's IM account by
 * partJobId, shows the activity's loading dialog while subscribing, and on success routes to
 * "/message/p2pMessage" with a C2C ChatInfo and both job ids. finishActivity is a fluent setter,
 * called before startP2PSession, that makes onComplete also finish the activity.
 */
package com.obdatix.common.presenter;

import com.obdatix.common.api.CommonApiService;
import com.obdatix.common.entity.IMAccount;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class P2PChatPresenter {
    private BaseActivity activity;
    /**
     * Read only in onComplete, so it has to be set before the request finishes.
     */
    private boolean finishAfterSession;

    public P2PChatPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns this so that the setter can be chained straight into startP2PSession.
     */
    public P2PChatPresenter finishActivity(boolean finish) {
        finishAfterSession = finish;
        return P2PChatPresenter.this;
    }

    public void startP2PSession(long partJobId, long partJobApplyId) {
        // The instanceof check is false for a null activity, so this also blocks a null activity,
        // as well as job ids below 1.
        if (!(activity instanceof BaseActivity) || partJobId < 1) {
            ToastUtils.showShortStr("暂时无法进行在线聊天");
            return;
        }

        ServiceFactory.create(CommonApiService.class)
                .getCompanyImInfoByPartJobId(partJobId)
                .compose(new DefaultTransformer<>(activity))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        activity.showLoadingDialog();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<IMAccount>>(activity) {
                    @Override
                    public void onNext(BaseResponse<IMAccount> baseData) {
                        // A response without data shows a toast and skips navigation, but
                        // onComplete still dismisses the dialog afterwards.
                        if (baseData == null || baseData.getData() == null) {
                            ToastUtils.showShortStr("获取IM账号失败，请稍后重试");
                            return;
                        }
                        // Exceptions thrown while building or navigating the route are only
                        // printed, so the dialog and finish logic in onComplete still run.
                        try {
                            ChatInfo info = new ChatInfo();
                            info.setType(TIMConversationType.C2C);
                            info.setId(baseData.getData().tengxunId);
                            RouteBuilder.newInstance("/message/p2pMessage")
                                    .withSerializable("chatInfo", info)
                                    .withLong("partJobApplyId", partJobApplyId)
                                    .withLong("partJobId", partJobId)
                                    .navigation(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Dismissal and the optional finish happen only here, and onError only
                        // delegates to ToastObserver.
                        activity.dismissLoadingDialog();
                        if (finishAfterSession && activity != null) {
                            activity.finish();
                        }
                    }
                });
    }
}
