package com.taldevio.new_ui;

import android.view.View;

import com.norvedor.entity.POServerselect;

class ServerSaveClickListener implements View.OnClickListener {
    final ServerCreate activity;

    ServerSaveClickListener(ServerCreate activity) {
        this.activity = activity;
    }

    /**
     * Stores the typed address with the chosen server type and closes the form.
     */
    @Override
    public void onClick(View v) {
        String address = activity.serverAddressInput.getText().toString();
        activity.dbHelper.create(new POServerselect(address, activity.isDefaultSelected));
        activity.finish();
    }
}
