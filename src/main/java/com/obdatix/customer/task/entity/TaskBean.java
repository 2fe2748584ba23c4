/*
 * Serializable list item for one task. It holds ids, display text, price and reward, countdowns,
 * ticket data, status codes, jump targets and an optional ad payload, all as public fields. The
 * same type fills the task lists in NewTaskHomeBean sections, and toString prints only a subset of
 * the fields for logging.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import com.drabevia.sdk.mdsdk.common.AdData;

import java.io.Serializable;

@Keep
public class TaskBean implements Serializable {
    public long taskBaseId;//公共任务id
    public long taskApplyId;// 该用户该公共任务的申请id
    public int position;// 任务列表中的位置，领取任务后需要根据位置刷新UI
    public String logo;
    public String logoUrl;
    public String name;
    /**
     * Kept as a String, like score, so it must be parsed before any arithmetic.
     */
    public String price;
    public String score; // 青豆 reward, shown for payType 1
    public int duration; // trial seconds of a mini-program task
    public int quantity;
    public int applyCnt;  // 任务总份数
    public String taskName;
    public int id;    //任务id(当为明道时，是请求明道的参数taskId)
    public String description;
    public String guide;    //任务描述
    public String salaryDesc;
    public int remain;
    public int status;
    public long auditCountdown;
    public long appealCountdown;
    public long submitCountdown;
    public long remainSubmitTime;
    public int category;//任务类型，0集市任务,1第三方，2明道
    public long accountId;
    public int payType; //支付方式
    /**
     * Optional ad payload; because the field is not transient, serializing a TaskBean only
     * succeeds if AdData is Serializable too.
     */
    public AdData adData;
    public int ticketModel;
    public long ticketNumber;
    public double ticketMoney;
    public String ticketMaxMsg;//大赏额度提示
    public boolean ticketWarn;  // 大赏提示框
    public long remindTime; // 大赏提醒
    public boolean finish;//任务是否完成
    public int appealStatus;//申诉状态	 0 :无 1：正在申诉1已申诉2耗时待申诉
    public int applyStatus;//是否可以重复申请1 正常领取  2只能申请一次 3不能申请且已申请
    public int jumpType;//任务跳转形式

    public String appId;

    public String jumpUrl;// 跳转链接
    public String miniProgramId;
    public String miniAppId; //  小程序跳转id
    /**
     * Nested Classify implements Serializable for the same reason: it is a non-transient field of
     * a serialized bean.
     */
    public Classify classify;

    public MorrowTicketVO morrowTicket;

    public static class Classify implements Serializable {
        public int taskClassifyId;
        public String name;
        public String logo;
    }


    /**
     * Prints twelve of the fields: ids, names, price, counts, position, two countdowns and status.
     * Ticket, jump, ad and appeal fields never appear in the output. On a fresh instance, strings
     * print as 'null' and numbers as 0, for example name='null', status=0.
     */
    @Override
    public String toString() {
        return "TaskBean{" +
                "applyCnt=" + applyCnt +
                ", logoUrl='" + logoUrl + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", quantity=" + quantity +
                ", taskBaseId=" + taskBaseId +
                ", position=" + position +
                ", taskApplyId=" + taskApplyId +
                ", taskName='" + taskName + '\'' +
                ", auditCountdown=" + auditCountdown +
                ", submitCountdown=" + submitCountdown +
                ", status=" + status +
                '}';
    }
}
