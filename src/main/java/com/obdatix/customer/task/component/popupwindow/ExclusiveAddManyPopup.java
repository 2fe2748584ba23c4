/*
 * Lists one or more salary-increase tickets in a full-screen PopupWindow subclass, one inflated
 * row per non-null ticket, and reports statistics under a fixed track entity. setData dismisses
 * the window if it is up, rebuilds every row and then records exposure; showing it again is left
 * to the caller. The close and confirm buttons both dismiss, and confirm also passes isExclusive
 * to the ClickCallback. isExclusive selects statistic positions 1 and 2 when true, 3 and 4 when
 * false, for exposure and clicks alike.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TicketDetailBean;
import com.quanovan.mobile.track.ViewEventTracker;

import java.math.BigDecimal;
import java.util.List;

public class ExclusiveAddManyPopup extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private TextView infoView,titleView;
    private ImageView closeButton;
    private Button confirmButton;
    private boolean isExclusive;
    private ClickCallback listener;
    private Context context;
    /**
     * Negative 16dp, read once in initViews; used as the top margin of every row after the first
     * so each row overlaps the one above by that much.
     */
    private int itemMargin;
    private LinearLayout contentLayout;

    /**
     * Fixed statistics entity shared by exposure and click reports; its two positions also form
     * the start of trackClick's event id.
     */
    TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1090L, 1007L);


    public ExclusiveAddManyPopup(Context context, ClickCallback listener) {
        this.listener = listener;
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.task_entrance_exclusive_add_many_window, null);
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
        contentLayout = contentView.findViewById(R.id.exclusive_add_window_content_ll);
        confirmButton = contentView.findViewById(R.id.exclusive_add_window_confirm);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        itemMargin = -(int) context.getResources().getDimension(R.dimen.dimen_16dp);
    }

    /**
     * A null or empty list changes nothing and reports no exposure. Otherwise the window is
     * dismissed, old rows are removed and null entries are skipped.
     */
    public void setData(List<? extends TicketDetailBean> ticketBeanList) {
        if(!ListUtils.isEmpty(ticketBeanList)){
            if (isShowing()){
                dismiss();
            }
            titleView.setText("恭喜你！");
            infoView.setText("获得指定任务的限时加薪");
            contentLayout.removeAllViews();
            for (int i = 0; i < ticketBeanList.size(); i++) {
                TicketDetailBean ticketBean = ticketBeanList.get(i);
                if(ticketBean!=null){
                    View view = LayoutInflater.from(context).inflate(R.layout.task_entrance_exclusive_add_window_item,null);
                    TextView contentTitleView = view.findViewById(R.id.exclusive_add_window_content_title);
                    TextView contentInfoView = view.findViewById(R.id.exclusive_add_window_content_info);
                    TextView contentSourceView = view.findViewById(R.id.exclusive_add_window_content_source);
                    TextView contentDiscountView = view.findViewById(R.id.exclusive_add_window_content_discount);
                    // Multiplier shown is 1 plus the percentage increase; an increase of 0 or less
                    // leaves the row's default text.
                    if(ticketBean.increase>0){
                        float res = 1+ticketBean.increase*0.01f;
                        // new BigDecimal keeps the float's exact binary value, then setScale
                        // rounds it to one decimal with ROUND_HALF_DOWN. Example: increase 50
                        // gives res 1.5, rounded to 1.5, trimmed by StringUtils2.subZeroAndDot and
                        // suffixed with 倍.
                        String countStr = Float.toString(new BigDecimal(res).setScale(1, BigDecimal.ROUND_HALF_DOWN).floatValue());
                        countStr = StringUtils2.subZeroAndDot(countStr) + "倍";
                        SpannableString spannableString = new SpannableString(countStr);
                        //起始位置
                        int start = countStr.indexOf("倍");
                        //相对大小
                        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.5f);
                        // start is the index of the trailing 倍, so the half-size span covers only
                        // that one character.
                        spannableString.setSpan(relativeSizeSpan, start, countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        contentDiscountView.setText(spannableString);
                    }
                    // A moneyLimit of 0 or less keeps the item layout's default info text.
                    if(ticketBean.moneyLimit>0){
                        contentInfoView.setText("最高可加薪" + ticketBean.moneyLimit + "元");
                    }
                    contentSourceView.setText(ticketBean.taskDetail);
                    // The first row keeps the layout's default params; later rows get MATCH_PARENT
                    // width, WRAP_CONTENT height and the negative top margin.
                    if(i>0){
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0,itemMargin,0,0);
                        contentLayout.addView(view,lp);
                    }else{
                        contentLayout.addView(view);
                    }
                }
            }
            //统计曝光
            reshowPopwindow();
        }
    }

    /**
     * Both branches dismiss before the callback and statistics; with isExclusive false the close
     * button reports position 3 and confirm reports 4.
     */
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
        // Reports two exposures per call, one for each button, using the same positions onClick
        // reports for them: 1 and 2 when exclusive, 3 and 4 otherwise. Each call reports both
        // again.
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
        // A new empty JumpEntity goes with each exposure.
        JumpEntity jumpEntity = new JumpEntity();
        EventStatistics.statisticNewEventActionP(trackEntity, pos, jumpEntity);
    }
    //点击埋点
    private void trackClick(int pos){
        // The event id is plain string concatenation of positionFir, positionSec and 1000+pos with
        // no separator, so pos 2 ends it with 1002; the other arguments are constants.
        EventStatistics.statisticNewEventAction(0,0,trackEntity.positionFir+""+trackEntity.positionSec+""+(1000+pos),2,"");
    }
}
