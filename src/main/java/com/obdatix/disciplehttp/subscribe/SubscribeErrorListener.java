/*
 * The four error categories an observer handles separately: poor network, server failure, business
 * failure carried by a BusinessException, and anything else.
 */
package com.obdatix.disciplehttp.subscribe;

import com.obdatix.disciplehttp.exception.BusinessException;

public interface SubscribeErrorListener {

    /**
     * 网络差
     */
    void onBadNetError(Throwable e);

    /**
     * 服务器异常
     */
    void onServerError(Throwable e);

    /**
     * 业务异常
     */
    void onBusinessError(BusinessException e);

    /**
     * 其它异常
     */
    void onOtherError(Throwable e);
}
