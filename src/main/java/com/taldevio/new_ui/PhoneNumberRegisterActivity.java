/*
 * Registration screen where the user picks a country, enters a phone number and confirms it in a
 * dialog; RegisterLayoutFactory builds the layout in code and its views are then found by id. Next
 * is enabled only while the number field is non-empty and the agreement box is checked, and
 * onTextChanged and onCheckedChanged keep this in step. The isInChangeMode extra switches to a
 * mode that shows the already registered number and lets back return normally. Static helpers
 * store the phone number and country code, encrypted with CipherHelper, in default
 * SharedPreferences and keep a one-time first-registration flag.
 */
package com.taldevio.new_ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldevio.ActivityTracker;
import com.taldevio.utils.phoneregister.CountryPage;
import com.taldevio.utils.phoneregister.DialogLayoutFactory;
import com.taldevio.utils.phoneregister.RegisterLayoutFactory;
import com.taldevio.utils.phoneregister.UserAgreementPage;
import com.norvedor.util.CipherHelper;

public class PhoneNumberRegisterActivity extends Activity implements
		TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private static final String TAG = PhoneNumberRegisterActivity.class
			.getName();

	private EditText phoneEditText;
	private TextView countryCodeView;
	private TextView countryNameView;
	private ImageView clearButton;
	private CheckBox agreeCheckBox;
	private Button nextButton;
	/**
	 * currentCountryId is sent to and returned from CountryPage; countryCode is shown with a '+'
	 * in front.
	 */
	private String currentCountryId;
	private String countryCode;

	/**
	 * Read from the isInChangeMode extra; it decides the back behaviour and the layout variant
	 * built in onCreate.
	 */
	private boolean changeMode = false;

	private static String appKey = "YOUR_SMSSDK_APP_KEY";
	private static String appSecret = "YOUR_SMSSDK_APP_SECRET";
	/**
	 * Set to this first in onCreate; getNetworkOperatorCode and the view lookups depend on it.
	 */
	private Activity activity;

	Dialog dialog;

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence buffer, int start, int count,
			int after) {

	}

	/**
	 * Inserts a space after every four characters counted from the right: "12345678901" reversed
	 * is "10987654321", which becomes "1098 7654 321" and comes back as "123 4567 8901";
	 * "12345678" gives "1234 5678" with no leading space.
	 */
	private String formatPhoneNumber(String phone) {
		StringBuilder sb = new StringBuilder(phone);
		sb.reverse();
		int len = sb.length();
		int i = 4;
		// len grows by one for each inserted space, and the next space goes 5 positions on: four
		// digits plus the space.
		while (i < len) {
			sb.insert(i, ' ');
			len++;
			i += 5;
		}
		sb.reverse();
		return sb.toString();
	}

	/**
	 * 保存用户注册的电话号码
	 */
	public static void saveRegisterPhone(Context context, String phoneNumber) {
		// loadRegisterPhone, saveCountryCode and loadCountryCode use the same key string, so all
		// four must change together.
		String pw = "CIPHER_KEY_PLACEHOLDER";
		String r = CipherHelper.encrypt(pw, phoneNumber);
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("UserRegisterPhoneNumber", r).apply();
	}

	/**
	 * 获取用户的注册电话号码
	 */
	public static String loadRegisterPhone(Context context) {
		String pw = "CIPHER_KEY_PLACEHOLDER";
		String r = PreferenceManager.getDefaultSharedPreferences(context)
				.getString("UserRegisterPhoneNumber", null);

		// When nothing is stored, null is passed to CipherHelper.decrypt.
		return CipherHelper.decrypt(pw, r);
	}

	/**
	 * 获取保存的用户注册电话，未解密
	 */
	public static String getRawRegisterPhone(Context context) {
		// Returns the stored ciphertext, or null if nothing was saved.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString("UserRegisterPhoneNumber", null);
	}

	/**
	 * 判断/保存是否是第一次注册
	 */
	public static boolean checkFirstRegistration(Context context) {
		// Read-then-clear: the first call returns true and every later call returns false, so
		// calling it only to test also uses up the flag.
		Boolean isFirstReg = PreferenceManager.getDefaultSharedPreferences(
				context).getBoolean("isFirstReg", true);

		// 设置为非第一次注册
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("isFirstReg", false).apply();

		return isFirstReg;
	}

	/**
	 * 保存用户的电话号码的区域码
	 */
	public static void saveCountryCode(Context context, String code) {
		String pw = "CIPHER_KEY_PLACEHOLDER";
		String r = CipherHelper.encrypt(pw, code);
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("UserRegisterPhoneNumberCountryCode", r).apply();
	}

	/**
	 * 获取用户的电话号码的区域码
	 */
	public static String loadCountryCode(Context context) {
		String pw = "CIPHER_KEY_PLACEHOLDER";
		String r = PreferenceManager.getDefaultSharedPreferences(context)
				.getString("UserRegisterPhoneNumberCountryCode", null);
		// Same null case as loadRegisterPhone when no code has been saved.
		return CipherHelper.decrypt(pw, r);
	}

	/**
	 * 获取保存的用户电话号码区域码，未解密
	 */
	public static String getRawCountryCode(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString("UserRegisterPhoneNumberCountryCode", null);
	}

	private String[] detectCountry() {
		// Holds the full operator string from TelephonyManager, which begins with the MCC.
		String mcc = getNetworkOperatorCode();
		String[] country = null;
		if (!TextUtils.isEmpty(mcc)) {
			country = cn.a.c_2.b(mcc);
		}
		// An empty operator string or a failed lookup falls back to country id 42, the same
		// default onCreate gives currentCountryId; callers read element 0 as the name and element
		// 1 as the dialing code.
		if (country == null) {
			Log.w("SMSSDK", "no country found by MCC: " + mcc);
			country = cn.a.c_2.a("42");
		}
		return country;
	}

	private String getNetworkOperatorCode() {
		// Reads the activity field, so it works only after onCreate has set it.
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);

		String s = tm.getNetworkOperator();

		// 获取到的运营商为空时，获取SIM卡的运营商数据,然后返回
		if (!TextUtils.isEmpty(s)) {
			return s;
		}

		return tm.getSimOperator();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CountryPage is the only activity started for a result here, so every result is handled
		// as a country pick.
		if (resultCode == RESULT_CANCELED) {
			setTitle("cancel");
		} else if (resultCode == RESULT_OK) {
			String id = data.getStringExtra("id");
			if (id != null) {
				// currentCountryId is updated even if the lookup then returns null; in that case
				// the shown name and code stay as they were.
				currentCountryId = id;
				String[] country = cn.a.c_2.a(currentCountryId);
				if (country != null) {
					countryCode = country[1];
					countryCodeView.setText("+" + countryCode);
					countryNameView.setText(country[0]);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// In change mode back returns normally; during first registration it sends the analytics
		// exit and calls ActivityTracker.exitApp instead of finishing only this screen.
		if (changeMode) {
			super.onBackPressed();
		} else {
			com.analytics.agent.AgreementHelper.onAppExit(this);
			ActivityTracker.getInstance().exitApp(this);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking the box enables Next only if a number has been typed, while unchecking always
		// disables it; a background id of 0 or less leaves the background unchanged.
		if (isChecked) {
			if (phoneEditText.getText().length() > 0) {
				nextButton.setEnabled(true);
				int b = com.mob.tools.c.k.a(activity, "smssdk_btn_enable");
				if (b > 0) {
					nextButton.setBackgroundResource(b);
				}
			}
		} else {
			nextButton.setEnabled(false);
			int b = com.mob.tools.c.k.a(activity, "smssdk_btn_disenable");
			if (b > 0) {
				nextButton.setBackgroundResource(b);
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		if (id == RegisterLayoutFactory.BACK_ID) {

			finish();

		} else if (id == R.id.smssdk_region_REGISTERPHONE_rl) {

			Intent intent = new Intent(activity, CountryPage.class);
			intent.putExtra("currentId", currentCountryId);
			// The picked country comes back in onActivityResult with request code 0.
			startActivityForResult(intent, 0);

		} else if (id == R.id.smssdk_send_msg_btn_REGISTERPHONE) {

			String phone = phoneEditText.getText().toString().trim();
			// Removes all whitespace, including spaces the user typed; code keeps the '+' that
			// onCreate or onActivityResult put in front.
			phone = phone.replaceAll("\\s*", "");
			String code = countryCodeView.getText().toString().trim();
			Log.i(TAG, "用户选定的电话： " + code + " + " + phone);
			showConfirmDialog(phone, code);
		} else if (id == R.id.smssdk_clear_iv_REGISTERPHONE) {

			phoneEditText.getText().clear();

		} else if (id == R.id.smssdk_text_agreement_tv) {
			startActivity(new Intent(activity, UserAgreementPage.class));
		} else if (id == R.id.tv_confrim_finishedlogin) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;

		changeMode = getIntent().getBooleanExtra("isInChangeMode", false);

		cn.a.c_2.a(this, appKey, appSecret, true);
		RegisterLayoutFactory registerLayoutFactory = new RegisterLayoutFactory(
				this);
		LinearLayout layout = registerLayoutFactory.createLayout();

		// If the factory returns no layout, none of the views below are set up; only the
		// ActivityTracker registration at the end runs.
		if (layout != null) {
			setContentView(layout);

			// 默认的国家ID
			currentCountryId = "42";

			TextView titleTv = (TextView) activity
					.findViewById(R.id.title_tv_inRegisterView);
			int titleId = com.mob.tools.c.k.b(activity, "smssdk_regist");
			if (titleId > 0) {
				titleTv.setText(titleId);
			}

			View ll = activity
					.findViewById(R.id.smssdk_region_REGISTERPHONE_rl);
			nextButton = (Button) activity
					.findViewById(R.id.smssdk_send_msg_btn_REGISTERPHONE);
			countryNameView = (TextView) activity
					.findViewById(R.id.smssdk_region_REGISTERPHONE);

			String[] countries = detectCountry();
			if (countries != null) {
				// Element 1 becomes the dialing code and element 0 the visible country name.
				countryCode = countries[1];
				countryNameView.setText(countries[0]);
			}
			countryCodeView = (TextView) activity
					.findViewById(R.id.smssdk_countrt_code_REGISTERPHONE);
			countryCodeView.setText("+" + countryCode);
			phoneEditText = (EditText) activity
					.findViewById(R.id.smssdk_phone_et_REGISTERPHONE);
			// The field is emptied before the watcher is attached, so no onTextChanged fires here;
			// the length check below then starts with Next disabled and the clear icon hidden.
			phoneEditText.setText("");
			phoneEditText.addTextChangedListener(this);
			phoneEditText.requestFocus();
			if (phoneEditText.getText().length() > 0) {
				nextButton.setEnabled(true);
				clearButton = (ImageView) activity
						.findViewById(R.id.smssdk_clear_iv_REGISTERPHONE);
				clearButton.setVisibility(View.VISIBLE);
				int b = com.mob.tools.c.k.a(activity, "smssdk_btn_enable");
				if (b > 0) {
					nextButton.setBackgroundResource(b);
				}
			} else {
				nextButton.setEnabled(false);
				clearButton = (ImageView) activity
						.findViewById(R.id.smssdk_clear_iv_REGISTERPHONE);
				clearButton.setVisibility(View.GONE);
				int b = com.mob.tools.c.k.a(activity, "smssdk_btn_disenable");
				if (b > 0) {
					nextButton.setBackgroundResource(b);
				}
			}

			clearButton = (ImageView) activity
					.findViewById(R.id.smssdk_clear_iv_REGISTERPHONE);
			nextButton.setOnClickListener(this);
			clearButton.setOnClickListener(this);
			ll.setOnClickListener(this);

			// Assigned after the text watcher is attached; onTextChanged reads it, but only user
			// typing after onCreate returns reaches that point.
			agreeCheckBox = (CheckBox) activity
					.findViewById(R.id.smssdk_text_agreement_cb);
			agreeCheckBox.setOnCheckedChangeListener(this);
			TextView agreementTv = (TextView) activity
					.findViewById(R.id.smssdk_text_agreement_tv);
			agreementTv.setOnClickListener(this);

			// Finished登录帐号部分
			TextView finishButton = (TextView) activity
					.findViewById(R.id.tv_confrim_finishedlogin);
			finishButton.setOnClickListener(this);

			// Change mode hides the title and the finish button and relabels the send button. If a
			// country code was saved, it also shows hasRegistered followed by '+', the code, a
			// space and the number grouped by formatPhoneNumber.
			if (changeMode) {
				activity.findViewById(R.id.confirm_login_title).setVisibility(
						View.INVISIBLE);
				if (loadCountryCode(activity) != null) {
					activity.findViewById(R.id.tv_already_register)
							.setVisibility(View.VISIBLE);
					((TextView) activity
							.findViewById(R.id.tv_already_register))
							.setText(getString(R.string.hasRegistered)
									+ "+"
									+ loadCountryCode(activity)
									+ " "
									+ formatPhoneNumber(loadRegisterPhone(activity)));
				}
				finishButton.setVisibility(View.INVISIBLE);
				((TextView) activity
						.findViewById(R.id.smssdk_send_msg_btn_REGISTERPHONE))
						.setText(getString(R.string.haveRegistered));
			} else {
				activity.findViewById(R.id.tv_already_register).setVisibility(
						View.INVISIBLE);
			}

		}
		// Registered whether or not the layout could be built.
		ActivityTracker.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Needs both a non-empty number and a checked agreement box; otherwise Next is disabled
		// and the clear icon hidden.
		if (s.length() > 0 && this.agreeCheckBox.isChecked()) {
			nextButton.setEnabled(true);
			clearButton.setVisibility(View.VISIBLE);
			int b = com.mob.tools.c.k.a(activity, "smssdk_btn_enable");
			if (b > 0) {
				nextButton.setBackgroundResource(b);
			}
		} else {
			nextButton.setEnabled(false);
			clearButton.setVisibility(View.GONE);
			int b = com.mob.tools.c.k.a(activity, "smssdk_btn_disenable");
			if (b > 0) {
				nextButton.setBackgroundResource(b);
			}
		}
	}

	public void showConfirmDialog(final String phone, final String code) {

		// A style id of 0 or less, or a null layout, means no dialog is shown at all.
		int dialogStyle = com.mob.tools.c.k.c(activity, "CommonDialog");
		if (dialogStyle > 0) {
			// For code "+1" and phone "12345678901" this shows "+1 123 4567 8901".
			String text = code + " " + formatPhoneNumber(phone);
			Dialog dialog = new Dialog(activity, dialogStyle);
			LinearLayout ll = DialogLayoutFactory.createLayout(activity);
			if (ll != null) {

				dialog.setContentView(ll);
				((TextView) dialog
						.findViewById(R.id.tv_confirm_phone_number_content))
						.setText(text);
				TextView tv = (TextView) dialog
						.findViewById(R.id.tv_confirm_phone_number_detail);
				int id = com.mob.tools.c.k.b(activity, "smssdk_make_sure_mobile_detail");
				if (id > 0) {
					// The detail string is parsed as HTML, so any markup in it is rendered.
					tv.setText(Html.fromHtml(activity.getString(id)));
				}
				Button modify_btn = (Button) dialog
						.findViewById(R.id.btn_change);
				Button sure_btn = (Button) dialog
						.findViewById(R.id.btn_confirrm);
				// Both listeners receive this dialog, and the confirm one also gets the phone and
				// code passed in.
				sure_btn.setOnClickListener(new ConfirmPhoneClickListener(this,
						dialog, phone, code));
				modify_btn.setOnClickListener(new CancelConfirmClickListener(
						this, dialog));
				// Unlike the agreement dialog in MainActivity, a touch outside dismisses it.
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		}
	}

}
