package com.obdatix.common.component;

public class SelectPhotoLayout extends android.widget.LinearLayout {
}
