/*
 * Lists the user's skills and certificates and lets them add new ones through a dialog. initView
 * fills the adapter from the launching intent's extras. The add button opens a dialog that is
 * built once; its confirm sends the typed name to the server, and a successful reply appends the
 * returned bean to the adapter. The submitting flag blocks a second submit while one is pending.
 * On leaving, by the back key or finish, the adapter's current list is handed back as the activity
 * result.
 */
package com.obdatix.customer.me.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdatix.common.component.NoScrollListView;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.adapter.CertificateAdapter;
import com.obdatix.customer.me.entity.CertificateBean;
import com.obdatix.customer.me.service.AccountCenterApi;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.BaseBackActivity;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificateListActivity extends BaseBackActivity implements View.OnClickListener {

    private Context context;
    private CertificateAdapter adapter;
    private EditText certificateEdit;
    private Dialog addDialog;
    /**
     * true means no request is in flight and a submit is allowed. It is false while
     * addCertificate waits.
     */
    private boolean submitting = true;

    /**
     * The dialog and its views are built on the first call only; later calls reuse them and just
     * clear the text.
     */
    private void showAddDialog() {
        if (addDialog == null) {
            addDialog = new Dialog(context, R.style.TranslucentDialog);
            // The product is taken before the division so integer math keeps the ratio: on a 1080
            // px screen, 1080 * 269 = 290520 and 290520 / 375 = 774 px. Dividing 269 / 375 first
            // would give 0.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.getScreenWidth(context) * 269 / 375, ViewGroup.LayoutParams.WRAP_CONTENT);
            View inflate = LayoutInflater.from(context).inflate(R.layout.me_pop_add_certification, null);
            addDialog.setContentView(inflate, params);
            TextView sureTv = inflate.findViewById(R.id.sure_tv);
            certificateEdit = inflate.findViewById(R.id.certificate_edit);
            sureTv.setOnClickListener(new CertificateListClickListener(this));
        }
        // Clears the text from any earlier entry, so every opening starts empty.
        certificateEdit.setText("");
        addDialog.show();
    }

    /**
     * 确定
     */
    final void onSureClick(View view) {
        // A press while a request is pending only shows a toast; nothing else is sent.
        if (!submitting) {
            ToastUtils.showShortStr("正在提交...");
        } else {
            String toString = certificateEdit.getText().toString();
            // Empty input keeps the dialog open and leaves submitting unchanged.
            if (!TextUtils.isEmpty(toString)) {
                TextViewUtils.hideSoftInput(CertificateListActivity.this);
                // Cleared before the request starts. It is set back to true inside onNext when a
                // non-null response arrives, or inside onError.
                submitting = false;
                addCertificate(toString);
            } else {
                ToastUtils.showShortStr("请填写后再提交");
            }
        }
    }

    @Override
    public void finish() {
        // Every branch sets RESULT_OK. Only a non-empty adapter list is attached, under
        // "certificationList"; otherwise the bundle stays empty.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (adapter != null) {
            // The cast relies on the adapter returning an ArrayList, which putSerializable can
            // take as a Serializable.
            ArrayList<CertificateBean> certificateBeans = (ArrayList) adapter.getCertificateBeanList();
            if (certificateBeans != null && certificateBeans.size() > 0) {
                bundle.putSerializable("certificationList", certificateBeans);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
            } else {
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
            }
        } else {
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;

        // The back key is consumed here (true is returned), so the default back handling does not
        // also run. Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            b = true;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (adapter != null) {
                ArrayList<CertificateBean> certificateBeans = (ArrayList) adapter.getCertificateBeanList();
                if (certificateBeans != null && certificateBeans.size() > 0) {
                    bundle.putSerializable("certificationList", certificateBeans);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);

                } else {
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                }
            } else {
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
            }
            // finish() builds and sets the same result again, replacing the one set just above.
            finish();
        }

        return b;
    }

    private void addCertificate(String text) {
        Map<String, String> map = new HashMap<>();
        map.put("name", text);
        // Posts {"name": text}. bindToLifecycle ties the request to this activity's lifecycle, and
        // onComplete dismisses the loading dialog.
        ServiceFactory.create(AccountCenterApi.class)
                .addCertificate(map)
                .compose(new DefaultTransformer<>(context))
                .compose(bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<CertificateBean>>(context) {
                    @Override
                    public void onNext(BaseResponse<CertificateBean> t) {
                        if (t != null) {
                            // On success, the returned bean is added when present, the dialog
                            // closes and any server message is shown.
                            if (t.getSuccess()) {
                                try {
                                    CertificateBean data = t.getData();
                                    if (data != null) {
                                        adapter.addItem(data);
                                    }
                                    submitting = true;
                                    if (addDialog.isShowing()) {
                                        addDialog.dismiss();
                                    }
                                    if (!TextUtils.isEmpty(t.getMsg()))
                                        ToastUtils.showShortStr(t.getMsg());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                ToastUtils.showShortStr(t.getMsg());
                                submitting = true;
                                if (addDialog.isShowing()) {
                                    addDialog.dismiss();
                                }
                            }
                        } else {
                            ToastUtils.showShortStr("与服务器失去连接,请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Re-enables submitting first so a failed network call does not lock the
                        // dialog, then leaves the error handling to the parent observer.
                        submitting = true;
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        // Only the add-more view is registered with this listener, in initView.
        if (v.getId() == R.id.add_more_certification) {
            showAddDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_certificate_list_activity;
    }

    @Override
    protected void initView() {
        context = this;
        setTitle("技能和证书");
        NoScrollListView certificateList = findViewById(R.id.certificate_list);
        findViewById(R.id.add_more_certification).setOnClickListener(this);
        // The adapter is created before the extras are read, so it exists even when no list is
        // passed in.
        adapter = new CertificateAdapter(this, true);
        certificateList.setAdapter(adapter);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Reads the input list under the key "certificateList". Only elements that are
            // CertificateBean instances are copied into a new list; if none remain, the adapter
            // keeps its initial state.
            List<CertificateBean> certificateBeans = (List<CertificateBean>) extras.getSerializable("certificateList");
            if (certificateBeans != null && certificateBeans.size() > 0) {
                List<CertificateBean> list = new ArrayList<>();
                for (Object certificateBean : certificateBeans) {
                    if (certificateBean instanceof CertificateBean) {
                        list.add((CertificateBean) certificateBean);
                    }
                }
                if (!ListUtils.isEmpty(list)) {
                    adapter.setData(list);
                }
            }
        }
    }
}
