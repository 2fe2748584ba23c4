package com.obdatix.common.component;

public class QTabLayout extends android.support.design.widget.TabLayout {
}
