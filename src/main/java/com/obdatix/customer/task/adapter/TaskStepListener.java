/*
 * Callbacks from TaskStepAdapter for a long-pressed step title and a tapped step image.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

public interface TaskStepListener {
    void onLongClickCopyStepTitle(View view, String textContent);
    void showTaskImageCallback(int position,String url);
}
