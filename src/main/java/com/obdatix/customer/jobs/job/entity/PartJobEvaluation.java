package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A job's evaluation.
 */
public class PartJobEvaluation implements Serializable {

}
