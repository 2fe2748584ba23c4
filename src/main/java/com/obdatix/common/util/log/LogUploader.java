/*
 * Uploads the zipped app log for one user picked by remote config, at most once per calendar day.
 * It only proceeds when logUserId is set to something other than "0" and matches the signed-in
 * user's id, and the stored day marker differs from today. The zip, the phone number and a
 * platform field go out as one multipart request on an IO thread. Only a response marked
 * successful clears the zip and records today, so a failed attempt leaves the marker alone and a
 * later call retries.
 */
package com.obdatix.common.util.log;

import android.content.Context;

import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.api.CommonApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.loglib.LogUtils;
import com.quanovan.mobile.config.ConfigCenter;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class LogUploader {
    public static final String DEFAULT_LOG_USER_ID = "0";

    public static void tryUploadLog(final Context context) {
        // With the default "0", no user is selected and nothing is uploaded.
        String st = ConfigCenter.getValue("logUserId", DEFAULT_LOG_USER_ID);
        if (st.equals(DEFAULT_LOG_USER_ID)) {
            return;
        }
        // The ids are compared as strings, so logUserId must hold the user id in the same decimal
        // form.
        if (!String.valueOf(DBUtil.getUserId(context)).equals(st)) {
            return;
        }
        // The marker is year * 1000 + DAY_OF_YEAR. An upload is skipped only when the
        // stored marker equals today's number, e.g. "2024045" on 14 February 2024.
        final Calendar calendar = Calendar.getInstance();
        final int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        // 每天最多上传一次
        if (SPUtil.getLogUpdate(context).equals(String.valueOf(today))) {
            return;
        }
        final String phone = DBUtil.getPhone(context);
        try {
            // The zip name comes from the phone number plus the current time in milliseconds. Any
            // exception while building the zip or the request is printed, and the method returns
            // without uploading.
            File file = new File(LogUtils.getLogZip(phone + "_" + System.currentTimeMillis()));
            List<MultipartBody.Part> parts = new ArrayList<>();

            RequestBody fileType = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), fileType));

            RequestBody mobileType = RequestBody.create(MediaType.parse("multipart/form-data"), phone);
            parts.add(MultipartBody.Part.createFormData("mobile", null, mobileType));

            RequestBody platformType = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
            parts.add(MultipartBody.Part.createFormData("platform", null, platformType));

            // No observeOn is applied, so both consumers run on an IO scheduler thread.
            ServiceFactory.create(CommonApiService.class).uploadLog(parts.toArray(new MultipartBody.Part[parts.size()]))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Response<BaseResponse>>() {
                        @Override
                        public void accept(Response<BaseResponse> response) throws Exception {
                            if (response.isSuccessful()) {
                                // An HTTP success alone is not enough: the body's own success flag
                                // must also be set before the zip is cleared and today is stored.
                                if (response.body() != null && response.body().getSuccess()) {
                                    LogUtils.clearZip();
                                    SPUtil.setLogUpdate(context, String.valueOf(today));
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
