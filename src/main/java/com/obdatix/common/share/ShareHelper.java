/*
 * Deprecated static entry points for opening the share UI. Each showShare overload fills in
 * defaults and delegates toward the widest one, which passes a subset of its arguments to
 * ShareUtil.showShare from the util package. showInternShare, showTaskShare and showShareMoney
 * call shorter ShareUtil overloads directly. The string constants name share targets and a click
 * key.
 */
package com.obdatix.common.share;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.obdatix.common.entity.ShareContentClassifys;
import com.obdatix.common.util.ShareUtil;

import java.util.ArrayList;

@Deprecated
public class ShareHelper {
    public static final String WECHAT = "WECHAT";
    public static final String WECHAT_FRIENDS = "WECHAT_FRIENDS";
    public static final String WEIBO = "WEBO";
    public static final String QQ = "QQ";
    public static final String QQ_SPACE = "QQ_SPACE";
    public static final String OTHER = "OTHER";
    public static final String SHARE_CLICK = "shareClick";

    public static void showShare(Activity context, String title, String imageUrl, String titleUrl, String content, ShareContentClassifys shareContentClassifys) {
        // Uses type 0, passes the classification through and turns promotion off.
        showShare(context, title, imageUrl, titleUrl, content, 0, shareContentClassifys, false);
    }

    public static void showShare(Activity context, String title, String imageUrl, String titleUrl, String content, boolean isSharePromotion) {
        // Uses type 0 and no classification, and passes through only the promotion flag.
        showShare(context, title, imageUrl, titleUrl, content, 0, null, isSharePromotion);
    }

    public static void showShare(Activity context, String title, String imageUrl, String titleUrl, String content, int type,
                                 ShareContentClassifys shareContentClassifys, boolean isSharePromotion) {
        // Adds an empty share-from, no invitation codes, no inner task, a null task id and zero
        // delay.
        showShare(context, title, imageUrl, titleUrl, content, type, "", shareContentClassifys, isSharePromotion, null, false, null, 0);
    }

    public static void showShare(Activity context, String title, String imageUrl, String titleUrl, String content, boolean isShare, ArrayList<String> invitationCode, boolean isShowInnerTask, String input, long timeMillis) {
        // Maps isShare onto the promotion flag, with type 0 and no classification; the codes,
        // inner-task flag, input and time fill the task parameters by position.
        showShare(context, title, imageUrl, titleUrl, content, 0, "", null, isShare, invitationCode, isShowInnerTask, input, timeMillis);
    }

    public static void showShare(Activity context, String title, String imageUrl, String titleUrl, String content, boolean isShare, ArrayList<String> invitationCode, boolean isShowInnerTask,
                                 String input, long timeMillis, boolean isCache, @Nullable String qqText, @Nullable String qqTitle, @Nullable String weiboText, @Nullable String weiboTitle) {
        // Channel texts land by position on the widest overload: qqText becomes wx_text, qqTitle
        // wx_title, weiboText weibo_and_qq_ts and weiboTitle weibo_and_qq_wb.
        showShare(context, title, imageUrl, titleUrl, content, 0, "", null, isShare, invitationCode, isShowInnerTask, input, timeMillis, isCache, qqText, qqTitle, weiboText, weiboTitle);
    }

    public static void showShare(Activity context, String title, String imageUrl, String titleUrl, String content, int type, String shareFrom, ShareContentClassifys shareContentClassifys, boolean isSharePromotion, ArrayList<String> invitationCode, boolean isShareInnerTask, String shareTaskId, long shareTaskDelay) {
        // Sets caching to false and all four channel texts to null.
        showShare(context, title, imageUrl, titleUrl, content, type, shareFrom, shareContentClassifys, isSharePromotion, invitationCode, isShareInnerTask, shareTaskId, shareTaskDelay, false, null, null, null, null);
    }

    /**
     * Forwards title, image URL, title URL, content, type and classification to ShareUtil, with an
     * empty share-from and false placed before the promotion flag.
     */
    public static void showShare(final Activity context, final String title, final String imageUrl, final String titleUrl, final String content, int type, String shareFrom, ShareContentClassifys shareContentClassifys, boolean isSharePromotion,
                                 ArrayList<String> invitationCode, boolean isShareInnerTask, String shareTaskId, long shareTaskDelay, boolean isCache, @Nullable String wx_text, @Nullable String wx_title, @Nullable String weibo_and_qq_ts, @Nullable String weibo_and_qq_wb) {
        // Callers hand over the logo, title, text and address in this order, as ShareUtil takes them.
        ShareUtil.showShare(context, title, imageUrl, titleUrl, content, type, "", shareContentClassifys, false, isSharePromotion);
    }

    public static void showInternShare(Activity context, String title, String imageUrl, String titleUrl, String content, ShareContentClassifys shareContentClassifys, long clickTime) {
        // Goes through ShareUtil's six-argument form, which takes no type or promotion flag.
        ShareUtil.showShare(context, title, imageUrl, titleUrl, content, shareContentClassifys);
    }

    public static void showTaskShare(Activity context, String title, String imageUrl, String titleUrl, String content, String taskId, ShareContentClassifys shareContentClassifys,
                                     long clickTime) {
        // Makes the same six-argument ShareUtil call as showInternShare.
        ShareUtil.showShare(context, title, imageUrl, titleUrl, content, shareContentClassifys);
    }

    public static void showShareMoney(Activity context, String title, String imageUrl, String titleUrl, String content, String sharePath, boolean isShare, String inviteCode, String invitationCode, long clickTime,
                                      ShareContentClassifys shareContentClassifys, boolean isShowInnerTask, boolean isCache) {
        // Forwards isShare as the trailing flag of ShareUtil's seven-argument form.
        ShareUtil.showShare(context, title, imageUrl, titleUrl, content, shareContentClassifys, isShare);
    }


}
