/*
 * Fills a ListView of part-time jobs that mixes four row kinds: module titles, posters, job rows
 * and empty rows. The kind is chosen per element by getItemViewType. setmList sizes the list
 * against how many job rows fit on one screen, as computed in the constructor. A short list is
 * padded with invisible placeholder rows so the first page is filled, and a long list has its
 * placeholders removed. getView inflates or reuses a tagged JobViewHolder for each kind. bindJob
 * then switches a job row between an online style and a regular style. Each bound poster and job
 * row reports an exposure event with its 1-based position.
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
import com.obdatix.common.util.DensityUtils;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.StringUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class JobListAdapter2 extends BaseAdapter {

    /**
     * These constants are ListView view types in the range 0 to 3, which getViewTypeCount
     * requires. They are not the entity's objectType codes; objectType 2 maps to TYPE_POSTER.
     */
    private static final int TYPE_POSTER = 0;
    private static final int TYPE_JOB = 1;
    private static final int TYPE_EMPTY = 3;
    private static final int TYPE_MODULE_TITLE = 2;

    /**
     * The number of job rows assumed to fill one screen. setmList pads any list shorter than this.
     */
    private int visibleCount;
    private Context context;
    /**
     * A single LayoutParams instance that is assigned to every poster image view.
     */
    private LinearLayout.LayoutParams posterParams;
    private List<WorkEntity> jobs;
    private TrackPositionIdEntity positionIdEntity;
    private int cornerRadius;

    public JobListAdapter2(Context context, List<WorkEntity> work, TrackPositionIdEntity positionIdEntity) {
        this.context = context;
        this.positionIdEntity = positionIdEntity;
        int screenWidth = DensityUtils.getScreenWidth(context);
        // Posters keep a 1125:315 aspect ratio at full screen width. For a width of 1080 px the
        // height is 1080 * 315 / 1125 = 302 px after integer division.
        posterParams = new LinearLayout.LayoutParams(screenWidth, screenWidth * 315 / 1125);
        // The usable height is the screen minus 136dp of fixed chrome and the status bar.
        int screenHeight = DensityUtils.getScreenHeight(context) - DensityUtils.dp2px(context, 136) - DensityUtils.getStatusBarHeight(context);
        int jobItemHeight = screenWidth * 90 / 375;
        // A job row is assumed to be 90/375 of the screen width tall. For example, with a width of
        // 1080, a usable height of 1440 and a row of 259 px, 1440 / 259 = 5, so visibleCount is 6.
        // The extra 1 covers a partial row.
        visibleCount = 1 + screenHeight / jobItemHeight;
        cornerRadius = DensityUtils.dp2px(this.context, 2);
        setmList(work);
    }

    public void setPositionIdEntity(TrackPositionIdEntity positionIdEntity) {
        this.positionIdEntity = positionIdEntity;
    }

    /**
     * The short-list branch appends the placeholders to the caller's own list object, while the
     * long-list branch replaces jobs with a new filtered list. For example, with visibleCount 6
     * and 2 jobs, 2 + 4 = 6 placeholders are added, for 8 rows.
     */
    public void setmList(List<WorkEntity> work) {
        this.jobs = work;
        if (jobs.size() < visibleCount) {
            //这个底部2个高度，防止出现布局没有铺满第一页的情况
            this.jobs.addAll(createPlaceholderEntities(visibleCount - work.size()));
        } else {
            this.jobs = filterEmptyData(jobs);
        }
        notifyDataSetChanged();
    }

    /**
     * Rows from this entity get TYPE_EMPTY through the objectType check in getItemViewType.
     * Placeholders are different: they are marked by type "emptyData" instead.
     */
    WorkEntity createEmptyEntity() {
        WorkEntity workEntity = new WorkEntity();
        workEntity.setObjectType(TYPE_EMPTY);
        return workEntity;
    }

    /**
     * Keeps every element whose type is not "emptyData", so placeholders added by an earlier short
     * list are removed once the list is long enough.
     */
    private List<WorkEntity> filterEmptyData(List<WorkEntity> jobs) {
        List<WorkEntity> result = new ArrayList<>();
        for (WorkEntity work : jobs) {
            if (!work.getType().equals("emptyData")) {
                result.add(work);
            }
        }
        return result;
    }

    /**
     * 添加空数据
     */
    private List<WorkEntity> createPlaceholderEntities(int num) {
        // Always two more than requested. For num = 4 it creates 6 entities, each with type
        // "emptyData" and nothing else set.
        int count = 2 + num;
        List<WorkEntity> jobEntities = new ArrayList<WorkEntity>();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                WorkEntity work = new WorkEntity();
                work.setType("emptyData");
                jobEntities.add(work);
            }
        }
        return jobEntities;
    }

    public int getCount() {
        return jobs != null ? jobs.size() : 0;
    }

    public Object getItem(int position) {
        // Returns null only when no list has been set. An out-of-range position still throws from
        // get.
        return jobs != null ? jobs.get(position) : null;
    }

    public long getItemId(int id) {
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order: a null element gives TYPE_EMPTY, then a non-empty moduleTitle
        // wins over objectType, then objectType 2 gives a poster and objectType 3 gives an empty
        // row. Everything else, including "emptyData" placeholders, is a job row.
        WorkEntity job = jobs.get(position);
        if (job == null) {
            return TYPE_EMPTY;
        } else if (!TextUtils.isEmpty(job.moduleTitle)) {
            return TYPE_MODULE_TITLE;
        } else {
            if (job.getObjectType() == 2) {
                return TYPE_POSTER;
            }
            if (job.getObjectType() == TYPE_EMPTY) {
                return TYPE_EMPTY;
            }
            return TYPE_JOB;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public boolean isEnabled(int position) {
        // Module title rows cannot be clicked or selected. All other kinds can.
        return getItemViewType(position) != TYPE_MODULE_TITLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Each branch reuses convertView only through its own tag. This relies on the ListView
        // handing back a view of the same type, which the distinct view types ensure.
        if (type == TYPE_MODULE_TITLE) {
            JobViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new JobViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.onlinejob_module_item_title, null);
                viewHolder.moduleTitleView = (TextView) convertView.findViewById(R.id.module_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (JobViewHolder) convertView.getTag();
            }
            WorkEntity job = jobs.get(position);
            viewHolder.moduleTitleView.setText(job.moduleTitle);
        } else if (type == TYPE_POSTER) {
            JobViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new JobViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.jianzhi_poster_item, null);
                viewHolder.companyImageView = (ImageView) convertView.findViewById(R.id.jianzhi_poster);
                viewHolder.companyImageView.setLayoutParams(posterParams);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (JobViewHolder) convertView.getTag();
            }
            // If there is no image, nothing is loaded and the view is cleared, so a recycled view
            // does not keep the poster it showed before.
            if (jobs.get(position).getResourceLocation() != null && !TextUtils.isEmpty(jobs.get(position).getResourceLocation().image)) {
                ImageLoaderHolder.getLoader().displayImage(viewHolder.companyImageView, Uri.parse(jobs.get(position).getResourceLocation().image));
            } else {
                viewHolder.companyImageView.setImageDrawable(null);
            }
            WorkEntity job = jobs.get(position);
            // Records an exposure each time the row is bound, with a 1-based position, the job id,
            // and the distance and source tag as extra fields.
            EventStatistics.statisticPartimeJobNewEventActionP(this.positionIdEntity, position + 1, job.getPartJobId(), new String[]{job.getDistance(), job.sourceTag});
        } else if (type == TYPE_JOB) {
            JobViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new JobViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.better_jianzhi_item, null);
                viewHolder.topLayout = (LinearLayout) convertView.findViewById(R.id.top_ll);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.jianzhi_title);
                viewHolder.couponTagView = (TextView) convertView.findViewById(R.id.company_coupon_tag);
                viewHolder.saleView = (TextView) convertView.findViewById(R.id.sale);
                viewHolder.hotView = (TextView) convertView.findViewById(R.id.item_hot_tv);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.title_time);
                viewHolder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
                viewHolder.addressView = (TextView) convertView.findViewById(R.id.address);
                viewHolder.labelLayout = (LinearLayout) convertView.findViewById(R.id.label_company_ll);
                viewHolder.companyHomeLabelLayout = (LinearLayout) convertView.findViewById(R.id.company_home_lable_ll);
                viewHolder.companyImageView = (ImageView) convertView.findViewById(R.id.company_image);
                viewHolder.recommendReasonLayout = convertView.findViewById(R.id.recommend_reason_ll);
                viewHolder.companyShortNameLayout = convertView.findViewById(R.id.company_short_name_item);
                viewHolder.companyShortNameView = convertView.findViewById(R.id.company_short_name);
                viewHolder.recommendReasonView = convertView.findViewById(R.id.recommend_reason_tv);
                viewHolder.lineView = convertView.findViewById(R.id.job_item_line);
                viewHolder.patternView = convertView.findViewById(R.id.tv_job_pattern);
                /*上线*/
                viewHolder.addressLayout = convertView.findViewById(R.id.layAddress);
                viewHolder.onlineLayout = convertView.findViewById(R.id.layOnLine);
                viewHolder.jiZhaoView = convertView.findViewById(R.id.tvJiZhao);
                viewHolder.clearingView = convertView.findViewById(R.id.tvClearing);
                viewHolder.dateView = convertView.findViewById(R.id.tvJobDate);
                viewHolder.contentLayout = convertView.findViewById(R.id.layContent);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (JobViewHolder) convertView.getTag();
            }
            WorkEntity job = jobs.get(position);
            if (job == null) {
                return convertView;
            }
            // Placeholders hide their content and divider with INVISIBLE, not GONE, so they keep
            // the full row height that pads the first page.
            if (job.getType().equals("emptyData")) {
                viewHolder.topLayout.setVisibility(View.INVISIBLE);
                viewHolder.lineView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.topLayout.setVisibility(View.VISIBLE);
                viewHolder.lineView.setVisibility(View.VISIBLE);
                // Hot, short-name and home-label views are reset to GONE on every bind, so a
                // recycled view never keeps them from another job.
                viewHolder.hotView.setVisibility(View.GONE);
                viewHolder.companyShortNameLayout.setVisibility(View.GONE);
                viewHolder.companyHomeLabelLayout.setVisibility(View.GONE);
                // The green 2dp placeholder is shown while the logo loads and stays when there is
                // no logo URL.
                if (!StringUtils.isEmpty(job.getCompanyLogo()))
                    ImageLoaderHolder.getLoader().displayRoundCornersImage(viewHolder.companyImageView, job.getCompanyLogo(), cornerRadius, R.drawable.placeholder_green_2dp, 0);
                else {
                    viewHolder.companyImageView.setImageResource(R.drawable.placeholder_green_2dp);
                }
                viewHolder.companyShortNameView.setText(job.getBrandName());
                viewHolder.titleView.setText(job.getTitle());
                viewHolder.saleView.setText(job.getSalary());
                if (StringUtils.isEmpty(job.getSalaryTicketType())) {
                    viewHolder.couponTagView.setVisibility(View.GONE);
                } else
                    viewHolder.couponTagView.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(job.getRecommendReason())) {
                    viewHolder.recommendReasonView.setText(job.getRecommendReason());
                    viewHolder.recommendReasonLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.recommendReasonLayout.setVisibility(View.GONE);
                }
                // Runs after the shared fields are set, and picks between the online and regular
                // layouts.
                viewHolder.bindJob(job);
                EventStatistics.statisticPartimeJobNewEventActionP(this.positionIdEntity, position + 1, job.getPartJobId(), new String[]{job.getDistance(), job.sourceTag});
            }
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.jobs_item_list_empty, null);
            }
        }
        return convertView;
    }

    class JobViewHolder {
        LinearLayout topLayout;
        android.widget.TextView titleView;
        TextView couponTagView;
        android.widget.TextView saleView;
        TextView hotView;
        android.widget.TextView timeView;
        android.widget.TextView distanceView;
        android.widget.TextView addressView;
        android.widget.LinearLayout labelLayout;
        LinearLayout companyHomeLabelLayout;
        LinearLayout recommendReasonLayout;
        LinearLayout companyShortNameLayout;
        TextView companyShortNameView;
        ImageView companyImageView;
        TextView recommendReasonView;
        View lineView;
        TextView moduleTitleView;
        TextView patternView; //兼职模式

        /*上线*/
        LinearLayout addressLayout;
        LinearLayout onlineLayout;
        TextView jiZhaoView;
        TextView clearingView; //结算方式
        TextView dateView;
        View contentLayout;

        /**
         * Each style hides the views that belong only to the other style, because one recycled
         * holder can serve both kinds of job.
         */
        void bindJob(WorkEntity job) {
            if (job != null) {
                // jobLineType 1 selects the online style, and any other value selects the regular
                // style.
                if (job.jobLineType == 1) {
                    //显示上线样式
                    if (job.getJobPattern() != null && "2".equals(job.getJobPattern().getKey())) {
                        jiZhaoView.setVisibility(View.VISIBLE);
                        jiZhaoView.setText(job.getJobPattern().getValue());
                    } else {
                        jiZhaoView.setVisibility(View.GONE);
                    }
                    if (job.getClearingForm() != null && !TextUtils.isEmpty(job.getClearingForm().getValue())) {
                        clearingView.setVisibility(View.VISIBLE);
                        clearingView.setText(StringUtils.getNonNUllString(job.getClearingForm().getValue()));
                    } else {
                        clearingView.setVisibility(View.GONE);
                    }
                    if (job.cycleType != null) {
                        // Cycle key "1" shows the first, short-term label. Any other key shows the
                        // second label. No cycle type hides the date view.
                        if ("1".equals(job.cycleType.getKey())) {
                            dateView.setText("短期");
                        } else {
                            dateView.setText("长期可做");
                        }
                        dateView.setVisibility(View.VISIBLE);
                    } else {
                        dateView.setVisibility(View.GONE);
                    }
                    //修改布局的高度
                    ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                    // The online style fixes the content area at 25dp. The regular branch restores
                    // WRAP_CONTENT so a reused view is not left at the fixed height.
                    layoutParams.height = DensityUtils.dp2px(context, 25);
                    contentLayout.setLayoutParams(layoutParams);
                    onlineLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.GONE);
                    timeView.setVisibility(View.GONE);
                    patternView.setVisibility(View.GONE);
                } else {
                    //普通兼职
                    if (job.getJobPattern() != null && "2".equals(job.getJobPattern().getKey())) {
                        patternView.setVisibility(View.VISIBLE);
                        patternView.setText(job.getJobPattern().getValue());
                    } else {
                        patternView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(job.getJobDate())) {
                        timeView.setText(job.getJobDate());
                        timeView.setVisibility(View.VISIBLE);
                    } else {
                        timeView.setVisibility(View.INVISIBLE);
                    }
                    // An empty address falls back to the fixed text shown for a job with no work
                    // location.
                    addressView.setText(StringUtils.isEmpty(job.getAddressDetail()) ? "不限工作地点" : job.getAddressDetail());
                    StringBuilder workDistanceBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(job.getDistance())) {
                        // The distance is prefixed with " / " so it reads after the address. A
                        // distance of "1.2km" is shown as " / 1.2km".
                        workDistanceBuilder.append(" / ").append(job.getDistance());
                        distanceView.setText(workDistanceBuilder);
                        distanceView.setVisibility(View.VISIBLE);
                    } else {
                        distanceView.setVisibility(View.GONE);
                    }
                    //修改布局的高度
                    ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    contentLayout.setLayoutParams(layoutParams);
                    onlineLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                    timeView.setVisibility(TextUtils.isEmpty(job.getJobDate()) ? View.INVISIBLE : View.VISIBLE);
                    jiZhaoView.setVisibility(View.GONE);
                    clearingView.setVisibility(View.GONE);
                    dateView.setVisibility(View.GONE);
                }
            }
        }
    }
}
