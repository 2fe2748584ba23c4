package com.drabevia.sdk.mdsdk;

/**
 * The answer to one request of the ad server: onSuccess with the body, onFailure(String) with the server's
 * message, onFailure() when the request itself failed.
 */
public interface HttpCallback {
    void onSuccess(String response);

    void onFailure(String error);

    void onFailure();
}
