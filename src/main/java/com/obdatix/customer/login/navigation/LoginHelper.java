/*
 * Applies the local effects of logging in and logging out. GetLoginUserInfo sends a user who must
 * set a password to SetPasswordActivity. Otherwise it stores the returned profile, token and IM
 * credentials, signs in to the IM client, and broadcasts refresh signals to the home, sign and me
 * screens. ClearAllUserByOver undoes this: it blanks the same preference keys, resets SP values,
 * logs the IM client out, wipes WebView cookies and broadcasts empty state. getNewSwitchTag and
 * getAbTest fetch server switches and A/B groups off the main thread and save them when a response
 * arrives.
 */
package com.obdatix.customer.login.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.api.NewPeopleApi;
import com.obdatix.common.constants.AppConstants;
import com.obdatix.common.control.AbTestHelper;
import com.obdatix.common.control.SwitchHelper;
import com.obdatix.common.control.SwitchInfoBean;
import com.obdatix.common.db.PrefenceDao;
import com.obdatix.common.entity.ABGroupBean;
import com.obdatix.common.entity.MapBean;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ActivityHelper;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.FileUtils;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.customer.login.ui.SetPasswordActivity;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.mobile.platform.api.entity.UserMode;
import com.quanovan.mobile.qtstim.ClientTypeHelper;
import com.quanovan.mobile.qtstim.callbacks.ResultCallback;
import com.quanovan.qtracker.QTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class LoginHelper {

    // 登录后保存用户信息；需要设置密码时跳转至设置密码页
    public static void GetLoginUserInfo(Context context, UserMode userModel) {
        // The set-password branch needs a non-null user, a non-empty mobile and needSetPassword
        // all true. userModel must not be null, because the else branch reads its fields directly.
        // This branch casts context to Activity, so its callers must pass an Activity.
        if (userModel != null && !TextUtils.isEmpty(userModel.mobile) && userModel.needSetPassword) {
            Bundle bundle = new Bundle();
            bundle.putString("mobile", userModel.mobile);
            if (!TextUtils.isEmpty(userModel.loginType)) {
                bundle.putString("loginType", userModel.loginType);
            }
            if (!TextUtils.isEmpty(userModel.code)) {
                bundle.putString("code", userModel.code);
            }
            // The whole UserMode travels as a Serializable, so SetPasswordActivity receives the
            // full profile alongside the separate mobile, loginType and code extras.
            bundle.putSerializable("user_mode", userModel);
            ActivityHelper.startActivity(context, SetPasswordActivity.class, bundle);
            ((Activity) context).finish();
        } else {
            List<MapBean> mapBeenList = new ArrayList<>();
            // These keys mirror the ones ClearAllUserByOver blanks; a key added here needs a
            // matching reset there. The token is not in this list and is stored separately through
            // DBUtil.setToken below.
            mapBeenList.add(new MapBean("phone", userModel.mobile));
            mapBeenList.add(new MapBean("name", userModel.name));
            mapBeenList.add(new MapBean("schoolId", "" + userModel.schoolId));
            mapBeenList.add(new MapBean("schoolName", userModel.schoolName));
            mapBeenList.add(new MapBean("sex", userModel.sex));
            mapBeenList.add(new MapBean("userId", userModel.userId + ""));
            mapBeenList.add(new MapBean("xname", userModel.huanxinAccount));
            mapBeenList.add(new MapBean("xpassword", userModel.huanxinPassword));
            mapBeenList.add(new MapBean("email", userModel.email));
            mapBeenList.add(new MapBean("jwtToken", userModel.jwtToken));
            new PrefenceDao(context).loginIn(mapBeenList);
            if (!StringUtils.isEmpty(userModel.headImg)) {
                SPUtil.setHeadImg(context, userModel.headImg);
            }

            // IM id, password and flags are cleared first. reallyLogin is called with empty
            // credentials, and only onSuccess stores the username and password it returns, so an
            // IM login error leaves them empty.
            clearAllIMInfo(context);
            // The callback holds the application context rather than the caller, because the
            // caller may be finished at the end of this method while the callback is still
            // pending.
            final Context appContext = context.getApplicationContext();
            ClientTypeHelper.reallyLogin("", "", new ResultCallback() {
                @Override
                public void onSuccess(String username, String password) {
                    DBUtil.setTIMUserId(appContext, username);
                    DBUtil.setTIMPassword(appContext, password);
                }

                @Override
                public void onError(int errorCode, String message) {
                }
            });

            // The flag defaults to true. So the first time this runs, lastPopupDate is cleared and
            // the flag is set to false; later logins skip this block.
            boolean isFirstLogin = SPUtil.getBoolPopupValue(context, "isFirstDownload", true);
            if (isFirstLogin) {
                SPUtil.setStringPopupValue(context, "lastPopupDate", "");
                SPUtil.setBoolPopupValue(context, "isFirstDownload", false);
            }
            // Writing an empty string when there is no certificate overwrites any value left by a
            // previously logged-in account.
            if (userModel.haveHealthCertificate) {
                SPUtil.setHealthCertificete(context, userModel.healthCertificate);
            } else {
                SPUtil.setHealthCertificete(context, "");
            }
            DBUtil.setToken(context, userModel.token);

            // The broadcasts come after all preference and token writes, so receivers that reload
            // data read the new user. Only UPDATE_ME_FRAGMENT_DATA carries loginSuccess=true.
            BroadcastUtil.sendBroad(context, "UPDATE_HOME_FRAGMENT_DATA", null);
            BroadcastUtil.sendBroad(context, "UPDATE_SIGN_FRAGMENT_DATA", null);
            BroadcastUtil.sendBroad(context, "UPDATE_LOGIN_SUCCESS", null);
            Bundle bundle = new Bundle();
            bundle.putBoolean("loginSuccess", true);
            BroadcastUtil.sendBroad(context, "UPDATE_ME_FRAGMENT_DATA", bundle);
            // This branch finishes the caller only when it is an Activity. The set-password branch
            // above casts unconditionally.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            QTracker.getInstance().postDataEveryDay();
        }
    }


    /**
     * Resets the app to logged-out state. One-click pre-loading starts first, then stored user
     * data is blanked, IM is logged out, cookies are removed and screens are told to redraw.
     */
    public static void ClearAllUserByOver(Context context) {
        OneClickLoginUtil.getInstance().preOneClickLoading(context);
        List<MapBean> mapBeenList = new ArrayList<>();
        mapBeenList.add(new MapBean("schoolId", ""));
        mapBeenList.add(new MapBean("schoolName", ""));
        mapBeenList.add(new MapBean("phone", ""));
        mapBeenList.add(new MapBean("name", ""));
        mapBeenList.add(new MapBean("sex", ""));
        mapBeenList.add(new MapBean("userId", "")); // 唯一标识
        mapBeenList.add(new MapBean("xname", "")); // 环信用户名
        mapBeenList.add(new MapBean("xpassword", "")); // 环信密码
        mapBeenList.add(new MapBean("token", ""));
        mapBeenList.add(new MapBean("xpassword", ""));
        mapBeenList.add(new MapBean("xname", ""));
        mapBeenList.add(new MapBean("jwtToken", ""));
        mapBeenList.add(new MapBean("email", ""));
        /* TIM IMID */
        mapBeenList.add(new MapBean("timName", ""));
        mapBeenList.add(new MapBean("timPassword", ""));
        mapBeenList.add(new MapBean("HistorySend", "false")); // 历史消息是否上传
        // loginIn is reused with blank values, so each listed key is overwritten rather than
        // removed.
        new PrefenceDao(context).loginIn(mapBeenList);
        SPUtil.setHeadImg(context, "");
        SPUtil.setAuthStatus(context, "NOT_SUBMIT"); // 未认证
        SPUtil.setPerfectResume(context, false); //重置简历完善成为false
        SPUtil.setChance(context, 0);
        SPUtil.setLineupCount(context, 0);
        // 健康证重置
        SPUtil.setHealthCertificete(context, "");
        // 清除所有公司认证支付
        SPUtil.setCompanyPayNotify(context, false);
        ClientTypeHelper.logout();
        clearCookies(context);

        // An empty list serialises to a JSON empty array, which tells conversation listeners that
        // no conversations remain.
        ArrayList mTIMConversations = new ArrayList<>();
        Bundle mBundle = new Bundle();
        mBundle.putString("conversations", JSON.toJSONString(mTIMConversations));
        BroadcastUtil.sendBroad(context, AppConstants.TIM_CONVERSATION_CHANGED, mBundle);

        Bundle countBundle = new Bundle();
        countBundle.putInt("count", 0);
        BroadcastUtil.sendBroad(context, "HX_COUNT", countBundle);

        Bundle message = new Bundle();
        message.putInt("voteId", -2);
        BroadcastUtil.sendBroad(context, "UPDATE_HOME_FRAGMENT_VOTE_INDEX_DATA", message);
        BroadcastUtil.sendBroad(context, "INITIAL_COUPON_FLOAT_LAYOUT", null);
        BroadcastUtil.sendBroad(context, "UPDATE_SIGN_FRAGMENT_DATA", null);
        BroadcastUtil.sendBroad(context, "UPDATE_ME_FRAGMENT_DATA", null);
        // 清除常用联系人数据
        FileUtils.CleanFile(context, "SubUserSet.s");
        BroadcastUtil.sendBroad(context, "updatemessageui", null);

        BroadcastUtil.sendBroad(context, "NEW_USER_TAST_FINISH", null);
        SPUtil.setCuid(context, "");
    }

    /**
     * Blanks the stored IM user id and password, marks history as unsent and clears the IM
     * client's flags. GetLoginUserInfo calls it before each IM login.
     */
    public static void clearAllIMInfo(Context context) {
        DBUtil.setTIMUserId(context, "");
        DBUtil.setTIMPassword(context, "");
        DBUtil.setHistorySend(context, false);
        ClientTypeHelper.clearAllFlag(context);
    }

    /**
     * Returns the xpassword preference, which GetLoginUserInfo fills from huanxinPassword and
     * ClearAllUserByOver blanks.
     */
    public static String getHXPassword(Context mContext){
        PrefenceDao prefs = new PrefenceDao(mContext);
        return prefs.getValue("xpassword");
    }

    // 清除WebView中的全部cookie
    private static void clearCookies(Context context) {
        // Creating the CookieSyncManager before CookieManager.getInstance is required on platform
        // versions before Lollipop.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookies exists only from API 21, so older devices use the deprecated
        // synchronous removeAllCookie. The null callback means removal finishes asynchronously
        // with no notification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookie();
        } else {
            cookieManager.removeAllCookies(null);
        }
    }

    public static void getNewSwitchTag(final Context context) {
        DiscipleHttp.create(NewPeopleApi.class).getSwitchInfo(new HashMap<String, String>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Response<BaseResponse<List<SwitchInfoBean>>>>() {
            @Override
            public void accept(Response<BaseResponse<List<SwitchInfoBean>>> response) throws Exception {
                // Switches are saved only when the HTTP call succeeded, a body exists and its
                // success flag is true. Any other outcome leaves the saved switches unchanged.
                if (response == null || !response.isSuccessful() || response.body() == null || !response.body().getSuccess()) {
                    return;
                }
                SwitchHelper.saveSwitchInfoList(context, response.body().getData());
            }
        });
    }

    /**
     * After DefaultTransformer the stream emits BaseResponse directly, so this consumer gets the
     * body rather than the HTTP Response.
     */
    public static void getAbTest(final Context context) {
        DiscipleHttp.create(NewPeopleApi.class)
                .getRecommedAB(new HashMap<String, String>())
                .compose(new DefaultTransformer<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<ABGroupBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<ABGroupBean>> response) throws Exception {
                        // Whatever getData returns is handed to AbTestHelper. The saved groups are
                        // what AbTestManager.getLoginAbTest can later read when LoginRouter picks
                        // a login page.
                        AbTestHelper.saveAbTestData(context, response.getData());
                    }
                });
    }
}
