/*
 * Derives an order id from a user id plus a fixed salt, so a given userId always yields the same
 * id.
 */
package com.obdatix.point.order;

import com.obdatix.common.util.StringUtils2;

/**
 * 订单号生成工具类：加盐后取MD5生成订单号
 */
public class OrderIdUtil {
    private static final String SIGN_SALT = "weqrasdsad";

    public static String getOrderId(String userId) {
        return StringUtils2.stringToMD5(userId + SIGN_SALT);
    }

}
