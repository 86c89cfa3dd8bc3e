/*
 * Forwards a click on the view it is set on to the share detail activity's share method.
 */
package com.taldevio.new_ui;

import android.view.View;

class ShareDetailActionListener implements View.OnClickListener {
    final ShareDetailActivity activity;

    ShareDetailActionListener(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share();
    }
}
