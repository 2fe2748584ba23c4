/*
 * Renders a job card inside a chat conversation from a message decoded as JobInfoWithDesMessage,
 * and opens the job detail route when the card is tapped. render fills the title, the salary, a
 * location line, an optional tag row and an optional description. When decoding yields null, it
 * leaves the views untouched. The location line depends on calculateDistance, whose zero result
 * sends every job with coordinates to the address-only branch. JobTagAdapter turns each tag string
 * into an inflated tag view for the flow layout.
 */
package com.obdatix.customer.message.im.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.JobInfoWithDesMessage;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class JobInfoViewHolder extends BaseChatViewHolder {
    private TextView  titleView;
    private TextView  salaryView;
    private TextView  salaryUnitView;
    private TextView  contentView;
    private TextView  jobDescView;
    private TagFlowLayout tagFlowLayout;
    private View tagLayout;

    public JobInfoViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        salaryView = itemView.findViewById(R.id.sale);
        salaryUnitView = itemView.findViewById(R.id.sale_unit);
        contentView = itemView.findViewById(R.id.content);
        tagFlowLayout = itemView.findViewById(R.id.tag_flow);
        tagLayout = itemView.findViewById(R.id.tag_layout);
        jobDescView = itemView.findViewById(R.id.tv_job_des);
    }

    @Override
    public void render(CustomCommonMessage message) {
        // When decoding gives null, render does nothing, so a recycled row keeps whatever the
        // previous message set.
        final JobInfoWithDesMessage jobInfo = message.getRealMessage(JobInfoWithDesMessage.class);
        if (jobInfo != null) {
            titleView.setText(jobInfo.getTitle());
            try{
                // The salary string is split on slashes: "150/day" shows "150" and "/day". With no
                // slash, index 1 is out of range and the catch runs. That clears both views,
                // including the amount already set; a null salary lands in the same catch.
                salaryView.setText(jobInfo.getSalary().split("/")[0]);
                salaryUnitView.setText("/" + jobInfo.getSalary().split("/")[1]);
            }catch (Exception e){
                salaryView.setText("");
                salaryUnitView.setText("");
            }

            // Either coordinate equal to zero counts as having no location and shows the fixed
            // unrestricted-location text.
            if (jobInfo.getLatitude() == 0 || jobInfo.getLongitude() == 0) {
                contentView.setText("不限工作地点");
            } else {
                double distance = calculateDistance(itemView.getContext(), jobInfo.getLatitude(), jobInfo.getLongitude());
                // The distance prefix is added only for a non-zero result. Otherwise the address
                // is shown alone, or the text is set empty so that a recycled row does not keep an
                // old address.
                if (distance != 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("距我" + distance + "km");
                    if (!TextUtils.isEmpty(jobInfo.getAddress())) {
                        stringBuilder.append(" | ").append(jobInfo.getAddress());
                    }
                    contentView.setText(stringBuilder.toString());
                }else{
                    if(!TextUtils.isEmpty(jobInfo.getAddress())){
                        contentView.setText(jobInfo.getAddress());
                    }else{
                        contentView.setText("");
                    }
                }
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    // Navigates to the job detail route with the part-job id, then reports the
                    // click with a jump entity carrying the same id. The numeric tracking ids are
                    // passed as given.
                    RouteBuilder.newInstance("/jobs/workdetail").withLong("partJobId",jobInfo.getPartJobId()).navigation();
                    JumpEntity jumpEntity = new JumpEntity();
                    jumpEntity.businessId = jobInfo.getPartJobId();
                    jumpEntity.businessType = 1;
                    EventStatistics.statisticNewEventActionC(new TrackPositionIdEntity(1200L, 1001L),2L,jumpEntity);
                }
            });

            // Tags show only for a non-empty list, and a new adapter is built on each render so
            // the flow layout reflects this message's tags.
            if (!ListUtils.isEmpty(jobInfo.tagList)) {
                tagLayout.setVisibility(View.VISIBLE);
                tagFlowLayout.setAdapter(new JobTagAdapter(jobInfo.tagList));
            } else {
                tagLayout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(jobInfo.jobDesc)){
                // Each pair of line breaks is reduced to one, scanning left to right without
                // overlap: "a\n\n\nb" becomes "a\n\nb".
                String jobDesc = jobInfo.jobDesc.replace("\n\n","\n");
                jobDescView.setVisibility(View.VISIBLE);
                jobDescView.setText(jobDesc);
            }else{
                jobDescView.setVisibility(View.GONE);
            }
        }
    }

    // 距离计算暂未启用，始终返回 0
    private double calculateDistance(Context context, double latitude1, double longitude1) {
        return 0;
    }

    public class JobTagAdapter extends TagAdapter<String> {
        public JobTagAdapter(List<String> datas) {
            super(datas);
        }
        @Override
        public View getView(FlowLayout parent, int position, String t) {
            // Inflated with attachToRoot false, so the returned view is left for the flow layout
            // to place. The cast requires the tag layout's root to be a TextView.
            TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.qts_job_tag,parent,false);
            view.setText(t);
            return view;
        }
    }

}
