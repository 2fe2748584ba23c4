/*
 * Forwards a type token and Bundle to the CustomNavigation held by RouteBuilder, and does nothing
 * while none is set.
 */
package com.obdatix.lib.qtsrouterapi.route.jump;

import android.os.Bundle;

import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

public class CustomJumper {
    public static void jumpToCustom(String type,Bundle bundle){
        if (RouteBuilder.getCustomNavigation() != null){
            RouteBuilder.getCustomNavigation().performCustomNavigation(type,bundle);
        }

    }
}
