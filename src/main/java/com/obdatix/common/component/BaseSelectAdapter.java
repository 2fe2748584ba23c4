package com.obdatix.common.component;

public class BaseSelectAdapter  {
}
