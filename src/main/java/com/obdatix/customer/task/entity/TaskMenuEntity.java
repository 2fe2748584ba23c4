/*
 * Models a tree of menu nodes, where each node carries its own audit, submit, pricing and display
 * values and a list of child nodes of the same type. Getters and setters store and return
 * references as given, so a list passed to setChildren is shared, not copied. Walking the tree
 * means recursing through getChildren, which returns null for any node whose children were never
 * set.
 */
package com.obdatix.customer.task.entity;

import java.io.Serializable;
import java.util.List;

public class TaskMenuEntity implements Serializable {

        private int auditType;
        private int auditTypeSecond;
        /**
         * Children are nodes of this same class, so nesting depth is limited only by the data.
         */
        private List<TaskMenuEntity> children;
        private boolean expired;
        private int hot;
        private String logo;
        private String name;
        /**
         * A node reached through a parent's children list also holds this separate parentsId, and
         * nothing here keeps the two links in agreement.
         */
        private int parentsId;
        /**
         * The price fields use Number, so they may hold any numeric subclass or null. Readers must
         * convert them, and getPrice().intValue() on a stored 1.5 gives 1.
         */
        private Number price;
        private String priceDetail;
        private Number priceMax;
        private Number priceMin;
        private int submitType;
        private int submitTypeSecond;
        private int taskClassifyId;

        public int getAuditType() {
            return auditType;
        }

        public void setAuditType(int auditType) {
            this.auditType = auditType;
        }

        public int getAuditTypeSecond() {
            return auditTypeSecond;
        }

        public void setAuditTypeSecond(int auditTypeSecond) {
            this.auditTypeSecond = auditTypeSecond;
        }

        public List<TaskMenuEntity> getChildren() {
            return children;
        }

        public void setChildren(List<TaskMenuEntity> children) {
            this.children = children;
        }

        public boolean isExpired() {
            return expired;
        }

        public void setExpired(boolean expired) {
            this.expired = expired;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getParentsId() {
            return parentsId;
        }

        public void setParentsId(int parentsId) {
            this.parentsId = parentsId;
        }

        /**
         * Returns the stored Number unchanged, with no rounding or default, so null passes
         * straight through.
         */
        public Number getPrice() {
            return price;
        }

        public void setPrice(Number price) {
            this.price = price;
        }

        public String getPriceDetail() {
            return priceDetail;
        }

        public void setPriceDetail(String priceDetail) {
            this.priceDetail = priceDetail;
        }

        public Number getPriceMax() {
            return priceMax;
        }

        public void setPriceMax(Number priceMax) {
            this.priceMax = priceMax;
        }

        public Number getPriceMin() {
            return priceMin;
        }

        public void setPriceMin(Number priceMin) {
            this.priceMin = priceMin;
        }

        public int getSubmitType() {
            return submitType;
        }

        public void setSubmitType(int submitType) {
            this.submitType = submitType;
        }

        public int getSubmitTypeSecond() {
            return submitTypeSecond;
        }

        public void setSubmitTypeSecond(int submitTypeSecond) {
            this.submitTypeSecond = submitTypeSecond;
        }

        public int getTaskClassifyId() {
            return taskClassifyId;
        }

        public void setTaskClassifyId(int taskClassifyId) {
            this.taskClassifyId = taskClassifyId;
        }
}
