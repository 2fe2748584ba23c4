/*
 * Lists job entries as a head row, body rows and one extra trailing row. Position 0 uses the head
 * layout, which also loads a tag background from headImageUrl. Positions below workList.size()
 * bind their WorkEntity, and the last position is an empty footer. Every bound row gets a new
 * WorkClickListener that calls dispatchItemClick, and every bind reports the row to the show
 * listener. Each row fills its shared fields first, then lays out one of two line styles chosen by
 * the entity's jobLineType.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.component.CustomCheckBox;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.StringUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.bean.JianzhiTagEntity;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.List;

public class WorkListAdapter extends RecyclerView.Adapter {

    private static final int TYPE_HEAD = 1;
    private static final int TYPE_BODY = 2;
    private static final int TYPE_FOOT = 3;

    private OnItemClickListener itemClickListener;
    private OnItemShowListener itemShowListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }
    public void setOnItemShowListener(OnItemShowListener listener){
        this.itemShowListener = listener;
    }

    /**
     * Read without a null check by getItemCount, getItemViewType and onBindViewHolder, so it must
     * be non-null. It is held by reference, and setData sends no change notification.
     */
    protected List<WorkEntity> workList;
    private String headImageUrl;

    /**
     * Overrides the head image URL; a later setData with a non-null tag entity replaces it again.
     */
    public void setHeadImage(String s){
        this.headImageUrl = s;
    }

    public WorkListAdapter(List<WorkEntity> list, JianzhiTagEntity jianzhiTagEntity){
        setData(list,jianzhiTagEntity);
    }

    /**
     * The head image changes only when a tag entity is given; a null entity keeps the earlier URL.
     */
    public void setData(List<WorkEntity> list, JianzhiTagEntity jianzhiTagEntity) {
        this.workList = list;
        if(jianzhiTagEntity!=null){
            headImageUrl = jianzhiTagEntity.getImage();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than head or body, including the trailing row, gets the empty footer
        // holder.
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.job_item_work_tag_head, parent, false));
        } else if (viewType == TYPE_BODY) {
            return new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.job_item_work_tag_body, parent, false));
        } else {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.job_item_work_tag_foot, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The trailing row's position equals workList.size(), so it fails this check and is left
        // unbound.
        if (position < workList.size()) {
            WorkEntity workEntity = workList.get(position);
            if (position == 0) {
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                headViewHolder.bindData(workEntity);
                headViewHolder.setTagImage(headImageUrl);
            } else {
                BodyViewHolder bodyViewHolder = (BodyViewHolder) holder;
                bodyViewHolder.bindData(workEntity);
            }
            ((WorkViewHolder) holder).topLayout.setOnClickListener(new WorkClickListener(this,position,workEntity));

            // Called on every bind, so a row that scrolls back into view is reported again.
            if(itemShowListener!=null){
                itemShowListener.onItemShow(position,workEntity);
            }

        }
    }

    /**
     * Called by WorkClickListener; passes on only the position and entity, and does nothing while
     * no click listener is set.
     */
    final void dispatchItemClick(int position, WorkEntity workEntity, View view){
        if(itemClickListener!=null){
            itemClickListener.onItemClick(position,workEntity);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a head; with an empty list the single row is position 0, so an
        // unbound head row is shown rather than the footer.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position < workList.size()) {
            return TYPE_BODY;
        }
        return TYPE_FOOT;
    }

    @Override
    public int getItemCount() {
        // One row per entry plus one trailing row; e.g. 3 entries give 4 rows: head, two bodies
        // and the footer.
        return workList.size() + 1;
    }

    private static class HeadViewHolder extends WorkViewHolder {
        ImageView tagBackground;

        public HeadViewHolder(View itemView) {
            super(itemView);
            tagBackground = itemView.findViewById(R.id.ivWorkTagBack);

        }

        /**
         * An empty URL skips loading, so the view keeps whatever image it already shows.
         */
        public void setTagImage(String imageUrl) {
            if (!StringUtils.isEmpty(imageUrl)) {
                ImageLoaderHolder.getLoader().displayImage(tagBackground, imageUrl);
            }
        }


    }

    private static class BodyViewHolder extends WorkViewHolder {

        public BodyViewHolder(View itemView) {
            super(itemView);
        }
    }

    //兼职model列表
    private static class WorkViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;//标题
        public TextView couponTagText;//券marks
        public TextView salaryText;//薪水
        public TextView hotText;//热门
        public TextView timeText;//时间
        public TextView distanceText;//距离
        public TextView addressText;//地址
        public LinearLayout companyLabelLayout;//公司信息标签展示布局
        public LinearLayout homeLabelLayout;
        public ImageView companyImage;//公司图片
        /**
         * 2 dp converted to pixels once per holder and used as the corner radius of the rounded
         * company logo.
         */
        int cornerRadius;//公司图片圆角
        public LinearLayout recommendReasonLayout;//推荐理由布局
        public LinearLayout shortNameLayout;//公司简称 布局
        public TextView shortNameText;//公司简称
        public TextView recommendReasonText;//推荐理由内容
        public TagSingleLayout tagsLayout;//标签
        public View topLayout;
        public CustomCheckBox checkBox;

        public TextView jobPatternText;//任职方式

        public LinearLayout addressLayout;//地址布局
        public LinearLayout onlineLayout;//线上布局
        TextView jiZhaoText;//急招
        TextView clearingText;//结算方式
        TextView jobDateText;//用工时间/用工周期
        public View contentLayout;//某一行布局

        public View spareView;

        /**
         * Picks the branch in bindCommonUI: 0 loads the logo and short name, 1 hides the company
         * label layout, and any other value does neither.
         */
        public int layoutType;//区分布局类型

        public WorkViewHolder(final View view) {
            super(view);
            cornerRadius = DensityUtil.dp2px(view.getContext(),2);
            topLayout = view.findViewById(R.id.top_ll);
            titleText = view.findViewById(R.id.jianzhi_title);
            couponTagText = view.findViewById(R.id.company_coupon_tag);
            salaryText = view.findViewById(R.id.sale);
            hotText = view.findViewById(R.id.item_hot_tv);
            timeText = view.findViewById(R.id.title_time);
            distanceText = view.findViewById(R.id.tv_distance);
            addressText = view.findViewById(R.id.address);
            companyLabelLayout = view.findViewById(R.id.label_company_ll);
            homeLabelLayout = view.findViewById(R.id.company_home_lable_ll);
            companyImage = view.findViewById(R.id.company_image);
            recommendReasonLayout = view.findViewById(R.id.recommend_reason_ll);
            shortNameLayout = view.findViewById(R.id.company_short_name_item);
            shortNameText = view.findViewById(R.id.company_short_name);
            recommendReasonText = view.findViewById(R.id.recommend_reason_tv);
            jobPatternText = view.findViewById(R.id.tv_job_pattern);
            addressLayout = view.findViewById(R.id.layAddress);
            onlineLayout = view.findViewById(R.id.layOnLine);
            jiZhaoText = view.findViewById(R.id.tvJiZhao);
            clearingText = view.findViewById(R.id.tvClearing);
            jobDateText = view.findViewById(R.id.tvJobDate);
            contentLayout = view.findViewById(R.id.layContent);
            tagsLayout = view.findViewById(R.id.tmlTags);

        }

        public void bindData(WorkEntity workEntity) {
            // Shared fields are bound before the line layout, and bindLineInfo then sets the final
            // visibility of the line views.
            bindCommonUI(workEntity);
            bindLineInfo(workEntity);
        }

        void bindLineInfo(WorkEntity workEntity) {//根据不同类型布局，分别进行数据绑定
            // Line type 1 shows the urgent, clearing-form and duration tags on one line and hides
            // the address, time and content rows.
            if (workEntity.jobLineType == 1) {//用工时间、结算方式、急招
                // The urgent tag appears only when the job pattern key is "2", using the pattern's
                // value as its text.
                if (workEntity.getJobPattern() != null && "2".equals(workEntity.getJobPattern().getKey())) {
                    jiZhaoText.setVisibility(View.VISIBLE);
                    jiZhaoText.setText(workEntity.getJobPattern().getValue());
                } else {
                    jiZhaoText.setVisibility(View.GONE);
                }

                if (workEntity.getClearingForm() != null && !TextUtils.isEmpty(workEntity.getClearingForm().getValue())) {
                    clearingText.setVisibility(View.VISIBLE);
                    clearingText.setText(StringUtils.getNonNUllString(workEntity.getClearingForm().getValue()
                    ));
                } else {
                    clearingText.setVisibility(View.GONE);
                }

                // A cycle key of "1" gives the short-term label, any other key the long-term
                // label, and a null cycle hides the duration.
                if (null != workEntity.cycleType) {
                    if ("1".equals(workEntity.cycleType.getKey())) {
                        jobDateText.setText("短期");
                    } else {
                        jobDateText.setText("长期可做");
                    }
                    jobDateText.setVisibility(View.VISIBLE);
                } else {
                    jobDateText.setVisibility(View.GONE);
                }

                // Hides the views that the other branch shows, so a holder recycled from that
                // branch shows nothing stale.
                onlineLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
                jobPatternText.setVisibility(View.GONE);

            } else {
                // Here the key-"2" pattern value goes to jobPatternText rather than the urgent
                // tag.
                if (workEntity.getJobPattern() != null && "2".equals(workEntity.getJobPattern().getKey())) {
                    jobPatternText.setVisibility(View.VISIBLE);
                    jobPatternText.setText(workEntity.getJobPattern().getValue());
                } else {
                    jobPatternText.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(workEntity.getJobDate())) {//上班时间
                    timeText.setText(workEntity.getJobDate());

                    timeText.setVisibility(View.VISIBLE);
                } else {
                    timeText.setVisibility(View.GONE);
                }

                // An empty address shows a fixed no-fixed-location text instead.
                addressText.setText(StringUtils.isEmpty(workEntity.getAddressDetail()) ? "不限工作地点" : workEntity.getAddressDetail());//地址

                StringBuilder distanceBuilder = new StringBuilder();
                // The distance gets a " / " prefix; e.g. "1.2km" is shown as " / 1.2km".
                if (!TextUtils.isEmpty(workEntity.getDistance())) {//距离
                    distanceBuilder.append(" / ");
                    distanceBuilder.append(workEntity.getDistance());
                    distanceText.setText(distanceBuilder);
                    distanceText.setVisibility(View.VISIBLE);
                } else {
                    distanceText.setVisibility(View.GONE);
                }

                ViewGroup.LayoutParams layoutParams2 = contentLayout.getLayoutParams();

                // The height is reset to wrap content on every bind, so the content row fits its
                // children.
                layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentLayout.setLayoutParams(layoutParams2);
                // The content row shows only when there is a distance, and then the time text is
                // hidden, so time and distance are never both visible.
                if (distanceText.getVisibility() == View.GONE) {
                    contentLayout.setVisibility(View.GONE);
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    timeText.setVisibility(View.GONE);
                }
                // Hides the type-1 tag views; in this branch the address layout is always visible.
                onlineLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.VISIBLE);
                jiZhaoText.setVisibility(View.GONE);
                clearingText.setVisibility(View.GONE);
                jobDateText.setVisibility(View.GONE);
            }
            // Tags show only when the label list is not empty, so an empty list hides the tag
            // layout.
            if(ListUtils.isNotEmpty(workEntity.labels)){
                tagsLayout.setVisibility(View.VISIBLE);
                tagsLayout.setTagDatas(workEntity.labels);
            }else{
                tagsLayout.setVisibility(View.GONE);
            }
        }

        /**
         * 通用(所有布局类型公用)布局内容绑定
         * @param workEntity 兼职model
         */
        void bindCommonUI(WorkEntity workEntity) {
            // Both are hidden on every bind; for type 0 the short name text is still filled in,
            // but its layout stays hidden.
            hotText.setVisibility(View.GONE);
            shortNameLayout.setVisibility(View.GONE);

            // The placeholder is set first, so a recycled holder does not show the previous row's
            // logo while the new one loads.
            companyImage.setImageResource(R.drawable.placeholder_green_2dp);
            if (layoutType == 0) {
                homeLabelLayout.setVisibility(View.GONE);

                if (!StringUtils.isEmpty(workEntity.getCompanyLogo())) {
                    ImageLoaderHolder.getLoader().displayRoundCornersImage(companyImage,
                            workEntity.getCompanyLogo(),
                            cornerRadius,
                            R.drawable.placeholder_green_2dp,
                            0);
                } else {
                    companyImage.setImageResource(R.drawable.placeholder_green_2dp);// 如果没有Logo，则用默认图片
                }
                shortNameText.setText(workEntity.getBrandName());//简称
            } else if (layoutType == 1) {
                companyLabelLayout.setVisibility(View.GONE);
            }

            titleText.setText(workEntity.getTitle());//标题
            salaryText.setText(workEntity.getSalary());//薪水

            // Only the tag's visibility depends on the entity; its text is not set here.
            if (StringUtils.isEmpty(workEntity.getSalaryTicketType())) {//券标识
                couponTagText.setVisibility(View.GONE);
            } else {
                couponTagText.setVisibility(View.VISIBLE);
            }

            // The reason layout shows only when the reason text is not empty.
            if (!TextUtils.isEmpty(workEntity.getRecommendReason())) {//推荐理由
                recommendReasonText.setText(workEntity.getRecommendReason());
                recommendReasonLayout.setVisibility(View.VISIBLE);
            } else {
                recommendReasonLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Trailing row with no views to bind; onBindViewHolder never reaches it.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position,WorkEntity workEntity);
    }

    public interface OnItemShowListener{
        /**
         * Called from every bind of a row that has an entry, including rebinds of the same
         * position.
         */
        void onItemShow(int position,WorkEntity workEntity);
    }
}
