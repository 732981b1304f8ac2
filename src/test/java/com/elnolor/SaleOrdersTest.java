/*
 * Drives the sale-order and pending-basket screens through the UI of a logged-in salesman, then
 * checks what the app shows, what it stores in SQLite and what it sends to the server. Each test
 * logs in through StandIn, builds a basket with BasketTest helpers and follows screens with
 * next(). settle() is called after clicks that start background work. The helpers below find rows
 * of the pending-baskets RecyclerView and run the delete flow, and line() must lay the list out
 * before any row can be found. The third test edits the server's customer download only around
 * login and puts the original back in a finally block.
 */
package com.elnolor;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elnolor.standin.Request;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 10 and 11: the sale orders by date with their lines, the pending baskets and deleting one. */
public class SaleOrdersTest extends StandIn {

    /**
     * Places one order of two articles and follows it from the date list to that order's lines,
     * then exports those lines as a spreadsheet and as a PDF.
     */
    @Test
    public void aPlacedOrderIsListedUnderItsDateWithItsLines() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        Activity catalogue = CustomersTest.catalogue(dashboard, 0);
        // The quantities are typed as text into the article fields; 10 of 100003 and 4 of 100002
        // give the line amounts checked further down.
        BasketTest.add("100003", "10");
        BasketTest.add("100002", "4");
        BasketTest.cart(catalogue).findViewById(R.id.linear_place_order).performClick();
        settle();
        // The order number is read back from SQLite after placement, so the order list is matched
        // against whatever number the app stored.
        String number = rows("SELECT saleorder_num FROM SaleOrder").get(0);

