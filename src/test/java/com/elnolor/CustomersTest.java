/*
 * Robolectric tests that log in, open the Dashboard's customer list and drive it: search, sorting,
 * a customer's one-year sale, and the catalogue reached from a customer row with its stock check,
 * basket and filters. The helpers build on each other: `customers` opens the list, `catalogue`
 * opens the list and then one customer's catalogue, and `articles` and `stockCheck` read the
 * product adapter and grid that `ProductFragment` holds in static fields. Because of this,
 * `stockCheck` and `articles` only make sense after `catalogue` has run in the same test. Tests
 * that change the server's files or the network state put them back in a `finally`, so a failure
 * does not affect later tests.
 */
package com.elnolor;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elnolor.adapter.CustomGridViewAdapter;
import com.elnolor.custom.CustomCustomerOneYearSaleDialog;
import com.elnolor.fragments.ProductFragment;
import com.elnolor.fragments.ProductWithLiquidationFragment;
import com.elnolor.standin.Request;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: the customer list with its one-year sale, and the catalogue of the selected customer. */
public class CustomersTest extends StandIn {

    @Test
    public void theListIsSearchedSortedAndShowsACustomersSaleByMonth() throws Exception {
        // `login` returns the Dashboard, and the list is inflated inside it, so the list's context
        // is the Dashboard activity itself.
        ListView customers = customers(login("5001", "Ahmed@123"));
        Activity dashboard = (Activity) customers.getContext();
        ((AutoCompleteTextView) dashboard.findViewById(R.id.SearchEdit)).setText("green");
        // The search text is lower case but matches the upper-case name, so the filter ignores
        // case.
        assertEquals(asList("GREEN LEAF SUPERMARKET"), names(customers));
        ((AutoCompleteTextView) dashboard.findViewById(R.id.SearchEdit)).setText("");
        ((Spinner) dashboard.findViewById(R.id.spinner)).setSelection(1);   // credit limit
        // Lets the spinner's selection callback run and re-sort the adapter before the names are
        // read.
        settle();
        // With sorting by credit limit, AL NOOR BABY SHOP moves to position 1; the click below
        // relies on that.
        assertEquals(asList("CITY PHARMACY", "AL NOOR BABY SHOP", "GREEN LEAF SUPERMARKET"), names(customers));

        // `getView` with a null convert view builds a fresh row bound to position 1, so the click
        // reaches that row's own listener.
        customers.getAdapter().getView(1, null, customers).findViewById(R.id.one_year_sale).performClick();
        settle();

        // Reads the first request recorded on this path; it must carry the id of the row clicked
        // (100101) and the company.
        Request asked = server.received("sale/one-year").get(0);
        assertEquals(asList("100101", "1000"), asList(asked.field("customer_id"), asked.field("company_id")));
        String[] months = new DateFormatSymbols(Locale.US).getMonths();
        // `Calendar.MONTH` is zero-based, like the index into `getMonths()`, so `months[month]` is
        // the current month's name.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        String sale = BasketTest.textsOf(((CustomCustomerOneYearSaleDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView());
        // `(month + 11) % 12` is the previous month and wraps around January: month 0 gives 11,
        // which is December.
        assertTrue(sale, sale.contains("AL NOOR BABY SHOP (100101)\n") && sale.contains(months[month] + ": 8200.00\n")
                && sale.contains(months[(month + 11) % 12] + ": 2100.00\n"));
    }

