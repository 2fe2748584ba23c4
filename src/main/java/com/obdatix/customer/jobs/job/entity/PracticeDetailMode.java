package com.obdatix.customer.jobs.job.entity;

/**
 * An internship's detail: the fields of an internship in the list.
 */
public class PracticeDetailMode extends PracticesMode {
}
