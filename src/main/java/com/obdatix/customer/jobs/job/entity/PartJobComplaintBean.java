package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A job complaint.
 */
public class PartJobComplaintBean implements Serializable {

}
