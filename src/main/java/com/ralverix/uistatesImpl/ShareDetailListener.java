/*
 * Opens ShareDetailActivity from the host activity. The static ResultDetailvMOS.sharedVideo is
 * reset to null first, matching ShareButtonListener's click behavior.
 */
package com.ralverix.uistatesImpl;

import android.content.Intent;
import android.view.View;

import com.ralverix.ParseContext;
import com.taldevio.new_ui.ResultDetailvMOS;
import com.taldevio.new_ui.ShareDetailActivity;

class ShareDetailListener implements View.OnClickListener {
    final FinalResultViewState owner;
    final ParseContext presenter;

    ShareDetailListener(FinalResultViewState owner, ParseContext parseContext) {
        this.owner = owner;
        this.presenter = parseContext;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.presenter.getHost().getActivity(), ShareDetailActivity.class);
        ResultDetailvMOS.sharedVideo = null;
        this.presenter.getHost().getActivity().startActivity(intent);
    }
}
