/*
 * Base holder for rows of an answer list; each subclass fills its own views from an OptionBean in
 * render.
 */
package com.obdatix.customer.task.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdatix.customer.task.entity.OptionBean;

public abstract class OptionViewHolder extends RecyclerView.ViewHolder{

	public OptionViewHolder(View itemView) {
		super(itemView);
	}

	public abstract void render(OptionBean option, int position);
}
