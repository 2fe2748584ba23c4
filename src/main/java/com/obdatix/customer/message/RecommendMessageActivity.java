package com.obdatix.customer.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.route.RouteRegistry;
import com.obdatix.customer.message.adapter.RecommendAdapter;
import com.obdatix.customer.message.contract.RecommendContract;
import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.customer.message.presenter.RecommendPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import java.util.ArrayList;
import java.util.List;

/** The editor's recommendations (小编推): cards with title, time, summary and cover; a tap follows the card's jump. */
@Route(path = RouteRegistry.MessageRoutes.recommend)
public class RecommendMessageActivity extends AbsBackActivity<RecommendContract.Presenter> implements RecommendContract.View2 {
    private static final int PAGE_SIZE = 20;
    private final List<MessageBean> messages = new ArrayList<>();
    private RecommendAdapter adapter;
    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_list;
    }

    @Override
    protected void initView() {
        new RecommendPresenter(this);
        setTitle("小编推");
        emptyView = findViewById(R.id.tv_message_empty);
        RecyclerView list = findViewById(R.id.rv_message);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecommendAdapter(messages);
        list.setAdapter(adapter);
        presenter.getMessages("", PAGE_SIZE);
    }

    @Override
    public void setMessages(List<MessageBean> list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        adapter.notifyDataSetChanged();
        emptyView.setText("暂无消息");
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorFrag(int type) {
        emptyView.setText(type == 2 ? "网络不给力，请检查网络" : "加载失败，请稍后重试");
        emptyView.setVisibility(View.VISIBLE);
    }
}
