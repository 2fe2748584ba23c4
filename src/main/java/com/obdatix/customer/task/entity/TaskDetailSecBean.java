/*
 * Carries the detail of one task together with the caller's application to it, as plain public
 * fields plus status and pay-type constants and a debug toString. Nested lists hold step, tip,
 * question and proof-step entries. @Keep keeps the class and its members from being stripped or
 * renamed by code shrinking. Java serialization of an instance succeeds only if every non-null
 * nested object is serializable as well.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.List;

@Keep
public class TaskDetailSecBean implements Serializable {

    /**
     * Status codes are not declared in numeric order. Sorted by value they run 0, 10, 20, 30, 50,
     * 100, so STATUS_CANCELED falls between STATUS_UNAPPLY and STATUS_UNPASS in any ordering by
     * number.
     */
    public static final int STATUS_UNAPPLY = 0;
    public static final int STATUS_UNPASS = 20;
    public static final int STATUS_UNSUBMIT = 30;
    public static final int STATUS_SUBMITED = 50;
    public static final int STATUS_FINISHED = 100;
    public static final int STATUS_CANCELED = 10;

    /**
     * These codes reuse 0 to 2, so 0 here equals STATUS_UNAPPLY and the two groups cannot be told
     * apart by value alone.
     */
    public static final int TASK_STATUS_NOT_PASS_APPEAL_FIRST = 0;
    public static final int TASK_STATUS_NOT_PASS_APPEALING = 1;
    public static final int TASK_STATUS_NOT_PASS_APPEAL_EXPIRED = 2;

    /**
     * An unset payType stays 0, the same value as TYPE_PAY_MONEY.
     */
    public static final int TYPE_PAY_MONEY = 0;
    public static final int TYPE_PAY_BEANS = 1;

    public int applyCnt;
    public int auditType;
    public String auditTypeChar;
    public String externalUrl;
    public String logoUrl;
    public long taskBaseId;
    public long taskApplyId;
    public String name;
    public String price;
    public int quantity;
    public String shareUrl;
    public String miniAppShare;
    public int payType;
    public String score;
    /**
     * Left unset, status is 0, the same value as STATUS_UNAPPLY.
     */
    public int status;
    public String statusName;
    public String taskDesc;
    public String remark;
    public String taskName;
    public String taskApplyTitle;
    public String taskApplyDescNew;
    public int submitCountdown;
    public int auditCountdown;
    public int applyStatus;
    public List<TaskStepBean> condition;
    public List<TagBean> tips;
    public String background;
    public String submitTypeSecond;
    public int category;
    public long appealCountdown;
    public JumpEntity midApplet;
    public boolean shareSwitch;
    public int playTime;
    public long remainSubmitTime;//审核任务提醒完成时间（ms）

    public List<TaskStepEntity> taskStep;

    public List<QuestionBean> questions;
    public List<TaskStepBean> steps;
    public String appletName;
    public String appletDesc;
    public String appletTips;
    public String midAppId;

    public String canReceiveTickets; //希望收到的福利
    public String ticketMoney;//福利金钱大小
    public String ticketMaxMsg;//最大金钱
    public long ticketNumber;//多少人已领取
    public int appealStatus;//申诉状态
    public String onlineStart;
    public String onlineEnd;


    @Override
    public String toString() {
        // Prints only some of the fields, and null strings appear as null. The lists go through
        // List.toString, which renders each TaskStepBean with its own toString and each TagBean as
        // class name plus hash, since TagBean has no override.
        return "TaskDetailBean{" +
                "applyCnt=" + applyCnt +
                ", auditType=" + auditType +
                ", auditTypeChar='" + auditTypeChar + '\'' +
                ", externalUrl='" + externalUrl + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", taskBaseId=" + taskBaseId +
                ", taskApplyId=" + taskApplyId +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", quantity=" + quantity +
                ", shareSwitch=" + shareSwitch +
                ", shareUrl='" + shareUrl + '\'' +
                ", miniAppShare='" + miniAppShare + '\'' +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                ", taskDesc='" + taskDesc + '\'' +
                ", steps=" + steps +
                ", remark='" + remark + '\'' +
                ", taskName='" + taskName + '\'' +
                ", taskApplyTitle='" + taskApplyTitle + '\'' +
                ", taskApplyDescNew='" + taskApplyDescNew + '\'' +
                ", submitCountdown=" + submitCountdown +
                ", auditCountdown=" + auditCountdown +
                ", condition=" + condition +
                ", tips='" + tips + '\'' +
                '}';
    }

    public static class TagBean implements Serializable {
        public String title;
    }
}
