/*
 * Shows a sign-in reward dialog with a tip line, a lucky-bag amount, a struck-through original
 * reward and a confirm button. Callers chain the setters, which only store strings and a listener,
 * and then call show(). onCreate inflates the layout and binds the views. onStart copies the
 * stored strings into those views, and show() stretches the window to full width.
 */
package com.galrarel.customer.signin.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galrarel.signin.R;
import com.obdatix.common.util.StringUtils2;

/**
 * 领取签到奖励弹窗
 */

public class AcceptSignInRewardDialog extends Dialog {

    public AcceptSignInRewardDialog(@NonNull Context context) {
        super(context);
    }

    private TextView tvTips;
    private TextView tvLuckyBagMoney;
    private TextView tvOriginalReward;
    private TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initViews, because the findViewById calls there
        // search this layout. super.onCreate runs only after that.
        setContentView(R.layout.sign_in_accept_reward_dialog);

        initViews();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Setters only store fields, so the values are applied here each time the dialog starts. A
        // setter called while the dialog is already visible changes nothing on screen until the
        // next start.
        updateViews();
    }

    private void initViews() {

        tvTips = (TextView) findViewById(R.id.tv_tips);
        tvLuckyBagMoney = (TextView) findViewById(R.id.tv_lucky_bag_money);
        tvOriginalReward = (TextView) findViewById(R.id.tv_original_reward);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        // A confirm tap does not dismiss the dialog. With no listener set, the tap does nothing.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick();
                }
            }
        });
    }

    private void updateViews() {

        // Each null or empty field is skipped, so its view keeps the text from the layout.
        if (!TextUtils.isEmpty(btnTips)) {
            tvConfirm.setText(btnTips);
        }

        if (!TextUtils.isEmpty(tipsMoney)) {
            tvTips.setText("拆得" + tipsMoney + "元现金\n" + "已计入明日签到奖励红包");
        }

        if (!TextUtils.isEmpty(luckyBagMoney)) {

            String keyword = "元";
            String content = luckyBagMoney + keyword;
            // For example, luckyBagMoney "8.8" becomes "8.8元", and the size value 20 is applied
            // only to the "元" keyword.
            tvLuckyBagMoney.setText(StringUtils2.changeKeywordSize(content, keyword, 20));
        }

        if (!TextUtils.isEmpty(originReward)) {
            tvOriginalReward.setText("原奖励：" + originReward + "元");

            // setFlags replaces every existing paint flag with just strike-through and anti-alias.
            tvOriginalReward.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    private ConfirmListener confirmListener;

    /**
     * These are read only in updateViews. A null value means the layout's default text is kept.
     */
    private String tipsMoney;
    private String luckyBagMoney;
    private String originReward;
    private String btnTips;

    /**
     * Each setter returns this so calls can be chained before show().
     */
    public AcceptSignInRewardDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public AcceptSignInRewardDialog setTipsMoney(String tipsMoney) {
        this.tipsMoney = tipsMoney;
        return this;
    }

    public AcceptSignInRewardDialog setLuckyBagMoney(String luckyBagMoney) {
        this.luckyBagMoney = luckyBagMoney;
        return this;
    }

    public AcceptSignInRewardDialog setOriginReward(String originReward) {
        this.originReward = originReward;
        return this;
    }

    public AcceptSignInRewardDialog setBtnTips(String btnTips) {
        this.btnTips = btnTips;
        return this;
    }

    @Override
    public void show() {
        super.show();

        // The attributes are changed after super.show(): full width, wrap-content height, and a
        // transparent decor view so only the layout's own background shows.
        if (getWindow() != null) {

            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            window.setAttributes(params);
        }
    }

    public interface ConfirmListener {
        void onClick();
    }
}
