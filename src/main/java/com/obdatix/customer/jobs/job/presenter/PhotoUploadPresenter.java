/*
 * Base for screens that take or pick a photo, compress it, upload it, and keep a record of
 * uploaded image URLs for subclasses. takePhoto or takePhotoByLocal shows progress and remembers
 * the target file in photoFile; the matching callback later compresses into that file, uploads it,
 * adds it to the view on success and hides progress. Each successful upload is stored in
 * uploadedPhotos with the local absolute path as key and the server's image URL as value, while
 * initMap seeds existing URLs keyed by themselves.
 */
package com.obdatix.customer.jobs.job.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.obdatix.common.contract.PhotoContract;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.util.ImageUtils;
import com.obdatix.common.util.PhotoUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

public abstract class PhotoUploadPresenter<T extends PhotoContract.PhotoView2> extends BasePresenter<T> implements PhotoContract.PhotoPresenter {
    // 相片信息
    private LinkedHashMap<String, String> uploadedPhotos = new LinkedHashMap<>();
    /**
     * Set when a capture starts and read by its callback, so both must run on the same presenter
     * instance.
     */
    private File photoFile;
    private Stack<String> photoPaths = new Stack<>();
    public JobApiService jobService = ServiceFactory.create(JobApiService.class);

    public PhotoUploadPresenter(T view) {
        super(view);
    }

    @Override
    public void initMap(List<String> list) {
        // A null list is ignored; since key equals value, a duplicate URL gives just one entry.
        if (list != null) {
            for (String url : list) {
                uploadedPhotos.put(url, url);
            }
        }
    }

    @Override
    public Observable<Response<BaseResponse<PhotoBean>>> commitPhoto(final File file) {

        // The request and the map below run on the io scheduler; callers switch to the main thread
        // themselves.
        return uploadPhoto(file).subscribeOn(Schedulers.io())
                .map(response -> {
                    if (response.body() != null && response.body().getSuccess()) {
                        // The key is the local path set in uploadPhoto, e.g. /x/a.jpg maps to its
                        // imageMax URL; uploading the same path again replaces the URL but keeps
                        // the entry's original position.
                        uploadedPhotos.put(response.body().getData().getOriginFileName(), response.body().getData().getImageMax());
                    }
                    return response;
                });
    }

    @Override
    public void deletePhoto(String imageUrl) {
        // Removes by key: the local path for uploaded photos, the URL itself for seeded ones; an
        // unknown key changes nothing.
        uploadedPhotos.remove(imageUrl);
    }

    @Override
    public void compressImageFile(String currentFilePath, File targetFile) {
        // A null or empty path skips compression and leaves the target file untouched.
        if (!TextUtils.isEmpty(currentFilePath)) {
            // When source and target are the same file, the photo is replaced by its compressed
            // copy.
            Bitmap bp = ImageUtils.CompresPhoto(currentFilePath, 500, 800);
            ImageUtils.SaveBitmapFile(bp, targetFile);
        }
    }

    @Override
    public void takePhoto(Activity activity) {
        mView.showProgress();
        photoFile = PhotoUtil.takePhoto(activity, 101);
    }

    @Override
    public void takePhotoCallBack() {
        // With no prepared file, or one that is missing, a toast is shown and progress hidden, and
        // nothing is uploaded.
        if (photoFile != null && photoFile.exists()) {
            compressImageFile(photoFile.getAbsolutePath(), photoFile);
            commitPhoto(photoFile).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ToastObserver<Response<BaseResponse<PhotoBean>>>(mView.getViewActivity()) {
                        @Override
                        public void onNext(Response<BaseResponse<PhotoBean>> response) {
                            if (response.body() != null && response.body().getSuccess()) {
                                mView.addImageFile(photoFile);
                            }
                        }

                        @Override
                        public void onComplete() {
                            mView.hideProgress();
                        }
                    });
        } else {
            ToastUtils.showShortStr("文件不存在");
            mView.hideProgress();
        }
    }

    @Override
    public void takePhotoByLocal(Activity activity) {
        mView.showProgress();
        photoFile = PhotoUtil.takePhotoByLocal(activity, 100);
    }

    @Override
    public void takePhotoByLocalCallBack(Intent data) {

        // A null intent takes the failure path below.
        if (data != null && !"".equals(data)) {
            // If no file was prepared when picking started, one is fetched from PhotoUtil to
            // receive the compressed image.
            if (photoFile == null) {
                photoFile = PhotoUtil.getImageFile(mView.getViewActivity());
            }
            String uplodPath = ImageUtils.GetPhotoPath(mView.getViewActivity(), data);
            if (!TextUtils.isEmpty(uplodPath)) {
                // The picked image is compressed into photoFile, so the compressed copy is
                // uploaded, not the picked file.
                compressImageFile(uplodPath, photoFile);
                commitPhoto(photoFile).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new ToastObserver<Response<BaseResponse<PhotoBean>>>(mView.getViewActivity()) {
                            @Override
                            public void onNext(Response<BaseResponse<PhotoBean>> response) {
                                if (response.body() != null && response.body().getSuccess()) {
                                    mView.addImageFile(photoFile);
                                }
                            }

                            @Override
                            public void onComplete() {
                                mView.hideProgress();
                            }
                        });
            } else {
                ToastUtils.showShortStr("选择图片失败");
                mView.hideProgress();
            }

        } else {
            ToastUtils.showShortStr("选择图片失败");
            mView.hideProgress();
        }
    }

    @NonNull
    protected List<String> getUploadedPaths() {
        // Values come in the map's insertion order, and each call builds a new list.
        List<String> result = new ArrayList<>();
        if (uploadedPhotos != null) {
            for (Map.Entry<String, String> entry : uploadedPhotos.entrySet()) {
                result.add(entry.getValue());
            }
        }
        return result;
    }

    private Observable<Response<BaseResponse<PhotoBean>>> uploadPhoto(File file) {
        // A missing file fails the stream with IllegalArgumentException and sends no request.
        if (!file.exists()) {
            return Observable.error(new IllegalArgumentException());
        }

        final RequestBody requestImage = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The image is sent under the form field "image", with the file's name as its file name.
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("image", file.getName(), requestImage);
        return jobService.requestUploadHealthImage(imagePart).map(response -> {
            if (response.body() != null && response.body().getData() != null) {
                // Overwrites the origin name with the local absolute path so commitPhoto can key
                // the map by it; skipped when the body or its data is null.
                response.body().getData().setOriginFileName(file.getAbsolutePath());
            }
            return response;
        });
    }

}
