/*
 * Reads a field value by name through reflection, searching the object's own class first and then
 * each superclass, stopping before Object.
 */
package com.quanovan.mobile.tracking.util;

import java.lang.reflect.Field;

public class ReflectUtil {
    /**
     * 通过反射获取对象属性值，沿父类向上查找
     * **/
    public static Object getObjAttr(String attr,Object obj) {
        Object result = null;
        boolean flag = false;
        // A null obj throws here.
        Class<?> cls = obj.getClass();
        // Object declares no fields worth searching, so the walk stops before reaching it.
        while (cls != null && !cls.getName().toLowerCase().equals("java.lang.object")) {
            Field[] fields = cls.getDeclaredFields();
            for(Field field:fields)
               if(field.getName().equals(attr)){
                   flag = true;
                   try {
                       boolean isAccess = field.isAccessible();
                       // Private fields are opened only for the read and closed again afterwards
                       // when they were closed before.
                       if (!isAccess) {
                           field.setAccessible(true);
                       }
                       result  = field.get(obj);
                       if (!isAccess) {
                           field.setAccessible(false);
                       }
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
                   // This only leaves the for loop; flag is what ends the class walk.
                   break;
               }
            if (flag) {
                break;
            } else {
                cls = cls.getSuperclass();
            }
        }
        return result;
    }
}
