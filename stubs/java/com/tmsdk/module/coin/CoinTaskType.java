// Stand-in for the TMSDK (Tencent coin-task and ad SDK) group of coin tasks of one type, which can't be had.
package com.tmsdk.module.coin;

import java.util.ArrayList;

public class CoinTaskType {
    public int task_type;
    public ArrayList<CoinTask> coinTasks = new ArrayList<>();
}
