package com.obdatix.common.entity;

import java.io.Serializable;

public class IMAccount implements Serializable {
    public String tengxunId;
}
