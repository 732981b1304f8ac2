/*
 * Exercises stock held for customers. hold() writes a hold for article 100002 straight into the
 * local database, and the tests then open the hold screens from the dashboard and act on the first
 * row returned by product(). The first test uploads two holds, reads them back online, moves one
 * customer's quantity into its basket and removes the other. The second test moves a customer's
 * hold into its basket within the batch stock. The third exports the holds, reusing cells() and
 * started() from MyOrdersTest to read the files and the share Intent.
 */
package com.elnolor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.DataBase.Cart;
import com.elnolor.custom.CustomFileFormatSelectionDialog;
import com.elnolor.custom.CustomOnHoldStockAndCustomerDialog;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Stock put on hold for customers is uploaded, listed online, moved to a basket, deleted and exported. */
public class OnHoldTest extends StandIn {

    @Test
    public void holdsAreUploadedListedOneMovedToTheBasketAndOneDeleted() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        hold("100101", "AL NOOR BABY SHOP", "5");
        hold("100102", "GREEN LEAF SUPERMARKET", "3");
        dashboard.findViewById(R.id.btnOnHold).performClick();
        Activity holds = next();
        assertTrue(texts(holds), texts(holds).contains("AL NOOR BABY SHOP(100101)\n"));

        // Uploading empties the local OnHold table, so every list after this comes from the online
        // view switched on next.
        holds.findViewById(R.id.btnSendToServer).performClick();
        settle();
        assertEquals("Successfully send to server", ShadowToast.getTextOfLatestToast());
        assertEquals(emptyList(), rows("SELECT article FROM OnHold"));
        holds.findViewById(R.id.labeledSwitchOnlineOffline).performClick();
        settle();
        assertTrue(texts(holds), texts(holds).contains("AL NOOR BABY SHOP(100101)\n") && texts(holds).contains("GREEN LEAF SUPERMARKET(100102)\n"));
        // The article view merges both customers' holds for 100002 into one row, and 5 plus 3
        // gives its quantity of 8.
        holds.findViewById(R.id.labeledSwitchArticleCustomer).performClick();
        settle();
        assertTrue(texts(holds), texts(holds).contains("100002\nBABY LOTION 300ML\n18\n8\n"));

        product(holds).findViewById(R.id.linear_stock_check).performClick();
        settle();
        ListView customers = CustomerOrderTest.shown(CustomOnHoldStockAndCustomerDialog.class).findViewById(R.id.lvCustomers);
        // getView builds row 0 of the dialog's list straight from the adapter rather than from a
        // laid-out child, so its add button can be clicked without a layout pass.
        customers.getAdapter().getView(0, null, customers).findViewById(R.id.tvAdd).performClick();   // AL NOOR's 5
        settle();
        // The basket row takes batch B2403 from the stock check run just before, so that check
        // must come first.
        assertEquals(asList("100002;5;B2403"), rows("SELECT article || ';' || quantity || ';' || batch FROM Cart WHERE customer_id = '100101'"));
        // The article row drops from 8 to 3, which is the second customer's remaining hold.
        assertTrue(texts(holds), texts(holds).contains("100002\nBABY LOTION 300ML\n18\n3\n"));

