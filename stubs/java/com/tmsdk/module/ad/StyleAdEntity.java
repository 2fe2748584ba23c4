// Stand-in for the TMSDK (Tencent coin-task and ad SDK) ad entity, which can't be had.
package com.tmsdk.module.ad;

public class StyleAdEntity {
    public enum AD_STYLE { TITLE_AD }

    public enum AD_TYPE { APP }

    public AD_STYLE mAdStyle;
    public AD_TYPE mAdType;
    public String mUniqueKey;
    public int mStyleId;
    public String mBtnText;
    public String mDownloadUrl;
    public String mIconUrl;
    public String mJumpUrl;
    public String mMainTitle;
    public String mPkgName;
    public String mSubTitle;
    public String mVideoUrl;
}
