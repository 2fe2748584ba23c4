/*
 * Binds one withdrawal amount option, shows the amount with a unit suffix, marks it selected (with
 * bold text) when its flag is set and shows a tag for new users. A tap on the option is passed to
 * the holder callback, but only when that callback implements WithdrawalsItemClickListener, along
 * with the entity and position saved at bind time.
 */
package com.obdatix.point.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.common.commonadapter.listener.HolderCallback;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.point.R;
import com.obdatix.point.entity.WithdrawalsItemEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WithdrawalsItemAdapter extends ItemViewHolder<WithdrawalsItemEntity> {
    private WithdrawalsItemEntity item;
    private int position;

    public WithdrawalsItemAdapter(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.withdrawals_layout_select_item);
    }

    @Override
    public void onBindViewHolder(@NotNull WithdrawalsItemEntity entity, int position) {
        // Kept so onViewClick can report the option this holder last bound, since the click
        // arrives later with only a view id.
        this.item = entity;
        this.position = position;
        if (item != null) {
            setOnClick(R.id.tvSelectItem);
            setText(R.id.tvSelectItem, entity.money + "元");
            TextView tvItemTitle = (TextView) getView(R.id.tvSelectItem);
            tvItemTitle.setSelected(entity.isSlected);
            // Bold text follows the same selected flag as the view's selected state.
            TextViewUtils.setTextMiddleBold(tvItemTitle, entity.isSlected);
            setVisible(R.id.ivNewFishTag, entity.newUser);
        }
    }

    @Override
    public void onViewClick(int viewId) {
        super.onViewClick(viewId);
        // Clicks on other views, or a callback of another type, are ignored after the base
        // handling runs.
        if (R.id.tvSelectItem == viewId && this.getHolderCallback() instanceof WithdrawalsItemClickListener) {
            ((WithdrawalsItemClickListener) this.getHolderCallback()).onItemClick(item, position);
        }
    }

    /**
     * Implemented by the holder callback that wants to hear which option was tapped and where it
     * sits in the list.
     */
    public interface WithdrawalsItemClickListener extends HolderCallback {
        void onItemClick(WithdrawalsItemEntity item, int position);
    }
}
