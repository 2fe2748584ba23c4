/*
 * Declares an ARouter provider service that checks, for a host activity, whether a task is
 * finished and reports the result through a TaskActionListener.
 */
package com.obdatix.customer.task.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obdatix.customer.task.api.TaskActionListener;

public interface ITaskProvider extends IProvider {
    /**
     * 校验任务完成状态
     *
     * @param activity           宿主
     * @param taskActionListener 回调
     */
    void checkFinishStatus(Activity activity, TaskActionListener taskActionListener);
}
