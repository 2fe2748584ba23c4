package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * Jobs of famous companies.
 */
public class MultiFamousJobEntity implements Serializable {

}
