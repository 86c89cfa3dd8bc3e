/*
 * Stores each new rating in the owner's grade field. Only the first change while pendingSend is
 * false shows the waiting toast and queues message 3 after maxDelayMillis, so later changes in
 * that window just overwrite grade without queuing another message.
 */
package com.ralverix.uistatesImpl;

import android.widget.Toast;

import com.hedgehog.ratingbar.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingChangeListener {
    final FinalResultViewState owner;

    RatingChangeListener(FinalResultViewState owner) {
        this.owner = owner;
    }

    @Override
    public void onRatingChange(float rating) {
        this.owner.grade = rating;

        if (!this.owner.pendingSend) {
            this.owner.pendingSend = true;
            Toast.makeText(this.owner.context, this.owner.context.getString(R.string.waiting_for_upload), Toast.LENGTH_LONG).show();
            this.owner.handler.sendEmptyMessageDelayed(3, FinalResultViewState.maxDelayMillis);
        }
    }
}
