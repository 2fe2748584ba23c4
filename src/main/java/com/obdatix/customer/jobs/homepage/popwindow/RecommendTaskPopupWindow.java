/*
 * Popup listing recommended jobs, whose header icon, applicant text and tracking position depend
 * on the user's profession. initView builds the views, a RecyclerView with a WorkAdapter, and the
 * click handlers. updateList feeds jobs to the adapter. updateContent picks the header and
 * tracking position, then hands the shared trackEntity to the adapter and records a statistic.
 * Tapping a job opens its jump target or the job detail page and closes the popup.
 */
package com.obdatix.customer.jobs.homepage.popwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.adapter.BaseListAdapter;
import com.obdatix.common.component.BaseQtsPopupWindow;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.adapter.WorkAdapter;
import com.obdatix.customer.jobs.job.entity.RecommendCustomJobResp;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.List;

public class RecommendTaskPopupWindow extends BaseQtsPopupWindow {
    private Context context;
    private TextView titleView;
    private TextView contentView2;
    private ImageView titleIconView;
    private ImageView closeView;
    private RecyclerView recyclerView;
    private WorkAdapter adapter;
    private Drawable background;
    private Drawable recommendDrawable;
    /**
     * A single tracking object created with 2002 and 1001; updateContent changes its positionFir
     * and passes this same object to the adapter and the statistics call.
     */
    private TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(2002L, 1001L);

    public RecommendTaskPopupWindow(Context context) {
        super(context);
        this.context = context;
        // titleIconView is only assigned in initView, so these lines need initView to have run
        // inside super(context). The drawable goes in as the background, and updateContent later
        // sets the icon image on top.
        recommendDrawable = ContextCompat.getDrawable(context, R.drawable.recommend_task_ff6700);
        titleIconView.setBackground(recommendDrawable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recommend_task;
    }

    @Override
    public void initView(View view) {
        titleView = view.findViewById(R.id.title);
        contentView2 = view.findViewById(R.id.content);
        titleIconView = view.findViewById(R.id.title_iv);
        closeView = view.findViewById(R.id.close);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WorkAdapter();
        // An item with object type 2 opens its resourceLocation through JumpUtil; if that is
        // missing, a "parameter error" toast shows and the popup stays open. Any other type
        // navigates to /jobs/workdetail with its partJobId. A null model does nothing.
        adapter.setOnItemClick((BaseListAdapter.OnItemClickListener<WorkEntity>) (model, position) -> {
            if (model != null) {
                if (model.getObjectType() == 2) {
                    JumpEntity jumpEntity = model.getResourceLocation();
                    if (jumpEntity == null) {
                        ToastUtils.showShortStr("参数错误");
                        return;
                    }
                    JumpUtil.jump(context, jumpEntity);
                } else {
                    RouteBuilder.newInstance("/jobs/workdetail")
                            .withLong("partJobId", model.getPartJobId()).navigation(context);
                }
                dismiss();
            }

        });
        recyclerView.setAdapter(adapter);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                dismiss();
            }
        });
    }

    /**
     * Does nothing until initView has created the adapter.
     */
    public void updateList(List<WorkEntity> entityList) {
        if (adapter != null) {
            adapter.updateDataSet(entityList);
        }
    }

    /**
     * Professions 1, 2 and 3 choose the student, worker and mum icons with positionFir 2002, 2003
     * and 2004; any other value uses the at-home icon and 2005. For example, profession 2 with
     * applyNumber 35 shows the worker icon and 已有35位上班族提现. A null response changes nothing.
     */
    public void updateContent(RecommendCustomJobResp resp) {
        if (resp != null) {
            switch (resp.getProfession()) {
                case 1:
                    titleIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pop_student_icon));
                    trackEntity.positionFir = 2002;
                    contentView2.setText("已有" + resp.getApplyNumber() + "位学生提现");

                    break;
                case 2:
                    titleIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pop_worker_icon));
                    trackEntity.positionFir = 2003;
                    contentView2.setText("已有" + resp.getApplyNumber() + "位上班族提现");
                    break;
                case 3:
                    trackEntity.positionFir = 2004;
                    titleIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pop_mum_icon));
                    contentView2.setText("已有" + resp.getApplyNumber() + "位宝妈提现");
                    break;
                default:
                    trackEntity.positionFir = 2005;
                    titleIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pop_at_home_icon));
                    contentView2.setText("已有" + resp.getApplyNumber() + "位用户提现");
                    break;
            }
            // Runs after the switch, so the adapter and the statistic both get the positionFir
            // chosen above.
            adapter.setTrackPositionIdEntity(trackEntity);
            EventStatistics.statisticCustomJobEventActionP(trackEntity,1L,0L);
        }
    }


}
