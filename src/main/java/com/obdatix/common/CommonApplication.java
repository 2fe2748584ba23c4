package com.obdatix.common;

/**
 * The name under which the task module reads CommonAppInit's settings (debugEnabled, source).
 */
public class CommonApplication extends CommonAppInit {

    private CommonApplication() {
        super(false, 0, null, null, null);
    }
}
