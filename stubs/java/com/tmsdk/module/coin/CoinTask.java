// Stand-in for the TMSDK (Tencent coin-task and ad SDK) coin task, which can't be had.
package com.tmsdk.module.coin;

public class CoinTask {
    public int task_type;
    public String order_id;
}
