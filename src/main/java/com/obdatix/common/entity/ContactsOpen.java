package com.obdatix.common.entity;

import java.io.Serializable;

public class ContactsOpen implements Serializable {
    private String contactNo;

    public String getContactNo() {
        return contactNo;
    }
}
