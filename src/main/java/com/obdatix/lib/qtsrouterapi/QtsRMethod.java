/*
 * Singleton reflective router. init scans the app's dex for classes whose names contain the
 * route-map package string. It creates an instance of each as a RouterMapCallback and lets each
 * fill the shared key-to-class map. call then looks up a key and invokes the declared method whose
 * QMethod key equals it. init must run before call, or every call returns null.
 */
package com.obdatix.lib.qtsrouterapi;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.Log;

import com.obdatix.lib.qtsrouterlib.annotation.QMethod;
import com.obdatix.lib.qtsrouterlib.callback.RouterMapCallback;

import dalvik.system.DexFile;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public final class QtsRMethod {
    /**
     * Filled only by initRouteMap and read by call.
     */
    private Map<String, Class> routeMap = new HashMap<String, Class>();

    private QtsRMethod() {
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM's class
     * initialization creates INSTANCE exactly once.
     */
    private static class InstanceHolder {
        private final static QtsRMethod INSTANCE = new QtsRMethod();
    }

    public static QtsRMethod getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Calling this again runs every callback's putMap into the same map.
     */
    public void init(Context context){
        initRouteMap(context);
    }

    /**
     * 添加 路由路径
     *
     * @param context
     */
    private void initRouteMap(Context context) {
        List<RouterMapCallback> mPageMapFactory = getRouteMapFactory(context);
        // Classes that could not be loaded or instantiated never reach this list, so size counts
        // only usable callbacks.
        int size = mPageMapFactory.size();
        for (int i = 0; i < size; i++) {

            RouterMapCallback countCallback = mPageMapFactory.get(i);
            countCallback.putMap(routeMap);
        }
        Log.i("","");
    }

    /**
     * 获取 com.obdatix.lib.router.map 下所有路由表类的实例
     *
     * @param context
     * @return
     */
    private List<RouterMapCallback> getRouteMapFactory(Context context) {
        List<RouterMapCallback> mPageMapFactoryList = new ArrayList<RouterMapCallback>();

        // The match is a substring test, so nested classes such as
        // com.obdatix.lib.router.map.Foo$1 are also returned.
        List<String> className = getClassName(context, "com.obdatix.lib.router.map");
        for (String name : className) {
            try {
                Class<?> aClass = Class.forName(name);
                // newInstance needs an accessible no-argument constructor; a class that fails to
                // load or construct is printed and skipped.
                mPageMapFactoryList.add((RouterMapCallback) aClass.newInstance());

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        return mPageMapFactoryList;
    }

    /**
     * 获取 dex 中类名包含指定包名的所有类名
     *
     * @param context
     * @param packageName
     * @return
     */
    public List<String> getClassName(Context context, String packageName) {
        List<String> classNameList = new ArrayList<String>();
        DexFile df = null;
        try {
            // getPackageCodePath gives the installed package file that DexFile opens to list class
            // names.
            String path = context.getPackageCodePath();
            df = new DexFile(path);
            for (Enumeration<String> iter = df.entries(); iter.hasMoreElements(); ) {
                String className = iter.nextElement();
                if (className.contains(packageName)) {
                    classNameList.add(className);
                }
            }
        } catch (IOException e) {
            // On a read failure the names gathered so far are returned, and the list may be empty.
            e.printStackTrace();
        } finally {
            if (df != null) {
                try {
                    df.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return classNameList;
    }

    @SuppressWarnings("unchecked")
    public <T> T call(String key, Object... params) {
        // The class comes from whichever RouterMapCallback registered this key.
        Class uriClass = routeMap.get(key);

        if (uriClass != null) {
            Method[] declaredMethods = uriClass.getDeclaredMethods();
            for (int i = 0; i < declaredMethods.length; i++) {
                Method declaredMethod = declaredMethods[i];

                QMethod qMethod = declaredMethod.getAnnotation(QMethod.class);
                if (qMethod != null) {
                    String value = qMethod.key();
                    if (key.equals(value)) {
                        try {
                            // The Class object is passed as the receiver, which Method.invoke
                            // ignores for static methods. The params array is spread as the
                            // arguments, and the first successful match's result is returned.
                            return (T) declaredMethod.invoke(uriClass, params);

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }

        // Reached when the key is unmapped, no annotated method has this key, or every matching
        // invocation threw.
        return null;
    }


}
