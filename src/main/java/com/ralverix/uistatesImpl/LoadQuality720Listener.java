/*
 * Sends event code 2 with "uq" through the state's ParseContext. handleResult uses that data as
 * the resolution for the next run.
 */
package com.ralverix.uistatesImpl;

import android.view.View;

import com.taldevio.ui.event.UiEvent;

class LoadQuality720Listener implements View.OnClickListener {
    final ResultViewState owner;

    LoadQuality720Listener(ResultViewState resultViewState) {
        this.owner = resultViewState;
    }

    @Override
    public void onClick(View view) {
        this.owner.owner.dispatchEvent(new UiEvent(2, "uq"), this.owner);
    }
}
