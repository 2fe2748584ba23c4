/*
 * Holds two long position ids set at construction and a page_args string that starts empty.
 */
package com.obdatix.common.entity;

import android.support.annotation.Keep;

@Keep
public class TrackPositionIdEntity {

    public TrackPositionIdEntity(long positionFir, long positionSec) {
        this.positionFir = positionFir;
        this.positionSec = positionSec;
    }

    public String page_args  = "";
    public long positionFir;
    public long positionSec;
}
