/*
 * Drives proformas from the customer list. newProforma opens the date summary and its new screen,
 * pick chooses articles from the search drop-down, and choose answers the offer dialog. Submitting
 * writes lines to the PROFORMA table, and saving asks the back end for stock. Tests read PROFORMA
 * and Cart through rows, the exported workbook through cells, and the started intents through
 * started. They cover a full save, export and conversion to a basket, input refusals, the offline
 * path, free-quantity rules for normal and MC offers, the all-batches stock setting and the
 * number-to-words converter.
 */
package com.elnolor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.DataBase.Customer;
import com.elnolor.custom.CustomFileFormatSelectionDialog;
import com.elnolor.stockcheck.EnglishNumberToWords;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A proforma for a customer — lines with FOC, a discount, save, the date summary, Excel and PDF, to the basket. */
public class ProformaTest extends StandIn {

    @Test
    public void aSavedProformaIsListedByDateExportsAndBecomesABasket() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        Activity proforma = newProforma(dashboard, "AL NOOR BABY SHOP");

        pick(proforma, "100001");
        choose(0);   // Buy 6 100001 get 1 Free
        // Choosing the offer fills in its minimum quantity.
        assertEquals("6", text(proforma, R.id.edit_quantity));
        proforma.findViewById(R.id.txt_submit).performClick();
        pick(proforma, "100003");
        ((TextView) proforma.findViewById(R.id.edit_quantity)).setText("10");
        proforma.findViewById(R.id.txt_submit).performClick();
        // The discount dialog opens only when the list has at least one line.
        proforma.findViewById(R.id.linear_discount).performClick();
        Dialog discount = ShadowDialog.getLatestDialog();
        ((TextView) discount.findViewById(R.id.dialog_edit_discount)).setText("10");
        discount.findViewById(R.id.dialog_ok).performClick();
        // 10 is a percentage: 6 × 12.5 = 75 plus 10 × 7.25 = 72.5 makes 147.5, and 10% off gives
        // 132.75.
        assertEquals("132.75", text(proforma, R.id.net_value));
        proforma.findViewById(R.id.txt_save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        // Saving sent two stock requests, one for each of the two articles.
        assertEquals(2, server.received("zser_get_stock_mul").size());
        // The paid offer line has foc Y, its free unit at 0.0 carries that Y line's id in foc, and
        // the plain line has X; createdDate != '0' keeps only saved rows.
        assertEquals(asList("100001;6;12.5;Y", "100001;1;0.0;" + rows("SELECT id FROM PROFORMA WHERE foc = 'Y'").get(0), "100003;10;7.25;X"),
                rows("SELECT article || ';' || qty || ';' || price || ';' || foc FROM PROFORMA WHERE createdDate != '0' ORDER BY id"));
        Activity summary = customerAction(dashboard, "AL NOOR BABY SHOP", R.id.txt_proforma);
        ListView dates = summary.findViewById(R.id.listView);
        // One saved date is listed, showing the gross 147.5 before discount.
        assertEquals(1, dates.getAdapter().getCount());
        assertTrue(texts(summary).contains("147.5"));

        dates.performItemClick(null, 0, 0);
        Activity saved = next();
        // The saved proforma shows the net after discount.
        assertTrue(texts(saved).contains("132.75"));
        saved.findViewById(R.id.mail).performClick();
        ((CustomFileFormatSelectionDialog) ShadowDialog.getLatestDialog()).tvExcel.performClick();
        settle();
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        HSSFWorkbook xls = new HSSFWorkbook(new FileInputStream(new File(saved.getExternalFilesDir(null), "proforma.xls")));
        // 132.75 in words, with the whole amount from the converter and 75 as fils.
        assertTrue(cells(xls).contains("Amount in words : AED One Hundred Thirty Two  And Seventy Five Fils"));
        saved.findViewById(R.id.mail).performClick();
        ((CustomFileFormatSelectionDialog) ShadowDialog.getLatestDialog()).tvPDF.performClick();
        settle();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, started().getAction());
        // The PDF is named after the customer, under the Proforma external directory.
        PdfReader pdf = new PdfReader(new File(saved.getExternalFilesDir("Proforma"), "AL NOOR BABY SHOP.pdf").getPath());
        assertTrue(PdfTextExtractor.getTextFromPage(pdf, 1).contains("BABY SHAMPOO 200ML"));

