/*
 * Shows, updates and removes one ongoing progress notification identified by id. Either begin
 * overload must run first: it creates the builder and looks up the NotificationManager, which
 * downloading and end use without checks, so calling them earlier throws. On Android 8.0 and later
 * both overloads register channel "1" with low importance and no sound before building.
 */
package com.obdatix.common.util.entity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obdatix.common.R;

public class QtsNotification {
    private NotificationCompat.Builder mBuilder;
    private Context mContext;
    private int id;
    private String name;
    private  NotificationManager   notificationManager;
    public QtsNotification(Context mContext, int id, String name) {
        super();
        this.mContext = mContext;
        this.id = id;
        this.name = name;

    }



    public void begin() {
        try {
            final long when = System.currentTimeMillis();
            String channelId = "1";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager =
                        (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "下载通知", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(null,null);
                // Lowered before registration, so the channel is created with low importance
                // rather than the high value given to the constructor.
                notificationChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel);
                mBuilder = new NotificationCompat.Builder(mContext, channelId);
              }else {
                mBuilder =  new NotificationCompat.Builder(mContext);
            }
            // The title is fixed and the text names this app's app_name string; setOngoing keeps
            // the user from swiping the notification away.
            mBuilder.setSmallIcon(getNotificationSmallIcon(mContext))
                    .setContentTitle("有新下载任务")
                    .setContentText("正在下载" + mContext.getString(R.string.app_name))
                    .setOngoing(true)
                    .setWhen(when);
            // Later notify calls with the same id, such as each progress update, update the
            // notification silently instead of alerting again.
            mBuilder.setOnlyAlertOnce(true);
          notificationManager =
                     (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(id, mBuilder.build());


        } catch (Exception e) {
            // Failures are only printed; the notification may then not be shown.
            e.printStackTrace();
        }
    }


    /**
     * Same as begin() but with a caller-supplied title and text; here the manager is fetched once,
     * before the version check.
     */
    public void begin(String title, String des) {
        try {
          notificationManager =
                     (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            final long when = System.currentTimeMillis();
            String channelId = "1";
            //只在Android O之上需要渠道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "下载通知", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(null,null);
                notificationChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel);
                mBuilder = new NotificationCompat.Builder(mContext, channelId);

            } else {
                mBuilder = new NotificationCompat.Builder(mContext);

            }
            mBuilder.setSmallIcon(getNotificationSmallIcon(mContext))
                    .setContentTitle(title)
                    .setContentText(des)
                    .setOngoing(true)
                    .setWhen(when);
            mBuilder.setOnlyAlertOnce(true);
          notificationManager.notify(id, mBuilder.build());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a determinate bar out of 100 and shows the value as text, so 40 gives "40%"; values
     * are not clamped.
     */
    public void downloading(int progress) {
        mBuilder.setContentInfo(String.valueOf(progress) + "%")
                .setProgress(100, progress, false);
        notificationManager.notify(id, mBuilder.build());
    }

    public void end() {
        // Removes the notification with this id; calling begin again shows a fresh one.
        notificationManager.cancel(id);

    }


    private int getNotificationSmallIcon(Context context) {
        // Android 5.0 and later use the dedicated white icon resource; older versions use the
        // application's icon.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.qts_notification_white_icon : context.getApplicationInfo().icon;
    }
}
