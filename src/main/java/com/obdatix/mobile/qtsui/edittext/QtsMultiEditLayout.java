package com.obdatix.mobile.qtsui.edittext;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A titled block of several lines of text to edit: a title field over a content field.
 */
public class QtsMultiEditLayout extends LinearLayout {
    private final EditText title;
    private final EditText content;

    public QtsMultiEditLayout(Context context) {
        this(context, null);
    }

    public QtsMultiEditLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new EditText(context);
        title.setSingleLine(true);
        content = new EditText(context);
        content.setMinLines(4);
        content.setGravity(Gravity.TOP | Gravity.START);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getTitle() {
        return title;
    }

    public EditText getContent() {
        return content;
    }
}
