/*
 * Handles the JS "getStartEvent" call by returning the start position currently held by the
 * QTracker builder, enriched with session, device and location details. The event entity is
 * round-tripped through fastjson into a JSONObject so that extra keys can sit beside its own
 * fields. The result goes back inside a ResponseMessage serialized with MiscUtils.GsonString.
 */
package com.obdatix.common.jsbridge.handlerIm;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.CommonAppInit;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.MiscUtils;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.jsbridge.callback.BridgeHandler;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.quanovan.qtracker.QTracker;
import com.quanovan.qtracker.entity.EventEntity;

public class GetStartEventSubscribe implements BridgeHandler{
    private Context context;

    private static String TAG = GetStartEventSubscribe.class.getSimpleName();

    public GetStartEventSubscribe(Context context){
        this.context=context;
    }

    @Override
    public String subscribe() {
        return "getStartEvent";
    }

    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBack) {
        // With no context none of the stored values can be read, so the call returns without ever
        // invoking the callback.
        if (context==null){
            return;
        }
        ResponseMessage responseMessage=new ResponseMessage();
        EventEntity eventEntity = QTracker.getInstance().getBuilder().getStartPosition();
        // Data is attached to the reply only after all the extra keys are added, so an exception
        // part-way leaves the reply with the failure message and no data.
        JSONObject startEvent=null;
        if (eventEntity != null) {
            try {
                startEvent = JSON.parseObject(JSON.toJSONString(eventEntity));
                // "version" is filled from CommonAppInit.channel and "channel" from
                // AppConfig.defaultStatus; the key names are what the page receives.
                startEvent.put("version",CommonAppInit.channel); //版本号
                startEvent.put("jwtToken",DBUtil.getJwt(context));
                startEvent.put("deviceId",ApiSignUtil.getIMEI(context));
                startEvent.put("latitude", SPUtil.getLatitude(context));
                startEvent.put("longitude", SPUtil.getLongitude(context));
                startEvent.put("channel", AppConfig.defaultStatus);
                responseMessage.setData(startEvent);    //返回启动事件
                responseMessage.setMsg("操作成功");
            }catch (Exception ex){
                ex.printStackTrace();
                responseMessage.setMsg("操作失败");
            }
        }else {
            // When the tracker holds no start position, the reply carries only the failure message
            // and no data.
            responseMessage.setMsg("操作失败");
        }
        String json=MiscUtils.GsonString(responseMessage);
        LogUtil.d(TAG,"-->callBack");
        callBack.onCallBack(json);
    }
}
