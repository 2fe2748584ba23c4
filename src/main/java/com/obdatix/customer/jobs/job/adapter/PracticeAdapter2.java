/*
 * Binds PracticesMode entries to internship cards showing a logo, title, brand, work days, salary,
 * city and a wrapped set of highlight labels. The first bound bean with townSort 2 marks a
 * position that shows a notice, and that position stays fixed afterwards. Each bind also writes a
 * tracking entry to viewDataMap through onViewShow, using the injected positionIdEntity. That
 * entity must therefore be set before the first bind. setComputerMap can replace the map with one
 * supplied from outside.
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

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.BrightSpotMode;
import com.obdatix.customer.jobs.job.entity.PracticesMode;
import com.obdatix.mobile.qtsui.recycler.BaseRecyclerAdapter;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 实习
 */
public class PracticeAdapter2 extends BaseRecyclerAdapter<PracticesMode> {
    private int logoRadius;
    /**
     * Stays -1 until a bean with townSort 2 is bound. After that it is never changed in this code,
     * so the first such bean to bind fixes it, which may not be the lowest index.
     */
    private int selectedPosition = -1;
    /**
     * Read on every bind to build the tracking key; if it was never set, onViewShow dereferences
     * null.
     */
    private TrackPositionIdEntity positionIdEntity;
    private Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    /**
     * When true, the logo is hidden on every row.
     */
    private boolean hideLogo;
    public void setPositionIdEntity(TrackPositionIdEntity entity){
        positionIdEntity = entity;
    }

    public void setHideLogoFlag(boolean flag){
        hideLogo = flag;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Converts 4dp to pixels for the logo corner radius; it is recomputed on each holder
        // creation.
        logoRadius = DensityUtil.dp2px(parent.getContext(),4);
        return new PracticeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_practice_item_new
                ,parent,false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        PracticeViewHolder viewHolder = (PracticeViewHolder) holder;
        PracticesMode bean = dataList.get(position);
        onViewShow(positionIdEntity,bean,position,viewHolder.itemView);
        if (selectedPosition < 0 && bean.townSort == 2){
            selectedPosition = position;
        }
        if (selectedPosition == position){
            // If the marked bean sits at position 0, no local jobs exist, so the longer message
            // explains that nationwide jobs are recommended. Otherwise the notice marks where
            // nationwide jobs begin.
            if (selectedPosition == 0){
                viewHolder.tipsView.setVisibility(View.VISIBLE);
                viewHolder.tipsView.setText("呜呜呜~该地区暂无岗位，为您推荐全国城市岗位");
            } else {
                viewHolder.tipsView.setVisibility(View.VISIBLE);
                viewHolder.tipsView.setText("以下为全国城市岗位");
            }
        } else {
            // Every other row hides the notice, so recycled rows do not keep it.
            viewHolder.tipsView.setVisibility(View.GONE);
        }
        if(hideLogo){
            viewHolder.logo.setVisibility(View.GONE);
        }else{
            if(!StringUtils.isEmpty(bean.getLogo())){
                viewHolder.logo.setVisibility(View.VISIBLE);
                ImageLoaderHolder.getLoader().displayRoundCornersImage(viewHolder.logo,bean.getLogo(),logoRadius
                        ,R.drawable.placeholder_green_4dp,0);
            }else{
                viewHolder.logo.setVisibility(View.VISIBLE);
                viewHolder.logo.setImageResource(R.drawable.placeholder_green_4dp);
            }
        }
        if(!StringUtils.isEmpty(bean.getTitle()))
            viewHolder.practiceView.setText(bean.getTitle());
        else
            viewHolder.practiceView.setText("");

        if(!StringUtils.isEmpty(bean.brandName))
            viewHolder.brandNameView.setText(bean.brandName);
        else
            viewHolder.brandNameView.setText("");
        if(!StringUtils.isEmpty(bean.weekWorkDays))
            viewHolder.timeRequestView.setText(bean.weekWorkDays);
        else
            viewHolder.timeRequestView.setText("");
        if(!StringUtils.isEmpty(bean.getSalary()))
            viewHolder.salaryView.setText(bean.getSalary());
        else
            viewHolder.salaryView.setText("");
        if(!StringUtils.isEmpty(bean.getTownName()))
            viewHolder.cityView.setText(bean.getTownName());
        else
            viewHolder.cityView.setText("");

        // The old labels are removed first, because a recycled holder would otherwise stack labels
        // from earlier beans.
        viewHolder.brightSpotLayout.removeAllViews();
        if(bean.getBrightSpots() != null ){
            viewHolder.brightSpotLayout.addView(createBrightSpotLayout(bean.getBrightSpots(),holder.itemView.getContext()));
        }
    }

