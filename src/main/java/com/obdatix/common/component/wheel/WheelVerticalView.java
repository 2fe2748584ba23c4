package com.obdatix.common.component.wheel;

public class WheelVerticalView extends android.view.View {
}
