/*
 * Stops the presenter's location client five seconds after this thread starts, ending the
 * one-second scans begun in initLocation whether or not a fix arrived.
 */
package com.ralverix.uistatesImpl;

class LocationStopper extends Thread {
    final PreparePresenter owner;

    LocationStopper(PreparePresenter owner,String thread) {
        super(thread);
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();
        try {
            Thread.sleep(5000);
            owner.locationClient.stop();
          } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
