/*
 * Callback that receives a phone number to call or text.
 */
package com.obdatix.customer.jobs.job.callback

interface PhoneActionListener {
    fun accessPhoneCall(phone:String)
    fun accessSMS(phone:String)
}
