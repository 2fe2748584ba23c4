package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * The home tab's resource blocks.
 */
public class AtHomeInfoResp implements Serializable {

}
