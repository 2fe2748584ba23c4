/*
 * Feeds a job list view that mixes poster rows, detailed job rows, module titles, blank filler
 * rows and ad slots. setmList pads short lists with filler entities so the rows fill at least a
 * screen, then hands the list to an ExpressAdManager, which maps list positions, ad slots
 * included, to indexes into workList. getItemViewType and getView ask that manager first. An ad
 * position is rendered by AdViewHolder; any other position is converted to a data index before
 * workList is read. Job rows bind text, images and tags through a ViewHolder and report an
 * exposure event on each bind.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.app.Activity;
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

import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.ListUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.customer.jobs.job.holder.AdViewHolder;
import com.obdatix.customer.jobs.job.util.ExpressAdManager;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class JobListAdapter extends BaseAdapter {
    private static final int TYPE_ITEM = 0;//海报Item类型
    private static final int TYPE_BETTER_ITEM = 1;//新兼职Item类型
    private static final int TYPE_TITLE = 2;//标题类型
    private static final int TYPE_EMPTY = 3;//空白item类型
    private static final int TYPE_AD = 4;//广告类型
    private List<WorkEntity> workList;
    private Context context;
    /**
     * Number of rows needed to cover the visible area, computed once in the constructor from the
     * screen size; short lists are padded up to this count.
     */
    private int visibleCount;
    /**
     * Corner radius in pixels (2dp) for company logos.
     */
    private int cornerRadius;
    /**
     * Poster image size: full screen width with a 343:80 width-to-height ratio, applied to each
     * poster image view when it is inflated.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Passed to each AdViewHolder.render; the implementation built in the constructor redraws the
     * whole list and ignores the position and size it receives.
     */
    private JobListAdapter3.ItemRemoveCallback removeListener;
    private TrackPositionIdEntity positionIdEntity;
    /**
     * Created on the first setmList and reused afterwards, so ad state carries over across data
     * reloads.
     */
    private ExpressAdManager dataSource;


    public JobListAdapter(Context context, List<WorkEntity> list, TrackPositionIdEntity positionIdEntity) {
        this.context = context;
        this.positionIdEntity = positionIdEntity;
        // visibleCount must be set before setmList runs below, because setmList reads it to decide
        // how much padding to add.
        int width = DensityUtil.getScreenWidth(context);
        itemLayoutParams = new LinearLayout.LayoutParams(width, width * 80 / 343);
        // Space left for rows: screen height minus a fixed 136dp and the status bar.
        int shadowViewHeight = DensityUtil.getScreenHeight(context) - DensityUtil.dp2px(context, 136) - DensityUtil.getStatusBarHeight(context);
        // Example: a width of 1080 gives a row height of 1080*80/343 = 251 after integer division.
        // With 1520px of space that is 1520/251 = 6, plus 1 for a partly visible row, so 7.
        visibleCount = shadowViewHeight / (width * 80 / 343) + 1;
        cornerRadius = DensityUtil.dp2px(this.context, 2);
        setmList(list);
        removeListener = new JobListAdapter3.ItemRemoveCallback() {
            @Override
            public void notifyItemRemoved(int position, int size) {
                notifyDataSetChanged();
            }
        };
    }

    public void setPositionIdEntity(TrackPositionIdEntity positionIdEntity) {
        this.positionIdEntity = positionIdEntity;
    }

    /**
     * The caller's list becomes workList. When it is shorter than visibleCount, filler entities
     * are appended to that same list object. Otherwise workList becomes a new list with filler
     * entities removed, and the caller's list is left unchanged. Either way the ad manager is then
     * pointed at the resulting workList.
     */
    public void setmList(List<WorkEntity> list) {
        workList = list;
        if (workList.size() < visibleCount) {
            // Example: visibleCount 7 and 4 jobs give itemSize 3, createPlaceholders adds 5, and
            // the list then holds 9 entries.
            int itemSize = visibleCount - list.size();
            workList.addAll(createPlaceholders(itemSize));
        } else {
            workList = removeEmptyData(workList);
        }
        if (dataSource == null) {
            dataSource = new ExpressAdManager(workList, false);
        } else {
            dataSource.setSourceData(workList);
        }
        notifyDataSetChanged();
    }

    /**
     * Makes an entity with objectType 3, which getItemViewType maps to TYPE_EMPTY; the filler rows
     * from createPlaceholders are marked by type instead.
     */
    WorkEntity newPlaceholderEntity() {
        WorkEntity entity = new WorkEntity();
        entity.setObjectType(3);
        return entity;
    }

    /**
     * Copies every entity whose type is not EMPTY_DATA into a fresh list, in the original order;
     * getType() must be non-null for each entity.
     */
    private List<WorkEntity> removeEmptyData(List<WorkEntity> workEntityList) {
        List<WorkEntity> list = new ArrayList<>();
        for (WorkEntity workEntity : workEntityList) {
            if (!workEntity.getType().equals(EMPTY_DATA)) {
                list.add(workEntity);
            }
        }
        return list;
    }


    private static final String EMPTY_DATA = "emptyData";

    /**
     * Always adds two entries beyond the requested size; a size below -1 yields an empty list.
     */
    private List<WorkEntity> createPlaceholders(int size) {
        int realSize = size + 2;
        List<WorkEntity> list = new ArrayList<>();
        if (realSize > 0) {
            for (int i = 0; i < realSize; i++) {
                WorkEntity entity = new WorkEntity();
                entity.setType(EMPTY_DATA);
                list.add(entity);
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        // When isHiddenAd returns true for this context and 30, the count is just the data size;
        // otherwise the size reported by the ad manager is used.
        if (SwitchCheck.isHiddenAd(context, 30)) {
            return workList != null ? workList.size() : 0;
        }
        return (workList != null) ? dataSource.getSize() : 0;
    }

    @Override
    public Object getItem(int position) {
        return workList != null ? workList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // A position the manager reports as type 50 is an ad slot and is rendered without a
        // workList entry; every other position is first translated into a data index.
        if (dataSource.getType(position, context) == 50) {
            type = TYPE_AD;
        } else {
            int dataIndex = dataSource.toDataSetPosition(position, context);
            WorkEntity workEntity = workList.get(dataIndex);
            if (workEntity == null) {
                type = TYPE_EMPTY;
            } else {
                // A non-empty moduleTitle wins over objectType and makes a title row. objectType 2
                // is a poster, 3 is a blank filler, and any other value becomes a detailed job
                // row.
                if (!TextUtils.isEmpty(workEntity.moduleTitle)) {
                    type = TYPE_TITLE;
                } else if (workEntity.getObjectType() == 2) {
                    type = TYPE_ITEM;
                } else if (workEntity.getObjectType() == 3) {
                    type = TYPE_EMPTY;
                } else {
                    type = TYPE_BETTER_ITEM;
                }
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants, because the list view recycles views per type
        // and expects every type value to be below this count.
        return 5;
    }

    @Override
    public boolean isEnabled(int position) {
        // Module titles act only as headers and do not respond to taps.
        return getItemViewType(position) != TYPE_TITLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // From here on, position means the workList index for non-ad rows, while ad rows keep the
        // list position for the manager.
        if (type != TYPE_AD) {
            position = dataSource.toDataSetPosition(position, parent.getContext());
        }
        ViewHolder holder = null;
        if (type == TYPE_AD) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_job_list_sub_page, parent, false);
                // Context is cast to Activity, so this adapter must be built with an Activity
                // context whenever ad rows appear.
                AdViewHolder adViewHolder = new AdViewHolder((Activity) context, convertView, false);
                // render runs for both new and recycled ad views, so a reused view is filled for
                // its new position.
                adViewHolder.render(position, dataSource, removeListener);
                convertView.setTag(adViewHolder);
            } else {
                AdViewHolder adViewHolder = (AdViewHolder) convertView.getTag();
                adViewHolder.render(position, dataSource, removeListener);
            }
        } else if (type == TYPE_TITLE) {
            if (convertView == null) {
                holder = new ViewHolder();
                // A holder is filled only for the layout it was inflated with; a title holder has
                // only moduleTitleView set.
                convertView = LayoutInflater.from(context).inflate(R.layout.onlinejob_module_item_title, null);
                holder.moduleTitleView = (TextView) convertView.findViewById(R.id.module_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WorkEntity entity = workList.get(position);
            holder.moduleTitleView.setText(entity.moduleTitle);
        } else if (type == TYPE_ITEM) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.jianzhi_poster_item, null);
                holder.companyImage = (ImageView) convertView.findViewById(R.id.jianzhi_poster);
                holder.companyImage.setLayoutParams(itemLayoutParams);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // With no image URL the image is cleared, so a recycled poster view does not keep an
            // earlier poster.
            if (workList.get(position).getResourceLocation() != null && !TextUtils.isEmpty(workList.get(position).getResourceLocation().image)) {
                ImageLoaderHolder.getLoader().displayImage(holder.companyImage, Uri.parse(workList.get(position).getResourceLocation().image));
            } else {
                holder.companyImage.setImageDrawable(null);
            }
            WorkEntity workEntity = workList.get(position);
            // Reports an exposure on every bind, including rebinds while scrolling, with the
            // 1-based data index plus the distance and source tag.
            EventStatistics.statisticPartimeJobNewEventActionP(positionIdEntity, position + 1, workEntity.getPartJobId(), new String[]{workEntity.getDistance(), workEntity.sourceTag});
        } else if (type == TYPE_BETTER_ITEM) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.better_jianzhi_item, null);
                holder.topLayout = (LinearLayout) convertView.findViewById(R.id.top_ll);
                holder.titleView = (TextView) convertView.findViewById(R.id.jianzhi_title);
                holder.couponTag = (TextView) convertView.findViewById(R.id.company_coupon_tag);
                holder.saleView = (TextView) convertView.findViewById(R.id.sale);
                holder.hotView = (TextView) convertView.findViewById(R.id.item_hot_tv);
                holder.timeView = (TextView) convertView.findViewById(R.id.title_time);
                holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
                holder.addressView = (TextView) convertView.findViewById(R.id.address);

                holder.labelCompanyLayout = (LinearLayout) convertView.findViewById(R.id.label_company_ll);
                holder.companyHomeLabelLayout = (LinearLayout) convertView.findViewById(R.id.company_home_lable_ll);
                holder.companyImage = (ImageView) convertView.findViewById(R.id.company_image);

                holder.recommendReasonLayout = (LinearLayout) convertView.findViewById(R.id.recommend_reason_ll);
                holder.companyShortNameLayout = (LinearLayout) convertView.findViewById(R.id.company_short_name_item);
                holder.shortNameView = (TextView) convertView.findViewById(R.id.company_short_name);
                holder.recommendReasonView = (TextView) convertView.findViewById(R.id.recommend_reason_tv);
                holder.jobItemLine = convertView.findViewById(R.id.job_item_line);

                holder.addressLayout = (LinearLayout) convertView.findViewById(R.id.layAddress);
                holder.onlineLayout = (LinearLayout) convertView.findViewById(R.id.layOnLine);
                holder.jiZhaoView = (TextView) convertView.findViewById(R.id.tvJiZhao);
                holder.clearingView = (TextView) convertView.findViewById(R.id.tvClearing);
                holder.jobDateView = (TextView) convertView.findViewById(R.id.tvJobDate);

                holder.contentLayout = convertView.findViewById(R.id.layContent);
                holder.tagLayout = (TagSingleLayout) convertView.findViewById(R.id.tmlTags);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WorkEntity workEntity = workList.get(position);
            if (workEntity != null) {
                // Filler entries keep the row's height but hide its content and divider, so
                // padding rows appear blank.
                if (workEntity.getType().equals(EMPTY_DATA)) {
                    holder.topLayout.setVisibility(View.INVISIBLE);
                    holder.jobItemLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.topLayout.setVisibility(View.VISIBLE);
                    holder.jobItemLine.setVisibility(View.VISIBLE);
                    // These three views are hidden on every bind, whatever the entity holds.
                    holder.hotView.setVisibility(View.GONE);
                    holder.companyShortNameLayout.setVisibility(View.GONE);
                    holder.companyHomeLabelLayout.setVisibility(View.GONE);
                    // With no logo URL the green placeholder is shown directly; otherwise the
                    // loader shows the logo with rounded corners, using the same placeholder.
                    if (!StringUtils.isEmpty(workEntity.getCompanyLogo())) {
                        ImageLoaderHolder.getLoader().displayRoundCornersImage(holder.companyImage, workEntity.getCompanyLogo(), cornerRadius, R.drawable.placeholder_green_2dp, 0);
                    } else {
                        holder.companyImage.setImageResource(R.drawable.placeholder_green_2dp);
                    }
                    holder.shortNameView.setText(workEntity.getBrandName());
                    holder.titleView.setText(workEntity.getTitle());
                    holder.saleView.setText(workEntity.getSalary());
                    // No text is set on the coupon tag here; only its visibility follows whether a
                    // salary ticket type exists.
                    if (StringUtils.isEmpty(workEntity.getSalaryTicketType())) {
                        holder.couponTag.setVisibility(View.GONE);
                    } else {
                        holder.couponTag.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(workEntity.getRecommendReason())) {
                        holder.recommendReasonView.setText(workEntity.getRecommendReason());
                        holder.recommendReasonLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.recommendReasonLayout.setVisibility(View.GONE);
                    }
                    holder.bindEntity(workEntity);
                    EventStatistics.statisticPartimeJobNewEventActionP(positionIdEntity, position + 1, workEntity.getPartJobId(), new String[]{workEntity.getDistance(), workEntity.sourceTag});
                }
            }
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.jobs_item_list_empty, null);
            }
        }
        return convertView;
    }

    /**
     * Shared by title, poster and job rows. Fields not present in the inflated layout stay null,
     * so a holder must be reused only with its own view type, which per-type recycling ensures.
     */
    class ViewHolder {
        LinearLayout topLayout;
        TextView titleView;
        TextView couponTag;
        TextView saleView;
        TextView timeView;
        TextView addressView;
        TextView distanceView;
        TextView recommendReasonView;
        TextView hotView;
        TextView shortNameView;
        LinearLayout labelCompanyLayout;
        LinearLayout companyHomeLabelLayout;
        LinearLayout recommendReasonLayout;
        LinearLayout companyShortNameLayout;
        LinearLayout addressLayout;
        LinearLayout onlineLayout;
        ImageView companyImage;
        TextView moduleTitleView;
        View jobItemLine;
        TextView jiZhaoView;
        TextView clearingView;
        TextView jobDateView;
        View contentLayout;
        TagSingleLayout tagLayout;


        /**
         * Switches between the online layout and the location layout. Each branch sets visibility
         * on the fields of the other branch too, so a recycled row shows nothing left over from
         * the other kind. Labels are bound last in both cases.
         */
        void bindEntity(WorkEntity workEntity) {
            if (workEntity != null) {
                // jobLineType 1: online job
                if (workEntity.jobLineType == 1) {
                    // Pattern text is shown only when the pattern key is "2".
                    if (workEntity.getJobPattern() != null && "2".equals(workEntity.getJobPattern().getKey())) {
                        jiZhaoView.setVisibility(View.VISIBLE);
                        jiZhaoView.setText(workEntity.getJobPattern().getValue());
                    } else {
                        jiZhaoView.setVisibility(View.GONE);
                    }
                    if (workEntity.getClearingForm() == null || TextUtils.isEmpty(workEntity.getClearingForm().getValue())) {
                        clearingView.setVisibility(View.GONE);
                    } else {
                        clearingView.setVisibility(View.VISIBLE);
                        clearingView.setText(StringUtils.getNonNUllString(workEntity.getClearingForm().getValue()));
                    }
                    if (workEntity.cycleType != null) {
                        // Key "1" selects the short-term label; any other key, including null,
                        // selects the long-term label.
                        if ("1".equals(workEntity.cycleType.getKey())) {
                            jobDateView.setText("短期");
                        } else {
                            jobDateView.setText("长期可做");
                        }
                        jobDateView.setVisibility(View.VISIBLE);
                    } else {
                        jobDateView.setVisibility(View.GONE);
                    }
                    onlineLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.GONE);
                    timeView.setVisibility(View.GONE);
                } else {
                    // The date stays visible only when no distance is shown; if a distance is
                    // present, contentLayout is made visible and the date is hidden again below.
                    if (!TextUtils.isEmpty(workEntity.getJobDate())) {
                        timeView.setText(workEntity.getJobDate());
                        timeView.setVisibility(View.VISIBLE);
                    } else {
                        timeView.setVisibility(View.GONE);
                    }
                    // A missing address falls back to a fixed text saying no work location is set.
                    addressView.setText(StringUtils.isEmpty(workEntity.getAddressDetail()) ? "不限工作地点" : workEntity.getAddressDetail());
                    StringBuilder sb = new StringBuilder();
                    if (!TextUtils.isEmpty(workEntity.getDistance())) {
                        // Example: a distance of "1.2km" is shown as " / 1.2km" after the address.
                        sb.append(" / ").append(workEntity.getDistance());
                        distanceView.setText(sb);
                        distanceView.setVisibility(View.VISIBLE);
                    } else {
                        distanceView.setVisibility(View.GONE);
                    }
                    // The height is reset to wrap its content on each bind, replacing whatever
                    // height the layout held before.
                    ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    contentLayout.setLayoutParams(params);
                    if (distanceView.getVisibility() == View.GONE) {
                        contentLayout.setVisibility(View.GONE);
                    } else {
                        contentLayout.setVisibility(View.VISIBLE);
                        timeView.setVisibility(View.GONE);
                    }
                    onlineLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                    jiZhaoView.setVisibility(View.GONE);
                    clearingView.setVisibility(View.GONE);
                    jobDateView.setVisibility(View.GONE);
                }


                // Tags are shown only for a non-empty labels list and hidden otherwise, so
                // recycled rows drop old tags.
                if (ListUtils.isNotEmpty(workEntity.labels)) {
                    tagLayout.setVisibility(View.VISIBLE);
                    tagLayout.setTagDatas(workEntity.labels);
                } else {
                    tagLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Forwards to the ad manager's destroy when a manager exists.
     */
    public void destroy() {
        if (dataSource != null) {
            dataSource.destroy();
        }
    }

    /**
     * Asks the manager to refresh its ad status; the list is not redrawn here.
     */
    public void addAdDataSet() {
        if (dataSource != null) {
            dataSource.refreshAdStatus();
        }
    }

    //返回实际位置
    public int getRealPosition(int position, Context context) {
        // Converts a list position, which may count ad slots, into a workList index; without a
        // manager the position is returned unchanged.
        if (dataSource != null) {
            return dataSource.toDataSetPosition(position, context);
        } else {
            return position;
        }
    }
}
