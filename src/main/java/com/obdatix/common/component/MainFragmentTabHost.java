package com.obdatix.common.component;

public class MainFragmentTabHost extends android.support.v4.app.FragmentTabHost {
}
