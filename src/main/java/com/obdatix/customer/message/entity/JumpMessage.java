package com.obdatix.customer.message.entity;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import java.io.Serializable;

/** Payload of the chat's small-task, link and image cards (types 108-111): what they show and where a tap jumps. */
public class JumpMessage extends BaseJumpEntity implements Serializable {
    public String title;
    public String salaryDesc;
    public String image;
}
