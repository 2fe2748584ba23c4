/*
 * Holds the string values for gender: male, female or other.
 */
package com.obdatix.customer.me;

public interface Constants {

    /**
     * 性别  男-女-无
     */
    interface Gender{
        String MALE = "MALE";
        String FEMALE = "FEMALE";
        String OTHER = "OTHER";
    }
}
