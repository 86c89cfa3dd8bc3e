/*
 * Posts an "update available" notification and builds the intent it launches. With
 * skipStoreChooser off, the intent opens the store chooser activity; otherwise it views a fixed
 * download link. It also records the day of the last notice in private shared preferences, so
 * callers can ask isNotifiedToday before posting again. Dates are stored as yyyy-MM-dd strings, so
 * the check compares calendar days in the device's default time zone. A static list of APK links
 * is filled when the class loads.
 */
package com.taldevio.ui.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.taldevio.AppConfig;
import com.taldevio.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpdateNotifier {
    private static UpdateNotifier instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static UpdateNotifier getInstance() {
        if (instance == null) {
            instance = new UpdateNotifier();
        }
        return instance;
    }

    public void showNotification(Context context) {
        Intent intent = buildStoreIntent(context);
        // Request code 0 with FLAG_ONE_SHOT means the pending intent can be sent once;
        // FLAG_IMMUTABLE stops the receiver from altering the wrapped intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(context.getString(R.string.new_version_available_title));
        builder.setContentText(context.getString(R.string.new_version_available_text));
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentIntent(pendingIntent);
        // The launcher icon's resource id doubles as the notification id, so posting again
        // replaces the earlier notification instead of adding a second one.
        notificationManager.notify(R.drawable.ic_launcher, builder.getNotification());
    }

    public static Intent buildStoreIntent(Context context) {
        Intent intent;
        // When skipStoreChooser is true, each of the three remaining branches builds the same
        // ACTION_VIEW intent for the same link, so directDownload and forceDirectDownload do not
        // change the result.
        if (!AppConfig.skipStoreChooser) {
            intent = new Intent(context,  AppStoreChooserActivity.class);
        } else if (AppConfig.skipStoreChooser && AppConfig.directDownload && !AppConfig.forceDirectDownload) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://downloads.example:9090/remoteqoe/reveal_server/shorten_url/link.php"));
        } else if (AppConfig.skipStoreChooser && AppConfig.forceDirectDownload ) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://downloads.example:9090/remoteqoe/reveal_server/shorten_url/link.php"));
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://downloads.example:9090/remoteqoe/reveal_server/shorten_url/link.php"));
        }
        // resolveActivity returns null when no installed activity can handle the intent. The toast
        // is only a warning: the intent is still returned, and the caller must cope with one that
        // cannot be started.
        if(intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "天啊，您没安装应用市场，连浏览器也没有，您买个手机干啥？", Toast.LENGTH_SHORT).show();
        }
        return intent;
    }

    private static final String TAG = UpdateNotifier.class.getName();
    /**
     * 获取上次提示日期
     *
     * @param context
     * @return
     */
    public String getLastNotifyTime(Context context) {
        // The preferences file is named after this class. A missing "LastNotifyTime" key reads as
        // "", which never equals a formatted date.
        SharedPreferences sp = context.getSharedPreferences(
                UpdateNotifier.class.getName(), Context.MODE_PRIVATE);
        return sp.getString("LastNotifyTime", "");
    }

    /**
     * A day-level pattern: every save made on the same day formats to the same string, which is
     * what makes isNotifiedToday a same-day test.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    /**
     * 保存上次提示日期
     *
     * @param context
     */
    public void saveLastNotifyTime(Context context) {

        SharedPreferences sp = context.getSharedPreferences(
                UpdateNotifier.class.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("LastNotifyTime", dateFormat.format(new Date()));
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        spe.commit();
    }

    /**
     * 今天是否已经提示过
     *
     * @param context
     * @return
     */
    public boolean isNotifiedToday(Context context) {
        // Returns true only when today's formatted date equals the stored string, so it is false
        // before any save and again from the next day on.
        if (dateFormat.format(new Date()).equals(getLastNotifyTime(context))) {
            Log.i(TAG, "debug: 今天已经提示过了，不再进行提示");
            return true;
        } else {
            Log.i(TAG, "debug: 今天已经提示过了，不再进行提示");
            return false;
        }
    }

    /**
     * A public, mutable static list that receives four APK links once, in the static initializer
     * below.
     */
    public static List<String> urls = new ArrayList<String>();
    static {
        urls.add("http://downloads.example:9090/cloud/static/version/Speedtest/20140605145920/Speedtest.net.apk");
        urls.add("http://downloads.example:9090/cloud/static/version/NetExplorer/20140429151537/mlab.android.com.reveal.apk");
        urls.add("http://downloads.example:9090/cloud/static/version/NorveDor/20140429151831/OPlayer.apk");
        urls.add("http://downloads.example:9090/cloud/static/version/webQOEForPS/20140429151954/ExplorerQOE.apk");
    }

    static int retryLimit = 277;
}
