/*
 * Detects the device's ROM and maker, reads system properties by running the getprop command, and
 * reads the floating-window permission state from the vendor's content providers. isRom works out
 * the ROM type once from a fixed order of property checks and caches it in static fields for the
 * rest of the process. The other checks read Build fields or properties on every call and cache
 * nothing.
 */
package com.drabevia.sdk.mdsdk.rom;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.drabevia.sdk.mdsdk.download.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {
    /**
     * ROM 类型
     */
    private static String romType;
    /**
     * ROM 名称和版本号
     */
    private static String romInfo;


    /**
     * 判断是否是 vivo 设备
     */
    public static boolean isVivo() {
        return isRom("VIVO");
    }

    /**
     * 查询悬浮窗权限状态，先查 iqoo 安全中心，查不到再查 vivo 权限管理
     */
    public static int getFloatWindowMode(Context context) {
        // The iqoo provider is queried first; with no cursor or no matching row, the answer comes
        // from the vivo provider instead.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        String packageName = context.getPackageName();
        int resultMode = -1;
        Uri iqoo = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
        String[] selectionArgs = new String[]{packageName};
        Cursor cursor = context.getContentResolver().query(iqoo, null, "pkgname = ?", selectionArgs, null);
        if (cursor != null) {
            cursor.getColumnNames();
            if (cursor.moveToFirst()) {
                // This provider's column is "currentlmode", unlike "currentmode" in the vivo
                // provider.
                resultMode = cursor.getInt(cursor.getColumnIndex("currentlmode"));
                cursor.close();
            } else {
                cursor.close();
                resultMode = getVivoFloatWindowMode(context);
            }
        } else {
            resultMode = getVivoFloatWindowMode(context);
        }
        return resultMode;
    }

    private static int getVivoFloatWindowMode(Context context) {
        String packageName = context.getPackageName();
        // Starts at 1, which is returned when the provider gives no cursor or no row for this
        // package.
        int resultMode = 1;
        Uri iqoo = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
        String[] selectionArgs = new String[]{packageName};
        Cursor cursor = context.getContentResolver().query(iqoo, null, "pkgname = ?", selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                resultMode = cursor.getInt(cursor.getColumnIndex("currentmode"));
                cursor.close();
            } else {
                cursor.close();
            }
        }
        return resultMode;
    }

    public static double getEmuiVersion() {
        // Fallback returned when the property is missing, null or not a number.
        double emuiVersion = 4.0;
        try {
            String version = getSystemProperty("ro.build.version.emui");
            // Keeps the text after the first "_", e.g. "EmotionUI_3.1" gives 3.1; with no "_",
            // indexOf gives -1, so the whole string is parsed.
            String substring = version.substring(version.indexOf("_") + 1);
            emuiVersion = Double.parseDouble(substring);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emuiVersion;
    }

    /**
     * 通过 getprop 读取系统属性，读取失败返回 null
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is read; an unset property gives an empty or null line,
            // which callers test with TextUtils.isEmpty.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Logger.debug("Rom", "Unable to read sysprop " + propName + ex);
            return null;
        } finally {
            // Closing an already closed BufferedReader does nothing, so the close above and this
            // one do not conflict.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.debug("Rom", "Exception while closing InputStream" + e);
                }
            }
        }
        return line;
    }

    /**
     * 判断是否是华为设备
     */
    public static boolean isHuawei() {
        // The match is case-sensitive, so "Huawei" does not match.
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是小米设备
     *
     * @return true 则代表是
     */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * 判断是否是 flyme 设备
     *
     * @return true 则代表是
     */
    public static boolean isFlyme() {
        String display = getSystemProperty("ro.build.display.id");
        // The lowercase check alone already catches every casing of "flyme".
        return !TextUtils.isEmpty(display) && (display.contains("flyme") || display.toLowerCase().contains("flyme"));
    }

    public static boolean isQiku() {
        // Case-sensitive: matches "QiKU" or any maker string containing "360".
        if (Build.MANUFACTURER.contains("QiKU") || Build.MANUFACTURER.contains("360")) {
            return true;
        }
        return false;
    }

    public static boolean isOppo() {
        // Only the all-upper and all-lower spellings match.
        if (Build.MANUFACTURER.contains("OPPO") || Build.MANUFACTURER.contains("oppo")) {
            return true;
        }
        return false;
    }


    public static boolean isRom(String rom) {
        // Later calls compare against the cached type with case-sensitive equals, so callers pass
        // uppercase names such as "VIVO".
        if (romType != null) {
            return romType.equals(rom);
        } else {
            // The first property that is non-empty wins, checked in this order: MIUI, EMUI, OPPO,
            // VIVO, SMARTISAN.
            if (!TextUtils.isEmpty(romInfo = readProp("ro.miui.ui.version.name"))) {
                romType = "MIUI";
            } else if (!TextUtils.isEmpty(romInfo = readProp("ro.build.version.emui"))) {
                romType = "EMUI";
            } else if (!TextUtils.isEmpty(romInfo = readProp("ro.build.version.opporom"))) {
                romType = "OPPO";
            } else if (!TextUtils.isEmpty(romInfo = readProp("ro.vivo.os.version"))) {
                romType = "VIVO";
            } else if (!TextUtils.isEmpty(romInfo = readProp("ro.smartisan.version"))) {
                romType = "SMARTISAN";
            } else {
                romInfo = Build.DISPLAY;
                if (romInfo.toUpperCase().contains("FLYME")) {
                    romType = "FLYME";
                } else {
                    romInfo = "unknown";
                    // Example: no listed property and a Build.DISPLAY without "FLYME" on a maker
                    // "Samsung" gives romType "SAMSUNG".
                    romType = Build.MANUFACTURER.toUpperCase();
                }
            }
            return romType.equals(rom);
        }
    }

    /**
     * Same getprop read as getSystemProperty, differing only in what it logs.
     */
    public static String readProp(String propName) {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Logger.debug("Rom", "Unable to read prop " + propName + ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }
}
