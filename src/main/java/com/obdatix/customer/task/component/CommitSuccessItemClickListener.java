/*
 * Forwards each item click from the recommendation list to the owning CommitSuccessSheetDialog's
 * onRecommendItemClick, after first reporting the same click arguments to ViewEventTracker, so
 * tracking records it before the dialog reacts.
 */
package com.obdatix.customer.task.component;

import android.view.View;
import android.widget.AdapterView;

import com.quanovan.mobile.track.ViewEventTracker;

final class CommitSuccessItemClickListener implements AdapterView.OnItemClickListener {
    private final CommitSuccessSheetDialog dialog;

    CommitSuccessItemClickListener(CommitSuccessSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewEventTracker.onItemClick(this,parent, view, position, id);
        this.dialog.onRecommendItemClick(parent, view, position, id);

    }


}
