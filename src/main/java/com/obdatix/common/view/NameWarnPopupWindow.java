package com.obdatix.common.view;

public class NameWarnPopupWindow extends android.widget.PopupWindow {
}
