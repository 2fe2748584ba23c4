/*
 * Renders one hot-city row as a wrapping set of tappable tags built from a comma-separated name
 * string. bindData splits the string, installs a TagAdapter that creates a styled TextView per
 * name, and installs a click handler that logs the tap and forwards the tag text to the listener.
 * The locationCity flag, copied from the entity at bind time, switches both the tag styling and
 * the event positions used by clicks and by onPageResume.
 */
package com.obdatix.selectcity.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.selectcity.R;
import com.obdatix.selectcity.adapter.CityListAdapter.CityClickListener;
import com.obdatix.selectcity.entity.HotCityEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.jetbrains.annotations.NotNull;

public class HotCityViewHolder extends RecyclerView.ViewHolder {

    private TrackPositionIdEntity trackEntity;
    private JumpEntity jumpEntity;
    private Context context;
    private TagFlowLayout tagLayout;
    private int tagPaddingVertical;
    private int tagMargin;
    private CityClickListener listener;
    private int tagPaddingHorizontal;
    private int tagMinHeight;
    private int tagMinWidth;
    private boolean locationCity;


    /**
     * Dimensions are converted from dp to pixels once here, so every tag built later reuses the
     * same values.
     */
    public HotCityViewHolder(View v) {
        super(v);
        trackEntity = new TrackPositionIdEntity(1999, 1002);
        context = itemView.getContext();
        tagLayout = itemView.findViewById(R.id.tfl_hot_city);
        tagPaddingVertical = DensityUtil.dp2px(context, 8);
        tagMargin = DensityUtil.dp2px(context, 12);
        tagPaddingHorizontal = DensityUtil.dp2px(context, 16);
        tagMinHeight = DensityUtil.dp2px(context, 30);
        tagMinWidth = DensityUtil.dp2px(context, 70);
        jumpEntity = new JumpEntity();
    }

    public static HotCityViewHolder newInstance(ViewGroup parent) {
        return new HotCityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_city_layout,
                parent, false));
    }

    public void bindData(@NotNull HotCityEntity data) {
        // A name string "A,B,C" gives three tags in that order, and the click handler uses the tag
        // position to index this same array.
        final String[] names = data.getName().split(",");

        // The flag is set before the adapter is installed because both getView and onTagClick read
        // it.
        locationCity = data.isLocationCity;
        tagLayout.setAdapter(new TagAdapter<String>(names) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = new TextView(context);
                textView.setText(s);
                textView.setMinHeight(tagMinHeight);
                textView.setMinWidth(tagMinWidth);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.round_gray_border_white_bg);
                textView.setTextColor(Color.parseColor("#666666"));
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = tagMargin;
                // Location tags get a leading icon, horizontal padding and a top margin. Ordinary
                // hot-city tags have no horizontal padding and rely on the minimum width instead.
                if (locationCity) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_city_loaction, 0, 0, 0);
                    textView.setPadding(tagPaddingHorizontal, tagPaddingVertical, tagPaddingHorizontal, tagPaddingVertical);
                    params.topMargin = tagPaddingVertical;
                    params.bottomMargin = tagPaddingVertical;
                } else {
                    params.bottomMargin = tagPaddingVertical;
                    textView.setPadding(0, tagPaddingVertical, 0, tagPaddingVertical);
                }
                textView.setLayoutParams(params);
                return textView;
            }
        });
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String text = names[position];
                if (locationCity) {

                    // Location rows report position + 1 and other rows position + 2. The first tag
                    // therefore logs 1 or 2, the same position onPageResume sends for that row
                    // type.
                    EventStatistics.statisticNewEventActionC(trackEntity, position + 1, jumpEntity);
                    // While location is loading or has failed, the tag shows a status text instead
                    // of a city, so the tap is logged but not forwarded to the listener.
                    if (text.equals(context.getResources().getString(R.string.location_in_loading)) || text.equals(context.getResources().getString(R.string.location_load_failed))) {
                        return false;
                    }
                } else {
                    EventStatistics.statisticNewEventActionC(trackEntity, position + 2, jumpEntity);
                }
                if (listener != null) {
                    listener.onCityClick(text);
                }
                return false;
            }
        });
    }


    public void onPageResume() {
        // Logs one event per row, not per tag: position 1 for a location row and 2 otherwise.
        if (locationCity) {
            EventStatistics.statisticNewEventActionP(trackEntity, 1, jumpEntity);
        } else {
            EventStatistics.statisticNewEventActionP(trackEntity, 2, jumpEntity);
        }
    }

    public void setOnItemClick(CityClickListener listener) {
        this.listener = listener;
    }
}
