package com.obdatix.customer.jobs.job.callback;

/**
 * A screen that can call or text a number for a popup it shows (it holds the permission request).
 */
public interface PhoneActionListener {
    void accessPhoneCall(String phoneNumber);

    void accessSMS(String phoneNumber);
}
