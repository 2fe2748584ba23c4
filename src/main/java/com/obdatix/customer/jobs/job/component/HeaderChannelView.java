/*
 * Shows channel entries as a five-column grid header in a ListView, backed by JobCategoryAdapter.
 * The first fillChannels call creates the adapter and hands it the shared viewDataMap,
 * positionTracker and a click callback. Later calls only swap the adapter's list. On a click, the
 * callback jumps to the tapped entity and sends two click reports. setComputerViews must be called
 * before the first fill, because the map is passed to the adapter only when the adapter is
 * created.
 */
package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.JobCategoryAdapter;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HeaderChannelView extends HeaderView<List<JumpEntity>> {

    private boolean headerAdded = false;
    private FixedGridView channelGrid;
    private JobCategoryAdapter adapter;

    private Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    private TrackPositionIdEntity positionTracker;

    public HeaderChannelView(Context context) {
        super(context);
        positionTracker = new TrackPositionIdEntity(1010L, 1002L);
    }

    @Override
    protected void addHeader(List<JumpEntity> bean, ListView listView) {
        // A new header view is inflated and the grid field rebound on every call, but only the
        // first one is added to the list.
        View headerView = layoutInflater.inflate(R.layout.header_channel_layout, listView, false);
        channelGrid = headerView.findViewById(R.id.gv_channel);
        fillChannels(bean);
        if (!headerAdded) {
            listView.addHeaderView(headerView);
            headerAdded = true;
        }
    }

    /**
     * 填充数据
     */
    private void fillChannels(List<JumpEntity> bean) {
        // A null list changes nothing.
        if (bean != null) {
            channelGrid.setNumColumns(5);
            if (adapter == null) {
                adapter = new JobCategoryAdapter(bean, context);
                adapter.setClickCallBack(i -> {
                    // The environment position is 1010 plus the 1-based index, so the first cell
                    // sets 1011.
                    EventStatistics.setEnvPositionIdFir(1010L + i + 1L);
                    JumpEntity entity = (JumpEntity) adapter.getItem(i);
                    JumpUtil.jump(context, entity);
                    reportChannelClick(i, entity);
                    EventStatistics.statisticNewEventActionC(positionTracker, i + 1, entity);
                });
                adapter.setComputerViews(viewDataMap);
                adapter.setPositionTrackerEntity(positionTracker);
                channelGrid.setAdapter(adapter);
            } else {
                adapter.setBeanList(bean);
            }
        }
    }

    private void reportChannelClick(int i, JumpEntity entity) {
        // Pads the 1-based position to four digits, so the first cell (i = 0) reports "C0220001".
        String position = String.format(Locale.US, "%04d", i + 1);
        StatisticsUtil.simpleStatisticsResourceIdAction(context, "C022" + position, entity.resourceId);
    }

    public void setHeadIcon(ArrayList<JumpEntity> imageUrls) {
        // Null or empty input is ignored. Otherwise fillChannels runs first, which creates the
        // adapter if there is none, so the notify call that follows always has an adapter.
        if (imageUrls != null && imageUrls.size() > 0) {
            fillChannels(imageUrls);
            adapter.notifyDataSetChanged();
        }
    }

    public void setComputerViews(Map<String, ViewAndDataEntity> computerViews) {
        this.viewDataMap = computerViews;
    }
}
