/*
 * Binds a TaskListItemBean to one task row: the button label, a tip line, the button style, the
 * title with optional progress, and the icon. Because RecyclerView reuses holders, each render
 * call sets texts and colors again for the new bean rather than relying on the defaults from the
 * layout.
 */
package com.galrarel.customer.signin.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrarel.customer.signin.entity.TaskListItemBean;
import com.galrarel.signin.R;
import com.quanovan.qimageloader.ImageLoaderHolder;

public class TaskItemViewHolder extends RecyclerView.ViewHolder {

    private ImageView icon;
    private TextView  titleView;
    private TextView  tipView;
    private TextView  commitButton;


    public TaskItemViewHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.item_icon_im);
        titleView = view.findViewById(R.id.item_title_tv);
        tipView = view.findViewById(R.id.item_tip_tv);
        commitButton = view.findViewById(R.id.item_commit_tv);
    }

    public void render(TaskListItemBean bean) {
        commitButton.setText(bean.getBtnContext());
        // Each branch sets both the text and the color, so a reused holder does not keep the
        // previous item's tip color. For example, a coinAmount of 0 shows subTitle in gray.
        if (bean.getCoinAmount() > 0) {
            tipView.setText(itemView.getResources().getString(R.string.task_list_item_coin, String.valueOf(bean.getCoinAmount())));
            tipView.setTextColor(itemView.getResources().getColor(R.color.c_ff8000));
        } else {
            tipView.setText(bean.getSubTitle());
            tipView.setTextColor(itemView.getResources().getColor(R.color.c_9c9c9c));
        }

        // The type checks sit in the same condition as status 1, so a ZJD, ZP or CREATIVE_VIDEO
        // task gets this style even when its coinStatus is 0.
        if (bean.getCoinStatus() == 1
                || bean.getType() == TaskListItemBean.TASK_TYPE_ZJD
                || bean.getType() == TaskListItemBean.TASK_TYPE_ZP
                || bean.getType() == TaskListItemBean.TASK_TYPE_CREATIVE_VIDEO) {
            commitButton.setBackgroundResource(R.drawable.sign_in_recommend_item_btn_bg);
            commitButton.setTextColor(itemView.getResources().getColor(R.color.c_222222));
        } else if (bean.getCoinStatus() == 0 || bean.getCoinStatus() == 2) {
            titleView.setText(bean.getTitle());
            commitButton.setBackgroundResource(R.drawable.sign_in_recommend_item_btn_unfinish_bg);
            commitButton.setTextColor(itemView.getResources().getColor(R.color.c_ff8000));
        }

        //显示进度
        if (bean.isShowCnt()) {
            // Passes title, finishCnt and totalCnt to the resource as three Strings in that order,
            // for example "2" and "5" for two of five; the final wording comes from the string
            // resource.
            titleView.setText(itemView.getResources().getString(R.string.task_list_item_progress, bean.getTitle(), String.valueOf(bean.getFinishCnt()), String.valueOf(bean.getTotalCnt())));
        } else {
            titleView.setText(bean.getTitle());
        }

        //图标
        ImageLoaderHolder.getLoader().displayImage(icon, bean.getImage());
    }
}
