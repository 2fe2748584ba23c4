/*
 * Copies a task's id, remaining count and logo into taskBaseId, quantity and logoUrl, and fixes
 * applyCnt, category and payType; an id of 0 leaves the bean unchanged.
 */
package com.obdatix.customer.task.util;

import com.obdatix.customer.task.entity.TaskBean;

public class ThirdTaskBeanUtil {

    public static void resetThirdTaskBean(TaskBean taskBean) {
        if (taskBean.id != 0) {
            taskBean.taskBaseId = taskBean.id;
            taskBean.quantity = taskBean.remain;
            taskBean.applyCnt = 0;
            taskBean.category = 1;
            taskBean.payType = 0;
            taskBean.logoUrl = taskBean.logo;
        }
    }
}
