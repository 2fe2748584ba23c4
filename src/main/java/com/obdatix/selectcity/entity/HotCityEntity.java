package com.obdatix.selectcity.entity;

import com.obdatix.common.entity.CityClass;

/**
 * A tag row of the city list: the located city (isLocationCity) or the hot cities, whose names
 * are joined by commas in the name.
 */
public class HotCityEntity extends CityClass {
    public boolean isLocationCity;
}
