package com.obdatix.customer.me.entity;

import java.util.ArrayList;

/**
 * The three tag groups of accountCenter/userTag/list/tag.
 */
public class LabelMode {
    public ArrayList<UserTagVos> CHARACTER_TAG;
    public ArrayList<UserTagVos> SKILL_TAG;
    public ArrayList<UserTagVos> FIGURE_TAG;
}