        dashboard.findViewById(R.id.btnProfile).performClick();
        settle();
        dashboard.findViewById(R.id.btn_order_details).performClick();
        // next() launches the activity the click started; the date list is expected to show the
        // day's total as 145 AED.
        Activity dates = next();
        assertTrue(BasketTest.list(dates.findViewById(R.id.listView1)).contains("145 AED"));
        ((ListView) dates.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        Activity orders = next();
        String listed = BasketTest.list(orders.findViewById(R.id.listView1));
        // Passing listed as the message makes a failure print the whole list text.
        assertTrue(listed, listed.contains(number) && listed.contains("AL NOOR BABY SHOP"));
        ((ListView) orders.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        Activity lines = next();
        String shown = BasketTest.list(lines.findViewById(R.id.listView1)) + texts(lines);
        // Each line is expected as article, batch, quantity, price and amount, one per line: 10 ×
        // 7.25 = 72.50 and 4 × 18.0 = 72.00, which sum to the 144.50 total also checked.
        assertTrue(shown, shown.contains("100003\nB2404\n10\n7.25\n72.50\n") && shown.contains("100002\nB2403\n4\n18.0\n72.00\n")
                && shown.contains("144.50") && shown.contains("AL NOOR BABY SHOP"));

        // With true the export is read back as the order_request.xls workbook in the app's
        // external files folder; with false below, as a PDF named after the customer in the Order
        // Request folder.
        BasketTest.mail(lines, true);
        String xls = ProformaTest.cells(new HSSFWorkbook(new FileInputStream(new File(lines.getExternalFilesDir(null), "order_request.xls"))));
        assertTrue(xls, xls.contains("DISH WASH LIQUID 1L") && xls.contains("BABY LOTION 300ML"));
        BasketTest.mail(lines, false);
        // Only page 1 of the PDF is extracted, so both article names must appear on the first
        // page.
        String pdf = PdfTextExtractor.getTextFromPage(new PdfReader(new File(lines.getExternalFilesDir("Order Request"), "AL NOOR BABY SHOP.pdf").getPath()), 1);
        assertTrue(pdf, pdf.contains("DISH WASH LIQUID 1L") && pdf.contains("BABY LOTION 300ML"));
    }

    /**
     * Fills a basket for customer row 1, reopens it from Pending Baskets, then deletes it and
     * checks that both the Cart table and the list adapter are empty.
     */
    @Test
    public void aPendingBasketIsOpenedAndDeleted() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        CustomersTest.catalogue(dashboard, 1);
        BasketTest.add("100003", "5");
        // pendingBasket returns the screen opened from the named row, which must be the cart
        // itself.
        assertTrue(pendingBasket(dashboard, "GREEN LEAF SUPERMARKET") instanceof CartActivity);
        // Pending Baskets is opened again from the Dashboard to get a fresh list for the delete.
        Activity pending = next(dashboard.findViewById(R.id.btnPendingBaskets));

        // For an unlocked basket, the alert's positive button deletes straight away, with no
        // credentials asked.
        line(pending, 0).findViewById(R.id.txt_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        // Emptiness is checked in SQLite and in the adapter, since the row must leave the list as
        // well as the database.
        assertTrue(rows("SELECT article FROM Cart").isEmpty());
        assertEquals(0, ((RecyclerView) pending.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    /**
     * A customer that the server's order call does not know makes placement fail and lock the
     * basket. Deleting that basket then needs another user's name and password, which the server
     * checks.
     */
    @Test
    public void aBasketLockedBySapsFaultIsDeletedOnlyWithASupervisorsPassword() throws Exception {
        // The customer file is extended only for the login, which downloads it. The finally block
        // restores the original bytes even if login throws, so the order later goes to a server
        // that lacks the customer.
        byte[] customers = server.files.files.get("17/1000_CUST.txt");
        server.files.files.put("17/1000_CUST.txt", (new String(customers, StandardCharsets.UTF_8)
                + "00100104;BLUE SKY TRADING;20000;AED;30 DAYS;0;G01;0;0;02;01;0;AE;bluesky@shop.example;AJMAN;20000;RETAIL;20000;0;01;RETAIL SHOP;00005002;00005003\n")
                .getBytes(StandardCharsets.UTF_8));
        Activity dashboard;
        try {
            dashboard = login("5001", "Ahmed@123");
        } finally {
            server.files.files.put("17/1000_CUST.txt", customers);   // SAP does not know the new customer yet
        }
        Activity catalogue = CustomersTest.catalogue(dashboard, 3);
        BasketTest.add("100003", "5");
        Activity cart = BasketTest.cart(catalogue);
        cart.findViewById(R.id.linear_place_order).performClick();
        settle();
        assertEquals("Sale order failed due to some network issue.. please check the status later", BasketTest.message());
        assertEquals(asList("Y"), rows("SELECT blocked FROM SaleOrderFaild"));
        cart.findViewById(R.id.linear_place_order).performClick();   // pressed again within the minute
        // The remaining wait in the toast starts with 0: because the second press comes within the
        // minute, and a count of 1 shows that no second order request was sent.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please wait for 0:"));
        assertEquals(1, server.received("zser_create_so").size());
        Activity pending = next(dashboard.findViewById(R.id.btnPendingBaskets));

        // The salesman's own credentials are refused: the toast reports them wrong and the cart
        // line stays.
        delete(pending, "5001", "Ahmed@123");
        assertEquals("Username and password is wrong.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("SELECT article FROM Cart").size());
        delete(pending, "5002", "Lead@456");

        // get(1) is the second permission request, the one for 5002; the first one carried the
        // refused 5001 credentials.
        Request asked = server.received("GPS/delete_permission.php").get(1);
        assertEquals(asList("5002", "Lead@456"), asList(asked.field("user"), asked.field("password")));
        assertTrue(rows("SELECT article FROM Cart").isEmpty());
        // A successful delete clears both the cart lines and the lock row.
        assertTrue(rows("SELECT blocked FROM SaleOrderFaild").isEmpty());
    }

    /** Opens the basket of the customer called name from the Dashboard's pending baskets. */
    static Activity pendingBasket(Activity dashboard, String name) throws Exception {
        // Opens the list, then scans rows from position 0 until the customer text equals name; the
        // name must be listed, as the loop has no upper bound.
        Activity pending = next(dashboard.findViewById(R.id.btnPendingBaskets));
        for (int i = 0; ; i++) {
            TextView customer = line(pending, i).findViewById(R.id.order_customer);
            if (customer.getText().toString().equals(name)) {
                customer.performClick();
                return next();
            }
        }
    }

    /** Clicks button and returns the screen it opens. */
    static Activity next(View button) throws Exception {
        button.performClick();
        return next();
    }

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured and laid out
     * in a 1000 × 1000 box first. findViewHolderForAdapterPosition returns null for a position
     * that has no bound holder.
     */
    static View line(Activity pending, int position) {
        RecyclerView list = pending.findViewById(R.id.rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // deletes the first pending basket, a locked one, with the credentials given
    static void delete(Activity pending, String user, String password) throws Exception {
        // Unlike the unlocked case, a locked basket's alert is answered with its negative button,
        // after which a MaterialDialog asking for credentials is expected as the latest dialog.
        line(pending, 0).findViewById(R.id.txt_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        MaterialDialog credentials = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((TextView) credentials.findViewById(R.id.username)).setText(user);
        ((TextView) credentials.findViewById(R.id.password)).setText(password);
        // settle() lets the permission request and any deletion that follows finish before the
        // caller reads toasts and tables.
        credentials.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }
}
