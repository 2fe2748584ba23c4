/*
 * Shows a horizontal row of channel entries as a ListView header, one inflated item per JumpEntity
 * with its icon and title. addHeader inflates the header layout once, refills the row on every
 * call and attaches the header to the list only the first time. Each item is also stored in
 * viewDataMap under a key built from positionTracker and its 1-based position. A click sets the
 * statistics environment position, jumps to the entity and sends two click reports. To collect
 * items in a caller's map, call setComputerViews before addHeader, because items register when
 * they are built.
 */
package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ViewLayoutUtil;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HeaderChannelHorizontalView extends HeaderView<List<JumpEntity>> {

    /**
     * Guards against adding the same header view to the ListView more than once when addHeader is
     * called again.
     */
    private boolean headerAdded = false;
    private View headerView;
    private LinearLayout channelContainer;
    private Context context;
    private TrackPositionIdEntity positionTracker;

    /**
     * Receives one entry per built item. setComputerViews replaces the reference, so entries
     * registered before the swap stay in the old map.
     */
    private Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();

    public HeaderChannelHorizontalView(Context context) {
        super(context);
        this.context = context;
        positionTracker = new TrackPositionIdEntity(1030L, 1002L);
    }

    @Override
    protected void addHeader(List<JumpEntity> bean, ListView listView) {
        // The header and its container are inflated on the first call only; later calls reuse them
        // and only rebuild the children.
        if (headerView == null) {
            headerView = layoutInflater.inflate(R.layout.header_channel_horizontal_layout, listView, false);
            channelContainer = headerView.findViewById(R.id.header_channel_horizontal_viewgroup);
        }
        fillChannels(bean);
        if (!headerAdded) {
            listView.addHeaderView(headerView);
            headerAdded = true;
        }
    }

    /**
     * A null list leaves the current items in place, while an empty list clears them. Margins give
     * 12dp at both outer edges and 26dp between neighbours (13dp from each side). With a single
     * item, the i == 0 branch wins, so it gets 12dp left and 13dp right.
     */
    private void fillChannels(List<JumpEntity> bean) {
        if (bean != null) {
            // Clears the old items so a refresh does not append a second set.
            channelContainer.removeAllViews();
            for (int i = 0; i < bean.size(); i++) {
                JumpEntity channelEntity = bean.get(i);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    lp.setMargins(DensityUtil.dp2px(channelContainer.getContext(), 12), 0,
                            DensityUtil.dp2px(channelContainer.getContext(), 13), 0);
                } else if (i == bean.size() - 1) {
                    lp.setMargins(DensityUtil.dp2px(channelContainer.getContext(), 13), 0,
                            DensityUtil.dp2px(channelContainer.getContext(), 12), 0);
                } else {
                    lp.setMargins(DensityUtil.dp2px(channelContainer.getContext(), 13), 0,
                            DensityUtil.dp2px(channelContainer.getContext(), 13), 0);
                }
                channelContainer.addView(createChannelItem(channelEntity, i),
                        lp);
            }
        }
    }

    private View createChannelItem(final JumpEntity entity, final int i) {
        // The item is inflated with no parent, so it takes the layout params passed to addView in
        // fillChannels.
        View itemView = LayoutInflater.from(context).inflate(R.layout.job_header_category_item, null);
        ImageView icon = itemView.findViewById(R.id.category_img);
        TextView title = itemView.findViewById(R.id.category_text);
        icon.setLayoutParams((LinearLayout.LayoutParams)
                ViewLayoutUtil.getLayoutParams(context, 0,
                        44, 44));
        // A null entity still produces an item, with an empty icon and title, and still gets a
        // click listener and a map entry.
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.image)) {
                ImageLoaderHolder.getLoader().displayImage(icon, Uri.parse(entity.image));
            }
            title.setText(entity.title);
        }
        itemView.setOnClickListener(new ChannelItemClickListener(this, entity, i));
        // The map position is 1-based, matching the i + 1 used by the click reports.
        registerChannelView(itemView, i + 1, entity);
        return itemView;
    }

    /**
     * i is the 0-based index of the item in the row. The jump runs before both reports.
     */
    final void onChannelClick(final JumpEntity entity, final int i, View view) {
        EventStatistics.setEnvPositionIdFir(1031L);
        JumpUtil.jump(view.getContext(), entity);
        reportChannelClick(i, entity);
        // reporting channel C点
        EventStatistics.statisticNewEventActionC(positionTracker, i + 1, entity);
    }

    private void reportChannelClick(int i, JumpEntity entity) {
        // Pads the 1-based position to three digits, so the first item (i = 0) reports the id
        // "C1201001".
        String position = String.format(Locale.US, "%03d", i + 1);
        StatisticsUtil.simpleStatisticsResourceIdAction(super.context, "C1201" + position, entity.resourceId);
    }

    private void registerChannelView(View view, int position, JumpEntity entity) {
        if (positionTracker != null) {
            // Concatenates positionFir, positionSec and 1000 + position as strings. Position 1
            // therefore ends the key with "1001".
            String key = String.valueOf(positionTracker.positionFir) + positionTracker.positionSec + String.valueOf(1000L + position);
            // A null entity is stored as an empty JumpEntity.
            viewDataMap.put(key, new ViewAndDataEntity(this.positionTracker, position, view,
                    entity != null ? entity : new JumpEntity()));
        }
    }

    public void setComputerViews(Map<String, ViewAndDataEntity> computerViews) {
        this.viewDataMap = computerViews;
    }
}
