/*
 * RecyclerView adapter that lists part-time jobs the user applied for, each with a button for
 * reaching the employer. render picks the button's label and action from the job's contact way. It
 * can copy a WeChat id, QQ number, QQ group or public account and open the matching app, or dial a
 * phone; in any other case it disables the button. Each active button logs an exposure when bound
 * and a click when tapped, both under the fixed trackEntity. A tap also sends the contact through
 * CommonApiPresenter.uploadUserContacted.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.presenter.CommonApiPresenter;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.quanovan.mobile.track.ViewEventTracker;

public class PartJobAdapter extends BaseListAdapter<ApplyResponseEntity.PartJobList, PartJobAdapter.PartJobViewHolder> {

    /**
     * Fixed position ids that begin every event key built by trackExposure and trackClick.
     */
    private TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1083L, 1003L);

    public class PartJobViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView content;
        private Button button;

        public PartJobViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            button = itemView.findViewById(R.id.btn);
        }

        public void render(final ApplyResponseEntity.PartJobList partJob) {

            if (partJob != null) {

                // An empty title leaves the text view unchanged.
                if(!TextUtils.isEmpty(partJob.getTitle())) {
                    title.setText(partJob.getTitle());
                }

                // Content is the address and a space, then the distance; e.g. with only a distance
                // the text is just the distance, and with neither it is empty.
                StringBuilder builder = new StringBuilder();

                if(!TextUtils.isEmpty(partJob.getAddress())) {
                    builder.append(partJob.getAddress() + " ");
                }

                if(!TextUtils.isEmpty(partJob.getDistance())) {
                    builder.append(partJob.getDistance());
                }

                content.setText(builder.toString());

                // Enabled again on each bind because a recycled holder may have been disabled by
                // the last branch.
                button.setEnabled(true);

                // Contact ways map to event indexes: 2 WeChat 1002, 1 QQ 1001, 3 QQ group 1004, 4
                // public account 1003, 5 phone 1005.
                if (partJob.getContactWay() == 2) {
                    button.setText("复制微信号");
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewEventTracker.onClick(view);
                            // Marks the item as clicked before copying, launching the app and
                            // reporting.
                            partJob.isClick = true;
                            TextViewUtils.copyToCutBoard(view.getContext(), partJob.getContactNo());
                            ToastUtils.showShortStr("微信号复制成功，即将打开微信");
                            ApiSignUtil.launchWeixin(view.getContext());
                            trackClick(1002L, partJob.getPartJobId());

                            // The value uploaded is the apply id, not the job id.
                            uploadContacted(view.getContext(), partJob.getPartJobApplyId());
                        }
                    });
                    trackExposure(1002L, partJob.getPartJobId());

                } else if (partJob.getContactWay() == 1){
                    button.setText("复制QQ号");
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewEventTracker.onClick(view);
                            partJob.isClick = true;
                            TextViewUtils.copyToCutBoard(view.getContext(), partJob.getContactNo());
                            ToastUtils.showShortStr("QQ号复制成功，即将打开QQ");
                            ApiSignUtil.launchQQ(view.getContext());
                            trackClick(1001L, partJob.getPartJobId());

                            uploadContacted(view.getContext(), partJob.getPartJobApplyId());
                        }
                    });

                    trackExposure(1001L, partJob.getPartJobId());

                } else if (partJob.getContactWay() == 3) {
                    button.setText("复制QQ群号");
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewEventTracker.onClick(view);
                            partJob.isClick = true;
                            TextViewUtils.copyToCutBoard(view.getContext(), partJob.getContactNo());
                            ToastUtils.showShortStr("QQ群号复制成功，即将打开QQ");
                            ApiSignUtil.launchQQ(view.getContext());
                            trackClick(1004L, partJob.getPartJobId());

                            uploadContacted(view.getContext(), partJob.getPartJobApplyId());

                        }
                    });

                    trackExposure(1004L, partJob.getPartJobId());

                } else if (partJob.getContactWay() == 4) {
                    button.setText("复制公众号");
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewEventTracker.onClick(view);
                            partJob.isClick = true;
                            TextViewUtils.copyToCutBoard(view.getContext(), partJob.getContactNo());
                            ToastUtils.showShortStr("公众号复制成功，即将打开微信");
                            ApiSignUtil.launchWeixin(view.getContext());
                            trackClick(1003L, partJob.getPartJobId());
                            uploadContacted(view.getContext(), partJob.getPartJobApplyId());

                        }
                    });
                    trackExposure(1003L, partJob.getPartJobId());

                } else if(!partJob.isWhiteCompany()  && partJob.getContactWay() == 5) {
                    button.setText("拨打电话");
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewEventTracker.onClick(view);
                            partJob.isClick = true;
                            ApiSignUtil.launchPhone(view.getContext(), partJob.getContactNo());
                            trackClick(1005L, partJob.getPartJobId());
                            uploadContacted(view.getContext(), partJob.getPartJobApplyId());

                        }
                    });

                    trackExposure(1005L, partJob.getPartJobId());
                } else {
                    // Marks the item as clicked with no tap, and the disabled button shows a
                    // waiting message.
                    partJob.isClick = true;
                    button.setEnabled(false);
                    button.setText("等待商家联系");
                }
            }
        }
    }

    /**
     * Creates a new presenter on each call and sends the id as a decimal string.
     */
    public void uploadContacted(Context context, long partJobId) {

        CommonApiPresenter commonApiPresenter = new CommonApiPresenter(context);
        commonApiPresenter.uploadUserContacted(String.valueOf(partJobId));

    }

    /**
     * The event key is positionFir, positionSec and index joined as text: 1083, 1003 and 1002 give
     * "108310031002"; the fourth argument is 1 here and 2 in trackClick, which is the only
     * difference between the two methods.
     */
    private void trackExposure(long index, int id) {
        EventStatistics.statisticNewEventAction(id, 1, "" + trackEntity.positionFir + trackEntity.positionSec  + index, 1, "");
    }

    private void trackClick(long index, int id) {
        EventStatistics.statisticNewEventAction(id, 1, "" + trackEntity.positionFir + trackEntity.positionSec  + index, 2, "");
    }

    @Override
    public PartJobAdapter.PartJobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PartJobViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_employer, parent, false));
    }

    @Override
    public int getItemCount() {
        // items comes from BaseListAdapter and must be non-null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PartJobViewHolder holder, int position) {
        // The base class binds first, then render fills in this holder's views.
        super.onBindViewHolder(holder, position);
        holder.render(items.get(position));
    }
}
