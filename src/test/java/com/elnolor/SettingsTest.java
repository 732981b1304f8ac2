/*
 * Drives the Settings screen from the Dashboard: its user and version texts, the suggestions mail
 * intent and the Change Password dialog. changePassword() fills the dialog in a fixed order and
 * returns it, so each test can inspect or press its OK button. The first test really changes the
 * password at the server and logs in again. Its finally block changes the password back with a
 * direct request, so tests that log in with the original password keep working.
 */
package com.elnolor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings shows the user and versions, opens the suggestions mail and changes the password at the stand-in. */
@RunWith(AppHttpClientRunner.class)
public class SettingsTest extends StandIn {

    /**
     * Settings opens as a new activity, which next() launches.
     */
    static Activity settings(Activity dashboard) throws Exception {
        dashboard.findViewById(R.id.btnSettings).performClick();
        return next();
    }

    /** Opens Change Password, types the three fields (confirmation last, as the OK button waits for it) and returns the dialog. */
    static MaterialDialog changePassword(Activity settings, String current, String fresh, String confirm) {
        settings.findViewById(R.id.txt_change_password).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.current_password)).setText(current);
        ((TextView) dialog.findViewById(R.id.new_password)).setText(fresh);
        ((TextView) dialog.findViewById(R.id.confirm_password)).setText(confirm);
        return dialog;
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        Activity settings = settings(dashboard);
        String shown = texts(settings);
        assertTrue(shown.contains("Username : AHMED KARIM ( 5001 ) , ELNOLOR TRADING UAE"));
        assertTrue(shown.contains("Application Version : 1.62"));
        settings.findViewById(R.id.suggestions).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertArrayEquals(new String[]{"contact.one@mail.example", "contact.two@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        try {
            // OK sends the change, and settle() waits for the server's reply before the success
            // toast is read.
            changePassword(settings, "Ahmed@123", "Karim#2024", "Karim#2024").getActionButton(DialogAction.POSITIVE).performClick();
            settle();
            assertEquals("Successfully Password Changed ", ShadowToast.getTextOfLatestToast());

            // The screen opened by Logout is launched, so the logout completes before login()
            // starts the app again.
            settings.findViewById(R.id.backbutton).performClick();
            dashboard.findViewById(R.id.btnLogout).performClick();
            next();
            // login returns null because a refused password opens no new screen.
            assertNull(login("5001", "Ahmed@123"));
            assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
            assertTrue(login("5001", "Karim#2024") instanceof DashboardActivity);
        } finally {
            // Restores the original password. The # and @ are percent-encoded as %23 and %40 in
            // the query, and reading the whole body makes sure the request completes before the
            // next test.
            try (InputStream in = new URL(server.baseUrl() + "GPS/change_password.php?username=5001&password=Karim%232024&newpassword=Ahmed%40123&app=1").openStream()) {
                in.readAllBytes();
            }
        }
    }

    @Test
    public void wrongCurrentPasswordIsRefusedAndOkWaitsForMatchingPasswords() throws Exception {
        Activity settings = settings(login("5001", "Ahmed@123"));

        // A confirmation that differs from the new password keeps OK disabled, and so does a
        // four-character new password.
        MaterialDialog dialog = changePassword(settings, "Ahmed@123", "Karim#2024", "Karim#2025");
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog = changePassword(settings, "Ahmed@123", "abcd", "abcd");
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());

        // With matching new passwords OK is enabled. A wrong current password is then answered by
        // an alert whose message is read from android.R.id.message.
        changePassword(settings, "Wrong@123", "Karim#2024", "Karim#2024").getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Current password is incorrect", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }
}
