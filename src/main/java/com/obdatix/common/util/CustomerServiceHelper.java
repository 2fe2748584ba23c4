/*
 * Opens the Unicorn online-service chat screen, either anonymously or with the stored user's
 * profile attached. getInstance lazily creates one shared helper. toMeiqia reads the user's name
 * from DBUtil to pick a branch. With no name it clears any Unicorn identity and opens a plain
 * session. Otherwise it builds a YSFUserInfo whose data is a hand-assembled JSON array of profile
 * fields, and sets it before opening the screen.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.obdatix.common.CommonAppInit;
import com.obdatix.common.R;

public class CustomerServiceHelper {
    private static CustomerServiceHelper instance;
    private static final String platformPrefix = "android";

    /**
     * Creates the helper on the first call and returns that same object on every later call.
     */
    public static CustomerServiceHelper getInstance(){
        if(instance == null){
            instance = new CustomerServiceHelper();
        }
        return instance;
    }

    public void toMeiqia(Context ctx) {
        if (ctx != null) {
            String name = DBUtil.getName(ctx);
            // An empty stored name takes the anonymous path: logout drops any identity set
            // earlier, and each source field gets the literal suffix appended.
            if (TextUtils.isEmpty(name)) {
                ConsultSource source = new ConsultSource(
                        getPlatformAppName(ctx)+ "4.35.0",
                        getPlatformAppName(ctx)+ "4.35.0",
                        getPlatformAppName(ctx)+"4.35.0");
                Unicorn.logout();
                Unicorn.openServiceActivity(ctx, "在线客服", source);
            } else {
                ConsultSource source = new ConsultSource(
                        getPlatformAppName(ctx),
                        getPlatformAppName(ctx),
                        getPlatformAppName(ctx));
                YSFUserInfo info = new YSFUserInfo();
                // Appending "" turns whatever DBUtil returns into the string Unicorn expects.
                info.userId = DBUtil.getUserId(ctx) + "";
                info.authToken = "auth-token-from-user-server";

                // Builds a JSON array by hand. real_name is always first, and each optional entry
                // starts with a comma, so the array stays valid whatever is skipped. With name A,
                // empty phone and email e the result is [{"key":"real_name",
                // "value":"A"},{"key":"email", "value":"e"}\n]. The newline is only whitespace in
                // JSON.
                StringBuilder sb = new StringBuilder();

                String realName = name;
                String phone = DBUtil.getPhone(ctx);
                sb.append("[{\"key\":\"real_name\", \"value\":\"" + escapeJson(realName) + "\"}");
                if (!StringUtils2.isEmpty(phone)) {
                    sb.append(",{\"key\":\"mobile_phone\", \"hidden\":false,\"value\":\"" + escapeJson(phone) + "\"}");
                }

                String email = DBUtil.getEmail(ctx);
                if (!StringUtils2.isEmpty(email)) {
                    sb.append(",{\"key\":\"email\", \"value\":\"" + escapeJson(email) + "\"}\n");
                }

                if (!StringUtils2.isEmpty(CommonAppInit.channel)) {
                    sb.append(",{\"index\":0, \"key\":\"VersionName\", \"label\":\"版本号\", \"value\":\"" + CommonAppInit.channel + "\"}");
                }

                sb.append("]");

                info.data = sb.toString();

                // The user info is set before the screen is opened, so the session starts with it.
                Unicorn.setUserInfo(info);
                Unicorn.openServiceActivity(ctx, "在线客服", source);

            }
        }
    }

    /**
     * Backslashes are escaped before quotes, so the backslashes added for quotes are not doubled
     * again. For example, a"b\ becomes a\"b\\. A null input returns null.
     */
    private static String escapeJson(String s) {
        return s == null ? null : s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Prefixes the app_name string resource with "android".
     */
    private String getPlatformAppName(Context ctx) {
        return platformPrefix+ ctx.getString(R.string.app_name);
    }
}
