/*
 * Handles package-added broadcasts. It strips the "package:" prefix from the intent data and looks
 * the package up in the manager's value map to find an app id. Only when an id is found does it
 * queue an installed-state report on TaskRunner, then launch the new app unless NetworkUtils
 * reports a restricted state.
 */
package com.drabevia.sdk.mdsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drabevia.sdk.mdsdk.download.AppHelper;
import com.drabevia.sdk.mdsdk.download.Logger;
import com.drabevia.sdk.mdsdk.download.NetworkUtils;

/**
 * 安装应用监听广播
 */
public class AppInstallReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info("mdsdk", "AppInstallReceiver intent:"+intent.getAction());
		if (intent.getAction()!=null && intent.getAction().equals( Intent.ACTION_PACKAGE_ADDED)) {
			String packageName = intent.getDataString();
			// Intent data arrives as "package:" followed by the package name. Removing the prefix
			// leaves the bare name that is used as the map key.
			if(packageName !=null && packageName.length()>0 && packageName.contains("package:")){
				packageName = packageName.replace("package:", "");
			}
			Logger.info("AppInstallReceiver", "安装了:" +packageName + "包名的程序");
    		if(packageName!=null && context!=null){
    			String appId = MdAdManager.getInstance(context).getValueMap().get(packageName);
    			if(!TextUtils.isEmpty(appId)){
    				Logger.info("AppInstallReceiver", "appId:   " + appId);

					TaskRunner.execute(new AdRecordReporter(context, appId, Constants.CODE_INSTALLED,
							MdAdManager.taskFrom, packageName));

    				if(!NetworkUtils.isRestricted()){
    					AppHelper.openApp(context, packageName);
    				}
    			}
    		}
		}
	}
}
