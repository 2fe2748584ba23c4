/*
 * Adapter for a list of category shortcuts, each a JumpEntity shown as an icon and a title.
 * getView reuses rows through a view-tag holder and sizes each newly inflated icon with one shared
 * LayoutParams. It attaches a CategoryClickListener that calls back into notifyItemClick. Once a
 * TrackPositionIdEntity is set, it also records the row's view and data in viewDataMap for
 * exposure tracking. setComputerViews lets the caller supply that map, so records go straight into
 * the caller's map.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ViewLayoutUtil;
import com.obdatix.customer.jobs.R;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JobCategoryAdapter extends BaseAdapter {

    private ItemClickCallback clickCallback;
    private List<JumpEntity> jumpEntities;
    private Context context;
    private LinearLayout.LayoutParams  layoutParams;
    /**
     * Keyed by the tracking key built in trackView, so rebinding a position replaces its earlier
     * entry; stays a ConcurrentHashMap until setComputerViews puts the caller's map in its place.
     */
    private Map<String,ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    private TrackPositionIdEntity trackPositionIdEntity;

    public void setClickCallBack(ItemClickCallback itemClickCallback) {
        clickCallback = itemClickCallback;
    }

    public JobCategoryAdapter(List<JumpEntity> jumpEntities, Context context) {
        this.jumpEntities = jumpEntities;
        this.context = context;
        // Built once and shared by every icon that getView sets up.
        layoutParams = (LinearLayout.LayoutParams) ViewLayoutUtil.getLayoutParams(context, 0, 44, 44);
    }

    public void setBeanList(List<JumpEntity> jumpEntities) {
        this.jumpEntities = jumpEntities;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return jumpEntities == null ? 0 : jumpEntities.size();
    }

    @Override
    public Object getItem(int i) {
        return jumpEntities == null ? null : jumpEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        CategoryViewHolder holder;
        if (view == null) {
            holder = new CategoryViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.job_header_category_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.category_img);
            holder.title = (TextView) view.findViewById(R.id.category_text);
            // Applied only on first inflation; recycled rows already carry these params.
            holder.icon.setLayoutParams(layoutParams);
            view.setTag(holder);
        } else {
            holder = (CategoryViewHolder) view.getTag();
        }
        final JumpEntity jumpEntity = jumpEntities.get(i);
        if (jumpEntity != null) {

            // An empty image URL clears the icon, so a recycled row does not show the previous
            // category's picture.
            if (!TextUtils.isEmpty(jumpEntity.image)) {
                ImageLoaderHolder.getLoader().displayImage(holder.icon, Uri.parse(jumpEntity.image));
            } else {
                holder.icon.setImageDrawable(null);
            }

            holder.title.setText(jumpEntity.title);

        }
        // A fresh listener on each bind captures the current position, because a recycled row may
        // now show a different item.
        view.setOnClickListener(new CategoryClickListener(this,i));

        // Passes a 1-based position; trackView subtracts 1 to get the list index.
        trackView(view,i + 1);
        return view;
    }

    /**
     * Forwards only the 0-based position, not the view, and drops the click while no callback is
     * set.
     */
    final void  notifyItemClick(int position,View view) {
        if (clickCallback != null) {
            clickCallback.onItemClick(position);
        }
    }


    public void setPositionTrackerEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPositionIdEntity = trackPositionIdEntity;
    }

    /**
     * The key joins positionFir, positionSec and 1000 + i as text; e.g. 12, 34 and i = 2 give "12"
     * + "34" + "1002" = "12341002". A null entry is stored as an empty JumpEntity, so every record
     * has data.
     */
    private void trackView(View view, int i) {
        if (trackPositionIdEntity != null) {
            String key = String.valueOf(trackPositionIdEntity.positionFir) + trackPositionIdEntity.positionSec + String.valueOf(1000L + i);
            JumpEntity entity = jumpEntities.get(i - 1);
            viewDataMap.put(key, new ViewAndDataEntity(trackPositionIdEntity, i, view, entity != null ? entity : new JumpEntity()));
        }
    }

    /**
     * Replaces the map instead of copying into it, so later records go into the caller's map and
     * earlier ones stay in the old map.
     */
    public void setComputerViews(Map<String, ViewAndDataEntity> viewMap) {
        viewDataMap = viewMap;
    }

    public interface ItemClickCallback {

        void onItemClick(int position);
    }

    /**
     * View holder
     */
    private class CategoryViewHolder {
        ImageView icon;
        TextView title;
    }
}
