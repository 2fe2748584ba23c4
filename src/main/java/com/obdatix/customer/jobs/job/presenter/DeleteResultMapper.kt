/*
 * Returns the data of a BaseResponse; the delete request in SignPresenterImpl uses it.
 */
package com.obdatix.customer.jobs.job.presenter

import com.obdatix.disciplehttp.response.BaseResponse
import io.reactivex.functions.Function

object DeleteResultMapper : Function<BaseResponse<Any>,Any> {
    override fun apply(response: BaseResponse<Any>): Any {
        return response.data

    }
}
