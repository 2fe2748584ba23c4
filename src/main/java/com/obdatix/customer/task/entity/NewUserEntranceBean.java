package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

/**
 * The new-user float entrance of the hub ("多赚X元>") and the web page it opens.
 */
@Keep
public class NewUserEntranceBean {
    public boolean isDisplay;
    public boolean popupDisplay;
    public String defaultAmount;
    public String pageUrl;
    public String pageFlag;
}
