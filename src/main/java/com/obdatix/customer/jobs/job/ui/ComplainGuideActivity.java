/*
 * Shows the complaint categories for one job and sends the user to ComplainActivity with the
 * category they pick. initView reads partJobId from the extras, sets up the list and then calls
 * loadComplaintTypes, whose response fills the list that the adapter displays. Each click writes
 * the choice into the shared extras bundle and opens the complaint screen for a result. When that
 * screen returns RESULT_OK, this page passes RESULT_OK on and closes too.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.ComplaintTypeAdapter;
import com.obdatix.customer.jobs.job.entity.ComplaintTypeEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.BaseBackActivity;
import com.quanovan.mobile.track.ViewEventTracker;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 投诉引导页
 */
@Route(path = "/jobs/complain")
public class ComplainGuideActivity extends BaseBackActivity {
    private TextView titleText;
    private ComplainGuideActivity activity;

    private ImageButton backButton;
    private ComplaintTypeAdapter complaintTypeAdapter;
    private RecyclerView recyclerView;
    private long jobId;
    /**
     * The same list instance is given to the adapter. showComplaintTypes refills it in place so
     * that the adapter sees the new rows.
     */
    private List<ComplaintTypeEntity> complaintTypes = new ArrayList<>();
    /**
     * One bundle, from the launching intent, is changed by every click. Keys written on an earlier
     * click, such as urls after a WAGE pick, are still there on later clicks.
     */
    private Bundle extras;

    @Override
    protected int getLayoutId() {
        return R.layout.jobs_activity_complain_guide;
    }

    @Override
    protected void initView() {
        activity = this;
        titleText = findViewById(R.id.title_name_txt);
        titleText.setText(R.string.complain);
        backButton = findViewById(R.id.title_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The click is reported to the view event tracker before back is handled.
                ViewEventTracker.onClick(view);
                ComplainGuideActivity.this.onBackPressed();
            }
        });
        if (null != getActionBar()) {
            getActionBar().setDisplayShowTitleEnabled(false);
        }

        extras = getIntent().getExtras();

        // partJobId is read from the extras, so without extras the page closes; a missing key
        // gives 0. The complaint screens read it as jobId from the extras handed on.
        if (extras == null) {
            ToastUtils.showShortStr(getString(R.string.extras_error));
            finish();
            return;
        } else {
            jobId = extras.getLong("partJobId");
            extras.putLong("jobId", jobId);
        }
        recyclerView = findViewById(R.id.rv_complaint_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        complaintTypeAdapter = new ComplaintTypeAdapter(complaintTypes);
        recyclerView.setAdapter(complaintTypeAdapter);
        complaintTypeAdapter.setClickListener(new ComplaintTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ComplaintTypeEntity item) {
                // isPlay decides in ComplainActivity whether a wage complaint uses the arrears
                // form or the account form.
                extras.putBoolean("isPay",item.isPlay);
                ArrayList<ComplaintTypeEntity> list = (ArrayList<ComplaintTypeEntity>) item.children;
                extras.putSerializable("complainTypeList",list);
                // Only the values WAGE, SURCHARGE, WORK and COMMON open a complaint screen. Any
                // other value only leaves the bundle updated.
                switch (item.value) {
                    case "WAGE":
                        ArrayList<String> urls = (ArrayList<String>) item.urls;
                        extras.putSerializable("urls",urls);
                        ComplainActivity.launchActivity(activity,ComplainActivity.TYPE_ARREARS, extras);
                        break;
                    case "SURCHARGE":
                        ComplainActivity.launchActivity(activity,ComplainActivity.TYPE_EXTRA_CHARGE, extras);
                        break;
                    case "WORK":
                        ComplainActivity.launchActivity(activity,ComplainActivity.TYPE_INFO_FALSE, extras);
                        break;
                    case "COMMON":
                        ComplainActivity.launchActivity(activity,ComplainActivity.TYPE_MERCHANT_ATTITUDE, extras);
                        break;
                }
            }
        });
        loadComplaintTypes();
    }

    private void loadComplaintTypes() {
        // The job id is sent as a string, so a missing partJobId is sent as "0".
        HashMap<String, String> params = new HashMap<>();
        params.put("jobId", String.valueOf(jobId));

        ServiceFactory.create(JobApiService.class).getComplintType(params)
                .compose(new DefaultTransformer<>(this))
                .compose(this.<BaseResponse<List<ComplaintTypeEntity>>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<List<ComplaintTypeEntity>>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<ComplaintTypeEntity>> t) {
                        showComplaintTypes(t.getData());
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void showComplaintTypes(List<ComplaintTypeEntity> data) {
        complaintTypes.clear();
        complaintTypes.addAll(data);
        complaintTypeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from ComplainActivity's REQUEST_CODE closes this page, and
        // RESULT_OK is passed on to whoever opened it.
        if (requestCode == ComplainActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
