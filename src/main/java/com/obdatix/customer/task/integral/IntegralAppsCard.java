/*
 * Shows a card that sums up the earliest-dated group of ads: up to four rounded app icons in a
 * two-by-two grid, a count line built from that date, and the summed reward. The constructor calls
 * initViews once. initViews finds the views, styles the icon box and makes the whole card open a
 * route. setData sorts the list, keeps the leading run of ads that share the first date, and then
 * fills or hides the card. One tracking entity is shared by the exposure logged on each non-empty
 * fill and by the card's click event.
 */
package com.obdatix.customer.task.integral;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.NumberParser;
import com.obdatix.common.util.TimeUtils;
import com.obdatix.common.util.ViewLayoutUtil;
import com.obdatix.customer.task.R;
import com.quanovan.mobile.track.ViewEventTracker;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class IntegralAppsCard {

    private View rootView;
    private View appIconsContainer;
    private LinearLayout appIconsTop;
    private LinearLayout appIconsBottom;
    private TextView tomorrowCountText;
    private TextView tomorrowMoneyText;
    /**
     * 4dp in pixels. It is passed to the background helper and the image loader, and it is also
     * the left gap before the second icon in each row.
     */
    private int iconMargin;

    private TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1090L, 1123L);

    public IntegralAppsCard(View itemView) {
        this.rootView = itemView;
        initViews();
    }

    private void initViews() {
        appIconsContainer = rootView.findViewById(R.id.integral_app_icons);
        appIconsTop = rootView.findViewById(R.id.integral_app_icons_top);
        appIconsBottom = rootView.findViewById(R.id.integral_app_icons_bottom);
        tomorrowCountText = rootView.findViewById(R.id.integral_count_tomorrow);
        tomorrowMoneyText = rootView.findViewById(R.id.integral_money_tomorrow);

        iconMargin = DensityUtil.dp2px(rootView.getContext(), 4);
        GradientDrawable rectBg = ViewLayoutUtil.setBackGround(1, iconMargin, Color.parseColor("#E5E5E5"), Color.WHITE);
        appIconsContainer.setBackground(rectBg);

        // Tapping anywhere on the card records the view click, navigates to the task route and
        // then logs the card's click event.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                RouteBuilder.newInstance("/smallTask/demo_task_pre").navigation();
                EventStatistics.statisticTaskEventActionC(trackEntity, 1L, 0L);
            }
        });
    }

    /**
     * A null or empty list hides the card. Otherwise only the ads that share the date at the head
     * of the sorted list are shown, and ads with later dates are ignored.
     */
    public void setData(List<AdData> adList) {
        if (!ListUtils.isEmpty(adList)) {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Sorts the caller's list in place, ascending by date. Null ads and dates that cannot
            // be parsed sort last.
            Collections.sort(adList, new Comparator<AdData>() {
                @Override
                public int compare(AdData o1, AdData o2) {
                    return Long.compare(time(o1), time(o2));
                }

                private long time(AdData ad) {
                    try {
                        return dateFormat.parse(ad.getDate()).getTime();
                    } catch (Exception e) {
                        return Long.MAX_VALUE;
                    }
                }
            });
            // The first non-null ad fixes date. After the ascending sort, the loop stops at the
            // first ad with a different date, which is the next later one.
            String date = null;
            List<AdData> adDataList = new ArrayList<>();
            double totalMoney = 0;
            for (AdData adData : adList) {
                if (adData == null) {
                    continue;
                }
                if (date == null) {
                    date = adData.getDate();
                }
                if (!date.equals(adData.getDate())) {
                    break;
                }
                adDataList.add(adData);
                String price = adData.getPrice();
                if (!TextUtils.isEmpty(price)) {
                    // Prices end in a one-character unit that is dropped before parsing, so "1.5元"
                    // adds 1.5. Without a price, uprice is added instead, with 0.0 passed as the
                    // fallback for text that does not parse.
                    String priceNum = price.substring(0, price.length() - 1);
                    totalMoney += NumberParser.parseDouble(priceNum, 0.0);
                } else {
                    totalMoney += NumberParser.parseDouble(adData.getUprice(), 0.0);
                }
            }
            // The group can still be empty here if every ad in the list was null, and then the
            // card is hidden.
            if (adDataList.size() > 0) {
                rootView.setVisibility(View.VISIBLE);
                EventStatistics.statisticTaskEventActionP(trackEntity, 1L, 0L);
                // Both rows are cleared on every call so that repeated calls do not add icons
                // twice.
                appIconsTop.removeAllViews();
                appIconsBottom.removeAllViews();
                // Icons are 14dp squares.
                int w = DensityUtil.dp2px(rootView.getContext(), 14);
                // The bottom row is only needed for the third and fourth icons.
                if (adDataList.size() > 2) {
                    appIconsBottom.setVisibility(View.VISIBLE);
                } else {
                    appIconsBottom.setVisibility(View.GONE);
                }
                // Indexes 0 and 1 go in the top row and 2 and 3 in the bottom row, each second
                // icon with a left gap. From index 4 the loop breaks, so five ads show four icons
                // while the count line says five.
                for (int i = 0; i < adDataList.size(); i++) {
                    ImageView icon = new ImageView(rootView.getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
                    if (i == 0) {
                        appIconsTop.addView(icon, params);
                    } else if (i == 1) {
                        params.setMargins(iconMargin, 0, 0, 0);
                        appIconsTop.addView(icon, params);
                    } else if (i == 2) {
                        appIconsBottom.addView(icon, params);
                    } else if (i == 3) {
                        params.setMargins(iconMargin, 0, 0, 0);
                        appIconsBottom.addView(icon, params);
                    } else {
                        break;
                    }
                    ImageLoaderHolder.getLoader().displayRoundCornersImage(icon, adDataList.get(i).getLogo(), iconMargin, 0);
                }
                // The date is parsed again for the helper text. If parsing throws or the helper
                // returns empty text, the count line keeps its previous text.
                try {
                    String taskTimeFormatText = TimeUtils.getTaskTimeFormatText(dateFormat.parse(date));
                    if (!TextUtils.isEmpty(taskTimeFormatText)) {
                        tomorrowCountText.setText(taskTimeFormatText + "有" + adDataList.size() + "个专属任务");
                    }
                } catch (Exception ex) {
                }
                // Uses the default-locale number format capped at two decimals: a total of 1.5 +
                // 2.25 shows as "+3.75元", and 3.333 shows as "+3.33元".
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(2);
                String s = format.format(totalMoney);
                tomorrowMoneyText.setText("+" + s + "元");
            } else {
                rootView.setVisibility(View.GONE);
            }
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

}
