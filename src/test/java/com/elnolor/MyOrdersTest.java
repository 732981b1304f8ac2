/*
 * Drives the order history screens through the UI under Robolectric. order() logs in, opens the
 * list of days, picks the last day and the second order of that day, and returns that order's line
 * screen, which the first two tests search, switch views on and export. Each export goes through
 * the mail icon and the file format dialog. The test then reads the written XLS with POI or the
 * PDF with iText, and started() takes the share Intent the export launched. The third test places
 * a fresh order from the basket, follows it from the dashboard to its lines, and checks that a
 * hold for another customer survives in the online hold list.
 */
package com.elnolor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.custom.CustomFileFormatSelectionDialog;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The executive's orders by day, the orders of a day, the lines of one order, shared as XLS and PDF. */
public class MyOrdersTest extends StandIn {

    @Test
    public void ordersPlacedEarlierShowByDayAndExportToFilesThatOpen() throws Exception {
        Activity order = order();
        // The order total of 542.00 plus the day's other order of 240.00 gives the 782.00 that
        // order() checks for that day.
        assertTrue(texts(order), texts(order).contains("Order No  4500001201\nOrder Total  542.00\nWith image\nWithout image\nBABY SHAMPOO 200ML\n100001\n"));
        // The order has two lines, and the search in the next test cuts them to one.
        assertEquals(2, ((RecyclerView) order.findViewById(R.id.rvMyOrderDetails)).getAdapter().getItemCount());

        order.findViewById(R.id.ivMail).performClick();
        ((CustomFileFormatSelectionDialog) ShadowDialog.getLatestDialog()).tvExcel.performClick();
        settle();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, started().getAction());
        // The XLS is written to the root of the app's external files directory, while the PDF goes
        // under its My Order subfolder, so both paths must match what the export writes.
        String xls = cells(new HSSFWorkbook(new FileInputStream(new File(order.getExternalFilesDir(null), "customer_order.xls"))));
        // Price 11.75 times quantity 24 gives the line total 282.00, so this row checks the
        // computed total as well as the copied fields.
        assertTrue(xls, xls.contains("100001\nBABY SHAMPOO 200ML\n6291000000011\n11.75\n24\n282.00\n"));
        assertTrue(xls, xls.contains("Order Total\n542.00"));

