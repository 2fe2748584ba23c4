/*
 * Serializable base holding one selection flag, hasSelect, which starts false and is read and
 * changed only through its accessor pair.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

public class BaseSelectEntity implements Serializable {
    private boolean hasSelect;

    public boolean isHasSelect() {
        return hasSelect;
    }

    public void setHasSelect(boolean hasSelect) {
        this.hasSelect = hasSelect;
    }
}
