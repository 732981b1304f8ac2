/*
 * Opens a customer's service page from the Dashboard's customer list and checks what it shows from
 * the server: open jobs, driver and helper contacts, next delivery days and portal credentials.
 * Both tests go through service(), which opens the customer list, builds the wanted row through
 * the adapter and clicks its service link. The second test covers two failure messages: after one
 * the page closes, after the other it stays open with the contacts.
 */
package com.elnolor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A customer's open service jobs, its driver and helper, next deliveries and portal login (ServiceActivity). */
@RunWith(AppHttpClientRunner.class)
public class ServiceTest extends StandIn {

    /** Opens the service page of the customer in row of the Dashboard's customer list. */
    static Activity service(Activity dashboard, int row) throws Exception {
        // The customer list loads after the click, so settle() runs before the adapter is read.
        dashboard.findViewById(R.id.btnCustomers).performClick();
        settle();
        ListView customers = dashboard.findViewById(R.id.listView);
        // getView with a null convertView inflates a fresh view for row, so a row that is off
        // screen can still be clicked.
        customers.getAdapter().getView(row, null, customers).findViewById(R.id.txt_service).performClick();
        return next();
    }

    /**
     * Reads the text of view id inside row; that view must be a TextView or the cast fails.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsOpenJobsDriversAndNextDeliveries() throws Exception {
        Activity service = service(login("5001", "Ahmed@123"), 0);

        // For customer row 0, the service page asks for non-collected jobs with group_id 100101.
        assertEquals("100101", server.received("customerNonCollectionList").get(0).field("group_id"));
        ListView jobs = service.findViewById(R.id.listView);
        assertEquals(2, jobs.getAdapter().getCount());
        View first = jobs.getAdapter().getView(0, null, jobs);
        assertEquals(asList("J24-0101", "Collected : 28-05-2024", "Remarks : Leaking pump(AN-55)", "Replacement"), asList(text(first, R.id.job_number),
                text(first, R.id.collected_date), text(first, R.id.txtremarks), text(first, R.id.grv_replacement)));
        assertEquals("J24-0107", text(jobs.getAdapter().getView(1, null, jobs), R.id.job_number));
        String shown = texts(service);
        assertTrue(shown.contains("RASHID KHAN\n+971501112233") && shown.contains("SAMEER ALI\n+971504445566"));
        // CALL_PHONE is granted first so that tapping the driver's phone starts an ACTION_CALL
        // with the listed number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        service.findViewById(R.id.driver_phone).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(asList(Intent.ACTION_CALL, "tel:+971501112233"), asList(call.getAction(), call.getDataString()));
        // The label prefix is stripped and the rest is split on commas. Each of the two days must
        // come after today and fall on a Sunday or a Wednesday, so the check holds on whatever day
        // the test runs.
        String[] next = ((TextView) service.findViewById(R.id.next_delivery)).getText().toString().replace("Next Delivery : ", "").split(",");
        assertEquals(2, next.length);
        for (String day : next) {
            LocalDate date = LocalDate.parse(day, DateTimeFormatter.ofPattern("dd-MM-yyyy"));
            assertTrue(date.isAfter(LocalDate.now()) && (date.getDayOfWeek() == DayOfWeek.SUNDAY || date.getDayOfWeek() == DayOfWeek.WEDNESDAY));
        }

        // The portal credentials are not shown until ivCustomerCredentials is clicked.
        assertFalse(texts(service).contains("alnoor.portal"));
        service.findViewById(R.id.ivCustomerCredentials).performClick();
        assertTrue(texts(service).contains("Username: alnoor.portal\nPassword: AlNoor#77"));
    }

    @Test
    public void customerWithoutAccountOrOpenJobsIsTold() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");

        // Row 1 gets a failure toast and its page finishes; row 2 finds no jobs yet keeps the page
        // open with the driver shown.
        Activity service = service(dashboard, 1);
        assertEquals("Collection list failed,please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(service.isFinishing());

        dashboard.onBackPressed();
        service = service(dashboard, 2);
        assertEquals("Collection not found", ShadowToast.getTextOfLatestToast());
        assertFalse(service.isFinishing());
        assertTrue(texts(service).contains("RASHID KHAN"));
    }
}
