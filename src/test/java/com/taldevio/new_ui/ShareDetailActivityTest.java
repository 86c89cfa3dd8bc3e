/*
 * Checks the share page through Robolectric. Opened with no video, it shows the latest stored
 * result. Opened with a video in its intent, it shows that video. Its share button starts a
 * chooser for the saved screenshot, and a chart image file is written that the test waits for.
 * Both tests set the static ResultDetailvMOS.sharedVideo before building the page, because that
 * static outlives a single test.
 */
package com.taldevio.new_ui;

import static com.taldevio.new_ui.PhoneNumberRegisterActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import com.norvedor.common.PathConfig;
import com.norvedor.entity.POVideo;
import com.norvedor.entity.db.DbHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDetailActivityTest {

    @Test
    public void showsTheLatestStoredResultAndSharesItsChartImage() throws Exception {
        // Two HLS records are stored, older first. The page must show the second one's values, so
        // it reads the latest record, not the first.
        DbHelper<POVideo> db = new DbHelper<POVideo>();
        POVideo older = new POVideo();
        older.setVMOS(1.5);
        older.setTestType("HLS");
        db.create(older);
        POVideo latest = new POVideo();
        latest.setVMOS(4.2);
        latest.setSQuality(4.5);
        latest.setTestType("HLS");
        latest.setWebsiteName("youtube");
        latest.setHeight(720);
        latest.setCountry("France");
        latest.setCity("Paris");
        db.create(latest);
        // Cleared so the page falls back to the stored records instead of a video left by another
        // test.
        ResultDetailvMOS.sharedVideo = null;

        ShareDetailActivity page = Robolectric.buildActivity(ShareDetailActivity.class).setup().get();
        assertEquals("4.2", text(page, R.id.vmos_value));
        assertEquals("4.5", text(page, R.id.s_quality_value));
        // The site line joins the site name with its first letter capitalised, the height with a P
        // appended, and the test type: 720 and HLS give this text.
        assertEquals("YouTube 720P HLS", text(page, R.id.site));
        // Country and city are each followed by a space, hence the trailing one.
        assertEquals("France Paris ", text(page, R.id.tv_share_location));
        assertEquals(Build.MODEL, text(page, R.id.tv_share_model));
        // A vMOS of 4.2 selects the five-star drawable.
        assertEquals(R.drawable.icon_vmos_5_star,
                shadowOf(((ImageView) page.findViewById(R.id.iv_default)).getDrawable()).getCreatedFromResId());

        page.findViewById(R.id.btn_share).performClick();
        // The send intent is wrapped in a chooser. The send intent inside carries a file URI of
        // the screenshot the page saved.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(page.screenshotPath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
        // The chart image appears some time after the click, so the test polls up to 100 times at
        // 50 ms, about 5 s, until the file is non-empty.
        File chart = new File(PathConfig.basePath + "taldevio/Screen_speed_chart_share.png");
        for (int i = 0; i < 100 && chart.length() == 0; i++) {
            Thread.sleep(50);
        }
        assertTrue(chart.length() > 0);
    }

    @Test
    public void showsTheVideoItIsOpenedWith() {
        ResultDetailvMOS.sharedVideo = new POVideo();
        ResultDetailvMOS.sharedVideo.setTestType("HLS");
        POVideo video = new POVideo();
        video.setTestType("HLS");
        video.setVMOS(3.1);
        // The static video is non-null but has no vMOS, so the 3.1 shown comes from the video in
        // the "detail" extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareDetailActivity.class).putExtra("detail", video);
        ShareDetailActivity page = Robolectric.buildActivity(ShareDetailActivity.class, open).setup().get();
        assertEquals("3.1", text(page, R.id.vmos_value));
    }
}
