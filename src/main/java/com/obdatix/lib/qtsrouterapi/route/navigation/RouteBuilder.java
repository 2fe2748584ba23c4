/*
 * Wraps ARouter for the rest of the router. The static init overloads register the generated route
 * tables, start ARouter and hold the process-wide settings that other classes read. These are the
 * CustomNavigation used by CustomJumper and the mini-program type used by WXMiniLauncher. Each
 * instance wraps one Postcard built for a path; the with methods add extras to it and return the
 * same builder for chaining, and navigation starts it. init has to run before any instance is
 * created.
 */
package com.obdatix.lib.qtsrouterapi.route.navigation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.ArrayList;

public class RouteBuilder implements RouteNavigator {
    /**
     * Built in the constructor and changed by every with call, so one builder describes one
     * navigation.
     */
    private Postcard postcard;

    private String routePath;

    /**
     * Null until init or setCustomNavigation sets it; while it is null, CustomJumper drops custom
     * jumps.
     */
    private static CustomNavigation customNavigation;

    private static final String ROUTES_PATH = "com/alibaba/android/arouter/routes/";

    /**
     * Read by WXMiniLauncher on every launch; only init(Application, int) changes it.
     */
    public static int miniProgramType = 0;

    public interface CustomNavigation {
        /**
         * JumpUtil passes the matched type token, QTSThird or TUIA, rather than the jump key,
         * along with the parsed Bundle.
         */
        void performCustomNavigation(String jumpKey, Bundle bundle);
    }

    public static void init(Application application) {
        // Each overload registers the tables before ARouter.init. The overloads differ only in
        // which single static setting they change afterwards, and they leave the other setting as
        // it was.
        registerRouteTables();
        ARouter.init(application);
    }

    public static void init(Application application, int miniProgramType) {
        registerRouteTables();
        ARouter.init(application);
        RouteBuilder.miniProgramType = miniProgramType;
    }

    public static void init(Application application, CustomNavigation customNavigation) {
        registerRouteTables();
        ARouter.init(application);
        RouteBuilder.customNavigation = customNavigation;
    }

    /**
     * Hands ARouter the route tables that its annotation processor generated (the roots, provider
     * and interceptor groups under com.alibaba.android.arouter.routes) as its register plugin
     * does, so that routes resolve where ARouter can't scan dex files for them: it lists them from
     * the class path.
     */
    private static void registerRouteTables() {
        ClassLoader loader = RouteBuilder.class.getClassLoader();
        // A TreeSet drops names found under several roots and keeps registration in sorted order.
        Set<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = loader.getResources(ROUTES_PATH);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    // list() gives only the direct children of the directory, matching the
                    // single-level filter applied to jars.
                    String[] files = new File(root.toURI()).list();
                    if (files != null) {
                        names.addAll(Arrays.asList(files));
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String entry = entries.nextElement().getName();
                        // Keeps entries directly under the routes folder:
                        // "com/alibaba/android/arouter/routes/ARouter$$Root$$app.class" becomes
                        // "ARouter$$Root$$app.class". Deeper paths contain another '/' and are
                        // skipped.
                        if (entry.startsWith(ROUTES_PATH) && entry.indexOf('/', ROUTES_PATH.length()) < 0) {
                            names.add(entry.substring(ROUTES_PATH.length()));
                        }
                    }
                }
            }
            // register is a private static method of LogisticsCenter, so it is reached by
            // reflection. If the method is absent, the exception ends the whole registration.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : names) {
                if (name.startsWith("ARouter$$Root$$") || name.startsWith("ARouter$$Providers$$")
                        || name.startsWith("ARouter$$Interceptors$$")) {
                    // Turns the file name into a class name, e.g.
                    // "com.alibaba.android.arouter.routes.ARouter$$Root$$app"; other classes, such
                    // as group tables, are not registered.
                    register.invoke(null, ROUTES_PATH.replace('/', '.') + name.replace(".class", ""));
                }
            }
        } catch (Exception e) {
            // Any failure is logged here, and init still goes on to ARouter.init.
            Log.e("RouteBuilder", "route tables not registered", e);
        }
    }

    public static void inject(Activity activity) {
        // Lets ARouter fill the Activity's injected fields from its Intent extras.
        ARouter.getInstance().inject(activity);
    }

    public static RouteBuilder newInstance(String path) {
        return new RouteBuilder(path);
    }

    public static CustomNavigation getCustomNavigation() {
        return RouteBuilder.customNavigation;
    }

    public RouteBuilder(String path) {
        this.routePath = path;
        // ARouter.getInstance() is called here, so init must have run before any builder is made.
        postcard = ARouter.getInstance().build(path);
    }

    public static void setCustomNavigation(CustomNavigation customNavigation) {
        // Replaces the handler at any time; passing null turns custom jumps into no-ops.
        RouteBuilder.customNavigation = customNavigation;
    }

    @Override
    public RouteBuilder withBundle(Bundle bundle) {
        // Hands the Bundle to the Postcard as its extras; JumpUtil passes all its parsed
        // parameters this way.
        postcard.with(bundle);
        return this;
    }

    @Override
    public RouteBuilder withInt(String key, int value) {
        postcard.withInt(key, value);
        return this;
    }

    @Override
    public RouteBuilder withLong(String key, long value) {
        postcard.withLong(key, value);
        return this;
    }

    @Override
    public RouteBuilder withString(String key, String value) {
        postcard.withString(key, value);
        return this;
    }

    @Override
    public RouteBuilder withSerializable(String key, Serializable value) {
        postcard.withSerializable(key, value);
        return this;
    }

    @Override
    public RouteBuilder withParcelable(String key, Parcelable value) {

        postcard.withParcelable(key, value);
        return this;
    }

    @Override
    public RouteBuilder withObject(String key, Object value) {
        postcard.withObject(key, value);
        return this;
    }

    @Override
    public RouteBuilder withShort(String key, short value) {
        postcard.withShort(key, value);
        return this;
    }

    @Override
    public RouteBuilder withBoolean(String key, boolean value) {
        postcard.withBoolean(key, value);
        return this;
    }

    @Override
    public RouteBuilder withByte(String key, byte value) {
        postcard.withByte(key, value);
        return this;
    }

    @Override
    public RouteBuilder withChar(String key, char value) {
        postcard.withChar(key, value);
        return this;
    }

    @Override
    public RouteBuilder withStringArrayListExtra(String key, ArrayList<String> value) {
        postcard.withStringArrayList(key, value);
        return this;
    }

    @Override
    public void navigation(Context context) {
        postcard.navigation(context);
    }

    @Override
    public void navigation(Context context, NavigationCallback callback) {
        postcard.navigation(context, callback);
    }

    @Override
    public void navigation(Activity mContext, int requestCode, NavigationCallback callback) {
        // ARouter starts the target for a result with this request code, and the result is
        // delivered to the given Activity.
        postcard.navigation(mContext, requestCode, callback);
    }

    @Override
    public void navigation(Activity mContext, int requestCode) {
        postcard.navigation(mContext, requestCode);
    }

    @Override
    public void navigation() {
        // Without a context, ARouter falls back to the context it was initialized with.
        postcard.navigation();
    }
}
