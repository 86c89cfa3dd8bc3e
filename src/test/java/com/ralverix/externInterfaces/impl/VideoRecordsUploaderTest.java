/*
 * Uploads records to a local UploadServer and checks what it stored and which result codes the
 * callback reported. A VideoInfo record and a POGrade record go up one after the other, and the
 * stored JSON is read back field by field. With no server running, the same upload must report
 * failure with an error.
 */
package com.ralverix.externInterfaces.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.lorsavan.upload.UploadServer;
import com.norvedor.entity.POGrade;
import com.norvedor.entity.VideoInfo;
import com.ralverix.externInterfaces.remote.GradeRecordsUploader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordsUploaderTest {

    private final List<Integer> codes = new ArrayList<>();
    /**
     * Holds only the most recent callback error.
     */
    private Throwable error;

    private void upload(VideoRecordsUploader uploader) {
        uploader.upload((code, e, reply) -> {
            codes.add(code);
            error = e;
        });
    }

    @Test
    public void uploadsAVideoRecordAndAGradeThatTheServerHolds() throws Exception {
        VideoInfo video = new VideoInfo();
        video.setWebsiteName("youku");
        video.setVMOS(3.5);
        POGrade grade = new POGrade();
        grade.setGrade(4f);
        grade.setStartcreatetime_millions(1700000000000L);

        try (UploadServer server = new UploadServer(null)) {
            upload(new VideoRecordsUploader(Collections.singletonList(video)));
            // GradeRecordsUploader is passed where a VideoRecordsUploader is expected, so it is a
            // subclass and uses the same callback.
            upload(new GradeRecordsUploader(Collections.singletonList(grade)));

            // This is checked straight after the calls with no wait, so each upload is expected to
            // be stored by the time upload returns, and records keep upload order.
            assertEquals(2, server.getRecords().size());
            JsonObject storedVideo = server.getRecords().get(0).getAsJsonObject();
            assertEquals("youku", storedVideo.get("websiteName").getAsString());
            assertEquals(3.5, storedVideo.get("VMOS").getAsDouble(), 0);
            JsonObject storedGrade = server.getRecords().get(1).getAsJsonObject();
            assertEquals(4f, storedGrade.get("grade").getAsFloat(), 0);
            assertEquals(1700000000000L, storedGrade.get("startcreatetime_millions").getAsLong());
        }
        assertEquals(List.of(VideoRecordsUploader.SUCCESS, VideoRecordsUploader.SUCCESS), codes);
    }

    @Test
    public void failedUploadGivesTheFailureCode() {
        upload(new VideoRecordsUploader(Collections.singletonList(new VideoInfo())));

        assertEquals(List.of(VideoRecordsUploader.FAILURE), codes);
        assertNotNull(error);
    }
}
