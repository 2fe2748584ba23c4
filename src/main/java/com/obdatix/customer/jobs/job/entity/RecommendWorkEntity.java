/*
 * Describes one recommended job through public fields, with pay details in a nested Salary whose
 * text getters never return null.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.component.tag.entity.LabelStyle;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendWorkEntity implements Serializable{

    public long  partJobId;
    public String salary;
    public String city;
    public String addressBuilding;
    public String  addressDetail;
    public String    logo;
    public String title;
    public String jobDate;
    public String distance;
    public ArrayList<LabelStyle> labels;
    public String  qtsRemark;
    public String welfare;
    public Salary salaryBo;

    /**
     * Not static, so each Salary carries a hidden reference to an enclosing RecommendWorkEntity,
     * and serializing a Salary also writes that outer object.
     */
    public class Salary implements Serializable{
        private String scalar;
        private int type;
        private String unit;

        public String getScalar() {
            // Null becomes an empty string so scalar and unit can be joined without null checks;
            // type has no such fallback and reads 0 when unset.
            return scalar == null ? "" : scalar;
        }

        public void setScalar(String scalar) {
            this.scalar = scalar;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUnit() {
            return unit == null ? "" : unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
