package com.obdatix.customer.me.contract;

import android.content.Intent;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

public interface UploadContract {
    interface UploadView extends MvpView<UploadPresenter> {
        void addImage(String data);
    }

    interface UploadPresenter extends BasePresenter2 {

        /**
         * The content, the image list, type and contact content are passed together in one submit
         * call.
         */
        void submit(String content, List<String> imgList, int type, String contactContent);

        void takePhoto();

        /**
         * Each ...CallBack method completes the matching take... call. The local variant receives
         * the picker's result Intent.
         */
        void takePhotoCallBack();

        void takePhotoInLocal();

        void takePhotoInLocalCallBack(Intent data);

        void submitQtsLog(String phone);
    }
}
