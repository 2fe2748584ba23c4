/*
 * Screen for reporting a chat account: it loads complaint reasons from MessageApi into a list and
 * posts the chosen reason together with the target account. launch stores the account under the
 * "huanxinAccount" extra, and initView reads it back, wires row taps, then starts loading. The
 * toolbar confirm item triggers the post only once the adapter exists and has a checked item. A
 * loading dialog is shown before each request and dismissed in that request's onComplete.
 */
package com.obdatix.customer.message.im;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.service.MessageApi;
import com.obdatix.customer.message.entity.ComplaintList;
import com.obdatix.customer.message.im.adapter.AccuseReasonAdapter;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.BaseBackActivity;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/message/accuse")
public class AccuseActivity extends BaseBackActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accuse_user;
    }
    /**
     * Account being reported. It falls back to an empty string when the key is missing from the
     * extras and is sent unchanged with the complaint.
     */
    private String targetAccount;

    private ListView listView;
    private Context context;
    /**
     * Stays null until a non-empty reason list arrives, and onOptionsItemSelected checks for null
     * before submitting.
     */
    private AccuseReasonAdapter adapter;

    /**
     * Starts this screen with the target account stored under the same key that initView reads.
     */
    public static void launch(Context context, String name) {
        Intent intent = new Intent();
        intent.putExtra("huanxinAccount", name);
        intent.setClass(context, AccuseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {

        context = this;

        targetAccount = getIntent().getExtras().getString("huanxinAccount", "");

        setTitle(getString(R.string.report_title));
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewEventTracker.onItemClick(this, parent, view, position, id);
                // The adapter's check state is reset before the tapped row's isSelected flag is
                // flipped, and notifyDataSetChanged then redraws the rows to show the new state.
                adapter.clearAllCheckStatus();
                adapter.getItem(position).setSelected(!adapter.getItem(position).isSelected());
                adapter.notifyDataSetChanged();
            }
        });

        loadComplaintTypes();
    }

    /**
     * The dialog is shown first so that onComplete in fetchComplaintList has something to dismiss.
     */
    private void loadComplaintTypes() {
        showLoadingDialog(getString(R.string.loading_data));
        fetchComplaintList();
    }

    private void fetchComplaintList() {

        // The reason list is requested with an empty parameter map.
        Map<String, Object> map = new HashMap<>();

        ServiceFactory.create(MessageApi.class)
                .getComplaintList(map)
                .compose(new DefaultTransformer<>(this))
                .compose(this.<BaseResponse<ComplaintList>>bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<ComplaintList>>(this) {
                    @Override
                    public void onNext(BaseResponse<ComplaintList> data) {
                        // A null response or null data counts as a load failure, and the dialog
                        // still closes in onComplete after this returns.
                        if (data == null || data.getData() == null) {
                            ToastUtils.showShortStr(getString(R.string.data_load_failed));
                            return;
                        }
                        List<KVBean> typeList = data.getData().types;
                        // An empty list leaves adapter null, so a later confirm shows the
                        // not-chosen hint instead of posting.
                        if (ListUtils.isEmpty(typeList)) {
                            ToastUtils.showShortStr(getString(R.string.no_data));
                            return;
                        }

                        adapter = new AccuseReasonAdapter(context, typeList);
                        listView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // The base observer's error handling runs first, then the failure toast is
                        // shown.
                        super.onError(ex);
                        ToastUtils.showShortStr(getString(R.string.data_load_failed));
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Sends the value of the first checked item as content, so if several items were checked only
     * the first is sent. The caller must make sure a checked item exists, as onOptionsItemSelected
     * does.
     */
    private void submitComplaint() {
        Map<String, String> map = new HashMap<>();
        map.put("content", adapter.getCheckedItems().get(0).getValue());
        map.put("huanxinAccount", targetAccount);
        ServiceFactory.create(MessageApi.class)
                .postComplaint(map)
                .compose(new DefaultTransformer<>(this))
                .compose(this.<BaseResponse>bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse>(this) {
                    @Override
                    public void onNext(BaseResponse data) {

                        // Three outcomes: a null response gets a retry toast, success shows the
                        // centred custom toast and closes the screen, and failure shows the same
                        // layout with the server message written into its text view.
                        if (data == null) {
                            ToastUtils.showShortStr(getString(R.string.connect_server_fail_retry));
                        } else if (data.getSuccess()) {
                            Toast toast = new Toast(context);
                            View view = LayoutInflater.from(context).inflate(R.layout.toast_accuse, null);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(view);
                            toast.show();

                            finish();
                        } else {
                            Toast toast = new Toast(context);
                            View view = LayoutInflater.from(context).inflate(R.layout.toast_accuse, null);
                            TextView tip = (TextView) view.findViewById(R.id.tv);
                            tip.setText(data.getMsg());
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(view);
                            toast.show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_right, menu);
        // The confirm item's title is set in code, overriding whatever title the menu resource
        // holds.
        menu.findItem(R.id.menu_right).setTitle("确定");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_right) {
            // A missing adapter, a null checked list or zero checked items all stop here with a
            // hint, returning false without showing the dialog.
            if (adapter == null || adapter.getCheckedItems() == null || adapter.getCheckedItems().size() == 0) {
                ToastUtils.showShortStr(getString(R.string.not_choose_reason));
                return false;
            }
            // This dialog is dismissed by onComplete in submitComplaint.
            showLoadingDialog(getString(R.string.committing));
            submitComplaint();
        }
        // A confirmed submit still falls through to the base handler.
        return super.onOptionsItemSelected(item);
    }

}
