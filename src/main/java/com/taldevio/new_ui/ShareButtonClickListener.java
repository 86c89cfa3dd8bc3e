package com.taldevio.new_ui;

import android.content.Intent;
import android.view.View;

/**
 * Share: hands the shown result to the share page, which reads ResultDetailvMOS.sharedVideo.
 */
class ShareButtonClickListener implements View.OnClickListener {
    final ResultDetailvMOS activity;

    ShareButtonClickListener(ResultDetailvMOS activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ResultDetailvMOS.sharedVideo = activity.video;
        activity.startActivity(new Intent().setClassName(activity, "com.taldevio.new_ui.ShareDetailActivity"));
    }
}
