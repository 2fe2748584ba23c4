package com.obdatix.customer.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.route.RouteRegistry;
import com.obdatix.customer.message.adapter.SystemMessageAdapter;
import com.obdatix.customer.message.contract.MessageContract;
import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.customer.message.presenter.MessagePresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Job notices (extra "type" 0) or platform notices (any other type): title, time, summary and a red dot
 * while unread; a tap marks the notice read.
 */
@Route(path = RouteRegistry.MessageRoutes.systemMessage)
public class SystemMessageActivity extends AbsBackActivity<MessageContract.Presenter> implements MessageContract.View2 {
    private static final int PAGE_SIZE = 20;
    private final List<MessageBean> messages = new ArrayList<>();
    private SystemMessageAdapter adapter;
    private TextView emptyView;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_list;
    }

    @Override
    protected void initView() {
        new MessagePresenter(this);
        type = getIntent().getIntExtra("type", 0);
        setTitle(type == 0 ? "求职消息" : "平台消息");
        emptyView = findViewById(R.id.tv_message_empty);
        RecyclerView list = findViewById(R.id.rv_message);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SystemMessageAdapter(messages);
        adapter.setItemClickListener(new SystemMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, MessageBean bean) {
                if (!bean.isReaded()) {
                    presenter.clickItem(false, bean.getMessageId(), type, pos);
                }
            }
        });
        list.setAdapter(adapter);
        presenter.getMessage(type, null, PAGE_SIZE);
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

    @Override
    public void clearRedPoint(int pos, boolean isAllRead) {
        for (int i = 0; i < messages.size(); i++) {
            if (isAllRead || i == pos) {
                messages.get(i).setReaded(true);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
