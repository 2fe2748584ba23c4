package com.obdatix.common.view;

public class MaxHeightScrollView extends android.widget.ScrollView {
}
