package com.obdatix.common.component.pinned;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The school list: a list view whose adapter marks the section rows (isItemViewTypePinned).
 * Section rows scroll with the list.
 */
public class PinnedSectionListView extends ListView {

    /** An adapter that says which view types are section rows. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /** The same adapter under the name the profile's school list uses. */
    public interface PinnedSectionAdapter extends PinnedSectionListAdapter {
    }

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
