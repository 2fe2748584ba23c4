package com.obdatix.lib.qtsrouterlib.callback;

import java.util.Map;

/**
 * A route table: puts its keys and the classes that hold their QMethods into the map.
 */
public interface RouterMapCallback {
    void putMap(Map<String, Class> map);
}
