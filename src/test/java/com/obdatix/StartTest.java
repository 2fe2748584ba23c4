package com.obdatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obdatix.common.CommonAppInit;
import com.obdatix.customer.me.MeApplication;
import com.obdatix.init2.TTAdInit;
import com.obdatix.common.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// Umeng's served jar holds class files without stack maps: instrumenting them gives them stack maps.
@Config(application = StartApplication.class, instrumentedPackages = "com.umeng")
public class StartTest {
    // The start: Tinker hands over to QtsTinkerApplicationLike, whose initializers (MainInit, then
    // SecondaryInit) read the manifest's meta-data and reach the server stand-in.
    @Test
    public void applicationRunsItsInitializers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof QtsTinkerApplication);
        assertNotNull(QtsTinkerApplicationLike.getInstance());
        assertEquals("PRODUCE", CommonAppInit.env);
        assertEquals("5000001", TTAdInit.ttAppId);
        assertEquals(900000024, MeApplication.adEggId);
        assertEquals("999", AppConfig.defaultStatus);
    }
}
