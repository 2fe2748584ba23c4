package com.obdatix.common.entity;

import java.io.Serializable;

public class RegionTownsBean implements Serializable {
    public String townName;
}
