package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

/**
 * Unlike the sibling beans, this class is not Serializable, so it cannot be passed as a
 * Serializable extra.
 */
@Keep
public class TaskTotalBean {


    /**
     * taskIng : 1
     * ticketIng : 2
     * taskNumber : 3
     * goodsId : 5555
     * duibaUrl : aaaaaaa
     * duibaUrl2 : bbbbbbb
     */

    public String taskIng; // 进行中的任务
    /**
     * taskIng and ticketIng are strings, while taskNumber is an int.
     */
    public String ticketIng; // 进行中的福利
    public int taskNumber; // 剩余的保障险
    public long goodsId;
    public String duibaUrl;
    public String duibaUrl2;


}
