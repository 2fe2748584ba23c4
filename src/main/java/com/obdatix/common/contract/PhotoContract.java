/*
 * Declares the presenter and view contract for photo work: each way of starting a photo from an
 * Activity has a matching callback method for its result, and the presenter also compresses,
 * uploads, deletes and seeds paths, while the view receives files through addImageFile.
 */
package com.obdatix.common.contract;

import android.app.Activity;
import android.content.Intent;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import retrofit2.Response;

public interface PhotoContract {

    interface PhotoPresenter extends BasePresenter2 {

        void takePhoto(Activity activity);

        void takePhotoCallBack();

        void takePhotoByLocal(Activity activity);

        void takePhotoByLocalCallBack(Intent data);

        void compressImageFile(String currentFilePath, File targetFile);

        Observable<Response<BaseResponse<PhotoBean>>> commitPhoto(File file);

        void deletePhoto(String path);

        void initMap(List<String> pathList);
    }

    interface PhotoView2<T extends PhotoPresenter> extends MvpView<T> {
        void addImageFile(File file);
    }
}
