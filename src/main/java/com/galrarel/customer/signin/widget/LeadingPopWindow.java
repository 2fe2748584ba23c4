/*
 * Shows a full-screen guide popup with one of two images, chosen by a type constant, and records
 * statistics for it. render(type) stores the type, sets the image and logs exposure for both
 * buttons. Close dismisses the popup and logs a click. Commit logs a click and passes the type to
 * the listener without dismissing.
 */
package com.galrarel.customer.signin.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrarel.signin.R;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;

public class LeadingPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Any type other than TYPE_ZQT follows the TYPE_QTS branches everywhere in this class.
     */
    public static final int TYPE_ZQT = 0;
    public static final int TYPE_QTS = 1;
    private TextView commitButton;
    private TextView closeButton;
    private ImageView tipsImage;
    private View contentView;
    /**
     * Defaults to 0 (TYPE_ZQT) until render is called.
     */
    private int type;
    private ClickBtnListener clickBtnListener;
    /**
     * The two tracking ids share the first value and differ only in the second, so statistics are
     * kept apart by type.
     */
    private TrackPositionIdEntity zqtTrackId = new TrackPositionIdEntity(1480L, 1016L);
    private TrackPositionIdEntity qtsTrackId = new TrackPositionIdEntity(1480L, 1017L);

    private Context context;

    public LeadingPopWindow(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.leading_pop, null);
        setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initViews();

        setAnimationStyle(R.style.PopAnimation);
    }


    private void initViews() {
        commitButton = contentView.findViewById(R.id.commit_btn);
        closeButton = contentView.findViewById(R.id.close_tv);
        tipsImage = contentView.findViewById(R.id.tips_im);
        closeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    public void render(int type) {
        // The type must be stored before trackExposure, because that method picks its tracking id
        // from this field.
        this.type = type;
        if (type == TYPE_ZQT) {
            tipsImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_leading_zqt));
        } else {
            tipsImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_leading_qts));
        }
        trackExposure();
    }

    @Override
    public void onClick(View v) {
        // The action codes are swapped between types. For ZQT, close is 15 and commit is 14. For
        // QTS, close is 14 and commit is 15.
        if (v.getId() == R.id.close_tv) {
            dismiss();
            if (type == TYPE_ZQT) {
                EventStatistics.statisticEventActionC(zqtTrackId, 15L);
            } else {
                EventStatistics.statisticEventActionC(qtsTrackId, 14L);
            }
        } else if (v.getId() == R.id.commit_btn) {
            if (type == TYPE_ZQT) {
                EventStatistics.statisticEventActionC(zqtTrackId, 14L);
            } else {
                EventStatistics.statisticEventActionC(qtsTrackId, 15L);
            }
            // Commit leaves the popup open, so the listener decides whether to dismiss it.
            if (null != clickBtnListener) {
                clickBtnListener.onClick(type);
            }
        }
    }

    /**
     * Logs exposure for both codes of the current type, matching the two click codes used in
     * onClick.
     */
    private void trackExposure(){
        if (type == TYPE_ZQT) {
            EventStatistics.statisticEventActionP(zqtTrackId, 15L);
            EventStatistics.statisticEventActionP(zqtTrackId, 14L);
        } else {
            EventStatistics.statisticEventActionP(qtsTrackId, 14L);
            EventStatistics.statisticEventActionP(qtsTrackId, 15L);
        }
    }

    public interface ClickBtnListener {
        void onClick(int type);
    }

    public void setClickBtnListener(ClickBtnListener clickBtnListener) {
        this.clickBtnListener = clickBtnListener;
    }

}
