package com.obdatix.customer.me.entity;

import java.io.Serializable;

/**
 * A skill or certificate of the resume; userCertificateId 0 marks one not yet saved.
 */
public class CertificateBean implements Serializable {
    public long userCertificateId;
    public String name;
}
