/*
 * Shows a full-screen popup offering to double a reward, through either a card or a video, and
 * records show and click events. bindView sets the title, button text, icon, colour and amount,
 * and stores the type, sub-type and event value that every later report reads, so it must run
 * before show for anything to be reported. show opens the window and reports. A click on the back
 * image closes and reports; a click on the bottom button calls the BottomClickListener, closes and
 * reports. Show reports and bottom-click reports share one table of third position ids.
 */
package com.obdatix.customer.task.component.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.customer.task.R;
import com.quanovan.mobile.track.ViewEventTracker;

/**
 * @desc  引导双倍popup
 */

public class GuideDoublePopup implements View.OnClickListener{
    public static final int SUB_TYPE_VIDEO = 0;
    public static final int SUB_TYPE_CARD = 1;
    /**
     * subType is compared against these two values: 11 selects the video title, button text and
     * ids, and 22 selects the card ones.
     */
    public static final int SUB_TYPE_VIDEO_VALUE = 11;
    public static final int SUB_TYPE_CARD_VALUE = 22;
    private Context context;
    private View anchorView;
    private PopupWindow popupWindow;
    private ImageView typeImageView;
    private TextView countTv;
    private Button bottomButton;
    private BottomClickListener bottomClickListener;
    private TrackPositionIdEntity positionEntity;
    /**
     * Selects the position id for every report. It is filled from bindView's type argument, and
     * while it is still 0 no report branch matches.
     */
    private int rewardType;
    private int subType;
    /**
     * Sent as the event value with every show and click report.
     */
    private long eventValue;
    private TextView titleTv;

    public GuideDoublePopup(Context context, View view,  TrackPositionIdEntity positionEntity) {
        this.context = context;
        this.anchorView = view;
        this.positionEntity = positionEntity;
        initPopup();
    }

    private void initPopup() {
        View contentView = View.inflate(context, R.layout.m_task_task_guide_double_popup_layout, null);
        bindViews(contentView);
        // A full-screen window; the empty BitmapDrawable background lets it be dismissed by the
        // back key or an outside touch on older platform versions.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void bindViews(View contentView) {
        ImageView backIV = contentView.findViewById(R.id.m_task_news_guide_double_popup_back_iv);
        titleTv = contentView.findViewById(R.id.m_task_guide_double_title_tv);
        typeImageView = contentView.findViewById(R.id.m_task_guide_double_popup_reward_type_iv);
        countTv = contentView.findViewById(R.id.m_task_guide_double_popup_reward_count_tv);
        bottomButton = contentView.findViewById(R.id.m_task_guide_double_popup_bottom_btn);

        backIV.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
    }

