package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * The employer of a job.
 */
public class CompanyEntity implements Serializable {
    private String logo;
    private String name;
    public boolean companyWhite;
    private boolean companyStar;
    private String companyUuid;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public boolean isCompanyStar() {
        return companyStar;
    }

    public String getCompanyUuid() {
        return companyUuid;
    }
}
