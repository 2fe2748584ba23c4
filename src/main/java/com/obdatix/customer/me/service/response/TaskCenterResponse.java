/*
 * Holds the everyDayTask list of TaskEntity items; @Keep protects it from shrinking.
 */
package com.obdatix.customer.me.service.response;

import android.support.annotation.Keep;

import com.obdatix.customer.me.entity.TaskEntity;

import java.util.List;

@Keep
public class TaskCenterResponse {

    public List<TaskEntity> everyDayTask;

}
