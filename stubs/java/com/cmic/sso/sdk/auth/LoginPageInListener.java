// Stand-in for the outside one-click login SDK (com.cmic.sso.sdk): no carrier is reached; told that the login page opened.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface LoginPageInListener {
    void onLoginPageInComplete(String resultCode, JSONObject result);
}
