/*
 * Exercises the review of customers' web orders under Robolectric. open() logs in, filters the
 * order list by customer and opens the first order. edit() opens a line's review dialog once its
 * stock is shown, and confirm() presses place-order and accepts. The tests then check toasts, the
 * latest alert's message and the requests the test server received. One test edits a quantity,
 * adds an article found by search, sets a PO number and confirms, reading the sale order number
 * from the answer. Another checks the stock limit and a refused line. The third rejects a line
 * with a reason, then the whole order.
 */
package com.elnolor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.activity.CustomerOrderActivity;
import com.elnolor.custom.CustomArticleSearchDialog;
import com.elnolor.custom.MyOrderDetailsDialog;
import com.elnolor.standin.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A customer's web order reviewed (quantity, batch), extended, given a PO number and confirmed to SAP, or rejected. */
public class CustomerOrderTest extends StandIn {

    @Test
    public void aReviewedWebOrderIsConfirmedToSapAndGetsItsSaleOrderNumber() throws Exception {
        Activity order = open("100101");   // AL NOOR BABY SHOP: 12 x 100001
        MyOrderDetailsDialog line = edit(order, 0);
        line.edit_qty.setText("10");
        line.btnUpdate.performClick();
        settle();
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());

        order.findViewById(R.id.fabAdd).performClick();
        CustomArticleSearchDialog add = shown(CustomArticleSearchDialog.class);
        AutoCompleteTextView search = add.findViewById(R.id.actSearch);
        search.setText("100002");
        settle();
        ListView suggestions = new ListView(order);   // the suggestion tapped
        suggestions.setAdapter(search.getAdapter());
        // Calling the listener with position 0 selects the first suggestion as a tap would; the
        // ListView only supplies the search field's adapter to the call.
        search.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        settle();
        add.edit_qty.setText("6");
        add.btnAddToCustomerCart.performClick();
        settle();
        // Two lines: the edited 100001 and the added 100002.
        assertEquals(2, ((RecyclerView) order.findViewById(R.id.rvOrderDetails)).getAdapter().getItemCount());

        order.findViewById(R.id.tvAddPO).performClick();
        Dialog po = ShadowDialog.getLatestDialog();
        ((TextView) po.findViewById(R.id.dialog_edit)).setText("PO-7788");
        po.findViewById(R.id.dialog_ok).performClick();
        settle();
        confirm(order);

