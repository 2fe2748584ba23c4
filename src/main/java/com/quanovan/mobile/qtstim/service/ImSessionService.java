/*
 * Contract to initialise with an application and app id, then log in and out.
 */
package com.quanovan.mobile.qtstim.service;

import android.app.Application;

public interface ImSessionService {

    void init(Application application, int appId);

    boolean login(String strUserID, String strUserSig);
    boolean logout();
}
