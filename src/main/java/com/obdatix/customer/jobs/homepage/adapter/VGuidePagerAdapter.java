/*
 * A recyclable pager adapter for guide banners, with one page per JumpEntity, using view holders
 * from the BannerAdapter and the shared recycled pool. Each bind sizes the image to a width-based
 * box, shows or hides the title area, loads the image with rounded corners and attaches a
 * VGuideClickListener. Clicks come back to handleItemClick. It reports a statistic and then either
 * calls the registered listener or jumps through JumpUtil.
 */
package com.obdatix.customer.jobs.homepage.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.RecyclablePagerAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.StringUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.viewholder.InstanceCountingViewHolder;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class VGuidePagerAdapter extends RecyclablePagerAdapter<InstanceCountingViewHolder> {

    /**
     * Entries are added into this adapter's own list, so later changes to the list the caller
     * passed do not reach the adapter.
     */
    private List<JumpEntity> items = new ArrayList<>();
    private Context context;
    private int imgRoundRadius = 1;
    private TrackPositionIdEntity trackPosition;
    private int itemWidth;
    private int itemHeight;
    private OnItemClickListener listener;

    public VGuidePagerAdapter(Context context, BannerAdapter bannerAdapter, List<JumpEntity> dataSet, RecyclerView.RecycledViewPool recycledViewPool, TrackPositionIdEntity trackPosition) {
        super(bannerAdapter, recycledViewPool);
        this.context = context;
        this.items.addAll(dataSet);
        this.trackPosition = trackPosition;
        int length = DensityUtil.getScreenWidth(this.context) - DensityUtil.dp2px(this.context, 32);
        itemWidth = length;
        // Width is the screen width minus 32dp, and height keeps a 343:70 ratio. A 1080px screen
        // at 3x density gives a width of 984 and a height of (int)(984 * 70 / 343) = 200.
        itemHeight = (int) (itemWidth * 70f / 343f);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(InstanceCountingViewHolder viewHolder, int position) {
        ImageView iv = (ImageView) viewHolder.itemView.findViewById(R.id.iv_home_image);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        // Layout params are replaced only when missing or when the height differs, so a recycled
        // view of the right size is not laid out again on every bind.
        if (params == null || params.height != itemHeight) {
            iv.setLayoutParams(new ConstraintLayout.LayoutParams(itemWidth, itemHeight));
        }

        View llParent = viewHolder.itemView.findViewById(R.id.content_ll);

        JumpEntity entity = items.get(position);
        if (entity != null){
            String imageUrl = entity.image;
            if (TextUtils.isEmpty(entity.title)) {
                llParent.setVisibility(View.GONE);
            } else {
                // The title area is padded by the image height on both sides; the check skips
                // setPadding when the padding already matches.
                if (llParent.getPaddingLeft() != itemHeight) {
                    llParent.setPadding(itemHeight, 0, itemHeight, 0);
                }
                llParent.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(imageUrl)) {
                // The radius falls back to 1 when it was set to zero or less.
                ImageLoaderHolder.getLoader().displayRoundCornersImage(iv, imageUrl, (imgRoundRadius > 0 ? imgRoundRadius : 1), 0);
            }
            iv.setOnClickListener(new VGuideClickListener(this, position, entity));
        }else {
            llParent.setVisibility(View.GONE);
        }
    }

    final void handleItemClick(int position, JumpEntity entity, View view) {
        // Moves the first and last positions inward before reporting. With 5 items, position 0
        // reports 3, position 4 reports 1, and the others report unchanged.
        int lastPosition = items.size() - 1;
        if (position == 0) {
            position = lastPosition - 1;
        } else if (position == lastPosition) {
            position = 1;
        }
        EventStatistics.statisticNewEventActionC(trackPosition,position, entity);
        // Without a listener the click jumps directly; registering a listener replaces the jump.
        if (listener == null) {
            JumpUtil.jump(view.getContext(), entity);
        } else {
            listener.onImageViewClick(entity);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setImgRoundRadius(int imgRoundRadius){
        this.imgRoundRadius = imgRoundRadius;
    }

    /**
     * Clearing and notifying before adding makes the pager see an empty set first and then the new
     * entries.
     */
    public void setDataSet(List<JumpEntity> dataSet) {
        items.clear();
        notifyDataSetChanged();
        items.addAll(dataSet);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.listener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onImageViewClick(JumpEntity entity);

    }
}
