// Stand-in for the outside one-click login SDK (com.cmic.sso.sdk): no carrier is reached; told when the login button is pressed and when its request is done.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONObject;

public interface LoginClickListener {
    void onLoginClickStart(Context context, JSONObject result);

    void onLoginClickComplete(Context context, JSONObject result);
}
