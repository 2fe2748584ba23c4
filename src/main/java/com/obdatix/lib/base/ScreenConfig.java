package com.obdatix.lib.base;

/**
 * 全局配置
 */
public class ScreenConfig {
    /**
     * Mutable globals with 720x1280 defaults. Any code may reassign them.
     */
    public static int screenWidth = 720;
    public static int screenHeight = 1280;
    public static String placeholder = "";
    /** The key the server hands out for tracking requests (config entry "ptpAuthorizedKey"). */
    public static String authorizedKey = "";
}
