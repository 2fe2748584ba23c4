package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * An internship's detail.
 */
public class PracticeDetailMode implements Serializable {

}
