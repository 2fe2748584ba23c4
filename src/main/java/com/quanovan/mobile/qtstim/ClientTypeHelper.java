package com.quanovan.mobile.qtstim;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.quanovan.mobile.qtstim.api.ImLoginApi;
import com.quanovan.mobile.qtstim.bean.IMLoginInfoResp;
import com.quanovan.mobile.qtstim.callbacks.BaseIMEventListener;
import com.quanovan.mobile.qtstim.callbacks.BlackListCallback;
import com.quanovan.mobile.qtstim.callbacks.ResultCallback;
import com.quanovan.mobile.qtstim.callbacks.SimpleCallback;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * The student app's side of the IM session: logging in (with the account that the server hands out when none
 * is stored), the blacklist, unread counts, and the one-time phrase tips.
 */
public class ClientTypeHelper {
    /** The student app; the chat and the conversation rows are drawn in its colours. */
    public static final int CLIENT_TYPE_STUDENT = 2;
    private static final String FLAG_PREFS = "qts_im_flags";
    private static final List<BaseIMEventListener> eventListeners = new ArrayList<>();

    static {
        TUIKit.setClientType(CLIENT_TYPE_STUDENT);
        // the IM server's word on the login goes to the app's listeners (addQtsTIMEvent)
        TIMManager.getInstance().setUserConfig(new TIMUserConfig().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                for (BaseIMEventListener listener : new ArrayList<>(eventListeners)) {
                    listener.onForceOffline();
                }
            }

            @Override
            public void onUserSigExpired() {
                for (BaseIMEventListener listener : new ArrayList<>(eventListeners)) {
                    listener.onUserSigExpired();
                }
            }
        }));
    }

    public static int getClientType() {
        return TUIKit.getClientType();
    }

    public static String getLoginUser() {
        return TIMManager.getInstance().getLoginUser();
    }

    /**
     * Logs in to IM with the stored account; without one, asks the server for the user's account first.
     * The callback gets the account that was used, to be stored for the next start.
     */
    public static void reallyLogin(String userId, String userSig, final ResultCallback callback) {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userSig)) {
            login(userId, userSig, callback);
            return;
        }
        ServiceFactory.create(ImLoginApi.class).qureyIMLoginInfo(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Response<BaseResponse<IMLoginInfoResp>>>() {
                    @Override
                    public void accept(Response<BaseResponse<IMLoginInfoResp>> response) {
                        BaseResponse<IMLoginInfoResp> body = response.body();
                        IMLoginInfoResp info = body == null ? null : body.getData();
                        if (!response.isSuccessful() || info == null || TextUtils.isEmpty(info.tengxunId)) {
                            if (callback != null) callback.onError(response.code(), "no IM account");
                            return;
                        }
                        login(info.tengxunId, info.userSig, callback);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (callback != null) callback.onError(-1, String.valueOf(throwable.getMessage()));
                    }
                });
    }

    private static void login(final String userId, final String userSig, final ResultCallback callback) {
        TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess(userId, userSig);
            }
        });
    }

    public static void logout() {
        TIMManager.getInstance().logout(null);
    }

    public static void addQtsTIMEvent(BaseIMEventListener listener) {
        if (listener != null && !eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    /** onBlack when id is on the blacklist, then onComplete. */
    public static void checkBlack(final String id, final BlackListCallback callback) {
        TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<String>>() {
            @Override
            public void onError(int code, String desc) {
                callback.onComplete();
            }

            @Override
            public void onSuccess(List<String> blackList) {
                if (blackList.contains(id)) {
                    callback.onBlack(id);
                }
                callback.onComplete();
            }
        });
    }

    public static void addBlackList(String id, SimpleCallback callback) {
        TIMFriendshipManager.getInstance().addBlackList(Collections.singletonList(id), simple(callback));
    }

    public static void deleteBlackList(String id, SimpleCallback callback) {
        TIMFriendshipManager.getInstance().deleteBlackList(Collections.singletonList(id), simple(callback));
    }

    private static TIMValueCallBack<List<String>> simple(final SimpleCallback callback) {
        return new TIMValueCallBack<List<String>>() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess(List<String> ids) {
                if (callback != null) callback.onSuccess();
            }
        };
    }

    /** The unread IM messages of all the logged-in user's conversations. */
    public static int getUnreadTotalCount() {
        int total = 0;
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            total += conversation.getUnreadMessageNum();
        }
        return total;
    }

    /** Whether the phrase tip was already given for text; the first call for a text records it. */
    public static boolean isPhraseDone(String text) {
        Context context = TUIKit.getAppContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return true;
        }
        String key = "phrase_tip_" + text;
        boolean done = context.getSharedPreferences(FLAG_PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
        if (!done) {
            context.getSharedPreferences(FLAG_PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
        }
        return done;
    }

    /** Forgets the phrase tips given, as at logout. */
    public static void clearAllFlag(Context context) {
        context.getSharedPreferences(FLAG_PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
