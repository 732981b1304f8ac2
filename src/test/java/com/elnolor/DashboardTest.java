/*
 * Two tests of the Dashboard's buttons. The refresh test adds one customer line to the server's
 * customer file, presses refresh and checks that the new customer reaches the local Customer table
 * and that the Dashboard is replaced by a new one. It restores the file in a `finally`. The logout
 * test checks that both the next screen and a fresh start land on the login activity.
 */
package com.elnolor;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Dashboard's refresh downloads the master data again; logout returns to the login screen. */
public class DashboardTest extends StandIn {

    @Test
    public void refreshDownloadsTheMasterDataAgain() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        byte[] customers = server.files.files.get("17/1000_CUST.txt");
        // Appends a fourth customer, BLUE SKY TRADING, so the refresh has something new to
        // download.
        server.files.files.put("17/1000_CUST.txt", (new String(customers, StandardCharsets.UTF_8)
                + "00100104;BLUE SKY TRADING;20000;AED;30 DAYS;0;G01;0;0;02;01;0;AE;bluesky@shop.example;AJMAN;20000;RETAIL;20000;0;01;RETAIL SHOP;00005002;00005003\n")
                .getBytes(StandardCharsets.UTF_8));
        try {
            dashboard.findViewById(R.id.btnRefresh).performClick();
            settle();
        } finally {
            // Restores the original file even if the refresh throws.
            server.files.files.put("17/1000_CUST.txt", customers);
        }

        assertEquals("Successfully updated", ShadowToast.getTextOfLatestToast());
        // A successful refresh starts a new Dashboard and finishes the old one.
        assertTrue(next() instanceof DashboardActivity);
        assertTrue(dashboard.isFinishing());
        // All four customers are now stored, read back in id order, with the new one last.
        assertEquals(asList("AL NOOR BABY SHOP", "GREEN LEAF SUPERMARKET", "CITY PHARMACY", "BLUE SKY TRADING"), rows("SELECT name FROM Customer ORDER BY id"));
        // Two requests on this path were recorded during this test's login and refresh together.
        assertEquals(2, server.received("lines_per_month_data.php").size());
    }

    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");

        dashboard.findViewById(R.id.btnLogout).performClick();

        assertTrue(next() instanceof LoginActivity);
        // Launching the app again also opens the login screen, so logout leaves no session that
        // would skip it.
        assertTrue(start() instanceof LoginActivity);
    }
}
