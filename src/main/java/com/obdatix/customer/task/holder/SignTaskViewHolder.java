/*
 * Renders a signed-up task row: the logo, the title and the salary text. When a remind time is
 * set, a remark line says when a raise ticket or privilege expires. The extra-money view is hidden
 * on every bind, and the remark block and its divider are shown or hidden together.
 */
package com.obdatix.customer.task.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.TimeUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskBean;
import com.quanovan.qimageloader.ImageLoaderHolder;

public class SignTaskViewHolder extends TaskViewHolder {
    private ImageView logoView;
    private TextView titleView;
    private TextView deadlineView;
    private LinearLayout remarkLayout;
    private View lineView;
    private TextView priceView;
    private TextView addMoneyView;

    public SignTaskViewHolder(View itemView){
        super(itemView);
        logoView = itemView.findViewById(R.id.task_logo);
        titleView = itemView.findViewById(R.id.task_title);
        priceView = itemView.findViewById(R.id.task_price);
        lineView = itemView.findViewById(R.id.v_line);
        addMoneyView = itemView.findViewById(R.id.tv_add_money);
        remarkLayout = itemView.findViewById(R.id.task_sign_item_remark_ll);
        deadlineView = itemView.findViewById(R.id.task_deadline);
    }

    @Override
    public void render(TaskBean task, int position) {
        if(task == null)return;
        // Clearing the logo on an empty URL stops a recycled row from keeping the previous task's
        // image.
        if(!TextUtils.isEmpty(task.logoUrl)){
            ImageLoaderHolder.getLoader().displayRoundCornersImage(logoView,task.logoUrl);
        } else {
            logoView.setImageDrawable(null);
        }
        titleView.setText(task.name);
        priceView.setTextColor(itemView.getResources().getColor(R.color.c_ff8000));
        // A null salary description goes through getNoNullString before it is set as text.
        priceView.setText(StringUtils2.getNoNullString(task.salaryDesc));
        addMoneyView.setVisibility(View.GONE);
        // A remind time of 0 hides both the remark block and its divider line.
        if (task.remindTime == 0) {
            remarkLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            remarkLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            // Ticket model 1 uses the directed-ticket wording, and any other value uses the
            // privilege wording; both use the same converted remind time.
            if (task.ticketModel == 1) {
                deadlineView.setText("定向加薪券" + TimeUtils.secondToChineseUnitTime(task.remindTime, false) + "后失效");
            } else {
                deadlineView.setText("加薪特权"+ TimeUtils.secondToChineseUnitTime(task.remindTime, false) + "后失效");
            }
        }
    }
}
