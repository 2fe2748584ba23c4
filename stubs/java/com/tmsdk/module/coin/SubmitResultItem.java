// Stand-in for the TMSDK (Tencent coin-task and ad SDK) result of one submitted task, which can't be had.
package com.tmsdk.module.coin;

public class SubmitResultItem {
    public int errorCode;
}
