/*
 * Handles the JS "setStartEvent" call, the write side of the start position that getStartEvent
 * reads from the QTracker builder. The request is parsed into an EventEntity, and only when its
 * three position ids are all present are they copied onto the tracker's current entity, which is
 * then stored back. The reply is a ResponseMessage serialized with MiscUtils.GsonString.
 */
package com.obdatix.common.jsbridge.handlerIm;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.util.MiscUtils;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.jsbridge.callback.BridgeHandler;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.quanovan.qtracker.QTracker;
import com.quanovan.qtracker.entity.EventEntity;

public class SetStartEventSubscribe implements BridgeHandler {

    private static final String TAG = SetStartEventSubscribe.class.getSimpleName();
    private Context context;

    public SetStartEventSubscribe(Context context) {
        this.context = context;
    }

    @Override
    public String subscribe() {
        return "setStartEvent";
    }

    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBack) {
        // A null context makes the call return without answering the page.
        if(context==null){
            return;
        }
        ResponseMessage responseMessage = new ResponseMessage();
        // Empty parameters are rejected up front with a failure message.
        if (!TextUtils.isEmpty(requestMsg.getParams())) {
            LogUtil.d(TAG,"-->requestMsg.getParams() =" +requestMsg.getParams());
            try {
                EventEntity setEventEntity = JSON.parseObject(requestMsg.getParams(), EventEntity.class);
                if (setEventEntity != null) {
                    // All three ids must be non-empty. If any is missing, or parsing yields null,
                    // no message is set and the reply goes out with the ResponseMessage's default
                    // message.
                    if (!TextUtils.isEmpty(setEventEntity.getPositionIdFir())&&!TextUtils.isEmpty(setEventEntity.getPositionIdSec())
                            &&!TextUtils.isEmpty(setEventEntity.getPositionIdThi())) {
                        // Only the three ids change on the existing entity; its other fields are
                        // kept. With no start position nothing is stored, yet the reply still
                        // reports success.
                        EventEntity eventEntity = QTracker.getInstance().getBuilder().getStartPosition();
                        if (eventEntity != null) {
                            eventEntity.setPositionIdFir(setEventEntity.getPositionIdFir());
                            eventEntity.setPositionIdSec(setEventEntity.getPositionIdSec());
                            eventEntity.setPositionIdThi(setEventEntity.getPositionIdThi());
                            QTracker.getInstance().getBuilder().setStartPosition(eventEntity);
                        }
                        responseMessage.setMsg("操作成功");

                    }
                }
            } catch (Exception ex) {
                // A parse or tracker exception becomes a failure message instead of propagating,
                // so the callback still runs.
                ex.printStackTrace();
                responseMessage.setMsg("操作失败");
            }
        } else {
            responseMessage.setMsg("操作失败");
        }
        String json=MiscUtils.GsonString(responseMessage);
        LogUtil.d(TAG,"-->callBack json =" +json);
        callBack.onCallBack(json);
    }
}
