/*
 * Shows a full-screen, swipeable viewer for a task step's images, with a title bar and a bottom
 * bar giving the step title, step detail and an "n/total" counter. initView reads the image list
 * and start positions from the intent extras and hands off to loadImages. loadImages builds one
 * page view per image up front and wires the pager, the tap handler and the long-press handler. A
 * tap slides both bars in or out. A long press opens a shared bottom popup that can save the
 * image, or decode a QR code from it on a background task and open a web link it finds. While the
 * popup is showing, the window alpha is animated down, and it is animated back up when the popup
 * is dismissed.
 */
package com.obdatix.customer.task.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.ImageUrlUtils;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.PictureSaver;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.entity.InterpolatorWithAnim;
import com.obdatix.common.view.MaxHeightScrollView;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.contract.TaskContract;
import com.obdatix.customer.task.entity.TaskStepImageBean;
import com.obdatix.customer.task.util.QrCodeHelper;
import com.obdatix.lib.base.mvp.AbsActivity;
import com.obdatix.mobile.qtsui.image.component.QtsViewPager;
import com.quanovan.mobile.track.ViewEventTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：任务步骤详情图片查看
 */
@Route(path = "/task/stepimage")
public class TaskStepImageActivity extends AbsActivity<TaskContract.TaskPresenter> implements TaskContract.TaskView {

    private Context context;

    /**
     * Step number taken from the "position" extra; it sets only the initial title, since page
     * changes take the title from each bean instead.
     */
    private int position = 0;

    /**
     * Non-empty once initView passes its checks; each pager page i is built from element i, so
     * pager indexes and list indexes match.
     */
    private ArrayList<TaskStepImageBean> stepImages;

    /**
     * Holds every page view, built eagerly in loadImages; the adapter shares this list rather than
     * copying it.
     */
    private List<View> pageViews = new ArrayList<>();

    /**
     * Pager index to open first, taken from the "index" extra.
     */
    private int index = 0;

    private TextView stepTitleText;

    private TextView stepDetailText;

    private TextView indexText;

    private QtsViewPager imageViewPager;

    private RelativeLayout titleLayout;

    private LinearLayout bottomLayout;

    /**
     * Cached on the first toggle, because the height reads 0 until layout has run; this value and
     * bottomBarHeight give the distance each bar slides off screen.
     */
    private float titleBarHeight;

    private float bottomBarHeight;

    private MaxHeightScrollView detailScrollView;

    /**
     * Created lazily on the first long press and reused for every image afterwards.
     */
    private PopupWindow popupWindow;

    /**
     * Shared by the dim and brighten animations, which reconfigure it on each start.
     */
    private InterpolatorWithAnim animator;

    private TextView firstText;

    private TextView thirdText;

