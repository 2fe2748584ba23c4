package com.obdatix.common.view;

public class SelectDayPop extends android.widget.PopupWindow {
}
