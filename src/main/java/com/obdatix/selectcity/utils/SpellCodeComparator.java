/*
 * Orders cities by the natural String order of their spell codes; a null spell code throws.
 */
package com.obdatix.selectcity.utils;

import com.obdatix.common.entity.CityClass;

import java.util.Comparator;

public class SpellCodeComparator implements Comparator<CityClass> {
    @Override
    public int compare(CityClass cityClass, CityClass t1) {
        return cityClass.getSpellCode().compareTo(t1.getSpellCode());
    }
}
