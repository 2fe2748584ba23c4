package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * The position of an internship.
 */
public class JobTitle implements Serializable {

}
