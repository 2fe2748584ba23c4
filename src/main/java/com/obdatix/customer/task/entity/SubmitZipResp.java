/*
 * Pairs a SubmitResultResp with a TaskListBean so both travel as one Serializable value; the
 * references are set once in the constructor and only read afterwards.
 */
package com.obdatix.customer.task.entity;

import java.io.Serializable;

public class SubmitZipResp implements Serializable {
    /**
     * Serializing this object also writes both references, so their types must be Serializable for
     * the write to succeed.
     */
    private SubmitResultResp mSubmitResultResp;
    private TaskListBean mTaskListBean;
    public SubmitZipResp(SubmitResultResp mSubmitResultResp, TaskListBean mTaskListBean){
        this.mSubmitResultResp=mSubmitResultResp;
        this.mTaskListBean=mTaskListBean;
    }

    public SubmitResultResp getSubmitResultResp(){
        return mSubmitResultResp;
    }

    public TaskListBean getTaskListBean(){
        return mTaskListBean;
    }
}
