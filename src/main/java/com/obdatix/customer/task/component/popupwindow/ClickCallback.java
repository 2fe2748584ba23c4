package com.obdatix.customer.task.component.popupwindow;

/**
 * Single-method callback that hands the receiver one boolean, isSure.
 */
public interface ClickCallback {
    void clickCallback(boolean isSure);
}
