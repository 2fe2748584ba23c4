package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Answer of the double-reward guide query. Only its presence is read; the video part is handed on
 * unchanged by the full-screen ad manager.
 */
@Keep
public class DoubleGuideEntity implements Serializable {

    @Keep
    public static class VideoVO implements Serializable {
    }
}
