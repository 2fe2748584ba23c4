package com.obdatix.common.entity;

import java.io.Serializable;

public class RegionTownsBean implements Serializable {
    public int townId;
    public String townName;
}
