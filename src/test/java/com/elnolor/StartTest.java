package com.elnolor;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The launcher routes to the login screen, or to the Dashboard once logged in. */
public class StartTest extends StandIn {

    @Test
    public void theLauncherOpensTheLoginScreen() throws Exception {
        assertTrue(start() instanceof LoginActivity);
    }

    @Test
    public void aLoggedInUserStartsOnTheDashboard() throws Exception {
        // The login must come first. Only a logged-in user is routed past the login screen to the
        // Dashboard.
        assertTrue(login("5001", "Ahmed@123") instanceof DashboardActivity);
        assertTrue(start() instanceof DashboardActivity);
    }
}
