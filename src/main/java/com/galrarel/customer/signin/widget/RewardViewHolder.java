/*
 * Fills one daily reward card from a SignListTodayBean: a bonus badge appears only when the bag
 * amount is positive, then the bean's type picks the title, status text and background image.
 * Because holders are reused, render sets visibility and texts again on each bind.
 */
package com.galrarel.customer.signin.widget;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrarel.customer.signin.entity.SignListTodayBean;
import com.galrarel.signin.R;
import com.obdatix.common.util.StringUtils2;
import com.quanovan.qimageloader.ImageLoaderHolder;

public class RewardViewHolder extends RecyclerView.ViewHolder {

  private ImageView bgImage;
  private TextView rewardText;
  private TextView statusText;
  private TextView titleText;
  private ImageView redBagBg;

  public RewardViewHolder(View itemView) {
    super(itemView);
    bgImage = itemView.findViewById(R.id.tips_bg);
    rewardText = itemView.findViewById(R.id.tips_reward);
    statusText = itemView.findViewById(R.id.redbag_status);
    titleText = itemView.findViewById(R.id.redbag_title);
    redBagBg = itemView.findViewById(R.id.redbag_bg);

  }

  public void render(SignListTodayBean signListTodayBean) {
    // INVISIBLE rather than GONE keeps the badge's layout space reserved when there is no bonus.
    if (signListTodayBean.getBagAmount() > 0) {
      bgImage.setVisibility(View.VISIBLE);
      rewardText.setVisibility(View.VISIBLE);
      rewardText.setText("福袋已+" + signListTodayBean.getBagAmount() + "元");
    } else {
      bgImage.setVisibility(View.INVISIBLE);
      rewardText.setVisibility(View.INVISIBLE);
    }

    // Type 0 is today's card: both sign states show the full amount at size 14, and only the text
    // colour and background image tell an unsigned card from a signed one.
    if (signListTodayBean.getType() == 0) {//当日签到红包数据
      titleText.setText("今日红包");
      if (signListTodayBean.getSignStatus() == 0) {//当日未签到
        statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        statusText.setText(formatAmount(signListTodayBean.getAllAmount()));
        statusText.setTextSize(14);
        ImageLoaderHolder.getLoader().displayResource(redBagBg,R.drawable.sign_in_not_receive);
      } else {
        statusText.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.c_FF4062));
        statusText.setText(formatAmount(signListTodayBean.getAllAmount()));
        statusText.setTextSize(14);
        ImageLoaderHolder.getLoader().displayResource(redBagBg,R.drawable.sign_in_receive);
      }

    } else if (signListTodayBean.getType() == 1) {
      // Type 1 formats the amount and sets colour and size, but the later empty setText leaves the
      // status blank, so only the title and image show.
      titleText.setText("明日红包");
      statusText.setText(formatAmount(signListTodayBean.getAllAmount()));
      statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
      statusText.setTextSize(14);
      statusText.setText("");
      ImageLoaderHolder.getLoader().displayResource(redBagBg,R.drawable.sign_in_next);

    } else if (signListTodayBean.getType() == 2) {
      titleText.setText("明日红包");
      statusText.setText("");
      ImageLoaderHolder.getLoader().displayResource(redBagBg,R.drawable.sign_in_next);

    } else if (signListTodayBean.getType() == 3) {
      statusText.setText("");
      titleText.setText("后天红包");
      ImageLoaderHolder.getLoader().displayResource(redBagBg,R.drawable.sign_in_next);

    }else if (signListTodayBean.getType() == 4){
      statusText.setText("");
      // Type 4 cards take their title from the bean, which for placeholder cards is a month-day
      // string. A type outside 0 to 4 leaves title, status and image as the previous bind set
      // them.
      titleText.setText(signListTodayBean.getTitle());
      ImageLoaderHolder.getLoader().displayResource(redBagBg,R.drawable.sign_in_next);

    }
  }


  /**
   * Appends the unit to Java's text for the double, so 3.0 becomes "3.0元" and 2.5 becomes "2.5元".
   * It then passes the unit and size 11 to StringUtils2.changeKeywordSize, whose result is
   * returned.
   */
  private SpannableString formatAmount(double amount) {
    String ytext = amount + "元";
    return StringUtils2.changeKeywordSize(ytext, "元", 11);
  }
}