    /**
     * Wraps the labels into horizontal rows inside a vertical container. The width of each label
     * is estimated and added up, and a new row starts when the running total exceeds the screen
     * width minus 75dp. An empty list returns a container with no rows.
     */
    private View createBrightSpotLayout(List<BrightSpotMode> brightSpotModes,Context context){
        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout secondLayout = new LinearLayout(context);
        float currentWidth = 0;//当前布局宽度
        int width = DensityUtil.getScreenWidth(context);
        int maxWidth = width - DensityUtil.dp2px(context,75);
        int count = 0;
        for (BrightSpotMode brightSpotMode : brightSpotModes){
            LinearLayout skillItemView = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.company_label_item, null);
            TextView labelTV = skillItemView.findViewById(R.id.company_label_text);
            labelTV.setText(brightSpotMode.getBrightSpotName());

            // The estimate is side padding, plus measured text width, plus scaleX times (name
            // length - 1) for spacing between characters, plus the left and right margins.
            float itemWidth = labelTV.getPaddingLeft() + labelTV.getPaddingRight() +
                    TextViewUtils.GetAllTextViewWidth(labelTV)
                    + labelTV.getScaleX()*(brightSpotMode.getBrightSpotName().length()-1)
                    + ((LinearLayout.LayoutParams)labelTV.getLayoutParams()).leftMargin + ((LinearLayout.LayoutParams)labelTV.getLayoutParams()).rightMargin;

            currentWidth+=itemWidth;//累计当前布局已占宽度
            // Example: with a limit of 855px and labels of 300px each, the running totals are 300
            // and 600, which fit. The third label brings it to 900, so the row is closed and a new
            // row starts with a total of 300.
            if (maxWidth >= currentWidth) {
                secondLayout.addView(skillItemView);
            } else {
                topLayout.addView(secondLayout);//存放布局完成
                secondLayout = new LinearLayout(context);//重新new 第二层布局
                secondLayout.addView(skillItemView);
                currentWidth = itemWidth;
            }
            count++;
            // The last row is never closed by the wrap branch, so it is added here once every
            // label has been placed.
            if (brightSpotModes.size()==count){//保存最后一个布局
                topLayout.addView(secondLayout);
            }
        }
        return topLayout;
    }
    @Override
    public long getAdapterItemId(int position) {
        // Constant zero for every position.
        return 0;
    }

    public void onViewShow( TrackPositionIdEntity mPositionIdEntity , PracticesMode bean ,int position , View view) {
        // Example: if the pair is 1001 and 1002, position 4 gives cacheTag 5 and the key "1001" +
        // "1002" + "1005". An existing entry for that key is updated in place rather than
        // replaced.
        int cacheTag = position + 1;
        JumpEntity mJumpEntity = new JumpEntity();
        if (bean != null) {
            mJumpEntity.businessId = bean.getPracticeId();
            mJumpEntity.businessType = 3;
        }
        String key = String.valueOf(mPositionIdEntity.positionFir) + mPositionIdEntity.positionSec+ String.valueOf(1000L + cacheTag);
        view.setTag(key);
        ViewAndDataEntity data;
        if (viewDataMap.containsKey(key)) {
            data = viewDataMap.get(key);
            data.mPositionIdEntity = mPositionIdEntity;
            data.mPositionThi = cacheTag;
            data.view = view;
            data.jumpEntity = mJumpEntity;
        } else {
            data = new ViewAndDataEntity(mPositionIdEntity, cacheTag, view,mJumpEntity);
        }
        viewDataMap.put(key, data);
    }

    public void setComputerMap(Map<String, ViewAndDataEntity> viewDataMap) {
        // A null map is ignored and the current map is kept.
        if (viewDataMap != null) {
            this.viewDataMap = viewDataMap;
        }
    }

    static class PracticeViewHolder extends RecyclerView.ViewHolder{
        ImageView logo;
        TextView practiceView;
        TextView brandNameView;
        TextView timeRequestView;
        TextView salaryView;
        TextView cityView;
        LinearLayout brightSpotLayout;
        TextView tipsView;

        public PracticeViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.sdv_company_logo);
            practiceView = itemView.findViewById(R.id.tv_practice);
            brandNameView = itemView.findViewById(R.id.tv_brand_name);
            timeRequestView = itemView.findViewById(R.id.tv_time_request);
            salaryView = itemView.findViewById(R.id.tv_salary);
            cityView = itemView.findViewById(R.id.tv_city);
            brightSpotLayout = itemView.findViewById(R.id.tv_bright_spot);
            tipsView = itemView.findViewById(R.id.tv_tips);
        }
    }
}
