/*
 * Binds WorkEntity items to ListView rows as posters or job cards, with ad slots from
 * ExpressAdManager placed among them. Adapter positions run over the combined sequence. getCount
 * takes the manager's size unless SwitchCheck hides ads. getItemViewType asks the manager whether
 * a position is an ad slot, and otherwise maps it to a workList index with toDataSetPosition
 * before choosing poster or card. Ad rows are drawn by AdViewHolder with a callback that refreshes
 * the whole list, while data rows are bound and report exposure. setSourceData keeps workList and
 * the manager on the same list.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.component.CustomCheckBox;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.StringUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.customer.jobs.job.holder.AdViewHolder;
import com.obdatix.customer.jobs.job.util.ExpressAdManager;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implementation of {@link BaseAdapter} for show work list.
 */
public class WorkListAdapter2 extends BaseAdapter {
    private static final int TYPE_POSTER = 0;
    private static final int TYPE_NORMAL = 1;
    /**
     * Type for ad slots, chosen when the manager reports type 50; getViewTypeCount returns 3 to
     * cover it.
     */
    private static final int TYPE_AD = 2;

    /**
     * Indexed by list indexes, not adapter positions; the ad manager translates between the two.
     */
    protected List<WorkEntity> workList;
    private LinearLayout.LayoutParams posterLayoutParams;

    private Context context;
    /**
     * 0 loads the logo and brand name, 1 hides the company label layout, and any other value
     * touches neither.
     */
    private int flag = 0;
    /**
     * Receives entries from recordExposure; setComputerMap can replace it with a caller-owned map.
     */
    private Map<String, ViewAndDataEntity> computerMap = new ConcurrentHashMap<>();
    /**
     * Supplies the exposure key prefix and tracker argument; while it is null, recordExposure
     * stores nothing.
     */
    protected TrackPositionIdEntity positionIdEntity;
    private int roundCornerRadius;
    /**
     * Created in the constructor on the same list as workList and replaced only through
     * setSourceData, so it is set for the adapter's whole life.
     */
    private ExpressAdManager adDataSet;
    private JobListAdapter3.ItemRemoveCallback itemChangeListener;
    /**
     * When true, posters and cards report through EventStatistics on every bind instead of through
     * computerMap.
     */
    private boolean  uploadNewTracker = false;

    public WorkListAdapter2(Context context, List<WorkEntity> workList) {
        this.context = context;
        // Logo corner radius of 2 dp converted to pixels for the current density.
        roundCornerRadius = DensityUtil.dp2px(context, 2);
        this.workList = workList;
        int width = DensityUtil.getScreenWidth(this.context);
        // Poster height keeps an 80:343 ratio to the screen width; a 1080 px screen gives 1080 *
        // 80 / 343 = 86400 / 343, truncated to 251 px.
        posterLayoutParams = new LinearLayout.LayoutParams(width, width * 80 / 343);
        // Passed to every AdViewHolder.render; it ignores start and length and refreshes all rows
        // with notifyDataSetChanged.
        itemChangeListener = new JobListAdapter3.ItemRemoveCallback() {
            @Override
            public void notifyItemRemoved(int start, int length) {
                // Logs the calling thread's name at error level before each refresh.
                Log.e("CurrThread1","---Name:----------" + Thread.currentThread().getName());
                WorkListAdapter2.this.notifyDataSetChanged();
            }
        };
        adDataSet = new ExpressAdManager(workList, false);
    }

    public void setUploadNewTracker(boolean uploadNewTracker) {
        this.uploadNewTracker = uploadNewTracker;
    }

    /**
     * Both the ad manager and workList, which getItem and getView index, receive the new list.
     */
    public void setSourceData(List<WorkEntity> datas) {
        this.workList = datas;
        // The manager is built if absent and otherwise handed the new list; this method itself
        // does not notify the adapter.
        if (adDataSet == null) {
            adDataSet = new ExpressAdManager(datas, false);
        } else {
            adDataSet.setSourceData(datas);
        }
    }

