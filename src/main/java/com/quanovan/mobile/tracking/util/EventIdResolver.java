package com.quanovan.mobile.tracking.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Names a view for click tracking: the page's class and the view's path in its window (the id's
 * entry name where it has one, else its class and index), digested to a short id. remarkJson is
 * the remark of the page shown now, sent with its clicks.
 */
public final class EventIdResolver {
    private static final String TAG = "EventIdResolver";

    public static String remarkJson = "";

    private EventIdResolver() {
    }

    public static String getEventId(View view) {
        StringBuilder path = new StringBuilder();
        View current = view;
        while (current != null) {
            path.insert(0, "/" + segment(current));
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        Activity activity = activityOf(view.getContext());
        String page = activity == null ? "" : activity.getClass().getName();
        return MessageDigestUtil.Encrypt(page + path, MessageDigestUtil.SHA1);
    }

    /** Logs the event ids of the clickable views under root. */
    public static void trackView(View root) {
        if (root == null) {
            return;
        }
        if (root.isClickable()) {
            Log.d(TAG, "track view " + segment(root) + " eventId = " + getEventId(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                trackView(group.getChildAt(i));
            }
        }
    }

    private static String segment(View view) {
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException ignored) {
                // a generated id names no resource
            }
        }
        int index = 0;
        if (view.getParent() instanceof ViewGroup) {
            index = ((ViewGroup) view.getParent()).indexOfChild(view);
        }
        return view.getClass().getSimpleName() + "[" + index + "]";
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
