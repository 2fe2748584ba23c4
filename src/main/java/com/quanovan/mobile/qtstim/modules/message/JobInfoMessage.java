package com.quanovan.mobile.qtstim.modules.message;

import java.io.Serializable;

/** Payload of a job card (types 105 and 109). */
public class JobInfoMessage implements Serializable {
    private long partJobId;
    private String title;
    private String salary;
    private String address;
    private double latitude;
    private double longitude;

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Amount and unit, as "150/天". */
    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