    /**
     * The field rewardType comes from the type argument, while the rewardType argument only picks
     * the icon, colour and unit. An argument of 0 gives the money icon in c_ff8000, 1 gives the
     * beans icon in c_00CC88, and any other value keeps the layout's icon and colour. The unit is
     * 青豆 only for 1 and 元 otherwise. Example: bindView(1, "50", 2, 22, 100) shows 抽取翻倍卡, 我要翻倍 and
     * a green "50青豆"; the stored type 2 then makes show report id 4 with event value 100.
     */
    public void bindView (int rewardType, String rewardText, int type, int subType, long eventValue) {
        this.rewardType = type;
        this.subType = subType;
        this.eventValue = eventValue;

        // A subType other than 22 or 11 keeps the title and button text from the layout.
        if (subType == SUB_TYPE_CARD_VALUE) {
            titleTv.setText("抽取翻倍卡");
            bottomButton.setText("我要翻倍");
        } else if (subType == SUB_TYPE_VIDEO_VALUE) {
            titleTv.setText("观看完整视频");
            bottomButton.setText("领取奖励");
        }

        if (rewardType == 0) {
            typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.m_task_guide_double_popup_money_icon));
            countTv.setTextColor(ContextCompat.getColor(context,R.color.c_ff8000));
        } else if (rewardType == 1) {
            typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.m_task_guide_double_popup_beans_icon));
            countTv.setTextColor(ContextCompat.getColor(context,R.color.c_00CC88));
        }
        countTv.setText(rewardType == 1 ? (rewardText + "青豆") : (rewardText + "元"));
    }

    public void show() {
        // A call made while the window is open reports nothing.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);

            reportShowByType();
        }
    }

    public void close() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        int id = v.getId();
        // Back image ids depend on the type alone: 1, 3 and 6 give 3, 2 gives 6, 4 gives 7, 5
        // gives 20 and 7 gives 10. The window closes before the report.
        if (id == R.id.m_task_news_guide_double_popup_back_iv) {
            close();

            if (rewardType == 5) {
                reportClick(positionEntity, 20L);
            } else if (rewardType == 1) {
                reportClick(positionEntity, 3L);
            } else if (rewardType == 2) {
                reportClick(positionEntity, 6L);
            } else if (rewardType == 3) {
                reportClick(positionEntity, 3L);
            } else if (rewardType == 4) {
                reportClick(positionEntity, 7L);
            } else if (rewardType == 6) {
                reportClick(positionEntity, 3L);
            } else if (rewardType == 7) {
                reportClick(positionEntity, 10L);
            }

        } else if (id == R.id.m_task_guide_double_popup_bottom_btn) {
            // 底部按钮
            if (bottomClickListener != null) {
                // The listener runs before the window closes. The click is reported whether or not
                // a listener is set.
                bottomClickListener.onBottomClick();
                close();
            }

            // Each type and sub-type pair maps to the same id as in reportShowByType, so a show
            // and the click that follows it carry one id.
            if (rewardType == 5) {
                if (subType == GuideDoublePopup.SUB_TYPE_CARD_VALUE) {
                    reportClick(positionEntity, 27L);
                } else if (subType == GuideDoublePopup.SUB_TYPE_VIDEO_VALUE) {
                    reportClick(positionEntity, 28L);
                }
            } else if (rewardType == 1) {
                if (subType == GuideDoublePopup.SUB_TYPE_CARD_VALUE) {
                    reportClick(positionEntity, 8L);
                } else if (subType == GuideDoublePopup.SUB_TYPE_VIDEO_VALUE) {
                    reportClick(positionEntity, 9L);
                }
            } else if (rewardType == 2) {
                if (subType == GuideDoublePopup.SUB_TYPE_CARD_VALUE) {
                    reportClick(positionEntity, 4L);
                } else if (subType == GuideDoublePopup.SUB_TYPE_VIDEO_VALUE) {
                    reportClick(positionEntity, 5L);
                }
            } else if (rewardType == 3) {
                if (subType == GuideDoublePopup.SUB_TYPE_CARD_VALUE) {
                    reportClick(positionEntity, 8L);
                } else if (subType == GuideDoublePopup.SUB_TYPE_VIDEO_VALUE) {
                    reportClick(positionEntity, 9L);
                }
            } else if (rewardType == 4) {
                if (subType == GuideDoublePopup.SUB_TYPE_CARD_VALUE) {
                    reportClick(positionEntity, 25L);
                } else if (subType == GuideDoublePopup.SUB_TYPE_VIDEO_VALUE) {
                    reportClick(positionEntity, 26L);
                }
            } else if (rewardType == 6) {
                if (subType == GuideDoublePopup.SUB_TYPE_CARD_VALUE) {
                    reportClick(positionEntity, 1L);
                } else if (subType == GuideDoublePopup.SUB_TYPE_VIDEO_VALUE) {
                    reportClick(positionEntity, 2L);
                }
            } else if (rewardType == 7) {
                if (subType == GuideDoublePopup.SUB_TYPE_CARD_VALUE) {
                    reportClick(positionEntity, 8L);
                } else if (subType == GuideDoublePopup.SUB_TYPE_VIDEO_VALUE) {
                    reportClick(positionEntity, 9L);
                }
            }
        }
    }

    /**
     * Card and video give 27 and 28 for type 5, 4 and 5 for type 2, 25 and 26 for type 4, and 1
     * and 2 for type 6. Types 1, 3 and 7 give 8 and 9. Any other type or sub-type reports nothing.
     */
    private void reportShowByType() {

        if (rewardType == 5) {
            if (subType == GuideDoublePopup.SUB_TYPE_CARD_VALUE) {
                reportShow(positionEntity, 27L);
            } else if (subType == GuideDoublePopup.SUB_TYPE_VIDEO_VALUE) {
                reportShow(positionEntity, 28L);
            }
        } else if (rewardType == 1) {
            if (subType == GuideDoublePopup.SUB_TYPE_CARD_VALUE) {
                reportShow(positionEntity, 8L);
            } else if (subType == GuideDoublePopup.SUB_TYPE_VIDEO_VALUE) {
                reportShow(positionEntity, 9L);
            }
        } else if (rewardType == 2) {
            if (subType == GuideDoublePopup.SUB_TYPE_CARD_VALUE) {
                reportShow(positionEntity, 4L);
            } else if (subType == GuideDoublePopup.SUB_TYPE_VIDEO_VALUE) {
                reportShow(positionEntity, 5L);
            }
        } else if (rewardType == 3) {
            if (subType == GuideDoublePopup.SUB_TYPE_CARD_VALUE) {
                reportShow(positionEntity, 8L);
            } else if (subType == GuideDoublePopup.SUB_TYPE_VIDEO_VALUE) {
                reportShow(positionEntity, 9L);
            }
        } else if (rewardType == 4) {
            if (subType == GuideDoublePopup.SUB_TYPE_CARD_VALUE) {
                reportShow(positionEntity, 25L);
            } else if (subType == GuideDoublePopup.SUB_TYPE_VIDEO_VALUE) {
                reportShow(positionEntity, 26L);
            }
        } else if (rewardType == 6) {
            if (subType == GuideDoublePopup.SUB_TYPE_CARD_VALUE) {
                reportShow(positionEntity, 1L);
            } else if (subType == GuideDoublePopup.SUB_TYPE_VIDEO_VALUE) {
                reportShow(positionEntity, 2L);
            }
        } else if (rewardType == 7) {
            if (subType == GuideDoublePopup.SUB_TYPE_CARD_VALUE) {
                reportShow(positionEntity, 8L);
            } else if (subType == GuideDoublePopup.SUB_TYPE_VIDEO_VALUE) {
                reportShow(positionEntity, 9L);
            }
        }
    }

    /**
     * Both report helpers skip a null position entity. reportShow uses the show channel and
     * reportClick the click channel, each with the stored eventValue.
     */
    private void reportShow(TrackPositionIdEntity entity, long positionThree) {
        if (entity != null) {
            EventStatistics.statisticTaskEventActionP(entity, positionThree, eventValue);
            LogUtil.i("-->", "show: positionFir = " + entity.positionFir + "\tpositionSec = " + entity.positionSec + "\tpositionThi = " + positionThree + "\tevent_type = 1");
        }
    }

    private void reportClick(TrackPositionIdEntity entity, long positionThree) {
        if (entity != null) {
            EventStatistics.statisticTaskEventActionC(entity, positionThree, eventValue);
            LogUtil.i("-->", "click: positionFir = " + entity.positionFir + "\tpositionSec = " + entity.positionSec + "\tpositionThi = " + positionThree + "\tevent_type = 2");
        }
    }

    public void setDialogListener(BottomClickListener listener) {
        this.bottomClickListener = listener;
    }

    public interface BottomClickListener {
        void onBottomClick();
    }
}
