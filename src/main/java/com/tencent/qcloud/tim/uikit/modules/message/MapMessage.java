package com.tencent.qcloud.tim.uikit.modules.message;

import java.io.Serializable;

/** Payload of a location message (type 101). */
public class MapMessage implements Serializable {
    public double latitude;
    public double longitude;
    public String title;
    public String subtitle;
}
