/*
 * Replays by sending event code 1 with "1080" to the ParseContext, with this result state as the
 * source.
 */
package com.ralverix.uistatesImpl;

import android.view.View;

import com.ralverix.ParseContext;
import com.taldevio.ui.event.UiEvent;

class ReplayClickListener implements View.OnClickListener {
    final ResultViewState owner;
    final ParseContext context;

    ReplayClickListener(ResultViewState resultViewState, ParseContext parseContext) {
        this.owner = resultViewState;
        this.context = parseContext;
    }

    @Override
    public void onClick(View view) {
        this.context.dispatchEvent(new UiEvent(1, "1080"), this.owner);
    }
}
