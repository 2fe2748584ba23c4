package com.obdatix.disciplehttp.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast whose text may be set on a custom view too: the text goes to the view's first TextView.
 */
public class ToastCompat extends Toast {

    public ToastCompat(Context context) {
        super(context);
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        ToastCompat toast = new ToastCompat(context);
        TextView view = new TextView(context);
        view.setText(text);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }

    @Override
    public void setText(CharSequence s) {
        TextView textView = findText(getView());
        if (textView != null) {
            textView.setText(s);
        } else {
            super.setText(s);
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
