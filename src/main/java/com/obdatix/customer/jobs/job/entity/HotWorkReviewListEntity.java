package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * Reviews of hot jobs.
 */
public class HotWorkReviewListEntity implements Serializable {

}
