/*
 * Checks the login flow end to end. A good login fills the SQLite tables from the server's master
 * data and lands on the Dashboard. A bad one stops before any download. Tables are read back with
 * rows, and requests with server.received.
 */
package com.elnolor;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.elnolor.standin.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in, download the master data into SQLite, open the Dashboard. */
public class LoginTest extends StandIn {

    @Test
    public void logInDownloadsTheMasterDataAndOpensTheDashboard() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");

        assertTrue(dashboard instanceof DashboardActivity);
        // The header shows the user's name, login code and company.
        assertTrue(texts(dashboard).contains("AHMED KARIM (5001) ELNOLOR TRADING UAE"));
        assertEquals(asList("AL NOOR BABY SHOP", "GREEN LEAF SUPERMARKET", "CITY PHARMACY"), rows("SELECT name FROM Customer ORDER BY id"));
        assertEquals(asList("100001", "100002", "100003", "100004", "100005"), rows("SELECT DISTINCT article FROM Products ORDER BY article"));
        // Article 100001's price tiers and batch stock are stored as encoded strings; 40 and 25
        // are the stocks FocTest sees for B2401 and B2402.
        assertEquals(asList("1^12.50|12^11.75", "40,25"), asList(rows("SELECT sellPrice FROM Products WHERE article = '100001'").get(0),
                rows("SELECT batch_qty FROM Products WHERE article = '100001'").get(0)));
        // Six month rows are stored for the salesman.
        assertEquals(6, rows("SELECT month FROM SalesMan").size());
        assertEquals(asList("ELNOLOR TRADING UAE"), rows("SELECT name FROM CompanyAddress"));
        // Only whether the key exists is checked, and only in the default preferences file.
        assertFalse("the password is not kept on the phone", PreferenceManager.getDefaultSharedPreferences(dashboard).contains("PASSWORD"));
        Request count = server.received("lines_per_month_data.php").get(0);
        // The lines-per-month request identifies the executive as 17, not by the login code 5001.
        assertEquals(asList("17", "1000", "5"), asList(count.field("executive_id"), count.field("company_code"), count.field("total_product")));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // login returns null when no Dashboard opens.
        assertNull(login("5001", "wrong"));

        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        // The button is enabled again so the user can retry.
        assertTrue(LoginActivity.login.isEnabled());
        // The customer master file is never requested after a refused login.
        assertTrue(server.received("1000_CUST.txt").isEmpty());
        assertTrue(rows("SELECT id FROM Customer").isEmpty());
    }
}
