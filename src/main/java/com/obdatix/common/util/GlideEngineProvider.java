package com.obdatix.common.util;

public class GlideEngineProvider  {
}
