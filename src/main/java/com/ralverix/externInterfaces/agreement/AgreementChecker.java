package com.ralverix.externInterfaces.agreement;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user has agreed to the terms of use that the main screen shows at its start.
 */
public class AgreementChecker {

	private static final AgreementChecker instance = new AgreementChecker();

	public static AgreementChecker getInstance() {
		return instance;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("agreement", Context.MODE_PRIVATE);
	}

	/** True until agree has been called. */
	public boolean needsAgreement(Context context) {
		return !prefs(context).getBoolean("agreed", false);
	}

	public void agree(Context context) {
		prefs(context).edit().putBoolean("agreed", true).apply();
	}
}
