/*
 * Groups the task screen's presenter and view interfaces, both empty and both extending the base
 * MVP types.
 */
package com.obdatix.customer.task.contract

import com.obdatix.lib.base.mvp.BasePresenter2
import com.obdatix.lib.base.mvp.MvpView

class TaskContract {
    //任务合约类

    interface TaskPresenter : BasePresenter2 {
        //任务Presenter
    }

    interface TaskView : MvpView<TaskPresenter> {
        //任务View
    }
}
