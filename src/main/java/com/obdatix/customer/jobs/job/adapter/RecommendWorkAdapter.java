/*
 * Lists recommended jobs, each row showing title, salary, a location line and tags, and records
 * exposure and click statistics keyed by a four-digit row number. While binding, it also stores
 * each row's view and a JumpEntity in a map keyed by the tracking position; a caller can share
 * that map through setComputerMap. Tapping a row sends click statistics and opens the job detail
 * route with the job's id and remark.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RecommendWorkAdapter extends RecyclerView.Adapter<RecommendWorkAdapter.RecommendViewHolder> {
    private List<RecommendWorkEntity> works;
    private LayoutInflater inflater;
    /**
     * Defaults to an empty thread-safe map, so putViewData works even if setComputerMap is never
     * called.
     */
    private Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    private TrackPositionIdEntity trackPosition;

    public RecommendWorkAdapter(List<RecommendWorkEntity> works, TrackPositionIdEntity trackPosition) {
        this.works = works;
        this.trackPosition = trackPosition;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created lazily from the first parent's context and then reused.
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());

        View item = inflater.inflate(R.layout.jobs_item_recycler_recommend, parent, false);
        return new RecommendViewHolder(item);
    }


    @Override
    public void onViewAttachedToWindow(RecommendViewHolder holder) {
        super.onViewAttachedToWindow(holder);


    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, final int position) {
        final RecommendWorkEntity work = works.get(position);
        holder.titleView.setText(StringUtils.getNoNullString(work.title));
        // One-based and zero-padded to four digits. Position 0 gives "0001", so the exposure code
        // is "P0100001" and the click code "C0100001".
        final String positionText = String.format(Locale.US, "%04d", position + 1);
        // Runs on every bind, so a row scrolled back into view is counted again.
        StatisticsUtil.simpleStatisticsPartJobIdAction(holder.locationView.getContext(), "P010" + positionText, work.partJobId);
        if ("theme_q".equals("theme_x")) {
            if (work.salary != null) {
                SpannableString spannableString = new SpannableString(work.salary);
                if (work.salary.contains("/")) {
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, work.salary.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, work.salary.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(12, true), work.salary.indexOf("/"), work.salary.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                } else {
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, work.salary.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, work.salary.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                holder.priceView.setText(spannableString);
            } else
                holder.priceView.setText("");
        } else
            holder.priceView.setText(work.salary);

        // Joins building and distance with a slash. "Tower A" and "1.2km" give "Tower A/1.2km",
        // only a distance gives "1.2km", and neither hides the view.
        StringBuilder locations = new StringBuilder();
        if (!TextUtils.isEmpty(work.addressBuilding)) {
            locations.append(work.addressBuilding);
        }
        if (!TextUtils.isEmpty(work.distance)) {
            if (!TextUtils.isEmpty(locations.toString())) {
                locations.append("/");
            }
            locations.append(work.distance);
        }

        if (TextUtils.isEmpty(locations.toString())) {
            holder.locationView.setVisibility(View.GONE);
        } else {
            holder.locationView.setVisibility(View.VISIBLE);
            holder.locationView.setText(locations.toString());
        }

        // Tags are shown only for a non-empty label list. Otherwise the layout is hidden, so a
        // reused row shows no old tags.
        if (ListUtils.isNotEmpty(work.labels)) {
            holder.tagsLayout.setVisibility(View.VISIBLE);
            holder.tagsLayout.setTagDatas(work.labels);
        } else {
            holder.tagsLayout.setVisibility(View.GONE);
        }
        // Passes the one-based row number, matching the statistics codes.
        putViewData(holder.itemView, position + 1, work);
        // Reattached on each bind so the listener captures this row's job and position text.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                StatisticsUtil.simpleStatisticsPartJobIdAction(holder.locationView.getContext(), "C010" + positionText, work.partJobId);
                EventStatistics.statisticPatimeNewEventActionC(trackPosition, position + 1, work.partJobId, work.qtsRemark, work.distance);
                RouteBuilder.newInstance("/jobs/workdetail").withLong("partJobId", work.partJobId)
                        .withString("qtsRemark",work.qtsRemark).navigation();
            }
        });
    }

    /**
     * A null map is ignored and the current map kept; otherwise later rows are stored into the
     * caller's map.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> map) {

        if (null != map) {
            this.viewDataMap = map;
        }

    }


    private void putViewData(View itemView, int position, RecommendWorkEntity worker) {
        // Without a tracking position, no entry is stored.
        if (null == trackPosition) {
            return;
        }

        // The key is positionFir and positionSec as text, followed by 1000 plus the row number.
        // For example, 3, 2 and row 1 give "321001".
        String key = String.valueOf(trackPosition.positionFir) + trackPosition.positionSec + String.valueOf(1000L + position);
        // The first row's entry is kept once present, while every other row overwrites its entry
        // with the latest view on each bind.
        if (position == 1 && viewDataMap.containsKey(key)) {
            return;
        }

        JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.businessType = 1;
        jumpEntity.businessId = worker.partJobId;
        jumpEntity.distance = worker.distance;
        jumpEntity.qtsRemark = worker.qtsRemark;

        this.viewDataMap.put(key, new ViewAndDataEntity(trackPosition, position, itemView, jumpEntity));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.works == null ? 0 : works.size();
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView priceView;
        TextView locationView;
        View rootView;
        TagSingleLayout tagsLayout;

        RecommendViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            timeView = itemView.findViewById(R.id.tvTime);
            locationView = itemView.findViewById(R.id.tvLocation);
            priceView = itemView.findViewById(R.id.tvPrice);
            rootView = itemView.findViewById(R.id.layRoot);
            tagsLayout = itemView.findViewById(R.id.tmlTags);
        }
    }
}