        order.findViewById(R.id.ivMail).performClick();
        ((CustomFileFormatSelectionDialog) ShadowDialog.getLatestDialog()).tvPDF.performClick();
        settle();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, started().getAction());
        String pdf = PdfTextExtractor.getTextFromPage(new PdfReader(new File(order.getExternalFilesDir("My Order"), "ALNOORBABYSHOP.pdf").getPath()), 1);
        // Page 1 of 1 shows that both lines fit on a single page.
        assertTrue(pdf, pdf.contains("Order Ref : 4500001201") && pdf.contains("BABY WIPES 80PCS") && pdf.contains("Page 1 of 1"));
    }

    @Test
    public void theSearchNarrowsTheLinesAndTheListWithoutImagesExportsAsATable() throws Exception {
        Activity order = order();
        ((SearchView) order.findViewById(R.id.svSearch)).setQuery("WIPES", false);
        settle();
        RecyclerView lines = order.findViewById(R.id.rvMyOrderDetails);
        assertEquals(1, lines.getAdapter().getItemCount());

        order.findViewById(R.id.ivProductWithoutImage).performClick();
        // Switching to the view without images shows the table header row, whose column titles the
        // PDF then repeats.
        assertEquals(View.VISIBLE, order.findViewById(R.id.trTable).getVisibility());
        order.findViewById(R.id.ivMail).performClick();
        ((CustomFileFormatSelectionDialog) ShadowDialog.getLatestDialog()).tvPDF.performClick();
        settle();
        String pdf = PdfTextExtractor.getTextFromPage(new PdfReader(new File(order.getExternalFilesDir("My Order"), "ALNOORBABYSHOP.pdf").getPath()), 1);
        assertTrue(pdf, pdf.contains("Description Barcode Price Qty Total") && pdf.contains("6291000000011"));
    }

    @Test
    public void anOrderFromTheBasketShowsTodayAndTheCustomersHoldStaysOnHoldOnline() throws Exception {
        Activity catalogue = CustomersTest.catalogue(login("5001", "Ahmed@123"), 0);   // AL NOOR BABY SHOP
        // The hold is for customer 100101 and is made before the order, so the final check shows
        // that placing the order does not consume it.
        OnHoldTest.hold("100101", "AL NOOR BABY SHOP", "2");
        BasketTest.add("100003", "4");
        BasketTest.cart(catalogue).findViewById(R.id.linear_place_order).performClick();
        settle();
        // The order number is read from the local SaleOrder table before the confirm dialog is
        // dismissed, so the line screen can later be matched against it.
        String number = rows("SELECT saleorder_num FROM SaleOrder").get(0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Activity dashboard = next();

        dashboard.findViewById(R.id.btnMyOrders).performClick();
        Activity days = next();
        // Today's date, formatted as dd-MMM-yyyy in the US locale, must head the list; another
        // locale would spell the month differently.
        assertTrue(texts(days), texts(days).startsWith(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date()) + "\n"));
        ((RecyclerView) days.findViewById(R.id.rvMyOrderDateWise)).getChildAt(0).performClick();
        ((RecyclerView) next().findViewById(R.id.rvMyOrder)).getChildAt(0).performClick();
        // Four units of article 100003 at 7.25 each give the 29.00 total.
        assertTrue(texts(next()).contains("Order No  " + number + "\nOrder Total  29.00\nWith image\nWithout image\nDISH WASH LIQUID 1L\n100003\n"));

        dashboard.findViewById(R.id.btnOnHold).performClick();
        Activity holds = next();
        // The switch flips the hold list to its online view, and settle waits for that load.
        holds.findViewById(R.id.labeledSwitchOnlineOffline).performClick();
        settle();
        assertTrue(texts(holds), texts(holds).contains("AL NOOR BABY SHOP(100101)\n"));
    }

    // Dashboard, My Orders, the day 18-May-2024 (the last, after the days of orders placed in the run), AL NOOR BABY SHOP's order
    static Activity order() throws Exception {
        login("5001", "Ahmed@123").findViewById(R.id.btnMyOrders).performClick();
        Activity days = next();
        assertTrue(texts(days), texts(days).contains("20-May-2024\n1\n150.00\n18-May-2024\n2\n782.00\n"));
        RecyclerView list = days.findViewById(R.id.rvMyOrderDateWise);
        // getChildAt counts only the views the RecyclerView has laid out, so the last child is the
        // last day on screen.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Activity orders = next();
        // The 240.00 order is listed first, so the order opened next, at index 1, is the 542.00
        // one.
        assertTrue(texts(orders), texts(orders).contains("GREEN LEAF SUPERMARKET(100102)\n240.00\n"));
        ((RecyclerView) orders.findViewById(R.id.rvMyOrder)).getChildAt(1).performClick();
        return next();
    }

    static Intent started() {
        // Robolectric queues every activity start on the shadow application, and each call removes
        // and returns the oldest Intent not yet read, so a start left unread would be returned in
        // place of the share Intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Flattens only the first sheet into one string, row by row, with each cell's text followed by
     * a newline. POI's iterators skip rows and cells that were never created, so gaps leave no
     * blank lines and tests can match runs of adjacent cells. Numeric cells print in Java's double
     * form, such as 72.0.
     */
    static String cells(HSSFWorkbook xls) {
        StringBuilder out = new StringBuilder();
        for (org.apache.poi.ss.usermodel.Row row : xls.getSheetAt(0))
            for (org.apache.poi.ss.usermodel.Cell cell : row)
                out.append(cell).append('\n');
        return out.toString();
    }
}
