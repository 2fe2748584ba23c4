package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.job.entity.TodayResp;
import java.io.Serializable;
import java.util.List;

/**
 * The home tab's blocks: guide banners, resource icons, new-user channel, today's jobs and perfect-job cards.
 */
public class AtHomeInfoResp implements Serializable {
    private List<JumpEntity> guides;
    private List<JumpEntity> dfk;
    private List<JumpEntity> channel;
    private TodayResp home;
    private List<JumpEntity> perfectList;

    public List<JumpEntity> getGuides() {
        return guides;
    }

    public List<JumpEntity> getDfk() {
        return dfk;
    }

    public List<JumpEntity> getChannel() {
        return channel;
    }

    public TodayResp getHome() {
        return home;
    }

    public List<JumpEntity> getPerfectList() {
        return perfectList;
    }

    public void setPerfectList(List<JumpEntity> perfectList) {
        this.perfectList = perfectList;
    }
}
