/*
 * Single-ticket version of the salary-increase popup, a full-screen PopupWindow subclass whose
 * views are all looked up once in initViews and filled by setData. setData writes the title,
 * subtitle, multiplier, limit and task text, then reports exposure; it does not show the window,
 * so the caller does. The close and confirm buttons both dismiss it, and confirm also hands
 * isExclusive to the ClickCallback. isExclusive selects statistic positions 1 and 2 when true and
 * 3 and 4 when false.
 */
package com.obdatix.customer.task.component.popupwindow;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TicketDetailBean;
import com.quanovan.mobile.track.ViewEventTracker;

import java.math.BigDecimal;

public class ExclusiveAddPopup extends PopupWindow implements View.OnClickListener{

    private View contentView;
    private TextView infoView,contentDiscountView,contentInfoView,contentSourceView,contentTitleView,titleView;
    private ImageView closeButton;
    private Button confirmButton;
    private boolean isExclusive;
    private ClickCallback listener;
    /**
     * Fixed statistics entity for every report from this popup; its positions start trackClick's
     * event id.
     */
    private TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1090L, 1007L);

    public ExclusiveAddPopup(Context context,ClickCallback listener) {
        this.listener = listener;

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.task_entrance_exclusive_add_window, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        initViews();
    }

    private void initViews() {
        closeButton = contentView.findViewById(R.id.exclusive_add_window_close);
        titleView = contentView.findViewById(R.id.exclusive_add_window_title);
        infoView = contentView.findViewById(R.id.exclusive_add_window_info);
        contentTitleView = contentView.findViewById(R.id.exclusive_add_window_content_title);
        contentInfoView = contentView.findViewById(R.id.exclusive_add_window_content_info);
        contentSourceView = contentView.findViewById(R.id.exclusive_add_window_content_source);
        contentDiscountView = contentView.findViewById(R.id.exclusive_add_window_content_discount);
        confirmButton = contentView.findViewById(R.id.exclusive_add_window_confirm);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * A null ticket writes nothing and reports nothing. The window is not dismissed here, so the
     * text can change while it is visible.
     */
    public void setData(TicketDetailBean ticketBean) {
        if(ticketBean!=null){
            titleView.setText("恭喜你！");
            infoView.setText("获得指定任务的限时加薪");
            // Because the views are reused, an increase of 0 or less keeps whatever an earlier
            // setData call or the layout put in the discount view.
            if(ticketBean.increase>0){
                float res = 1+ticketBean.increase*0.01f;
                // Rounds to one decimal with ROUND_HALF_DOWN on the float's exact value. Example:
                // increase 20 gives res about 1.2, rounded to 1.2, then trimmed by
                // StringUtils2.subZeroAndDot and suffixed with 倍.
                String countStr = Float.toString(new BigDecimal(res).setScale(1, BigDecimal.ROUND_HALF_DOWN).floatValue());
                countStr = StringUtils2.subZeroAndDot(countStr) + "倍";
                SpannableString spannableString = new SpannableString(countStr);
                //起始位置
                int start = countStr.indexOf("倍");
                //相对大小
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.5f);
                // start points at the trailing 倍, so only that character is drawn at half size.
                spannableString.setSpan(relativeSizeSpan, start, countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                contentDiscountView.setText(spannableString);
            }
            // Likewise a moneyLimit of 0 or less leaves the previous info text in place.
            if(ticketBean.moneyLimit>0){
                contentInfoView.setText("最高可加薪" + ticketBean.moneyLimit + "元");
            }
            contentSourceView.setText(ticketBean.taskDetail);
            //统计曝光
            reshowPopwindow();
        }
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        if (view.equals(closeButton)) {
            dismiss();
            if (isExclusive) {//专享
                trackClick(1);
            }else{
                trackClick(3);
            }
        }else if (view.equals(confirmButton)) {
            dismiss();
            if (listener != null) {
                listener.clickCallback(isExclusive);
            }
            if (isExclusive) {
                trackClick(2);
            }else{
                trackClick(4);
            }
        }
    }

    //统计曝光
    public void reshowPopwindow() {
        // Two exposures per call, one per button, with the same positions the click reports use.
        if (isExclusive) {//专享
            trackShow(1);
        }else{
            trackShow(3);
        }
        if (isExclusive) {//专享
            trackShow(2);
        }else{
            trackShow(4);
        }
    }
    //曝光埋点
    private void trackShow(int pos){
        JumpEntity jumpEntity = new JumpEntity();
        EventStatistics.statisticNewEventActionP(trackEntity, pos, jumpEntity);
    }
    //点击埋点
    private void trackClick(int pos){
        // Joins positionFir, positionSec and 1000+pos as text with no separator, so pos 4 ends the
        // id with 1004.
        EventStatistics.statisticNewEventAction(0,0,trackEntity.positionFir+""+trackEntity.positionSec+""+(1000+pos),2,"");
    }
}
