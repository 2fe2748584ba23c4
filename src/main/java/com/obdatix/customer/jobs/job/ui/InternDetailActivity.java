package com.obdatix.customer.jobs.job.ui;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.PracticeDetailMode;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;

import java.util.HashMap;
import java.util.Map;

/**
 * An internship's detail: title, company, pay, place, cycle and the work, loaded by its practiceId.
 */
@Route(path = "/jobs/interdetail")
public class InternDetailActivity extends AbsBackActivity<BasePresenter2> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intern_detail;
    }

    @Override
    protected void initView() {
        setTitle("实习详情");
        Map<String, String> params = new HashMap<>();
        params.put("practiceId", String.valueOf(BundleParser.parse(getIntent().getExtras(), "practiceId", 0L)));
        ServiceFactory.create(JobApiService.class).userPracticeView(params)
                .compose(new DefaultTransformer<>(this))
                .subscribe(new ToastObserver<BaseResponse<PracticeDetailMode>>(this) {
                    @Override
                    public void onNext(BaseResponse<PracticeDetailMode> response) {
                        if (response.getData() != null) {
                            show(response.getData());
                        }
                    }
                });
    }

    private void show(PracticeDetailMode detail) {
        ((TextView) findViewById(R.id.tv_intern_title)).setText(detail.getTitle());
        ((TextView) findViewById(R.id.tv_intern_company)).setText(detail.getCompanyName());
        ((TextView) findViewById(R.id.tv_intern_salary)).setText(detail.getSalary());
        ((TextView) findViewById(R.id.tv_intern_address)).setText(detail.getTownName() + " " + detail.getAddressDetail());
        ((TextView) findViewById(R.id.tv_intern_cycle)).setText(detail.getPracticeCycle());
        ((TextView) findViewById(R.id.tv_intern_content)).setText(detail.getWorkContent());
    }
}
