/*
 * ListView that shows a footer and asks a listener for more data when scrolling stops on the last
 * row. The list registers itself as its own scroll listener. onScroll records the row count, and
 * onScrollStateChanged checks for the bottom. The loading flag blocks further requests until the
 * caller calls loadComplete. setLoadAble(false) stops requests and turns the footer into an
 * end-of-list message. setLoadAble(true) brings back the progress bar and the saved text.
 */
package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    // Footer
    private View loadMoreView = null;
    // 加载状态，是否正在加载
    private boolean loading = false;
    // 是否能加载更多
    private boolean loadMoreEnabled = true;
    // listview全部数据的项数
    private int totalItemCount;
    /**
     * Receives the bottom-reached call. With no listener, the footer is still shown and loading
     * still becomes true.
     */
    private OnBottomReachedListener bottomListener;
    // Footer text as it was before the end-of-list text replaced it
    private CharSequence loadInfoText;

    private Context context;

    public LoadMoreListView(Context context) {
        super(context);
        this.context = context;
        setupListener();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupListener();
    }

    /**
     * Registering itself as the scroll listener is what drives the load-more check; a separate
     * setOnScrollListener call from outside would replace it.
     */
    private void setupListener() {
        setOnScrollListener(this);
        setFooterDividersEnabled(false);
    }

    /**
     * The footer is inflated once and reused, but every call adds it as a footer again.
     */
    public void initBottomView() {
        //load more底部布局
        if (loadMoreView == null) {
            loadMoreView = LayoutInflater.from(context).inflate(R.layout.view_load_more, null);
        }
        // 在this是ListView中设置底部布局，注意一定要放在setAdapter的前面
        this.addFooterView(loadMoreView);
    }

    /**
     * 设置滚动状态
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Positions count headers and the footer too, since totalItemCount comes from onScroll.
        // With 20 rows including the footer, stopping with position 19 visible triggers a load.
        int lastVisibleItem = view.getLastVisiblePosition();
        // 判断是否滚到到底部，并且是在SCROLL_STATE_IDLE状态下
        // 下面计算滑动到底部的方法使用了getLastVisiblePosition()与(totalItemCount - 1)
        if (!loading && loadMoreEnabled) {
            if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1) {
                // Set before the callback so a second idle event cannot fire another request; only
                // loadComplete clears it.
                loading = true;
                // 显示加载框
                if (loadMoreView != null) loadMoreView.setVisibility(VISIBLE);
                if (bottomListener != null) {
                    bottomListener.scrollBottomState();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Kept for onScrollStateChanged, which does not receive the count itself.
        this.totalItemCount = totalItemCount;
        //初始化完成后隐藏加载布局
        if (loadMoreView != null && visibleItemCount == totalItemCount)
            loadMoreView.setVisibility(GONE);

    }

    /**
     * 加载完成
     */
    public void loadComplete() {
        loading = false;
        // While loading is disabled, the footer is left visible so the end-of-list text stays on
        // screen.
        if (loadMoreView != null && loadMoreEnabled) {
            loadMoreView.setVisibility(GONE);
        }
    }

    public void setLoadAble(boolean able) {
        loadMoreEnabled = able;
        if (!able) {
            showEndText();
        } else if (loadMoreView != null && loadInfoText != null) {
            loadMoreView.findViewById(R.id.id_progressbar).setVisibility(VISIBLE);
            ((TextView) loadMoreView.findViewById(R.id.tv_load_info)).setText(loadInfoText);
        }
    }

    private void showEndText() {
        if (loadMoreView != null) {
            loadMoreView.findViewById(R.id.id_progressbar).setVisibility(GONE);
            TextView loadInfo = (TextView) loadMoreView.findViewById(R.id.tv_load_info);
            // Captures the original text only the first time, so repeated calls do not overwrite
            // it with the end text.
            if (loadInfoText == null) loadInfoText = loadInfo.getText();
            loadInfo.setText("----已经到底了----");
        }
    }

    public void setListViewCallBack(OnBottomReachedListener listener) {
        this.bottomListener = listener;
    }

    public interface OnBottomReachedListener {
        void scrollBottomState();
    }
}
