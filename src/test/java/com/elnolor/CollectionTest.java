/*
 * Exercises customer statements, collection receipts, the collection report, the due alert and tax
 * invoices under Robolectric. Each test logs in, opens a screen from the dashboard, and taps views
 * and dialogs. It then checks what the server recorded, what the views show, which files were
 * written and what went to System.out. Before every test pairPrinter gives the Bluetooth adapter
 * one bonded device, so the printer screen has a row that printer() can pick or skip. The helpers
 * at the end open the statement, the receipt form and the receipt-book form, export, capture
 * printed output and read view texts.
 */
package com.elnolor;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elnolor.model.search_collection.Datum;
import com.elnolor.standin.Request;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Collections;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 26–30: the customer statement, collection receipts printed on the receipt printer, the collection report, the due alert, tax invoices. */
public class CollectionTest extends StandIn {

    /**
     * Lets printing() take a lambda whose body throws checked exceptions, which a Runnable cannot.
     */
    interface Step {
        void run() throws Exception;
    }

    /**
     * Blanking the first invoice's date checks that the exports still work with a missing date;
     * the PDC list has one row, and both the workbook and the PDF must carry the invoice and the
     * PDC details.
     */
    @Test
    public void theStatementListsInvoicesAndPdcAndExportsToExcelAndPdf() throws Exception {
        Activity invoices = printer(statement(login("5001", "Ahmed@123"), 1), false);
        assertEquals("GREEN LEAF SUPERMARKET ( 100102 ) ", text(invoices, R.id.txt_cust_name));
        ((CustomerInvoiceActivity) invoices).customerOutStand.get(0).setInvoiceDate("");   // an invoice sent without its date
        assertEquals("9000012420", ((CustomerInvoiceActivity) invoices).customerOutStand.get(0).getInvoiceNo());
        invoices.findViewById(R.id.pdc).performClick();
        assertEquals(View.VISIBLE, invoices.findViewById(R.id.main_linear_pdc).getVisibility());
        assertEquals(1, ((ListView) invoices.findViewById(R.id.my_list_pdc)).getAdapter().getCount());

        // Format 0 writes a workbook named after the customer into MyInvoices and starts a
        // send-multiple intent; format 1 writes the PDF, whose file name has the customer code in
        // the same form as the header.
        export(invoices, 0);
        String xls = ProformaTest.cells(new HSSFWorkbook(new FileInputStream(new File(invoices.getExternalFilesDir("MyInvoices"), "GREEN LEAF SUPERMARKET.xls"))));
        assertTrue(xls, xls.contains("9000012420") && xls.contains("4300.5") && xls.contains("1400000211") && xls.contains("EMIRATES NBD"));
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shadowOf(invoices).getNextStartedActivity().getAction());
        export(invoices, 1);
        String pdf = PdfTextExtractor.getTextFromPage(new PdfReader(new File(invoices.getExternalFilesDir("MyInvoices"), "GREEN LEAF SUPERMARKET ( 100102 ) .pdf").getPath()), 1);
        assertTrue(pdf.contains("9000012420") && pdf.contains("PDC DETAILS") && pdf.contains("000451"));
    }

    /**
     * Follows one receipt end to end: it is opened for the first invoice, saved for 1500 and
     * printed, then listed in the report, deposited, reprinted, cancelled and exported.
     */
    @Test
    public void aReceiptIsSavedPrintedListedDepositedAndCancelled() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        Activity invoices = printer(statement(dashboard, 0), true);
        ListView list = invoices.findViewById(R.id.my_list2);
        // Checking the first invoice makes the form open with that invoice's number filled in.
        list.getAdapter().getView(0, null, list).findViewById(R.id.invoice_check).performClick();
        Dialog form = receiptForm(invoices);
        String number = text(form, R.id.recptno);
        assertEquals("9000012345", text(form, R.id.invoiceno));
        // tb1 is tapped before the amount is typed, and the saved request reports paymentMode 1.
        form.findViewById(R.id.tb1).performClick();
        ((TextView) form.findViewById(R.id.amount)).setText("1500");
        form.findViewById(R.id.save).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals(asList(number, "1500.00", "One Thousand Five Hundred Only"),
                asList(text(preview, R.id.textReceiptNo), text(preview, R.id.textViewAmount), text(preview, R.id.textViewAmountWords)));

        // Dismissing the preview is the step whose printed output is captured; the collections
        // request is checked after it.
        String receipt = printing(() -> {
            preview.findViewById(R.id.btnCancel).performClick();
            settle();
        });
        Request saved = server.received("api/V1/collections").get(0);
        assertEquals(asList("17", "100101", "1", "1500", "9000012345"),
                asList(saved.field("empId"), saved.field("customerId"), saved.field("paymentMode"), saved.field("amount"), saved.field("invoice")));
        // The printed copy spells the amount in lower case, unlike the preview's title-case words.
        assertTrue(receipt, receipt.contains("Receipt No: " + number + "\n") && receipt.contains("Customer Name: AL NOOR BABY SHOP ( 100101 )")
                && receipt.contains("Amount: 1500.00\n") && receipt.contains("one thousand five hundred"));
        assertFalse(form.isShowing());

        dashboard.findViewById(R.id.btnCollectionReport).performClick();
        // The report also opens behind the printer screen, so the printer is picked before its
        // lists are read.
        CollectionReportActivity report = (CollectionReportActivity) printer(next(), true);
        ListView rows = report.findViewById(R.id.my_list2);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(number, ((Datum) rows.getAdapter().getItem(0)).getReciept_no());
        // After the row is checked and deposited, the 1500 moves from the cash total to the
        // deposit total, leaving cash at 0.00.
        assertTrue(texts(report).contains("Cash Amount :1500.00\n"));
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.checkbox).performClick();
        report.findViewById(R.id.buttonDeposit).performClick();
        settle();
        assertTrue(texts(report).contains("Deposit Amount :1500.00\n") && texts(report).contains("Cash Amount :0.00\n"));
        assertEquals("Bank deposit", text(rows.getAdapter().getView(0, null, rows), R.id.textStatus));

        // Tapping a row opens its receipt dialog; btnPrint reprints it with the same receipt
        // number, and btnCancel cancels it, setting the row's receiptCancelled to 1.
        rows.getAdapter().getView(0, null, rows).performClick();
        String copy = printing(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnPrint).performClick());
        assertTrue(copy, copy.contains("Receipt No: " + number + "\n"));
        rows.getAdapter().getView(0, null, rows).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        settle();
        assertEquals("Receipt " + number + " cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((Datum) rows.getAdapter().getItem(0)).getReceiptCancelled());

        // printing() captures any System.out text, so it also catches the date comparison logged
        // while the export runs.
        report.findViewById(R.id.mail).performClick();
        String cleanUp = printing(() -> {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
            settle();
        });
        assertTrue("the 11-month clean-up compared its dates", cleanUp.contains("Date1 is before Date2"));
        String xls = ProformaTest.cells(new HSSFWorkbook(new FileInputStream(CollectionReportActivity.file)));
        assertTrue(xls, xls.contains(number) && xls.contains("AL NOOR BABY SHOP\n"));
    }

    /**
     * With e_receipt set to 0, receipts take numbers from the executive's receipt books: the first
     * save sends 700113 with status 1, and cancelling the next form before saving sends 700114
     * with status 2.
     */
    @Test
    public void receiptBooksNumberTheReceiptsAndTheReportEditsThem() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        dashboard.getSharedPreferences("com.westernsale", 0).edit().putInt("e_receipt", 0).commit();   // an account on receipt books
        Activity invoices = statement(dashboard, 0);
        Dialog form = bookForm(invoices);
        assertEquals("700113", text(form, R.id.recptno));
        form.findViewById(R.id.tb1).performClick();
        ((TextView) form.findViewById(R.id.amount)).setText("250");
        form.findViewById(R.id.save).performClick();
        settle();
        assertFalse(form.isShowing());
        Request saved = server.received("update_cheque_book").get(0);
        assertEquals(asList("17", "700113", "1", "250", "1"),
                asList(saved.field("emp_id"), saved.field("reciept_no"), saved.field("mode_of_payment"), saved.field("amount"), saved.field("status")));

        Dialog voided = bookForm(invoices);
        voided.findViewById(R.id.tb1).performClick();
        // The cancel confirmation must be accepted before save, so the book entry goes out voided.
        voided.findViewById(R.id.tvCancelReceipt).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        voided.findViewById(R.id.save).performClick();
        settle();
        assertEquals(asList("700114", "2"), asList(server.received("update_cheque_book").get(1).field("reciept_no"), server.received("update_cheque_book").get(1).field("status")));

        dashboard.findViewById(R.id.btnCollectionReport).performClick();
        Activity report = next();
        ListAdapter rows = ((ListView) report.findViewById(R.id.my_list2)).getAdapter();
        // Both book entries appear in the report with the second marked cancelled, and only the
        // 250 counts toward cash.
        assertEquals(asList("700113", "700114", "1"), asList(((Datum) rows.getItem(0)).getReciept_no(), ((Datum) rows.getItem(1)).getReciept_no(), "" + ((Datum) rows.getItem(1)).getReceiptCancelled()));
        assertTrue(texts(report).contains("Cash Amount :250.00\n"));
        ListView customers = report.findViewById(R.id.my_list1);
        // Tapping a customer name opens the edit dialog held in the static
        // CollectionReportActivity.shows; saving 275 sends update_collection_data, and the cash
        // total follows.
        customers.getAdapter().getView(0, null, customers).findViewById(R.id.cusname).performClick();
        ((TextView) CollectionReportActivity.shows.findViewById(R.id.amount)).setText("275");
        CollectionReportActivity.shows.findViewById(R.id.save).performClick();
        settle();
        assertEquals(asList("17", "275"), asList(server.received("update_collection_data").get(0).field("emp_id"), server.received("update_collection_data").get(0).field("amount")));
        assertTrue(texts(report).contains("Cash Amount :275.00\n"));
    }

    /**
     * A bank transfer saved from a receipt book must still be exported under the Cash filter at
     * list position 2, with its own bank-transfer total.
     */
    @Test
    public void aBankTransferIsExportedUnderTheCashFilter() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        dashboard.getSharedPreferences("com.westernsale", 0).edit().putInt("e_receipt", 0).commit();   // an account on receipt books
        Dialog form = bookForm(statement(dashboard, 0));
        form.findViewById(R.id.tb1).performClick();
        form.findViewById(R.id.radioButtonbanktransfer).performClick();
        ((TextView) form.findViewById(R.id.amount)).setText("250");
        form.findViewById(R.id.save).performClick();
        settle();
        dashboard.findViewById(R.id.btnCollectionReport).performClick();
        Activity report = next();
        report.findViewById(R.id.sortlist).performClick();
        android.app.AlertDialog filter = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        filter.getListView().performItemClick(null, 2, 2);   // Cash
        filter.getButton(Dialog.BUTTON_POSITIVE).performClick();
        report.findViewById(R.id.mail).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        settle();

        String xls = ProformaTest.cells(new HSSFWorkbook(new FileInputStream(CollectionReportActivity.file)));
        assertTrue(xls, xls.contains("700113") && xls.contains("Total Bank Transfer : 250"));
    }

    /**
     * While the monitor on server.received is held, the report has started but its list has not
     * arrived; mail, deposit and the filter must be tappable then without failing, and mail
     * reports that no items exist. Once the block ends and settle() runs, the summary appears.
     */
    @Test
    public void theReportsButtonsCanBeTappedWhileItsListLoads() throws Exception {
        login("5001", "Ahmed@123").findViewById(R.id.btnCollectionReport).performClick();
        next().findViewById(R.id.btnSkip).performClick();
        Activity report;
        synchronized (server.received) {   // the stand-in answers no request until the block ends
            // The report is built by hand from the started intent, so its setup runs inside the
            // held block.
            report = org.robolectric.Robolectric.buildActivity(CollectionReportActivity.class,
                    shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            report.findViewById(R.id.mail).performClick();
            assertEquals("No Items Available", ShadowToast.getTextOfLatestToast());
            report.findViewById(R.id.buttonDeposit).performClick();
            report.findViewById(R.id.sortlist).performClick();
            android.app.AlertDialog filter = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            filter.getListView().performItemClick(null, 2, 2);   // Cash
            filter.getButton(Dialog.BUTTON_POSITIVE).performClick();
        }
        settle();
        assertTrue(texts(report).contains("Cash Amount :"));
    }

    /**
     * Saving without an amount shows a toast, keeps the form open and sends no collections
     * request.
     */
    @Test
    public void aReceiptWithoutAnAmountIsRefused() throws Exception {
        Dialog form = receiptForm(printer(statement(login("5001", "Ahmed@123"), 0), false));
        assertFalse(text(form, R.id.recptno).isEmpty());

        form.findViewById(R.id.save).performClick();

        assertEquals("Please enter the Amount.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        assertTrue(server.received("api/V1/collections").isEmpty());
    }

    /**
     * D_TIME_CHANGED set to YES with automatic time off puts the statement behind an alert whose
     * negative button finishes the screen; with automatic time back on, the statement opens and
     * the flag resets to NO.
     */
    @Test
    public void theStatementIsBlockedOnceTheClockWasSetByHand() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        PreferenceManager.getDefaultSharedPreferences(dashboard).edit().putString("D_TIME_CHANGED", "YES").commit();
        Settings.Global.putInt(dashboard.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        Activity blocked = printer(statement(dashboard, 0), false);
        android.app.AlertDialog alert = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(blocked.isFinishing());

        Settings.Global.putInt(dashboard.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Activity open = printer(statement(dashboard, 0), false);
        assertFalse(open.isFinishing());
        assertEquals("NO", PreferenceManager.getDefaultSharedPreferences(dashboard).getString("D_TIME_CHANGED", ""));
    }

    /**
     * The due alert has three tabs of two invoices each, and the first row of tab i must be
     * due[i].
     */
    @Test
    public void theDueAlertSortsInvoicesByDaysToTheirDueDate() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        dashboard.findViewById(R.id.btnCustomers).performClick();
        settle();
        dashboard.findViewById(R.id.sortstatement).performClick();
        StatementAlertActivity alert = (StatementAlertActivity) next();
        assertEquals("Total Outstanding : 16,801", alert.getSupportActionBar().getSubtitle());
        Fragment[] tabs = {alert.statementFragment1, alert.statementFragment2, alert.statementFragment3};
        String[] due = {"9000012420", "9000012399", "9000012345"};
        for (int i = 0; i < 3; i++) {
            // viewPager is static on StatementAlertActivity, and each tab's list is read only
            // after switching to that tab and settling.
            StatementAlertActivity.viewPager.setCurrentItem(i);
            settle();
            ListAdapter rows = ((ListView) tabs[i].getView().findViewById(R.id.my_list2)).getAdapter();
            assertEquals(2, rows.getCount());
            assertEquals(due[i], text(rows.getView(0, null, null), R.id.invoice_num));
        }
    }

    /**
     * Both tax-invoice screens are opened before anything is collected, so the second holds a
     * stale list. Collecting on the first moves its single pending invoice out of the pending
     * list, and collecting the same invoice from the stale screen is refused with a toast.
     */
    @Test
    public void aTaxInvoiceIsCollectedOnce() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        dashboard.findViewById(R.id.btnTaxInvoice).performClick();
        Activity taxes = next();
        dashboard.findViewById(R.id.btnTaxInvoice).performClick();
        Activity stale = next();
        ListView pending = taxes.findViewById(R.id.my_list2);
        assertEquals(1, pending.getAdapter().getCount());

        pending.getAdapter().getView(0, null, pending).findViewById(R.id.tvSelect).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        // The request carries emp_id 5001, the login code, not the id 17 that the collection
        // requests use.
        assertEquals(asList("5001", "5105000411"), asList(server.received("collect_tax").get(0).field("emp_id"), server.received("collect_tax").get(0).field("miro_no")));
        assertEquals(0, pending.getAdapter().getCount());
        taxes.findViewById(R.id.rbCollected).performClick();
        // The collected filter shows two rows, each naming its collector in tvCollectedBy.
        assertEquals(2, pending.getAdapter().getCount());
        assertEquals("AHMED KARIM", text(pending.getAdapter().getView(0, null, pending), R.id.tvCollectedBy));

        ListView old = stale.findViewById(R.id.my_list2);
        old.getAdapter().getView(0, null, old).findViewById(R.id.tvSelect).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Tax invoice 5105000411 is already collected", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the statement of the customer in row of the customer list. */
    static Activity statement(Activity dashboard, int row) throws Exception {
        // Each call reopens the customer list from the dashboard, so row refers to the list's
        // order after it loads.
        dashboard.findViewById(R.id.btnCustomers).performClick();
        settle();
        ListView customers = dashboard.findViewById(R.id.listView);
        // With default settings the screen returned is the printer screen, which callers pass to
        // printer(); the receipt-book tests, with e_receipt at 0, use the result directly.
        customers.getAdapter().getView(row, null, customers).findViewById(R.id.linear_statement).performClick();
        return next();
    }

    /** The phone's Bluetooth is on, with a receipt printer paired. */
    @Before
    public void pairPrinter() {
        // Runs before every test, so the printer screen's paired list has exactly one row, at
        // position 0.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:13:7B:4A:21:07");
        shadowOf(printer).setName("SEWOO LK-P30");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
    }

    /** On the printer screen: picks the paired printer or skips it; returns the next screen. */
    static Activity printer(Activity bluetooth, boolean pick) throws Exception {
        // pick taps the first paired device; otherwise btnSkip goes on without a printer.
        if (pick)
            ((ListView) bluetooth.findViewById(R.id.lvPairedDevices)).performItemClick(null, 0, 0);
        else
            bluetooth.findViewById(R.id.btnSkip).performClick();
        return next();
    }

    static Dialog receiptForm(Activity invoices) throws Exception {
        // The form is taken as the latest dialog before settle(), since a dialog opened while
        // settling, such as the receipt-book list, would replace it as the latest.
        invoices.findViewById(R.id.collection).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        settle();
        return form;
    }

    /** Opens the receipt form and picks the first of the executive's two receipt books. */
    static Dialog bookForm(Activity invoices) throws Exception {
        // The executive has two receipt books; the first is chosen and confirmed, after which the
        // form holds that book's next number.
        Dialog form = receiptForm(invoices);
        androidx.appcompat.app.AlertDialog list = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, list.getListView().getAdapter().getCount());
        list.getListView().performItemClick(null, 0, 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        return form;
    }

    static void export(Activity invoices, int format) throws Exception {
        // image_mail opens a format list; position 0 is the workbook and 1 the PDF, as the
        // statement test uses them.
        invoices.findViewById(R.id.image_mail).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, format, 0);
        settle();
    }

    /** What the receipt printer prints during step. */
    static String printing(Step step) throws Exception {
        // System.out is swapped for an auto-flushing in-memory stream and restored in finally,
        // even when step throws, so later tests print normally; everything written to System.out
        // during step is captured, not only printer output.
        PrintStream out = System.out;
        ByteArrayOutputStream paper = new ByteArrayOutputStream();
        System.setOut(new PrintStream(paper, true));
        try {
            step.run();
        } finally {
            System.setOut(out);
        }
        // The bytes are decoded with the platform default charset.
        return paper.toString();
    }

    static String text(Object root, int id) {
        // root must be an Activity, a Dialog or a View, or the cast fails; a missing id gives a
        // null view, and a view that is not a TextView fails the second cast.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
