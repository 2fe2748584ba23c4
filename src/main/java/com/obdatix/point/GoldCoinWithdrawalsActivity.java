/*
 * Shows the coin balance and two grids of withdrawal options, lets the user pick one option and a
 * payout channel (Alipay or WeChat), and submits through the presenter. updateView stores the cash
 * balance, fills both grids and preselects the first activity option; selection and channel taps
 * end in refreshWithdrawState, which enables the button only when the option fits the balance. The
 * button runs startPayAuth: with a stored account id it heads to submitWithdrawal, otherwise a
 * confirm dialog leads into SDK authorization whose callbacks parse the id, submit and save it.
 * The withdrawing flag and the button's clickable state keep one request in flight.
 */
package com.obdatix.point;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.obdatix.common.commonadapter.SimpleAdapter;
import com.obdatix.common.component.dialog.CommonNormalDialog;
import com.obdatix.common.component.dialog.ConfirmDialog;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.trace.TraceReporter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.auth.AuthHelper;
import com.obdatix.common.util.auth.PayResult;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.common.view.IconFontTextView;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.point.adapter.WithdrawalsItemAdapter;
import com.obdatix.point.contract.PointContract;
import com.obdatix.point.presenter.WithdrawalsPresenterImpl;
import com.obdatix.point.entity.WithdrawalsItemEntity;
import com.obdatix.point.entity.WithdrawalsPageResultEntity;
import com.obdatix.point.entity.WithdrawalsResult;
import com.quanovan.mobile.track.ViewEventTracker;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

/**
 * 金币提现界面
 */
