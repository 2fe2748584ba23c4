package com.obdatix.common.commonadapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obdatix.common.commonadapter.a.LoadMoreListener;
import com.obdatix.common.commonadapter.b.LoadMoreViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The common adapters' base: a data list laid out after an optional header (one layout holding
 * the header views), with an optional empty view, footer and load-more row. Layout positions and
 * data positions differ by the header count.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ItemViewHolder<Object>> {

    private static final int DATA_TYPE = 0;
    private static final int HEADER_TYPE = 0x10000111;
    private static final int EMPTY_TYPE = 0x10000222;
    private static final int FOOTER_TYPE = 0x10000333;
    private static final int LOAD_MORE_TYPE = 0x10000444;
    private static final int UNKNOWN_TYPE = 0x10000555;

    private final Context context;
    private List<T> datas = new ArrayList<>();
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private View emptyLayout;
    private ItemViewHolder<?> headHolder;
    private ItemViewHolder<?> footHolder;
    private LoadMoreListener loadMoreListener;
    private final LoadMoreStatusBinder loadMoreView = new LoadMoreViewHolder();
    protected WeakReference<RecyclerView> weakRecyclerView;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header, int index) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(context);
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header, Math.max(0, Math.min(index, headerLayout.getChildCount())));
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return datas.size();
    }

    public T getItem(int dataPos) {
        return dataPos >= 0 && dataPos < datas.size() ? datas.get(dataPos) : null;
    }

    public int getDataPosByLayoutPos(int layoutPos) {
        int dataPos = layoutPos - getHeaderLayoutCount();
        return dataPos >= 0 && dataPos < datas.size() ? dataPos : -1;
    }

    public T getItemByLayoutPos(int layoutPos) {
        return getItem(getDataPosByLayoutPos(layoutPos));
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public View getHeaderLayout() {
        return headerLayout;
    }

    public View getFooterLayout() {
        return footerLayout;
    }

    public View getEmptyLayout() {
        return emptyLayout;
    }

    public ItemViewHolder<?> getHeadHolder() {
        return headHolder;
    }

    public void setHeadHolder(ItemViewHolder<?> headHolder) {
        this.headHolder = headHolder;
    }

    public ItemViewHolder<?> getFootHolder() {
        return footHolder;
    }

    public void setFootHolder(ItemViewHolder<?> footHolder) {
        this.footHolder = footHolder;
    }

    public boolean isLoadMoreEnable() {
        return loadMoreListener != null;
    }

    public LoadMoreStatusBinder getBaseLoadMoreView() {
        return loadMoreView;
    }

    /** Asks for the next page when the load-more row is bound. */
    public void autoLoadMore(int position) {
        if (isLoadMoreEnable() && position == getItemCount() - 1) {
            loadMoreListener.loadMore();
        }
    }

    public int headerType() {
        return HEADER_TYPE;
    }

    public int emptyType() {
        return EMPTY_TYPE;
    }

    public int footerType() {
        return FOOTER_TYPE;
    }

    public int loadMoreType() {
        return LOAD_MORE_TYPE;
    }

    public int unknownType() {
        return UNKNOWN_TYPE;
    }

    public View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemCount() {
        int body = datas.isEmpty() && emptyLayout != null ? 1 : datas.size();
        return getHeaderLayoutCount() + body + getFooterLayoutCount() + (isLoadMoreEnable() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return DATA_TYPE;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        weakRecyclerView = new WeakReference<>(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(ItemViewHolder<Object> holder) {
        super.onViewAttachedToWindow(holder);
        holder.attachWindow();
    }

    @Override
    public void onViewDetachedFromWindow(ItemViewHolder<Object> holder) {
        super.onViewDetachedFromWindow(holder);
        holder.detachWindow();
    }
}
