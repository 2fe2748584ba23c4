/*
 * Shows a full-screen popup telling the user how many coins they earned, plus a withdrawal hint.
 * Call render(reward) to fill the title and tips before showing it. Both the close and commit
 * buttons only dismiss the popup. Amounts in the texts are highlighted in #FFD900 through
 * StringUtils2 keyword coloring.
 */
package com.galrarel.customer.signin.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrarel.customer.signin.entity.RewardBean;
import com.galrarel.signin.R;
import com.obdatix.common.util.StringUtils2;

/**
 * 获得奖励弹窗
 */
public class GotRewardPopWindow extends PopupWindow implements View.OnClickListener {


    private TextView titleText;
    private TextView closeText;

    private TextView tipsText;
    private TextView commitText;
    private View contentView;

    private Context context;

    public GotRewardPopWindow(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.got_reward_pop, null);
        setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setClippingEnabled(false);
        // Being outside-touchable with a background drawable lets a tap outside the content
        // dismiss the popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initViews(contentView);

        // The animation style is set before the first show, so the enter and exit animations use
        // PopAnimation.
        setAnimationStyle(R.style.PopAnimation);
    }


    private void initViews(View view) {

        titleText = view.findViewById(R.id.tv_title);
        closeText = view.findViewById(R.id.tv_close);
        tipsText = view.findViewById(R.id.tv_tips);
        commitText = view.findViewById(R.id.tv_commit);

        closeText.setOnClickListener(this);
        commitText.setOnClickListener(this);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public void onClick(View v) {

        // Both buttons only dismiss the popup, and no callback reports which one was tapped.
        if (v.equals(closeText)) {

            this.dismiss();

        } else if (v.equals(commitText)) {
            this.dismiss();
        }
    }

    public void render(RewardBean reward) {
        // render needs reward.getCoinInfo() to be non-null, otherwise this line throws
        // NullPointerException.
        String currentCoin = String.valueOf(reward.getCoinInfo().getLessCoin());
        String totalCoin = String.valueOf(reward.getCoinInfo().getAmount());
        String string = context.getResources().getString(R.string.got_reward, String.valueOf(reward.getMoney()));
        // Only the text money + "金币" is colored, so it must match how the got_reward template
        // prints that amount.
        titleText.setText(StringUtils2.changeKeywordsColor(Color.parseColor("#FFD900"), string,  reward.getMoney() + "金币"));

        // Not yet withdrawn: the coin balance and total are shown, and the keywords are current +
        // "金币" and the bare total. For example, lessCoin 500 and amount 3 give "500金币" and "3".
        // Once withdrawn, only the total is shown, highlighted as total + "元".
        if (!reward.getCoinInfo().isWithdrawaled()){
            String str = context.getResources().getString(R.string.reward_withdraw_tips, currentCoin, totalCoin);
            tipsText.setText(StringUtils2.changeKeywordsColor(Color.parseColor("#FFD900"), str, currentCoin + "金币", totalCoin));
        }else {
            String str = context.getResources().getString(R.string.reward_withdraw_tips_can,  totalCoin);
            tipsText.setText(StringUtils2.changeKeywordsColor(Color.parseColor("#FFD900"), str, totalCoin + "元"));
        }

    }
}
