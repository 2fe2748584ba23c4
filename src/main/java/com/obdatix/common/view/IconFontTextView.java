package com.obdatix.common.view;

public class IconFontTextView extends android.support.v7.widget.AppCompatTextView {
}
