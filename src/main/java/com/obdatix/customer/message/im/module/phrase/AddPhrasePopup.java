/*
 * Shows a full-screen, focusable popup with one text field for adding or editing a single phrase.
 * It keeps a live character count against MAX_LENGTH and enables the confirm button only while the
 * text is non-empty. The constructor inflates the layout, wires the listeners and resets the
 * content. Callers attach a PhraseSaveListener and, for an update, call setContent with the text
 * and its list index before showing. On confirm the text is checked and routed to onAddClick or
 * onUpdateClick by mode. Showing opens the soft keyboard once the main thread goes idle, and
 * dismissing hides it again.
 */
package com.obdatix.customer.message.im.module.phrase;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.message.R;
import com.quanovan.mobile.track.ViewEventTracker;

public class AddPhrasePopup extends PopupWindow {
    /**
     * Mode values passed to the constructor; they select which PhraseSaveListener callback the
     * confirm button calls.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_UPDATE = 2;

    /**
     * The count turns red above this limit, and the confirm handler rejects longer text with a
     * toast.
     */
    public static int MAX_LENGTH = 200;

    private EditText editText;
    private TextView countTips;
    private Button positiveButton;
    private ImageView closeButton;
    private View contentView;

    private PhraseSaveListener saveListener;

    /**
     * Chooses how dismiss hides the keyboard: through the content view's window token when true,
     * otherwise by toggling the input method.
     */
    private boolean useWindowToken;
    private int mode;
    private Context context;
    /**
     * The list position of the phrase being edited, set by setContent; -1 means no target, which
     * blocks an update.
     */
    private int phraseIndex;

    /**
     * Defaults to hiding the keyboard through the window token on dismiss.
     */
    public AddPhrasePopup(Context context, int mode) {
        this(context, mode, true);
    }

    public AddPhrasePopup(Context context, int mode, boolean useWidowToken) {
        this.useWindowToken = useWidowToken;
        this.context = context;
        this.mode = mode;
        contentView = LayoutInflater.from(context).inflate(R.layout.window_add_phrase, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // initViews must run after contentView is assigned, and setContent must follow it because
        // it uses editText, countTips and positiveButton; this leaves the field empty, the count
        // at 0 and the button disabled.
        initViews(context);
        setContent("", -1);

    }

    public void setSaveListener(PhraseSaveListener saveListener) {
        this.saveListener = saveListener;
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The idle handler runs once, after the queue drains and the popup window is attached,
        // because it returns false; only then can showSoftInput reach the field.
        super.showAtLocation(parent, gravity, x, y);
        // Open the keyboard once the popup has been laid out
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (editText != null) {
                    InputMethodManager manager = (InputMethodManager) editText.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.showSoftInput(editText, 0);
                }
                return false;
            }
        });
    }

    private void initViews(final Context context) {
        closeButton = contentView.findViewById(R.id.close);
        editText = contentView.findViewById(R.id.edit);
        countTips = contentView.findViewById(R.id.count_tips);
        positiveButton = contentView.findViewById(R.id.positive);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText calls in setContent, so the count and
                // the button state always follow the field.
                updateCountTips(s.length());
                setButtonEnabled(!TextUtils.isEmpty(s));
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                dismiss();
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                // With no listener set, confirm does nothing, not even the validation toasts.
                if (saveListener != null) {
                    // The checks run in order: empty, then longer than MAX_LENGTH, then dispatch
                    // by mode. A mode other than TYPE_ADD or TYPE_UPDATE does nothing, and this
                    // handler never dismisses the popup.
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        ToastUtils.showShortStr("常用语不能为空");
                    } else if (editText.getText().toString().length() > MAX_LENGTH) {
                        ToastUtils.showShortStr("常用语不能超过200字");
                    } else {
                        if (mode == TYPE_ADD) {
                            saveListener.onAddClick(editText.getText().toString());
                        } else if (mode == TYPE_UPDATE) {
                            // An update needs an index from setContent; without one (-1) only a
                            // failure toast is shown.
                            if (phraseIndex != -1) {
                                saveListener.onUpdateClick(editText.getText().toString(), phraseIndex);
                            } else {
                                ToastUtils.showShortStr("常用语更新失败");
                            }
                        }
                    }

                }
            }
        });
    }

    @Override
    public void dismiss() {
        // The token is read before super.dismiss because the content view is detached afterwards
        // and would no longer report its window's token.
        IBinder windowToken = getContentView().getWindowToken();
        super.dismiss();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            if (useWindowToken) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                // toggleSoftInput flips the keyboard's current state rather than forcing it
                // hidden.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void setButtonEnabled(boolean status) {
        // Both flags are set so the button neither looks active nor reacts while the field is
        // empty.
        positiveButton.setClickable(status);
        positiveButton.setEnabled(status);
    }

    /**
     * For example, setContent("hello", 3) fills the field, shows "5/200", enables the button and
     * stores index 3. An empty or null content clears the field, shows "0/200" and disables the
     * button.
     */
    public void setContent(String content, int index) {
        phraseIndex = index;
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
            updateCountTips(content.length());
            setButtonEnabled(true);
        } else {
            editText.setText("");
            updateCountTips(0);
            setButtonEnabled(false);
        }

    }


    /**
     * For example, 205 gives "205/200" with only "205" coloured red, while 12 gives plain
     * "12/200".
     */
    private void updateCountTips(int count) {
        if (count > MAX_LENGTH) {

            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString countLengthString = new SpannableString(count + "");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(contentView.getContext(), R.color.red));
            countLengthString.setSpan(foregroundColorSpan, 0, countLengthString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(countLengthString).append("/" + MAX_LENGTH);

            countTips.setText(builder);
        } else {
            countTips.setText(count + "/" + MAX_LENGTH);
        }
    }

    /**
     * Implemented by the screen that owns the popup; onUpdateClick receives the index given to
     * setContent.
     */
    public interface PhraseSaveListener {
        void onAddClick(String content);

        void onUpdateClick(String content, int position);
    }
}
