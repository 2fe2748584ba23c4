package com.quanovan.qtracker.entity;

import java.util.List;

/**
 * The body of an upload to the tracker's host: the events sent together.
 */
public class CommonParamEntity {
    public List<EventEntity> eventList;
}
