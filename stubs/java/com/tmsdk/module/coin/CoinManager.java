// Stand-in for the TMSDK (Tencent coin-task and ad SDK) coin manager, which can't be had: it hands each account one
// app-download task (103) and one video task (104), and accepts each open order once.
package com.tmsdk.module.coin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CoinManager {
    /** The order ids handed out and not yet submitted. */
    private final Set<String> open = new HashSet<>();
    private int orders;

    /** 0 and the task types in {@code result}, or -1 without an account. */
    public synchronized int GetTasks(CoinRequestInfo info, Object filter, ArrayList<CoinTaskType> result) {
        if (info == null || info.accountId == null) {
            return -1;
        }
        for (int type : new int[]{103, 104}) {
            CoinTask task = new CoinTask();
            task.task_type = type;
            task.order_id = info.accountId + "-" + (++orders);
            open.add(task.order_id);
            CoinTaskType taskType = new CoinTaskType();
            taskType.task_type = type;
            taskType.coinTasks.add(task);
            result.add(taskType);
        }
        return 0;
    }

    /** 0 with one item per task: errorCode 0 for an open order, 1 for one unknown or already submitted. */
    public synchronized int SubmitBatchTask(CoinRequestInfo info, ArrayList<CoinTask> tasks, ArrayList<SubmitResultItem> result) {
        for (CoinTask task : tasks) {
            SubmitResultItem item = new SubmitResultItem();
            item.errorCode = open.remove(task.order_id) ? 0 : 1;
            result.add(item);
        }
        return 0;
    }
}
