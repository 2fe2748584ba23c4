package com.obdatix.common.control;

import java.io.Serializable;

public class SwitchInfoBean implements Serializable {
    private String switchType;
    private String switchValue;

    public String getSwitchType() {
        return switchType;
    }

    public String getSwitchValue() {
        return switchValue;
    }
}
