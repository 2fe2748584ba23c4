/*
 * A dialog with an optional top image, title, text or custom content, bottom tips, a confirm
 * button and a close icon, built from one inflated layout. The constructor inflates the layout and
 * keeps references to its views, and the setters then change those shared views. Builder stores
 * values and applies them in a fixed order in create(). That order decides conflicts, such as a
 * custom content view hiding the plain texts. show() sizes the window to a fraction of the screen
 * width once it is displayed.
 */
package com.obdatix.mobile.qtsui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdatix.mobile.qtsui.R;
import com.obdatix.mobile.qtsui.transform.RoundedCornersTransform;
import com.quanovan.mobile.track.ViewEventTracker;

public class QtsImageDialog extends Dialog {

    /**
     * Kept for inflating the layout, Glide loads, resource lookups and the display width read in
     * show().
     */
    private Context context;
    private TextView titleView; //标题
    private TextView contentText; //提示文字：注意和tips的区别
    private TextView tipsText; //底部提示文字
    private TextView confirmButton;//确认按钮
    private ImageView topImage;// 上方图片
    private LinearLayout contentLayout; //加载的布局
    private ImageView closeButton;//关闭按钮


    public QtsImageDialog(@NonNull Context context) {
        super(context, R.style.QtsUI_Dialog_Common_Style);
        this.context = context;
        intiView();
    }

