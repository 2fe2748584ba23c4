package com.obdatix.common.commonadapter.base;

public class BaseAdapter  {
}