        // Making an order asks for confirmation and then opens the cart.
        saved.findViewById(R.id.make_an_order).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(next() instanceof CartActivity);
        // Only the paid lines reach the cart of AL NOOR BABY SHOP (100101); the free unit is not
        // carried over.
        assertEquals(asList("100001;6;12.5", "100003;10;7.25"),
                rows("SELECT article || ';' || quantity || ';' || price FROM Cart WHERE customer_id = '100101' ORDER BY article"));
    }

    @Test
    public void anEmptyListAnEmptyQuantityAnEmptyDiscountAndARepeatedArticleAreRefused() throws Exception {
        Activity proforma = newProforma(login("5001", "Ahmed@123"), "AL NOOR BABY SHOP");

        // Saving an empty list is refused before any dialog.
        proforma.findViewById(R.id.txt_save).performClick();
        assertEquals("No item selected..", ShadowToast.getTextOfLatestToast());
        proforma.findViewById(R.id.linear_discount).performClick();
        assertEquals("Please add atleat one product in the list", ShadowToast.getTextOfLatestToast());
        pick(proforma, "100003");
        // Submitting without a quantity is refused and adds nothing.
        proforma.findViewById(R.id.txt_submit).performClick();
        assertEquals("Please Fill Quantity", ShadowToast.getTextOfLatestToast());
        ((TextView) proforma.findViewById(R.id.edit_quantity)).setText("10");
        proforma.findViewById(R.id.txt_submit).performClick();
        proforma.findViewById(R.id.linear_discount).performClick();
        // OK with an empty discount is refused.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals("Please enter discount", ShadowToast.getTextOfLatestToast());
        // An article already in the list is refused at pick time.
        pick(proforma, "100003");
        assertEquals(" Article Already Added in proforma list..", ShadowToast.getTextOfLatestToast());
        // Only the one submitted line exists, so submit wrote it without any save.
        assertEquals(asList("100003;10"), rows("SELECT article || ';' || qty FROM PROFORMA"));
    }

    @Test
    public void offlineTheStockComesFromTheMasterDataAndSavingWaitsForTheNetwork() throws Exception {
        Activity proforma = newProforma(login("5001", "Ahmed@123"), "AL NOOR BABY SHOP");
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) proforma.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With all networks cleared and no active network info, the app sees no connection.
        network.clearAllNetworks();
        network.setActiveNetworkInfo(null);

        pick(proforma, "100003");
        // Stock comes from the master data instead of a request.
        assertEquals("Showing offline Stock", ShadowToast.getTextOfLatestToast());
        ((TextView) proforma.findViewById(R.id.edit_quantity)).setText("10");
        proforma.findViewById(R.id.txt_submit).performClick();
        proforma.findViewById(R.id.txt_save).performClick();

        // Saving stops at a connection alert.
        assertEquals("Internet Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The line keeps the master-data batch B2404 and createdDate 0, the value unsaved rows
        // hold.
        assertEquals(asList("100003;B2404;0"), rows("SELECT article || ';' || batch || ';' || createdDate FROM PROFORMA"));
        assertTrue(server.received("zser_get_stock_mul").isEmpty());
    }

    @Test
    public void theFreeQuantityFollowsTheOfferOnlyFromItsMinimumQuantity() throws Exception {
        Activity proforma = newProforma(login("5001", "Ahmed@123"), "AL NOOR BABY SHOP");
        pick(proforma, "100001");
        choose(0);   // Buy 6 100001 get 1 Free
        ((TextView) proforma.findViewById(R.id.edit_quantity)).setText("5");
        proforma.findViewById(R.id.txt_submit).performClick();
        // Under the minimum, the line is stored with foc N and no free line.
        assertEquals(asList("100001;5;N"), rows("SELECT article || ';' || qty || ';' || foc FROM PROFORMA ORDER BY id"));

        RecyclerView lines = proforma.findViewById(R.id.rvProforma);
        // Measuring and laying out the list creates the view holders; without it
        // findViewHolderForAdapterPosition returns null.
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 1000);
        // Clicking the line lets its quantity be edited again.
        lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llMain).performClick();
        settle();
        ((TextView) proforma.findViewById(R.id.edit_quantity)).setText("13");
        proforma.findViewById(R.id.txt_submit).performClick();
        // 13 holds the minimum of 6 twice, so 13 / 6 = 2 free units and the paid line becomes Y.
        // In the first test the free line's foc holds the id of its Y line.
        assertEquals(asList("100001;13;Y", "100001;2;1"), rows("SELECT article || ';' || qty || ';' || foc FROM PROFORMA ORDER BY id"));
    }

    @Test
    public void anMcOfferAddsTheChosenArticlesAndItsCheapestOneFree() throws Exception {
        Activity proforma = newProforma(login("5001", "Ahmed@123"), "CITY PHARMACY");   // its MC01 offer
        pick(proforma, "100002");
        // Choosing the MC-level offer opens a separate offer screen.
        choose(0);   // MC Level FOC
        Activity offer = next();
        assertTrue(texts(offer).contains("Buy Any 10 Get 1 Free"));

        ListView articles = offer.findViewById(R.id.gridView);
        // 6 of 100002 and 4 of 100005 make up the minimum of 10 between them.
        for (int i = 0; i < 2; i++) {
            View row = articles.getAdapter().getView(i, null, articles);
            row.findViewById(R.id.txt_Stock_check).performClick();
            settle();
            ((TextView) row.findViewById(R.id.edit_qty)).setText(i == 0 ? "6" : "4");
            row.findViewById(R.id.txt_AddToList).performClick();
        }
        offer.findViewById(R.id.btn_addToCart).performClick();
        // Both paid lines get foc Y. The free unit is 100005, the cheaper article at 6.5 against
        // 18.0, with foc MC01 and batch 0, and sorting by price puts it last.
        assertEquals(asList("100002;6;18.0;Y;B2403", "100005;4;6.5;Y;B2301", "100005;1;0.0;MC01;0"),
                rows("SELECT article || ';' || qty || ';' || price || ';' || foc || ';' || batch FROM PROFORMA ORDER BY price DESC"));
    }

    @Test
    public void aClearedMcOfferHasNothingLeftToAdd() throws Exception {
        Activity proforma = newProforma(login("5001", "Ahmed@123"), "CITY PHARMACY");
        pick(proforma, "100002");
        choose(0);
        Activity offer = next();
        ListView articles = offer.findViewById(R.id.gridView);
        View row = articles.getAdapter().getView(0, null, articles);
        row.findViewById(R.id.txt_Stock_check).performClick();
        settle();
        ((TextView) row.findViewById(R.id.edit_qty)).setText("10");
        row.findViewById(R.id.txt_AddToList).performClick();

        // Clearing drops the 10 added to the list.
        offer.findViewById(R.id.btn_clearAll).performClick();
        offer.findViewById(R.id.btn_addToCart).performClick();
        // With nothing left, the minimum check refuses and PROFORMA stays empty.
        assertEquals("Minimum Quantity must be 10", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows("SELECT article FROM PROFORMA").size());
    }

    @Test
    public void withStockTakenFromAllBatchesTheTypedQuantityIsKept() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        ((MyApp) dashboard.getApplication()).setOman_multiple_stock(1);   // as a company selling from all its batches has it
        Activity proforma = newProforma(dashboard, "AL NOOR BABY SHOP");
        pick(proforma, "100003");
        ((TextView) proforma.findViewById(R.id.edit_quantity)).setText("10");
        proforma.findViewById(R.id.txt_submit).performClick();

        // The typed 10 is stored unchanged.
        assertEquals(asList("100003;10"), rows("SELECT article || ';' || qty FROM PROFORMA"));
    }

    @Test
    public void amountsInWordsHoldAtZeroTeensHundredsThousandsAndMillions() {
        String[] words = {"zero", "thirteen", "nineteen", "twenty", "one hundred", "one hundred nineteen", "one thousand",
                "one thousand one", "twelve thousand three hundred forty five", "one million", "one million one",
                "nine hundred ninety nine million nine hundred ninety nine thousand nine hundred ninety nine"};
        long[] amounts = {0, 13, 19, 20, 100, 119, 1000, 1001, 12345, 1000000, 1000001, 999999999};
        // Adding 0.75 and casting to long truncates back to the whole amount, so 13 + 0.75 = 13.75
        // gives 13, "thirteen". The cases cover zero, teens, round hundreds, thousands and
        // millions, the values right after them, and the largest nine-digit amount.
        for (int i = 0; i < amounts.length; i++)
            assertEquals(words[i], EnglishNumberToWords.convert((long) (amounts[i] + 0.75)));
    }

    /** Opens the proforma date summary of the customer from the customer list, then its "new" button. */
    static Activity newProforma(Activity dashboard, String customer) throws Exception {
        Activity summary = customerAction(dashboard, customer, R.id.txt_proforma);
        // fa_new on the summary starts the proforma screen that next returns.
        summary.findViewById(R.id.fa_new).performClick();
        return next();
    }

    /**
     * Opens the Dashboard's customer list, finds the first customer with exactly this name, clicks
     * action on its row and returns the screen that starts.
     */
    static Activity customerAction(Activity dashboard, String customer, int action) throws Exception {
        dashboard.findViewById(R.id.btnCustomers).performClick();
        settle();
        ListView customers = dashboard.findViewById(R.id.listView);
        int position = 0;
        // With no match the loop runs past the list and getItem fails, so the customer must exist.
        while (!((Customer) customers.getAdapter().getItem(position)).getName().equals(customer))
            position++;
        customers.getAdapter().getView(position, null, customers).findViewById(action).performClick();
        return next();
    }

    /** Types article into the search and picks it from the drop-down. */
    static void pick(Activity proforma, String article) throws Exception {
        AutoCompleteTextView search = proforma.findViewById(R.id.article_search);
        // Typing into the auto-complete field starts filtering, and settle lets the drop-down
        // fill.
        search.setText(article);
        settle();
        // Selection 0 followed by completion picks the first suggestion, as a tap would.
        search.setListSelection(0);
        search.performCompletion();
        settle();
    }

    /** Picks item position of the single-choice dialog on screen. */
    static void choose(int position) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, 0);
        // Runs what the choice starts, such as an offer screen or a filled quantity.
        settle();
    }

    /**
     * Flattens every cell of the first sheet, row by row, through each cell's toString, one per
     * line, for contains checks.
     */
    static String cells(HSSFWorkbook xls) {
        StringBuilder out = new StringBuilder();
        for (org.apache.poi.ss.usermodel.Row row : xls.getSheetAt(0))
            for (org.apache.poi.ss.usermodel.Cell cell : row)
                out.append(cell).append('\n');
        return out.toString();
    }

    /**
     * Takes the next activity started from the application and removes it from the queue.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
