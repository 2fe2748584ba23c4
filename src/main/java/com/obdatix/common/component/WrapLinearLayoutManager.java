package com.obdatix.common.component;

public class WrapLinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {
}
