/*
 * Holds one page of TaskBean results with its paging counters and an isEnd flag. toString shows
 * the counters and the results, rendered through List.toString.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TaskListBean implements Serializable {


    public int pageNum; // 当前页面索引
    public int pageSize; // 每页大小
    public int totalCount; // 总大小
    public List<TaskBean> results; // 返回数据集
    public boolean isEnd;

    @Override
    public String toString() {
        return "TaskListBean{" +
                "pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", totalCount=" + totalCount +
                ", results=" + results +
                '}';
    }
}
