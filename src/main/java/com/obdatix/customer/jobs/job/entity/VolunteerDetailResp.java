package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A volunteer's detail.
 */
public class VolunteerDetailResp implements Serializable {

}
