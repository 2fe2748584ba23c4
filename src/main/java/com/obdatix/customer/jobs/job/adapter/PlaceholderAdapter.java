/*
 * Empty class with no members or behaviour.
 */
package com.obdatix.customer.jobs.job.adapter;

public class PlaceholderAdapter {
}
