/*
 * Checks the result detail screen against a POVideo that is stored and then read back from the
 * database before being passed as the "detail" extra. Each score, timing, speed and location field
 * is matched against its text view. The test then checks that share stores the result and starts
 * the share screen, and that back closes the page.
 */
package com.taldevio.new_ui;

import static com.taldevio.new_ui.PhoneNumberRegisterActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.norvedor.entity.POVideo;
import com.norvedor.entity.db.DbHelper;
import com.taldevio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultDetailvMOSTest {

    @Test
    public void showsAStoredResultGivenAsTheDetailExtra() {
        // Each field gets a distinct value, so a view showing the wrong field fails its check.
        POVideo video = new POVideo();
        video.setVMOS(3.8);
        video.setSQuality(4.1);
        video.setSLoading(3.5);
        video.setSStalling(4.9);
        video.setTestType("HLS");
        video.setWebsiteName("youku");
        video.setInitialBufferingDurationUserPercept(1250);
        video.setStallingRatio(0.02);
        video.setCount_buffer_times(2);
        video.setTotal_buffer_time(800);
        // A negative total play time is expected to be shown as 0.
        video.setTotal_play_time(-1);
        video.setPeekDlSpeed(5120.5);
        video.setDlSpeedForPlayUserPercept(2048.0);
        video.setlatitude(48.85);
        video.setlongtitude(2.35);
        video.setLocation("Paris");
        DbHelper<POVideo> db = new DbHelper<POVideo>();
        db.create(video);

        // The row read back from the database is passed instead of the object built above, so the
        // check covers values after a storage round trip.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultDetailvMOS.class)
                .putExtra("detail", db.queryForAll(POVideo.class).get(0));
        ResultDetailvMOS page = Robolectric.buildActivity(ResultDetailvMOS.class, intent).setup().get();
        assertEquals("3.8", text(page, R.id.text_score));
        assertEquals("4.1", text(page, R.id.txt_video_score));
        assertEquals("3.5", text(page, R.id.txt_loading_score));
        assertEquals("4.9", text(page, R.id.txt_stalling_score));
        // The site text is the site name with its first letter capitalised, followed by the test
        // type and a trailing space.
        assertEquals("Youku HLS ", text(page, R.id.site));
        assertEquals("1250", text(page, R.id.txt_initial_buffering_duration));
        assertEquals("0.02", text(page, R.id.txt_stall_ratio));
        assertEquals("2", text(page, R.id.count_buffer_times));
        assertEquals("800", text(page, R.id.total_buffer_time));
        assertEquals("0", text(page, R.id.total_length_time));
        assertEquals("5120.5", text(page, R.id.peek_dl_speed));
        assertEquals("2048.0", text(page, R.id.avg_dl_speed_for_play_peridos));
        // Latitude and longitude are joined with a slash.
        assertEquals("48.85/2.35", text(page, R.id.txt_latitude_longtitude));
        assertEquals("Paris", text(page, R.id.txt_location));
        assertEquals(View.GONE, page.findViewById(R.id.isp_layout_diystream).getVisibility());

        // Share puts the shown POVideo in the static sharedVideo field and starts the share
        // screen, which the test names by class-name string.
        page.findViewById(R.id.ibt_share).performClick();
        assertEquals(3.8, ResultDetailvMOS.sharedVideo.getVMOS(), 0);
        assertEquals("com.taldevio.new_ui.ShareDetailActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.ibt_back).performClick();
        assertTrue(page.isFinishing());
    }
}
