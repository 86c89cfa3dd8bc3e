/*
 * Tests the phone-number registration screen. Confirming a number stores it and its country code
 * in a form that does not contain them as plain text, and an empty field disables sending. Change
 * mode shows the stored number and replaces it, and the region row round-trips through the country
 * picker. text, open and confirm are shared helpers. open ticks the agreement box, and confirm
 * drives a number through the confirmation dialog.
 */
package com.taldevio.new_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevio.R;
import com.taldevio.utils.phoneregister.CountryPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberRegisterActivityTest {

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads a view's text as a String; the id must belong to a TextView, otherwise the cast
     * throws.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * changeMode is passed as the isInChangeMode extra. The agreement checkbox is ticked after
     * setup so every test starts from an agreed state.
     */
    static PhoneNumberRegisterActivity open(boolean changeMode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneNumberRegisterActivity.class)
                .putExtra("isInChangeMode", changeMode);
        PhoneNumberRegisterActivity page = Robolectric.buildActivity(PhoneNumberRegisterActivity.class, intent).setup().get();
        ((CheckBox) page.findViewById(R.id.smssdk_text_agreement_cb)).setChecked(true);
        return page;
    }

    /** Types the number, presses next and confirms it in the dialog. */
    static void confirm(PhoneNumberRegisterActivity page, String phone, String shown) {
        ((EditText) page.findViewById(R.id.smssdk_phone_et_REGISTERPHONE)).setText(phone);
        page.findViewById(R.id.smssdk_send_msg_btn_REGISTERPHONE).performClick();
        // The latest dialog is the confirmation. It shows the number formatted with its country
        // code and must be closed once confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(shown, ((TextView) dialog.findViewById(R.id.tv_confirm_phone_number_content)).getText().toString());
        dialog.findViewById(R.id.btn_confirrm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmedNumberAndCountryAreStoredEncryptedAndThePageCloses() {
        PhoneNumberRegisterActivity page = open(false);
        assertEquals("China", text(page, R.id.smssdk_region_REGISTERPHONE));
        // The default region is China, so 13800138000 is shown as +86 138 0013 8000.
        confirm(page, "13800138000", "+86 138 0013 8000");
        assertTrue(page.isFinishing());
        assertEquals("13800138000", PhoneNumberRegisterActivity.loadRegisterPhone(app));
        assertEquals("86", PhoneNumberRegisterActivity.loadCountryCode(app));
        // The raw stored strings must not contain the plain number or code, while the load methods
        // above return the plain values.
        assertFalse(PhoneNumberRegisterActivity.getRawRegisterPhone(app).contains("13800138000"));
        assertFalse(PhoneNumberRegisterActivity.getRawCountryCode(app).contains("86"));
    }

    @Test
    public void anEmptyNumberIsRefused() {
        PhoneNumberRegisterActivity page = open(false);
        EditText phone = page.findViewById(R.id.smssdk_phone_et_REGISTERPHONE);
        // Send starts disabled with an empty field and is enabled by any text. The clear icon
        // empties the field and disables send again.
        assertFalse(page.findViewById(R.id.smssdk_send_msg_btn_REGISTERPHONE).isEnabled());
        phone.setText("138");
        assertTrue(page.findViewById(R.id.smssdk_send_msg_btn_REGISTERPHONE).isEnabled());
        page.findViewById(R.id.smssdk_clear_iv_REGISTERPHONE).performClick();
        assertEquals("", phone.getText().toString());
        assertFalse(page.findViewById(R.id.smssdk_send_msg_btn_REGISTERPHONE).isEnabled());
    }

    @Test
    public void changeModeShowsTheStoredNumberAndReplacesIt() {
        // Stored before the screen opens so change mode can show it as "Registered number: …".
        PhoneNumberRegisterActivity.saveRegisterPhone(app, "13800138000");
        PhoneNumberRegisterActivity.saveCountryCode(app, "86");
        PhoneNumberRegisterActivity page = open(true);
        assertEquals("Registered number: +86 138 0013 8000", text(page, R.id.tv_already_register));
        confirm(page, "13900139000", "+86 139 0013 9000");
        assertEquals("13900139000", PhoneNumberRegisterActivity.loadRegisterPhone(app));
    }

    @Test
    public void theRegionRowReturnsTheChosenCountry() {
        PhoneNumberRegisterActivity page = open(false);
        page.findViewById(R.id.smssdk_region_REGISTERPHONE_rl).performClick();
        // The region row must have started CountryPage through a resolvable intent. The same
        // intent builds the picker and later carries its result back.
        Intent request = ServerSelectTest.started(page, CountryPage.class);

        CountryPage countries = Robolectric.buildActivity(CountryPage.class, request).setup().get();
        ListView list = (ListView) shadowOf(countries).getContentView();
        // The picker opens with the current country, China +86, checked.
        assertEquals("China +86", list.getItemAtPosition(list.getCheckedItemPosition()));
        // Walks down the rows until the United Kingdom entry to get its position for the click.
        int uk = 0;
        while (!list.getItemAtPosition(uk).equals("United Kingdom +44")) {
            uk++;
        }
        shadowOf(list).performItemClick(uk);
        assertTrue(countries.isFinishing());

        // Passes the picker's result code and intent back to the registration screen as the answer
        // to the original request.
        shadowOf(page).receiveResult(request, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("United Kingdom", text(page, R.id.smssdk_region_REGISTERPHONE));
        assertEquals("+44", text(page, R.id.smssdk_countrt_code_REGISTERPHONE));
        // With code 44, 7700900123 is shown as +44 77 0090 0123, and 44 becomes the stored code.
        confirm(page, "7700900123", "+44 77 0090 0123");
        assertEquals("44", PhoneNumberRegisterActivity.loadCountryCode(app));
    }
}
