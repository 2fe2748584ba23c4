package com.obdatix.customer.task.component.popupwindow;

/**
 * Single-method callback that hands the receiver one boolean, the popup's isExclusive.
 */
public interface ClickCallback {
    void clickCallback(boolean isExclusive);
}
