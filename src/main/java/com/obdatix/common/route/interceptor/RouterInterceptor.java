/*
 * Checks each route navigation before it happens. When the route's extra value is 1 and the user
 * is logged out, it navigates to /login/login and interrupts the original navigation; otherwise it
 * passes the postcard on unchanged. The logout check uses the context stored by init.
 */
package com.obdatix.common.route.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

@Interceptor(name = "login", priority = 1)
public class RouterInterceptor implements IInterceptor {
    private Context context;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (postcard.getExtra() == 1 && LogoutChecker.isLogout(context)) {//extra 为 1 的路由需要登录
            RouteBuilder.newInstance("/login/login").navigation();
            callback.onInterrupt(new Exception("this is need to login"));
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
        //拦截器初始化方法，在路由框架初始化时调用
    }
}
