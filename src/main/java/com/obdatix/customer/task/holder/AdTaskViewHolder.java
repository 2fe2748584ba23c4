/*
 * Renders a task row from its attached ad data: a rounded logo, the name, the description, and a
 * price label with the orange style. A tag is shown only when the ad's sign flag is 1. The
 * remaining-count view in the row layout is hidden once in the constructor, and render never shows
 * it again. Rows are filled through bindData in the base class, which records the position for
 * exposure tracking and then calls render.
 */
package com.obdatix.customer.task.holder;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.util.DensityUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskBean;
import com.quanovan.qimageloader.ImageLoaderHolder;

/**
 * 广告类型的任务
 */
public class AdTaskViewHolder extends TaskViewHolder {
    ImageView logoView;
    TextView nameView;
    TextView descView;
    TextView priceView;
    TextView privateView;

    public AdTaskViewHolder(View itemView) {
        super(itemView);
        logoView = itemView.findViewById(R.id.task_logo);
        nameView = itemView.findViewById(R.id.task_name);
        View remainTv = itemView.findViewById(R.id.task_remain_tv);
        // INVISIBLE rather than GONE keeps the view's space, so the surrounding layout does not
        // shift.
        remainTv.setVisibility(View.INVISIBLE);
        descView = itemView.findViewById(R.id.tvTaskDes);
        priceView = itemView.findViewById(R.id.task_price);
        privateView = itemView.findViewById(R.id.tvPrivate);
    }

    @Override
    public void render(TaskBean task, int position) {
        // Without ad data nothing is written, so the views keep whatever the previous bind put in
        // them.
        if(task == null || task.adData == null){
            return;
        }

        task.position = position;
        if(!TextUtils.isEmpty(task.adData.getLogo())) {
            ImageLoaderHolder.getLoader().displayRoundCornersImage(logoView,task.adData.getLogo(),
                    DensityUtil.dp2px(itemView.getContext(),8),0);
        } else {
            // Clearing the image keeps a recycled row from showing the previous task's logo.
            logoView.setImageDrawable(null);
        }

        if(task.adData.isSign() == 1){
            privateView.setVisibility(View.VISIBLE);
        } else {
            privateView.setVisibility(View.GONE);
        }

        nameView.setText(task.adData.getName());
        descView.setVisibility(View.VISIBLE);
        descView.setText(task.adData.getDescription());
        priceView.setVisibility(View.VISIBLE);
        priceView.setText("领" + task.adData.getPrice_all_exdw());
        priceView.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.shape_task_price));
        priceView.setTextColor(itemView.getContext().getResources().getColor(R.color.c_ff8000));
    }
}
