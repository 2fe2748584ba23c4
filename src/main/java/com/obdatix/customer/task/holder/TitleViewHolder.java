/*
 * Shows the heading row of an answer list, taking its text from the option's content. getInstance
 * inflates the title layout under the given parent without attaching it.
 */
package com.obdatix.customer.task.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.OptionBean;

public class TitleViewHolder extends OptionViewHolder{

	public static TitleViewHolder getInstance(ViewGroup parent){
		// Passing false leaves attaching to the RecyclerView, which adds the view itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_title,parent,false);
		return new TitleViewHolder(view);
	}

	private TextView titleText;
	public TitleViewHolder(View itemView) {
		super(itemView);
		titleText = itemView.findViewById(R.id.title);
	}

	@Override
	public void render(OptionBean option, int position) {
		titleText.setText(option.getContent());
	}
}
