package com.obdatix.customer.jobs.job.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.view.QTSimpleDialog;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.ApplyRecordAdapter;
import com.obdatix.customer.jobs.job.contract.SignDetailContract;
import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.SignChooseInfoEntity;
import com.obdatix.customer.jobs.job.entity.SignDetailBean;
import com.obdatix.customer.jobs.job.presenter.SignDetailPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import java.util.List;

/**
 * An application's detail: the job, its employer, the state and the history of the application, with the
 * buttons to open the job, remind the employer to admit or to pay, see who was admitted and see the
 * state of a complaint.
 */
@Route(path = "/jobs/sign_detail")
public class SignDetailActivityNew extends AbsBackActivity<SignDetailContract.SignDetailPresenter> implements SignDetailContract.SignDetailView {
    private long partJobApplyId;
    private SignDetailBean detail;
    private TextView titleView, companyView, statusView, statusDescView;
    private ListView recordList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_detail_new;
    }

    @Override
    protected void initView() {
        new SignDetailPresenter(this);
        setTitle("报名详情");
        partJobApplyId = BundleParser.parse(getIntent().getExtras(), "partJobApplyId", 0L);
        titleView = findViewById(R.id.tv_job_title);
        companyView = findViewById(R.id.tv_company_name);
        statusView = findViewById(R.id.tv_status);
        statusDescView = findViewById(R.id.tv_status_desc);
        recordList = findViewById(R.id.lv_apply_records);
        findViewById(R.id.tv_work_detail).setOnClickListener(new SignDetailSecondaryClickListener(this));
        findViewById(R.id.tv_warn_seller).setOnClickListener(new SignDetailTertiaryClickListener(this));
        findViewById(R.id.tv_warn_pay).setOnClickListener(new SignDetailQuaternaryClickListener(this));
        findViewById(R.id.tv_watch_other).setOnClickListener(new SignDetailQuinaryClickListener(this));
        findViewById(R.id.tv_complain_state).setOnClickListener(new SignDetailOptionClickListener(this));
        presenter.performUserDetail(partJobApplyId);
    }

    @Override
    public void updateUI(SignDetailBean bean) {
        detail = bean;
        if (bean.getPartJob() != null) {
            titleView.setText(bean.getPartJob().getTitle());
        }
        if (bean.getCompany() != null) {
            companyView.setText(bean.getCompany().getName());
        }
        statusView.setText(bean.getStatusExplain());
        statusDescView.setText(bean.getStatusDesc());
        recordList.setAdapter(new ApplyRecordAdapter(this, bean.getApplyRecords()));
    }

    @Override
    public void showGetApplyUserFail() {
        statusView.setText(R.string.connect_server_fail_retry);
    }

    void onWorkDetailClick(View view) {
        if (detail != null) {
            RouteBuilder.newInstance("/jobs/workdetail").withLong("partJobId", detail.getPartJobId()).navigation(this);
        }
    }

    void onWarnSellerClick(View view) {
        presenter.performRemindCompany(partJobApplyId);
    }

    void onPayWarnClick(View view) {
        presenter.performRemindCompanyPay(partJobApplyId);
    }

    void onWatchOtherClick(View view) {
        if (detail != null) {
            RouteBuilder.newInstance("/jobs/sign_work_user").withLong("partJobId", detail.getPartJobId()).navigation(this);
        }
    }

    void onOpenPopClick(View view) {
        if (detail != null) {
            presenter.performComplainStatusInfo(partJobApplyId, detail.getComplaintStatus());
        }
    }

    void shareFromDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void showRemindSuccess() {
        ToastUtils.showShortStr("提醒成功");
    }

    @Override
    public void updateChooseItems(List<SignChooseInfoEntity> infoResponsList, String title) {
    }

    @Override
    public void showComplainDialog(ComplainInfoResp resp) {
        showComplainState(resp);
    }

    @Override
    public void showComplainSuccessDialog(ComplainInfoResp resp) {
        showComplainState(resp);
    }

    @Override
    public void showComplainFailDialog(ComplainInfoResp resp) {
        showComplainState(resp);
    }

    private void showComplainState(ComplainInfoResp resp) {
        QTSimpleDialog dialog = new QTSimpleDialog(this);
        dialog.setTitle("投诉进度");
        dialog.setMsg(resp.getPrompt());
        dialog.hideCancel();
        dialog.setClickListener(null, new SignDetailDialogClickListener(this));
        dialog.show();
    }
}
