package com.obdatix.common.component.wheel.adapter;

public class ArrayWheelAdapter  {
}
