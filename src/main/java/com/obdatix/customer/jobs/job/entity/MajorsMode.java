package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A major an internship prefers.
 */
public class MajorsMode implements Serializable {

}
