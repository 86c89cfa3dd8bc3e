/*
 * Tests the privacy agreement screen. The agreement is needed until accepted, and the screen loads
 * the bundled privacy page into its WebView. Agreeing records consent and closes the screen, while
 * disagreeing also closes another open activity and leaves consent unrecorded. Its WebViewClient
 * hands web links to an outside viewer and keeps links into the local page in the WebView.
 */
package com.taldevio.new_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.taldevio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementActivityTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shownWhileNotAgreedAndAgreeStoresTheAgreementAndCloses() throws Exception {
        assertTrue(PrivacyAgreementActivity.needsPrivacyAgreement(app));
        PrivacyAgreementActivity page = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        // The page is loaded from the app's assets, and opening and closing that asset checks the
        // file is really bundled.
        assertEquals("file:///android_asset/privacy.htm",
                shadowOf((WebView) page.findViewById(R.id.privacy_webview)).getLastLoadedUrl());
        page.getAssets().open("privacy.htm").close();

        // button1 is agree: the screen finishes and needsPrivacyAgreement turns false.
        page.findViewById(R.id.button1).performClick();
        assertTrue(page.isFinishing());
        assertFalse(PrivacyAgreementActivity.needsPrivacyAgreement(app));
    }

    @Test
    public void disagreeEndsTheAppsActivities() {
        DataSendActivity other = Robolectric.buildActivity(DataSendActivity.class).setup().get();
        PrivacyAgreementActivity page = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        // button2 is disagree. The DataSendActivity opened first must finish along with this
        // screen.
        page.findViewById(R.id.button2).performClick();
        assertTrue(other.isFinishing());
        assertTrue(page.isFinishing());
        assertTrue(PrivacyAgreementActivity.needsPrivacyAgreement(app));
    }

    @Test
    public void webLinksOpenOutsideAndPageLinksStayInThePage() {
        PrivacyAgreementActivity page = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        PrivacyWebViewClient client = new PrivacyWebViewClient(page);
        WebView view = page.findViewById(R.id.privacy_webview);
        // Returning true means the client handled the link by starting an ACTION_VIEW intent. A
        // link into the local page returns false so the WebView loads it itself.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://example.com/terms"));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/terms", opened.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(view, "file:///android_asset/privacy.htm#data"));
    }
}
