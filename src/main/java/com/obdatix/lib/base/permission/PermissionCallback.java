/*
 * Receives a permission request's outcome: granted, or denied with the permission names.
 */
package com.obdatix.lib.base.permission;

import java.util.List;

public interface PermissionCallback{
    void onGranted();
    void onDenied(List<String> permission);
}
