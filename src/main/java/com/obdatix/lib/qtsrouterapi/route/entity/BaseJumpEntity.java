package com.obdatix.lib.qtsrouterapi.route.entity;

import java.io.Serializable;

/**
 * A jump as the server describes it: the key of the jump map, its parameters (a JSON array of
 * JumpParamEntity; jumpParam overrides param) and the picture to share.
 */
public class BaseJumpEntity implements Serializable {
    public String jumpKey;
    public String param;
    public String jumpParam;
    public String shareImage;
}
