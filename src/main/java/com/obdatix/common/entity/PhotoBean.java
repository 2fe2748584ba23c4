/*
 * Serializable holder for one user image: its id, three image address strings, an original file
 * name and a local File. The getters and setters pass values through unchanged.
 */
package com.obdatix.common.entity;

import android.support.annotation.Keep;

import java.io.File;
import java.io.Serializable;

@Keep
public class PhotoBean implements Serializable{

    /**
     * Fixed serialVersionUID; changing it makes earlier serialized PhotoBean data fail to
     * deserialize.
     */
    private static final long serialVersionUID = -6551245121251451L;
    /**
     * 用户形象图ID
     */
    private int userImageId = 0;
    /**
     * 最小图地址
     */
    private String imageMin = "";
    /**
     * 中等图地址
     */
    private String imageMax = "";
    /**
     * 大图地址
     */
    private String bigImage;

    /**
     * Unlike imageMin and imageMax, which start as empty strings, bigImage, originFileName and
     * mFile have no default and stay null until set.
     */
    private String originFileName ;
    /**
     * java.io.File is Serializable, so the local file path is written out along with the rest of
     * the bean.
     */
    private File mFile;


    public int getUserImageId() {
        return userImageId;
    }

    public void setUserImageId(int userImageId) {
        this.userImageId = userImageId;
    }

    public String getImageMin() {
        return imageMin;
    }

    public void setImageMin(String imageMin) {
        this.imageMin = imageMin;
    }

    public String getImageMax() {
        return imageMax;
    }

    public void setImageMax(String imageMax) {
        this.imageMax = imageMax;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    @Override
    public String toString() {
        // Leaves out originFileName and mFile, so two beans that differ only in their local file
        // print the same text.
        return "PhotoBean{" +
                "userImageId=" + userImageId +
                ", imageMin='" + imageMin + '\'' +
                ", imageMax='" + imageMax + '\'' +
                ", bigImage='" + bigImage + '\'' +
                '}';
    }

    /**
     * Both static accessors return the same serialVersionUID constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getOriginFileName() {
        return originFileName;
    }

    public void setOriginFileName(String originFileName) {
        this.originFileName = originFileName;
    }

    public File getFile() {
        return mFile;
    }

    public void setFile(File file) {
        mFile = file;
    }

}
