package com.obdatix.customer.task.entity;

import com.obdatix.disciplehttp.response.BaseResponse;

/**
 * The submit answer and the recommended tasks, zipped into one result.
 */
public class SubmitZipBaseResponse {
    public BaseResponse<SubmitResultResp> mSubmitResultBaseResponse;
    public BaseResponse<TaskListBean> mTaskListBeanBaseResponse;
}
