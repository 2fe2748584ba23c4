/*
 * Handles the JS "getAppInfo" call by assembling a UserInfoBean from login state, stored
 * identifiers, location and fixed configuration. The bean is returned as the data of a
 * ResponseMessage serialized with MiscUtils.GsonString. The call answers synchronously and reads
 * everything through the context given at construction.
 */
package com.obdatix.common.jsbridge.handlerIm;

import android.content.Context;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.jsbridge.bean.UserInfoBean;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.MiscUtils;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.common.util.share.ShareHelper;
import com.obdatix.jsbridge.callback.BridgeHandler;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

public class GetUserInfoSubScribe implements BridgeHandler {
    private Context context;

    private static final String TAG = GetUserInfoSubScribe.class.getSimpleName();

    public GetUserInfoSubScribe(Context context){
        this.context=context;
    }

    @Override
    public String subscribe() {
        return "getAppInfo";
    }

    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBack) {
        ResponseMessage responseMessage=new ResponseMessage();
        UserInfoBean userInfoBean=new UserInfoBean();
        // The app key field is filled from ShareHelper.SHARE_BASE_URL.
        userInfoBean.setAppKey(ShareHelper.SHARE_BASE_URL);
        // A logged-out user gets an empty token rather than whatever DBUtil still holds. The JWT,
        // user id and other fields below are filled regardless of login state.
        if(!LogoutChecker.isLogout(context)){//判断是否是登录状态
            userInfoBean.setToken(DBUtil.getToken(context));
        }
        else{
            userInfoBean.setToken("");
        }
        userInfoBean.setDeviceId(ApiSignUtil.getIMEI(context));
        userInfoBean.setTownName(SPUtil.getLocationCity(context));
        // The version reported to the page is a fixed literal, not a value read at runtime.
        userInfoBean.setVersion("4.35.0");
        userInfoBean.setTownId(DBUtil.getCityId(context));
        userInfoBean.setLongitude(SPUtil.getLongitude(context));
        userInfoBean.setLatitude(SPUtil.getLatitude(context));
        userInfoBean.setJwtToken(DBUtil.getJwt(context));
        userInfoBean.setUserId(DBUtil.getUserId(context));
        userInfoBean.setChannel(AppConfig.defaultStatus);
        responseMessage.setData(userInfoBean);
        LogUtil.d(TAG,"-->callBack");
        callBack.onCallBack(MiscUtils.GsonString(responseMessage));
    }
}
