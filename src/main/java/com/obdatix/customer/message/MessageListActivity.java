/*
 * Shows push notifications as a pageable, pull-to-refresh list. initView wires the list, refresh
 * and load-more listeners and starts the first load; loadData checks the network and calls
 * requestMessages, whose observer fills the MessageAdapter, shows an empty view, or switches to an
 * error view with a retry button. messages and pageIndex are shared between the listeners and the
 * observer: refresh resets pageIndex to 1 and replaces the list, while load more increments it and
 * appends. Tapping a row routes by the message's open type.
 */
package com.obdatix.customer.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdatix.common.component.LoadMoreSwipeRefreshLayout;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.route.RouteRegistry;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.ResponseErrorHandler;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.message.service.MessageApi;
import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.base.BaseBackActivity;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends BaseBackActivity {

    private List<MessageBean> messages;
    private ListView listView;
    private LoadMoreSwipeRefreshLayout refreshLayout;
    private MessageAdapter adapter;
    /**
     * 1 means a fresh load that replaces the list; any higher value only tells onNext to append
     * and to toast instead of showing the empty view, because the request itself pages by the last
     * message's id, not by this number.
     */
    private int pageIndex = 1;
    /**
     * Set to 10 in initView; sent as the request size and compared with the result count to decide
     * whether load more stays enabled.
     */
    private int pageSize;
    private View defaultView;
    private TextView nullDataText, retryButton;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.base_swip_list_layout;
    }

    @Override
    public void initView() {
        this.context = this;
        setTitle("通知");
        retryButton = (TextView) findViewById(R.id.add_button);
        defaultView = findViewById(R.id.default_view);
        nullDataText = (TextView) findViewById(R.id.nulldata);
        pageSize = 10;
        listView = (ListView) findViewById(R.id.base_list);
        if (listView != null) {
            listView.setSelector(R.color.transparent);
            listView.setDivider(null);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewEventTracker.onItemClick(this, parent, view, position, id);
                // Positions count header views, so the header count is subtracted before indexing
                // messages; the bound check ignores taps past the loaded data.
                if (position - listView.getHeaderViewsCount() < messages.size()) {
                    MessageBean bean = messages.get(position - listView.getHeaderViewsCount());
                    int openType = bean.getOpenType();
                    // openType 1 opens targetUrl in the web page, openType 2 goes through the
                    // router, and any other open type does nothing on tap.
                    if (openType == 1) {
                        RouteRegistry.WebRoutes.routeToBaseWebActivity(MessageListActivity.this, bean.getTargetUrl());
                    } else if (openType == 2) {
                        if (TextUtils.isEmpty(bean.jumpKey)) {
                            if (!TextUtils.isEmpty(bean.getTargetUrl())) {
                                JumpUtil.jumpWithTargetUrl(MessageListActivity.this, bean.getTargetUrl(), bean.getParam());
                            }
                        } else {
                            // For this jump key a bundle with a fixed applySourceType and the
                            // message id as applyTypeId is passed along; every other jump key uses
                            // the plain jump.
                            if ("USER_PART_JOB_DETAIL_PAGE".equals(bean.jumpKey)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("applySourceType", "PUSH_PART_JOB_APPLY");
                                bundle.putString("applyTypeId", bean.getMessageId());
                                JumpUtil.jump(context, bean, null, -1, bundle);
                            } else {
                                JumpUtil.jump(MessageListActivity.this, bean);
                            }
                        }
                    }
                }
            }
        });

        refreshLayout = (LoadMoreSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to the first page so onNext replaces messages instead of
                // appending.
                pageIndex = 1;
                loadData();

            }
        });
        refreshLayout.setOnLoadListener(new LoadMoreSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Moving pageIndex past 1 makes requestMessages send the last loaded message's id
                // as queryId.
                pageIndex++;
                loadData();
            }
        });

        // Posted rather than called directly, so the spinner is switched on after the current
        // setup pass; the request below starts right away either way.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        loadData();
    }

    private void loadData() {
        // Offline, the request is skipped and the loading dialog opened by a retry is closed here,
        // since no observer callback will run.
        if (!NetworkUtil.isNetWork(getApplicationContext())) {
            dismissLoadingDialog();
            showError("您的网络不给力");
            return;
        }
        requestMessages();
    }

    @Override
    public void finish() {
        super.finish();
        // Broadcasts updatemessageui whenever the screen finishes, whichever way it was closed.
        BroadcastUtil.sendBroad(context, "updatemessageui", null);
    }

    /**
     * 统一下行为一致的页面名称
     *
     * @param pageName 页面名称
     * @return 修正后的页面名称
     */
    private String resolvePageName(String pageName) {
        // Maps each group of push key names onto one page name, e.g. "DEFAULTED" becomes
        // "SignDetail" and "TASK_APPLY_AUDIT_REJECT" becomes "easyTaskList"; a name in no group,
        // or null, comes back unchanged. The lists are rebuilt on every call.
        List<String> list_1 = new ArrayList<>();
        list_1.add("REFUSE_CANCEL");
        list_1.add("REFUSE_CONFIRM");
        list_1.add("AGREED_CANCEL");
        list_1.add("AGREED_CONFIRM");
        list_1.add("CANCEL_PASS_APPLY");
        list_1.add("ADMIT_SIGN_UP");
        list_1.add("NOT_ADMIT_SIGN_UP");
        list_1.add("DEFAULTED");
        list_1.add("CONFIRM_WORK");
        list_1.add("COMPANY_PAY");
        list_1.add("COMPANY_PAY_HAS_TICKET");

        List<String> list_2 = new ArrayList<>();
        list_2.add("USER_AUTHENTICATE_PASS");
        list_2.add("USER_AUTHENTICATE_UNPASS");

        List<String> list_3 = new ArrayList<>();
        list_3.add("PREATICE_BE_VIEW");
        list_3.add("PREATICE_CONPANY_APPLY_FAIL");
        list_3.add("PREATICE_AUTO_APPLY_FAIL");
        list_3.add("PREATICE_INTERVIEW");

        List<String> list_4 = new ArrayList<>();
        list_4.add("TASK_APPLY_AUDIT_PASS");
        list_4.add("TASK_APPLY_RESULT_SUBMIT_BEFORE_EXPIRED");
        list_4.add("TASK_APPLY_RESULT_SUBMIT_EXPIRED");
        list_4.add("TASK_APPLY_AUDIT_REJECT");

        // 报名详情
        if (list_1.contains(pageName)) {
            pageName = "SignDetail";
        } else if (list_2.contains(pageName)) {
            pageName = "UserAuth";
        } else if (list_3.contains(pageName)) {
            pageName = "PracticeDetail";
        } else if (list_4.contains(pageName)) {
            pageName = "easyTaskList";
        }
        return pageName;
    }

    /**
     * Switches to the default view with a retry button wired to RetryClickListener; the refresh
     * spinner is stopped first so it does not keep running behind the hidden layout.
     */
    private void showError(String text) {
        nullDataText.setText(text);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setText("重新加载");
        retryButton.setOnClickListener(new RetryClickListener(this));
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setVisibility(View.GONE);
        defaultView.setVisibility(View.VISIBLE);
    }

    /**
     * Package-private so RetryClickListener can call it; the loading dialog it opens is closed in
     * onComplete or in loadData's offline branch.
     */
    final void onRetryClick(View v) {
        showLoadingDialog("加载");
        loadData();
    }

    /**
     * Same default view as showError but with the retry button hidden; reached only when the first
     * page comes back empty.
     */
    private void showEmptyView() {
        nullDataText.setText("您还没有收到消息");
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setVisibility(View.GONE);
        defaultView.setVisibility(View.VISIBLE);
        retryButton.setText("重新刷新");
        retryButton.setVisibility(View.GONE);
    }

    private void showContentView() {
        refreshLayout.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.GONE);
    }

    // JSON转化成相应的List
    private <T> List<T> parseJsonList(String json, Class<T> clazz, String keyResult) {
        // A null or "" input returns null; a missing key returns an empty list; any exception
        // while parsing is logged and also yields an empty list.
        List<T> result = null;
        try {
            if (null != json && !json.equals("")) {
                result = new ArrayList<T>();
                JSONObject jsonObj = JSON.parseObject(json);
                if (jsonObj.containsKey(keyResult)) {
                    result = JSON.parseArray(jsonObj.getJSONArray(keyResult).toJSONString(), clazz);
                } else {
                    result = new ArrayList<T>();
                }
            }
        } catch (Exception e) {
            result = new ArrayList<T>();
            Log.d("fastjson解析错误", e.getMessage());
        }
        return result;
    }

    private void requestMessages() {
        String queryId = "";
        // Page 1 sends an empty queryId; later pages send the id of the last message loaded so
        // far, and pageIndex itself is never sent.
        if (pageIndex != 1 && messages != null && messages.size() > 0) {
            queryId = messages.get(messages.size() - 1).getMessageId();
        }

        Map<String, String> params = new HashMap<>();
        params.put("queryId", queryId);
        params.put("queryType", "2");
        params.put("pageSize", pageSize + "");

        // The response passes through DefaultTransformer and is tied to the activity lifecycle
        // with bindToLifecycle before the observer receives it.
        ServiceFactory.create(MessageApi.class).getPushMessageList(params)
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<MessageBean>>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<MessageBean>> response) {
                        List<MessageBean> list = response.getData();
                        // An empty page always disables load more; on page 1 it means there are no
                        // messages at all, on later pages only that the end was reached.
                        if (ListUtils.isEmpty(list)) {
                            refreshLayout.setPullLoadEnable(false);
                            if (pageIndex == 1) {
                                showEmptyView();
                            } else {
                                ToastUtils.showLongStr(getString(R.string.no_more_data));
                            }
                        } else {
                            //判断是否显示加载更多
                            if (list.size() >= pageSize) {
                                // A full page, e.g. 10 items with pageSize 10, keeps load more
                                // enabled; a short page such as 7 items disables it in the else
                                // branch.
                                refreshLayout.setPullLoadEnable(true);
                            } else {
                                refreshLayout.setPullLoadEnable(false);
                            }

                            // Page 1 adopts the returned list itself as messages; later pages
                            // append to it, and because the adapter holds the same list, setmList
                            // rebinds it.
                            if (pageIndex == 1) {
                                // 清空原有数据
                                messages = list;
                            } else {
                                messages.addAll(list);
                            }
                            showContentView();
                            // 显示adapter
                            if (adapter == null) {
                                // The adapter is created on the first non-empty result and reused
                                // afterwards.
                                adapter = new MessageAdapter(context, messages);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setmList(messages);
                            }

                            if (!ListUtils.isEmpty(messages)) {
                                // Once any message is shown, the stored message count is reset to
                                // 0 and UPDATE_MAINMESSAGE_COUNTS is broadcast.
                                SPUtil.setMessageCount(context, 0);
                                BroadcastUtil.sendBroad(context, "UPDATE_MAINMESSAGE_COUNTS", null);
                            }
                        }
                    }


                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                        // Runs when the stream completes normally, whether the page was full,
                        // short or empty, so the spinner started at setup or by a pull is always
                        // stopped.
                        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                    }

                    @Override
                    public void onBusinessError(BusinessException response) {
                        super.onBusinessError(response);
                        // The shared error handling runs first, then the screen switches to the
                        // retry view.
                        ResponseErrorHandler.defaultDealErrorResult(response, context);
                        showError("数据加载失败,请重试");
                    }


                });

    }
}
