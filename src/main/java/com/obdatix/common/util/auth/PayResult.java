package com.obdatix.common.util.auth;

public class PayResult  {
}
