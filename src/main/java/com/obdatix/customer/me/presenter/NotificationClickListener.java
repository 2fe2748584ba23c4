/*
 * Dialog button handler that records the click with ViewEventTracker and then passes the file,
 * notification, dialog and button index on to SettingPresenter.onDownloadFailedConfirm.
 */
package com.obdatix.customer.me.presenter;

import android.content.DialogInterface;

import com.obdatix.common.util.entity.QtsNotification;
import com.quanovan.mobile.track.ViewEventTracker;

import java.io.File;

final class NotificationClickListener implements DialogInterface.OnClickListener {
    private final File file;
    private final QtsNotification notification;

    NotificationClickListener(File file, QtsNotification notification) {
        this.file = file;
        this.notification = notification;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The click is tracked before the confirm handler runs.
        ViewEventTracker.onClick(this, dialogInterface, i);
        SettingPresenter.onDownloadFailedConfirm(file, notification, dialogInterface, i);
    }
}
