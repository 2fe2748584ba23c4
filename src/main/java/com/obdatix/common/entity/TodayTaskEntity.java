/*
 * Serializable response for today's task: one Sign, a list of ticket details, a total money
 * string, prompt, day number, status and a security-answer status, all reusing nested types from
 * NewPeopleRedPackageEntity. It uses the androidx Keep annotation while the other entities use the
 * support-library one.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TodayTaskEntity implements Serializable {

    public NewPeopleRedPackageEntity.Sign sign;
    public List<NewPeopleRedPackageEntity.TicketDetail> ticketDetailList;
    public String totalMoney;
    public String prompt;// 签到打开文案
    public int days;//第几天签到
    public int status;
    /**
     * TicketDetail and SecurityAnswerStatusVOBean are inner classes of NewPeopleRedPackageEntity,
     * so constructing them directly needs an instance of that class.
     */
    private NewPeopleRedPackageEntity.SecurityAnswerStatusVOBean securityAnswerStatusVO;


    public NewPeopleRedPackageEntity.SecurityAnswerStatusVOBean getSecurityAnswerStatusVO() {
        return securityAnswerStatusVO;
    }

    public void setSecurityAnswerStatusVO(NewPeopleRedPackageEntity.SecurityAnswerStatusVOBean securityAnswerStatusVO) {
        this.securityAnswerStatusVO = securityAnswerStatusVO;
    }

    //今日任务状态
    public static final int UNCOMPLETE_TASK = 0;//未完成
    public static final int COMPLETE_NOT_SIGN = 1;//完成未签到
    public static final int ALREADY_SIGN = 2;//已签到


}
