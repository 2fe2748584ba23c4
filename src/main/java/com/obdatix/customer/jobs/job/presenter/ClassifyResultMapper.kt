/*
 * RxJava mapper that returns the data list of a BaseResponse, so the observer in
 * SecondClassifyPresenter receives the ClassifyEntity list directly.
 */
package com.obdatix.customer.jobs.job.presenter

import com.obdatix.customer.jobs.job.entity.ClassifyEntity
import com.obdatix.disciplehttp.response.BaseResponse
import io.reactivex.functions.Function
import java.util.ArrayList

object ClassifyResultMapper: Function<BaseResponse<java.util.ArrayList<ClassifyEntity>>, java.util.ArrayList<ClassifyEntity>> {
    override fun apply(classifyEntityBaseResponse: BaseResponse<ArrayList<ClassifyEntity>>): ArrayList<ClassifyEntity> {
        return classifyEntityBaseResponse.data
    }
}
