/*
 * Covers price requests from entry to the price update. A request is filled in on the add screen,
 * sent with a validity end chosen in a date picker, and decided through admin(). It is then opened
 * from the dashboard's tab list and either sent on or deleted. open() and groupRequests() walk
 * from the dashboard to the requested or approved tab for customers or for groups, send() drives
 * the dates dialog, and create() posts a request directly to the back end so a test can start at
 * the decision. Each test checks the fields the server received and the price document posted to
 * zser_price_wb.
 */
package com.elnolor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elnolor.priceRequest.PriceRequestTabsActivity;
import com.elnolor.priceRequest.PriceRequestViewActivity;
import com.elnolor.standin.Request;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.LocalDate;

import static com.elnolor.CreditNoteTest.ok;
import static com.elnolor.CreditNoteTest.tab;
import static com.elnolor.GrvTest.admin;
import static com.elnolor.GrvTest.customerAction;
import static com.elnolor.GrvTest.openLast;
import static com.elnolor.GrvTest.pick;
import static com.elnolor.GrvTest.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A price request for a customer is sent, changed by the manager, its approved price sent to SAP and listed as approved. */
public class PriceRequestTest extends StandIn {

    @Test
    public void anApprovedPriceGoesToSapAndTheRequestIsListedAsApproved() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        customerAction(dashboard, R.id.txt_price_request).findViewById(R.id.fa_new).performClick();
        Activity add = next();
        pick(add, "100003");
        // Picking 100003 fills in its current price of 7.25, which travels as the first price in
        // the params string.
        assertEquals("7.25", text(add, R.id.edit_cur_price));
        ((TextView) add.findViewById(R.id.edit_quantity)).setText("10");
        ((TextView) add.findViewById(R.id.edit_proposed_price)).setText("6.90");
        ((TextView) add.findViewById(R.id.edit_remarks)).setText("Competitor at 6.90");
        // Submit adds the typed line to the request, and send() then posts it.
        add.findViewById(R.id.txt_submit).performClick();
        // The end date is kept so the price document can later be checked against the same value.
        LocalDate end = LocalDate.now().plusDays(30);
        send(add, end);

        // The add screen finishes once the request has been sent.
        assertTrue(add.isFinishing());
        Request sent = server.received("api-price-request-add").get(0);
        // The single params_0 entry joins the line's fields with semicolons; the typed 6.90 is
        // sent as 6.9, and the remark is sent in full.
        assertEquals(asList("23", "100101", "{\"params_0\":\"100003;DISH WASH LIQUID 1L;7.25;6.9;10;0.0;Competitor at 6.90;;7.25;6.9;0.0;100.0;100.0;EA;0;0\"}"),
                asList(sent.field("sender_id"), sent.field("cust_id"), sent.field("params")));
        // The decision changes the price to 6.95, which the view then lists after the current 7.25
        // and the requested 6.9.
        admin("admin/price-request/decide", "100003=6.95");

        Activity view = open(dashboard, 0);
        assertTrue(view instanceof PriceRequestViewActivity);
        assertTrue(texts(view).contains("Price Request Changed"));
        assertTrue(texts(view).contains("100003\nDISH WASH LIQUID 1L\n7.25\n6.9\n6.95\n10\n"));
        view.findViewById(R.id.txt_send).performClick();
        settle();
        ok("Normal  price Created  : Price updated successfully for all line item");

