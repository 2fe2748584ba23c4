/*
 * Bottom sheet dialog for entering a location: an edit field prefilled by show(location), a button
 * that clears the field and a confirm button. Confirm dismisses the sheet and passes the entered
 * text to the registered listener. Every dismissal that goes through dismiss() first hides the
 * soft keyboard from the edit field.
 */
package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.obdatix.customer.jobs.R;

public class LocationBottomDialog extends BottomSheetDialog {

    private EditText inputEdit;
    private Button confirmButton;
    private ImageView closeButton;
    private OnLocationSelectedListener callback;

    public LocationBottomDialog(@NonNull Context context) {
        // Theme 0 lets BottomSheetDialog resolve its default theme.
        this(context, 0);
    }

    public LocationBottomDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initViews();
    }

    protected LocationBottomDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    /**
     * Replaces any earlier text before showing, so reopening does not keep the previous entry.
     */
    public void show(String location) {
        inputEdit.setText(location);
        show();
    }

    public void setDialogCallBack(OnLocationSelectedListener callback) {
        this.callback = callback;
    }

    private void initViews() {
        setContentView(R.layout.dialog_location);
        setCancelable(true);
        inputEdit = findViewById(R.id.edit);
        confirmButton = findViewById(R.id.button);
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(this::onClearClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Only empties the field; the dialog stays open.
     */
    final void onClearClick(View v) {
        inputEdit.setText("");
    }

    final void onConfirmClick(View v) {
        // The text is read after dismissal; the field keeps its content, so the callback still
        // gets what was entered.
        dismiss();
        if (callback != null) {
            callback.onClickCallBack(inputEdit.getText().toString());
        }
    }

    @Override
    public void dismiss() {
        hideKeyboard(inputEdit, getContext());
        super.dismiss();
    }

    private static void hideKeyboard(EditText view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public interface OnLocationSelectedListener {
        void onClickCallBack(String location);
    }
}
