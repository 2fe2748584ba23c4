package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * The resume state after a sign-up.
 */
public class SignSuccessResumeEntity implements Serializable {

}