        assertTrue(view.isFinishing());
        // The posted body carries the decided 6.95 as KBETR, today as DATAB and the chosen end as
        // DATBI; for a customer request KUNNR holds 100101 and KDGRP stays empty.
        String wb = server.received("zser_price_wb").get(0).body();
        assertTrue(wb, wb.contains("<MATNR>100003</MATNR><KDGRP></KDGRP><AUART></AUART><KUNNR>100101</KUNNR><VRKME>EA</VRKME><KBETR>6.95</KBETR><DATAB>"
                + LocalDate.now() + "</DATAB><DATBI>" + end + "</DATBI><TABLE>A952</TABLE>"));
        // After the send, the request is the newest entry in the approved tab, 1.
        assertTrue(texts(open(dashboard, 1)).contains("Price Request Approved"));
    }

    @Test
    public void anArticleTypedWithoutPickingItIsRefused() throws Exception {
        customerAction(login("5001", "Ahmed@123"), R.id.txt_price_request).findViewById(R.id.fa_new).performClick();
        Activity add = next();
        ((TextView) add.findViewById(R.id.article_search)).setText("100003");
        // Typing the article number without choosing it from the suggestions leaves no article
        // picked, which submit checks for.
        settle();
        ((TextView) add.findViewById(R.id.edit_quantity)).setText("10");
        ((TextView) add.findViewById(R.id.edit_proposed_price)).setText("6.90");
        add.findViewById(R.id.txt_submit).performClick();
        assertEquals("Please select the article from the list", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBasketLineIsRequestedFromTheOrderPreview() throws Exception {
        Activity catalogue = CustomersTest.catalogue(login("5001", "Ahmed@123"), 0);
        BasketTest.add("100003", "10");
        BasketTest.cart(catalogue).findViewById(R.id.linear_order_preview).performClick();
        Activity preview = next();
        ((ListView) preview.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        // Clicking the first preview line opens a dialog for proposing a price for that basket
        // line.
        Dialog line = ShadowDialog.getLatestDialog();
        ((TextView) line.findViewById(R.id.edit_proposed_price)).setText("7.00");
        line.findViewById(R.id.txt_submit).performClick();
        // Submitting closes the line dialog, and the price request button then carries the line to
        // the request screen.
        assertFalse(line.isShowing());
        preview.findViewById(R.id.tvPriceRequest).performClick();
        send(next(), LocalDate.now().plusDays(7));

        // The quantity 10 and current price 7.25 come from the basket, the proposed 7.00 is sent
        // as 7.0, and the remark is empty.
        assertEquals("{\"params_0\":\"100003;DISH WASH LIQUID 1L;7.25;7.0;10;0.0;;;7.25;7.0;0.0;100.0;100.0;EA;0;0\"}",
                server.received("api-price-request-add").get(0).field("params"));
    }

    @Test
    public void aGroupRequestGoesToSapAsTheGroupsPrice() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        Activity tabs = groupRequests(dashboard);
        tabs.findViewById(R.id.fa_new).performClick();
        // The group dialog lists groups by name, and the loop clicks the SUPERMARKET entry
        // wherever it sits in the list.
        ListView groups = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < groups.getCount(); i++)
            if (groups.getItemAtPosition(i).toString().equals("SUPERMARKET"))
                groups.performItemClick(null, i, 0);
        Activity add = next();
        pick(add, "100004");
        // For the group, article 100004 shows a current price of 24.00.
        assertEquals("24.00", text(add, R.id.edit_cur_price));
        ((TextView) add.findViewById(R.id.edit_quantity)).setText("5");
        ((TextView) add.findViewById(R.id.edit_proposed_price)).setText("23.00");
        add.findViewById(R.id.txt_submit).performClick();
        send(add, LocalDate.now().plusDays(30));
        Request sent = server.received("api-price-request-add").get(0);
        // A group request sends 0 as the customer id and name and fills in the group code G02 and
        // its name instead.
        assertEquals(asList("0", "0", "G02", "SUPERMARKET"), asList(sent.field("cust_id"), sent.field("cust_name"), sent.field("cust_group"), sent.field("cust_group_name")));
        admin("admin/price-request/decide", "100004=23.50");

        // Reopens the group list and opens the newest entry in its requested tab.
        openLast(tab(groupRequests(dashboard), 0).findViewById(R.id.listView));
        Activity view = next();
        assertTrue(texts(view).contains("SUPERMARKET(G02)"));
        view.findViewById(R.id.txt_send).performClick();
        settle();
        ok("Normal  price Created  : Price updated successfully for all line item");
        String wb = server.received("zser_price_wb").get(0).body();
        // For a group, the price document fills KDGRP with G02 and leaves KUNNR empty, the reverse
        // of a customer request, and carries the decided 23.50.
        assertTrue(wb, wb.contains("<MATNR>100004</MATNR><KDGRP>G02</KDGRP><AUART></AUART><KUNNR></KUNNR><VRKME>EA</VRKME><KBETR>23.50</KBETR>"));
        // Group prices go to a different TABLE value from the A952 used for customer prices.
        assertTrue(wb, wb.contains("<TABLE>A953</TABLE>"));
    }

    @Test
    public void aPriceSapRefusesIsShownWithSapsReasonAndStaysToBeSent() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        create();
        // Deciding a price of 0 makes the later send fail for that article.
        admin("admin/price-request/decide", "100003=0");

        Activity view = open(dashboard, 0);
        view.findViewById(R.id.txt_send).performClick();
        settle();

        ok("Normal  Price creation Failed (ZWI) : Some errors found, Please fix it and try again!  \nArticle 100003: the price must be above 0");
        // The failure sends no approved update. getString with a null default returns an empty
        // string here, so the last send date preference holds an empty value rather than being
        // absent.
        assertTrue(server.received("api-price-request-approved/update").isEmpty());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(view).getString("LAST_PLACEORDER_DATE_PR", null));
    }

    @Test
    public void aRejectedRequestIsDeletedAtTheBackEnd() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        create();
        // An empty decision rejects the request, as the view then shows, and the id from the
        // response is kept to match the delete call.
        String id = new JSONObject(admin("admin/price-request/decide", "")).getString("id");

        Activity view = open(dashboard, 0);
        assertTrue(texts(view).contains("Price Request Rejected"));
        view.findViewById(R.id.txt_delete).performClick();
        settle();

        assertTrue(view.isFinishing());
        // The delete call carries the request id and delete=all.
        assertEquals(asList(id, "all"), asList(server.received("api-price-request/delete").get(0).field("id"), server.received("api-price-request/delete").get(0).field("delete")));
        // Reopening reloads the requested tab, whose static requested_list must no longer contain
        // the deleted id.
        open(dashboard, 0);
        for (JSONObject request : PriceRequestTabsActivity.requested_list)
            assertNotEquals(id, request.getString("id"));
    }

    /** A request for AL NOOR BABY SHOP for 10 x 100003 at 6.90, made at the back end as the app makes it. */
    static void create() throws Exception {
        // Posts the same params string the app builds for a customer request, so a test starts
        // from a request awaiting decision without driving the add screen.
        admin("westernsale/api-price-request-add", "emp_id=17&sender_id=23&company_id=1000&start_date=2024-5-1&end_date=2099-12-31&cust_id=100101"
                + "&cust_name=AL+NOOR+BABY+SHOP&cust_group=0&cust_group_name=RETAIL&date=2024-05-02+10:00:00&testing=0&params="
                + URLEncoder.encode("{\"params_0\":\"100003;DISH WASH LIQUID 1L;7.25;6.9;10;0.0;;;7.25;6.9;0.0;100.0;100.0;EA;0;0\"}", "UTF-8"));
    }

    /** Opens the newest request of the tab (0 requested, 1 approved) of all customers' requests. */
    static Activity open(Activity dashboard, int tab) throws Exception {
        dashboard.findViewById(R.id.btnPriceRequests).performClick();
        // tab() selects the tab on the tabs screen, and openLast() opens that tab's newest entry.
        openLast(tab(next(), tab).findViewById(R.id.listView));
        return next();
    }

    /** The requests of all customers switched to the customer groups' ones. */
    static Activity groupRequests(Activity dashboard) throws Exception {
        dashboard.findViewById(R.id.btnPriceRequests).performClick();
        Activity tabs = next();
        ((CompoundButton) tabs.findViewById(R.id.mySwitch_cust)).setChecked(true);
        // Checking the switch reloads the list for customer groups, and settle waits for that
        // load.
        settle();
        return tabs;
    }

    /** Sends the request of the price request screen valid from today to end. */
    static void send(Activity add, LocalDate end) throws Exception {
        // Send opens the dates dialog, whose end field in turn opens a date picker.
        add.findViewById(R.id.txt_send).performClick();
        AlertDialog dates = (AlertDialog) ShadowDialog.getLatestDialog();
        dates.findViewById(R.id.txt_validity_end).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 while LocalDate months count from 1, so June, value 6, is
        // passed as 5.
        picker.updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // settle lets the picked date reach the dates dialog before Save is pressed.
        settle();
        // Save posts the request; the validity start is left at today, which is the DATAB value
        // checked later.
        dates.findViewById(R.id.save).performClick();
        settle();
    }
}
