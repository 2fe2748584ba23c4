/*
 * Binds one gold coin record into a list row: the record's time, its remark as the title, and the
 * signed amount. Negative amounts keep their own minus sign and use one colour; zero and positive
 * amounts get a "+" prefix and another colour.
 */
package com.obdatix.point.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.point.R;
import com.obdatix.point.entity.GoldCoinsRecordRealEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoldCoinHistoryAdapter extends ItemViewHolder<GoldCoinsRecordRealEntity>{
    private GoldCoinsRecordRealEntity item;
    private int position;

    public GoldCoinHistoryAdapter(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.gold_coin_history_item);
    }

    @Override
    public void onBindViewHolder(@NotNull GoldCoinsRecordRealEntity entity, int position) {
        this.item = entity;
        this.position = position;
        // A null entity leaves the row's views as they were from any earlier binding.
        if (item != null) {
            TextViewUtils.setTextMiddleBold((TextView) getView(R.id.tvTitle));
            TextViewUtils.setTextMiddleBold((TextView) getView(R.id.tvMoney));
            setText(R.id.tvDate,entity.createTime);
            setText(R.id.tvTitle,entity.mark);
            // Zero takes the else branch, so an amount of 0 shows as "+0".
            if (entity.coinAmount <0){
                setTextColor(R.id.tvMoney, getContext().getResources().getColor(R.color.c_fa5555));
                setText(R.id.tvMoney, String.valueOf(entity.coinAmount));
            }else {
                setText(R.id.tvMoney, "+"+entity.coinAmount);
                setTextColor(R.id.tvMoney, getContext().getResources().getColor(R.color.c_111E38));
            }
        }
    }
}