        product(holds).findViewById(R.id.txt_remove_layout).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);   // GREEN LEAF
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // Remove
        settle();
        assertEquals("Successfully Removed from on Hold", ShadowToast.getTextOfLatestToast());
        // With the last hold removed, the online list is empty.
        assertEquals(0, ((RecyclerView) holds.findViewById(R.id.rvOnHold)).getAdapter().getItemCount());
        // Index 1 is the second delete request the server received in this test, and it carries
        // the removed customer 100102.
        assertEquals("100102", server.received("onhold/delete").get(1).field("customer_id"));
    }

    @Test
    public void aCustomersHoldGoesToItsBasketWithinTheStockOnly() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        hold("100102", "GREEN LEAF SUPERMARKET", "6");
        dashboard.findViewById(R.id.btnOnHold).performClick();
        ((RecyclerView) next().findViewById(R.id.rvOnHold)).getChildAt(0).performClick();
        // Opening the first customer row leads to that customer's own holds.
        Activity customer = next();

        // The stock check loads the batches that a typed quantity is weighed against, and it is
        // run again after the refusal before the second attempt.
        product(customer).findViewById(R.id.linear_stock_check).performClick();
        settle();
        ((TextView) product(customer).findViewById(R.id.edit_qty)).setText("61");   // more than batch B2403 holds
        product(customer).findViewById(R.id.linear_addtocart).performClick();
        // After the refusal, the basket check below expects only the accepted 6 units.
        assertTrue(CustomerOrderTest.message().startsWith("Stock not available"));
        product(customer).findViewById(R.id.linear_stock_check).performClick();
        settle();
        ((TextView) product(customer).findViewById(R.id.edit_qty)).setText("6");
        product(customer).findViewById(R.id.linear_addtocart).performClick();
        assertEquals(asList("100002;6;B2403"), rows("SELECT article || ';' || quantity || ';' || batch FROM Cart WHERE customer_id = '100102'"));
        // Moving the whole hold of 6 into the basket removes it from OnHold.
        assertEquals(emptyList(), rows("SELECT article FROM OnHold"));
    }

    @Test
    public void theHoldsExportAsXlsAndPdf() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        hold("100101", "AL NOOR BABY SHOP", "4");
        dashboard.findViewById(R.id.btnOnHold).performClick();
        Activity holds = next();
        // The export is taken from the article view, not the customer view.
        holds.findViewById(R.id.labeledSwitchArticleCustomer).performClick();
        holds.findViewById(R.id.ivMail).performClick();
        ((CustomFileFormatSelectionDialog) ShadowDialog.getLatestDialog()).tvExcel.performClick();
        settle();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, MyOrdersTest.started().getAction());
        String xls = MyOrdersTest.cells(new HSSFWorkbook(new FileInputStream(new File(holds.getExternalFilesDir(null), "all_on_hold_products.xls"))));
        // Price 18 times the held quantity of 4 gives 72.0, printed as a double by cells().
        assertTrue(xls, xls.contains("ON HOLD PRODUCTS\n") && xls.contains("100002\nBABY LOTION 300ML\n6291000000028\n18\n4\n72.0\n"));

        holds.findViewById(R.id.ivMail).performClick();
        ((CustomFileFormatSelectionDialog) ShadowDialog.getLatestDialog()).tvPDF.performClick();
        settle();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, MyOrdersTest.started().getAction());
        // The PDF is written under the On Hold subfolder and has a different name from the XLS.
        String pdf = PdfTextExtractor.getTextFromPage(new PdfReader(new File(holds.getExternalFilesDir("On Hold"), "allonholdproducts.pdf").getPath()), 1);
        assertTrue(pdf, pdf.contains("BABY LOTION 300ML") && pdf.contains("72.0"));
    }

    // what NormalFocAdapter's ON HOLD stores when the stock is short: 100002 for the customer
    static void hold(String customer, String name, String quantity) {
        // The customer id and name come from the caller, while the article, description, price
        // 18.00, barcode and the remaining fields are fixed, so every hold in these tests is for
        // 100002 at 18 per unit.
        SplashScreenActivity.dbHelper.insertOnHold(new Cart(customer, name, "100002", "BABY LOTION 300ML", "EA", "ZWIO", "18.00", quantity, "0",
                "1^18.00", "0", "", "NF", "", "", "", "6291000000028", "", ""));
    }

    /**
     * Returns the first laid-out row of the hold list. Every hold is for 100002, so in the article
     * view row 0 is that article, and in a customer's screen it is that customer's line.
     */
    static View product(Activity holds) {
        return ((RecyclerView) holds.findViewById(R.id.rvOnHold)).getChildAt(0);
    }
}
