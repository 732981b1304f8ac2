/*
 * Exercises the stock screens reached from the Dashboard: the SAP stock check for several
 * articles, PFL image sharing, holding stock, transit stock and fast-moving products. Tests open
 * each screen through CertificateTest.open or ProductTest, act on rows found by article number and
 * compare row texts flattened by rows() and all(). Two tests change a server download file and
 * restore it in finally, so other tests see the original. The row helpers build ListView rows
 * through the adapter but read only the children a RecyclerView has attached.
 */
package com.elnolor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.DataBase.Holding;
import com.elnolor.custom.CustomTransitDetailsDateFilterDialog;
import com.elnolor.model.transit_details.TransitDetails;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15, 16, 20, 21: stock check at SAP and PFL images, holding stock, transit stock, fast-moving products. */
@Config(qualifiers = "w360dp-h2400dp") // a tall phone, so that All Products lays out rows below the Dashboard header
public class StockTest extends StandIn {

    /**
     * Pressing the button with nothing ticked only shows a toast; with two articles ticked it
     * opens the display screen.
     */
    @Test
    public void aStockCheckOfTwoArticlesShowsSapsQuantitiesPerLocation() throws Exception {
        Activity check = CertificateTest.open(R.id.btnStockCheck);
        check.findViewById(R.id.btn_stock_check).performClick();
        assertEquals("Please select minimum 1 article", ShadowToast.getTextOfLatestToast());

        tick(check, "100001");
        tick(check, "100003");
        check.findViewById(R.id.btn_stock_check).performClick();
        Activity display = next();

        // Each row holds the per-location lines of one article, then that article's number, name
        // and price.
        assertEquals(asList("AFS1 B2401 EA 40.000 40.000 0.000 AFS1 B2402 EA 25.000 25.000 0.000 100001 BABY SHAMPOO 200ML 12.50",
                "AFS1 B2404 EA 120.000 120.000 0.000 AFS1 B2405 EA 30.000 30.000 0.000 100003 DISH WASH LIQUID 1L 7.25"), rows(display, R.id.my_recycler_view));
        assertTrue(server.received("zser_get_stock_mul").get(0).body().contains("<IM_VKORG>1000</IM_VKORG><IM_VTWEG>02</IM_VTWEG>"));
    }

    @Test
    public void anArticleSapDoesNotKnowGetsNoStockRows() throws Exception {
        // An article that exists only in the downloaded ART.txt is appended after trimming, so it
        // starts on its own line.
        byte[] articles = server.files.files.get("ARTMAS/1000/ART.txt");
        server.files.files.put("ARTMAS/1000/ART.txt", (new String(articles, StandardCharsets.UTF_8).trim() + "\n100009;BABY BOTTLE 250ML;EA;A956;ZWIO;0;0;0;"
                + "20240101;99991231;1^9.00;AED;MC01;01;B2409^AFS1;0;0;0;0;0;10;0;AE;0;6291000000097;0;0;0;0;BABY CARE;FEEDING").getBytes(StandardCharsets.UTF_8));
        try {
            Activity check = CertificateTest.open(R.id.btnStockCheck);
            tick(check, "100001");
            tick(check, "100009");
            check.findViewById(R.id.btn_stock_check).performClick();
            // Of the two ticked articles, only 100001 gets a stock row.
            assertEquals(1, rows(next(), R.id.my_recycler_view).size());

            // The earlier ticks are still set, so this click is expected to untick 100001 and
            // leave only the unknown article. The server has no stock for it, so a toast appears
            // and the display screen finishes.
            tick(check, "100001");
            check.findViewById(R.id.btn_stock_check).performClick();
            Activity display = next();
            assertEquals("Stock Not Available", ShadowToast.getTextOfLatestToast());
            assertTrue(display.isFinishing());
        } finally {
            server.files.files.put("ARTMAS/1000/ART.txt", articles);
        }
    }

    @Test
    public void pflImagesOfTheTickedArticlesAreSharedOneByOneOrTogether() throws Exception {
        Activity check = CertificateTest.open(R.id.btnStockCheck);
        // Tapping an article's image opens a dialog once the image has been fetched, hence
        // settle(). Its mail button starts a chooser whose EXTRA_INTENT holds the share.
        item(check, "100001").findViewById(R.id.imgItem).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnMail).performClick();
        Intent one = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("100001 : \tBABY SHAMPOO 200ML", one.getStringExtra(Intent.EXTRA_TEXT));
        item(check, "100002").findViewById(R.id.imgItem).performClick();
        settle();
        assertEquals("Image Not Exist.", ShadowToast.getTextOfLatestToast());

