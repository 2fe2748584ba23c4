/*
 * Collects and submits a sign-up for a job: `initView` reads location, time, requirement and city
 * values from the launch extras, asks `SignJobPresenter` for the job detail, and renders the
 * values as tag groups with the company's notices. The presenter reports back through the
 * `LocationContract.LocationView` callbacks implemented here, covering location hints, remaining
 * sign-up counts, agreement state, the offline notice and the delivery address. `onResume` reloads
 * the address whenever `showAddressEnabled` was set during `initView`, so edits made in the
 * address screen show up on return. Submitting sends the remark text and `dialogInfo` to
 * `presenter.toSave`, unless the empty-address layout is visible.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.CommonAppInit;
import com.obdatix.common.entity.AddressDetailResp;
import com.obdatix.common.entity.TownVO;
import com.obdatix.common.route.RouteRegistry;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.component.QtTagFlowLayout;
import com.obdatix.customer.jobs.job.contract.LocationContract;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.presenter.SignJobPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

@Route(path = "/jobs/commit_sign")
public class CommitSignActivity extends AbsBackActivity<LocationContract.LocationPresenter> implements LocationContract.LocationView {
    /**
     * Extra keys read in `initView`; the first three hold plain strings and `CITY_KEY` holds a
     * serialized `TownVO`.
     */
    public static final String LOCATION_KEY = "Location";
    public static final String TIME_KEY = "Time";
    public static final String REQUEST_KEY = "Request";
    public static final String CITY_KEY = "City";
    /**
     * The prefix and suffix surround the red bracketed town name built in `showLocationError`.
     */
    private static final String LOCATION_ERROR_PREFIX = "当前无法获取您的定位，确认报名";
    private static final String LOCATION_ERROR_SUFFIX = "的兼职";
    /**
     * Raw extras text; `setupTagViews` splits the time text on "、" and the requirement text on
     * ",", while the location stays a single tag.
     */
    private String locationText, timeText, requestText;

    /**
     * Arrow icons for `loadMoreView`, bounded once in `setupTagViews` so that
     * `setCompoundDrawables` in `toggleExpand` can draw them.
     */
    private Drawable upArrowDrawable, downArrowDrawable;
    private QtTagFlowLayout timeFlow;
    private View loadMoreLayout;
    private TagFlowLayout locationFlow, requestFlow;
    private TextView locationTipView, submitView, offlineTipView, loadMoreView, applyCountView;
    private TextView locationTitleView, timeTitleView, requestTitleView;
    private LinearLayout famousTypeLayout, offlineNoticeLayout;//行业表现
    private Context context;
    private EditText remarkEdit;//备注
    private TextView remainNumView;//剩余个数
    /**
     * Reused on every remark edit to build the "count/140" label instead of allocating a new
     * buffer.
     */
    private StringBuffer remarkCounter;


    private TextView changeAddressView;//修改收货地址
    private TextView addAddressView;//添加收货地址
    private LinearLayout addressTopLayout;//地址总布局
    private LinearLayout addressInfoLayout;//地址条

    private FrameLayout addAddressLayout;//没有地址

    private TextView addresseeView;//收件人
    private TextView phoneView;//电话
    private TextView areaView;//区域
    private TextView addressView;//详细地址
    private TownVO townInfo;//市
    /**
     * Set in `initView` only when the job's classification id is 10177 and `getShowAddress()` is
     * 1; it controls the address section in `onResume` and is returned by `getIsEvaluation`.
     */
    private boolean showAddressEnabled = false;//是否展示收货地址
    private boolean isSignAgreed = false;//是否同意


    /**
     * Filled with the company name and logo in `initView` and passed unchanged to
     * `presenter.toSave` on submit.
     */
    private ChooseDialogInfoEntity dialogInfo = new ChooseDialogInfoEntity();

    @Override
    protected int getLayoutId() {
        return R.layout.commit_sign_activity2;
    }

    @Override
    public void initView() {
        // The presenter is built from the launch extras before any use of `presenter` below,
        // including `task()` and `getDetailClass()`.
        new SignJobPresenter(this, getIntent().getExtras());
        setTitle("确认报名信息");
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        setDividerVisible(false);
        context = this;
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        remainNumView = (TextView) findViewById(R.id.remain_num);
        submitView = (TextView) findViewById(R.id.tv_save);
        locationTitleView = (TextView)findViewById(R.id.tvWorkLocation);
        timeTitleView = (TextView)findViewById(R.id.tvWorkTime);
        requestTitleView = (TextView)findViewById(R.id.tvWorkReq);
        timeFlow = (QtTagFlowLayout)findViewById(R.id.tfWorkTime);
        locationFlow = (TagFlowLayout)findViewById(R.id.tfWorkLocation);
        requestFlow = (TagFlowLayout)findViewById(R.id.tfWorkReq);
        famousTypeLayout = findViewById(R.id.ll_famous_type);
        offlineTipView = findViewById(R.id.offline_tip);
        loadMoreView = findViewById(R.id.tv_load_more);
        loadMoreLayout = findViewById(R.id.layout_load_more);

        //收货地址
        addressTopLayout = findViewById(R.id.ll_address_top);
        changeAddressView = findViewById(R.id.tv_change_address);
        addressInfoLayout = findViewById(R.id.ll_address_info);
        addAddressLayout = findViewById(R.id.fl_add_address);

        addresseeView = findViewById(R.id.tv_addressee);
        phoneView = findViewById(R.id.tv_phone);
        areaView = findViewById(R.id.tv_area);
        addressView = findViewById(R.id.tv_address);
        addAddressView = findViewById(R.id.tv_add_address);
        //线下返回
        offlineNoticeLayout = findViewById(R.id.ll_notification);
        locationTipView = findViewById(R.id.location_tips);
        applyCountView = findViewById(R.id.remaining_apply_count);//剩余报名次数

        submitView.setText("确认报名");

        // The submit button's listener receives this activity; `onSubmitClick` is package-private,
        // so a listener class in this package can reach it.
        submitView.setOnClickListener(new CommitSignFirstClickListener(this));

        TextViewUtils.setAgreementText(this, (TextView) findViewById(R.id.tvAgreeSignProtocol), "报名表示您已同意" + getResources().getString(R.string.sign_protocol), 8);
        LinearLayout agreeBtn = findViewById(R.id.agree_ll);
        if(null != agreeBtn){
            agreeBtn.setVisibility(View.VISIBLE);
        }

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }
            @Override
            public void afterTextChanged(Editable arg0) {

                String string = arg0.toString();

                if (remarkCounter == null) {
                    remarkCounter = new StringBuffer();
                }
                remarkCounter.delete(0, remarkCounter.length());
                remarkCounter.append(string.length()).append("/").append("140");

                if (string.length() >= 140) {
                    showToast("您输入的字数已超过了限制");
                }
                TextViewUtils.setFontType(remarkCounter.toString(), getResources().getColor(com.obdatix.customer.jobs.R.color.green_v46), 0, remarkCounter.indexOf("/"), remainNumView);
            }
        });

        // `presenter.task()` runs before the extras are parsed, so it cannot see `locationText`,
        // `timeText` or `requestText`; those fields are only set in the block below.
        presenter.task();

        // The fields set here must be filled before `setupTagViews()` runs, because it hides every
        // group whose text is still empty. With no extras, all three groups stay hidden and the
        // address section is never enabled.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            locationText = BundleParser.parse(bd, LOCATION_KEY, "");
            timeText = BundleParser.parse(bd, TIME_KEY, "");
            requestText = BundleParser.parse(bd, REQUEST_KEY, "");
            townInfo = (TownVO) bd.getSerializable(CITY_KEY);
            WorkDetailEntity workDetailEntity = presenter.getDetailClass();
            dialogInfo.setDialogName(workDetailEntity.getCompany().getName());
            dialogInfo.setLogo(workDetailEntity.getCompany().getLogo());
            // Star companies hide the industry layout. `setAdress2View` later toggles the same
            // layout again based on whether the address is complete.
            if (workDetailEntity.getCompany().isCompanyStar()){
                famousTypeLayout.setVisibility(View.GONE);
            }else {
                famousTypeLayout.setVisibility(View.VISIBLE);
            }

            if (workDetailEntity.getClassification().getClassificationId() == 10177 && workDetailEntity.getShowAddress() == 1) {
                showAddressEnabled = true;
            }
        }

        //修改收货地址
        changeAddressView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Both address buttons open the same edit screen; the int extra is 1 to change an existing
        // address and 0 to add one. `onResume` then reloads the address on return.
        changeAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewEventTracker.onClick(view);
                //to change the adress
                RouteBuilder.newInstance("/shop/edit/address")
                        .withInt("EditAddressActivity", 1)
                        .withBoolean("isFromSign", true)
                        .navigation();
            }
        });
        //添加收货地址
        addAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewEventTracker.onClick(view);
                //to add the adress
                RouteBuilder.newInstance("/shop/edit/address")
                        .withInt("EditAddressActivity", 0)
                        .withBoolean("isFromSign", true)
                        .navigation();
            }
        });

        setupTagViews();
        // A channel id of 0 shows the credit notice, or hides the notice layout for `companyWhite`
        // companies. Any other channel shows a fixed orange text instead.
        if (presenter.getDetailClass().getChannelId()==0){
            if (presenter.getDetailClass().getCompany().companyWhite){
                offlineNoticeLayout.setVisibility(View.GONE);

            }else {
                String tips = getString(R.string.commit_tips, getString(R.string.app_name));
                SpannableString spannableString = new SpannableString(tips);
                // Characters 7 (inclusive) to 17 (exclusive) of the formatted tip get both the
                // orange colour and the click span. The range is fixed, so it depends on the
                // wording of `R.string.commit_tips`.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.qts_ui_scene_orange)),
                        7, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        ViewEventTracker.onClick(widget);
                        RouteRegistry.WebRoutes.routeToBaseWebActivity(CommitSignActivity.this,AppConfig.creditScoreRuleUrl);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.qts_ui_scene_orange));
                        ds.setUnderlineText(true);
                    }
                };
                spannableString.setSpan(clickableSpan, 7, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                offlineTipView.setTextColor(getResources().getColor(R.color.c_6c6c6c));
                // `LinkMovementMethod` is required for the `ClickableSpan` to receive taps.
                // Without it, the link would only be coloured.
                offlineTipView.setMovementMethod(LinkMovementMethod.getInstance());
                offlineTipView.setText(spannableString);

            }
        }else {
            offlineTipView.setTextColor(getResources().getColor(R.color.qts_ui_scene_orange));
            offlineTipView.setText("该岗位由百姓网提供，报名后相关用户信息将同步至百姓网。");
        }
    }

    //点击报名
    final void onSubmitClick(View view){
        if (remarkEdit != null) {
            // 报名
            if (addAddressLayout.getVisibility() == View.VISIBLE) {
                ToastUtils.showLongStr("请填写收货地址");
            } else {
                String reMarkString = remarkEdit.getText().toString();
                presenter.toSave(reMarkString, dialogInfo);
            }
        }
    }

    //填充地点、时间、要求标签
    private void setupTagViews() {
        // An empty location hides the title, the tags and the tip. Otherwise
        // `presenter.location(this)` is started, and its result later reaches `showLocationTip` or
        // `showLocationError`.
        if(TextUtils.isEmpty(locationText)) {
            locationTitleView.setVisibility(View.GONE);
            locationFlow.setVisibility(View.GONE);
            locationTipView.setVisibility(View.GONE);
        } else {
            locationTitleView.setVisibility(View.VISIBLE);
            locationFlow.setVisibility(View.VISIBLE);
            locationTipView.setVisibility(View.VISIBLE);
            presenter.location(this);

            List<String> locations = new ArrayList<>();
            locations.add(locationText);

            locationFlow.setAdapter(new TagAdapter<String>(locations) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View view = getLayoutInflater().inflate(R.layout.sign_commit_tag, parent, false);
                    TextView tv = view.findViewById(R.id.tvTag);
                    tv.setText(s);
                    return view;
                }
            });
        }


        upArrowDrawable = getResources().getDrawable(R.drawable.load_more_up);
        downArrowDrawable = getResources().getDrawable(R.drawable.load_more_down);
        upArrowDrawable.setBounds(0, 0, upArrowDrawable.getIntrinsicWidth(), upArrowDrawable.getIntrinsicHeight());
        downArrowDrawable.setBounds(0, 0, downArrowDrawable.getIntrinsicWidth(), downArrowDrawable.getIntrinsicHeight());
        if(TextUtils.isEmpty(timeText)) {
            timeTitleView.setVisibility(View.GONE);
            timeFlow.setVisibility(View.GONE);
        } else {
            timeTitleView.setVisibility(View.VISIBLE);
            timeFlow.setVisibility(View.VISIBLE);

            String s = "、";
            // `split` drops trailing empty pieces but keeps leading and inner ones, so the
            // iterator removes those. For example, "Mon、、Tue" becomes ["Mon", "", "Tue"], and then
            // ["Mon", "Tue"].
            List<String> times = new ArrayList<>(Arrays.asList(timeText.split(s)));
            Iterator<String> it = times.iterator();
            while(it.hasNext()){
                String x = it.next();
                if (TextUtils.isEmpty(x)) {
                    it.remove();
                }
            }

            // `QtTagFlowLayout` reports whether its tags exceed the line limit; the
            // expand/collapse row is shown only when they do.
            timeFlow.setLoadMoreListener(new QtTagFlowLayout.OnLoadMoreListener() {
                @Override
                public void OnNeedLoadMore(boolean status) {
                    loadMoreLayout.setVisibility(status ? View.VISIBLE : View.GONE);
                }
            });

            timeFlow.setAdapter(new TagAdapter<String>(times) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View view = getLayoutInflater().inflate(R.layout.sign_commit_tag, parent, false);
                    TextView tv = view.findViewById(R.id.tvTag);
                    tv.setText(s);
                    return view;
                }
            });
        }

        if(TextUtils.isEmpty(requestText)) {
            requestTitleView.setVisibility(View.GONE);
            requestFlow.setVisibility(View.GONE);
        } else {
            requestTitleView.setVisibility(View.VISIBLE);
            requestFlow.setVisibility(View.VISIBLE);
            List<String> reqs = new ArrayList<>(Arrays.asList(requestText.split(",")));
            // The loop walks backwards so removals do not shift the indices still to be visited.
            // `remove(Object)` drops the first equal element, which is always an empty string
            // here. For example, "a,,b" becomes ["a", "b"].
            for(int i = reqs.size() - 1; i >= 0; i--) {
                String req = reqs.get(i);
                if(TextUtils.isEmpty(req)) {
                    reqs.remove(req);
                }
            }

            requestFlow.setAdapter(new TagAdapter<String>(reqs) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View view = getLayoutInflater().inflate(R.layout.sign_commit_tag, parent, false);
                    TextView tv = view.findViewById(R.id.tvTag);
                    tv.setText(s);
                    return view;
                }
            });
        }
        // The listener is set even when the time group is hidden, because this line runs outside
        // every branch above.
        loadMoreView.setOnClickListener(new CommitSignSecondClickListener(this));
    }

    /**
     * Flips the line limit first, then reads the new state. Once limited, the text prompts to
     * expand and shows the down arrow; once unlimited, it prompts to collapse and shows the up
     * arrow.
     */
    final void toggleExpand(View v) {
        timeFlow.setLimitLines(!timeFlow.isLimit());
        loadMoreView.setText(timeFlow.isLimit() ? "点击展开":"点击收起");
        loadMoreView.setCompoundDrawables(null, null, timeFlow.isLimit() ? downArrowDrawable : upArrowDrawable, null);
        loadMoreView.setCompoundDrawablePadding(DensityUtil.dp2px(this, 8));
    }

    @Override
    public void getApplyValidateState(String applyCount,boolean expendApplyNum) {
        // Shows the count only when the text is non-empty and `expendApplyNum` is true. Nothing
        // here hides `applyCountView` again. The green range runs from the first space up to, but
        // not including, the first "次".
        if (!TextUtils.isEmpty(applyCount)){
            if (expendApplyNum){
                TextViewUtils.setFontType(applyCount, getResources().getColor(
                        R.color.green_v46),
                        applyCount.indexOf( " "), applyCount.indexOf("次"),applyCountView);
                applyCountView.setVisibility(View.VISIBLE);
            }
        }
    }

    //剩余报名次数
    @Override
    public void setRemainingApplyCount(boolean isVisibility,int applyCount) {
        // The count is inserted as a string into `R.string.remaining_apply_count`. The same
        // space-to-"次" range as in `getApplyValidateState` is coloured green.
        if (isVisibility){
            String tips = String.format(context.getResources().getString(R.string.remaining_apply_count),  applyCount+"");
            TextViewUtils.setFontType(tips, getResources().getColor(
                    R.color.green_v46),
                    tips.indexOf(" "),  tips.indexOf("次"),applyCountView);
            applyCountView.setVisibility(View.VISIBLE);
        }else {
            applyCountView.setVisibility(View.GONE);
        }

    }

    //是否接受协议
    @Override
    public void setAgreen(boolean isAgreen) {
        // A false flag makes the button clickable with the green background, and a true flag
        // disables it with the grey background.
        if (!isAgreen){
            submitView.setClickable(true);
            submitView.setBackgroundResource( R.drawable.heightgreen_shape);
        }else {
            submitView.setClickable(false);
            submitView.setBackgroundResource( R.drawable.greybg_eval_shape);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On `ACTION_DOWN`, the keyboard is hidden when the focused view is an `EditText` and the
        // touch lands outside it, and then normal dispatch follows. Every other action skips
        // `Activity.dispatchTouchEvent` and goes straight to the window, then to `onTouchEvent` if
        // the window does not consume it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        }

        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from the address screen reloads the address
        // through `presenter.getAdressInfo()`, whose result arrives in `setAdress2View`.
        if (showAddressEnabled) {
            addressTopLayout.setVisibility(View.VISIBLE);
            presenter.getAdressInfo();
        } else {
            addressTopLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released with this view so it stops calling back into a destroyed
        // activity.
        presenter.destroy(this);
    }

    /**
     * Compares the raw event coordinates with the view's window rectangle. The inequalities are
     * strict, so a touch exactly on an edge counts as outside. A null or non-`EditText` view
     * always returns false, so the keyboard stays open.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    //跳转学生兼职协议
    public void agreeToweb() {
        RouteBuilder.newInstance("/common/baseweb")
                .withString("prdUrl", CommonAppInit.recruitProtocol)
                .withString("title", "学生兼职协议")
                .navigation(context);
    }

    /**
     * Called from the remark watcher in this class as well as by the presenter through the view
     * contract.
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.showShortStr(msg);
    }

    @Override
    public void finish() {
        // The custom exit animation is applied after `super.finish()`, so every way of closing
        // this screen slides it out toward the bottom.
        super.finish();
        overridePendingTransition(0, R.anim.popup_bottom_out);
    }

    @Override
    public void setAdress2View(AddressDetailResp addressInfo) {
        // 说明没有在收到地址
        if (addressInfo==null || TextUtils.isEmpty(addressInfo.getAddress()) || TextUtils.isEmpty(addressInfo.getTel())
                || TextUtils.isEmpty(addressInfo.getConsigneeName()) || TextUtils.isEmpty(addressInfo.getRegion())) {
            famousTypeLayout.setVisibility(View.VISIBLE);
            updateAddressView(false, null);
        } else {
            famousTypeLayout.setVisibility(View.GONE);
            updateAddressView(true, addressInfo);
        }
    }

    /**
     * `addressDetailResp` is read only when `show` is true, so passing null with false is fine.
     */
    private void updateAddressView(boolean show, AddressDetailResp addressDetailResp) {
        if (show) {
            changeAddressView.setVisibility(View.VISIBLE);
            addressInfoLayout.setVisibility(View.VISIBLE);
            addAddressLayout.setVisibility(View.GONE);
            addresseeView.setText(addressDetailResp.getConsigneeName());
            phoneView.setText(addressDetailResp.getTel());
            areaView.setText(addressDetailResp.getRegion());
            addressView.setText(addressDetailResp.getAddress());
        } else {
            addAddressLayout.setVisibility(View.VISIBLE);
            changeAddressView.setVisibility(View.GONE);
            addressInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOfflineTip(boolean enable) {
        // `companyWhite` always hides the notice. Otherwise a star company always shows it, and
        // any other company follows `enable`.
        if (presenter.getDetailClass().getCompany().companyWhite){
            offlineNoticeLayout.setVisibility(View.GONE);
        }else {
            if (presenter.getDetailClass().getCompany().isCompanyStar()) {
                offlineNoticeLayout.setVisibility(View.VISIBLE);
            } else {
                offlineNoticeLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void showLocationTip(@NonNull Spannable hint) {
        // An empty hint leaves the previous tip text in place rather than clearing it.
        if(!TextUtils.isEmpty(hint)) {
            locationTipView.setText(hint);
        }
    }

    @Override
    public void showLocationError(String townName) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(LOCATION_ERROR_PREFIX);
        // The whole bracketed part, brackets included, is red. A null townName is concatenated as
        // "【null】".
        SpannableString eSpan = new SpannableString("【" + townName + "】");
        eSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0 , eSpan.length() , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(eSpan);
        builder.append(LOCATION_ERROR_SUFFIX);
        locationTipView.setText(builder);
    }

    @Override
    public boolean getIsEvaluation() {
        return showAddressEnabled;
    }
}
