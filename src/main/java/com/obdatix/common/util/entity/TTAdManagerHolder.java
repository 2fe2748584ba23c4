package com.obdatix.common.util.entity;

public class TTAdManagerHolder  {
}