        String sap = server.received("zser_create_so").get(0).body();
        assertTrue(sap, sap.contains("<IM_KUNNR>100101</IM_KUNNR>") && sap.contains("<IM_PO_NUMBER>PO-7788</IM_PO_NUMBER>"));
        // The first line goes out with the reviewed quantity 10, not the ordered 12, along with
        // batch and price.
        assertTrue(sap, sap.contains("<MATNR>100001</MATNR><QTY>10</QTY><UOM>EA</UOM><CHARG>B2401</CHARG><MO_PRICE>12.50</MO_PRICE>"));
        assertTrue(sap, sap.contains("<MATNR>100002</MATNR><QTY>6</QTY><UOM>EA</UOM><CHARG>B2403</CHARG><MO_PRICE>18.00</MO_PRICE>"));
        // The answer holds the sale order number after "Sale Order No. : "; group 1 captures its
        // digits for the reference check below.
        Matcher number = Pattern.compile("Sale Order No. : (\\d+)\n").matcher(message());
        assertTrue(message(), number.find());
        // The negative button closes the first answer; a second alert follows and is checked next.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("Order Completed Successfully", message());
        List<Request> references = server.received("service-sales/sap/reference");
        // The last reference request must carry the number read from the answer, as earlier
        // reference requests may exist.
        assertEquals(number.group(1), references.get(references.size() - 1).field("sap_no"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(order.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        // list() launches a new list screen, so the row reflects the order's status after the
        // confirm.
        String list = texts(search(list(), "100101"));
        assertTrue(list, list.contains("AL NOOR BABY SHOP\nApproved\n"));
    }

    @Test
    public void anUnreviewedLineAQuantityOverTheStockAndSapsRefusalAreShown() throws Exception {
        Activity order = open("100102");   // GREEN LEAF SUPERMARKET: 10 and 8 x 100004, of which SAP has 15
        // Confirming before any line is reviewed is refused with a toast naming the unreviewed
        // article.
        confirm(order);
        assertEquals("Please Update Article 100004 before sending", ShadowToast.getTextOfLatestToast());

        MyOrderDetailsDialog line = edit(order, 0);
        // 16 exceeds the 15 in stock, and the toast is checked with no settle(), so this check
        // happens in the click itself.
        line.edit_qty.setText("16");
        line.btnUpdate.performClick();
        assertEquals("Approved Quantity is greater than Available Stock", ShadowToast.getTextOfLatestToast());
        line.edit_qty.setText("10");
        line.btnUpdate.performClick();
        settle();
        edit(order, 1).btnUpdate.performClick();   // 8, as ordered
        settle();
        confirm(order);
        // Each line alone is within 15, but together they ask 10 + 8 = 18, and only the server's
        // answer refuses the order.
        assertEquals("Some items in your cart cannot be send to SAP. Please fix the issues and try again\nEX_SO_MSG= Stock not available for 100004", message());
        assertEquals("Stock not available", ((TextView) edit(order, 1).findViewById(R.id.tvSAPError)).getText().toString());
        // A refused confirm still sends a reference request, with an empty ref_no.
        assertEquals("", server.received("service-sales/sap/reference").get(0).field("ref_no"));
    }

    @Test
    public void aLineIsRejectedForAReasonAndTheOrderIsRejected() throws Exception {
        Activity order = open("100103");   // CITY PHARMACY: 10 x 100005, 5 x 100003
        MyOrderDetailsDialog line = edit(order, 0);
        line.btnReject.performClick();
        // Rejecting with no reason chosen only shows a toast; nothing is sent.
        assertEquals("Select Reject Reason", ShadowToast.getTextOfLatestToast());
        line.spReasonSpinner.setSelection(1);   // Stock not available
        line.btnReject.performClick();
        settle();
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        Request update = server.received("service-sales/exicutive/updates").get(0);
        // The update's action, reason id and line id are joined with spaces; the reason id matches
        // the spinner index 1 chosen above.
        assertEquals("2 1 9004", update.field("action") + " " + update.field("reject_reason_id") + " " + update.field("order_product_id"));

        order.findViewById(R.id.btnRejectOrder).performClick();
        // Rejecting the whole order asks for confirmation first; its positive button sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Your order is Successfully Rejected", message());
        String list = texts(search(list(), "100103"));
        assertTrue(list, list.contains("CITY PHARMACY\nRejected\n"));
    }

    // Dashboard, Customer Orders, the order of the customer searched for
    static Activity open(String customer) throws Exception {
        login("5001", "Ahmed@123").findViewById(R.id.btnCustomerOrders).performClick();
        ((RecyclerView) search(next(), customer).findViewById(R.id.rvCustomerOrders)).getChildAt(0).performClick();
        return next();
    }

    static Activity search(Activity list, String customer) throws Exception {
        ((TextView) list.findViewById(R.id.etSearch)).setText(customer);
        // The filter applies only after settle(), so the caller can read the filtered list
        // straight away.
        settle();
        return list;
    }

    // the list of web orders as it is now
    static Activity list() throws Exception {
        // A fresh launch reloads the list instead of reusing an earlier screen's data.
        return launch(new Intent(RuntimeEnvironment.getApplication(), CustomerOrderActivity.class));
    }

    // the review dialog of a line, once SAP's stock is shown
    static MyOrderDetailsDialog edit(Activity order, int line) throws Exception {
        RecyclerView lines = order.findViewById(R.id.rvOrderDetails);
        lines.scrollToPosition(line);
        // The scroll takes effect only after the main looper runs; without this idle,
        // findViewHolderForAdapterPosition can return null for lines off screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        lines.findViewHolderForAdapterPosition(line).itemView.findViewById(R.id.ivEdit).performClick();
        // Settling lets the dialog show the stock before the caller edits it.
        settle();
        return shown(MyOrderDetailsDialog.class);
    }

    static void confirm(Activity order) throws Exception {
        order.findViewById(R.id.btnPlaceOrder).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    static <T> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searching from the newest shown dialog back returns the latest of the requested class,
        // even if other dialogs opened after it.
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (type.isInstance(dialogs.get(i)))
                return type.cast(dialogs.get(i));
        // No matching dialog fails the test here rather than with a null later.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static String message() {
        // Reads the latest platform AlertDialog; an AppCompat dialog is not seen here.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
