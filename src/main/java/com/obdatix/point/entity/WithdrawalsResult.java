package com.obdatix.point.entity;

/** The answer to a withdrawal request; its presence means the request was taken. */
public class WithdrawalsResult {
}
