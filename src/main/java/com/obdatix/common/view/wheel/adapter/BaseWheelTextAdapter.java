package com.obdatix.common.view.wheel.adapter;

public class BaseWheelTextAdapter  {
}
