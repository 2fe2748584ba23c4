package com.obdatix.customer.jobs.job.entity;

import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Jobs recommended beside a sign-up.
 */
public class PartJobRecommend implements Serializable {
    public List<WorkDetailEntity> partJobRecommendList;
}