@Route(path = "/point/gold_withdraw", name = "金币提现")
public class GoldCoinWithdrawalsActivity extends AbsBackActivity<PointContract.WithdrawalsPresenter> implements View.OnClickListener,
        PointContract.WithdrawalsView {

    /**
     * 支付渠道 （1微信支付）
     */
    public static final int CHANNEL_WECHAT = 1;

    /**
     * 支付渠道 （2支付寶）
     */
    public static final int CHANNEL_ALIPAY = 2;

    /**
     * 金币数量文本
     */
    private TextView tvCoinsText;

    /**
     * 金额文本
     */
    private TextView tvMoneyText;

    /**
     * 金币纪录
     */
    private IconFontTextView coinsHistory;

    private TextView tvWithdrawalsWay;

    /**
     * 活动提现标题
     */
    private TextView tvActivityWithdrawals;

    /**
     * 常规提现标题
     */
    private TextView tvNormalWithdrawals;

    /**
     * Two-column grid of the drawOptionList options; its first non-null item is preselected when
     * page data arrives.
     */
    private RecyclerView activityItemList;

    /**
     * Two-column grid of the drawFixList options; its title is hidden when that list comes back
     * empty.
     */
    private RecyclerView normalItemList;

    private LinearLayout llWechatPay;

    private LinearLayout llAliPay;

    /**
     * The selected state of this icon and iftvAliPay is the only record of the chosen channel;
     * refreshWithdrawState, onClick and startPayAuth read isSelected() from them.
     */
    private IconFontTextView iftvWechatPay;

    private IconFontTextView iftvAliPay;

    /**
     * Enabled follows the balance check in refreshWithdrawState, while clickable and the text
     * ("立即提现" / "处理中…") guard against repeated submits; the two states are separate.
     */
    private TextView tvWithdrawals;

    /**
     * Shown when the selected option costs more than availableMoney; tapping it closes the page.
     */
    private IconFontTextView tvNotEnough;

    /**
     * Both adapters are created once, guarded by null checks in initAdapters.
     */
    private SimpleAdapter activityAdapter;

    private SimpleAdapter normalAdapter;

    /**
     * The single selected option across both grids; when it changes, the old one's isSlected is
     * cleared and the new one's set before both adapters redraw.
     */
    private WithdrawalsItemEntity selectedItem;

    /**
     * Holds the most recent auth dialog so onResume can re-report its exposure while it is still
     * showing.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Supplies positionFir and positionSec for every TraceData built here; only the action type
     * differs between events.
     */
    private  TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(2031,1001L);

    /**
     * Cash balance from the last updateView, compared with selectedItem.money; it stays 0 until
     * data arrives.
     */
    private float availableMoney = 0;

    /**
     * True from submitting a withdrawal until its request ends; the button stays "处理中…" meanwhile.
     */
    private boolean withdrawing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new WithdrawalsPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gold_coin_withdrawals_activity;
    }

    /**
     * Binds views, bolds the headings and routes taps on both channel rows, both channel icons,
     * history, the button and the not-enough hint to onClick before building the grids.
     */
    @Override
    protected void initView() {
        setTitle("金币提现",true,true);
        setDividerVisible(false);
        tvCoinsText = findViewById(R.id.tvTotalCoins);
        TextViewUtils.setTextMiddleBold(tvCoinsText);
        tvMoneyText = findViewById(R.id.tvTotalMoney);
        coinsHistory = findViewById(R.id.tvCoinHistory);
        coinsHistory.setOnClickListener(this);
        tvWithdrawalsWay = findViewById(R.id.tvWithdrawalsWay);
        TextViewUtils.setTextMiddleBold(tvWithdrawalsWay);

        tvActivityWithdrawals = findViewById(R.id.tvActivityWithdrawals);
        TextViewUtils.setTextMiddleBold(tvActivityWithdrawals);
        tvNormalWithdrawals = findViewById(R.id.tvNormalWithdrawals);
        TextViewUtils.setTextMiddleBold(tvNormalWithdrawals);
        activityItemList = findViewById(R.id.rvActivityItem);
        normalItemList = findViewById(R.id.rvNormalItem);

        TextViewUtils.setTextMiddleBold(((TextView) findViewById(R.id.tvWechatPay)));
        TextViewUtils.setTextMiddleBold(((TextView) findViewById(R.id.tvAlipay)));
        llWechatPay = findViewById(R.id.llWechatPay);
        llWechatPay.setOnClickListener(this);
        llAliPay = findViewById(R.id.llAliPay);
        llAliPay.setOnClickListener(this);
        iftvAliPay = findViewById(R.id.iftvAliPay);
        iftvAliPay.setOnClickListener(this);
        iftvWechatPay = findViewById(R.id.iftvWechatPay);
        iftvWechatPay.setOnClickListener(this);

        tvWithdrawals = findViewById(R.id.tvWithdrawals);
        tvWithdrawals.setOnClickListener(this);
        tvNotEnough = findViewById(R.id.tvNotEnough);
        tvNotEnough.setOnClickListener(this);
        initAdapters();
    }

    /**
     * Sets up both grids with empty data, wires their item callbacks to the shared selectedItem,
     * requests the page data and marks Alipay as the default channel.
     */
    private void initAdapters() {
        activityItemList.setLayoutManager(new GridLayoutManager(this,2));
        normalItemList.setLayoutManager(new GridLayoutManager(this,2));
        if ( activityAdapter == null) {
            activityAdapter = new SimpleAdapter<>( WithdrawalsItemAdapter.class,this);
        }
        if (normalAdapter == null) {
            normalAdapter = new SimpleAdapter<>(WithdrawalsItemAdapter.class,this);
        }
        activityAdapter.registerHolderCallBack(new WithdrawalsItemAdapter.WithdrawalsItemClickListener() {
            @Override
            public void onItemClick(WithdrawalsItemEntity item, int position) {
                // Items are compared by drawType, not identity, so tapping an option whose
                // drawType equals the current selection's does nothing, even in the other grid;
                // e.g. selected drawType 3 in the activity grid, then tapping drawType 3 in the
                // regular grid changes nothing.
                if(item != null && (selectedItem == null || item.drawType != selectedItem.drawType)) {
                    if (selectedItem != null) {
                        selectedItem.isSlected = false;
                    }
                    selectedItem = item;
                    selectedItem.isSlected = true;
                    // Both grids are redrawn because the previously selected item may sit in the
                    // other grid.
                    activityAdapter.notifyDataSetChanged();
                    normalAdapter.notifyDataSetChanged();
                    refreshWithdrawState();
                }
            }
        });
        normalAdapter.registerHolderCallBack(new WithdrawalsItemAdapter.WithdrawalsItemClickListener() {
            @Override
            public void onItemClick(WithdrawalsItemEntity item, int position) {
                if(item != null && (selectedItem == null || item.drawType != selectedItem.drawType)) {
                    if (selectedItem != null) {
                        selectedItem.isSlected = false;
                    }
                    selectedItem = item;
                    selectedItem.isSlected = true;
                    normalAdapter.notifyDataSetChanged();
                    activityAdapter.notifyDataSetChanged();
                    refreshWithdrawState();
                }
            }
        });
        // Empty lists let the grids render before the presenter returns data.
        activityAdapter.setDatas(new ArrayList());
        normalAdapter.setDatas(new ArrayList());
        activityItemList.setAdapter(activityAdapter);
        normalItemList.setAdapter(normalAdapter);
        new WithdrawalsPresenterImpl(this);
        // Asks the presenter for the withdrawal options; updateView is the view method that takes
        // a WithdrawalsPageResultEntity.
        presenter.getWithdrawalsItemList();
        // Alipay starts selected in the same look setPayChannelSelected gives, so
        // refreshWithdrawState and the button pick Alipay until WeChat is tapped.
        iftvAliPay.setText(R.string.if_select);
        iftvAliPay.setTextColor(getResources().getColor(R.color.c_00cf8a));
        iftvAliPay.setSelected(true);
    }

    /**
     * 刷新提现状态（余额是否足够、按钮是否可用，支付渠道等）
     */
    private void refreshWithdrawState() {
        // With no selection nothing changes, so the button keeps its previous enabled state.
        if (selectedItem != null) {
            // Strictly greater disables: money 10 with availableMoney 5.5 shows the hint and
            // disables the button, while money 5.5 with 5.5 enables it.
            if(selectedItem.money > availableMoney) {
                tvNotEnough.setVisibility(View.VISIBLE);
                tvWithdrawals.setEnabled(false);
            }
            else {
                tvNotEnough.setVisibility(View.GONE);
                tvWithdrawals.setEnabled(true);
            }
            // The channel is copied onto the selected item; if neither icon were selected,
            // payChannel would keep its old value.
            if (iftvAliPay.isSelected() ) {
                // 支付宝提现
                selectedItem.payChannel = CHANNEL_ALIPAY;
            }
            else if (iftvWechatPay.isSelected()) {
                //微信支付
                selectedItem.payChannel = CHANNEL_WECHAT;
            }
        }
    }

    /**
     * Receives the page data: the balance, the coin count and both option lists; null data shows
     * an error toast and closes the page.
     */
    @Override
    public void updateView(WithdrawalsPageResultEntity data) {
        if (data != null) {
            availableMoney = data.amount;
            tvMoneyText.setText("可提取 " + data.amount +"元");
            // The word "金币" is resized to 12 within the text, e.g. "350金币" keeps "350" at its
            // normal size.
            SpannableString text = StringUtils2.changeKeywordSize(data.memberCoin + "金币", "金币", 12);
            tvCoinsText.setText(text);
            // An empty regular list hides only its title; the grid keeps whatever data it held, at
            // first the empty list set in initAdapters.
            if(!ListUtils.isEmpty(data.drawFixList)) {
                normalAdapter.setDatas(data.drawFixList);
            }
            else {
                tvNormalWithdrawals.setVisibility(View.GONE);
            }
            if (!ListUtils.isEmpty(data.drawOptionList) ) {
                // Each call, including the re-fetch after a successful withdrawal, replaces
                // selectedItem with the first activity option, but the old selection's flag is not
                // cleared here.
                if(data.drawOptionList.get(0) != null) {
                    selectedItem = data.drawOptionList.get(0);
                    selectedItem.isSlected = true;
                }
                activityAdapter.setDatas(data.drawOptionList);

                // The balance check runs only in this branch; with no activity options, selection
                // waits for a tap.
                refreshWithdrawState();
            }
            else {
                tvActivityWithdrawals.setVisibility(View.GONE);
            }

        }
        else {
            ToastUtil.toastLongMessage("数据异常，请稍后重试");
            finish();
        }
    }

    @Override
    public void showWithdrawalsResult(WithdrawalsResult result, int payChannel) {
        if (result != null) {
            // After success the list is fetched again so the balance and options refresh, then the
            // success screen opens with the pay channel.
            presenter.getWithdrawalsItemList();
            WithdrawalsSuccessActivity.Companion.lanuch(payChannel);
            // Success is traced as an exposure with action type 3, with the selected option in its
            // remark.
            TraceReporter.INSTANCE.traceExposureEvent(buildTraceData(trackPosition,3));
        }
    }

    /**
     * With a stored Alipay id it submits straight away; otherwise it hands orderStr to the Alipay
     * SDK, whose result reaches authHandler.
     */
    @Override
    public void invokeAlipayAuth(String orderStr) {
        // An empty orderStr does nothing, and the button is then restored only by the 1000 ms
        // timer in onClick.
        if (!TextUtils.isEmpty(orderStr))  {
            //判断是否已经授权
            String uid = SPUtil.getAlipayAuthOpenId(this);
            if (TextUtils.isEmpty(uid)) {
                startAlipayAuth(orderStr);
            }
            else {
                if (selectedItem != null) {
                    submitWithdrawal(CHANNEL_ALIPAY,selectedItem.drawType,uid);
                }
            }
        }
    }

    /**
     * 设置支付方式
     * @param selectView 选中
     * @param unSelectView 未选
     */
    private void setPayChannelSelected(IconFontTextView selectView,IconFontTextView unSelectView) {
        // Selection is shown by icon text, color and selected state together; the pair is always
        // switched as a unit so exactly one channel stays selected.
        if (selectView != null && unSelectView != null) {
            selectView.setText(R.string.if_select);
            selectView.setTextColor(getResources().getColor(R.color.c_00cf8a));
            selectView.setSelected(true);
            unSelectView.setText(R.string.if_unselect);
            unSelectView.setTextColor(getResources().getColor(R.color.C_DADEE6));
            unSelectView.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap is reported to the view tracker before any branch runs.
        ViewEventTracker.onClick(v);
        if (v == llAliPay || v == iftvAliPay) {
            //提现方式： 支付宝
            setPayChannelSelected(iftvAliPay,iftvWechatPay);
        }
        else if (v == llWechatPay || v == iftvWechatPay) {
            //提现方式： 微信支付
            setPayChannelSelected(iftvWechatPay,iftvAliPay);
        }
        else if (v == coinsHistory ) {
            GoldCoinWithdrawalsHistoryActivity.launchActivity(this);
        }
        else if(v == tvNotEnough) {
            finish();
        }
        else if (v == tvWithdrawals ) {
            //点击提现
            if (selectedItem == null ) {
                // The early return also skips the trailing refreshWithdrawState.
                ToastUtil.toastLongMessage("请选择提现金额");
                return;
            }
            // Each tap on the button schedules a reset to "立即提现" and clickable after 1000 ms, unless
            // a withdrawal is being submitted then; onWithdrawalsEnd resets it when that ends. The
            // clickable check below therefore starts at most one auth flow per window.
            tvWithdrawals.postDelayed(()->{
                if (!withdrawing) {
                    tvWithdrawals.setText("立即提现");
                    tvWithdrawals.setClickable(true);
                }
            },1000);
            // Clickable is false from the previous tap until the timer or onWithdrawalsEnd
            // restores it, so taps in between only schedule another reset.
            if (tvWithdrawals.isClickable()) {
                tvWithdrawals.setText("处理中…");
                tvWithdrawals.setClickable(false);
                if (iftvAliPay.isSelected()) {
                    // 支付宝提现
                    startPayAuth(CHANNEL_ALIPAY);
                }
                else if (iftvWechatPay.isSelected()) {
                    //微信支付
                    startPayAuth(CHANNEL_WECHAT);
                }
                // A button click is traced with action type 1 only when an auth flow was actually
                // started.
                TraceReporter.INSTANCE.traceClickEvent(buildTraceData(trackPosition,1));
            }

        }
        // Runs after every handled tap, so a channel switch is copied onto selectedItem.payChannel
        // at once.
        refreshWithdrawState();
    }

    /**
     * Builds an event from the fixed position ids and an action type, with the current selection
     * as JSON in its remark when one exists.
     */
    private TraceData buildTraceData(TrackPositionIdEntity trackPositionIdEntity,int actionType) {
        TraceData traceData = new TraceData(trackPositionIdEntity.positionFir,trackPositionIdEntity.positionSec, actionType);
        if (selectedItem != null) {
            traceData.setRemark(JSON.toJSONString(selectedItem));
        }
        return traceData;
    }

    /**
     * 开始支付授权
     * @param payChannel 支付渠道
     */
    private void startPayAuth(int payChannel) {
        // The channel is stored on the item before auth so later trace remarks show it.
        if (selectedItem != null) {
            selectedItem.payChannel = payChannel;
        }

        // For Alipay the auth info is requested in both cases; invokeAlipayAuth then checks the
        // stored id again to decide between SDK auth and direct submission.
        if (CHANNEL_ALIPAY == payChannel) {
            String uid = SPUtil.getAlipayAuthOpenId(this);
            if (TextUtils.isEmpty(uid) ) {
                showAuthConfirmDialog("支付宝", new CommonNormalDialog.DialogButtonCallback() {
                    @Override
                    public void onPositiveBtnClick(CommonNormalDialog dialog) {
                        // Requests the order string, then closes the dialog and traces the click
                        // with action type 2.
                        presenter.getAlipayAuthInfo();
                        if(dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        TraceReporter.INSTANCE.traceClickEvent(buildTraceData(trackPosition,2));
                    }

                    @Override
                    public void onPositiveBtnShow(CommonNormalDialog dialog) {
                        // Action type 2 also marks the dialog's exposure, so shows and taps can be
                        // compared.
                        TraceReporter.INSTANCE.traceExposureEvent(buildTraceData(trackPosition,2));
                    }
                });
            }
            else {
                presenter.getAlipayAuthInfo();
            }
        }
        else if (CHANNEL_WECHAT == payChannel) {
            // WeChat needs no server call: a stored openid goes straight to submitWithdrawal, and
            // without one the dialog leads to startWechatAuth.
            String uid = SPUtil.getWechatOpenId(this);
            if (TextUtils.isEmpty(uid) ) {
                showAuthConfirmDialog("微信", new CommonNormalDialog.DialogButtonCallback() {
                    @Override
                    public void onPositiveBtnClick(CommonNormalDialog dialog) {
                        startWechatAuth();
                        if(dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        TraceReporter.INSTANCE.traceClickEvent(buildTraceData(trackPosition,2));
                    }

                    @Override
                    public void onPositiveBtnShow(CommonNormalDialog dialog) {
                        TraceReporter.INSTANCE.traceExposureEvent(buildTraceData(trackPosition,2));
                    }
                });
            }
            else {
                if(selectedItem != null) {
                    submitWithdrawal(CHANNEL_WECHAT,selectedItem.drawType,uid);
                }
            }
        }
    }

    /**
     * 显示授权确认弹窗
     * @param tips 账号类型描述
     * @param callback 按钮事件监听
     */
    private void showAuthConfirmDialog(String tips, CommonNormalDialog.DialogButtonCallback callback) {
        // A new dialog is built on each call and replaces the previous reference. If the user
        // cancels, withdrawing stays false, so the 1000 ms timer restores the button.
        confirmDialog = new ConfirmDialog(this);

        // With tips "微信" the title reads "还没授权微信账号" and the message "绑定后，现金直接提取至微信余额中".
        confirmDialog.initDataOnce("还没授权"+ tips + "账号", "绑定后，现金直接提取至" + tips + "余额中", "取消", "去授权", callback);
        confirmDialog.show();
    }

    /**
     * The Handler is created with the activity, so it runs on the main thread. Only what == AuthHelper.MSG_ALIPAY_AUTH is
     * handled, and obj is read as the Map<String, String> result of AuthHelper.alipayAuth.
     */
    @SuppressLint("HandlerLeak")
    private Handler authHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AuthHelper.MSG_ALIPAY_AUTH:
                    // obj is wrapped in a PayResult so the status, result code and result string
                    // can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj, true);
                    if (payResult == null) {
                        ToastUtil.toastLongMessage("授权失败，请稍后重试");
                        return;
                    }
                    LogUtil.ui(payResult.getResultStatus() + "," + payResult.getResultCode());

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(payResult.getResultCode(), "200")) {
                        // 从授权结果中取出 user_id
                        String openId = "";
                        // The result is split into key=value pairs; e.g. "a=1&user_id=X&b=2"
                        // yields openId X. A pair whose value itself contains '=' splits into more
                        // than two parts and is skipped, and a later user_id overwrites an earlier
                        // one.
                        String result = payResult.getResult();
                        if (!TextUtils.isEmpty(result)) {
                            String []split = result.split("&");
                            for (String kv : split){
                                String []values = kv.split("=");
                                if (values != null && values.length == 2 && "user_id".equals(values[0])) {
                                    openId = values[1];
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(openId)) {
                            ToastUtil.toastLongMessage("授权成功");
                            // Submits first and then saves the id with setAlipayAuthUserId; an
                            // empty id fails with a toast and saves nothing.
                            submitWithdrawal(CHANNEL_ALIPAY,selectedItem.drawType, openId);
                            SPUtil.setAlipayAuthUserId(GoldCoinWithdrawalsActivity.this, openId);
                        }
                        else {
                            ToastUtil.toastLongMessage("授权失败，请稍后重试");
                        }
                    }
                    else {
                        // 其他状态值则为授权失败
                        ToastUtil.toastLongMessage("授权失败，请稍后重试");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝授权
     * @param orderStr 授权信息
     */
    private void startAlipayAuth(String orderStr) {
        // The handler is passed so the SDK result comes back as a MSG_ALIPAY_AUTH message on the
        // main thread.
        AuthHelper.alipayAuth(this,orderStr,authHandler);
    }

    /**
     * 执行提现
     * @param payChannel 支付渠道
     *                   CHANNEL_ALIPAY 支付宝
     *                   CHANNEL_WECHAT 微信
     * @param drawType 提现档位类型
     * @param openId  授权后返回的标识
     *
     */
    private void submitWithdrawal(int payChannel, int drawType, String openId) {
        // Nothing is submitted while presenter is null or another withdrawal is still underway.
        if (presenter != null && !withdrawing) {
            // The flag is set before the request so the pending 1000 ms timer leaves the "处理中…"
            // button alone.
            withdrawing = true;
            presenter.submitWithdrawals(payChannel, drawType, openId);
        }
    }

    @Override
    public void onWithdrawalsEnd() {
        // Clears the in-flight flag and restores the button, the only reset besides the timer in
        // onClick.
        withdrawing = false;
        tvWithdrawals.setText("立即提现");
        tvWithdrawals.setClickable(true);
    }

    /**
     * 开始微信授权
     */
    private void startWechatAuth() {
        // The loading dialog opens in onStart and is dismissed in onComplete, onError and onCancel
        // alike.
        AuthHelper.weichatAuth(this, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showLoadingDialog();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                dismissLoadingDialog();
                // A null map only dismisses the loading dialog, with no toast or submit.
                if(map != null) {
                    if (map.containsKey("openid") && map.get("openid") != null) {
                        Toast.makeText(GoldCoinWithdrawalsActivity.this,"授权成功",Toast.LENGTH_LONG).show();
                        // The openid is used for the withdrawal first, then saved with
                        // setWechatAuthOpenId, so later WeChat withdrawals skip authorization in
                        // startPayAuth.
                        submitWithdrawal(CHANNEL_WECHAT,selectedItem.drawType,map.get("openid"));
                        SPUtil.setWechatAuthOpenId(GoldCoinWithdrawalsActivity.this, map.get("openid"));
                    }
                    else {
                        Toast.makeText(GoldCoinWithdrawalsActivity.this,"获取提现账号失败",Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                dismissLoadingDialog();
                Toast.makeText(GoldCoinWithdrawalsActivity.this,"授权失败："+throwable.getMessage(),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                dismissLoadingDialog();
                Toast.makeText(GoldCoinWithdrawalsActivity.this,"取消授权",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 移除授权
     * @param media 授权平台
     */
    private void removeAuth (SHARE_MEDIA media) {
        // The callbacks only log the returned map on completion; errors and cancellation are
        // ignored.
        AuthHelper.deleteAuth(this,media,new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (map != null) {
                    LogUtil.ui(JSON.toJSONString(map));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Authorization is removed for both WeChat and Alipay each time the page is destroyed; the
        // ids saved through SPUtil are not touched here.
        removeAuth(SHARE_MEDIA.WEIXIN);
        removeAuth(SHARE_MEDIA.ALIPAY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reports a page exposure with action type 1.
        TraceReporter.INSTANCE.traceExposureEvent(buildTraceData(trackPosition,1));
        // An auth dialog still open when the page returns to the foreground has its exposure
        // reported again.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.showTrace();
        }
    }
}
