package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.WorkAreaClassEntity;
import com.obdatix.common.entity.WorkFirstClassEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The options a filter bar offers: categories, areas, clearing forms and sort rules.
 */
public class FilterData implements Serializable {
    private List<WorkFirstClassEntity> category;
    private List<WorkAreaClassEntity> areas;
    private List<KVBean> clearingForms;
    private List<KVBean> sorts;

    public List<WorkFirstClassEntity> getCategory() {
        return category;
    }

    public void setCategory(List<WorkFirstClassEntity> category) {
        this.category = category;
    }

    public List<WorkAreaClassEntity> getAreas() {
        return areas;
    }

    public void setAreas(List<WorkAreaClassEntity> areas) {
        this.areas = areas;
    }

    public List<KVBean> getClearingForms() {
        return clearingForms;
    }

    public void setClearingForms(List<KVBean> clearingForms) {
        this.clearingForms = clearingForms;
    }

    public List<KVBean> getSorts() {
        return sorts;
    }

    public void setSorts(List<KVBean> sorts) {
        this.sorts = sorts;
    }
}
