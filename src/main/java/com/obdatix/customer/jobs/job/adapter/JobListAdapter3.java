/*
 * Feeds a vlayout linear section of job rows, banner rows and ad rows, where an ExpressAdManager
 * built over the adapter's items list gives each adapter position a view type and a data index.
 * getItemViewType takes the manager's type and turns a type-40 row whose WorkEntity has objectType
 * 2 into type 41. onCreateViewHolder maps 50 to an ad holder, 41 to a banner holder and any other
 * type to a job holder, and onBindViewHolder gives each holder its entity and data index. Job and
 * banner holders keep that index for the exposure event sent from show() on attach and for the
 * click event. Ad holders instead get the manager itself and a removal callback that updates this
 * adapter.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.adapter.DelegateListAdapter;
import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.customer.jobs.job.holder.AdViewHolder;
import com.obdatix.customer.jobs.job.util.ExpressAdManager;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;
import com.quanovan.qtracker.entity.EventEntity;

import java.util.List;

public class JobListAdapter3 extends DelegateListAdapter<WorkEntity> {
    /**
     * Position ids for the exposure events sent from show(). The click handlers pass the same two
     * ids directly, plus a third id built from the row index.
     */
    private static final TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1030L, 1001L);

    private static int extraCount = 2;
    /**
     * Supplies the view type and the data index for every adapter position, and the row count
     * whenever ads are not hidden. destroy() and addAdDataSet() forward to it.
     */
    private ExpressAdManager dataSet;
    private Activity activity;
    private ItemRemoveCallback removeCallback;

    public JobListAdapter3(Activity activity) {
        this.activity = activity;
        // Given to each AdViewHolder. When an ad row goes away, it removes that row and rebinds
        // itemCount rows starting at mPos, because every later row now maps to a different data
        // index.
        removeCallback = new ItemRemoveCallback() {
            @Override
            public void notifyItemRemoved(int mPos, int itemCount) {
                JobListAdapter3.this.notifyItemRemoved(mPos);
                JobListAdapter3.this.notifyItemRangeChanged(mPos, itemCount);
            }
        };
        dataSet = new ExpressAdManager(items, true);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if ("theme_q".equals("theme_x")) {
            switch (type) {
                case 50:
                    return new AdViewHolder(activity, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_at_home_ad, parent, false), true);
                case 41:
                    return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommed_banner, parent, false));
                default:
                    return new JobItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_at_home_recommend, parent, false));
            }
        } else {

            // Same mapping as the branch above, using the _type_b layouts: 50 gets an ad holder,
            // 41 a banner holder, and any other type a job item holder.
            switch (type) {
                case 50:
                    return new AdViewHolder(activity, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_at_home_ad_type_b, parent, false), true);
                case 41:
                    return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommed_banner_type_b, parent, false));
                default:
                    return new JobItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_at_home_recommend_type_b, parent, false));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Job and banner rows look up their entity through the manager's data index, which is
        // computed twice per bind with the same position. Ad rows are not looked up in items at
        // all; they get the raw adapter position and the manager.
        if (holder instanceof JobItemViewHolder) {
            ((JobItemViewHolder) holder).render(items.get(dataSet.toDataSetPosition(position, activity)), dataSet.toDataSetPosition(position, activity));
        } else if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).render(items.get(dataSet.toDataSetPosition(position, activity)), dataSet.toDataSetPosition(position, activity));
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).render(position, dataSet, removeCallback);

        }
    }

    @Override
    public int getItemCount() {
        // When isHiddenAd is true for id 29, the count is just the job items (0 when items is
        // null). Otherwise the manager's size decides how many rows exist.
        if (SwitchCheck.isHiddenAd(activity, 29)) {
            return items != null ? items.size() : 0;
        } else {
            return dataSet.getSize();
        }

    }

    /**
     * 普通岗位位置上的数据若为资源位（objectType 为 2），按 banner 类型展示
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // A type of 40 is re-checked against its item. The null and size guard leaves it at 40
        // when the mapped index has no item, so no exception is thrown here.
        int type = dataSet.getType(position, activity);
        if (type == 40) {
            int dataPosition = dataSet.toDataSetPosition(position, activity);
            if (items != null && dataPosition < items.size() && items.get(dataPosition).getObjectType() == 2) {
                type = 41;
            }
        }

        return type;
    }


    @Override
    public void addDataSet(List<WorkEntity> resultList) {
        // A null or empty page inserts nothing and sends no notification.
        if (ListUtils.isEmpty(resultList)) {
            return;
        }
        // The start of the inserted range is the old adapter item count.
        int n = getItemCount();
        items.addAll(resultList);
        // The count is the change in getItemCount, not resultList.size(), so the notified range
        // matches whatever getItemCount now reports, whether that comes from items or from the
        // manager.
        notifyItemRangeInserted(n, getItemCount() - n);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Every time a job or banner row comes on screen it reports an exposure; ad rows send
        // nothing here.
        if (holder instanceof JobItemViewHolder) {
            ((JobItemViewHolder) holder).show();
        } else if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).show();
        }

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }




    /**
     * Holder for a plain job row. render fills the views and sets the click handling, and show
     * reports the exposure of the item at the stored index.
     */
    public class JobItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout topLayout;
        TextView salaryView;
        TextView titleView;
        TextView timeView;
        TextView distanceView;
        TextView addressView;
        LinearLayout tagsContainer;
        TextView couponTag;
        View divider;
        View contentLayout;
        LinearLayout addressLayout;
        TagSingleLayout tagLayout;
        /**
         * Index into items set by render. The click event uses it for its third position id (index
         * + 1001), and show sends index + 1.
         */
        private int position;

        public JobItemViewHolder(View itemView) {
            super(itemView);
            //顶部标签容器
            topLayout = itemView.findViewById(R.id.top_ll);
            //兼职标题
            titleView = itemView.findViewById(R.id.jianzhi_title);
            //优惠券标题
            couponTag = itemView.findViewById(R.id.company_coupon_tag);
            //薪酬
            salaryView = itemView.findViewById(R.id.sale);
            // 时长和上班时间
            timeView = itemView.findViewById(R.id.title_time);
            // 距离
            distanceView = itemView.findViewById(R.id.tv_distance);
            // 地址
            addressView = itemView.findViewById(R.id.address);
            //标签容器
            tagsContainer = itemView.findViewById(R.id.company_home_lable_ll);
            // 横线
            divider = itemView.findViewById(R.id.job_item_line);

            addressLayout = itemView.findViewById(R.id.layAddress);
            contentLayout = itemView.findViewById(R.id.layContent);
            tagLayout = itemView.findViewById(R.id.tmlTags);
        }


        public void render(final WorkEntity entity, long position) {
            this.position = (int) position;
            // Rows typed emptyData keep their space but hide the top block. The divider is hidden
            // in both cases.
            if (entity.getType().equals("emptyData")) {
                topLayout.setVisibility(View.INVISIBLE);
                divider.setVisibility(View.INVISIBLE);
            } else {
                topLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.INVISIBLE);
            }

            tagsContainer.setVisibility(View.GONE); // 标签占位View
            // 兼职标题
            titleView.setText(entity.getTitle());
            if ("theme_q".equals("theme_x")) {
                //薪酬
                String mSalary = entity.getSalary();
                if (mSalary != null) {
                    // The part before the first '/' is bold at 16dp, and the rest, slash included,
                    // is 12dp; for example "150/day" gives a bold "150" and a small "/day".
                    // Without a slash, the whole text is bold at 16dp.
                    SpannableString str = new SpannableString(mSalary);
                    if (mSalary.contains("/")) {
                        str.setSpan(new StyleSpan(Typeface.BOLD), 0, mSalary.indexOf("/"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        str.setSpan(new AbsoluteSizeSpan(16, true), 0, mSalary.indexOf("/"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        str.setSpan(new AbsoluteSizeSpan(12, true), mSalary.indexOf("/"), mSalary.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        str.setSpan(new StyleSpan(Typeface.BOLD), 0, mSalary.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        str.setSpan(new AbsoluteSizeSpan(16, true), 0, mSalary.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    salaryView.setText(str);
                } else {
                    salaryView.setText("");
                }
            } else {
                // Here the salary is shown as plain text with no spans.
                salaryView.setText(entity.getSalary());
            }

            //优惠券显示逻辑，有值就显示，没值就不显示
            if (StringUtils.isEmpty(entity.getSalaryTicketType())) {
                couponTag.setVisibility(View.GONE);
            } else {
                couponTag.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on every bind, so it always holds this bind's entity. Rows
            // with a non-empty moduleTitle do nothing on click apart from the view tracker call.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    if (null != entity && TextUtils.isEmpty(entity.moduleTitle)) {

                        // The third position id is read from the field at click time; for example,
                        // row index 2 gives 1003. The event starts with business type 1, event
                        // type 2 and the job id.
                        EventEntity.EventBuider eventBuider = new EventEntity.EventBuider()
                                .setThreePositionId(1030L, 1001L, position + 1001L)
                                .setBusinessType(1).setEventType(2).setBusinessId(entity.getPartJobId());
                        // Items with objectType 2 open their resource location instead of the job
                        // detail. With no location, the user sees a toast and no event is
                        // recorded; otherwise the event switches to business type 0 and carries
                        // the location's contentId.
                        if (entity.getObjectType() == 2) {
                            JumpEntity jumpEntity = entity.getResourceLocation();
                            if (jumpEntity == null) {
                                ToastUtils.showCustomizeToast(itemView.getContext(), "参数错误");
                                return;
                            }
                            JumpUtil.jump(itemView.getContext(), jumpEntity);

                            eventBuider.setBusinessType(0);
                            eventBuider.setContentId(jumpEntity.contentId);
                        } else {
                            // Other items open the job detail by partJobId with an empty apply
                            // source.
                            RouteBuilder.newInstance("/jobs/workdetail")
                                    .withLong("partJobId", entity.getPartJobId())
                                    .withString("applySourceType", "")
                                    .navigation();
                        }
                        // Recorded after the navigation call, for both branches.
                        EventStatistics.addEvent(eventBuider.builder(true));
                    }
                }
            });

            // 地址和标签
            updateAddressSection(entity);

        }

        public void show() {
            if (items == null) {
                return;
            }
            // Guarded because the stored index can lie past the end if items shrank after this
            // holder was bound. The rank sent is 1-based (index 0 is sent as 1), with distance and
            // sourceTag as extras.
            if (position < items.size()) {
                // 埋点曝光
                EventStatistics.statisticPartimeJobNewEventActionP(
                        trackPosition,
                        position + 1,
                        items.get(position).getPartJobId(),
                        true,
                        new String[]{items.get(position).getDistance(),
                                items.get(position).sourceTag});

            }
        }

        /**
         * 地址和标签显示 jobLineType 1线上，其他线下
         * 线上:不展示地址,有标签展示，没有不展示
         * 线下:展示地址，有标签展示，没有不展示
         */
        private void updateAddressSection(WorkEntity entity) {

            if (entity != null) {
                // Tags are applied first because the online branch reads tagLayout's visibility
                // right after this call.
                tagLayout.setTagDatas(entity.labels);
                // Online jobs (jobLineType 1) hide the address and time. The content block shows
                // only when the tag layout is visible, so an online job with hidden tags has no
                // content block.
                if (entity.jobLineType == 1) {
                    // 只展示标签
                    addressLayout.setVisibility(View.GONE);
                    timeView.setVisibility(View.GONE);
                    if (tagLayout.getVisibility() != View.VISIBLE) {
                        contentLayout.setVisibility(View.GONE);
                    } else {
                        contentLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Offline jobs also hide the time but always show the address, with the
                    // placeholder text when the detail is empty.
                    timeView.setVisibility(View.GONE);
                    // 地址
                    addressView.setText(StringUtils.isEmpty(entity.getAddressDetail()) ? "不限工作地点" : entity.getAddressDetail());

                    StringBuilder builder = new StringBuilder();

                    // 距离
                    if (!TextUtils.isEmpty(entity.getDistance())) {
                        // Distance follows a separator, so "800m" becomes " / 800m". An empty
                        // distance hides the view rather than leaving a recycled row's old text.
                        builder.append(" / ").append(entity.getDistance());
                        distanceView.setText(builder);
                        distanceView.setVisibility(View.VISIBLE);
                    } else {
                        distanceView.setVisibility(View.GONE);
                    }
                    contentLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.VISIBLE);
                }

            }

        }
    }

    /**
     * Holder for a row whose item has objectType 2. It shows the item's resource location image
     * and jumps to that location on click.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        private int position;

        public BannerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }

        public void render(final WorkEntity entity, long position) {
            this.position = (int) position;
            JumpEntity jumpEntity = entity.getResourceLocation();
            // With no image URL, nothing is loaded and the image is cleared, so a recycled holder
            // does not keep the image it showed before.
            if (jumpEntity != null && !TextUtils.isEmpty(jumpEntity.image)) {
                ImageLoaderHolder.getLoader().displayImage(image, jumpEntity.image);
            } else {
                image.setImageDrawable(null);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    if (null != entity && TextUtils.isEmpty(entity.moduleTitle)) {

                        EventEntity.EventBuider eventBuider = new EventEntity.EventBuider()
                                .setThreePositionId(1030L, 1001L, position + 1001L)
                                .setBusinessType(1).setEventType(2).setBusinessId(entity.getPartJobId());
                        // Unlike the job row, an item without objectType 2 gets no navigation
                        // here, only the click event.
                        if (entity.getObjectType() == 2) {
                            JumpEntity jumpEntity = entity.getResourceLocation();
                            if (jumpEntity == null) {
                                ToastUtils.showCustomizeToast(itemView.getContext(), "参数错误");
                                return;
                            }
                            JumpUtil.jump(itemView.getContext(), jumpEntity);

                            eventBuider.setBusinessType(0);
                            eventBuider.setContentId(jumpEntity.contentId);
                        }
                        EventStatistics.addEvent(eventBuider.builder(true));
                    }
                }
            });
        }

        /**
         * Same guarded, 1-based exposure report as the job row.
         */
        public void show() {
            if (items == null) {
                return;
            }
            if (position < items.size()) {
                // 埋点曝光
                EventStatistics.statisticPartimeJobNewEventActionP(
                        trackPosition,
                        position + 1,
                        items.get(position).getPartJobId(),
                        true,
                        new String[]{items.get(position).getDistance(),
                                items.get(position).sourceTag});

            }
        }
    }

    /**
     * Releases the manager; nothing else in this adapter is cleared.
     */
    public void destroy() {
        if (dataSet != null) {
            dataSet.destroy();
        }
    }

    /**
     * Asks the manager to refresh its ad state. This method itself sends no change notification to
     * the list.
     */
    public void addAdDataSet() {
        if (dataSet != null) {
            dataSet.refreshAdStatus();
        }
    }


    /**
     * Lets an ad holder report a removal back to this adapter; the implementation is created in
     * the constructor.
     */
    public interface ItemRemoveCallback {
        void notifyItemRemoved(int pos, int itemCount);
    }
}
