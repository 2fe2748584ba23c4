package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * Result of a batch sign-up.
 */
public class BatchApplyBean implements Serializable {

}
