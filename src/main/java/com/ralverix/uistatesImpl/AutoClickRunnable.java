/*
 * Clicks the dial when StartState.onEnter posts it, one second after an auto-start entry.
 */
package com.ralverix.uistatesImpl;

class AutoClickRunnable implements Runnable {
    final StartState owner;

    AutoClickRunnable(StartState owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialView.callOnClick();
    }
}
