/*
 * Returns the ComplainInfoResp data of a BaseResponse for the complaint-status request in
 * SignPresenterImpl.
 */
package com.obdatix.customer.jobs.job.presenter

import com.obdatix.customer.jobs.job.entity.ComplainInfoResp
import com.obdatix.disciplehttp.response.BaseResponse
import io.reactivex.functions.Function

object ComplainResultMapper : Function<BaseResponse<ComplainInfoResp>, ComplainInfoResp> {
    override fun apply(response: BaseResponse<ComplainInfoResp>): ComplainInfoResp {
        return response.data
    }

}
