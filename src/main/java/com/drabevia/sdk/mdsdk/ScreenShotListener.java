package com.drabevia.sdk.mdsdk;

/** The answer to a screenshot task request: the server's JSON, or a failure. */
public interface ScreenShotListener {
    void onSuccess(String response);

    void onFailure();
}
