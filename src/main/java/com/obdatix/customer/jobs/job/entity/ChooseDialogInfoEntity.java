package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The employer's choice dialog after a sign-up.
 */
public class ChooseDialogInfoEntity implements Serializable {
    private String dialogName;
    private String logo;
    private List<Object> chooseItems;

    public void setDialogName(String dialogName) {
        this.dialogName = dialogName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<Object> getChooseItems() {
        return chooseItems;
    }
}
