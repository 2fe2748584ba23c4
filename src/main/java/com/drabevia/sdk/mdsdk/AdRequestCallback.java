package com.drabevia.sdk.mdsdk;

/** A ResponseListener that parses the answer before handing it on; an error arrives as status -1. */
public abstract class AdRequestCallback implements ResponseListener {
    public abstract void onFailure(int status, Exception exception);

    public abstract Object parse(AdResponse response);

    public abstract void onResult(Object obj, AdResponse result);

    @Override
    public void onResponse(AdResponse response) {
        onResult(parse(response), response);
    }

    @Override
    public void onError(Exception exception) {
        onFailure(-1, exception);
    }
}
