/*
 * Static Android helpers for starting activities, routing query parameters to JumpUtil, checking
 * whether a Context still has a live Activity, and probing usage-access permission. A Uri's query
 * is turned into a map by splitParams, whose names come from getQueryKeys, and jump reads jumpKey
 * and param from such a map. findActivity unwraps ContextWrapper chains so assertISDestroyed can
 * judge any context, and hasOption refuses to query the package manager for a destroyed one.
 * requestAppUsagePermission opens the settings screen whose outcome isSwitchOpen checks through
 * usage statistics.
 */
package com.obdatix.common.util;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.obdatix.lib.base.ScreenConfig;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpParamEntity;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ActivityHelper {
    @Deprecated
    public static void startActivity(Context from, Class<?> to) {
        Intent intent = new Intent();
        intent.setClass(from, to);
        from.startActivity(intent);
    }

    @Deprecated
    public static void startActivity(Context from, Class<?> to, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(from, to);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Deprecated
    public static void startActivityForResult(Context from, Class<?> to, Bundle bundle, int request) {
        // from must really be an Activity, because the cast before startActivityForResult throws
        // ClassCastException otherwise; the result comes back to that Activity's onActivityResult
        // with this request code.
        Intent intent = new Intent();
        intent.setClass(from, to);
        intent.putExtras(bundle);
        ((Activity)from).startActivityForResult(intent, request);
    }

    @Deprecated
    public static void startActivityForResult(Context from, Class<?> to, int request) {
        Intent intent = new Intent();
        intent.setClass(from, to);
        ((Activity)from).startActivityForResult(intent, request);
    }

    public static void jump(HashMap<String, String> map, Context mContext) {
        BaseJumpEntity jumpEntity = new BaseJumpEntity();
        String jumpKey = map.get("jumpKey");
        String param = map.get("param");
        // Both jumpKey and param must be non-empty or the method does nothing. Every backslash is
        // stripped from param first, and that same text is both stored on the entity and parsed as
        // a JSON array of key/value objects.
        if (!TextUtils.isEmpty(jumpKey) && !TextUtils.isEmpty(param)) {
            param = param.replace("\\", "");
            jumpEntity.jumpKey = jumpKey;
            jumpEntity.param = param;
            try {
                JSONArray jsonArray = JSONArray.parseArray(param);
                if (jsonArray != null) {
                    // 遍历 jsonarray 数组，把每一个对象转成 json 对象
                    for (int i = 0; i < jsonArray.size(); i++) {
                        String object = jsonArray.getString(i);
                        if (!TextUtils.isEmpty(object)) {
                            JumpParamEntity entity = JSON.parseObject(object, JumpParamEntity.class);
                            // Only the first element keyed ptpAuthorizedKey is copied into the
                            // static ScreenConfig.authorizedKey, and this happens before the jump
                            // runs; elements after it are not parsed.
                            if (entity != null && entity.key.equals("ptpAuthorizedKey")) {
                                ScreenConfig.authorizedKey = entity.value;
                                break;
                            }
                        }

                    }
                }
                // The jump sits inside the try, so it happens only if parsing threw nothing; any
                // exception from parsing or from the jump itself is swallowed.
                JumpUtil.jump(mContext, jumpEntity);
            } catch (Exception ignored) {
            }
        }

    }

    //分割参数
    public static HashMap<String, String> splitParams(Uri url) {
        // Null or opaque URIs give an empty map. For a repeated name, getQueryParameter returns
        // the first value, so later values for that name are lost.
        HashMap<String, String> params = new HashMap<>();
        if (url != null && !url.isOpaque()) {
            Set<String> keys = getQueryKeys(url);
            params = new HashMap<>(keys.size());
            Iterator iterator = keys.iterator();
            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                params.put(key, url.getQueryParameter(key));
            }
        }
        return params;
    }
    /**
     * Returns the decoded names of a hierarchical URI's query in first-seen order, each name once,
     * as an unmodifiable set; a URI with no query gives an empty set.
     */
    private static Set<String> getQueryKeys(Uri url) {
        if (url.isOpaque()) {
            throw new UnsupportedOperationException("This isn't a hierarchical URI.");
        } else {
            String query = url.getEncodedQuery();
            if (query == null) {
                return Collections.emptySet();
            } else {
                Set<String> names = new LinkedHashSet();
                int start = 0;
                do {
                    int next = query.indexOf(38, start);
                    // A pair runs up to the next pair separator, or to the end of the query when
                    // no separator follows.
                    int end = next == -1 ? query.length() : next;
                    int separator = query.indexOf(61, start);
                    // A name/value character found beyond end belongs to a later pair, so in that
                    // case, or when there is no such character at all, the whole pair is taken as
                    // the name.
                    if (separator > end || separator == -1) {
                        separator = end;
                    }
                    String name = query.substring(start, separator);

                    names.add(Uri.decode(name));
                    // A trailing pair separator makes start equal the query length, which ends the
                    // loop without adding an empty name.
                    start = end + 1;
                } while(start < query.length());
                return Collections.unmodifiableSet(names);
            }
        }
    }

    @Nullable
    public static Activity findActivity(@NonNull Context context) {
        // Follows getBaseContext down a wrapper chain until it reaches an Activity; a chain that
        // ends in a non-wrapper, as behind the application context, gives null.
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static boolean assertISDestroyed(Activity activity) {
            return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean assertISDestroyed(Context context) {
        // A null context, or one that is neither an Activity nor a wrapper, counts as destroyed,
        // and so does a wrapper with no Activity underneath.
        if (context != null) {
            if (context instanceof Activity) {
                return assertISDestroyed((Activity) context);
            } else if (context instanceof ContextWrapper) {
                Activity activity = findActivity(((ContextWrapper) context).getBaseContext());
                return assertISDestroyed(activity);
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public static void requestAppUsagePermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // NEW_TASK lets a non-Activity context start the settings screen; a device without that
        // screen throws ActivityNotFoundException, which is ignored.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static boolean hasOption(Context context) {
        if (assertISDestroyed(context)) return false;
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // True when at least one activity resolves the usage-access settings intent, meaning
        // requestAppUsagePermission has a screen to open.
        return !ListUtils.isEmpty(packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY));
    }

    public static boolean isSwitchOpen(Context context) {
        long now = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            usageStatsManager = (UsageStatsManager) context.getApplicationContext()
                    .getSystemService(Context.USAGE_STATS_SERVICE);
        }
        if (usageStatsManager == null) return false;
        List<UsageStats> queryUsageStats = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The code treats any usage entry recorded from time 0 to now as proof that usage
            // access is granted. Below Lollipop the manager stays null and the method returns
            // false.
            queryUsageStats = usageStatsManager.queryUsageStats(
                    UsageStatsManager.INTERVAL_BEST, 0, now);
        }
        return queryUsageStats != null && queryUsageStats.size() > 0;
    }
}
