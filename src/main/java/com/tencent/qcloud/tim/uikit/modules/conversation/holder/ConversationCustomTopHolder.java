/*
 * Binds a list row that hosts one shared top view, taken from the conversation manager singleton.
 * Each bind empties the row's container, detaches the shared view from any parent that still holds
 * it, and adds it back at full width. A null message, root view, manager, container or shared view
 * ends the bind early.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * description：自定义置顶浮层
 */

public class ConversationCustomTopHolder extends ConversationBaseHolder {


    public ConversationCustomTopHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void layoutViews(ConversationInfo msg, int position) {
        if (msg == null) {
            return;
        }
        if (rootView == null) {
            return;
        }
        if (ConversationManagerKit.getInstance() == null) {
            return;
        }

        LinearLayout topItemLayout = (LinearLayout) rootView.findViewById(R.id.ll_top_item);

        if (topItemLayout == null) {
            return;
        }


        // Clearing first keeps at most one child in the container, even when the row is bound many
        // times.
        if (topItemLayout.getChildCount() > 0) {
            topItemLayout.removeAllViews();
        }
        View conversationTopView = ConversationManagerKit.getInstance().getConversationTopView();


        if (conversationTopView == null) {
            return;
        }


        // A view can have only one parent, and addView throws IllegalStateException otherwise.
        // Note that removeAllViews also drops every other child of that old parent.
        if (conversationTopView.getParent() != null) {
            ((ViewGroup) (conversationTopView.getParent())).removeAllViews();
        }

        // Width matches the container, and height wraps the shared view's content.
        topItemLayout.addView(conversationTopView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    }


}
