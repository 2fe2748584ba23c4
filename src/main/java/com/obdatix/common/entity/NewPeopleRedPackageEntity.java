/*
 * Serializable response model for a day-by-day sign-in flow: a list of Sign entries, ticket
 * details, prompt text, the day number, a status code and a security-answer status. Sign is a
 * static nested class, while SecurityAnswerStatusVOBean, TicketDetail and Task are inner classes,
 * so building one of those by hand needs an enclosing NewPeopleRedPackageEntity instance.
 * TodayTaskEntity reuses these nested types.
 */
package com.obdatix.common.entity;

import android.support.annotation.Keep;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import java.io.Serializable;
import java.util.List;

@Keep
public class NewPeopleRedPackageEntity implements Serializable {

    /**
     * Named codes 0, 1 and 2; TodayTaskEntity declares the same three names with the same values,
     * so a change here should be mirrored there.
     */
    public static final int UNCOMPLETE_TASK = 0;
    public static final int COMPLETE_NOT_SIGN = 1;
    public static final int ALREADY_SIGN = 2;

    public List<Sign> sign;
    public List<TicketDetail> ticketDetailList;
    public String prompt;// 签到打开文案
    public int days;//第几天签到
    public int status;
    /**
     * Unlike the public fields around it, this one is private and reached only through its getter
     * and setter.
     */
    private SecurityAnswerStatusVOBean securityAnswerStatusVO;

    public SecurityAnswerStatusVOBean getSecurityAnswerStatusVO() {
        return securityAnswerStatusVO;
    }

    public void setSecurityAnswerStatusVO(SecurityAnswerStatusVOBean securityAnswerStatusVO) {
        this.securityAnswerStatusVO = securityAnswerStatusVO;
    }

    @Keep
    public class SecurityAnswerStatusVOBean implements Serializable {

        /**
         * show : true
         * score : 200
         * passed : true
         */

        public boolean show;
        public int score;
        public boolean passed;//是否打开了,true:已开，false：未开

    }

    @Keep
    public class TicketDetail implements Serializable {
        public int detailId;
        public int checkStatus;
        public int taskScope;
        public int status;// 是否有使用过；0：未使用，1：已使用，2：已退款，3：已撤消
        public int taskId;
        public String name; // xxx先生/女士 个人
        public String mobile;
        public int increase;
        public int channelId;
        public int ticketId;
        public int userId;
        public String taskName;
        public String providePlanName;
        public String payTime;
        public int channel;
        public String useTime;
        public String taskDetail;
        public String ticketName;//（如果没填就显示XXX佣金）
        public String ticketStartTime;
        public String ticketEndTime;
        /**
         * Held as a String here, while TicketDetailBean keeps money and moneyLimit as doubles, so
         * values move between the two only by parsing or formatting.
         */
        public String money; //  金额
        public int hasLimit;//   0 无限制 ， 1 有限制
        public int moneyLimit; // 		0    限制金额
        public int accountId; // 	产生该佣金的用户id
    }

    @Keep
    public static class Sign implements Serializable {
        public static final int SIGN_STATUS_TASK_UNCOMPLETE_UNOPEN = 0;//任务未完成
        public static final int SIGN_STATUS_TASK_COMPLETED_UNOPEN = 1;//完成任务未打开
        public static final int SIGN_STATUS_TASK_COMPLETED_OPEN = 2;//完成任务，已打开
        public static final int SIGN_STATUS_TASK_PENDING = 3;   //任务状态是待审核中
        public static final int SIGN_TYPE_RED_PACKAGE = 0;
        public static final int SIGN_TYPE_TURN_TABLE = 1;

        /**
         * Expected to be one of the four SIGN_STATUS codes, 0 to 3, and type one of the two
         * SIGN_TYPE codes; nothing here checks either range.
         */
        public int status;//对应上面的状态
        public String prompt;//现金红包文案
        public int type;// SIGN_TYPE_RED_PACKAGE:现金红包; SIGN_TYPE_TURN_TABLE:转盘
        public String money;// type为现金红包才有，money
        public Task task;
        public String raffleLink;//转盘地址

    }

    /**
     * Extends BaseJumpEntity, so a task inherits whatever that class holds alongside its own
     * title, description, money and button text.
     */
    @Keep
    public class Task extends BaseJumpEntity {
        public String title;// 如果为null就不显示

        public String taskDesc;// 描述
        public String money;//  ￡5
        public String btn;//领取奖励


    }
}
