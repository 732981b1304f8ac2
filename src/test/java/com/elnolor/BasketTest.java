/*
 * Drives the basket screens end to end under Robolectric: a customer's catalogue is opened,
 * articles are added, the basket is opened, and the tests tap its order, quantity, mail and
 * preview controls. Each test then checks the requests the server recorded, the local database
 * rows, the dialogs shown and the files written. The helpers at the end act on whatever screen the
 * previous step opened, so add, cart, quantity and refusedLine follow that order of screens. sap,
 * message, list and textsOf read results back out of request bodies and views.
 */
package com.elnolor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elnolor.DataBase.Products;
import com.elnolor.custom.CustomFileFormatSelectionDialog;
import com.elnolor.custom.CustomPriceRequestDialog;
import com.elnolor.standin.Request;
import com.google.gson.JsonObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 8 and 9: the basket, its sale order to SAP and to the back end, SAP's error lines, the mail, the order preview. */
public class BasketTest extends StandIn {

    /**
     * One line of 10 at 7.25 gives the 72.5 total stored at the back end; the sale-order number in
     * the dialog is read back from the SaleOrder table, so the message, the table and the back-end
     * record must all carry the same number.
     */
    @Test
    public void theBasketGoesToSapWithItsPoNumberAndTheOrderIsStoredAtTheBackEnd() throws Exception {
        Activity catalogue = CustomersTest.catalogue(login("5001", "Ahmed@123"), 0);
        add("100003", "10");
        Activity cart = cart(catalogue);
        cart.findViewById(R.id.txt_addPO).performClick();
        // The purchase-order dialog is the latest dialog only right after the tap, so it is
        // fetched before anything else can open one.
        Dialog po = ShadowDialog.getLatestDialog();
        ((TextView) po.findViewById(R.id.dialog_edit)).setText("PO-778");
        po.findViewById(R.id.dialog_ok).performClick();

        cart.findViewById(R.id.linear_place_order).performClick();
        settle();

        String number = rows("SELECT saleorder_num FROM SaleOrder").get(0);
        assertEquals("Normal  order Created (ZWIO) : " + number, message());
        Request sap = server.received("zser_create_so").get(0);
        assertEquals(asList("100101", "PO-778", "100003", "10", "B2404", "7.25"),
                asList(sap(sap, "IM_KUNNR"), sap(sap, "IM_PO_NUMBER"), sap(sap, "MATNR"), sap(sap, "QTY"), sap(sap, "CHARG"), sap(sap, "MO_PRICE")));
        JsonObject stored = server.received("executive/order/add").get(0).json();
        assertEquals(asList(number, "17", "100101", "72.5"), asList(stored.get("sale_order_number").getAsString(), stored.get("executive_id").getAsString(),
                stored.get("customer_id").getAsString(), stored.get("total_price").getAsString()));
        assertEquals("10", stored.getAsJsonArray("article").get(0).getAsJsonObject().get("quantity").getAsString());
        // A successful order leaves the local Cart table empty.
        assertTrue(rows("SELECT article FROM Cart").isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(next() instanceof DashboardActivity);
    }

    /**
     * The line is added at 100 and raised to 130 in the basket, so the refused quantity is the
     * basket's value, not the catalogue's.
     */
    @Test
    public void anOrderForMoreThanTheStockShowsSapsErrorLines() throws Exception {
        Activity catalogue = CustomersTest.catalogue(login("5001", "Ahmed@123"), 0);
        add("100003", "100");
        Activity cart = cart(catalogue);
        ListView lines = quantity(cart, "130");   // raised in the basket

        cart.findViewById(R.id.linear_place_order).performClick();
        settle();

        assertEquals("Normal  order Failed (ZWIO) : Stock not available for 100003", message());
        // The query joins each cart line's quantity with the first character of its error
        // indicator, so the refused line reads as 130;X.
        assertEquals(asList("130;X"), rows("SELECT quantity || ';' || substr(error_indicator, 1, 1) FROM Cart"));
        // A fresh row view is built from the stored error; tapping its card reveals the error
        // panel.
        View line = lines.getAdapter().getView(0, null, lines);
        line.findViewById(R.id.card_view_main).performClick();
        assertEquals(View.VISIBLE, line.findViewById(R.id.card_view_error).getVisibility());
        assertEquals("Stock not available", ((TextView) line.findViewById(R.id.txt_error_msg)).getText().toString());
        // textsOf flattens the batch table into three texts per row in view order, so two batch
        // rows give six lines.
        assertEquals("AFS1\nB2404\n120\nAFS1\nB2405\n30\n", textsOf(line.findViewById(R.id.table)));
        // A refused order creates no SaleOrder row and no back-end order, and is logged in
        // SaleOrderFaild with blocked N.
        assertTrue(rows("SELECT saleorder_num FROM SaleOrder").isEmpty());
        assertTrue(server.received("executive/order/add").isEmpty());
        assertEquals(asList("N"), rows("SELECT blocked FROM SaleOrderFaild"));
    }

    /**
     * At 1 free per 10, 120 bought calls for 12 free, and the first batch holds exactly 120, so
     * the free goods cannot be covered; the refused line opens the free-goods screen listing the
     * offer's single article.
     */
    @Test
    public void freeGoodsOfAnMcOfferThatSapHasNoStockForOpenTheMcScreenWithTheMcsArticles() throws Exception {
        Activity catalogue = CustomersTest.catalogue(login("5001", "Ahmed@123"), 1);   // GREEN LEAF: any 10 of MC02 get 1 free
        add("100003", "120");   // all of batch B2404: none left for the 12 free

        ListView articles = launch(refusedLine(cart(catalogue))).findViewById(R.id.gridView);

        assertEquals("Normal  order Failed (ZWIO) : Stock not available for 100003", message());
        assertEquals(1, articles.getAdapter().getCount());
        assertEquals("100003", ((Products) articles.getAdapter().getItem(0)).getArticle());
    }

    /**
     * MCFocActivity.mc_product1 is keyed by article and batch joined with an underscore; moving
     * the line to batch B2405 replaces its key, and deleting the row removes it, leaving the map
     * empty.
     */
    @Test
    public void anMcArticleMovedToAnotherBatchIsDeletedFromThatBatch() throws Exception {
        Activity catalogue = CustomersTest.catalogue(login("5001", "Ahmed@123"), 1);
        add("100003", "120");
        ListView articles = launch(refusedLine(cart(catalogue))).findViewById(R.id.gridView);
        View line = articles.getAdapter().getView(0, null, articles);
        line.findViewById(R.id.txt_Stock_check).performClick();
        // The batch is picked only after settle(), once the stock check has run.
        settle();
        ((Spinner) line.findViewById(R.id.spin_batch)).setSelection(1);   // B2405: 30
        ((TextView) line.findViewById(R.id.cart_edit)).setText("20");
        line.findViewById(R.id.txt_cart_update).performClick();
        assertEquals(asList("100003_B2405"), new ArrayList<>(MCFocActivity.mc_product1.keySet()));

        articles.getAdapter().getView(0, null, articles).findViewById(R.id.txt_cart_delete).performClick();
        assertTrue(MCFocActivity.mc_product1.isEmpty());
    }

    /**
     * For the second executive the basket goes to the zser_create_so_yl request, carrying the
     * parent article, the free article and the raised quantity 30; the refused line's intent opens
     * ParentFOCActivity with mc_error PA_error and the parent article.
     */
    @Test
    public void aYoungLifeBasketGoesToItsSapFunctionAndAParentOfferSapRefusesOpensTheParentOfferInErrorMode() throws Exception {
        Activity catalogue = CustomersTest.catalogue(login("7001", "Yusuf@123"), 0);   // YOUNGLIFE_QATAR: any 5 of P3001 get 1 free
        FocTest.parentOffer(FocTest.foc("300001"), "6", 1);   // 300002 free
        Activity cart = cart(catalogue);
        quantity(cart, "30");   // its batch has 20

        Intent error = refusedLine(cart);

        Request sap = server.received("zser_create_so_yl").get(0);
        assertEquals(asList("P3001", "300002", "30"), asList(sap(sap, "SATNR"), sap(sap, "FOC_ITEM"), sap(sap, "QTY")));
        assertEquals(asList(ParentFOCActivity.class.getName(), "PA_error", "P3001"),
                asList(error.getComponent().getClassName(), error.getStringExtra("mc_error"), error.getStringExtra("parent")));
        ListView articles = launch(error).findViewById(R.id.gridView);
        // The offer screen lists the offer's article, with 30 carried as its item quantity.
        assertEquals("300001 30", ((Products) articles.getAdapter().getItem(0)).getArticle() + " " + ((Products) articles.getAdapter().getItem(0)).getMc_foc_item_qty());
    }

    /**
     * At 1 free per 5, 15 calls for 3 of 300002, which has 2; the offer screen retitles itself and
     * opens a dialog whose list holds only 300001.
     */
    @Test
    public void parentOfferFreeGoodsSapHasNoStockForAskForAnotherFreeArticle() throws Exception {
        Activity catalogue = CustomersTest.catalogue(login("7001", "Yusuf@123"), 0);
        FocTest.parentOffer(FocTest.foc("300001"), "6", 1);
        Activity cart = cart(catalogue);
        quantity(cart, "15");   // 3 of 300002 free, which has 2

        Activity offer = launch(refusedLine(cart));

        assertEquals("FOC Stock not available", ((TextView) offer.findViewById(R.id.title)).getText().toString());
        android.app.AlertDialog choice = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(asList("300001"), asList(choice.getListView().getAdapter().getItem(0)));
        assertEquals(1, choice.getListView().getAdapter().getCount());
    }

    /**
     * Pressing OK with nothing chosen keeps the choice dialog open and only shows a toast.
     */
    @Test
    public void theOtherFreeArticleMustBeChosenBeforeOk() throws Exception {
        Activity catalogue = CustomersTest.catalogue(login("7001", "Yusuf@123"), 0);
        FocTest.parentOffer(FocTest.foc("300001"), "6", 1);
        Activity cart = cart(catalogue);
        quantity(cart, "15");
        launch(refusedLine(cart));
        android.app.AlertDialog choice = (android.app.AlertDialog) ShadowDialog.getLatestDialog();

        choice.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(choice.isShowing());
        assertEquals("Please select a FOC article", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The workbook choice opens a chooser and writes order_request.xls under the app's external
     * files root; the PDF choice sends multiple files and writes into the My Order folder under
     * the customer's name. Both files are read back with Apache POI and iText and must contain the
     * article's description.
     */
    @Test
    public void theBasketIsMailedAsExcelOrPdf() throws Exception {
        Activity catalogue = CustomersTest.catalogue(login("5001", "Ahmed@123"), 0);
        add("100003", "10");
        Activity cart = cart(catalogue);

        mail(cart, true);
        assertEquals(Intent.ACTION_CHOOSER, ProformaTest.started().getAction());
        HSSFWorkbook xls = new HSSFWorkbook(new FileInputStream(new File(cart.getExternalFilesDir(null), "order_request.xls")));
        assertTrue(ProformaTest.cells(xls).contains("DISH WASH LIQUID 1L"));
        mail(cart, false);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, ProformaTest.started().getAction());
        PdfReader pdf = new PdfReader(new File(cart.getExternalFilesDir("My Order"), "AL NOOR BABY SHOP.pdf").getPath());
        assertTrue(PdfTextExtractor.getTextFromPage(pdf, 1).contains("DISH WASH LIQUID 1L"));
    }

    /**
     * The preview row flattens to article, batch, quantity, unit price and line total (10 × 7.25 =
     * 72.50); tapping a row opens the price-request dialog, and the price-request link starts
     * PriceRequestActivity with cust set to true.
     */
    @Test
    public void thePreviewShowsTheBasketExportsItAndLeadsToAPriceRequest() throws Exception {
        Activity catalogue = CustomersTest.catalogue(login("5001", "Ahmed@123"), 0);
        add("100003", "10");
        cart(catalogue).findViewById(R.id.linear_order_preview).performClick();
        Activity preview = next();

        ListView lines = preview.findViewById(R.id.listView1);
        assertTrue(list(lines).contains("100003\nB2404\n10\n7.25\n72.50\n"));
        assertEquals("72.5", ((TextView) preview.findViewById(R.id.txt_total_payable)).getText().toString());
        lines.performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomPriceRequestDialog);
        mail(preview, false);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, ProformaTest.started().getAction());
        PdfReader pdf = new PdfReader(new File(preview.getExternalFilesDir("Order Request"), "AL NOOR BABY SHOP.pdf").getPath());
        assertTrue(PdfTextExtractor.getTextFromPage(pdf, 1).contains("DISH WASH LIQUID 1L"));
        preview.findViewById(R.id.tvPriceRequest).performClick();
        Intent request = ProformaTest.started();
        assertEquals(PriceRequestActivity.class.getName(), request.getComponent().getClassName());
        assertTrue(request.getBooleanExtra("cust", false));
    }

