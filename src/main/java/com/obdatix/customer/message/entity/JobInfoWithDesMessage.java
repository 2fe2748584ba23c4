/*
 * Adds a jobDesc text and a tagList of strings to the inherited JobInfoMessage fields, and is
 * Serializable.
 */
package com.obdatix.customer.message.entity;

import android.support.annotation.Keep;

import com.quanovan.mobile.qtstim.modules.message.JobInfoMessage;

import java.io.Serializable;
import java.util.List;

/**
 * 带有简介的职位信息
 */
@Keep
public class JobInfoWithDesMessage extends JobInfoMessage implements Serializable {

    public String jobDesc;

    public List<String> tagList;


}
