// Stand-in for the outside one-click login SDK (com.cmic.sso.sdk): no carrier is reached; the login helper. The phone number counts as present whenever the device has a SIM; a login
// opens the page, presses its button and hands back a one-time token (resultCode 103000) that the app
// sends to its server, which asks the carrier for the number behind it.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmic.sso.sdk.AuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class AuthnHelper {

    static final String SUCCESS = "103000";
    static final String PAGE_IN = "200087";
    static final String NO_APP_ID = "102203";

    private static AuthnHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private AuthThemeConfig themeConfig;
    private LoginPageInListener pageInListener;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        instance.context = context;
        return instance;
    }

    public void setPageInListener(LoginPageInListener listener) {
        pageInListener = listener;
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
        themeConfig = config;
    }

    /** The carrier of the SIM: operatorType 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 none known. */
    public JSONObject getNetworkType(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? "" : telephony.getSimOperator();
        String type = "0";
        if (operator != null) {
            if (operator.matches("4600[0247]|46008")) {
                type = "1";
            } else if (operator.matches("4600[169]")) {
                type = "2";
            } else if (operator.matches("4600[35]|46011")) {
                type = "3";
            }
        }
        return json("operatorType", type, "networkType", "1");
    }

    public void getPhoneInfo(final String appId, String appKey, final TokenListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String code = TextUtils.isEmpty(appId) ? NO_APP_ID : SUCCESS;
                listener.onGetTokenComplete(Integer.parseInt(code), json("resultCode", code, "desc", String.valueOf(SUCCESS.equals(code))));
            }
        });
    }

    public void loginAuth(final String appId, String appKey, final TokenListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onGetTokenComplete(Integer.parseInt(NO_APP_ID), json("resultCode", NO_APP_ID, "desc", "appId is empty"));
                    return;
                }
                if (pageInListener != null) {
                    pageInListener.onLoginPageInComplete(PAGE_IN, json("resultCode", PAGE_IN, "desc", "page in"));
                }
                LoginClickListener click = themeConfig == null ? null : themeConfig.getLoginClickListener();
                if (click != null) {
                    click.onLoginClickStart(context, null);
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                listener.onGetTokenComplete(Integer.parseInt(SUCCESS), json("resultCode", SUCCESS, "token", token));
                if (click != null) {
                    click.onLoginClickComplete(context, null);
                }
            }
        });
    }

    public void quitAuthActivity() {
    }

    private static JSONObject json(String... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return object;
    }
}
