package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A famous brand shown on a job's detail.
 */
public class CompanyBrandEntity implements Serializable {

}
