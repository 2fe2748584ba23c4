package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The Alipay red-packet task: the word to copy, the guide steps and the web page used without
 * Alipay.
 */
@Keep
public class ZfbRedBean {
    public String zfbRedBagWord;
    public String openZfbUrl;
    public List<ZfbRedImageBean> zfbGuideList;
}
