/*
 * Shows the sign-in screen by putting the status bar into immersed mode and adding a
 * PointSignFragment into lay_container of a layout with no title bar, in a single fragment
 * transaction committed inside initView.
 */
package com.obdatix.point

import com.alibaba.android.arouter.facade.annotation.Route
import com.obdatix.common.util.StatusBarUtil
import com.obdatix.lib.base.BaseActivity
import com.obdatix.point.view.PointSignFragment

/**
 * 签到路由页
 */
@Route(path = "/point/sign")
class PointSignActivity:BaseActivity(){

    override fun getLayoutId(): Int {

        return R.layout.point_activity_base_main_no_title
    }

    override fun initView() {
        StatusBarUtil.setImmersedMode(this,true)
        val fragmentMgr = supportFragmentManager
        val transation = fragmentMgr.beginTransaction()
        PointSignFragment().run {

            transation.add(R.id.lay_container,this)

        }

        transation.commit()
    }

}
