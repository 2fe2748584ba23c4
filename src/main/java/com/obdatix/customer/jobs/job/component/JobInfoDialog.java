package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.jobs.job.entity.PartJobRecommend;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sign-up sheet of a job: its dates, the recommended jobs to sign up for as well (checkboxes) and the
 * submit button. Submitting hands on the job ids (key 0 the job itself, then the checked recommendations)
 * and each recommendation's checked state.
 */
public class JobInfoDialog extends PopupWindow {

    public interface MultiJobsListener {
        void submit(SparseArray partJobs, Map<String, Boolean> partParams);
    }

    public interface OnSubmitListener extends MultiJobsListener {
    }

    private final Context context;
    private final long partJobId;
    private final MultiJobsListener listener;
    private final LinearLayout recommendLayout;
    private final TextView messageView;
    private final Button submitButton;
    private final Map<String, Boolean> checkStates = new HashMap<>();
    private PartJobRecommend recommend;
    private boolean needReshow;

    public JobInfoDialog(Context context, long partJobId, PartJobRecommend recommend, List<String> jobDate,
                         MultiJobsListener listener, TrackPositionIdEntity trackPositionIdEntity) {
        super(context);
        this.context = context;
        this.partJobId = partJobId;
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(32, 32, 32, 32);
        if (jobDate != null) {
            for (String line : jobDate) {
                TextView dateView = new TextView(context);
                dateView.setText(line);
                root.addView(dateView);
            }
        }
        recommendLayout = new LinearLayout(context);
        recommendLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(recommendLayout);
        messageView = new TextView(context);
        messageView.setTextColor(0xFFFF4D4F);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);
        submitButton = new Button(context);
        submitButton.setText("确认报名");
        submitButton.setOnClickListener(v -> submit());
        root.addView(submitButton);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setMultiJobs(recommend);
    }

    public void setMultiJobs(PartJobRecommend recommend) {
        this.recommend = recommend;
        recommendLayout.removeAllViews();
        checkStates.clear();
        if (recommend == null || recommend.partJobRecommendList == null) {
            return;
        }
        for (final WorkDetailEntity job : recommend.partJobRecommendList) {
            final String id = String.valueOf(job.getPartJobId());
            CheckBox box = new CheckBox(context);
            box.setText(job.getTitle());
            checkStates.put(id, false);
            box.setOnCheckedChangeListener((button, checked) -> checkStates.put(id, checked));
            recommendLayout.addView(box);
        }
    }

    private void submit() {
        SparseArray<Long> partJobs = new SparseArray<>();
        partJobs.put(0, partJobId);
        if (recommend != null && recommend.partJobRecommendList != null) {
            int key = 1;
            for (WorkDetailEntity job : recommend.partJobRecommendList) {
                if (Boolean.TRUE.equals(checkStates.get(String.valueOf(job.getPartJobId())))) {
                    partJobs.put(key++, job.getPartJobId());
                }
            }
        }
        if (listener != null) {
            listener.submit(partJobs, new HashMap<>(checkStates));
        }
    }

    /** Shows the server's message in the sheet and turns the submit button on or off. */
    public void setBtnEnabled(String toast, boolean enabled) {
        messageView.setText(toast);
        messageView.setVisibility(TextUtils.isEmpty(toast) ? View.GONE : View.VISIBLE);
        submitButton.setEnabled(enabled);
    }

    public void needReshow(boolean needReshow) {
        this.needReshow = needReshow;
    }

    /** Brings the sheet back after the page returns, when it was open as the page left. */
    public void reShow(View anchorView) {
        if (needReshow && !isShowing()) {
            showAtLocation(anchorView, android.view.Gravity.BOTTOM, 0, 0);
        }
        needReshow = false;
    }
}
