/*
 * Names the folders and file names used for saved, downloaded, temporary and cropped images, and
 * builds one absolute directory path under external storage.
 */
package com.obdatix.common.constants;

import android.os.Environment;

/**
 * Storage paths.
 */
public class StoragePaths {

    /** 图片存放文件夹名称. */
    public static final String imageDirName = "ImgFile";
    /** 图片下载存放文件夹名称. */
    public static final String downloadImageDirName = "DownLoadImgFile";
    /** 临时图片存放文件夹. */
    public static final String tempImageDirName = "TempImgFile";

    /** 上传的临时图片. */
    public static final String uploadTempImageFile = "uploadTempImg.png";
    /** 裁剪后暂存的图片. */
    public static final String afterCropTempImageFile = "afterCropTempImg.png";
    /** 裁剪后的职位头像图片. */
    public static final String jobLogoCropFile = "jobLogoCrop.png";
    /** 裁剪后的用户头像图片. */
    public static final String userAvatarCropFile = "user_avatar_crop.png";

    /**
     * 裁剪后的营业执照图片
     */
    public static final String businessLicenseCropFile = "business_license_crop.png";

    /**
     * 裁剪后的身份证图片
     */
    public static final String identityCardCropFile = "identity_card_crop.png";

    /**
     * The string constants above are inlined by javac, so reading them does not initialize this
     * class. The first access to this field does, and that is when the external storage path is
     * read; it then stays fixed for the rest of the process.
     */
    public static final String businessDirectory = Environment.getExternalStorageDirectory().getPath()+"/qts/business";
}
