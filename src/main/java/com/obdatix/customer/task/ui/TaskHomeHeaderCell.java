/*
 * Builds a header view with three tappable task cells and opens a router path for the tapped cell.
 * The constructor converts 4dp and 16dp to pixels, then inflates the layout, applies the padding
 * and registers this object as the click listener of all three cells. Callers take the view from
 * getRootView and attach it themselves, since it is inflated without a parent.
 */
package com.obdatix.customer.task.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.obdatix.common.util.DensityUtil;
import com.obdatix.customer.task.R;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.track.ViewEventTracker;

public class TaskHomeHeaderCell implements View.OnClickListener {

    private Context context;
    private View rootView;
    private FrameLayout easyTaskCell;
    private FrameLayout highSalaryTaskCell;
    private FrameLayout fastRewardTaskCell;

    private boolean useLargeTopPadding;

    private int smallPadding;
    private int largePadding;

    public TaskHomeHeaderCell(Context context, boolean useLargeTopPadding) {
        this.context = context;
        this.useLargeTopPadding = useLargeTopPadding;
        initDimens();
    }

    /**
     * Must run before initViews, because setPadding there reads smallPadding and largePadding,
     * which would still be 0 if the order were swapped.
     */
    private void initDimens() {
        smallPadding = DensityUtil.dp2px(context, 4);
        largePadding = DensityUtil.dp2px(context, 16);
        initViews();
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.m_task_home_header_task_cell_container_layout, null);
        easyTaskCell = rootView.findViewById(R.id.m_task_home_easy_task_cell_fl);
        highSalaryTaskCell = rootView.findViewById(R.id.m_task_home_high_salary_task_cell_fl);
        fastRewardTaskCell = rootView.findViewById(R.id.m_task_home_fast_reward_task_cell_fl);

        // Left and right get 16dp and the bottom 0; the top is 16dp when useLargeTopPadding is
        // true and 4dp otherwise.
        rootView.setPadding(largePadding, useLargeTopPadding ? largePadding : smallPadding, largePadding, 0);

        easyTaskCell.setOnClickListener(this);
        highSalaryTaskCell.setOnClickListener(this);
        fastRewardTaskCell.setOnClickListener(this);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // A view whose id matches none of the three cells is still tracked but opens nothing.
        int id = view.getId();
        if (id == R.id.m_task_home_easy_task_cell_fl) {
            RouteBuilder.newInstance("/smallTask/easy_task").navigation(context);
        } else if (id == R.id.m_task_home_high_salary_task_cell_fl) {
            RouteBuilder.newInstance("/smallTask/high_salary_task").navigation(context);
        } else if (id == R.id.m_task_home_fast_reward_task_cell_fl) {
            RouteBuilder.newInstance("/smallTask/fast_reward_task").navigation(context);
        }
    }
}
