/*
 * Resolves a jump key to an ordered list of targets and tries them until one starts. A static map
 * from key to "|"-separated target text is filled by initJumpMap from a private file, or from the
 * bundled jump_map asset when that fails; updateMap merges new entries and rewrites the file. jump
 * builds a Bundle from the entity's share image and JSON parameter list. jumpLoop then dispatches
 * each target as a WeChat mini-program launch, a custom navigation, an ARouter path or an Activity
 * class name. Every key fails until initJumpMap or updateMap has filled the map.
 */
package com.obdatix.lib.qtsrouterapi.route.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdatix.lib.qtsrouterapi.route.constants.RouteConstants;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpParamEntity;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpUrlEntity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JumpUtil {


    private static final String TAG = "JumpUtil";
    /**
     * Maps a jump key to its raw target text, one or more targets joined by "|". Entries are only
     * added or overwritten here, and getsJumpMap hands out this same map.
     */
    private static Map<String, String> jumpMap = new HashMap<>();

    public static void initJumpMap(Context context) {
        loadJumpMap(context);
    }

    /**
     * 更新jumpMap
     *
     * @param context
     * @param list    更新内容
     */
    public static void updateMap(Context context, List<JumpUrlEntity> list) {
        // A null list throws here, and an empty one leaves both map and file alone. The file
        // receives only this list, not the merged map. Once the file exists, initJumpMap reloads
        // just the last saved list and no longer reads the asset.
        if (list.size() > 0) {
            putJumpEntries(context, list);
            saveJumpMapToFile(context, new Gson().toJson(list));
        }
    }

    /**
     * 设置微信APPid
     *
     * @param appId 微信APPid
     */
    public static void setWXAppId(String appId) {
        // Changes the fallback app id that WXMiniLauncher uses when a launch passes none.
        RouteConstants.wxAppId = appId;
    }


    /**
     * 应用内实际跳转入口
     *
     * @param context
     * @param baseJumpEntity 基础跳转参数实体类
     */
    public static void jump(Context context, BaseJumpEntity baseJumpEntity) {
        // A requestCode of -1 takes the plain startActivity path, and with no callback the outcome
        // is not reported.
        jump(context, baseJumpEntity, null, -1, null);
    }

    /**
     * 应用内实际跳转入口
     *
     * @param context
     * @param baseJumpEntity 基础跳转参数实体类
     * @param jumpCallback   跳转回调
     * @param requestCode    startActivityForResult requestCode,小于0时会走context.startActivity
     * @param defaultBundle  默认配置Bundle,可传null
     */
    public static void jump(final Context context, final BaseJumpEntity baseJumpEntity,
                            final JumpCallback jumpCallback, final int requestCode, final Bundle defaultBundle) {
        if (baseJumpEntity == null) {
            return;
        }
        LogUtil.i(TAG, "start jump");
        String jumpKey = baseJumpEntity.jumpKey;
        // A missing key, or a key mapped to empty text, reports onFailed once and tries nothing.
        if (TextUtils.isEmpty(jumpKey) || TextUtils.isEmpty(jumpMap.get(jumpKey))) {
            LogUtil.i(TAG, "start isEmpty");
            if (jumpCallback != null) {
                jumpCallback.onFailed();
            }
        } else {
            LogUtil.i(TAG, "start jump jumpKey = " + jumpKey);
            // Example: "/mine/setting|com.example.SettingActivity" gives two targets, tried in
            // that order. trim acts on the whole string only, so spaces around "|" stay in the
            // parts, and a token such as "WXMini" would then not match. The Bundle is built once
            // and shared by every attempt.
            String[] targetUrls = jumpMap.get(jumpKey).trim().split("\\|");
            jumpLoop(context, targetUrls, 0, parseBundleData(baseJumpEntity, defaultBundle), jumpCallback, requestCode);
        }
    }


    /**
     * 通过targetUrl跳转
     *
     * @param context   context
     * @param targetUrl targetUrl完整包名路径
     * @param jsonObj   json参数列表
     */
    public static void jumpWithTargetUrl(Context context, String targetUrl, String jsonObj) {
        // Only the class-name path is taken here, with no callback and the result dropped; a route
        // path or type token just fails Class.forName.
        Bundle bundle = parseJumpParams(jsonObj, null);
        jumpToActivity(context, targetUrl, bundle, -1);
    }

    /**
     * Tries urls[counter] and recurses with counter + 1 on failure; running past the end reports
     * onFailed. The three type tokens hand off without reporting success or failure, and no later
     * target is tried after them.
     */
    private static void jumpLoop(final Context context, final String[] urls, final int counter, final Bundle bundle, final JumpCallback jumpCallback, final int requestCode) {
        if (urls.length <= counter) {
            if (jumpCallback != null) {
                jumpCallback.onFailed();
            }
        } else {
            String targetUrl = urls[counter];
            LogUtil.i(TAG, "jumpLoop start jump targetUrl = " + targetUrl);
            if (targetUrl.equals(RouteConstants.wxMiniType)) {
                // A null appId from the Bundle makes WXMiniLauncher fall back to
                // RouteConstants.wxAppId.
                String userName = bundle.getString(RouteConstants.userNameKey);
                String path = bundle.getString(RouteConstants.pathKey);
                String appId = bundle.getString(RouteConstants.appIdKey);
                WXMiniLauncher.jumpToWXMini(context, userName, path, appId);
            } else if (targetUrl.equals(RouteConstants.qtsThirdType)) {
                CustomJumper.jumpToCustom(RouteConstants.qtsThirdType, bundle);
            }else if (targetUrl.equals(RouteConstants.tuiaType)){
                CustomJumper.jumpToCustom(RouteConstants.tuiaType, bundle);
            } else if (targetUrl.startsWith("/")) {
                RouteBuilder routeBuilder = RouteBuilder.newInstance(targetUrl)
                        .withBundle(bundle);

                NavigationCallback callback = new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                        if (jumpCallback != null) {
                            jumpCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        jumpLoop(context, urls, counter + 1, bundle, jumpCallback, requestCode);
                    }

                    @Override
                    public void onArrival(Postcard postcard) {

                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                    }
                };
                // A request code is used only with an Activity context; otherwise it is ignored
                // and the route starts without a result.
                if (requestCode >= 0 && context instanceof Activity) {
                    routeBuilder.navigation(((Activity) context), requestCode, callback);
                } else {
                    routeBuilder.navigation(context, callback);
                }

            } else {
                // Any other text is taken as a fully qualified Activity class name.
                if (jumpToActivity(context, targetUrl, bundle, requestCode)) {
                    if (jumpCallback != null) {
                        jumpCallback.onSuccess();
                    }
                } else {
                    jumpLoop(context, urls, counter + 1, bundle, jumpCallback, requestCode);
                }
            }

        }
    }

    /**
     * Returns true once the class loads and the start call returns without throwing. A missing
     * class, or any other exception such as an undeclared Activity, gives false, so jumpLoop tries
     * the next target.
     */
    private static boolean jumpToActivity(Context context, String targetUrl, Bundle bundle, int requestCode) {
        boolean isFind = false;
        try {
            Class<?> clazz;
            clazz = Class.forName(targetUrl);
            LogUtil.i(TAG, "jumpWithActivityName class found = " + targetUrl);

            Intent intent = new Intent(context, clazz);
            intent.putExtras(bundle);

            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an Activity from a non-Activity
                // context such as the Application.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    LogUtil.i(TAG, "jumpWithActivityName context is not activity ");
                }
                context.startActivity(intent);
            }
            isFind = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtil.i(TAG, "jumpWithActivityName class not found");
        } catch (Exception e) {
            LogUtil.i(TAG, "jumpWithActivityName other exception with " + e);
        }
        return isFind;
    }

    /**
     * Reads jump_map inside the private jumpMapDir folder, which getDir creates if needed. It
     * falls back to the bundled asset when the file is missing or a read throws. A file that reads
     * fine but holds bad JSON is only logged, with no asset fallback. Loaded entries are merged
     * into the map rather than replacing it.
     */
    private static void loadJumpMap(Context context) {
        File fileDir = context.getDir("jumpMapDir", Context.MODE_PRIVATE);
        if (fileDir != null && fileDir.exists()) {
            File file = new File(fileDir + "/jump_map");
            if (file.exists()) {
                InputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    loadFromStream(inputStream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                    // FileNotFoundException extends IOException, so it has to be caught first;
                    // both paths load the asset instead.
                    loadFromAssets(context);
                } catch (IOException e) {
                    e.printStackTrace();

                    loadFromAssets(context);
                } finally {
                    closeQuietly(inputStream);
                }
            } else {
                loadFromAssets(context);
            }
        } else {
            loadFromAssets(context);
        }
    }

    private static void loadFromAssets(Context context) {
        AssetManager assets = context.getAssets();
        InputStream inputStream = null;
        try {
            // A missing asset only prints the trace, and the map keeps whatever it held.
            inputStream = assets.open("jump_map");
            loadFromStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
    }

    private static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * FileOutputStream without append truncates the file, so each save replaces its whole content.
     * Closing the writer flushes its buffer; without that the file could stay empty.
     */
    private static void saveJumpMapToFile(Context context, String data) {
        File fileDir = context.getDir("jumpMapDir", Context.MODE_PRIVATE);
        if (fileDir != null && fileDir.exists()) {
            File file = new File(fileDir + "/jump_map");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream outputStream = null;
            BufferedWriter writer = null;
            try {
                outputStream = new FileOutputStream(file);
                writer = new BufferedWriter(new OutputStreamWriter(outputStream));
                writer.write(data);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Reads the whole stream in 1024-byte chunks, decodes it with the platform default charset and
     * expects a JSON array of JumpUrlEntity. Read errors propagate to the caller, which falls back
     * to the asset, while JSON errors are only logged here.
     */
    private static void loadFromStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream builder = new ByteArrayOutputStream();
        int length = 0;
        while ((length = inputStream.read(buffer)) != -1) {
            builder.write(buffer, 0, length);
        }
        String data = builder.toString();
        if (!TextUtils.isEmpty(data)) {
            try {
                List<JumpUrlEntity> list = new Gson().fromJson(data, new TypeToken<List<JumpUrlEntity>>() {
                }.getType());
                if (list != null) {
                    updateJumpMap(list);
                }
            } catch (Exception e) {
                LogUtil.i(TAG, "updateWithInputStream e = " + e);
            }
        }
    }

    /**
     * A later entry wins for a repeated key, and the HashMap also accepts a null jumpKey.
     */
    private static void updateJumpMap(List<JumpUrlEntity> list) {
        for (JumpUrlEntity jumpUrlEntity : list) {
            jumpMap.put(jumpUrlEntity.jumpKey, jumpUrlEntity.targetUrl);
            LogUtil.i(TAG, "updateJumpMap jumpKey = " + jumpUrlEntity.jumpKey + " value = " + jumpUrlEntity.targetUrl);
        }
    }

    private static void putJumpEntries(Context context, List<JumpUrlEntity> list) {
        for (JumpUrlEntity jumpUrlEntity : list) {
            jumpMap.put(jumpUrlEntity.jumpKey, jumpUrlEntity.targetUrl);
        }
    }

    /**
     * 把跳转实体中的分享图和参数放入Bundle
     */
    public static Bundle parseBundleData(BaseJumpEntity baseJumpEntity, Bundle bundle) {
        // The caller's Bundle is filled in place and returned, so defaultBundle entries survive
        // unless a parameter uses the same key.
        if (bundle == null) {
            bundle = new Bundle();
        }

        if (!TextUtils.isEmpty(baseJumpEntity.shareImage)) {
            bundle.putString("shareImage", baseJumpEntity.shareImage);
        }
        if (!TextUtils.isEmpty(baseJumpEntity.jumpParam)) {
            // A non-empty jumpParam overwrites param on the entity itself, so jumpParam wins when
            // both are set.
            baseJumpEntity.param = baseJumpEntity.jumpParam;
        }
        if (!TextUtils.isEmpty(baseJumpEntity.param)) {
            bundle = parseJumpParams(baseJumpEntity.param, bundle);
        }

        return bundle;
    }

    /**
     * 解析参数为Bundle,json解析失败时返回未改动的Bundle
     *
     * @param bundle
     * @return
     */
    private static Bundle parseJumpParams(String jsonObj, Bundle bundle) {
        // Expects a JSON array of JumpParamEntity; each entry is put as a string under its key, so
        // a repeated key keeps the last value.
        if (bundle == null) {
            bundle = new Bundle();
        }

        if (!TextUtils.isEmpty(jsonObj)) {
            List<JumpParamEntity> list;
            try {
                list = new Gson().fromJson(jsonObj, new TypeToken<List<JumpParamEntity>>() {
                }.getType());
            } catch (Exception e) {
                return bundle;
            }
            if (list != null && list.size() > 0) {
                for (JumpParamEntity entity : list) {
                    bundle.putString(entity.key, entity.value);
                }
            }
        }
        return bundle;
    }

    public static Map<String, String> getsJumpMap(){
        // Returns the live static map, so changes made through it affect every later jump.
        return jumpMap;
    }



    /**
     * jumpLoop calls onSuccess when an ARouter route is found or an Activity starts. It calls
     * onFailed when the key is unknown or every target fails. The WXMini, QTSThird and TUIA tokens
     * call neither.
     */
    public interface JumpCallback {
        void onSuccess();

        void onFailed();
    }
}
