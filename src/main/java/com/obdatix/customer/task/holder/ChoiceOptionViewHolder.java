/*
 * Shows one answer choice as a radio button with its text; getInstance inflates the choice layout
 * under the parent and wraps it in a holder.
 */
package com.obdatix.customer.task.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.OptionBean;

public class ChoiceOptionViewHolder extends OptionViewHolder{

	public static ChoiceOptionViewHolder getInstance(ViewGroup parent){
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_condition,parent,false);
		return new ChoiceOptionViewHolder(view);
	}

	private RadioButton checkBox;
	private TextView content;
	public ChoiceOptionViewHolder(View itemView) {
		super(itemView);
		checkBox = itemView.findViewById(R.id.check_box);
		content = itemView.findViewById(R.id.content);
	}

	@Override
	public void render(OptionBean option, int position) {
		content.setText(option.getContent());
		// With clicks disabled the user cannot toggle the button directly; its checked state is
		// set again from option.isShow() on each render.
		checkBox.setClickable(false);
		checkBox.setChecked(option.isShow());
	}
}
