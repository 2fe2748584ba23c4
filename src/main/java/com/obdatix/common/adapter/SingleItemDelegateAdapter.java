/*
 * Adapter for the vlayout DelegateAdapter that shows a fixed number of rows, all built from one
 * wrapper layout and placed by the LayoutHelper passed in. Each bound row gets its own params
 * object built from the stored layout params. ItemViewHolder lets callers fill the wrapper's
 * container with any layout through addView and then look up child views by id.
 */
package com.obdatix.common.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.obdatix.common.R;
import com.obdatix.mobile.qtsui.image.component.QtsViewPager;

public class SingleItemDelegateAdapter extends DelegateAdapter.Adapter<SingleItemDelegateAdapter.ItemViewHolder> {
    public int itemCount = 0;
    public Context context;
    public LayoutHelper layoutHelper;
    public RecyclerView.LayoutParams layoutParams;
    /**
     * Starts at 1 and drops by one on every bind, so it reaches 0 after the first bind and goes
     * negative after further binds.
     */
    public int pendingCount = 1;
    public QtsViewPager viewPager;

    /**
     * Defaults the rows to full width and wrap-content height.
     */
    public SingleItemDelegateAdapter(Context context, LayoutHelper layoutHelper, int itemCount) {
        this(context, layoutHelper, itemCount, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public SingleItemDelegateAdapter(Context context, LayoutHelper layoutHelper, int itemCount, VirtualLayoutManager.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.itemCount = itemCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Without a context no view can be inflated, so a null holder is returned.
        if (context == null) {
            return null;
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_exchange_common_view, parent, false);
        return new ItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Builds a new params object from the stored one, so each row gets its own instance rather
        // than sharing one.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(layoutParams));
        pendingCount--;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    protected static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View contentView;
        private LinearLayout container;
        LinearLayout.LayoutParams containerParams;


        public ItemViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;
            container = (LinearLayout) contentView.findViewById(R.id.ll_container);
            containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        public <T extends View> T findViewById(@IdRes int id) {
            // Throws when the id is missing, so an un-added layout or a wrong id fails at once
            // instead of returning null.
            if (contentView.findViewById(id) == null) {
                throw new IllegalStateException("dev:找不着这个id，检查下有没有调用addView()，添加的对不对!!");
            } else {
                return contentView.findViewById(id);
            }
        }

        /**
         * Removes the previous child first, so the container always holds just the latest inflated
         * layout, stretched to fill it.
         */
        public void addView(Context context, int layoutId) {
            container.removeAllViews();
            View rootView = View.inflate(context, layoutId, null);
            container.addView(rootView, containerParams);
        }
    }


}
