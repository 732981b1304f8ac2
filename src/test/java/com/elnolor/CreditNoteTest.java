/*
 * Drives one credit note through the app's screens under Robolectric. The first test composes the
 * note in the add screen and saves it to the server. An admin call then approves it, and the test
 * sends it from the approved list and checks what the back end received, the exported sheet and
 * the new document number listed. The second test creates and decides a note through admin calls
 * only, and checks that a send the back end refuses produces no approval update and adds a
 * customer row with its blocked flag. Both tests move between screens with login, next and settle
 * from the base class.
 */
package com.elnolor;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elnolor.credinoteprocess.CreditNoteViewActivity;
import com.elnolor.standin.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLEncoder;

import static com.elnolor.GrvTest.admin;
import static com.elnolor.GrvTest.cells;
import static com.elnolor.GrvTest.customerAction;
import static com.elnolor.GrvTest.openLast;
import static com.elnolor.GrvTest.pick;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A credit note is composed and made in SAP, approved by the manager, posted to SAP and reported back. */
public class CreditNoteTest extends StandIn {

    @Test
    public void aCreditNoteIsMadeInSapApprovedAndPosted() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        Activity tabs = customerAction(dashboard, R.id.txt_credit_note);
        // Tab 0 is the pending list; its fa_new button starts the add screen that next returns.
        tab(tabs, 0).findViewById(R.id.fa_new).performClick();
        Activity add = next();
        pick(add, "100001");
        ((Spinner) add.findViewById(R.id.spinner_reason)).setSelection(2);
        settle();
        ((TextView) add.findViewById(R.id.edit_quantity)).setText(".");   // a quantity still being typed
        ((TextView) add.findViewById(R.id.edit_oldprice)).setText("12.50");
        ((TextView) add.findViewById(R.id.edit_newprice)).setText("11.00");
        // A bare '.' is not a number, yet the total shows 0 instead of failing, so a quantity
        // still being typed is tolerated.
        assertEquals("0", GrvTest.text(add, R.id.edit_total));
        ((TextView) add.findViewById(R.id.edit_quantity)).setText("3");
        // 3 × (12.50 − 11.00) = 4.50, shown with two decimals.
        assertEquals("4.50", GrvTest.text(add, R.id.edit_total));
        // Submit adds the composed line; remarks and save come only after it.
        add.findViewById(R.id.txt_submit).performClick();
        add.findViewById(R.id.txt_remarks).performClick();
        Dialog remarks = ShadowDialog.getLatestDialog();
        ((TextView) remarks.findViewById(R.id.dialog_edit)).setText("Price drop in May");
        remarks.findViewById(R.id.dialog_ok).performClick();
        add.findViewById(R.id.txt_save).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Waits for the add request to finish so the result alert is on screen.
        settle();
        // The alert text must match exactly, including its trailing space.
        ok("1 credit note succesfully created. ");

        Request sent = server.received("creditnote/add").get(0);
        // params_0 packs the line as article;quantity;old price;new price;total;reason followed by
        // three more fields, with the prices printed as doubles (12.5, 11.0, 4.5).
        assertEquals(asList("22", "Price drop in May", "{\"params_0\":\"100001;3;12.5;11.0;4.5;EXPIRED;102;0;6500000001\"}"),
                asList(sent.field("sender_id"), sent.field("remarks"), sent.field("params")));
        // A sum of zero means both tables are empty: the note is not kept locally, and a
        // successful add leaves no SaleOrderFaild row.
        assertEquals(0, rows("SELECT id FROM CreditNote").size() + rows("SELECT customer_id FROM SaleOrderFaild").size());
        // Decides the note on the server, so it shows under the approved tab (index 1) of the
        // credit-note list.
        admin("admin/creditnote/decide", "approved=3");

