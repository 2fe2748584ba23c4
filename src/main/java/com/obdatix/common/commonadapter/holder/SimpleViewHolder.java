package com.obdatix.common.commonadapter.holder;

public class SimpleViewHolder  {
}