    @Test
    public void theOneYearSaleOfACustomerTheBackEndDoesNotKnowShowsItsMessage() throws Exception {
        ListView customers = customers(login("5001", "Ahmed@123"));
        byte[] file = server.files.files.get("17/1000_CUST.txt");
        // Cuts the server's customer file down to its first line, so the customer at position 2
        // (100103) is no longer in it when its one-year sale is asked.
        server.files.files.put("17/1000_CUST.txt", new String(file, StandardCharsets.UTF_8).split("\n")[0].getBytes(StandardCharsets.UTF_8));
        try {
            customers.getAdapter().getView(2, null, customers).findViewById(R.id.one_year_sale).performClick();
            settle();
        } finally {
            // Restores the full file even if the click throws, so later tests see all customers.
            server.files.files.put("17/1000_CUST.txt", file);
        }
        assertEquals("No sale found for customer 100103", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStockAtSapIsShownAndTheQuantityGoesToTheBasketAtItsTierPrice() throws Exception {
        Activity catalogue = catalogue(login("5001", "Ahmed@123"), 0);
        assertEquals(asList("100005", "100001", "100002", "100003"), articles());   // the ones on liquidation first
        // With an empty basket, the cart button only shows a toast.
        catalogue.findViewById(R.id.rlCart).performClick();
        assertEquals("Please add an item to the basket", ShadowToast.getTextOfLatestToast());

        View row = stockCheck("100001");

        // The stock request carries the article in its MATNR field.
        assertEquals("100001", BasketTest.sap(server.received("zser_get_stock_mul").get(0), "MATNR"));
        // The table lists the stock per batch in order: B2401 with 40, then B2402 with 25.
        assertTrue(BasketTest.textsOf(row.findViewById(R.id.tableOMAN)).contains("AFS1\nB2401\nEA\n40\n40\n0.000\nAFS1\nB2402\nEA\n25\n"));
        ((TextView) row.findViewById(R.id.edit_qty)).setText("12");
        // Adding writes one Cart row: 12 units at 11.75, the price for that quantity, taken from
        // the first batch, B2401.
        row.findViewById(R.id.linear_addtocart).performClick();
        assertEquals(asList("100001;12;11.75;B2401;ZWIO"), rows("SELECT article || ';' || quantity || ';' || price || ';' || batch || ';' || salType FROM Cart"));
        // The basket badge counts Cart rows and shows one row here.
        assertEquals("1", ((TextView) catalogue.findViewById(R.id.txt_basket_count)).getText().toString());
    }

    @Test
    public void aQuantityAboveTheStockOrNoneIsRefusedAndAnArticleIsAddedOnce() throws Exception {
        catalogue(login("5001", "Ahmed@123"), 0);
        View row = stockCheck("100001");
        ((TextView) row.findViewById(R.id.edit_qty)).setText("41");
        // 41 is one more than the 40 of batch B2401, so the add is refused with an alert.
        row.findViewById(R.id.linear_addtocart).performClick();
        assertEquals("Stock not available\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((TextView) row.findViewById(R.id.edit_qty)).setText("");
        row.findViewById(R.id.linear_addtocart).performClick();
        assertEquals("Please Enter Valid Quantity !", ShadowToast.getTextOfLatestToast());
        ((TextView) row.findViewById(R.id.edit_qty)).setText("40");
        row.findViewById(R.id.linear_addtocart).performClick();
        // 40 equals the stock and is accepted; the second click on the same article is refused, so
        // Cart keeps a single row.
        row.findViewById(R.id.linear_addtocart).performClick();
        assertEquals("Item Already Exist", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("100001;40"), rows("SELECT article || ';' || quantity FROM Cart"));
    }

    @Test
    public void withoutNetworkTheStockDownloadedWithTheArticlesIsShown() throws Exception {
        catalogue(login("5001", "Ahmed@123"), 0);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Keeps the current network info so it can be put back, then removes it so the app sees no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View row;
        try {
            row = stockCheck("100003");
        } finally {
            // Restores connectivity whatever `stockCheck` does, so other tests still have a
            // network.
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
        assertEquals("Showing offline Stock", ShadowToast.getTextOfLatestToast());
        // Offline, the table shows the batches B2404 and B2405 from the data downloaded with the
        // articles; the unit and some quantity cells are empty.
        assertTrue(BasketTest.textsOf(row.findViewById(R.id.tableOMAN)).contains("AFS1\nB2404\n\n120\n\n\nAFS1\nB2405\n\n30\n"));
        // No live stock request is made offline.
        assertTrue(server.received("zser_get_stock_mul").isEmpty());
    }

    @Test
    public void theFocEsmaNewSearchLiquidationAndCategoryFiltersNarrowTheCatalogue() throws Exception {
        Activity catalogue = catalogue(login("5001", "Ahmed@123"), 0);
        catalogue.findViewById(R.id.fa_foc).performClick();
        assertEquals(asList("100001"), articles());
        catalogue.findViewById(R.id.fa_esma).performClick();
        assertEquals(asList("100001", "100002", "100003"), articles());
        catalogue.findViewById(R.id.fa_newProducts).performClick();
        assertEquals(asList("100005", "100002"), articles());
        // A second click turns the new-products filter off; otherwise 100003, which the filter did
        // not show, could not match the search below.
        catalogue.findViewById(R.id.fa_newProducts).performClick();
        ((TextView) catalogue.findViewById(R.id.SearchEdit)).setText("wash");
        assertEquals(asList("100003"), articles());
        ((TextView) catalogue.findViewById(R.id.SearchEdit)).setText("");

        ListView grid = ProductFragment.gridProduct;
        // Row 0 is 100005, since articles on liquidation come first.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.linear_liquid_yes).performClick();   // 100005 is on liquidation
        settle();
        assertEquals(1, ((ViewPager) catalogue.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(1, ProductWithLiquidationFragment.gridAdapterLiquidation.getCount());
        // The sell price string holds several values joined by '^'; the second one is the
        // liquidation price, 5.00.
        assertEquals("5.00", ProductWithLiquidationFragment.gridAdapterLiquidation.getItem(0).getSellPrice().split("\\^")[1]);

        ExpandableListView categories = catalogue.findViewById(R.id.right_drawer);
        assertEquals(3, categories.getExpandableListAdapter().getGroupCount());   // All, BABY CARE, HOUSEHOLD
        // The group must be expanded first; otherwise its children have no flat position to click.
        categories.expandGroup(1);
        // The packed position of group 1, child 2 is turned into its flat index in the expanded
        // list, and that index is clicked.
        categories.performItemClick(null, categories.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 2)), 0);
        assertEquals(asList("100001"), articles());   // BABY CARE / HAIR CARE
    }

    /** Opens the customer list from the Dashboard. */
    static ListView customers(Activity dashboard) throws Exception {
        dashboard.findViewById(R.id.btnCustomers).performClick();
        settle();
        return dashboard.findViewById(R.id.listView);
    }

    /** Opens the catalogue of the customer at position of the Dashboard's customer list ("add products"). */
    static Activity catalogue(Activity dashboard, int position) throws Exception {
        ListView customers = customers(dashboard);
        // `next()` returns the activity the add-product click started.
        customers.getAdapter().getView(position, null, customers).findViewById(R.id.linear_addproduct).performClick();
        return next();
    }

    static List<String> names(ListView customers) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < customers.getAdapter().getCount(); i++)
            names.add(((TextView) customers.getAdapter().getView(i, null, customers).findViewById(R.id.name)).getText().toString());
        return names;
    }

    /** The articles the catalogue's product list shows. */
    static List<String> articles() {
        List<String> articles = new ArrayList<>();
        // The adapter is static in `ProductFragment`, so it reflects the catalogue opened last.
        CustomGridViewAdapter grid = ProductFragment.gridAdapter;
        for (int i = 0; i < grid.getCount(); i++)
            articles.add(grid.getItem(i).getArticle());
        return articles;
    }

    /** Presses the stock check of article in the catalogue and returns its row, showing the stock. */
    static View stockCheck(String article) throws Exception {
        ListView grid = ProductFragment.gridProduct;
        // The article must be in the list the current filters show.
        int position = articles().indexOf(article);
        // The returned row is the same view the click updates, so the caller can read the stock
        // table and quantity field from it.
        View row = grid.getAdapter().getView(position, null, grid);
        row.findViewById(R.id.linear_stock_check).performClick();
        settle();
        return row;
    }
}
