package com.obdatix.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list: its items and whether it is the last page.
 */
public class BaseList<T> implements Serializable {
    private List<T> results;
    private boolean isEnd;

    public List<T> getResults() {
        return results;
    }

    public boolean isIsEnd() {
        return isEnd;
    }
}
