/*
 * Handles a notification tap broadcast by passing the PushMessageBean from the intent extras to
 * JumpUtil for routing. If routing fails, the same intent is redirected to an entry screen, so the
 * tap still opens the app.
 */
package com.obdatix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obdatix.common.constants.AppConstants;
import com.obdatix.common.entity.PushMessageBean;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.customer.LoadingActivity;
import com.obdatix.customer.MainFragmentActivity;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;

public class NotificationRouterReceiver extends BroadcastReceiver {
    private final static String TAG = "NotificationRouterReceiver";
    @Override
    public void onReceive(final Context context, final Intent intent) {
        Bundle bundle= intent.getExtras();
        PushMessageBean pushMessageBean = (PushMessageBean)bundle.getSerializable("PushMessageBean");
        JumpUtil.jump(context,pushMessageBean, new JumpUtil.JumpCallback() {
            @Override
            public void onSuccess() {
                LogUtil.info(TAG,"onSuccess jumpSuccess");
            }

            @Override
            public void onFailed() {
                LogUtil.info(TAG,"onSuccess failed");
                // If AppConstants.isAppStarted is false the target is LoadingActivity, otherwise
                // MainFragmentActivity. Reusing the incoming intent carries its extras to that
                // screen.
                if(!AppConstants.isAppStarted){
                    intent.setClass(context, LoadingActivity.class);
                }else{
                    intent.setClass(context, MainFragmentActivity.class);
                }
                // NEW_TASK is required because a receiver's context is not an Activity. SINGLE_TOP
                // reuses the screen if it is already on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        },-1,bundle);
    }
}
