/*
 * Handles the JS "copyToClipBoard" call by parsing a CopyToClipBoardBean from the request
 * parameters and copying its content text to the clipboard through MiscUtils. Both the empty case
 * and the copied case answer the page with a fastjson-serialized ResponseMessage.
 */
package com.obdatix.common.jsbridge.handlerIm;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.jsbridge.bean.CopyToClipBoardBean;
import com.obdatix.common.util.MiscUtils;
import com.obdatix.jsbridge.callback.BridgeHandler;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

public class CopyToClipBoardSubscribe implements BridgeHandler {
    private Context context;

    public CopyToClipBoardSubscribe(Context context){
        this.context=context;
    }

    @Override
    public String subscribe() {
        return "copyToClipBoard";
    }

    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBack) {
        CopyToClipBoardBean copyToClipBoardBean= JSON.parseObject(requestMsg.getParams(),CopyToClipBoardBean.class);
        // A missing bean or empty content returns early without touching the clipboard. That reply
        // still sets code 0, so the page can tell this case apart only by its message text.
        if (copyToClipBoardBean == null || TextUtils.isEmpty(copyToClipBoardBean.getContent())){
            ResponseMessage responseMessage=new ResponseMessage();      //复制文本为空
            responseMessage.setMsg("复制文本为空");
            responseMessage.setCode(0);
            callBack.onCallBack(JSON.toJSONString(responseMessage));
            return;
        }
        MiscUtils.clipboardCopyText(context,copyToClipBoardBean.getContent()); //复制到剪切板中

        // The success reply sets only the message and leaves the code as ResponseMessage
        // initializes it.
        ResponseMessage responseMessage = new ResponseMessage();
        responseMessage.setMsg("操作成功");
        callBack.onCallBack(JSON.toJSONString(responseMessage));
    }
}
