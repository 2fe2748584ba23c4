/*
 * Describes one step of a task: an int type, the text, link, code, image and styling values such a
 * step may carry, and a list of title-and-value content pairs. Step kinds are numbered by
 * constants 1 to 6.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TaskStepEntity implements Serializable {

    /**
     * Constants run 1 to 6, and an unset type stays 0, which matches none of them.
     */
    public static final int TYPE_TEXT_PROOF = 1;//文本证明

    public static final int TYPE_SCREENSHOT_PROOF = 2;//截图证明

    public static final int TYPE_LINK = 3;//链接

    public static final int TYPE_INVITATION_CODE = 4;//邀请码

    public static final int TYPE_STEP_IMAGE = 5;//步骤图

    public static final int TYPE_SAVE_IMAGE = 6;//保存图片


    public long taskResultApplyId;

    /**
     * type : 3
     * title : 截图展示标题
     * content : [{"title":"文字(type 为1,3,4时显示)","value":"标题1"},{"title":"图片(type 为2，5时显示)","value":"list 或  list"},{"title":"任务码(type 为3时显示)","value":"视频美女 "},{"title":"跳转URL(type 为3时显示)","value":"http://www.baidu.com"}]
     * tempContent : http://www.baidu.com
     * code : 视频美女
     * btnDesc : 实际为按钮文字 type
     */

    public int type;
    public String title;
    public String tempContent;
    public String code;
    public String btnDesc;
    public String urlDesc;
    public String image;
    public String imageUrl;
    public String url;
    public String num;

    public String titleColor;
    public boolean titleStrong;

    public String imageExample;
    public List<ContentVO> content;
    public List<String> imageList;
    public int  imageType;

    /**
     * ContentVO is a bare title and value pair, and being static it needs no outer instance.
     */
    public static class ContentVO implements Serializable {

        public String title;
        public String value;
    }
}
