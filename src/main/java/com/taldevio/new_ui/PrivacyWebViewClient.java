/*
 * Intercepts navigation in a WebView tied to the given activity, sending matching URLs to an
 * outside activity through a view intent and leaving every other URL to the WebView.
 */
package com.taldevio.new_ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivacyWebViewClient extends WebViewClient {
    final Activity activity;

    PrivacyWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The "http" prefix also matches "https"; a null or non-matching URL returns false, so the
        // WebView loads it itself.
        if (url != null && (url.startsWith("http") || url.startsWith("send"))) {
            // hand such links to an outside viewer instead of loading them here
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            return true;
        }
        return false;
    }
}
