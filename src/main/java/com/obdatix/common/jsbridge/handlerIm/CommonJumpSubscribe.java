/*
 * Handles the JS "commonJump" call by parsing the request parameters into a JumpEntity and handing
 * it to JumpUtil.jump, which reports back through a JumpCallback. The page's callback is answered
 * from that callback, with code 0 on success or -1 on failure, plus a localized message from
 * resources.
 */
package com.obdatix.common.jsbridge.handlerIm;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.R;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.jsbridge.callback.BridgeHandler;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;

public class CommonJumpSubscribe implements BridgeHandler{
    private Context context;

    public CommonJumpSubscribe(Context context){
        this.context=context;
    }

    @Override
    public String subscribe() {
        return "commonJump";
    }

    @Override
    public void onCall(RequestMessage requestMsg, final CallBackFunction callBack) {
        JumpEntity jumpEntity = JSON.parseObject(requestMsg.getParams(), JumpEntity.class);
        // Declared final so both anonymous callback methods can fill in and send the same response
        // object.
        final ResponseMessage responseMessage=new ResponseMessage();
        // The reply is asynchronous: nothing is sent to the page until JumpUtil invokes onSuccess
        // or onFailed.
        JumpUtil.jump(context, jumpEntity, new JumpUtil.JumpCallback() {
            @Override
            public void onSuccess() {
                responseMessage.setCode(0);
                responseMessage.setMsg(context.getString(R.string.jumpSuccess));
                callBack.onCallBack(JSON.toJSONString(responseMessage));
            }

            @Override
            public void onFailed() {
                responseMessage.setCode(-1);
                responseMessage.setMsg(context.getString(R.string.jumpFail));
                callBack.onCallBack(JSON.toJSONString(responseMessage));
            }
        }, -1, null);
    }
}
