package com.obdatix.customer.jobs.job.entity;

/**
 * The employer on an application: the same fields as the employer of a job.
 */
public class CompanyMode extends CompanyEntity {
}
