/*
 * Reuses the chat InputLayout base with no added behavior. Its three constructors pass their
 * arguments straight to the matching base constructors, so the view can be built in code or
 * inflated from XML with attributes and a default style.
 */
package com.quanovan.mobile.qtstim.modules.chat.layout.input;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

public class QInputLayout extends InputLayout {

    public QInputLayout(Context context) {
        super(context);
    }

    public QInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QInputLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
