package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.util.List;

/**
 * One guide step of the Alipay red-packet task with its images.
 */
@Keep
public class ZfbRedImageBean {
    public String title;
    public List<String> imgList;
}
