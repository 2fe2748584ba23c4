package com.obdatix.common.entity;

import java.io.Serializable;
import java.util.List;

public class WorkListHeaderEntity implements Serializable {
    private List<WorkAreaClassEntity> areas;
    private List<WorkFirstClassEntity> classifications;
    private List<KVBean> clearingForms;
    private List<KVBean> sortRules;

    public List<WorkAreaClassEntity> getAreas() {
        return areas;
    }

    public List<WorkFirstClassEntity> getClassifications() {
        return classifications;
    }

    public List<KVBean> getClearingForms() {
        return clearingForms;
    }

    public List<KVBean> getSortRules() {
        return sortRules;
    }
}
