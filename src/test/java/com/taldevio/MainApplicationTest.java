/*
 * Checks that Robolectric starts the manifest's MainApplication, which registers itself as the
 * instance, sets the package name and builds its site parser, and that start-up shows the key
 * message as a long toast.
 */
package com.taldevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startsFromManifestAndShowsTheRefusedKey() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.getInstance());
        assertEquals("mlab.android.speedvideo", MainApplication.packageName);
        assertNotNull(app.siteParser);
        // The text is compared character for character, so any change to the message fails this
        // test.
        assertEquals("请在 MainApplication.java文件输入正确的授权Key!", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
