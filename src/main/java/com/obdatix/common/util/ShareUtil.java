/*
 * Shares a web page through the Umeng share SDK and can report the shared job through ShareHelper
 * once the share succeeds. Every showShare overload funnels into the ten-argument version, which
 * fills in type 0, an empty jobId and default flags; setShare and showShareMoney end up there too.
 * That version builds a UMWeb from the URL, title, description and an optional logo thumbnail,
 * sends it to SHARE_MEDIA.WEIXIN, and toasts the result. PLATFORM_WECHAT is the platform name
 * passed when reporting.
 */
package com.obdatix.common.util;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.obdatix.common.entity.ShareBean;
import com.obdatix.common.entity.ShareContentClassifys;
import com.obdatix.common.util.share.ShareHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {
    public static final String PLATFORM_WECHAT_FRIENDS = "WECHAT_FRIENDS";
    public static final String PLATFORM_WECHAT = "WECHAT";
    public static final String PLATFORM_QQ = "QQ";
    public static final String PLATFORM_QQ_SPACE = "QQ_SPACE";
    public static final String PLATFORM_WEBO = "WEBO";
    public static final String PLATFORM_OTHER = "OTHER";

    /**
     * Delegates with isReport set to false, so no report follows this share.
     */
    public static void showShare(final Activity context, final String logo, final String title, final String content, final String shareUrl, ShareContentClassifys shareContentClassifys) {
        showShare(context, logo, title, content, shareUrl, 0, shareContentClassifys, false);
    }

    /**
     * isReport is fixed to false here as well, and isShare is passed on as the last flag.
     */
    public static void showShare(final Activity context, final String logo, final String title, final String content, final String shareUrl, ShareContentClassifys shareContentClassifys, boolean isShare) {
        showShare(context, logo, title, content, shareUrl, 0, shareContentClassifys, false, isShare);
    }

    public static void showShare(final Activity context, final String logo, final String title, final String content, final String shareUrl, final boolean isReport) {
        showShare(context, logo, title, content, shareUrl, 0, null, isReport);
    }

    public static void showShare(final Activity context, final String logo, final String title, final String content, final String shareUrl, final boolean isReport, boolean isShare) {
        showShare(context, logo, title, content, shareUrl, 0, null, isReport, isShare);
    }

    public static void showShare(final Activity context, final String logo, final String title, final String content, final String shareUrl, final int type,
                                 ShareContentClassifys shareContentClassifys, final boolean isReport, boolean isShare) {
        showShare(context, logo, title, content, shareUrl, type, "", shareContentClassifys, isReport, isShare);
    }

    /**
     * Fills jobId with an empty string and the last flag with true. With an empty jobId, the
     * report in onResult is skipped even when isReport is true.
     */
    public static void showShare(final Activity context, final String logo, final String title, final String content, final String shareUrl, final int type,
                                 ShareContentClassifys shareContentClassifys, final boolean isReport) {
        showShare(context, logo, title, content, shareUrl, type, "", shareContentClassifys, isReport, true);
    }

    public static void showShare(final Activity context, final String logo, final String title, final String content, final String shareUrl, final int type, final String jobId,
                                 ShareContentClassifys shareContentClassifys, final boolean isReport, boolean isShowShareHxb) {
        // The page goes to WeChat through the share SDK; a shared job is reported when isReport.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        web.setDescription(content);
        // Without a logo, the page is shared with no thumbnail.
        if (!TextUtils.isEmpty(logo)) {
            web.setThumb(new UMImage(context, logo));
        }
        new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.showShortStr("分享成功");
                // Both conditions must hold. Every showShare overload passes an empty jobId, so
                // among the callers here only showShareMoney can trigger the report, because it
                // supplies its numeric jobId as text.
                if (isReport && !TextUtils.isEmpty(jobId)) {
                    new ShareHelper().sendShareData(context, PLATFORM_WECHAT, jobId);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // A failed share shows a toast and is never reported, while a cancelled share
                // shows nothing.
                ToastUtils.showShortStr("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        }).share();
    }


    public static void showInternShare(Activity context, String logo, String title, String content, String shareUrl, ShareContentClassifys shareContentClassifys, long jobId) {

    }

    /**
     * Maps ShareBean's logo, title, share content and target URL onto a share with isReport set to
     * false, so no report is sent.
     */
    public static void setShare(Activity context, ShareBean bean) {
        showShare(context, bean.getLogo(), bean.getTitle(), bean.getShareContent(), bean.getTargetUrl(), 0, null, false);
    }


    @Deprecated
    public static void showShareMoney(final Activity context, final String logo, final String title, final String content, final String shareUrl, final String imageUrl,
                                      final boolean isReport, String showMoneyName, String sharerHead, long jobId, ShareContentClassifys shareContentClassifys, boolean shareHxb, boolean shareMoney) {
        // String.valueOf turns the numeric jobId into the text jobId that the report check needs.
        // shareHxb fills the last flag.
        showShare(context, logo, title, content, shareUrl, 0, String.valueOf(jobId), shareContentClassifys, isReport, shareHxb);
    }

    public static void showShareMoneySheet(FragmentManager fragmentManager, final String logo, final String title, final String content, final String shareUrl, final String imageUrl,
                                           final boolean isReport, String showMoneyName, String sharerHead, long jobId, ShareContentClassifys shareContentClassifys, boolean shareHxb, boolean shareMoney) {
        showShareMoneySheet(fragmentManager, logo, title, content, shareUrl, imageUrl, isReport, showMoneyName, sharerHead, jobId, shareContentClassifys, shareHxb, shareMoney, true);
    }

    public static void showShareMoneySheet(FragmentManager fragmentManager, final String logo, final String title, final String content, final String shareUrl, final String imageUrl,
                                           final boolean isReport, String showMoneyName, String sharerHead, long jobId, ShareContentClassifys shareContentClassifys, boolean shareHxb, boolean shareMoney, boolean showShareImagePoster) {


    }
}