    /** Checks the stock of article in the open catalogue and adds qty of its first batch to the basket. */
    static void add(String article, String qty) throws Exception {
        // The row returned by the stock check is where the quantity is typed, so this works only
        // while a catalogue is the open screen.
        View row = CustomersTest.stockCheck(article);
        ((TextView) row.findViewById(R.id.edit_qty)).setText(qty);
        row.findViewById(R.id.linear_addtocart).performClick();
    }

    /** Opens the basket from the catalogue. */
    static Activity cart(Activity catalogue) throws Exception {
        // next() yields the basket screen that the cart control starts.
        catalogue.findViewById(R.id.rlCart).performClick();
        return next();
    }

    /** Sets the quantity of the basket's first line in its quantity dialog; returns the basket's lines. */
    static ListView quantity(Activity cart, String qty) {
        ListView lines = cart.findViewById(R.id.listViewcart);
        // The row for position 0 is built fresh; its quantity control opens the dialog that the
        // next line fetches as the latest.
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.txt_qty).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((TextView) quantity.findViewById(R.id.dialog_edit)).setText(qty);
        quantity.findViewById(R.id.dialog_ok).performClick();
        return lines;
    }

    /** Places the basket's order and, SAP refusing it, taps the first line; returns the screen it starts. */
    static Intent refusedLine(Activity cart) throws Exception {
        // The order must be refused for the first line to carry an error; tapping its card starts
        // the next screen, and callers pass the returned intent to launch() when they need that
        // screen.
        cart.findViewById(R.id.linear_place_order).performClick();
        settle();
        ListView lines = cart.findViewById(R.id.listViewcart);
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.card_view_main).performClick();
        return ProformaTest.started();
    }

    /** Mails the screen's list as Excel or PDF. */
    static void mail(Activity screen, boolean excel) throws Exception {
        // The basket's mail control has a different id from the preview's, so the id is chosen by
        // screen type.
        screen.findViewById(screen instanceof CartActivity ? R.id.img_mail : R.id.mail).performClick();
        // The format chooser is the latest dialog right after the tap; its tvExcel and tvPDF
        // fields are the two choices.
        CustomFileFormatSelectionDialog format = (CustomFileFormatSelectionDialog) ShadowDialog.getLatestDialog();
        (excel ? format.tvExcel : format.tvPDF).performClick();
        settle();
    }

    /** The message of the latest dialog. */
    static String message() {
        // android.R.id.message is the message view of a framework alert; if the latest dialog has
        // no such view, findViewById returns null and this call throws.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The value of the first element name in a SAP request. */
    static String sap(Request request, String name) {
        // The pattern matches only a bare opening tag followed by text free of '<', so
        // <QTY>10</QTY> gives 10; an element with attributes or child elements, or one that is
        // absent, gives null, and name goes into the pattern unescaped.
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(request.body());
        return m.find() ? m.group(1) : null;
    }

    /** The texts of the rows of list, as its adapter makes them. */
    static String list(ListView list) {
        StringBuilder out = new StringBuilder();
        // Each row is built with a null convertView, so every position yields a new view,
        // whichever rows the ListView itself currently holds.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.append(textsOf(list.getAdapter().getView(i, null, list)));
        return out.toString();
    }

    /** The texts of the visible views under view (attached or not), one a line. */
    static String textsOf(View view) {
        // An invisible or gone view drops its whole subtree, so hidden panels contribute nothing.
        if (view.getVisibility() != View.VISIBLE)
            return "";
        // Any TextView subclass counts, buttons and edit fields included; each text ends with a
        // newline, so "100003" then "B2404" gives "100003\nB2404\n".
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        // Children are walked depth-first in child order, which fixes the text order the
        // assertions expect.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(textsOf(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }
}
