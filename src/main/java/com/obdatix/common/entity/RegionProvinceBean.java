package com.obdatix.common.entity;

import java.io.Serializable;
import java.util.List;

public class RegionProvinceBean implements Serializable {
    public String provinceName;
    public List<RegionTownsBean> towns;
}
