/*
 * Renders a shared-location message in a chat row: a title, an optional subtitle, and a bubble
 * background chosen by whether the current user sent the message. render exits early on a null
 * message, empty origin data, mode 0, or text views that were not found. Tapping the row shows a
 * short toast instead of opening a map.
 */
package com.obdatix.customer.message.im.chat.viewholder;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.LocationMessage;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

public class LocationViewHolder extends BaseChatViewHolder{
    private TextView  titleView;
    private TextView  subtitleView;
    /**
     * Kept as a field so the click listener reads the latest decoded message. If decoding throws,
     * the field is not reset, so the previous message stays in place.
     */
    LocationMessage locationMessage = null;
    private LinearLayout contentLayout;

    private Activity activity;
    private int mode;

    public LocationViewHolder(View itemView, int mode, Activity activity) {
        super(itemView);
        this.activity = activity;
        this.mode = mode;
        titleView = itemView.findViewById(R.id.im_location_title);
        subtitleView = itemView.findViewById(R.id.im_location_subTitle);
        contentLayout = itemView.findViewById(R.id.ll_location_item);
    }

    @Override
    public void render(CustomCommonMessage message) {
        // The guard returns before anything is decoded or bound, so with mode 0 the row keeps its
        // inflated defaults.
        if(null == message ||  TextUtils.isEmpty(message.getOriginData()) || mode == 0 || titleView == null || subtitleView == null){
            return;
        }
        try {
            locationMessage = message.getRealMessage(LocationMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(null != locationMessage){
            // Messages without root info get the left-side bubble, the same as messages from other
            // people.
            if( message.rootMessageInfo != null && message.rootMessageInfo.isSelf()){
                contentLayout.setBackgroundResource(R.drawable.shape_location_bg_right);
            }else{
                contentLayout.setBackgroundResource(R.drawable.shape_location_bg_left);
            }
            // An empty title falls back to a fixed location label.
            if(TextUtils.isEmpty(locationMessage.title)){
                titleView.setText("位置信息");
            }else{
                titleView.setText(locationMessage.title);
            }
            // An empty subtitle hides the view rather than blanking it. The next render that has a
            // subtitle makes it visible again, which matters because rows are recycled.
            if(TextUtils.isEmpty(locationMessage.subtitle)){
                subtitleView.setVisibility(View.GONE);
            }else{
                subtitleView.setText(locationMessage.subtitle);
                subtitleView.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new  View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    // The field is read when the row is tapped, not when it is bound, so this
                    // check sees whatever the last render decoded.
                    if(null != locationMessage){
                        Bundle bundle = new Bundle();
                        bundle.putDouble("latitude",locationMessage.latitude);
                        bundle.putDouble("longitude",locationMessage.longitude);
                        ToastUtils.showShortStr("暂不支持地图功能");
                    }
                }
            });
        }
    }
}
