package com.obdatix.common.util.switchEnv;

public class ShakeUtils  {
}
