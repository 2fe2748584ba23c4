/*
 * Base screen with a text title bar: a back text and a back button both report the click to the
 * tracker and then go back, and a right-hand text can carry its own action.
 */
package com.obdatix.lib.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obdatix.common.R;
import com.quanovan.mobile.track.ViewEventTracker;

/**
 * 基础返回类
 */

public abstract class BaseBackTextActivity extends BaseActivity {
    private TextView titleTextView;
    private TextView backTextView;
    private ImageButton backButton;
    private TextView rightTextView;
    private View divider;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        titleTextView = findViewById(R.id.title_name_txt);
        backTextView = findViewById(R.id.title_back_txt);
        // The layout must contain title_back_txt and title_back_btn, since their listeners are set
        // without a null check; the title, right text and divider are optional.
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                onBackPressed();
            }
        });

        backButton = findViewById(R.id.title_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                onBackPressed();
            }
        });
        rightTextView = findViewById(R.id.right_text);
        divider = findViewById(R.id.toolbarDivider);
    }

    public void setTitle(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void setRightText(String text, View.OnClickListener listener) {
        if (rightTextView != null) {
            rightTextView.setText(text);
            // A later call replaces both the text and the listener; a null listener leaves the
            // text with no click action.
            rightTextView.setOnClickListener(listener);
        }
    }

    protected void setDividerVisible(boolean visible) {
        if (divider != null) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
