/*
 * Callback for the three ways a task action can end: complete, fail or close.
 */
package com.obdatix.customer.task.api;

public interface TaskActionListener {
    void onComplete();
    void onFail();
    void onClose();
}
