package com.taldevio.new_ui;

import android.content.DialogInterface;

import com.ralverix.externInterfaces.agreement.AgreementChecker;

/**
 * Agree on the terms-of-use dialog: the dialog is not shown again.
 */
class AgreementClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	AgreementClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AgreementChecker.getInstance().agree(activity);
	}
}
