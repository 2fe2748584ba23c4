/*
 * Serializable detail payload for one task, as loaded by TaskDetailPresenter2.getNetData. It holds
 * ids, counts, price and score strings, countdowns, lists of steps, results, conditions, example
 * images and tags, and share and ticket-share data. The presenter keeps it as its current detail
 * and takes taskBaseId from it. It also reads externalUrl for the outside link and ticketShareVO
 * for sharing.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TaskDetailBean implements Serializable {
    public int applyCnt;
    public int auditType; //审核方式
    public int quantity;  //剩余数量
    public int status;
    public int payType; //支付方式
    public long ticketNumber; //是否是大赏任务
    public long submitCountdown;
    public long auditCountdown;
    public long appealCountdown;
    public String auditTypeChar;
    public String externalUrl;  //第三方跳转url
    public String logoUrl;
    public String name;
    public String price;
    public String remark;
    public String taskDesc;
    public String taskName;
    public String taskApplyTitle;
    public String taskApplyDescNew;
    public String tips;
    public long taskApplyId;
    public long taskBaseId;
    /**
     * step, taskResults and condition all use TaskStepBean as their element type; of the three,
     * only step and condition appear in toString.
     */
    public List<TaskStepBean> step;
    public List<TaskStepBean> taskResults;
    public List<PhotoBean> exampleImgList;
    public List<TaskStepBean> condition;
    /**
     * Reuses the nested TagBean of TaskDetailSecBean rather than a tag type of its own.
     */
    public List<TaskDetailSecBean.TagBean> tags;
    public String shareUrl;// 分享url
    public String miniAppShare;// 分享数据
    public String statusName;
    public String statusDesc;
    public String score;//积分
    public boolean reApply;
    public boolean reCommit;
    public String submitTypeSecond;//提交方式 不用打码
    public boolean shareSwitch; // 是否展示分享图标
    public String ticketMsg; //大赏申请时提交时间提示
    public String ticketMsgNew; // 大赏申请时提交时间提示new
    /**
     * Read by showShare; when it is null, the presenter shows a failure toast instead of opening
     * the share panel.
     */
    public TicketShareVO ticketShareVO; // 大赏分享
    /**
     * Labels the step list as steps, and leaves out score, tags, images, results, the reApply and
     * reCommit flags and all ticket fields; lists print through their own toString.
     */
    @Override
    public String toString() {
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
                ", steps=" + step +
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
}
