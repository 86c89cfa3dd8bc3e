/*
 * owner.owner is the state's ParseContext. Event code 2 carries "1440", which
 * ResultViewState.handleResult uses as the resolution for the next run.
 */
package com.ralverix.uistatesImpl;

import android.view.View;

import com.taldevio.ui.event.UiEvent;

class LoadQuality2KListener implements View.OnClickListener {
    final ResultViewState owner;

    LoadQuality2KListener(ResultViewState resultViewState) {
        this.owner = resultViewState;
    }

    @Override
    public void onClick(View view) {
        this.owner.owner.dispatchEvent(new UiEvent(2, "1440"), this.owner);
    }
}
