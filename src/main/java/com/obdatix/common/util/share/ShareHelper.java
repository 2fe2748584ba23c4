/*
 * Reports share and notification events to the backend through a lazily created shared instance.
 * Each report builds a string map of request fields and sends it with a service from
 * ServiceFactory. It then applies DefaultTransformer with the caller's context and subscribes a
 * BaseObserver whose onNext and onComplete do nothing, so callers get no result back. The two URL
 * fields are copied from CommonAppInit when this class is initialized.
 */
package com.obdatix.common.util.share;

import android.content.Context;

import com.obdatix.common.CommonAppInit;
import com.obdatix.common.api.CommonApiService;
import com.obdatix.common.api.RegionSchoolApi;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;

import java.util.HashMap;

public class ShareHelper extends BaseShareHelper {

    // 分享url
    public static String SHARE_BASE_URL = CommonAppInit.appKey;
    // 分享H5
    public static String SHARE_H5_URL = CommonAppInit.agentKey;

    private static ShareHelper instance;

    /** The shared helper; the push screens reach it as NotificationHelper, PushNotifier or PushNotificationSender. */
    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     *  分享时传递
     */
    public void detailShareCount(Context context, String partJobId){
        // Sends a single field, partJobId; a null id goes into the map as is.
        HashMap<String , String> sharePlatformMap = new HashMap<>();
        sharePlatformMap.put("partJobId" , partJobId);
        ServiceFactory.create(RegionSchoolApi.class)
                .detailShareCount(sharePlatformMap)
                .compose(new DefaultTransformer<>(context))
                .subscribe(new BaseObserver<BaseResponse>(context) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上报分享平台信息
     */
    public void sendShareData(Context context, String shareWay, String partJobId) {
        HashMap<String , String> sharePlatformMap = new HashMap<>();
        // shareWay is sent under the key sharePlatform.
        sharePlatformMap.put("sharePlatform",shareWay);
        sharePlatformMap.put("partJobId",partJobId);
        ServiceFactory.create(RegionSchoolApi.class)
                .sendShareData(sharePlatformMap)
                .compose(new DefaultTransformer<>(context))
                .subscribe(new BaseObserver<BaseResponse>(context) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 上报通知消息
     */
    public void sendNotificationMsg(Context context, String mRecordNotificationId , String mDataId, String mPushOrderNumber) {
        HashMap<String , String> sharePlatformMap = new HashMap<>();
        // The parameter mRecordNotificationId is sent under the key type.
        sharePlatformMap.put("type", mRecordNotificationId);
        sharePlatformMap.put("dataId", mDataId);
        sharePlatformMap.put("pushOrderNumber", mPushOrderNumber);
        // Unlike the two share reports, this goes through CommonApiService and expects a
        // BaseResponse carrying a String, which onNext ignores.
        ServiceFactory.create(CommonApiService.class)
                .sendNotificationMsg(sharePlatformMap)
                .compose(new DefaultTransformer<>(context))
                .subscribe(new BaseObserver<BaseResponse<String>>(context) {
                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
