package com.obdatix.customer.message.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 位置信息对应的消息实体
 */
@Keep
public class LocationMessage implements Serializable {
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;
    /**
     * 位置标题
     */
    public String title;
    /**
     * 位置详情
     */
    public String subtitle;

}
