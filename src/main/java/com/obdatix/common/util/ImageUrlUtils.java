/*
 * Builds image URLs by appending a fixed image-processing query string to the given url. Every
 * method except convertBlurImage returns a fixed default logo URL when url is null or empty. The
 * width comes from the argument or from AppConstants.screenWidth, or is fixed at 400 when the
 * share-limit config is on.
 */
package com.obdatix.common.util;

import android.text.TextUtils;

import com.obdatix.common.constants.AppConstants;
import com.quanovan.mobile.config.ConfigCenter;

/**
 * 图片地址处理参数：
 * imageslim 压缩
 * auto-orient 方向矫正
 * thumbnail 按宽度缩放
 * format jpg 统一为jpg格式
 * interlace 渐进显示
 * */

public class ImageUrlUtils {
    /*
    * 模糊缩略图
    * */
    public static String convertBlurImage(String url) {
        // There is no empty check here, so the query is appended to whatever url holds; the width
        // is the full screen width.
        return url+"?imageslim&imageMogr2/auto-orient/thumbnail/"+AppConstants.screenWidth+"x/interlace/1/blur/30x40";
    }

    public static String dealImgUrl(String url,int width) {
        if (!TextUtils.isEmpty(url)){
            return url+"?imageslim&imageMogr2/auto-orient/thumbnail/"+width+"x/format/jpg/interlace/1/size-limit/80k!/";
        }
        return "https://img.example/app_logo_144.png";
    }

    public static String dealImgUrlDivideFive(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Integer division: a screen width of 1080 gives 216, so the thumbnail width is 216.
            return url + "?imageslim&imageMogr2/auto-orient/thumbnail/" + (AppConstants.screenWidth / 5) + "x/format/jpg/interlace/1/size-limit/80k!/";
        }
        return "https://img.example/app_logo_144.png";
    }

    public static String dealImgUrl(String url) {
        if (!TextUtils.isEmpty(url)){
            // Multiplies before dividing: 1080 * 3 / 4 = 810.
            return url+"?imageslim&imageMogr2/auto-orient/thumbnail/"+(AppConstants.screenWidth*3/4)+"x/format/jpg/interlace/1/size-limit/80k!/";
        }
        return "https://img.example/app_logo_144.png";
    }

    public static String dealImgUrlWidth(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Only the exact string "1" turns on the 400-wide webp variant; any other value,
            // including the default "0", returns url unchanged.
            String limitWidth = ConfigCenter.getValue("isShareLimitWidth", "0");
            if ("1".equals(limitWidth)) {
                return url + "?imageslim&imageView2/2/w/400/format/webp";
            } else {
                return url;
            }
        }
        return "https://img.example/app_logo_144.png";
    }

    public static String dealScaleImgUrl(String url) {
        if (!TextUtils.isEmpty(url)){
            return url+"?imageslim&imageMogr2/auto-orient/interlace/1/size-limit/200k!/";
        }
        return "https://img.example/app_logo_144.png";
    }
}