    private TextView fourthText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_step_image;
    }

    /**
     * Serves the prebuilt views in pageViews, attaching and detaching them as the pager asks,
     * instead of inflating pages on demand.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<View> pages;

        ImagePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as the key, so identity is the right
            // match.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            Log.i("ImageAdapter", "position: " + position);
            // The modulo keeps the index within the list; with 3 pages, position 3 would map back
            // to page 0.
            container.removeView(pages.get(position % pages.size()));
        }
    }

    @Override
    protected void initView() {
        context = this;
        Bundle extras = getIntent().getExtras();
        // Without extras there is nothing to show, so the activity closes after a toast; the same
        // happens below when the list is null or empty.
        if (extras == null) {
            showToast(getString(R.string.extras_error));
            finish();
        } else {
            stepImages = (ArrayList<TaskStepImageBean>) extras.getSerializable("stepImageList");
            position = extras.getInt("position", 0);
            index = extras.getInt("index", 0);
            if (ListUtils.isEmpty(stepImages)) {
                showToast(getString(R.string.extras_error));
                finish();
            } else {
                imageViewPager = findViewById(R.id.task_step_img_vp);
                stepTitleText = findViewById(R.id.step_title_tv);
                stepDetailText = findViewById(R.id.step_detail_tv);
                indexText = findViewById(R.id.m_task_image_preview_index_tv);
                titleLayout = findViewById(R.id.rlTitle);
                bottomLayout = findViewById(R.id.llBottomDetail);
                detailScrollView = findViewById(R.id.slvMaxHeight);
                // Caps the step-detail area at 144dp so that long text scrolls inside it instead
                // of pushing the bottom bar up.
                detailScrollView.setMaxHeight(DensityUtil.dp2px(this, 144));
                findViewById(R.id.ivBack).setOnClickListener(new TaskStepImageClickListener(this));
                loadImages();
            }
        }
    }

    private void loadImages() {
        for (int i = 0; i < stepImages.size(); i++) {
            final View itemView = LayoutInflater.from(context).inflate(R.layout.task_step_process_img_view, null);
            PhotoView imageView = itemView.findViewById(R.id.task_step_img);
            final ProgressBar progressView = itemView.findViewById(R.id.task_step_progressbar);
            final String imageUrl = ImageUrlUtils.dealScaleImgUrl(stepImages.get(i).imageUrl);

            // Only http(s) URLs get a zoomable image page; anything else gets a static placeholder
            // page with no tap or long-press handling, so the page count still matches stepImages.
            if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
                final Uri uri = Uri.parse(imageUrl);
                Glide.with(context)
                        .load(uri)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Both callbacks hide the spinner, and return false so Glide still
                                // sets the loaded image or the error drawable on the PhotoView.
                                progressView.setVisibility(View.GONE);
                                itemView.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressView.setVisibility(View.GONE);
                                itemView.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .apply(new RequestOptions().error(R.drawable.pictures_no)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(imageView);

                imageView.setOnClickListener(this::onImageClick);

                imageView.setOnLongClickListener(v -> {
                    String imgName = imageUrl;
                    if (imageUrl.contains("?")) {
                        imgName = imageUrl.substring(0, imageUrl.indexOf("?"));
                    }
                    imgName = imgName.substring(imgName.lastIndexOf('/') + 1);
                    // A URL ending in "/" leaves an empty name, so a timestamped .jpg name is used
                    // instead.
                    if (TextUtils.isEmpty(imgName)) {
                        imgName = "qts_save_" + System.currentTimeMillis() + ".jpg";
                    }
                    showSavePopup(uri, imgName, context);
                    return true;
                });
                pageViews.add(itemView);
            } else {
                View nodataView = LayoutInflater.from(context).inflate(R.layout.task_step_defaut_img_view, null);
                pageViews.add(nodataView);
            }
        }
        ImagePagerAdapter adapter = new ImagePagerAdapter(pageViews);
        imageViewPager.setAdapter(adapter);
        // Moving to the start page happens before the listener is added on the next lines, so the
        // title, detail and counter for that page are set by hand here.
        imageViewPager.setCurrentItem(index);
        setStepTitle(position);
        stepDetailText.setText(stepImages.get(index).stepDetail);
        // Counter is one-based: index 0 of 5 images shows "1/5".
        indexText.setText("" + (index + 1) + "/" + stepImages.size());
        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // From here on the title comes from the selected bean's stepTitle, not from the
                // position extra.
                setStepTitle(stepImages.get(i).stepTitle);
                stepDetailText.setText(stepImages.get(i).stepDetail);
                indexText.setText("" + (i + 1) + "/" + stepImages.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    final void onBackClick(View view) {
        finish();
    }

    final void onImageClick(View view) {
        toggleBars();
    }

    /**
     * Fades and slides a bar to its shown place (offset 0) or by offsetY; it becomes visible
     * before showing starts, and is set to GONE only when hiding ends, so the animation stays
     * visible in both directions.
     */
    private void animateBar(final View target, final boolean show, float offsetY) {
        if (target != null) {
            if (show) {
                target.setVisibility(View.VISIBLE);
            }

            target.animate()
                    .translationY(show ? 0 : offsetY)
                    .alpha(show ? 1 : 0)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (!show) {
                                target.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }


    private void toggleBars() {
        if (titleBarHeight <= 0) {
            titleBarHeight = titleLayout.getHeight();
        }
        if (bottomBarHeight <= 0) {
            bottomBarHeight = bottomLayout.getHeight();
        }
        // The title bar's visibility decides the direction for both bars, so they always move
        // together.
        boolean show = titleLayout.getVisibility() == View.GONE;

        // The title bar slides up by its own height (a negative offset) and the bottom bar slides
        // down by its height.
        animateBar(titleLayout, show, -titleBarHeight);
        animateBar(bottomLayout, show, bottomBarHeight);

    }

    /**
     * 设置步骤title
     *
     * @param position
     */
    private void setStepTitle(int position) {
        // Maps a zero-based step index to a Chinese numeral, so 0 shows "步骤一" (step one) up to 8
        // for step nine; any other value leaves only "步骤".
        String title;
        switch (position) {
            case 0:
                title = "一";
                break;
            case 1:
                title = "二";
                break;
            case 2:
                title = "三";
                break;
            case 3:
                title = "四";
                break;
            case 4:
                title = "五";
                break;
            case 5:
                title = "六";
                break;
            case 6:
                title = "七";
                break;
            case 7:
                title = "八";
                break;
            case 8:
                title = "九";
                break;
            default:
                title = "";
        }
        stepTitleText.setText("步骤" + title);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        getWindow().setAttributes(attributes);
        // FLAG_DIM_BEHIND is added alongside the alpha change so the content behind the window is
        // dimmed while the popup is up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void showSavePopup(final Uri uri, final String imgName, final Context mContext) {
        if (popupWindow == null) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.notice_company_pop, null);
            // First-time setup only: the second option is hidden, and the dismiss listener starts
            // the brighten animation however the popup gets closed.
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            firstText = (TextView) layout.findViewById(R.id.first);
            firstText.setText("识别图中二维码");
            (layout.findViewById(R.id.sec)).setVisibility(View.GONE);
            thirdText = (TextView) layout.findViewById(R.id.thrid);
            thirdText.setText("保存图片");
            fourthText = (TextView) layout.findViewById(R.id.foure);

            popupWindow.setAnimationStyle(R.style.popupWindowAnimationToDown);
            popupWindow.setOnDismissListener(() -> startBrightenAnimation());
        }
        /* 识别二维码，保存图片，取消*/
        firstText.setOnClickListener(v -> decodeQrClick(uri, v));

        thirdText.setOnClickListener(v -> saveImageClick(uri, imgName, mContext, v));

        fourthText.setOnClickListener(this::dismissPopup);

        // Skips showing while the activity is finishing or destroyed, or while the popup is
        // already open, so the dim animation runs only when a popup actually appears.
        if (!isFinishing() && !isDestroyed() && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(firstText, Gravity.BOTTOM, 0, 0);
            startDimAnimation();
        }

    }

    final void decodeQrClick(Uri uri, View v) {
        // Dismissing first also starts the brighten animation through the dismiss listener, before
        // the decode task shows its loading dialog.
        popupWindow.dismiss();
        new QrDecodeTask().execute(uri.toString());
    }

    final void saveImageClick(Uri uri, String imgName, Context mContext, View v) {
        popupWindow.dismiss();
        PictureSaver.savePicture(uri, imgName, mContext);
    }

    final void dismissPopup(View v) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void startDimAnimation() {
        if (animator == null) {
            animator = new InterpolatorWithAnim();
        }
        // Animates the window alpha from 1 to 0.5 over 300 ms; startBrightenAnimation runs the
        // reverse, from 0.5 back to 1.
        animator.setValueAnimator(1f, 0.5f, 300);

        animator.addUpdateListener(new InterpolatorWithAnim.UpdateListener() {
            @Override
            public void progress(float data) {
                setWindowAlpha(data);
            }
        });
        animator.startAnimator();
    }

    private void startBrightenAnimation() {
        if (animator == null) {
            animator = new InterpolatorWithAnim();
        }
        animator.setValueAnimator(0.5f, 1f, 300);

        animator.addUpdateListener(new InterpolatorWithAnim.UpdateListener() {
            @Override
            public void progress(float data) {
                setWindowAlpha(data);
            }
        });
        animator.startAnimator();
    }

    public interface QrcodeDecodeListener {

        void onQrcodeDecode(String content);
    }

    /**
     * Decodes a QR code on a background thread: it looks up the image's cached file from the URL
     * and returns its text; the result is handled back on the UI thread.
     */
    private class QrDecodeTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            showLoadingDialog("正在识别二维码");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return decodeQrCode(strings);
        }

        @Override
        protected void onPostExecute(String s) {
            handleDecodeResult(s);
        }

        protected String decodeQrCode(String... strings) {
            // An empty result stands for every failure case (null URL, no cached file), which
            // handleDecodeResult then treats as "nothing found".
            String content = "";
            if (strings[0] != null) {
                File file = PictureSaver.getCachedImageOnDisk(TaskStepImageActivity.this, Uri.parse(strings[0]));
                if (file != null) {
                    content = QrCodeHelper.syncDecodeQRCode(file.getAbsolutePath());
                }
            }
            return content;
        }

        protected void handleDecodeResult(String content) {
            super.onPostExecute(content);

            dismissLoadingDialog();
            // Only http(s) content is opened; it goes to any app that handles ACTION_VIEW, and if
            // starting that app throws, or the content is anything else, the user is told to save
            // the image and scan it in another app.
            if (!TextUtils.isEmpty(content) && content.startsWith("http")) {
                showToast(content);
                Uri uri = Uri.parse(content);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("请保存图片到本地再使用微信进行扫码");
                }
            } else {
                showToast("请保存图片到本地再使用微信进行扫码");
            }
        }
    }

    public void showToast(String msg) {
        ToastUtils.showShortStr(msg);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the popup window from staying attached after the activity is gone.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }
}
