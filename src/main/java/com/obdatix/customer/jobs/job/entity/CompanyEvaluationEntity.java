package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * The employer's evaluation summary.
 */
public class CompanyEvaluationEntity implements Serializable {

}
