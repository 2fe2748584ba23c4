/*
 * Holds one step image as a URL, detail text and an int stepTitle.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TaskStepImageBean implements Serializable {
    public String imageUrl;
    public String stepDetail;
    public int stepTitle;

}
