/*
 * Hosts a single complaint form fragment, chosen from the complaint type and the isPay flag passed
 * in the launch extras. launchActivity starts it for a result with REQUEST_CODE. initView reads
 * the extras, sets the title and then adds the fragment, and an unsupported type finishes the
 * activity before any fragment is committed. Leaving with back asks for confirmation first.
 * Activity results are passed on to every hosted fragment.
 */
package com.obdatix.customer.jobs.job.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.contract.StubContract;
import com.obdatix.customer.jobs.job.entity.ComplaintTypeEntity;
import com.obdatix.customer.jobs.job.presenter.JobPresenter;
import com.obdatix.customer.jobs.job.util.JobViewUtils;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;

import java.util.ArrayList;
import java.util.List;

public class ComplainActivity extends AbsBackActivity<StubContract.StubPresenter> implements StubContract.StubView {
    /**
     * The caller checks this request code to learn that a complaint finished with RESULT_OK.
     */
    public static final int REQUEST_CODE = 200;
    public static final int REQUEST_CODE_SUBMIT = 300;
    public static final String EXTRA_COMPLAIN_TYPE = "complainType";
    public static final int TYPE_ARREARS = 0;//欠薪
    public static final int TYPE_EXTRA_CHARGE = 1;//收费
    public static final int TYPE_INFO_FALSE = 2;//信息
    public static final int TYPE_MERCHANT_ATTITUDE = 3;//商家恶劣
    public static final int TYPE_BAD_INFO = 4;//不良信息
    public static final int TYPE_OTHER = 5;//其他
    private int complainType;
    private String partJobApplyId;
    private boolean isPay = false;
    private ArrayList<ComplaintTypeEntity> complainTypes;
    private ArrayList<String> urls;

    /**
     * The caller's bundle is changed, because the type is written into it. A null bundle is
     * replaced by a new one.
     */
    public static void launchActivity(Activity activity, int complainType, Bundle bundle) {
        if (null == bundle) {
            bundle = new Bundle();
        }
        Intent intent = new Intent(activity, ComplainActivity.class);
        bundle.putInt(EXTRA_COMPLAIN_TYPE, complainType);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jobs_activity_complain;
    }

    @Override
    protected void initView() {
        // Without extras, complainType stays 0 (TYPE_ARREARS) and complainTypes stays null, so the
        // title is set but no fragment is added.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            complainType = bundle.getInt(EXTRA_COMPLAIN_TYPE);
            // A missing partJobApplyId becomes "0".
            partJobApplyId = String.valueOf(bundle.getLong("jobId"));
            isPay = bundle.getBoolean("isPay");
            complainTypes = (ArrayList<ComplaintTypeEntity>) bundle.getSerializable("complainTypeList");
            urls = (ArrayList<String>) bundle.getSerializable("urls");
        }
        new JobPresenter(this);
        // Must run before addComplainFragment, because a rejected type calls finish() here and the
        // later isFinishing() check then skips the commit.
        setTitleByType();
        addComplainFragment(complainTypes);
    }

    private void setTitleByType() {
        switch (complainType) {
            case TYPE_ARREARS:
                setTitle("拖欠工资投诉");
                break;
            case TYPE_EXTRA_CHARGE:
                setTitle("额外收费投诉");
                break;
            case TYPE_INFO_FALSE:
                setTitle("信息虚假");
                break;
            case TYPE_MERCHANT_ATTITUDE:
                setTitle("商家态度恶劣投诉");
                break;
            case TYPE_BAD_INFO:
                setTitle("不良信息投诉");
                break;
            // Any type outside 0–4, TYPE_OTHER (5) included, shows the extras error toast and
            // finishes the activity.
            default:
                ToastUtils.showShortStr(getString(R.string.extras_error));
                finish();
                return;
        }
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    private void addComplainFragment(ArrayList<ComplaintTypeEntity> list) {
        // A null or empty list of subtypes adds no fragment, so only the title is shown.
        if (!ListUtils.isEmpty(list)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            switch (complainType) {
                case TYPE_ARREARS:
                    // For wage complaints, isPay picks the form: the arrears form with the urls
                    // list, or the account form without it.
                    if (isPay) {
                        ArrearsComplainFragment fragment = ArrearsComplainFragment.newInstance(list,urls);
                        fragmentTransaction.add(R.id.fragment_id, fragment);
                    } else {
                        AccountComplainFragment fragment = AccountComplainFragment.newInstance(list);
                        fragmentTransaction.add(R.id.fragment_id, fragment);
                    }
                    break;
                case TYPE_EXTRA_CHARGE:
                    ExtraChargeComplainFragment extraChargeComplainFragment = ExtraChargeComplainFragment.newInstance(partJobApplyId,list);
                    fragmentTransaction.add(R.id.fragment_id, extraChargeComplainFragment);
                    break;
                case TYPE_INFO_FALSE:
                    CommonComplainFragment infoComplainFragment = CommonComplainFragment.newInstance(TYPE_INFO_FALSE,list);
                    fragmentTransaction.add(R.id.fragment_id, infoComplainFragment);
                    break;
                case TYPE_MERCHANT_ATTITUDE:
                    CommonComplainFragment merchantAttitudeFragment = CommonComplainFragment.newInstance(TYPE_MERCHANT_ATTITUDE,list);
                    fragmentTransaction.add(R.id.fragment_id, merchantAttitudeFragment);
                    break;
                case TYPE_BAD_INFO:
                    CommonComplainFragment badInfoFragment = CommonComplainFragment.newInstance(TYPE_BAD_INFO,list);
                    fragmentTransaction.add(R.id.fragment_id, badInfoFragment);
                    break;
                default:
                    CommonComplainFragment otherComplainFragment = CommonComplainFragment.newInstance(TYPE_OTHER,list);
                    fragmentTransaction.add(R.id.fragment_id, otherComplainFragment);
                    break;
            }
            // If the activity is already finishing, for example after an unknown type, the
            // transaction is not committed. commitAllowingStateLoss lets the commit go ahead even
            // after the state has been saved.
            if (!isFinishing()) {
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens a confirm dialog. Only the positive button hides the keyboard and
        // really goes back.
        new QtsDialog.Builder(this).withContent("退出不保存修改的内容")
                .withTitle("确认退出").withPositive("退出").withNegative("继续编辑")
                .withOnPositiveClickListener((v, dialog1) -> {
                    dialog1.dismiss();
                    JobViewUtils.hintKeyBoard(this);
                    super.onBackPressed();
                }).show();
    }

    /**
     * fragment 调用activity的startActivity时的传值问题
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every fragment known to the manager gets the result, so a form that started an activity
        // through this activity still sees the reply.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
