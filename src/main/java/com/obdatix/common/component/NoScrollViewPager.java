package com.obdatix.common.component;

public class NoScrollViewPager extends android.support.v4.view.ViewPager {
}
