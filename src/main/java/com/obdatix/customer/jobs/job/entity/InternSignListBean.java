package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A page of internship applications.
 */
public class InternSignListBean implements Serializable {

}
