/*
 * Feeds a ListView of internship PracticesMode rows. The list is filled by updateCollect, which
 * takes the practice out of each WorkCollectBean, or replaced by setPracticesModeList. getView
 * binds each row's fields and places a one-time tip header on the first nationwide row. It also
 * wraps bright-spot labels into rows that fit the screen and reports an exposure on every bind.
 * selectedPosition is state shared across binds and is reset whenever the data is replaced.
 * positionId stays null until setPositionIdEntity is called.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.BrightSpotMode;
import com.obdatix.customer.jobs.job.entity.PracticesMode;
import com.obdatix.customer.jobs.job.entity.WorkCollectBean;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class PracticeAdapter extends BaseAdapter {

    /**
     * Starts empty. setPracticesModeList may replace it with the caller's list or with null, which
     * is why getCount and getItem check for null.
     */
    private List<PracticesMode> practicesList = new ArrayList<>();
    private Context context;
    private TrackPositionIdEntity positionId;
    /**
     * The logo corner radius is 4dp, converted to pixels once in the constructor.
     */
    private int logoRadius;

    /**
     * 是否隐藏logo
     */
    private boolean hideLogo;

    /**
     * -1 means no tip row has been found yet. It is reset whenever the list is replaced.
     */
    private int selectedPosition = -1;

    /**
     * Created on the first call to modifyItemBg and reused after that.
     */
    private SharedPreferences sharedPreferences;

    public PracticeAdapter(Context context) {
        this.context = context;
        logoRadius = DensityUtil.dp2px(context, 4);
    }

    public PracticeAdapter(Context context, boolean hideLogo) {
        this.context = context;
        this.hideLogo = hideLogo;
        logoRadius = DensityUtil.dp2px(context, 4);
    }

    public void setPositionIdEntity(TrackPositionIdEntity positionId) {
        this.positionId = positionId;
    }

    public void setmHideLogoFlag(boolean mHideLogoFlag) {
        this.hideLogo = mHideLogoFlag;
    }

    /**
     * 更新数据
     *
     * @param datas
     */
    public void updateCollect(List<WorkCollectBean> datas) {
        // Does not call notifyDataSetChanged itself, so the caller must do so for the list to
        // redraw. Entries that are null, or that have no practice, are skipped.
        practicesList.clear();
        selectedPosition = -1;
        for (WorkCollectBean data : datas) {
            if (data != null && data.getPractice() != null) {
                practicesList.add(data.getPractice());
            }
        }
    }

    /**
     * Records the item id (as a string key) as true in a private preferences file, writes it
     * asynchronously with apply, then refreshes the list.
     */
    public void modifyItemBg(int itemId) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("qts_click_intern_items", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(String.valueOf(itemId), true);
        editor.apply();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return practicesList == null ? 0 : practicesList.size();
    }

    @Override
    public Object getItem(int i) {
        return practicesList == null ? null : practicesList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PracticeViewHolder holder;
        if (convertView == null) {
            holder = new PracticeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_practice_item_new, null);
            holder.logo = convertView.findViewById(R.id.sdv_company_logo);
            holder.title = convertView.findViewById(R.id.tv_practice);
            holder.brandName = convertView.findViewById(R.id.tv_brand_name);
            holder.timeRequest = convertView.findViewById(R.id.tv_time_request);
            holder.salary = convertView.findViewById(R.id.tv_salary);
            holder.city = convertView.findViewById(R.id.tv_city);
            holder.brightSpotContainer = convertView.findViewById(R.id.tv_bright_spot);
            holder.tips = convertView.findViewById(R.id.tv_tips);
            convertView.setTag(holder);
        }

        // The holder is read from the tag in both cases, including the newly created one.
        holder = (PracticeViewHolder) convertView.getTag();
        if (practicesList.size() <= 0) {
            return convertView;
        }

        PracticesMode bean = practicesList.get(position);
        if (null == bean) {
            return null;
        }

        // first item whose town sort is 2 (nationwide) gets the tip header
        if (selectedPosition < 0 && bean.townSort == 2) {
            // The first row bound with townSort 2 is remembered until the data is replaced. It
            // follows bind order, not list order.
            selectedPosition = position;
        }
        if (selectedPosition == position) {
            // If the nationwide rows start at position 0, no local rows came before them, so the
            // text says this area has no jobs and nationwide ones are recommended. Otherwise it is
            // a short heading for the nationwide rows that follow. Every other row uses GONE so
            // recycled views lose the header.
            if (selectedPosition == 0) {
                holder.tips.setVisibility(View.VISIBLE);
                holder.tips.setText("呜呜呜~该地区暂无岗位，为您推荐全国城市岗位");
            } else {
                holder.tips.setVisibility(View.VISIBLE);
                holder.tips.setText("以下为全国城市岗位");
            }
        } else {
            holder.tips.setVisibility(View.GONE);
        }
        if (hideLogo) {
            holder.logo.setVisibility(View.GONE);
        } else if (!StringUtils.isEmpty(bean.getLogo())) {
            holder.logo.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getLoader().displayRoundCornersImage(holder.logo, bean.getLogo(),
                    logoRadius, R.drawable.placeholder_green_4dp, 0);
        } else {
            holder.logo.setImageResource(R.drawable.placeholder_green_4dp);
        }
        // Each empty field is set to "" so a recycled row does not keep text from the row it
        // showed before.
        if (!StringUtils.isEmpty(bean.getTitle())) {
            holder.title.setText(bean.getTitle());
        } else {
            holder.title.setText("");
        }
        if (!StringUtils.isEmpty(bean.brandName)) {
            holder.brandName.setText(bean.brandName);
        } else {
            holder.brandName.setText("");
        }
        if (!StringUtils.isEmpty(bean.weekWorkDays)) {
            holder.timeRequest.setText(bean.weekWorkDays);
        } else {
            holder.timeRequest.setText("");
        }
        if (!StringUtils.isEmpty(bean.getSalary())) {
            holder.salary.setText(bean.getSalary());
        } else {
            holder.salary.setText("");
        }
        if (!StringUtils.isEmpty(bean.getTownName())) {
            holder.city.setText(bean.getTownName());
        } else {
            holder.city.setText("");
        }

        // The container is cleared first because recycled rows would otherwise pile up the
        // previous row's labels.
        holder.brightSpotContainer.removeAllViews();
        if (practicesList.get(position).getBrightSpots() != null) {
            holder.brightSpotContainer.addView(createBrightSpotLayout(practicesList.get(position).getBrightSpots()));
        }

        // Exposure is reported with a 1-based position each time the row is bound, including
        // rebinds while scrolling.
        EventStatistics.statisticInternalNewEventActionP(positionId, position + 1, practicesList.get(position).getPracticeId());
        return convertView;
    }

    private View createBrightSpotLayout(List<BrightSpotMode> brightSpots) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout topLayout = new LinearLayout(context);
        // Width available to one row of labels: the screen width less 75dp.
        int itemGap = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 75);
        float totalWidth = 0;
        int i = 0;
        for (BrightSpotMode item : brightSpots) {
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.company_label_item, null);
            TextView label = itemLayout.findViewById(R.id.company_label_text);
            label.setText(item.getBrightSpotName());
            // The label's width is its measured text width plus padding, scaleX times (characters
            // − 1), and the left and right margins. The cast requires the label to sit in a
            // LinearLayout; otherwise it throws.
            float itemWidth = TextViewUtils.GetAllTextViewWidth(label) + label.getPaddingLeft() + label.getPaddingRight() + ((label.getScaleX()) * (item.getBrightSpotName().length() - 1)) + ((LinearLayout.LayoutParams) label.getLayoutParams()).leftMargin + ((LinearLayout.LayoutParams) label.getLayoutParams()).rightMargin;
            totalWidth += itemWidth;
            // With itemGap 855px and labels 300px each, the totals run 300, 600 and then 900. The
            // third label exceeds the gap, so it starts a second row and the total resets to 300.
            // If the first label alone is wider than itemGap, an empty row is added ahead of it.
            if (itemGap >= totalWidth) {
                topLayout.addView(itemLayout);
            } else {
                layout.addView(topLayout);
                topLayout = new LinearLayout(context);
                topLayout.addView(itemLayout);
                totalWidth = itemWidth;
            }
            i++;
            // The last row is added only after the final label; an empty list yields a vertical
            // layout with no rows.
            if (brightSpots.size() == i) {
                layout.addView(topLayout);
            }
        }
        return layout;
    }

    public List<PracticesMode> getPracticesModeList() {
        return practicesList;
    }

    public void setPracticesModeList(List<PracticesMode> mPracticeData) {
        // The adapter keeps the caller's list object itself, so a later updateCollect clears that
        // same list.
        selectedPosition = -1;
        this.practicesList = mPracticeData;
    }

    class PracticeViewHolder {

        private TextView title;
        private TextView brandName;
        private TextView timeRequest;
        private TextView city;
        private TextView salary;
        private TextView tips;
        private ImageView logo;
        private LinearLayout brightSpotContainer;
    }
}
