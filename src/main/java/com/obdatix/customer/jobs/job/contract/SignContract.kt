/*
 * Defines the view and presenter for the sign-up job list. The presenter loads filtered pages,
 * deletes an entry given its SignBean and list index, and fetches complaint info. The view gets
 * matching callbacks, and netNull is called when a page load fails.
 */
package com.obdatix.customer.jobs.job.contract

import com.obdatix.customer.jobs.job.entity.ComplainInfoResp
import com.obdatix.customer.jobs.job.entity.SignBean
import com.obdatix.customer.jobs.job.entity.SignListBean
import com.obdatix.lib.base.mvp.BasePresenter2
import com.obdatix.lib.base.mvp.MvpView

class SignContract {
    interface SignView : MvpView<SignPresenter> {
        fun onDeletepartJob(index: Int)
        fun onGetSignJobList(signListBean: SignListBean)
        fun netNull()
        fun showComplainDialog(complainType: Int, complainInfoResp: ComplainInfoResp)
    }

    interface SignPresenter : BasePresenter2 {
        fun deletepartJob(signBean: SignBean, index: Int)
        fun getSignJobList(pageNum: Int, pageSize: Int, signType: String, keyWord: String?, timeEnum: String?)
        fun getComplainStatus(complainType: Int, partJobApplyId: Long)
    }
}
