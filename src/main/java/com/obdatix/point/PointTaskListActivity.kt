/*
 * Shows the point task list by adding a PointTaskListFragment into lay_container, the same way the
 * sign-in screen is built. Before that, onCreate checks the login state; a logged-out user is sent
 * to the login route and this screen is finished.
 */
package com.obdatix.point

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.obdatix.common.util.LogoutChecker
import com.obdatix.common.util.StatusBarUtil
import com.obdatix.lib.base.BaseActivity
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder
import com.obdatix.point.view.PointTaskListFragment

/**
 * 任务列表路由页
 */
@Route(path = "/point/detail")
class PointTaskListActivity :BaseActivity(){

    override fun getLayoutId(): Int {

        return R.layout.point_activity_base_main_no_title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The check runs right after super.onCreate, so it decides before the user can act on this
        // screen.
        if(LogoutChecker.isLogout(this)){
            // The fromPoint flag set to true in the bundle lets the login screen tell that the
            // request came from the points pages.
            RouteBuilder.newInstance("/login/login")
                    .withBundle(Bundle().apply { putBoolean("fromPoint",true) })
                    .navigation(this)
            // Finishing removes this screen from the back stack, so leaving the login screen does
            // not return here while still logged out.
            finish()
        }

    }

    override fun initView() {
        StatusBarUtil.setImmersedMode(this,true)

        val fragmentMgr = supportFragmentManager
        val transation = fragmentMgr.beginTransaction()
        PointTaskListFragment().run {

            transation.add(R.id.lay_container,this)

        }

        transation.commit()


    }

}
