package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * The stores of a multi-store job.
 */
public class MultiStoreEntity implements Serializable {

}
