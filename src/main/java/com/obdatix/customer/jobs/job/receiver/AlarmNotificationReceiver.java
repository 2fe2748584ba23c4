/*
 * Turns an alarm broadcast that carries a work detail into a status-bar notification. Tapping the
 * notification sends a broadcast to JumpDetailReceiver with a route to the work detail page and
 * the job id. The job id, narrowed to int, serves as both the notification id and the
 * PendingIntent request code. After posting, the job's entry is removed from the qts_alarm shared
 * preferences.
 */
package com.obdatix.customer.jobs.job.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;

public class AlarmNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WorkDetailEntity workDetailEntity = (WorkDetailEntity) intent.getSerializableExtra("WORK_DETAIL");
        // A missing WORK_ID extra gives 0, which then becomes the notification id.
        int partJobId = (int) intent.getLongExtra("WORK_ID", 0);
        // Broadcasts without a WORK_DETAIL extra are ignored. Any exception while building or
        // posting the notification is caught and printed rather than thrown out of onReceive.
        if (workDetailEntity != null) {
            Log.i("AlarmNotification", "收到推送 " + workDetailEntity.toString());
            try {
                showNotification(context, workDetailEntity, partJobId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showNotification(Context context, WorkDetailEntity workDetailEntity, int partJobId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "4")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setSmallIcon(getNotificationIcon(context))
                .setContentTitle(context.getString(R.string.notify_title, context.getString(R.string.app_name)))
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentText(workDetailEntity.getTitle());

        Intent intent = new Intent(context, JumpDetailReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetUrl", "/jobs/workdetail");
        bundle.putLong("partJobId", partJobId);
        intent.putExtras(bundle);
        // Using the job id as request code gives each job its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras when one already exists for that id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, partJobId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager in = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with the same id replaces any notification already shown for this job.
        in.notify(partJobId, builder.build());
        context.getSharedPreferences("qts_alarm", Context.MODE_MULTI_PROCESS).edit().remove(String.valueOf(partJobId)).apply();
    }

    /**
     * From Lollipop on, the white notification drawable from the common module is used. Older
     * releases fall back to the app's launcher icon.
     */
    private int getNotificationIcon(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return com.obdatix.common.R.drawable.qts_notification_white_icon;
        } else {
            return context.getApplicationInfo().icon;
        }
    }


}
