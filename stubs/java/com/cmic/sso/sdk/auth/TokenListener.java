// Stand-in for the outside one-click login SDK (com.cmic.sso.sdk): no carrier is reached; told the result of a request, as JSON with a resultCode.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(int code, JSONObject result);
}
