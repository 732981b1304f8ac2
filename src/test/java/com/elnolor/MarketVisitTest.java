/*
 * Drives market visits through MapsActivity's visit dialog. openMap grants location permission,
 * enables the providers, launches the map and can feed a GPS fix; checkIn and checkOut then fill
 * and press the dialog. Every executive/checkinout request is recorded in order. Opening the map
 * sends one, and each accepted check-in or check-out sends one, which is why the tests read fixed
 * indices. Finished visits land in the Mail table, which the daily report and the visit summary
 * read, and mailing the daily report empties it. The GPS list test checks how customers are split
 * by whether a location is registered.
 */
package com.elnolor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elnolor.DataBase.MarketVisit;
import com.elnolor.DataBase.MarketVisitSummary;
import com.elnolor.GPS.PageStripActivity;
import com.elnolor.GPS.PendingCustomerFragment;
import com.elnolor.GPS.VisitedCustomerFragment;
import com.elnolor.standin.Request;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 31–33: market-visit check-in and check-out with the device's location, registered locations, the visit reports. */
public class MarketVisitTest extends StandIn {

    @Test
    public void checkInAndCheckOutAtACustomerSendTheDeviceLocation() throws Exception {
        login("5001", "Ahmed@123");
        // Searching "green" leaves GREEN LEAF SUPERMARKET (customer 100102) first, and the fix
        // arrives before check-in.
        checkIn(openMap(25.3461, 55.4211), "green");

        // Index 0 is the request from opening the map; index 1 is the check-in.
        Request in = server.received("executive/checkinout").get(1);
        // Unlike registered-device, which sends 17, this request sends the login code 5001 as
        // emp_id, and the coordinates come from the fix.
        assertEquals(asList("5001", "100102", "GREEN LEAF SUPERMARKET", "SHARJAH", "1000", "25.3461", "55.4211"), asList(in.field("emp_id"),
                in.field("cust_id"), in.field("customer_name"), in.field("area"), in.field("company_id"), in.field("lat_in"), in.field("lon_in")));
        // With no visit plan for this customer today, the check-in request is still sent and this
        // notice follows.
        MaterialDialog noPlan = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(noPlan.getContentView().getText().toString().contains("There is no Visit Plan for this customer today"));
        noPlan.getActionButton(DialogAction.POSITIVE).performClick();

        // Reopening with a slightly moved fix shows the open visit in the same field the search
        // uses.
        AlertDialog visit = openMap(25.3470, 55.4200);
        assertEquals("GREEN LEAF SUPERMARKET , SHARJAH , 100102", ((TextView) visit.findViewById(R.id.Customercode)).getText().toString());
        checkOut(visit, "1500", "700", "New shelf agreed");

        // Index 2 is the second opening of the map; index 3 is the check-out.
        Request out = server.received("executive/checkinout").get(3);
        // The fix's doubles are printed without trailing zeros: 25.3470 becomes 25.347 and 55.4200
        // becomes 55.42.
        assertEquals(asList(in.field("cust_id"), "25.347", "55.42", "1500", "700", "New shelf agreed"), asList(out.field("cust_id"),
                out.field("lat_out"), out.field("lon_out"), out.field("order"), out.field("collection"), out.field("remarks")));
        // A successful check-out closes the dialog.
        assertFalse(visit.isShowing());
        // The finished visit is kept in Mail with its order value and check-out latitude.
        assertEquals(asList("GREEN LEAF SUPERMARKET 1500 25.347"), rows("SELECT Name || ' ' || OrderValue || ' ' || Latitude FROM Mail"));
    }

    @Test
    public void theGpsListSplitsCustomersByRegisteredLocationAndOpensTheMap() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        dashboard.findViewById(R.id.btnGPS).performClick();
        AppCompatActivity gps = (AppCompatActivity) next();