    public void setPositionIdEntity(TrackPositionIdEntity positionIdEntity) {
        this.positionIdEntity = positionIdEntity;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Get the original count of list
     *
     * @return the original count of list
     */
    public int getOriginCount() {
        // Counts only real work entries; getCount also includes ad slots unless ads are hidden.
        return workList != null ? workList.size() : 0;
    }

    @Override
    public int getCount() {
        int count = 0;
        // With ads hidden for argument 30 the count is the raw list size; otherwise it is the
        // manager's size, which includes ad slots. A null list gives 0 either way.
        if (SwitchCheck.isHiddenAd(context, 30)) {
            count = workList != null ? workList.size() : 0;
        } else {
            if (workList != null) {
                count = adDataSet.getSize();
            }
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return workList != null ? workList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Adapter positions double as ids, so ids shift when ad slots or entries move.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_NORMAL;
        // Only non-ad positions are mapped to a list index, because an ad slot has no workList
        // entry.
        int adType = adDataSet.getType(position, context);
        // type 50 marks an ad slot
        if(adType==50){
            type = TYPE_AD;
        }else if (workList.get(adDataSet.toDataSetPosition(position, context)).getObjectType() == 2) {
            type = TYPE_POSTER;
        } else {
            type = TYPE_NORMAL;
        }
        return type;

    }

    @Override
    public int getViewTypeCount() {
        // Covers poster, card and ad types, so ListView keeps a separate recycle pool for ad rows.
        return 3;
    }

    /**
     * Shared by poster and card rows; a poster row fills only image, so the other fields of a
     * poster holder stay null.
     */
    public class ViewHolder {
        public ImageView imageView;
        public TextView title;
        public TextView couponTag;
        public TextView sale;
        public TextView timeText;
        public TextView addressText;
        public TextView distanceText;
        public TextView hotTag;
        public TextView recommendReason;
        public TextView companyShortName;

        public LinearLayout labelCompanyLayout;
        public LinearLayout companyHomeLabelLayout;
        public LinearLayout recommendReasonLayout;
        public LinearLayout companyShortNameLayout;

        public ImageView image;
        public LinearLayout addressLayout;
        public LinearLayout onlineLayout;
        public TextView jiZhaoText;
        public TextView clearingText;
        public TextView jobDateText;
        public View selectView;
        public CustomCheckBox checkBox;
        public View contentLayout;
        public TagSingleLayout tagLayout;
        /**
         * Both branches set the visibility of the time text, content, address and online layouts
         * and the three tag texts, so a recycled card keeps none of those states from another line
         * type.
         */
        void bind(WorkEntity entity) {
            if (entity != null) {
                if (entity.jobLineType == 1) {

                    // The pattern tag shows only for key "2"; a null pattern or any other key
                    // hides it.
                    if (entity.getJobPattern() != null && "2".equals(entity.getJobPattern().getKey())) {
                        jiZhaoText.setVisibility(View.VISIBLE);
                        jiZhaoText.setText(entity.getJobPattern().getValue());
                    } else {
                        jiZhaoText.setVisibility(View.GONE);
                    }

                    if (entity.getClearingForm() != null && !TextUtils.isEmpty(entity.getClearingForm().getValue())) {
                        clearingText.setVisibility(View.VISIBLE);
                        clearingText.setText(StringUtils.getNonNUllString(entity.getClearingForm().getValue()));
                    } else {
                        clearingText.setVisibility(View.GONE);
                    }
                    // Cycle key "1" gets the short-term label, any other key the long-term label;
                    // only a null cycleType hides the text.
                    if (entity.cycleType != null) {
                        String key = entity.cycleType.getKey();
                        if ("1".equals(key)) {
                            jobDateText.setText("短期");
                        } else {
                            jobDateText.setText("长期可做");
                        }
                        jobDateText.setVisibility(View.VISIBLE);
                    } else {
                        jobDateText.setVisibility(View.GONE);
                    }
                    onlineLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.GONE);
                    timeText.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(entity.getJobDate())) {
                        timeText.setText(entity.getJobDate());
                        timeText.setVisibility(View.VISIBLE);
                    } else {
                        timeText.setVisibility(View.GONE);
                    }
                    // An empty address detail falls back to a fixed no-location-limit label.
                    addressText.setText(StringUtils.isEmpty(entity.getAddressDetail()) ? "不限工作地点" : entity.getAddressDetail());
                    StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty(entity.getDistance())) {
                        builder.append(" / ").append(entity.getDistance());
                        distanceText.setText(builder);
                        distanceText.setVisibility(View.VISIBLE);
                    } else {
                        distanceText.setVisibility(View.GONE);
                    }
                    // The height is reset to WRAP_CONTENT on every bind so the content row sizes
                    // to the current item.
                    ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    contentLayout.setLayoutParams(params);
                    // The content row shows only with a distance, and then the job date is hidden,
                    // so date and distance never appear together.
                    if (distanceText.getVisibility() == View.GONE) {
                        contentLayout.setVisibility(View.GONE);
                    } else {
                        contentLayout.setVisibility(View.VISIBLE);
                        timeText.setVisibility(View.GONE);
                    }
                    onlineLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                    jiZhaoText.setVisibility(View.GONE);
                    clearingText.setVisibility(View.GONE);
                    jobDateText.setVisibility(View.GONE);
                }
                // Labels fill the tag layout only when the list is non-empty; otherwise it is
                // hidden.
                if (ListUtils.isNotEmpty(entity.labels)){
                    tagLayout.setVisibility(View.VISIBLE);
                    tagLayout.setTagDatas(entity.labels);
                }else{
                    tagLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        int pos = position;
        // Only data rows are mapped to a list index; an ad row keeps its raw adapter position,
        // which render passes back to the manager.
        if(type!=TYPE_AD )
            pos = adDataSet.toDataSetPosition(position, parent.getContext());
        if (type == TYPE_AD) {
            if (convertView == null) {
                // Ad rows are inflated against the parent without attaching, so their root layout
                // params apply, unlike data rows inflated with a null root.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_job_list_sub_page, parent, false);
                // The constructor's context is cast to Activity here, so a non-Activity context
                // throws ClassCastException as soon as an ad row is built.
                AdViewHolder holder = new AdViewHolder((Activity)context, convertView,false);
                holder.render(pos, adDataSet, itemChangeListener);
                convertView.setTag(holder);
            } else {
                // A recycled ad row is rendered again with the current slot and the refresh
                // callback.
                AdViewHolder holder = (AdViewHolder)convertView.getTag();
                holder.render(pos, adDataSet, itemChangeListener);
            }
            // Ad rows return here and report no exposure.
            return convertView;
        }

        if (type == TYPE_POSTER) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // A null root means the root's XML layout_ attributes are ignored; the image size
                // comes from posterLayoutParams.
                convertView = LayoutInflater.from(context).inflate(R.layout.jianzhi_poster_item, null);
                holder.image = (ImageView) convertView.findViewById(R.id.jianzhi_poster);
                holder.image.setLayoutParams(posterLayoutParams);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Without an image URL the drawable is cleared so a recycled poster does not show the
            // old image.
            if (workList.get(pos).getResourceLocation() != null && !TextUtils.isEmpty(workList.get(pos).getResourceLocation().image)) {
                ImageLoaderHolder.getLoader().displayImage(holder.image, Uri.parse(workList.get(pos).getResourceLocation().image));

            } else {
                holder.image.setImageDrawable(null);
            }
            // Posters are recorded only by the new tracker, and pos + 1 counts real entries only,
            // not ad slots.
            if(uploadNewTracker){
                EventStatistics.statisticPartimeJobNewEventActionP(positionIdEntity,pos+1,workList.get(pos).getPartJobId(),new String[]{workList.get(pos).getDistance()});
            }
        } else {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.jianzhi_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.jianzhi_title);
                holder.couponTag = (TextView) convertView.findViewById(R.id.company_coupon_tag);
                holder.sale = (TextView) convertView.findViewById(R.id.sale);
                holder.hotTag = (TextView) convertView.findViewById(R.id.item_hot_tv);
                holder.timeText = (TextView) convertView.findViewById(R.id.title_time);
                holder.distanceText = (TextView) convertView.findViewById(R.id.tv_distance);
                holder.addressText = (TextView) convertView.findViewById(R.id.address);
                holder.labelCompanyLayout = (LinearLayout) convertView.findViewById(R.id.label_company_ll);
                holder.companyHomeLabelLayout = (LinearLayout) convertView.findViewById(R.id.company_home_lable_ll);
                holder.image = (ImageView) convertView.findViewById(R.id.company_image);
                holder.recommendReasonLayout = (LinearLayout) convertView.findViewById(R.id.recommend_reason_ll);
                holder.companyShortNameLayout = (LinearLayout) convertView.findViewById(R.id.company_short_name_item);
                holder.companyShortName = (TextView) convertView.findViewById(R.id.company_short_name);
                holder.recommendReason = (TextView) convertView.findViewById(R.id.recommend_reason_tv);

                holder.addressLayout = (LinearLayout) convertView.findViewById(R.id.layAddress);
                holder.onlineLayout = (LinearLayout) convertView.findViewById(R.id.layOnLine);
                holder.jiZhaoText = (TextView) convertView.findViewById(R.id.tvJiZhao);
                holder.clearingText = (TextView) convertView.findViewById(R.id.tvClearing);
                holder.jobDateText = (TextView) convertView.findViewById(R.id.tvJobDate);
                holder.contentLayout = convertView.findViewById(R.id.layContent);
                holder.tagLayout = (TagSingleLayout) convertView.findViewById(R.id.tmlTags);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // pos is already a list index here, so this entry and the pos + 1 passed on below skip
            // ad slots.
            WorkEntity work = workList.get(pos);
            if (work != null) {
                holder.hotTag.setVisibility(View.GONE);
                holder.companyShortNameLayout.setVisibility(View.GONE);
                // The placeholder goes in before any logo load, so a recycled card does not show
                // the previous logo while the new one loads.
                holder.image.setImageResource(R.drawable.placeholder_green_2dp);
                if (flag == 0) {
                    holder.companyHomeLabelLayout.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(work.getCompanyLogo())) {
                        ImageLoaderHolder.getLoader().displayRoundCornersImage(holder.image, work.getCompanyLogo(), roundCornerRadius, R.drawable.placeholder_green_2dp, 0);
                    } else {
                        holder.image.setImageResource(R.drawable.placeholder_green_2dp);
                    }
                    holder.companyShortName.setText(work.getBrandName());
                } else if (flag == 1) {
                    holder.labelCompanyLayout.setVisibility(View.GONE);
                }
                holder.title.setText(work.getTitle());
                holder.sale.setText(work.getSalary());

                // The coupon tag only marks that a salary ticket type exists; its text is not set.
                if (StringUtils.isEmpty(work.getSalaryTicketType())) {
                    holder.couponTag.setVisibility(View.GONE);
                } else {
                    holder.couponTag.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(work.getRecommendReason())) {
                    holder.recommendReason.setText(work.getRecommendReason());
                    holder.recommendReasonLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.recommendReasonLayout.setVisibility(View.GONE);
                }

                holder.bind(work);
                // Both paths use the one-based list position; without the new tracker the row is
                // only stored in computerMap.
                if(uploadNewTracker){
                    EventStatistics.statisticPartimeJobNewEventActionP(positionIdEntity,pos+1,work.getPartJobId(),new String[]{work.getDistance()});

                }else{
                    recordExposure(convertView, pos + 1, work);
                }
            }
        }
        return convertView;
    }


    /**
     * Delegates teardown to the ad manager; the adapter keeps the reference afterwards.
     */
    public void destroy(){
        if (adDataSet != null) {
            adDataSet.destroy();
        }
    }
    /**
     * Asks the existing manager to refresh its ad status; nothing is created and the adapter is
     * not notified here.
     */
    public void addAdDataSet() {
        if (adDataSet != null) {
            adDataSet.refreshAdStatus();
        }
    }

    public int getRealPosition(int position, Context context) {
        // Converts an adapter position to a workList index through the manager; without a manager
        // the position passes through unchanged.
        return adDataSet != null ? adDataSet.toDataSetPosition(position, context) : position;
    }

    public void setComputerMap(Map<String, ViewAndDataEntity> mapExposure) {
        // A null map is ignored; a non-null one is stored by reference, so later entries appear in
        // the caller's map.
        if (mapExposure != null) {
            this.computerMap = mapExposure;
        }
    }

    /**
     * 记录曝光埋点
     */
    private void recordExposure(View view, int position, WorkEntity entity) {
        if (entity != null) {
            // The jump entry holds business type 1, the part-job id, the distance and the remark.
            JumpEntity jump = new JumpEntity();
            jump.businessType = 1;
            jump.businessId = entity.getPartJobId();
            jump.distance = entity.getDistance();
            jump.qtsRemark = entity.qtsRemark;
            if (positionIdEntity != null) {
                // The key joins positionFir, positionSec and position + 1000 as text; with 5, 7
                // and position 3 it is "571003", and rebinding that position overwrites the entry.
                StringBuilder keyBuilder = new StringBuilder();
                keyBuilder.append(positionIdEntity.positionFir);
                keyBuilder.append(positionIdEntity.positionSec);
                keyBuilder.append(position + 1000);
                String key = keyBuilder.toString();
                // The record keeps the row view, which ListView may later rebind to another
                // position.
                ViewAndDataEntity dataEntity = new ViewAndDataEntity(positionIdEntity, position, view, jump);
                computerMap.put(key, dataEntity);
            }
        }
    }
}
