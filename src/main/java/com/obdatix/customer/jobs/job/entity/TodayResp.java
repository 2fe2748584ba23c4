package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.route.entity.JumpEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Today's resources on the home feed.
 */
public class TodayResp implements Serializable {
    public List<JumpEntity> resources;
}
