/*
 * Robolectric tests that log in, open the All Products list or the New Products fragment, and
 * drive the product details, gallery, share and PFL image screens by clicking views, then check
 * texts, adapter counts, toasts and the requests the server recorded. allProducts logs in and
 * opens the list, item finds a laid-out row by its article text, and next hands over each screen
 * that a click starts. newProducts reads articles straight from the list adapter, so it sees every
 * row whether or not it is laid out.
 */
package com.elnolor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elnolor.DataBase.NewProducts;
import com.elnolor.activity.ViewImageActivity;
import com.elnolor.activity.ViewImageActivity2;
import com.elnolor.utility.AppContants;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 and 19: product details, images and share from All Products; new products by category and GRN month. */
@Config(qualifiers = "w360dp-h2400dp") // a tall phone, so that All Products lays out rows below the Dashboard header
public class ProductTest extends StandIn {

    @Test
    public void productDetailsShowTheServersDescriptionFeaturesAndGallery() throws Exception {
        // Clicking the whole row of article 100001, not just its image, opens the details screen,
        // which fetches the details by article number.
        item(allProducts(), "100001").performClick();
        Activity details = next();

        // The description tab shows first; trim makes the check ignore whitespace around the
        // server's text.
        assertEquals("Tear-free shampoo for babies.", text(details, R.id.tvProductDetails).trim());
        // The details request carries the clicked article in the articleNumber field of its JSON
        // body.
        assertEquals("100001", server.received("fetch-product-details").get(0).json().get("articleNumber").getAsString());
        ViewPager images = (ViewPager) details.findViewById(R.id.vp_image);
        // Two pager pages, one per image in the server's details for this article.
        assertEquals(2, images.getAdapter().getCount());
        TabLayout tabs = (TabLayout) details.findViewById(R.id.tabLayoutDetails);
        // Tab 1 reuses the same text view for the features: the dimension line, then each feature,
        // every entry followed by a blank line, which is why this comparison is not trimmed.
        tabs.getTabAt(1).select();
        assertEquals("Product Dimension(LxBxH)    (6x4x18)cm\n\npH balanced\n\nNo parabens\n\n", text(details, R.id.tvProductDetails));

        // Tapping the first page opens the zoomable gallery with the same two images.
        images.getChildAt(0).performClick();
        Activity gallery = next();
        assertTrue(gallery instanceof ViewImageActivity2);
        ViewPager zoomable = (ViewPager) gallery.findViewById(R.id.viewPager);
        assertEquals(2, zoomable.getAdapter().getCount());
        // A BitmapDrawable on the first page shows an image was decoded into it.
        assertTrue(((ImageView) zoomable.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aProductTheServerDoesNotKnowSaysDataNotExist() throws Exception {
        // 100003 has no details on the server, so once its screen opens the toast is the outcome
        // checked.
        item(allProducts(), "100003").performClick();
        next();

        assertEquals("Data Not Exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProductImageIsSharedAndAMissingOneSaysSo() throws Exception {
        AppCompatActivity dashboard = allProducts();
        // Clicking only the row's image opens the slide view of product images at that article.
        item(dashboard, "100001").findViewById(R.id.imgItem).performClick();
        Activity slides = next();
        ViewPager pager = (ViewPager) slides.findViewById(R.id.viewPager);
        View page = pager.getChildAt(pager.getCurrentItem());
        // The page on screen must belong to the tapped article.
        assertEquals("100001", text(page, R.id.textProduct));
        page.findViewById(R.id.imageShare).performClick();
        settle();
        // Sharing goes through a chooser, so the share intent itself sits in the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Shared text is the article, " : ", a tab, then the description.
        assertEquals("100001 : \tBABY SHAMPOO 200ML", share.getStringExtra(Intent.EXTRA_TEXT));
        // A non-null stream extra means an image was attached to the share.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Same dashboard, second product: 100003 has no image, so sharing ends in a toast.
        item(dashboard, "100003").findViewById(R.id.imgItem).performClick();
        slides = next();
        pager = (ViewPager) slides.findViewById(R.id.viewPager);
        pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.imageShare).performClick();
        settle();
        assertEquals("Image Not Exist.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePflImageIsShownFromTheShop() throws Exception {
        login("5001", "Ahmed@123");
        // The PFL screen is started directly with the article in the extra, after a login.
        Activity pfl = launch(new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class).putExtra(AppContants.mARTICLENAME, "100001"));

        ViewPager pager = (ViewPager) pfl.findViewById(R.id.viewPager);
        assertTrue(((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        // Exactly one request for the image file named from the article number followed by
        // PFL.JPG.
        assertEquals(1, server.received("assets/images/products/100001PFL.JPG").size());
    }

    @Test
    public void newProductsFilterByCategoryAndGrnMonth() throws Exception {
        AppCompatActivity dashboard = (AppCompatActivity) login("5001", "Ahmed@123");
        dashboard.findViewById(R.id.btnNewProducts).performClick();
        settle();
        // New Products opens as a fragment in the dashboard container, not as a new activity, so
        // the screen is read from the fragment's view.
        View screen = dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container).getView();
        assertEquals(asList("100002", "100004", "100005"), newProducts(screen));

        Spinner category = (Spinner) screen.findViewById(R.id.spinner_category);
        // Selection goes by index in the static category_list, so the spinner's items must follow
        // that list's order.
        category.setSelection(NewProductActivity.category_list.indexOf("HOUSEHOLD"));
        settle();
        assertEquals(asList("100004"), newProducts(screen));

        // Going back to position 0 before picking a month keeps the category filter out of the
        // month result, which again includes non-household articles.
        category.setSelection(0);
        settle();
        screen.findViewById(R.id.linear_grn_date).performClick();
        // The GRN date row opens a single-choice dialog listing the two months in this data.
        AlertDialog months = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(asList("Apr-2024", "May-2024"), asList(months.getListView().getItemAtPosition(0), months.getListView().getItemAtPosition(1)));
        // Clicking position 1 only marks the second month; the positive button applies it, leaving
        // the two products received in that month.
        months.getListView().performItemClick(null, 1, 1);
        months.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(asList("100002", "100005"), newProducts(screen));
    }

    /**
     * Logs in with the seeded salesman and opens All Products inside the dashboard; callers get
     * the dashboard, since the list lives in it.
     */
    static AppCompatActivity allProducts() throws Exception {
        AppCompatActivity dashboard = (AppCompatActivity) login("5001", "Ahmed@123");
        dashboard.findViewById(R.id.btnAllProducts).performClick();
        settle();
        // Advances the main looper clock by 100 ms so tasks posted with a delay also run before
        // rows are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return dashboard;
    }

    /** The row of the All Products list that shows article. */
    static View item(Activity dashboard, String article) {
        RecyclerView list = (RecyclerView) dashboard.findViewById(R.id.rvNormalProducts);
        // Only children the RecyclerView has laid out are searched, so a row below the screen's
        // height is never found.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder shown = new StringBuilder();
            texts(list.getChildAt(i), shown);
            // The row's texts are joined with newlines, so the article must be a whole line:
            // "100001" matches a row showing "100001\n..." but not one showing "1000012\n...".
            if (shown.toString().startsWith(article + "\n") || shown.toString().contains("\n" + article + "\n"))
                return list.getChildAt(i);
        }
        // Fails with the article's name instead of leaving a null for the caller to click.
        throw new AssertionError(article + " not listed");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads NewProducts items from the adapter rather than row views, so the order is the
     * adapter's and layout plays no part.
     */
    static List<String> newProducts(View screen) {
        ListView list = (ListView) screen.findViewById(R.id.rv);
        List<String> articles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            articles.add(((NewProducts) list.getAdapter().getItem(i)).getArticle());
        return articles;
    }
}
