/*
 * Mutable holder for one task's values. It has plain getter and setter pairs and no logic. label,
 * title, subtitle and remark start as empty strings, and the numbers and enabled start at their
 * zero defaults.
 */
package com.drabevia.sdk.mdsdk;

import java.util.ArrayList;

public class TaskInfo {
	private String name;
	private String label = "";
	private boolean enabled;
	private int count;
	/**
	 * This stays null until setItems is called. getItems returns the same list object, so changes
	 * made by a caller show up here.
	 */
	private ArrayList<String> items;
	private double ratio;
	private String title = "";
	private String subtitle = "";
	private String remark = "";
	private long timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
