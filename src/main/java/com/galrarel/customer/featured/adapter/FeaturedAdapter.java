/*
 * Binds a list of JumpEntity items into RecyclerView rows that show a title, salary text, an
 * optional tag label, a subtitle and a round-cornered cover image. The list is held by reference,
 * so the owner changes it in place and then refreshes the rows. Each bind also records the row's
 * view in an exposure map under a key built from the tracking position id, which the owning screen
 * scans to report items that scroll into view. Row taps are passed to an optional listener.
 */
package com.galrarel.customer.featured.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrarel.customer.featured.R;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.StringUtils2;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeaturedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the caller and never changed here; a null list yields zero rows.
     */
    private List<JumpEntity> jumpEntities;
    private ItemClickListener itemClickListener;
    private TrackPositionIdEntity trackPositionId;
    /**
     * Empty default that setComputerMap can replace with the caller's map; entries are keyed by
     * the exposure record string.
     */
    private Map<String, ViewAndDataEntity> viewAndDataMap = new ConcurrentHashMap<>();


    /**
     * trackPositionId may be null, in which case no exposure entries are recorded.
     */
    public FeaturedAdapter(List<JumpEntity> jumpEntities, TrackPositionIdEntity trackPositionId) {
        this.jumpEntities = jumpEntities;
        this.trackPositionId = trackPositionId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.featured_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        ItemViewHolder holder1 = (ItemViewHolder) holder;
        final JumpEntity jumpEntity = jumpEntities.get(position);
        holder1.titleView.setText(jumpEntity.title);
        holder1.subTitleView.setText(jumpEntity.salaryDesc);
        // When tagDesc is empty the tag label is set to GONE, so it takes no space in the row.
        if (StringUtils2.isEmpty(jumpEntity.tagDesc)) {
            holder1.tipsView.setVisibility(View.GONE);
        } else {
            holder1.tipsView.setVisibility(View.VISIBLE);
            holder1.tipsView.setText(jumpEntity.tagDesc);
        }
        holder1.descView.setText(jumpEntity.subTitle);
        // The corner radius is 8dp, converted to pixels for the current display.
        ImageLoaderHolder.getLoader().displayRoundCornersImage(holder1.coverImage, jumpEntity.image, DensityUtil.dp2px(holder1.itemView.getContext(), 8), 0);
        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so a recycled view reports its current position and entity.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, jumpEntity);
                }
            }
        });
        // Exposure positions are one-based: the first row is recorded as 1.
        recordExposure(holder.itemView, position + 1, jumpEntity);
    }

    @Override
    public int getItemCount() {
        return jumpEntities == null ? 0 : jumpEntities.size();
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Null is ignored and the default map stays; otherwise the given map is used directly, so the
     * caller can read the entries this adapter writes.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> viewAndDataMap) {
        if (viewAndDataMap != null) {
            this.viewAndDataMap = viewAndDataMap;
        }
    }

    /**
     * 记录曝光点
     */
    private void recordExposure(View view, int p, JumpEntity jumpEntity) {
        if (trackPositionId != null) {
            // With positionFir 1601, positionSec 1001 and p 3, the key is "1601" + "1001" + 1003 =
            // "160110011003"; adding 1000 keeps the row part at four digits while p is below 9000.
            String record = trackPositionId.positionFir + "" + trackPositionId.positionSec + (1000 + p);
            // Tagging the view with its key lets the exposure scan tell whether a recycled view
            // still shows this entry.
            view.setTag(record);
            // A view that is bound again at another position gets a new key and tag, while the
            // entry under the old key stays in the map and still points at the same view.
            viewAndDataMap.put(record, new ViewAndDataEntity(trackPositionId, p, view, jumpEntity));
        }
    }


    /**
     * Looks up the five child views once for each inflated row, so binding does not search for
     * them again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleView;
        TextView subTitleView;
        TextView tipsView;
        TextView descView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_bg);
            titleView = itemView.findViewById(R.id.tv_title);
            subTitleView = itemView.findViewById(R.id.tv_sub_title);
            tipsView = itemView.findViewById(R.id.tv_job_tips);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }

    /**
     * Receives the zero-based adapter position and the bound entity of the tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(int position, JumpEntity jumpEntity);
    }


}
