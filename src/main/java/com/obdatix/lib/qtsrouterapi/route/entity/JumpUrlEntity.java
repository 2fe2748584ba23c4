package com.obdatix.lib.qtsrouterapi.route.entity;

import java.io.Serializable;

/**
 * One entry of the jump map: a jump key and its '|'-separated targets (route paths, activity
 * class names or custom types).
 */
public class JumpUrlEntity implements Serializable {
    public String jumpKey;
    public String targetUrl;
}
