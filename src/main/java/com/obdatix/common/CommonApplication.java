package com.obdatix.common;

public class CommonApplication  {
}
