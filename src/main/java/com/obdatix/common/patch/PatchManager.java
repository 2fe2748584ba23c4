/*
 * Lazily created singleton that gates a check for new patches on a remote version switch, a stored
 * launch count and the hour of day. init must run first: it stores the Context, bumps the launch
 * count in a private preferences file and loads the last checked hour, and the count and hour
 * checks use that context. tryQueryAndLoadNewPatch runs the version, count and hour checks in that
 * order and stops at the first that fails; tryQueryAndLoadNewPatchPower skips the count check.
 */
package com.obdatix.common.patch;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdatix.common.CommonAppInit;
import com.obdatix.loglib.LogUtils;
import com.quanovan.mobile.config.ConfigCenter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PatchManager {

    private Context context;
    private boolean preLoaded = false;

    private int lastHour = 0;
    private static PatchManager sInstance;

    public static PatchManager getInstance() {
        if (sInstance == null) {
            synchronized (PatchManager.class) {
                if (sInstance == null) {
                    sInstance = new PatchManager();
                }
            }
        }
        return sInstance;
    }

    private PatchManager() {

    }

    /**
     * （暂时还未实现）
     * 1、当前版本号开关是否打开
     * 2、验证启动次数是否达标
     * 3、当前时间验证（1-5点不查询）
     *
     */
    public void tryQueryAndLoadNewPatch() {
        if (!checkVCodeEnabled()) {
            return;
        }
        if (!hasEnoughOpenCount()) {
            return;
        }
        // The hour check runs last because passing it saves the current hour, so a call stopped by
        // an earlier check does not use up that hour.
        if (!shouldLoadForHour()){
            return;
        }
    }

    /**
     * （暂时还未实现）
     * 1、当前版本号开关是否打开
     * 2、当前时间验证（1-5点不查询）
     */

    public void tryQueryAndLoadNewPatchPower() {
        if (!checkVCodeEnabled()) {
            return;
        }
        if (!shouldLoadForHour()){
            return;
        }
    }

    public void killProcessSafely() {
    }

    public void preLoad(boolean force) {
        preLoaded = force;
    }

    public boolean isPreLoad() {
        return preLoaded;
    }


    public PatchManager init(Context context) {

        this.context = context;

        // 获取累计启动次数
        long openCount = getOpenCount(context, 0L);
        long newCount = 0L;
        // A negative stored count leaves newCount at 0. Otherwise one is added, and a count that
        // would pass 300 drops back to 200: stored 300 gives 301, saved as 200, while 299 gives
        // 300 and is kept.
        if (openCount >= 0) {
            newCount = openCount + 1;
            if (newCount > 300) {
                newCount = 200L;
            }
        }
        // 启动次数存储
        saveOpenCount(context, newCount);

        // 获取上一次检测时的小时
        lastHour = getSavedHour(context, 0);

        return this;
    }


    /**
     * 从配置中心获取requestVCode配置参数，校验是否包含ALL或当前模式
     */
    private boolean checkVCodeEnabled() {
        String vc = ConfigCenter.getValue("requestVCode", "0");
        LogUtils.i("requestVCode : " + vc);
        // Entries must match exactly, with no trimming: "1,3" passes when the mode's string form
        // is "3", but "1, 3" yields " 3" and fails; the default "0" passes only when the mode's
        // string form is "0".
        List<String> versions = Arrays.asList(vc.split(","));
        if (versions.contains("ALL") || versions.contains(String.valueOf(CommonAppInit.mode))) {
            return true;
        }
        return false;
    }

    /**
     * 从配置中心获取minStartCount配置参数，校验OpenCount是否大于配置参数
     */
    private boolean hasEnoughOpenCount() {
        String minStartCountStr = ConfigCenter.getValue("minStartCount", "3");
        LogUtils.i("minStartCountStr : " + minStartCountStr);
        // An unparsable value leaves the minimum at 0, so any count above 0 passes; with the
        // default "3", the fourth launch is the first to pass, because the test is strictly
        // greater and init has already counted the current launch.
        long minStartCount = 0;
        try {
            minStartCount = Long.parseLong(minStartCountStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 获取累计启动次数
        Long openCount = PatchManager.getOpenCount(context, 0L);
        LogUtils.i("openCount : " + openCount);
        return openCount > minStartCount;
    }

    private boolean shouldLoadForHour() {
        Calendar cal = Calendar.getInstance();
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);

        // Passes only when the hour differs from the last recorded one and lies outside 1 to 5,
        // that is 0 or 6 to 23. Example: lastHour 7 and now 9 gives true and saves 9, and a second
        // call at 9 gives false; since lastHour defaults to 0, the first check at hour 0 fails.
        if (currentHour != lastHour && (currentHour < 1 || currentHour > 5)) {
            lastHour = currentHour;
            PatchManager.saveHour(context, lastHour);
            return true;
        }

        // 同一小时内或 1-5 点不进行检测
        return false;
    }


    /**
     * All four preference helpers use the same private file with the keys "hours" and "OpenCount";
     * renaming a key orphans the value already stored under it.
     */
    private static int getSavedHour(Context context, int defaultHour) {
        SharedPreferences sp = context.getSharedPreferences("sophix-v1", Context.MODE_PRIVATE);
        return sp.getInt("hours", defaultHour);
    }

    private static void saveHour(Context context, int huor) {
        SharedPreferences sp = context.getSharedPreferences("sophix-v1", Context.MODE_PRIVATE);
        sp.edit().putInt("hours", huor).apply();
    }

    /**
     * Public and static, so other code can read the stored launch count given any Context; the
     * result is a boxed Long.
     */
    public static Long getOpenCount(Context context, long defaultCount) {
        SharedPreferences sp = context.getSharedPreferences("sophix-v1", Context.MODE_PRIVATE);
        return sp.getLong("OpenCount", defaultCount);
    }

    private static void saveOpenCount(Context context, long openCount) {
        SharedPreferences sp = context.getSharedPreferences("sophix-v1", Context.MODE_PRIVATE);
        sp.edit().putLong("OpenCount", openCount).apply();
    }

}
