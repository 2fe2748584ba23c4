// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.component.face;

public class CustomFace {
    private String assetPath;
    private String faceName;
    private int faceWidth;
    private int faceHeight;

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public void setFaceWidth(int faceWidth) {
        this.faceWidth = faceWidth;
    }

    public void setFaceHeight(int faceHeight) {
        this.faceHeight = faceHeight;
    }
}
