/*
 * Declares the chainable builder API that RouteBuilder implements. Each with method adds one extra
 * and returns the RouteBuilder so calls chain. The navigation overloads start the route with or
 * without a context, request code and callback.
 */
package com.obdatix.lib.qtsrouterapi.route.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import java.io.Serializable;
import java.util.ArrayList;

public interface RouteNavigator {
    /**
     * Adds a whole Bundle at once; JumpUtil passes its parsed jump parameters through here.
     */
    RouteBuilder withBundle(Bundle bundle);

    RouteBuilder withInt(String key, int value);

    RouteBuilder withLong(String key, long value);

    RouteBuilder withString(String key, String value);

    RouteBuilder withSerializable(String key, Serializable value);

    RouteBuilder withParcelable(String key, Parcelable value);

    RouteBuilder withObject(String key, Object value);

    RouteBuilder withShort(String key, short value);

    RouteBuilder withByte(String key, byte value);

    RouteBuilder withChar(String key, char value);

    RouteBuilder withBoolean(String key, boolean value);

    RouteBuilder withStringArrayListExtra(String key, ArrayList<String> value);

    void navigation(Context context);

    void navigation(Context context, NavigationCallback callback);

    /**
     * The request-code overloads take an Activity, because only an Activity can receive the
     * result.
     */
    void navigation(Activity mContext, int requestCode, NavigationCallback callback);

    void navigation(Activity mContext, int requestCode);

    void navigation();
}
