package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * The evaluation of an application's job.
 */
public class PartJobEvaluationBasic implements Serializable {

}
