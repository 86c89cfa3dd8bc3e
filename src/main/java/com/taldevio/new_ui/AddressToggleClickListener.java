/*
 * Toggles the address shown for a ShareDetailActivity's video between two forms, asking the
 * activity's formatAddress for the text on each click. Clicks do nothing until setVideo supplies a
 * video.
 */
package com.taldevio.new_ui;

import android.view.View;

import com.norvedor.entity.POVideo;

class AddressToggleClickListener implements View.OnClickListener {
    final ShareDetailActivity activity;
    POVideo video;
    /**
     * Starts false, so the first click with a video passes true to formatAddress.
     */
    boolean expanded;

    AddressToggleClickListener(ShareDetailActivity activity){
        this.activity = activity;
        expanded = false;
    }

    public void setVideo(POVideo video){
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        if(video == null)
            return;
        if(expanded)
            expanded = false;
        else
            expanded = true;
        if(activity.locationView!=null)
            activity.locationView.setText(activity.formatAddress(video, expanded)+"");
    }
}
