/*
 * Describes a job release form template in which each public field is one form section with a show
 * flag and its preset content; the nested classes are the few shapes that content takes.
 */
package com.obdatix.customer.jobs.job.entity;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class ReleaseJobTemplateEntity {
    public ChildrenSimpleEntity title;

    public ChildrenMultiEntity cycleType;

    public ChildrenMultiTimeEntity jobTime;

    public ChildrenSimpleEntity bonusHint;

    public ChildrenSimpleEntity addressDetail;

    public ChildrenValueListEntity isOpenGroupChat;

    public ChildrenValueListEntity otherContact;

    public ChildrenSimpleEntity jobContentHint;

    public ChildrenValueListEntity applySmsContent;

    public ChildrenSimpleEntity hint;

    public ChildrenValueListEntity diploma;

    public ChildrenValueListEntity sexRequire;

    public ChildrenMultiEntity heightRequire;

    public ChildrenValueListEntity needHealth;

    public JobDescTemplate jobDesc;

    public ChildrenValueListEntity welfare;

    public ChildrenValueListEntity salaryTimeUnit;

    public ChildrenSimpleEntity salaryUnitDoubleValue;

    public ChildrenValueListEntity clearingForm;

    public ChildrenValueListEntity deadlineCycle;

    /**
     * A section whose content is one string.
     */
    @Keep
    public static class ChildrenSimpleEntity {
        public boolean show;
        public String value;
    }

    @Keep
    public static class ChildrenValueListEntity {
        public boolean show;
        public List<TemplateValue> value;
    }

    /**
     * Here requirement holds plain strings while choice and unRequirement hold key/value options;
     * the time variant below differs only in unRequirement being plain strings too.
     */
    @Keep
    public static class ChildrenMultiEntity {
        public boolean show;
        public List<String> requirement;
        public List<TemplateValue> choice;
        public List<TemplateValue> unRequirement;
    }

    @Keep
    public static class ChildrenMultiTimeEntity {
        public boolean show;
        public List<String> requirement;
        public List<TemplateValue> choice;
        public List<String> unRequirement;
    }

    /**
     * A section whose content is a list of strings.
     */
    @Keep
    public static class JobDescTemplate {
        public boolean show;
        public List<String> value;
    }

    /**
     * One option with its key, its text in value, and a selected flag that defaults to false.
     */
    @Keep
    public static class TemplateValue {
        public String key;
        public String value;
        public boolean selected;
    }
}
