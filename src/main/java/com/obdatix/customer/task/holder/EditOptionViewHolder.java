/*
 * Shows a free-text answer field and writes edits back into the bound option. One TextWatcher is
 * attached in the constructor and forwards each change to the current editListener. render
 * replaces that listener on each bind, so edits reach the option most recently rendered.
 */
package com.obdatix.customer.task.holder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.OptionBean;

public class EditOptionViewHolder extends OptionViewHolder{

	public static EditOptionViewHolder getInstance(ViewGroup parent){
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_edit,parent,false);
		return new EditOptionViewHolder(view);
	}

	private EditText editText ;

	private OnChangeListener editListener;
	public EditOptionViewHolder(View itemView) {
		super(itemView);
		editText = itemView.findViewById(R.id.edit);
		// The watcher is added once per holder; adding one per render would stack watchers on a
		// recycled field.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (editListener != null) {
					editListener.onChange(s.toString());
				}
			}
		});
	}

	@Override
	public void render(OptionBean option, int position) {
		// Detach the previous listener before loading this option's text, so setting the text
		// does not write into either option. Text that is already shown is left, so a rebind
		// does not move the cursor while the student types.
		setEditTextChangedListener(null);
		if (!TextUtils.equals(editText.getText(), option.getContent())) {
			editText.setText(option.getContent());
		}
		setEditTextChangedListener(new OnChangeListener() {
			@Override
			public void onChange(String text) {
				// Empty text marks the option as not shown and stores an empty string; any other
				// text marks it shown and stores it as the content.
				option.setShow(!TextUtils.isEmpty(text));
				if (!TextUtils.isEmpty(text)) {
					option.setContent(text);
				} else {
					option.setContent("");
				}
				// performClick fires the row's click listener, if one is set, so the list can
				// react to the new answer as it would to a tap.
				itemView.performClick();
			}
		});
	}

	/**
	 * Passing null stops forwarding until a new listener is set.
	 */
	public void setEditTextChangedListener(OnChangeListener listener) {
		this.editListener = listener;
	}

	interface OnChangeListener{
		void onChange(String text);
	}
}
