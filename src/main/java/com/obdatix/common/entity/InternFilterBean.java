package com.obdatix.common.entity;

import java.io.Serializable;
import java.util.List;

public class InternFilterBean implements Serializable {
    private List<ChineseMode> practiceSortRules;
    private List<ChineseMode> practiceCycles;
    private List<ChineseMode> practiceWorkDays;
    private List<InternFirstBean> industryPosition;

    public List<ChineseMode> getPracticeSortRules() {
        return practiceSortRules;
    }

    public List<ChineseMode> getPracticeCycles() {
        return practiceCycles;
    }

    public List<ChineseMode> getPracticeWorkDays() {
        return practiceWorkDays;
    }

    public List<InternFirstBean> getIndustryPosition() {
        return industryPosition;
    }
}
