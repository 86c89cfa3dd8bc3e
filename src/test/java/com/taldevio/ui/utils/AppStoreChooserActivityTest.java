/*
 * Checks the store chooser. It lists three stores in a dialog, opens the store the user picks with
 * a view intent aimed at that store's package, and then finishes. A second test checks that the
 * update notification's intent leads to this activity.
 */
package com.taldevio.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStoreChooserActivityTest {

    @Test
    public void listsTheStoresAndOpensTheChosenOne() {
        AppStoreChooserActivity chooser = Robolectric.buildActivity(AppStoreChooserActivity.class).setup().get();
        // A resolve info is added for the exact intent the chooser is expected to start for the
        // second store: view action, the details URI and that store's package.
        ResolveInfo baiduStore = new ResolveInfo();
        baiduStore.activityInfo = new ActivityInfo();
        baiduStore.activityInfo.packageName = "com.baidu.appsearch";
        shadowOf(chooser.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=mlab.android.speedvideo")).setPackage("com.baidu.appsearch"), baiduStore);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView stores = dialog.getListView();
        assertEquals(3, stores.getCount());
        assertEquals("Google Play", stores.getItemAtPosition(0));
        assertEquals("Baidu app store", stores.getItemAtPosition(1));
        assertEquals("China Mobile MM store", stores.getItemAtPosition(2));

        // Clicking row 1 must start a view intent for that row's store and finish the chooser.
        shadowOf(dialog).clickOnItem(1);
        Intent opened = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=mlab.android.speedvideo", opened.getDataString());
        assertEquals("com.baidu.appsearch", opened.getPackage());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void theUpdateNotificationOpensTheStoreChooser() {
        Application app = RuntimeEnvironment.getApplication();
        UpdateNotifier.getInstance().showNotification(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is the update one. Its content intent must name the
        // chooser class.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New version available", shadowOf(notification).getContentTitle());
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppStoreChooserActivity.class.getName(), target.getComponent().getClassName());
        // A non-null resolveActivity shows the activity is declared for that intent, so a tap on
        // the notification can start it.
        assertTrue(app.getPackageManager().resolveActivity(target, 0) != null);
    }
}
