/*
 * Full-screen popup that inflates the unpack reward layout, ignores outside touches and does not
 * take focus. A tap anywhere on its root layout becomes an OnUnPackClickListener callback plus a
 * click event. bindView logs the exposure, sets the title and attaches the tap handler, so taps do
 * nothing until it has been called.
 */
package com.galrarel.customer.signin.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrarel.customer.signin.SignInInitializer;
import com.galrarel.signin.R;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;

public class UnpackRewardPopup extends PopupWindow {

  private Context context;

  private ImageView unpackImage;

  private TextView taskTitleView;

  private TextView tipsView;

  private LinearLayout rootLayout;

  private OnUnPackClickListener unpackClickListener;

  private int rewardType;

  private long adId;

  private TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1480L, 1005L);

  public UnpackRewardPopup(Context context, View popupView, TrackPositionIdEntity trackEntity) {

    this.context = context;
    initPopup();
    // initPopup does not read adId, so assigning it afterwards still gives bindView and its
    // handler the chosen id.
    adId = SwitchCheck.isFullAd(context, 7) ? SignInInitializer.fullBagId : SignInInitializer.adBagId;
  }

  private void initPopup(){
    View rootView = View.inflate(context, R.layout.unpack_reward_pop, null);

    setContentView(rootView);
    rootView.setFocusable(true);
    rootView.setFocusableInTouchMode(true);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // 点击外部不消失
    setOutsideTouchable(false);
    // 弹窗本身不获取焦点
    setFocusable(false);
    // 不裁剪超出屏幕的部分
    setClippingEnabled(false);

    // An empty BitmapDrawable gives the window a non-null background.
    setBackgroundDrawable(new BitmapDrawable());

    bindViews(rootView);


    // The root layout is made focusable only after bindViews has looked it up; called earlier,
    // rootLayout would still be null.
    rootLayout.setFocusable(true);
    rootLayout.setFocusableInTouchMode(true);
  }

  private void bindViews(View rootView){
    rootLayout = rootView.findViewById(R.id.ll_pop_root);
    unpackImage = rootView.findViewById(R.id.iv_complete_unpack_reward);
    taskTitleView = rootView.findViewById(R.id.tv_complete_tsk_title);
    tipsView = rootView.findViewById(R.id.tv_complete_tips);
  }

  public void bindView(){
    EventStatistics.statisticADEventActionP(trackEntity,1,adId);
      taskTitleView.setText(R.string.watch_ad_title);
    // The listener is read at tap time, so setOnUnPackClick may be called before or after
    // bindView, and the click event is logged even when no listener is set.
    rootLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(unpackClickListener != null){
          unpackClickListener.onClick();
        }
        EventStatistics.statisticADEventActionC(trackEntity,1,adId);
      }
    });
  }

  public void setOnUnPackClick(OnUnPackClickListener unpackClickListener){
    this.unpackClickListener = unpackClickListener;
  }

  public interface OnUnPackClickListener {
    void onClick();
  }
}
