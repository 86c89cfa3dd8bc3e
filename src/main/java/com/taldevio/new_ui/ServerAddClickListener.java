/*
 * Opens the ServerCreate form on top of the ServerSelect screen when the add control is clicked.
 */
package com.taldevio.new_ui;

import android.content.Intent;
import android.view.View;

class ServerAddClickListener implements View.OnClickListener {
    final ServerSelect activity;

    ServerAddClickListener(ServerSelect activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ServerCreate.class));
    }
}
