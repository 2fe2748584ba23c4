package com.obdatix.common.entity;

import java.io.Serializable;
import java.util.List;

public class InternFirstBean implements Serializable {
    private String key;
    private String chinese;
    private List<InternSecondBean> positions;

    public String getKey() {
        return key;
    }

    public String getChinese() {
        return chinese;
    }

    public List<InternSecondBean> getPositions() {
        return positions;
    }
}
