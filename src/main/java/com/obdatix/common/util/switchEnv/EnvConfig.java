package com.obdatix.common.util.switchEnv;

/**
 * The server environment chosen for this run (PRODUCE, DEV, PRE, TEST), as saved by SPUtil.
 */
public class EnvConfig {
    public static String env;
}