        dashboard.findViewById(R.id.btnCreditNotes).performClick();
        openLast(tab(next(), 1).findViewById(R.id.listView));
        Activity view = next();
        assertTrue(view instanceof CreditNoteViewActivity);
        // The detail screen drops trailing zeros, so 11.00 shows as 11 and 4.50 as 4.5; 6500000001
        // is the value sent in params.
        assertTrue(texts(view).contains("100001\n6500000001\nEXPIRED\n3\n12.5\n11\n4.5\n"));
        // Sending the approved note asks for confirmation first, and the same success text as the
        // add follows.
        view.findViewById(R.id.txt_send).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        ok("1 credit note succesfully created. ");

        // Index 1 is the second zser_credit_note request; its body carries the remarks as
        // SPCL_TEXT.
        assertTrue(server.received("zser_credit_note").get(1).body().contains("<SPCL_TEXT>Price drop in May</SPCL_TEXT>"));
        // The update reports 6500000002, not the 6500000001 the note was created with; the list
        // reopened below must show the new number.
        assertEquals("{\"params_0\":\"102 ; 6500000002\"}", server.received("creditnote/approved/update").get(0).field("params"));
        assertEquals(0, rows("SELECT customer_id FROM SaleOrderFaild").size());
        // The export is written to creditnote.xls in the app's external files directory and holds
        // article, description and quantity in that order.
        assertTrue(cells(new File(view.getExternalFilesDir(null), "creditnote.xls")).contains("100001\nBABY SHAMPOO 200ML\n3\n"));
        dashboard.findViewById(R.id.btnCreditNotes).performClick();
        openLast(tab(next(), 1).findViewById(R.id.listView));
        assertTrue(texts(next()).contains("100001\n6500000002\nEXPIRED\n"));
    }

    @Test
    public void aRejectedCreditNoteIsRefusedBySapAndNotReportedBack() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        // Creates the note on the server directly for customer 100102, with one line for article
        // 100003 (2 × (7.25 − 6.5) = 1.5). The add screen is never used.
        admin("westernsale/api/creditnote/add", "emp_id=17&sender_id=22&company_id=1000&cust_id=100102&remarks=&date=2024-05-02+10:00:00&channel=02"
                + "&testing=0&params=" + URLEncoder.encode("{\"params_0\":\"100003;2;7.25;6.5;1.5;EXPIRED;102;0;0\"}", "UTF-8"));
        admin("admin/creditnote/decide", "approved=2");

        dashboard.findViewById(R.id.btnCreditNotes).performClick();
        openLast(tab(next(), 1).findViewById(R.id.listView));
        Activity view = next();
        view.findViewById(R.id.txt_send).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();

        // The back end refuses the note, and the app shows its reason under a fixed heading.
        ok("Some errors found, Please fix it and try again!\nNo items to credit");
        // After a refusal, no approval update is sent.
        assertTrue(server.received("creditnote/approved/update").isEmpty());
        // The refusal records customer 100102 in SaleOrderFaild with blocked = N.
        assertEquals(asList("100102 N"), rows("SELECT customer_id || ' ' || blocked FROM SaleOrderFaild"));
    }

    /** The list of tab i (0 pending, 1 approved) of a tabs screen. */
    static android.view.View tab(Activity tabs, int i) {
        // Relies on the fragment manager listing the tab fragments in tab order; an i past them
        // throws IndexOutOfBoundsException.
        return ((FragmentActivity) tabs).getSupportFragmentManager().getFragments().get(i).getView();
    }

    /** Checks the message of the alert on screen and presses its OK. */
    static void ok(String message) throws Exception {
        // Takes the most recent dialog, so the alert must be the last one shown.
        Dialog alert = ShadowDialog.getLatestDialog();
        // android.R.id.message is the message view of both the AppCompat and the platform alert;
        // any other dialog type fails the cast below.
        assertEquals(message, ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        (alert instanceof AlertDialog ? ((AlertDialog) alert).getButton(Dialog.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) alert).getButton(Dialog.BUTTON_POSITIVE)).performClick();
        // Lets the work started by OK run before the caller continues.
        settle();
    }
}