        // CustomerActivity for customer 100101 and its multiple-PFL button reopen the check screen
        // in a mode where the stock button shares the images of all ticked articles.
        Activity customer = launch(new Intent(check, CustomerActivity.class).putExtra("customer_id", "100101"));
        customer.findViewById(R.id.fa_pfl_multiple).performClick();
        check = next();
        tick(check, "100001");
        tick(check, "100002");
        check.findViewById(R.id.btn_stock_check).performClick();
        settle();
        Intent all = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only 100001 has an image, so the shared text and the single stream cover that article
        // alone, with its price appended.
        assertEquals("100001 : \tBABY SHAMPOO 200ML : \t12.50\n", all.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(1, all.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void holdingStockIsListedFromTheDownloadAndLiveFromSap() throws Exception {
        // Each article row in All Products has a stock-hold link that shows that article's
        // holdings in a dialog, or a toast when there are none.
        AppCompatActivity dashboard = ProductTest.allProducts();
        ProductTest.item(dashboard, "100001").findViewById(R.id.linear_stock_hold).performClick();
        settle();
        Dialog holdings = ShadowDialog.getLatestDialog();
        assertEquals(asList("4500012 AHMED KARIM AL NOOR BABY SHOP 12 20 B2401"), rows(holdings.findViewById(R.id.sp_listview)));
        ProductTest.item(dashboard, "100002").findViewById(R.id.linear_stock_hold).performClick();
        settle();
        assertEquals("No holding this product. !!", ShadowToast.getTextOfLatestToast());

        dashboard.onBackPressed();
        dashboard.findViewById(R.id.btnProfile).performClick();
        settle();
        dashboard.findViewById(R.id.holding_stock).performClick();
        Activity held = next();
        ListView list = (ListView) held.findViewById(R.id.my_list2);
        // The holding list has three rows. Typing green filters the adapter down to the one
        // customer whose upper-case name contains it, so the match ignores case.
        assertEquals(3, list.getAdapter().getCount());
        ((TextView) held.findViewById(R.id.SearchEdit)).setText("green");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("GREEN LEAF SUPERMARKET", ((Holding) list.getAdapter().getItem(0)).getCustomerName());
    }

    @Test
    public void transitStockFiltersByDivisionAndEtaRange() throws Exception {
        Activity transit = CertificateTest.open(R.id.btnTransit);
        // transit() sorts the article numbers, so only the set shown is compared, not its order.
        assertEquals(asList("100001", "100002", "100004"), transit(transit));

        Spinner division = (Spinner) transit.findViewById(R.id.spinner_division);
        division.setSelection(1);
        settle();
        assertEquals("ELNOLOR IMPORTS", division.getSelectedItem());
        assertEquals(asList("100002"), transit(transit));
        // The division is reset to 0 before the date filter is tried.
        division.setSelection(0);
        settle();

        transit.findViewById(R.id.fabDate).performClick();
        CustomTransitDetailsDateFilterDialog dates = (CustomTransitDetailsDateFilterDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so month 5 is June, as the field's yyyy-MM-dd text
        // shows. Submitting with only a start date fills the field but leaves the dialog open;
        // once an end date is set too, only 100001 falls in the range.
        pick(dates.tvDateFrom, 2024, 5, 1);
        dates.btnSubmit.performClick();
        assertEquals("2024-06-01", dates.tvDateFrom.getText().toString());
        assertTrue(dates.isShowing());
        pick(dates.tvDateTo, 2024, 5, 30);
        dates.btnSubmit.performClick();
        assertEquals(asList("100001"), transit(transit));
    }

    @Test
    public void fastMovingProductsShowSaleAgainstTargetLowestFirst() throws Exception {
        Activity fast = CertificateTest.open(R.id.btnFastMoving);

        assertEquals("Fast moving products", ((TextView) fast.findViewById(R.id.title)).getText().toString());
        // Each row ends with the third number as a percentage of the second, sorted lowest first:
        // 620 × 100 / 500 = 124 for 100001, and -45 × 100 / 300 = -15 for 100005.
        assertEquals(asList("100005 300 -45 -15", "100003 800 400 50", "100001 500 620 124"), rows(fast.findViewById(R.id.rv)));
    }

    /**
     * The checkbox belongs to a row freshly built by item(), so the click must change state held
     * outside that view for the button to see it later.
     */
    static void tick(Activity check, String article) {
        item(check, article).findViewById(R.id.article_check).performClick();
    }

    /**
     * Scans the adapter items as Products until article matches, then builds that row with getView
     * and no convertView. The article must be listed, as the loop has no bound.
     */
    static View item(Activity check, String article) {
        ListView list = (ListView) check.findViewById(R.id.rv);
        for (int i = 0; ; i++)
            if (((com.elnolor.DataBase.Products) list.getAdapter().getItem(i)).getArticle().equals(article))
                return list.getAdapter().getView(i, null, list);
    }

    /**
     * month counts from 0, as DatePickerDialog expects; idling the main looper runs the date-set
     * callback before the field is read.
     */
    static void pick(TextView field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> transit(Activity transit) {
        Adapter adapter = ((ListView) transit.findViewById(R.id.my_list)).getAdapter();
        List<String> articles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            articles.add(((TransitDetails) adapter.getItem(i)).getArticle());
        articles.sort(null);
        return articles;
    }

    /**
     * Shorthand for rows(View) on the view with id list.
     */
    static List<String> rows(Activity activity, int list) {
        return rows(activity.findViewById(list));
    }

    /** The texts of each row of a ListView or RecyclerView, joined by spaces. */
    static List<String> rows(View list) {
        List<String> rows = new ArrayList<>();
        if (list instanceof ListView)
            for (int i = 0; i < ((ListView) list).getAdapter().getCount(); i++)
                rows.add(all(((ListView) list).getAdapter().getView(i, null, (ViewGroup) list), new StringBuilder()).toString().trim());
        else
            for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++)
                rows.add(all(((RecyclerView) list).getChildAt(i), new StringBuilder()).toString().trim());
        return rows;
    }

    /**
     * Appends the text of every non-empty TextView under view, depth first in child order, each
     * followed by a space; rows() trims the trailing space.
     */
    static StringBuilder all(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                all(((ViewGroup) view).getChildAt(i), out);
        return out;
    }
}