    /**
     * Runs from the constructor and must come before any setter or getter, since they all
     * dereference the view fields assigned here.
     */
    public void intiView() {
        View layout = LayoutInflater.from(context).inflate(R.layout.qts_ui_image_dialog_layout, null);
        titleView = layout.findViewById(R.id.tv_title);
        topImage = layout.findViewById(R.id.img_top);
        contentText = layout.findViewById(R.id.tv_content);
        tipsText = layout.findViewById(R.id.tv_bottom_tips);
        confirmButton = layout.findViewById(R.id.tv_confirm);
        contentLayout = layout.findViewById(R.id.ll_content_view);
        closeButton = layout.findViewById(R.id.iv_close);
        // Default close behaviour: record the click, then dismiss. setCloseListener replaces this
        // handler and keeps the dismiss.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                dismiss();
            }
        });
        // Android requires window features to be requested before content is added, so this must
        // precede setContentView or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题栏
        setContentView(layout);
    }


    /**
     * GONE rather than INVISIBLE, so a hidden close icon takes no space in the layout;
     * setTopImgShow works the same way.
     */
    public void setCloseShow(boolean show){
        if(show){
            closeButton.setVisibility(View.VISIBLE);
        }else{
            closeButton.setVisibility(View.GONE);
        }
    }
    public void setTopImgShow(boolean show){
        if(show){
            topImage.setVisibility(View.VISIBLE);
        }else{
            topImage.setVisibility(View.GONE);
        }
    }

    public void setTvTitle(String content) {
        titleView.setText(content);
    }

    /**
     * Text content and the custom layout exclude each other; whichever of this and
     * setLlContentView runs last decides which one is visible.
     */
    public void setTvContent(CharSequence content) {
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(content);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * The tips view is made visible here, but setLlContentView hides it again if called
     * afterwards.
     */
    public void setTvTips(String tips) {
        tipsText.setVisibility(View.VISIBLE);
        tipsText.setText(tips);

    }


    public void setTvConfirm(String confirm) {
        confirmButton.setText(confirm);
    }


    /**
     * Replaces any earlier confirm handler. The dialog does not dismiss itself; the listener
     * receives the dialog so it can. The listener must not be null, because it is called on each
     * click without a check.
     */
    public void setConfirmListener(final ConfirmListener listener) {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                listener.onClick(v, QtsImageDialog.this);
            }
        });
    }

    /**
     * Replaces the default close handler; dismiss() is called before the listener, so the callback
     * runs while the dialog is already closing.
     */
    public void setCloseListener(final CloseListener listener) {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                dismiss();
                listener.onCloseClick(v, QtsImageDialog.this);
            }
        });
    }

    /**
     * Loads the drawable through Glide with an 8.0 radius rounded transform and four corner flags
     * passed to the transform, so the image is cropped before display.
     */
    public void setTopImgRes(int imgRes) {
        RoundedCornersTransform transform = new RoundedCornersTransform(context, 8.0F);
        transform.setExceptCorner(false, false, true, true);
        RequestOptions requestOptions = new RequestOptions().transform(transform);
        Glide.with(context)
                .load(context.getResources().getDrawable(imgRes))
                .apply(requestOptions)
                .into(topImage);
    }

    /**
     * Uses the same transform as setTopImgRes; if both are called, Glide clears the earlier
     * request on this ImageView and the later load wins.
     */
    public void setTopImgUrl(String url) {
        RoundedCornersTransform transform = new RoundedCornersTransform(context, 8.0F);
        transform.setExceptCorner(false, false, true, true);
        RequestOptions requestOptions = new RequestOptions().transform(transform);
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(topImage);

    }

    public void setConfirmBgRes(int bgRes) {
        confirmButton.setBackgroundResource(bgRes);
    }

    /**
     * removeAllViews keeps at most one custom child, so calling this twice swaps the content
     * rather than stacking it.
     */
    public void setLlContentView(View contentView) {
        contentText.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.removeAllViews();
        contentLayout.addView(contentView);

    }


    /**
     * The window attributes are changed after super.show(), when the window is displayed, and the
     * new width is written back with setAttributes.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width is this fraction of the screen width in pixels: a 1080-pixel screen gives
        // (int)(1080 × 0.8293333) = 895 pixels.
        double dimension = 0.8293333333333334;
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * dimension);
        layoutParams.width = width;
        getWindow().setAttributes(layoutParams);
    }


    /**
     * The fields are assigned in the constructor, so these getters normally return the live views;
     * the fallback is a new view that is part of no layout, so changes to it show nowhere.
     */
    public TextView getTvTitle() {
        return titleView != null ? titleView : new TextView(context);
    }

    public ImageView getImgTop() {
        return topImage != null ? topImage : new ImageView(context);
    }

    public TextView getTvContent() {
        return contentText != null ? contentText : new TextView(context);
    }

    public TextView getTvTips() {
        return tipsText != null ? tipsText : new TextView(context);
    }

    public TextView getTvConfirm() {
        return confirmButton != null ? confirmButton : new TextView(context);
    }

    public LinearLayout getLlContentView() {
        return contentLayout != null ? contentLayout : new LinearLayout(context);
    }

    public ImageView getIvClose() {
        return closeButton != null ? closeButton : new ImageView(context);
    }

    /**
     * Callback for the confirm button, given the clicked view and the dialog so the caller can
     * dismiss it.
     */
    public interface ConfirmListener {
        void onClick(View v, QtsImageDialog dialog);
    }

    public interface CloseListener {
        void onCloseClick(View v, QtsImageDialog dialog);
    }

    /**
     * Collects settings without touching any view; no dialog exists until create() is called, and
     * create() builds a new one on each call.
     */
    public static class Builder {

        private Context context;

        private String title; //标题
        private String tips; //底部提示文字
        private String positiveText;//确认按钮
        private ConfirmListener positiveListener; //确认按钮的监听
        private CloseListener closeListener; //关闭图标的监听
        private CharSequence content;
        private int topImgRes;// 上方图片
        private String topImgUrl;// 上方图片的网络地址
        private int positiveBgRes;// 确认按钮背景
        private View contentView; //加载的布局
        /**
         * Defaults: close icon hidden, top image shown; both are applied unconditionally in
         * create().
         */
        private boolean showClose = false; //是否显示右上角关闭
        private boolean showTopImg = true; //是否显示上方图片

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setTipsText(String tipsText) {
            this.tips = tipsText;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }


        public Builder setTopImgRes(int imgRes) {
            this.topImgRes = imgRes;
            return this;
        }

        public Builder setTopImgUrl(String url) {
            this.topImgUrl = url;
            return this;
        }

        public Builder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        /**
         * Also stores a close listener, which create() installs in place of the default
         * dismiss-only handler.
         */
        public Builder setShowClose(boolean showClose, CloseListener closeListener) {
            this.showClose = showClose;
            this.closeListener = closeListener;
            return this;
        }

        public Builder setShowTopImg(boolean showTopImg) {
            this.showTopImg = showTopImg;
            return this;
        }


        public Builder setPosBtnRes(int posBgRes) {
            this.positiveBgRes = posBgRes;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         *
         * @param positiveText     The text of the positive button
         * @param positiveListener The clicking listener
         */
        public Builder setPositiveButton(String positiveText, ConfirmListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        /** The dialog create() fills in; a subclass's builder makes its own kind. */
        protected QtsImageDialog newDialog(Context context) {
            return new QtsImageDialog(context);
        }

        /**
         * Each value is applied only when set: non-empty strings, non-null content, non-zero
         * resource ids. Content is applied before contentView, so a custom view wins and also
         * hides any tips. The image resource load starts before the URL load, so the URL wins. The
         * dialog is returned without being shown.
         */
        public QtsImageDialog create() {
            final QtsImageDialog dialog = newDialog(context);
            if (!TextUtils.isEmpty(title)) {
                dialog.setTvTitle(title);
            }
            if (!TextUtils.isEmpty(tips)) {
                dialog.setTvTips(tips);

            }
            if (content != null ) {
                dialog.setTvContent(content);
            }

            if (!TextUtils.isEmpty(positiveText)) {
                dialog.setTvConfirm(positiveText);
            }
            if (positiveListener != null) {
                dialog.setConfirmListener(positiveListener);
            }

            // Zero means unset here, since 0 is never a valid Android resource id; positiveBgRes
            // follows the same rule.
            if (topImgRes != 0 ) {
                dialog.setTopImgRes(topImgRes);
            }

            if (!TextUtils.isEmpty(topImgUrl)) {
                dialog.setTopImgUrl(topImgUrl);
            }
            if (positiveBgRes != 0 ) {
                dialog.setConfirmBgRes(positiveBgRes);
            }

            if (contentView != null ) {
                dialog.setLlContentView(contentView);
            }
            if (closeListener != null ) {
                dialog.setCloseListener(closeListener);
            }

            dialog.setCloseShow(showClose);
            dialog.setTopImgShow(showTopImg);
            return dialog;
        }

    }

}