        // The registered-device request identifies the executive as 17.
        assertEquals("17", server.received("registered-device").get(0).field("emp_id"));
        // Two of the three customers have a registered location; the double space in the subtitle
        // must match.
        assertEquals("You have saved  : 2 / 3 of your customers", gps.getSupportActionBar().getSubtitle());
        // The pending tab holds the customer without a registered location.
        assertEquals(asList("CITY PHARMACY"), names(PendingCustomerFragment.gridProduct));
        ListView collected = VisitedCustomerFragment.gridProduct;
        assertEquals(asList("AL NOOR BABY SHOP", "GREEN LEAF SUPERMARKET"), names(collected));
        VisitedCustomerFragment.gridadapter.filter("GREEN");   // what the search field does on this tab
        assertEquals(asList("GREEN LEAF SUPERMARKET"), names(collected));
        // Filtering changes only what the list shows; customer_collected keeps both customers.
        assertEquals(2, PageStripActivity.customer_collected.size());
        // Clearing the filter puts GREEN LEAF SUPERMARKET back at row 1 before it is clicked.
        VisitedCustomerFragment.gridadapter.filter("");
        collected.getAdapter().getView(1, null, collected).performClick();
        Intent map = shadowOf(gps).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("100102", map.getStringExtra("customer_id"));
        // The list screen finishes itself when it starts the map.
        assertTrue(gps.isFinishing());
    }

    @Test
    public void theDailyReportListsTodaysVisitsAndMailsThemWithTheMonthSummary() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        // One finished visit is needed for the report to have a row.
        visit("green", "1500", "700", "New shelf agreed");
        Activity report = openReport(dashboard, R.id.btnMarketVisitDaily);
        // getItem returns the MarketVisit behind row 0.
        MarketVisit row = (MarketVisit) ((ListView) report.findViewById(R.id.my_list3)).getAdapter().getItem(0);
        assertEquals(asList("GREEN LEAF SUPERMARKET", "1500", "700", "New shelf agreed"), asList(row.getName(), row.getOrderValue(),
                row.getCollectionValue(), row.getRemarks()));

        report.findViewById(R.id.mail).performClick();
        // Lets both sheets be written before the send intent is read.
        settle();
        Intent mail = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // The daily and the weekly sheet are both attached.
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());
        // Row 1 of the daily sheet holds area, customer code, name, order and collection.
        assertEquals(asList("SHARJAH", "100102", "GREEN LEAF SUPERMARKET", "1500", "700"), cells(MarketVisitReportActivity.file, 1, 5));
        // The weekly sheet has 1 and 1 where the daily sheet has the amounts.
        assertEquals(asList("SHARJAH", "100102", "GREEN LEAF SUPERMARKET", "1", "1"), cells(MarketVisitReportActivity.weeklyfile, 1, 5));
        // Mailing empties the Mail table.
        assertTrue(rows("SELECT Name FROM Mail").isEmpty());
    }

    @Test
    public void theVisitSummaryTellsOfAnEmptyDayCountsTheVisitsAndFiltersByArea() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        // With no visits yet, leaving the summary by its back button reports that there is nothing
        // to mail.
        openReport(dashboard, R.id.btnMarketVisitSummary).findViewById(R.id.backbutton).performClick();
        assertEquals("No data available to mail", ShadowToast.getTextOfLatestToast());
        visit("green", "1500", "700", "New shelf agreed");
        // A second visit with order 0 counts as a visit but not as an order.
        visit("green", "0", "300", "Cheque collected");
        Activity report = openReport(dashboard, R.id.btnMarketVisitSummary);
        ListView list = report.findViewById(R.id.my_list2);
        // Each visit has its own row, followed by an area subtotal of 2 visits, 1 order and 1500.
        // A customer with no visits still gets a zero row, and the grand total again shows 2, 1
        // and 1500.
        assertEquals(asList("SHARJAH GREEN LEAF SUPERMARKET 1 1 1500", "SHARJAH GREEN LEAF SUPERMARKET 1 0 0", "SHARJAH(1) Total 2 1 1500",
                "ABU DHABI CITY PHARMACY 0 0 0", "All Grand Total( 3 ) 2 1 1500"), summary(list));

        Spinner areas = report.findViewById(R.id.spinner);
        // The area spinner lists the subtotal label SHARJAH(1) as an entry of its own.
        assertEquals(asList("All Area", "SHARJAH", "SHARJAH(1)", "ABU DHABI"), asList(areas.getItemAtPosition(0), areas.getItemAtPosition(1),
                areas.getItemAtPosition(2), areas.getItemAtPosition(3)));
        areas.setSelection(3);
        // Lets the selection listener refilter the list.
        settle();
        // Choosing ABU DHABI leaves only its customer, with no totals rows.
        assertEquals(asList("ABU DHABI CITY PHARMACY 0 0 0"), summary(list));
    }

    @Test
    public void checkInWaitsForTheLocationAndCheckOutNeedsRemarksAndAnOpenVisit() throws Exception {
        login("5001", "Ahmed@123");
        // No fix is given, so the location is still unknown when check-in is pressed.
        AlertDialog visit = openMap(null, null);
        ListView customers = visit.findViewById(R.id.listview);
        // With no search, the first customer in the list is picked.
        customers.performItemClick(customers.getAdapter().getView(0, null, customers), 0, 0);
        visit.findViewById(R.id.checkIn).performClick();
        // Check-in waits behind a progress dialog instead of sending.
        assertEquals("Location loading...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        // So far only the request from opening the map has been sent.
        assertEquals(1, server.received("executive/checkinout").size());
        fix(25.2048, 55.2708);
        // The fix dismisses the waiting dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        visit.findViewById(R.id.checkIn).performClick();
        settle();
        // The first unsearched customer is code 1000, OFFICE UAE.
        assertEquals("1000", server.received("executive/checkinout").get(1).field("cust_id"));

        visit = openMap(25.2048, 55.2708);
        assertEquals("OFFICE UAE , UAE , 1000", ((TextView) visit.findViewById(R.id.Customercode)).getText().toString());
        // Check-out with empty remarks is refused before any request is sent.
        checkOut(visit, "", "", "");
        assertEquals("Remarks is required", ShadowToast.getTextOfLatestToast());
        // Two openings and one check-in make three requests; the refused check-out added none.
        assertEquals(3, server.received("executive/checkinout").size());
        // A freshly opened dialog checks out; its request is index 4, after that opening's request
        // at index 3.
        checkOut(openMap(25.2048, 55.2708), "", "", "Stock count");
        assertEquals("Stock count", server.received("executive/checkinout").get(4).field("remarks"));
        // The older dialog checks out again, the reply has no data field, so an error toast shows
        // and the dialog stays open.
        checkOut(visit, "", "", "Stock count");
        assertEquals("Error,Please try again: No value for data", ShadowToast.getTextOfLatestToast());
        assertTrue(visit.isShowing());
    }

    /** Opens a market-visit report from the Dashboard. */
    static Activity openReport(Activity dashboard, int button) throws Exception {
        // next returns the report screen the button started.
        dashboard.findViewById(button).performClick();
        return next();
    }

    /** Checks in at the first customer found by search and checks out there, with a GPS fix. */
    static void visit(String search, String order, String collection, String remarks) throws Exception {
        // Both dialogs get the same fix, so check-in and check-out share their coordinates.
        checkIn(openMap(25.3461, 55.4211), search);
        checkOut(openMap(25.3461, 55.4211), order, collection, remarks);
    }

    /** Searches the customer list of the visit dialog, picks the first one found and checks in. */
    static void checkIn(AlertDialog visit, String search) throws Exception {
        ((EditText) visit.findViewById(R.id.Customercode)).setText(search);
        ListView customers = visit.findViewById(R.id.listview);
        // Clicks position 0 of whatever the search left in the list, so the search must match at
        // least one customer.
        customers.performItemClick(customers.getAdapter().getView(0, null, customers), 0, 0);
        visit.findViewById(R.id.checkIn).performClick();
        settle();
    }

    /**
     * Fills order, collection and remarks, then presses check-out; empty strings stand for blank
     * fields.
     */
    static void checkOut(AlertDialog visit, String order, String collection, String remarks) throws Exception {
        ((EditText) visit.findViewById(R.id.ordervalue)).setText(order);
        ((EditText) visit.findViewById(R.id.collectionvalue)).setText(collection);
        ((EditText) visit.findViewById(R.id.remarks)).setText(remarks);
        visit.findViewById(R.id.checkOut).performClick();
        // Waits for the request and its reply before the caller checks the result.
        settle();
    }

    /** Opens the map as the customer screen's market-visit button does, with GPS on; gives the phone a fix; returns the visit dialog. */
    static AlertDialog openMap(Double lat, Double lon) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location must be granted before the map screen asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are switched on so the screen finds location available.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Always opens for customer 100102, the extra the customer screen would pass.
        launch(new Intent(app, MapsActivity.class).putExtra("customer_id", "100102"));
        // With lat null no fix is given, and lon is unboxed only when lat is present.
        if (lat != null)
            fix(lat, lon);
        // Returns whichever platform AlertDialog was shown last, which right after launch is the
        // visit dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Delivers one location, stamped with the current time, through the shadow location manager,
     * then settles so listeners run.
     */
    static void fix(double lat, double lon) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        settle();
    }

    /**
     * Builds each row from the adapter and reads its text_remarks; the count follows any active
     * filter.
     */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_remarks)).getText().toString());
        return names;
    }

    /**
     * Joins each summary item's area, customer, visits, orders and order value with spaces.
     */
    static List<String> summary(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MarketVisitSummary s = (MarketVisitSummary) list.getAdapter().getItem(i);
            rows.add(s.getArea() + " " + s.getCustomerName() + " " + s.getNoofVisit() + " " + s.getNoofOrder() + " " + s.getOrderValue());
        }
        return rows;
    }

    /**
     * Reads count cells from one row of the first sheet; getStringCellValue throws for numeric
     * cells, so those cells must hold text.
     */
    static List<String> cells(java.io.File xls, int row, int count) throws Exception {
        HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(xls)).getSheetAt(0);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < count; i++)
            cells.add(sheet.getRow(row).getCell(i).getStringCellValue());
        return cells;
    }
}
