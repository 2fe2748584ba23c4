/*
 * Serializable group of JumpEntity items with a title, an int location, an optional sub-list and
 * one standalone jumpResource entry.
 */
package com.obdatix.common.entity;

import android.support.annotation.Keep;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.List;

@Keep
public class JumpResource implements Serializable {

    public List<JumpEntity> resources;

    public List<JumpEntity> subResources;

    public String title;

    public int location;

    public JumpEntity jumpResource;

}
