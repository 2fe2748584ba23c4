/*
 * Shows recommendation cards in a two-column grid; each card has an image, a title and a subtitle,
 * and tapping it follows the entity's jump target. The item count is rounded down to an even
 * number so no row is half empty. The list passed to the constructor is used directly, and setData
 * replaces its contents in place.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.List;

public class RecommendGridAdapter extends DelegateAdapter.Adapter<RecommendGridAdapter.RecommendViewHolder> {

    private LayoutInflater inflater;
    private GridLayoutHelper gridHelper;
    private List<JumpEntity> data;

    /**
     * The context is used only to convert the 8dp left and right grid margins to pixels.
     */
    public RecommendGridAdapter(Context context, List<JumpEntity> datas){
        data = datas;
        gridHelper = new GridLayoutHelper(2);
        gridHelper.setMargin(DensityUtil.dp2px(context,8),0,DensityUtil.dp2px(context,8),0);
    }

    /**
     * A null list is ignored, which keeps the current data. This method does not notify the
     * adapter, so the caller must trigger the refresh.
     */
    public void setData(List<JumpEntity> datas){
        if(datas!=null){
            data.clear();
            data.addAll(datas);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return gridHelper;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.jobs_recommend_item, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        // Integer division drops an odd last item. Example: 5 entities give 5/2*2 = 4 cards, and a
        // null list gives 0.
        return data == null ? 0 : data.size()/2*2;
    }

    @Override
    public int getItemViewType(int position) {
        // Constant type 6 keeps these cards apart from the other view types in the shared pool.
        return 6;
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView titleText;
        TextView descText;
        LinearLayout rootLayout;

        RecommendViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivContainer);
            titleText = itemView.findViewById(R.id.tvTitle);
            descText = itemView.findViewById(R.id.tvDesc);
            rootLayout = itemView.findViewById(R.id.layRoot);
        }

        /**
         * A new click listener is set on every bind so the tap always jumps to the entity bound
         * last.
         */
        void bind(final JumpEntity entity) {
            ImageLoaderHolder.getLoader().displayImage(image, entity.image);
            titleText.setText(StringUtils.getNonNUllString(entity.title));
            descText.setText(StringUtils.getNonNUllString(entity.subTitle));
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    JumpUtil.jump(v.getContext(),entity);
                }
            });
        }
    }
}
