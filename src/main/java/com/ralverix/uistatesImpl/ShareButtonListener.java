/*
 * Opens ShareDetailActivity from the host activity. ResultDetailvMOS.sharedVideo is set to null
 * before the start call, so it is already null when the activity is created.
 */
package com.ralverix.uistatesImpl;

import android.content.Intent;
import android.view.View;

import com.ralverix.ParseContext;
import com.taldevio.new_ui.ResultDetailvMOS;
import com.taldevio.new_ui.ShareDetailActivity;

class ShareButtonListener implements View.OnClickListener {
    final ResultViewState owner;
    final ParseContext context;

    ShareButtonListener(ResultViewState resultViewState, ParseContext parseContext) {
        this.owner = resultViewState;
        this.context = parseContext;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.context.getHost().getActivity(), ShareDetailActivity.class);
        ResultDetailvMOS.sharedVideo = null;
        this.context.getHost().getActivity().startActivity(intent);
    }
}
