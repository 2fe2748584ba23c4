/*
 * Builds a title bar view whose look comes from values stored in SharedPreferences: background
 * color, back icon and title color, each falling back to a default when unset. The back button
 * finishes the hosting activity. A service entry opens ServiceWebActivity with a URL read from the
 * same preferences. init() runs from every constructor, so the bar is styled whether it is created
 * in code or from XML. Afterwards the setters only change the title, the back action and the
 * service entry's visibility.
 */
package com.drabevia.sdk.mdsdk.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.Constants;
import com.drabevia.sdk.mdsdk.R;
import com.drabevia.sdk.mdsdk.ServiceWebActivity;
import com.drabevia.sdk.mdsdk.download.PrefsHelper;

public class MdTitleBar extends RelativeLayout {
    View titleBarView;
    private LinearLayout serviceLayout;
    private ImageView backButton;
    private TextView titleText;
    private String url;

    public MdTitleBar(Context context) {
        super(context);
        init(context);
    }

    public MdTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MdTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // Inflates into this layout (attachToRoot true) and keeps the child with id view, which
        // all later lookups go through.
        titleBarView = LayoutInflater.from(context).inflate(R.layout.mdtec_data_title_bar, this, true).findViewById(R.id.view);
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        String bgColor = sharedPreferences.getString(Constants.TITLE_BAR_COLOR, "");
        if (!TextUtils.isEmpty(bgColor)) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for a stored value it cannot parse. An empty string selects
            // white.
            titleBarView.setBackgroundColor(Color.parseColor(bgColor));
        } else {
            titleBarView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        findViewById(R.id.view);
        backButton = titleBarView.findViewById(R.id.iv_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished. With any other context the tap does
                // nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        // 0 is the default for a missing key and is never a valid resource id, so it keeps the
        // layout's own icon.
        int backIcon = sharedPreferences.getInt(Constants.BACK_ICON, 0);
        if (backIcon != 0) {
            backButton.setImageResource(backIcon);
        }

        titleText = titleBarView.findViewById(R.id.tv_title);
        // Placeholder title until setTitleText() is called. The size stays fixed at 18sp.
        titleText.setText("标题");
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        String titleColor = sharedPreferences.getString(Constants.TITLE_TEXT_COLOR, "");
        if (!TextUtils.isEmpty(titleColor)) {
            titleText.setTextColor(Color.parseColor(titleColor));
        }
        serviceLayout = titleBarView.findViewById(R.id.ll_service);

        // the customer service entry is hidden for channel "70"
        if ("70".equals(PrefsHelper.getString(context, Constants.PREFS_NAME,
                Constants.CHANNEL_ID, ""))) {
            serviceLayout.setVisibility(View.GONE);
        }
        serviceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ServiceWebActivity.class);
                // The URL is read at tap time, not in init(), so a URL saved after the bar was
                // created is still used. When it is empty, a built-in default URL is used instead.
                String url = PrefsHelper.getString(context, Constants.PREFS_NAME,
                        "kfurl", "");
                if (TextUtils.isEmpty(url)) {
                    url = "https://temp-chat.mstatik.com/widget/standalone.html?eid=EID_PLACEHOLDER";
                }
                intent.putExtra("URL", url);
                intent.putExtra("isServicePage", true);
                intent.putExtra("TITLE", "客服反馈");
                context.startActivity(intent);
            }
        });
    }

    public void setTitleText(String titleText) {
        if (titleText != null && this.titleText != null) {
            this.titleText.setText(titleText);
        }
    }

    /**
     * Replaces the default finish() handler. A null listener is ignored, so the default cannot be
     * removed this way.
     */
    public void setBackPressListener(OnClickListener onClickListener) {
        if (onClickListener != null && this.backButton != null) {
            this.backButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Takes a View visibility constant, and it overrides the channel-based hiding done in init().
     */
    public void setKKZFeedbackVisible(int visible) {
        this.serviceLayout.setVisibility(visible);
    }

    public void setUrlActivity(String url) {
        this.url = url;
    }

    public String getTitleText() {
        return titleText != null ? titleText.getText().toString() : "";
    }
}
