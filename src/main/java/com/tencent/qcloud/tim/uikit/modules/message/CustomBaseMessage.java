package com.tencent.qcloud.tim.uikit.modules.message;

import java.io.Serializable;

/**
 * The envelope of the app's custom IM messages: {"type": code, "data": {...}}, the codes in MessageConstant.Type.
 */
public class CustomBaseMessage implements Serializable {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
