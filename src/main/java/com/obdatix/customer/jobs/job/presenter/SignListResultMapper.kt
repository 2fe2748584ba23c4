/*
 * Returns the SignListBean page from a BaseResponse; getSignJobList in SignPresenterImpl passes it
 * to the view.
 */
package com.obdatix.customer.jobs.job.presenter

import com.obdatix.customer.jobs.job.entity.SignListBean
import com.obdatix.disciplehttp.response.BaseResponse
import io.reactivex.functions.Function

/**
 * 获取报名列表
 */
object SignListResultMapper : Function<BaseResponse<SignListBean>, SignListBean> {
    override fun apply(response: BaseResponse<SignListBean>): SignListBean {
        return response.data
    }
}
