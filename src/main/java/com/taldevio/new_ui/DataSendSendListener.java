package com.taldevio.new_ui;

import android.view.View;

import com.lorsavan.upload.Logger;

/**
 * Send: uploads the app's data folder to the log-upload server.
 */
class DataSendSendListener implements View.OnClickListener {
    final DataSendActivity activity;

    DataSendSendListener(DataSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.getInstance().upload(activity);
    }
}
