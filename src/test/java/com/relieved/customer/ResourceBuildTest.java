package com.relieved.customer;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The resource step: the APK that aapt writes loads, and the given R classes agree with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceBuildTest {

    @Test
    public void givenRClassesResolveInTheBuiltResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.app_name), app.getString(com.obdatix.jsbridge.R.string.app_name));
        View share = LayoutInflater.from(app).inflate(com.obdatix.mobile.umeng_lib.R.layout.umeng_socialize_share, null);
        assertNotNull(share.findViewById(com.obdatix.mobile.umeng_lib.R.id.umeng_share_btn));
        assertNotNull(app.getDrawable(com.obdatix.lib.lib_login.R.drawable.umcsdk_login_btn_bg));
    }
}
