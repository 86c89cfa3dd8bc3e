/*
 * Shows AppInstallDialog's carrier dialog using the owner's context and a fixed package name, with
 * no check on the result.
 */
package com.ralverix.uistatesImpl;

import com.taldevio.utils.AppInstallDialog;

class LaunchAppRunnable implements Runnable {
    final FinalResultViewState owner;

    LaunchAppRunnable(FinalResultViewState owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppInstallDialog.showCarrierDialog(this.owner.context, "com.sinovatech.unicom.ui");
    }
}
