/*
 * Shows one internship application's details, read by the "partJobApplyId" extra and an optional
 * push message. initView checks the id, creates PracticeApplyPresenter, binds the views with a
 * placeholder logo and only then calls presenter.task(). The presenter returns a
 * PracticeApplyDetail through updateUi. updateUi fills the text fields, wraps the highlight tags
 * into rows through createBrightSpotView, and sets a two-step progress strip from the status key.
 * Tapping the back-to-internship row hands control to presenter.toIntern.
 */
package com.obdatix.customer.jobs.job.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.PushMessageBean;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.contract.InternApplyContract;
import com.obdatix.customer.jobs.job.entity.BrightSpotMode;
import com.obdatix.customer.jobs.job.entity.PracticeApplyDetail;
import com.obdatix.customer.jobs.job.presenter.PracticeApplyPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.List;

@Route(path = "/jobs/sign_practice")
public class SignPracticeNewActivity extends AbsBackActivity<InternApplyContract.InternApplyPresenter> implements InternApplyContract.InternApplyView {

    private ImageView ivStep0,ivStep0Line, ivStep1,ivCompanyIcon;
    private TextView tvPractice, tvCompanyName, tvControl, tvControlSession,
            tvIndustry, tvEducation, tvTimeRequest, tvInterviewTime, tvInterviewAddress, tvInterviewPerson, tvStep1;
    private LinearLayout llInterview,llBrightSpot;
    private View statusLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_practice;
    }

    @Override
    public void initView() {
        setTitle("报名单详情");
        // The action bar may be missing, hence the null check. When it exists, its own title
        // display is turned off after setTitle.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, the id stays 0 and the push message stays null, and the page
        // carries on. Only a bundle that is present but has a zero id closes the page.
        long partJobApplyId = 0;
        PushMessageBean pushMessageBean = null;
        if (bundle != null) {
            partJobApplyId = BundleParser.parse(bundle,"partJobApplyId",0);
            if(partJobApplyId == 0){
                ToastUtils.showShortStr("参数错误");
                finish();
                // Returning right after finish keeps the presenter from being created and stops
                // the view binding and the task call.
                return;
            }
            // getSerializable returns null when the key is absent, so the push message is
            // optional.
            pushMessageBean = (PushMessageBean) bundle.getSerializable("PushMessageBean");
        }
        // The presenter is created here, but the task waits until the end of initView, because
        // updateUi writes to the view fields bound in between.
        new PracticeApplyPresenter(this, partJobApplyId,pushMessageBean);
        ivCompanyIcon = findViewById(R.id.company_icon_iv);
        // Draws the bordered circle before any data arrives. updateUi repeats the call with the
        // real logo only when one is present, so without a logo this image stays.
        ImageLoaderHolder.getLoader().displayCircleWithBorderImage(ivCompanyIcon, "", 1, getResources().getColor(R.color.grayE),
                R.drawable.placeholder_green_circle, R.drawable.placeholder_green_circle);
        tvPractice = findViewById(R.id.practice_tv);
        // The tip and post count views are hidden on this screen.
        findViewById(R.id.text_num_tip).setVisibility(View.GONE);
        findViewById(R.id.post_count_tv).setVisibility(View.GONE);
        tvCompanyName = findViewById(R.id.company_name);
        tvIndustry = findViewById(R.id.industry_tv);
        tvEducation = findViewById(R.id.education_require_tv);
        tvTimeRequest = findViewById(R.id.time_request_tv);
        llBrightSpot = findViewById(R.id.brightSpot_ll);
        tvControl = findViewById(R.id.control_tv);
        tvControlSession = findViewById(R.id.control_session_tv);
        statusLayout = findViewById(R.id.status_rl);
        ivStep0 = findViewById(R.id.step0_iv);
        ivStep0Line = findViewById(R.id.step0_line_iv);
        ivStep1 = findViewById(R.id.step1_iv);
        tvStep1 = findViewById(R.id.step1_tv);
        llInterview = findViewById(R.id.interview_ll);
        tvInterviewTime = findViewById(R.id.interview_time);
        tvInterviewAddress = findViewById(R.id.interview_address);
        tvInterviewPerson = findViewById(R.id.interview_person);
        findViewById(R.id.layPracticeBack).setOnClickListener(this::onInternClick);

        presenter.task();
    }

    final void onInternClick(View v){
        presenter.toIntern();
    }

    @Override
    public void updateUi(PracticeApplyDetail practiceApplyDetail) {
        // getPractice() and its industry, education and work-day objects are used without null
        // checks, so the presenter must always supply them. Only the highlight list may be null.
        tvControl.setText(practiceApplyDetail.getStatusExplain());
        tvControlSession.setText(practiceApplyDetail.getStatusDesc());
        tvPractice.setText(practiceApplyDetail.getPractice().getTitle());
        if (!TextUtils.isEmpty(practiceApplyDetail.getPractice().getLogo())) {
            ImageLoaderHolder.getLoader().displayCircleWithBorderImage(ivCompanyIcon, practiceApplyDetail.getPractice().getLogo(), 1, getResources().getColor(R.color.grayE),
                    R.drawable.placeholder_green_circle, R.drawable.placeholder_green_circle);
        }
        tvCompanyName.setText(practiceApplyDetail.getPractice().getCompanyName());
        // An empty label leaves the view's layout text in place instead of clearing it.
        if (!StringUtils.isEmpty(practiceApplyDetail.getPractice().getIndustry().getChinese())) {
            tvIndustry.setText(practiceApplyDetail.getPractice().getIndustry().getChinese());
        }
        if (!StringUtils.isEmpty(practiceApplyDetail.getPractice().getEducationRequire().getChinese())) {
            tvEducation.setText(practiceApplyDetail.getPractice().getEducationRequire().getChinese());
        }
        if (!StringUtils.isEmpty(practiceApplyDetail.getPractice().getWorkDays().getChinese())) {
            tvTimeRequest.setText(practiceApplyDetail.getPractice().getWorkDays().getChinese());
        }
        if(practiceApplyDetail.getPractice().getBrightSpots() != null){
            // Clearing first means a repeated updateUi call replaces the tag block instead of
            // stacking a second one.
            llBrightSpot.removeAllViews();
            llBrightSpot.addView(createBrightSpotView(practiceApplyDetail.getPractice().getBrightSpots()));
        }
        // The status key drives the strip. "BE_VIEWED" greens only step 0. "INTERVIEW" greens both
        // steps and the line and fills the interview block. The three fail keys show an end icon
        // labelled "结束" and narrow the status area. Any other key leaves the layout defaults. A
        // null key throws NullPointerException in this string switch.
        switch (practiceApplyDetail.getStatus().getKey()) {
            case "BE_VIEWED":
                ivStep0.setImageResource(R.drawable.icon_delivery_green);
                ivStep1.setImageResource(R.drawable.icon_interview_grey);
                break;
            case "INTERVIEW":
                ivStep0.setImageResource(R.drawable.icon_delivery_green);
                ivStep1.setImageResource(R.drawable.icon_interview_green);
                ivStep0Line.setImageResource(R.drawable.green_all);
                llInterview.setVisibility(View.VISIBLE);
                tvInterviewTime.setText("面试时间：" + practiceApplyDetail.getInterviewTime());
                tvInterviewAddress.setText("面试地点：" + practiceApplyDetail.getInterviewAddress());
                tvInterviewPerson.setText("联  系  人：" + practiceApplyDetail.getContacter() + "  " + practiceApplyDetail.getContactMobile());
                break;
            case "CONPANY_APPLY_FAIL":
            case "AUTO_APPLY_FAIL":
                ivStep0.setImageResource(R.drawable.icon_delivery_green);
                ivStep1.setImageResource(R.drawable.icon_end_green);
                ivStep0Line.setImageResource(R.drawable.green_all);
                // The new params replace the status area's params, with 95 dp margins on both
                // sides and 8 dp at the top, each converted to pixels.
                LinearLayout.LayoutParams openImgParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                openImgParam.setMargins(DensityUtil.dp2px(this, 95), DensityUtil.dp2px(this, 8), DensityUtil.dp2px(this, 95), 0);
                statusLayout.setLayoutParams(openImgParam);
                tvStep1.setText("结束");
                break;
            // Shows the same end state as the two fail keys above, with its own copy of the
            // params.
            case "BE_VIEWED_AUTO_APPLY_FAIL":
                ivStep0.setImageResource(R.drawable.icon_delivery_green);
                ivStep1.setImageResource(R.drawable.icon_end_green);
                ivStep0Line.setImageResource(R.drawable.green_all);
                LinearLayout.LayoutParams openImgParam1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                openImgParam1.setMargins(DensityUtil.dp2px(this, 95), DensityUtil.dp2px(this, 8), DensityUtil.dp2px(this, 95), 0);
                statusLayout.setLayoutParams(openImgParam1);
                tvStep1.setText("结束");
                break;
        }
    }
    //动态添加亮点标签
    private View createBrightSpotView(List<BrightSpotMode> brightSpotModeList) {
        // Wraps tags into rows no wider than the screen width minus 75 dp. Example with maxWidth
        // 1000 px and tag widths 400, 450 and 300: the first two sum to 850 and share a row. The
        // third raises the sum to 1150, so that row is closed and a new row starts at 300. An
        // empty list returns a vertical layout with no rows.
        LinearLayout topLayout = new LinearLayout(this);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout horLayout = new LinearLayout(this);
        float currentWidth = 0;
        int maxWidth = DensityUtil.getScreenWidth(this) - DensityUtil.dp2px(this, 75);
        int count = 0;
        for (BrightSpotMode brightSpotModel : brightSpotModeList) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.company_label_item, null);
            TextView textView = linearLayout.findViewById(R.id.company_label_text);
            textView.setText(brightSpotModel.getBrightSpotName());

            // The estimate adds the measured text width, the side paddings, one scaleX unit for
            // each gap between characters and the side margins.
            float width = TextViewUtils.GetAllTextViewWidth(textView) + textView.getPaddingLeft() + textView.getPaddingRight() +
                    (brightSpotModel.getBrightSpotName().length() - 1) * textView.getScaleX() +
                    ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin +
                    ((LinearLayout.LayoutParams) textView.getLayoutParams()).rightMargin;
            currentWidth = currentWidth + width;
            if (maxWidth >= currentWidth) {
                horLayout.addView(linearLayout);
            } else {
                topLayout.addView(horLayout);
                horLayout = new LinearLayout(this);
                horLayout.addView(linearLayout);
                currentWidth = width;
            }
            count++;
            // The last row is added only after the last tag, because rows are otherwise added only
            // when a tag overflows.
            if (brightSpotModeList.size() == count) {
                topLayout.addView(horLayout);
            }
        }

        return topLayout;

    }

    @Override
    public void showToast(String toast) {
        ToastUtils.showShortStr(toast);
    }

    @Override
    public void showLoadingDialog(String msg) {
        super.showLoadingDialog(msg);
    }


}
