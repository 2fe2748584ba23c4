/*
 * Fills a recommended-job card from a RecommendJobMessage: title, salary, distance, an optional
 * row of tags and a fixed button label. The JobViewHolderListener gets the job's part-job id twice
 * over: onShow on every render and onClick on each button tap. Tags go through JobTagAdapter,
 * which inflates one TextView per tag.
 */
package com.quanovan.mobile.qtstim.modules.chat.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quanovan.mobile.qtstim.R;
import com.quanovan.mobile.qtstim.callbacks.JobViewHolderListener;
import com.quanovan.mobile.qtstim.modules.message.RecommendJobMessage;
import com.quanovan.mobile.track.ViewEventTracker;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class RecommendJobViewHolder extends BaseChatViewHolder {

    private TextView mTitle;
    private TextView mSalary;
    private TextView mDistance;
    private TextView mGotoDetail;
    private TagFlowLayout mTagFlowLayout;
    private View mTagLayout;
    /**
     * Optional; when null, renders and taps only update the view and the click tracking.
     */
    private JobViewHolderListener mJobViewHolderListener;

    public RecommendJobViewHolder(View view, JobViewHolderListener listener) {
        super(view);
        mTitle = (TextView) view.findViewById(R.id.title);
        mSalary = (TextView) view.findViewById(R.id.salary);
        mDistance = (TextView) view.findViewById(R.id.distance);
        mGotoDetail = (TextView) view.findViewById(R.id.goto_detail);
        mTagFlowLayout = (TagFlowLayout) view.findViewById(R.id.tag_flow);
        mTagLayout = view.findViewById(R.id.tag_layout);

        this.mJobViewHolderListener = listener;
    }

    @Override
    public void render(CustomCommonMessage message) {
        final RecommendJobMessage recommendJobMessage = message.getRealMessage(RecommendJobMessage.class);
        // A missing payload leaves every view as the previous bind set it.
        if (recommendJobMessage != null) {
            // A null or empty tag list hides the whole tag container; the flow layout keeps
            // whatever adapter it already had.
            if (recommendJobMessage.getTags() != null && recommendJobMessage.getTags().size() > 0) {
                mTagLayout.setVisibility(View.VISIBLE);
                // A fresh adapter per bind; for example tags ["A", "B"] yield two inflated
                // TextViews.
                mTagFlowLayout.setAdapter(new JobTagAdapter(recommendJobMessage.getTags()));
            } else {
                mTagLayout.setVisibility(View.GONE);
            }
            mTitle.setText(recommendJobMessage.getTitle());
            mSalary.setText(recommendJobMessage.getSalary());
            mDistance.setText(recommendJobMessage.getDistance());
            mGotoDetail.setText("查看岗位");
            // The listener is replaced on each bind, so a recycled card reports the id of the job
            // it currently shows.
            mGotoDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewEventTracker.onClick(v);
                    if (mJobViewHolderListener != null) {
                        mJobViewHolderListener.onClick(recommendJobMessage.getPartJobId());
                    }
                }
            });
            if (mJobViewHolderListener != null) {
                // Runs every time the row is bound, including rebinding after scrolling back, so
                // onShow can fire more than once for the same job.
                mJobViewHolderListener.onShow(recommendJobMessage.getPartJobId());
            }
        }
    }

    public class JobTagAdapter extends TagAdapter<String> {
        public JobTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // The tag layout's root must be a TextView or the cast fails; attachToRoot is false
            // because the flow layout adds the returned view itself.
            TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qts_recommend_job_tag, parent, false);
            tv.setText(s);
            return tv;
        }
    }
}
