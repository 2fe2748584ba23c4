package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A volunteer diary's state.
 */
public class DiaryStatusResp implements Serializable {

}
