package com.obdatix.common.jsbridge.bean;

import java.io.Serializable;

public class RefreshBean implements Serializable {
    public boolean refresh;
}
