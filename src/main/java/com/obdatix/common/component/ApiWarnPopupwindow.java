/*
 * Shows a full-screen image-captcha popup and verifies the code the user types. initViews loads a
 * captcha image from a signed URL built by getCaptchaUrl and wires the captcha, close and submit
 * views to the single onClick handler. Tapping the image or calling refresh fetches a new captcha.
 * Submit sends the trimmed input through verifyCode, which dismisses the popup on a 4000 response
 * and otherwise toasts the server message.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.common.api.CommonApiService;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.share.ShareHelper;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.quanovan.mobile.config.ConfigCenter;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ApiWarnPopupwindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View contentView;
    private ImageView captchaImage;
    private TextView submitText;
    private ImageView closeImage;
    private EditText codeInput;

    public ApiWarnPopupwindow(Context context){
        super();
        this.context = context;
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // the window size is set explicitly below instead.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.common_fragment_dialog_api_warn,null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        initViews();
    }

    private void initViews() {
        captchaImage = contentView.findViewById(R.id.siv_api_code);
        submitText = contentView.findViewById(R.id.tv_api_submit);
        closeImage = contentView.findViewById(R.id.iv_api_close);
        codeInput = contentView.findViewById(R.id.et_api);

        // Each load builds a fresh URL with a new timestamp, so the request differs from the
        // previous one.
        ImageLoaderHolder.getLoader().displayImage(captchaImage,getCaptchaUrl());
        captchaImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Fetches a new captcha and clears the typed code, checking each view for null before use.
     */
    public void refresh() {
        if (captchaImage != null) {
            ImageLoaderHolder.getLoader().displayImage(captchaImage,getCaptchaUrl());
        }
        if (codeInput != null) {
            codeInput.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        // Views are matched by identity against the fields set in initViews, and the click is
        // tracked before dispatch.
        if (v == closeImage) {
            this.dismiss();
        } else if (v == captchaImage) {
            ImageLoaderHolder.getLoader().displayImage(captchaImage,getCaptchaUrl());
        } else if (v == submitText) {
            // Surrounding whitespace is trimmed, so a blank entry counts as empty: it only shows
            // the prompt toast and sends no request.
            String code = codeInput.getText().toString().trim();
            if (StringUtils.isEmpty(code)) {
                ToastUtils.showCustomizeToast(context,"请输入验证码...");
            } else {
                verifyCode(code);
            }
        }
    }

    private String getCaptchaUrl(){
        // The sign is the MD5 of appKey, timestamp and version concatenated in that order, and
        // those three values plus the device id go into the query string. The host comes from the
        // ApiHost entry in ConfigCenter, falling back to AppConfig.apiUrl.
        long timeMillis = new Date().getTime();
        final String appKey = ShareHelper.SHARE_BASE_URL;
        final String version = "4.35.0";
        String deviceId = ApiSignUtil.getIMEI(context);
        String toMd5 = appKey + timeMillis + version;
        String md5 = StringUtils.stringToMD5(toMd5);
        return ConfigCenter.getValue("ApiHost", AppConfig.apiUrl)+"accountCenter/legal/image/code?appKey="+appKey+"&version="+version+"&deviceId="+deviceId+"&timestamp="+timeMillis+"&sign="+md5;
    }

    /**
     * 调用接口验证图片码
     * @param code 用户输入的图片码
     */
    private void verifyCode(String code) {
        // The typed code is sent as the single imageCode field.
        Map<String,String> verifyCodeMap = new HashMap<String,String>();
        verifyCodeMap.put("imageCode",code);
        ServiceFactory.create(CommonApiService.class).verifyWarnCode(verifyCodeMap)
                .compose(new DefaultTransformer<>(context))
                .subscribe(new ToastObserver<BaseResponse>(context) {
                    @Override
                    public void onNext(BaseResponse value) {
                        // Only code 4000 closes the popup. Any other code keeps it open and shows
                        // the server message so the user can retry.
                        if (value.getCode() == 4000) {
                            ApiWarnPopupwindow.this.dismiss();
                        } else {
                            ToastUtils.showCustomizeToast(context,value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are left to ToastObserver's handling, and the popup stays open.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
