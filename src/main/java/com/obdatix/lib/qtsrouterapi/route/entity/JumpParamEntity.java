package com.obdatix.lib.qtsrouterapi.route.entity;

import java.io.Serializable;

/**
 * One parameter of a jump.
 */
public class JumpParamEntity implements Serializable {
    public String key;
    public String value;
}
