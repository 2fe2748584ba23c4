/*
 * Shows a full-screen popup saying a task supports a double reward and how much more the user can
 * earn, and reports exposure and clicks to statistics. The constructor inflates the layout and
 * builds the PopupWindow at once, so bindView can fill the text before or after show. rewardType
 * only picks the statistic positions. The rewardSource argument of bindView separately picks the
 * unit, 青豆 or 元. The back icon dismisses the popup itself; the bottom button leaves it open and
 * hands control to the BottomClickListener given to setDialogListener.
 */
package com.obdatix.customer.task.component.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.SpanUtils;
import com.obdatix.customer.task.R;
import com.quanovan.mobile.track.ViewEventTracker;

public class BackGuideDoublePopup implements View.OnClickListener {

    private PopupWindow           popupWindow;
    private Context               context;
    private View                  anchorView;
    private TextView              contentText;
    private TrackPositionIdEntity trackEntity;
    /**
     * Compared only with TYPE_MONEY, so any other value, not just TYPE_BEAN, takes the bean
     * statistic positions.
     */
    private int                   rewardType;
    /**
     * Null until setDialogListener is called; in that case the bottom button only reports its
     * click.
     */
    private BottomClickListener   listener;

    /**
     * TYPE_* values are matched against rewardType for statistics, SOURCE_* against bindView's
     * rewardSource for the unit text; the two pairs are independent even though both use 0 and 1.
     */
    public static final int TYPE_MONEY   = 0;
    public static final int TYPE_BEAN    = 1;
    public static final int SOURCE_MONEY = 0;
    public static final int SOURCE_BEAN  = 1;

    public BackGuideDoublePopup(Context context, View anchorView, TrackPositionIdEntity trackEntity, int rewardType) {
        this.context = context;
        this.anchorView = anchorView;
        this.trackEntity = trackEntity;
        this.rewardType = rewardType;
        initPopup();
    }

    /**
     * A full-screen, focusable, outside-touchable window; the empty BitmapDrawable background is
     * set because PopupWindow on older Android releases handles outside touches and the back key
     * only when it has a background.
     */
    private void initPopup() {
        View layoutView = View.inflate(context, R.layout.m_task_speed_task_back_guide_double_popup_layout, null);

        bindViews(layoutView);

        popupWindow = new PopupWindow(layoutView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Only contentText is kept in a field, because bindView rewrites it later; both clickable
     * views route to onClick on this instance.
     */
    private void bindViews(View layoutView) {
        ImageView ivCancel = layoutView.findViewById(R.id.m_task_speed_task_back_guide_double_popup_back_iv);
        contentText = layoutView.findViewById(R.id.m_task_speed_task_back_guide_double_popup_content_tv);
        Button btBottom = layoutView.findViewById(R.id.m_task_speed_task_back_guide_double_popup_bottom_bt);

        ivCancel.setOnClickListener(this);
        btBottom.setOnClickListener(this);
    }

    /**
     * Builds coloured text with SpanUtils: lead-in in c_6c6c6c, the quoted label in c_ff8000, the
     * continuation in c_6c6c6c, then the amount in c_ff8000. A null or empty reward leaves the
     * layout's own text untouched. Example: SOURCE_BEAN with reward "50" ends with 50青豆, any other
     * source ends with 50元.
     */
    public void bindView(int rewardSource, String reward) {
        if (!TextUtils.isEmpty(reward)) {
            SpanUtils spanUtils = new SpanUtils().append("此任务支持")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.c_6c6c6c))
                    .append("\"翻倍奖励\"")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.c_ff8000))
                    .append("，完成翻倍的任务，\n可再获得 ")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.c_6c6c6c));
            if (rewardSource == SOURCE_BEAN) {
                spanUtils.append(reward + "青豆").setForegroundColor(ContextCompat.getColor(context, R.color.c_ff8000));
            } else {
                spanUtils.append(reward + "元").setForegroundColor(ContextCompat.getColor(context, R.color.c_ff8000));
            }
            contentText.setText(spanUtils.create());
        }
    }

    /**
     * Places the window at the top of the anchor's window with no offset, then reports exposure
     * position 5 for money or 1 otherwise; each call reports again.
     */
    public void show() {
        popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
        if(rewardType==TYPE_MONEY){
            // 赚钱 显示
            reportShow(trackEntity,5,0);
        }else{
            // 青豆  显示
            reportShow(trackEntity,1,0);
        }
    }

    /**
     * Does nothing when the window is not showing, so it can be called repeatedly.
     */
    public void close() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Back icon: close first, then report click position 7 for money or 3 otherwise. Bottom
     * button: notify the listener first, then report 6 or 2; the popup stays up unless the
     * listener closes it.
     */
    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.m_task_speed_task_back_guide_double_popup_back_iv) {
            close();
            if(rewardType==TYPE_MONEY){
                // 赚钱 关闭
                reportClick(trackEntity,7,0);
            }else{
                // 青豆 关闭
                reportClick(trackEntity,3,0);
            }
        } else if (id == R.id.m_task_speed_task_back_guide_double_popup_bottom_bt) {
            if (listener != null) {
                listener.onBottomClick();
            }
            if(rewardType==TYPE_MONEY){
                // 赚钱 点击
                reportClick(trackEntity,6,0);
            }else{
                // 青豆 点击
                reportClick(trackEntity,2,0);
            }
        }
    }

    /**
     * Both report helpers send nothing when trackEntity is null; callers here always pass 0 as the
     * time value.
     */
    private void reportShow(TrackPositionIdEntity trackEntity, long positionThi, long clickTime) {
        if (trackEntity != null) {
            EventStatistics.statisticTaskEventActionP(trackEntity, positionThi, clickTime);
        }
    }

    private void reportClick(TrackPositionIdEntity trackEntity, long positionThi, long clickTime) {
        if (trackEntity != null) {
            EventStatistics.statisticTaskEventActionC(trackEntity, positionThi, clickTime);
        }
    }

    public void setDialogListener(BottomClickListener listener) {
        this.listener = listener;
    }

    public interface BottomClickListener {
        void onBottomClick();
    }
}
