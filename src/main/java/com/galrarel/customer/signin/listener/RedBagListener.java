package com.galrarel.customer.signin.listener;

/**
 * @Des 红包控件回调
 */
public interface RedBagListener {
    /**
     * 去领红包
     */
    void getRedBag();
}
