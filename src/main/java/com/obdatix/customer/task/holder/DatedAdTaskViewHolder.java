/*
 * Renders ad tasks in a list grouped by date. bindAdData decides whether this row shows a date
 * header by comparing its ad date with the previous row's. It then hands off to bindData and
 * render, which fill in the logo, name, sign description and price. Calling bindData directly
 * skips the header step and leaves the date view as it was.
 */
package com.obdatix.customer.task.holder;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.TimeUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskBean;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 广告类型的任务
 */
public class DatedAdTaskViewHolder extends TaskViewHolder {
    ImageView logoView;
    TextView nameView;
    TextView remainView;
    TextView priceView;
    TextView dateView;



    public DatedAdTaskViewHolder(View itemView){
        super(itemView);
        dateView = itemView.findViewById(R.id.tvDate);
        logoView = itemView.findViewById(R.id.task_logo);
        nameView = itemView.findViewById(R.id.task_name);
        remainView = itemView.findViewById(R.id.task_remain_tv);
        priceView = itemView.findViewById(R.id.task_price);
    }

    /**
     * preTask is the task in the row above, or null; only its ad date is read.
     */
    public void bindAdData(TaskBean data, int position,TaskBean preTask){
        if(data == null || data.adData == null){
            return;
        }
        AdData ad = data.adData;
        AdData adPre = null;
        if(preTask!=null){
            adPre = preTask.adData;
        }
        // A header is needed when the previous ad has a non-empty date that differs from this one.
        // A missing or empty previous date counts as no change, so such a row gets a header only
        // at position 0.
        boolean dateChange = adPre!=null&&!TextUtils.isEmpty(adPre.getDate())&& !adPre.getDate().equals(ad.getDate());
        if (position == 0 || dateChange){
            // The date is expected in year-month-day form. A null or non-matching value throws
            // inside the try, and then the header is hidden rather than left showing old text.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = formatter.parse(ad.getDate());
                String time = TimeUtils.getTaskTimeFormatText(date);
                dateView.setText(time);
                dateView.setVisibility(View.VISIBLE);
            }catch (Exception e){
                e.printStackTrace();
                dateView.setVisibility(View.GONE);
            }
        }else {
            dateView.setVisibility(View.GONE);
        }
        bindData(data,position);
    }

    @Override
    public void render(TaskBean task, int position) {
        // Without ad data the method returns before clearing anything.
        if(task == null || task.adData == null){
            return;
        }
        task.position = position;
        if(!TextUtils.isEmpty(task.adData.getLogo())) {
            ImageLoaderHolder.getLoader().displayRoundCornersImage(logoView,task.adData.getLogo(),
                    DensityUtil.dp2px(itemView.getContext(),8),0);
        } else {
            // Clearing the image keeps a recycled row from showing the previous ad's logo.
            logoView.setImageDrawable(null);
        }
        nameView.setText(task.adData.getName());
        remainView.setVisibility(View.VISIBLE);
        remainView.setText(task.adData.getSign_description());
        priceView.setVisibility(View.VISIBLE);
        priceView.setText("领" + task.adData.getPrice());
        priceView.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.shape_task_price));
        priceView.setTextColor(itemView.getContext().getResources().getColor(R.color.c_ff8000));
    }
}
