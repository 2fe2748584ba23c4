/*
 * Binds a mixed list of WorkBean entries to two row types. Beans whose objectType is
 * "RESOURCE_LOCATION" become poster images; all others become job cards. Each job card that binds
 * records a tracking entry in viewDataMap under a key built from the fixed position pair and the
 * row index. setComputerMap can replace that map with one supplied from outside, so entries land
 * in the shared map. getItemType must see a non-null objectType for every bean.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.StringUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkBean;
import com.obdatix.mobile.qtsui.recycler.BaseRecyclerAdapter;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 兼职
 */
public class JobListAdapter4 extends BaseRecyclerAdapter<WorkBean> {
    private static final int TYPE_POSTER = 0;
    private static final int TYPE_JOB = 1;
    /**
     * Applied to the poster image only when non-null; otherwise the image keeps the layout's own
     * parameters.
     */
    private LinearLayout.LayoutParams posterLayoutParams;
    /**
     * Fixed tracking pair used as the key prefix for every job row.
     */
    private TrackPositionIdEntity positionIdEntity = new TrackPositionIdEntity(1300L, 1001L);
    /**
     * Captured from the parent each time a holder is created and reused for inflating and for
     * converting dp.
     */
    Context context;
    private int imageRadius;
    /**
     * Keyed by the tracking string built in onViewShow. A concurrent map is used so readers on
     * other threads can see the entries.
     */
    private Map<String,ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Converts 2dp to pixels for the poster and logo corner radius; it must be set before any
        // bind uses it.
        imageRadius = DensityUtil.dp2px(context,2);
        if (viewType == TYPE_POSTER){
            return new PosterViewHolder(LayoutInflater.from(context).inflate(R.layout.jianzhi_poster_item,parent,false));
        }
        return new JobViewHolder(LayoutInflater.from(context).inflate(R.layout.jianzhi_item,parent,false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkBean bean = dataList.get(position);
        if (holder.getItemViewType() == TYPE_POSTER){
            PosterViewHolder posterViewHolder = (PosterViewHolder) holder;
            if (posterLayoutParams != null) {
                posterViewHolder.posterImage.setLayoutParams(posterLayoutParams);
            }
            // A missing resource location or an empty image URL falls back to the placeholder
            // drawable, so a recycled poster row never keeps an old image.
            if (bean.getResourceLocation() != null && !TextUtils.isEmpty(bean.getResourceLocation().getImage())){
                ImageLoaderHolder.getLoader().displayRoundCornersImage(posterViewHolder.posterImage, bean.getResourceLocation().getImage(),
                        imageRadius, R.drawable.placeholder_green_2dp,0);
            }else {
                posterViewHolder.posterImage.setImageResource(R.drawable.placeholder_green_2dp);
            }
        }else {
            JobViewHolder jobViewHolder = (JobViewHolder) holder;
            // Records the tracking entry before the fields are filled, so the entry exists even
            // when later fields are empty.
            onViewShow(positionIdEntity,bean,position,jobViewHolder.itemView);
            // These three parts are hidden on every bind, whatever the bean holds.
            jobViewHolder.hotTag.setVisibility(View.GONE);
            jobViewHolder.companyNameLayout.setVisibility(View.GONE);
            jobViewHolder.companyTagLayout.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(bean.getPartJobLogo())){
                ImageLoaderHolder.getLoader().displayRoundCornersImage(jobViewHolder.companyLogo, bean.getPartJobLogo(),
                        imageRadius, R.drawable.placeholder_green_2dp,0);
            }else {
                jobViewHolder.companyLogo.setImageResource(R.drawable.placeholder_green_2dp);
            }
            jobViewHolder.companyShortName.setText(bean.getBrandName());
            jobViewHolder.titleView.setText(bean.getPartJobTitle());
            jobViewHolder.salaryView.setText(bean.getSalary());
            // The coupon tag is visible only when a salary ticket type is present.
            if (StringUtils.isEmpty(bean.getSalaryTicketType())){
                jobViewHolder.couponTag.setVisibility(View.GONE);
            }else {
                jobViewHolder.couponTag.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bean.getRecommendReason())) {
                jobViewHolder.recommendReasonView.setText(bean.getRecommendReason());
                jobViewHolder.recommendReasonLayout.setVisibility(View.VISIBLE);
            } else {
                jobViewHolder.recommendReasonView.setText("");
                jobViewHolder.recommendReasonLayout.setVisibility(View.GONE);
            }
            jobViewHolder.timeView.setText(bean.getNewJobStandTime());
            // An empty address shows the fixed text "不限工作地点" instead.
            jobViewHolder.addressView.setText((StringUtils.isEmpty(bean.getAddressDetail()) ? "不限工作地点" :bean.getAddressDetail()));
            StringBuilder distances = new StringBuilder();
            if (!TextUtils.isEmpty(bean.getDistance())) {
                // The distance is shown as a suffix after the address, e.g. "2km" becomes " /
                // 2km". An empty distance clears the view so a recycled row shows nothing.
                distances.append(" / ").append(bean.getDistance());
                jobViewHolder.distanceView.setText(distances);
            } else {
                jobViewHolder.distanceView.setText("");
            }
            if (ListUtils.isNotEmpty(bean.getLabels())) {
                jobViewHolder.tagLayout.setVisibility(View.VISIBLE);
                jobViewHolder.tagLayout.setTagDatas(bean.getLabels());
            } else {
                jobViewHolder.tagLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public long getAdapterItemId(int position) {
        // Constant zero; item identity is reported through getItemId instead.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the stable id, so the id changes if items move.
        return position;
    }

    @Override
    protected int getItemType(int position) {
        // Calls equals on objectType, so a bean with a null objectType throws here.
        return dataList.get(position).getObjectType().equals("RESOURCE_LOCATION")? TYPE_POSTER : TYPE_JOB;
    }

    public void onViewShow( TrackPositionIdEntity mPositionIdEntity , WorkBean bean ,int position , View view) {
        // Example: at position 0, cacheTag is 1 and the key is "1300" + "1001" + "1001" =
        // "130010011001".
        int cacheTag = position + 1;
        JumpEntity mJumpEntity = new JumpEntity();
        if (bean != null) {
            mJumpEntity.businessId = bean.getPartJobId();
            mJumpEntity.businessType = 1;
            mJumpEntity.distance=bean.getDistance();
        }
        String key = String.valueOf(mPositionIdEntity.positionFir) + mPositionIdEntity.positionSec+ String.valueOf(1000L + cacheTag);
        // Tagging the view with the key lets code holding the map match a visible view to its
        // entry.
        view.setTag(key);
        ViewAndDataEntity data;
        // An existing entry for the same key is updated in place, so a recycled view bound to that
        // position overwrites the earlier view and jump data.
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
    /**
     * 设置埋点的结合的map
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> viewDataMap) {
        // A null map is ignored and the current map is kept.
        if (viewDataMap != null) {
            this.viewDataMap = viewDataMap;
        }
    }
    class PosterViewHolder extends RecyclerView.ViewHolder{
        ImageView posterImage;
        public PosterViewHolder(View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.jianzhi_poster);
        }
    }

    class JobViewHolder extends RecyclerView.ViewHolder{
        ImageView companyLogo;
        TextView titleView,companyShortName,couponTag,salaryView,hotTag,timeView,recommendReasonView,distanceView,addressView;
        LinearLayout companyNameLayout,topLayout,companyTagLayout,recommendReasonLayout,labelCompanyLayout;
        TagSingleLayout tagLayout;
        public JobViewHolder(View itemView) {
            super(itemView);
            topLayout=itemView.findViewById(R.id.top_ll);
            titleView=itemView.findViewById(R.id.jianzhi_title);
            couponTag=itemView.findViewById(R.id.company_coupon_tag);
            salaryView=itemView.findViewById(R.id.sale);
            hotTag=itemView.findViewById(R.id.item_hot_tv);
            timeView=itemView.findViewById(R.id.title_time);
            distanceView=itemView.findViewById(R.id.tv_distance);
            addressView=itemView.findViewById(R.id.address);
            labelCompanyLayout=itemView.findViewById(R.id.label_company_ll);
            companyTagLayout = itemView.findViewById(R.id.company_home_lable_ll);
            companyLogo = itemView.findViewById(R.id.company_image);
            recommendReasonLayout=itemView.findViewById(R.id.recommend_reason_ll);
            companyNameLayout=itemView.findViewById(R.id.company_short_name_item);
            companyShortName=itemView.findViewById(R.id.company_short_name);
            recommendReasonView=itemView.findViewById(R.id.recommend_reason_tv);
            tagLayout=itemView.findViewById(R.id.tmlTags);
        }
    }
}
