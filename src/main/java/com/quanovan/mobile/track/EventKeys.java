/*
 * Defines public string constants that name keys: path and event-type keys, keys for the view
 * itself, its parent, context, item and data path, and keys for page name and business data.
 */
package com.quanovan.mobile.track;

public class EventKeys {
    public static final String keyViewPath = "viewPath";
    public static final String keySubPath = "subPath";
    public static final String keyEventType = "eventType";

    public static final String keySelf = "this";
    public static final String keyParent = "parent";
    public static final String keyContext = "context";
    public static final String keyItem = "item";
    public static final String keyDataPath = "dataPath";

    public static final String keyPageName = "pageName";

    public static final String keyBusinessData = "businessData";
}
