package com.obdatix.customer.me.entity;

import java.io.Serializable;

/**
 * Received from the server; the app reads none of its fields.
 */
public class TaskScoreEntity implements Serializable {
}
