// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The strip under the title: child 0 is the notice itself; the app may add its own views beside it. */
public class NoticeLayout extends RelativeLayout {
    private final TextView noticeText;
    private boolean alwaysShow;

    public NoticeLayout(Context context) {
        this(context, null);
    }

    public NoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RelativeLayout notice = new RelativeLayout(context);
        noticeText = new TextView(context);
        notice.addView(noticeText);
        addView(notice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void alwaysShow(boolean show) {
        alwaysShow = show;
        setVisibility(show ? VISIBLE : GONE);
    }

    public TextView getContent() {
        return noticeText;
    }
}
