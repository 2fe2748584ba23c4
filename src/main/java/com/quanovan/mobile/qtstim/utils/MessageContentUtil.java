/*
 * Turns a message into a one-line preview string by joining a text or a label for each element in
 * order.
 */
package com.quanovan.mobile.qtstim.utils;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

public class MessageContentUtil {

    public static String getContentFromMessage(TIMMessage lastMsg) {
        String sender = "";
        lastMsg.getConversation().getType();
        lastMsg.getOfflinePushSettings();

        if (lastMsg.getSenderGroupMemberProfile() != null) {
            lastMsg.getSenderGroupMemberProfile().getNameCard();
        }
        String content = "";
        if (!TextUtils.isEmpty(sender)) {
            content = sender + "";
        } else {
            // Text is appended as is, and sound, file, image, face and video each add a bracketed
            // label. Location adds its label plus its description, and custom elements add their
            // description in brackets only when it is non-empty. Other types add nothing. A text
            // "hi" followed by an image gives "hi[图片]", and a message with no elements gives "".
            int count = lastMsg.getElementCount();
            for (int j = 0; j < count; j++) {
                TIMElem elem = lastMsg.getElement(j);
                if (elem.getType() == TIMElemType.Sound) {
                    content += "[语音]";
                } else if (elem.getType() == TIMElemType.File) {
                    content += "[文件]";
                } else if (elem.getType() == TIMElemType.Text) {
                    String text = ((TIMTextElem) elem).getText();
                    content += text;
                } else if (elem.getType() == TIMElemType.Image) {
                    content += "[图片]";
                } else if (elem.getType() == TIMElemType.Face) {
                    content += "[表情]";
                } else if (elem.getType() == TIMElemType.Custom) {
                    TIMCustomElem customElem = (TIMCustomElem) elem;
                    if (!TextUtils.isEmpty(customElem.getDesc())) {
                        content += "["+customElem.getDesc()+"]";
                    }
                } else if (elem.getType() == TIMElemType.Location) {  //地理位置
                    content += "[位置信息]" + ((TIMLocationElem) elem).getDesc();
                } else if (elem.getType() == TIMElemType.Video) {
                    content += "[视频]";
                }
            }
        }

        return content;

    }
}
