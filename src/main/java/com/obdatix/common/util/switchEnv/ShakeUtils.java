package com.obdatix.common.util.switchEnv;

/**
 * Listens for a shake to switch the environment; the main screen resumes it with its page. Nothing
 * creates one in the app (the switch is not reachable).
 */
public class ShakeUtils {

    public void onResume() {
    }
}
