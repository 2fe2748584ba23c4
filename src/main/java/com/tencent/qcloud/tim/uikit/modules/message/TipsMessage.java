package com.tencent.qcloud.tim.uikit.modules.message;

import java.io.Serializable;

/** Payload of the tip line (type 1005). */
public class TipsMessage implements Serializable {
    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
