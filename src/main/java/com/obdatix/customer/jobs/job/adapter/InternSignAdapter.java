/*
 * ListView adapter for a user's internship applications. getView reuses rows through an
 * InternViewHolder stored as the view tag. It fills in the name, logo, company and town, and turns
 * the status key into a label with two switches: key to code, then code to text. Each bound row is
 * also reported for exposure through onItemShow, but only after setIsVisiable(true), and with
 * whichever TrackPositionIdEntity was set.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.StringUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.InternSignBean;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.List;

/**
 * 实习生报名列表
 */

public class InternSignAdapter extends BaseAdapter {
    private Context context;
    private List<InternSignBean> internList;
    /**
     * Gates exposure tracking; false until setIsVisiable is called.
     */
    private boolean visible = false;
    private  TrackPositionIdEntity trackPositionIdEntity;

    public void setInternList(List<InternSignBean> internList) {
        this.internList = internList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list object currently held, which may be the caller's own list; does nothing
     * while the list is null, so the constructor or setInternList must supply one first.
     */
    public void addList(List<InternSignBean> internList) {
        if (this.internList != null) {
            this.internList.addAll(internList);
            notifyDataSetChanged();
        }
    }

    public InternSignAdapter(Context context, List<InternSignBean> internList) {
        this.context = context;
        this.internList = internList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return internList == null ? 0 : internList.size();
    }

    @Override
    public Object getItem(int i) {
        return internList == null ? null : internList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        InternViewHolder holder;
        if (view == null) {
            holder = new InternViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.one_baoming_item, null);
            holder.image = (ImageView) view.findViewById(R.id.bm_img);
            holder.status = (TextView) view.findViewById(R.id.sign_status_tv);
            holder.name = (TextView) view.findViewById(R.id.bm_name);
            holder.sale = (TextView) view.findViewById(R.id.sale);
            holder.dateTime = (TextView) view.findViewById(R.id.date_time);
            holder.address = (TextView) view.findViewById(R.id.address);
            holder.lineUp = (TextView) view.findViewById(R.id.line_up_tv);
            holder.workAddress = (TextView) view.findViewById(R.id.work_add);
            view.setTag(holder);
        } else {
            holder = (InternViewHolder) view.getTag();
        }
        // A null entry skips all binding and tracking for its row; a non-null bean also needs a
        // non-null status and key, because the String switch below dereferences the key.
        InternSignBean bean = internList.get(i);
        if (bean != null) {

            // Uses the position name when the practice name is null or empty.
            holder.name.setText(TextUtils.isEmpty(bean.getPracticeName()) ? bean.getPositionName() : bean.getPracticeName());
            //logo
            if (!StringUtils.isEmpty(bean.getLogo())) {
                Uri logoUri = Uri.parse(bean.getLogo());
                ImageLoaderHolder.getLoader().displayCircleWithBorderImage(holder.image, logoUri.toString(), 1.0F, Color.parseColor("#EEEEEE"), 0, 0);
            } else {
                holder.image.setImageDrawable(null);
            }
            holder.workAddress.setVisibility(View.VISIBLE);

            // Company and town are joined by a spaced vertical bar; string concatenation prints a
            // null value as the text null.
            holder.workAddress.setText(bean.getCompanyName() + "   |   " + bean.getTownName());

            //报名状态
            int result = -1;
            // Any key not listed leaves result at -1, and the second switch clears the text for -1.
            switch (bean.getStatus().getKey()) {
                case "NEW_APPLY":
                    result = 0;
                    break;
                case "BE_VIEWED":
                    result = 1;
                    break;
                case "INTERVIEW":
                    result = 2;
                    break;
                case "APPLY_FAIL":
                    result = 3;
                    break;
                case "CONPANY_APPLY_FAIL":
                    result = 4;
                    break;
                case "BE_VIEWED_AUTO_APPLY_FAIL":
                    result = 5;
                    break;
                case "AUTO_APPLY_FAIL":
                    result = 6;
            }

            // Codes 3 to 6 share one failure label; e.g. AUTO_APPLY_FAIL maps to 6 and shows the
            // same text as APPLY_FAIL.
            switch (result) {
                case 0:
                    holder.status.setText("待查看");
                    break;
                case 1:
                    holder.status.setText("被查看");
                    break;
                case 2:
                    holder.status.setText("去面试");
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    holder.status.setText("失败");
                    break;
                default:
                    holder.status.setText("");
                    break;
            }

            // Reports a 1-based position, so the first row is 1; getView runs again each time a
            // row is rebound, so one item can be reported more than once.
            onItemShow(i + 1, bean.getPracticeId());//埋点
        }
        return view;
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPositionIdEntity = trackPositionIdEntity;
    }

    public void setIsVisiable(boolean visiable) {
        this.visible = visiable;
    }

    /**
     * Sends nothing while visible is false; trackPositionIdEntity is passed as set, which may be
     * null.
     */
    public void onItemShow(int position, long practiceId) {
        if (visible) {
            EventStatistics.statisticInternalNewEventActionP(trackPositionIdEntity, position, practiceId);
        }
    }

    /**
     * Per-row view references cached so that rebinding skips findViewById.
     */
    private class InternViewHolder {
        ImageView image;
        TextView status, name, sale, dateTime, address, lineUp, workAddress;
    }


}
