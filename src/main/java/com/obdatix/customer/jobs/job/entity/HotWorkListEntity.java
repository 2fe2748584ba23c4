package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * Hot jobs.
 */
public class HotWorkListEntity implements Serializable {

}
