/*
 * Covers the three free-goods offers reached from a catalogue product's FOC button. A normal
 * tiered offer uses live batch stock, a merchandise-category offer needs a minimum total, and a
 * parent-article offer asks which article is free. Each test logs in, opens a customer's catalogue
 * through CustomersTest, opens the offer with foc, and then inspects the Cart table, the order
 * lines and the recorded back-end requests. Orders are placed from BasketTest's cart screen. In
 * these tests the free units show up in SaleOrderArticle once the order is created, not in Cart.
 */
package com.elnolor;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.fragments.ProductFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** FOC offers while adding to the basket: normal (with the live stock at SAP), MC level and parent article. */
public class FocTest extends StandIn {

    @Test
    public void aNormalOfferAddsItsMinimumQuantityAndSapGivesTheFreeGoods() throws Exception {
        Activity catalogue = CustomersTest.catalogue(login("5001", "Ahmed@123"), 0);
        // Opening the offer fetches live stock for the article, which the batch table below shows.
        Activity offer = foc("100001");
        RecyclerView tiers = offer.findViewById(R.id.rv);
        // The first tier's row in the offer's list.
        View tier = SaleOrdersTest.line(offer, 0);

        // The tier text repeats the article code and has a double space before "get", so it must
        // match exactly.
        assertEquals("Buy 6 100001  get 1 Free", ((TextView) tier.findViewById(R.id.txt_normalfoc)).getText().toString());
        assertEquals("100001", BasketTest.sap(server.received("zser_get_stock_mul").get(0), "MATNR"));
        // Batch B2401 shows 40 in stock, the first value of the article's batch_qty in the master
        // data.
        assertTrue(BasketTest.textsOf(offer.findViewById(R.id.tableOMAN)).contains("AFS1\nB2401\nEA\n40\n"));
        tier.findViewById(R.id.btn_normalfoc_addToCart).performClick();
        // Adding a tier stores its minimum quantity, 6, with batch B2401 and identification NF;
        // the free unit is not put in the cart.
        assertEquals(asList("100001;6;12.5;B2401;NF"), rows("SELECT article || ';' || quantity || ';' || price || ';' || batch || ';' || foc_identification FROM Cart"));
        // The offer screen is closed before the cart is opened from the catalogue.
        offer.finish();
        BasketTest.cart(catalogue).findViewById(R.id.linear_place_order).performClick();
        settle();

        assertEquals("Normal  order Created (ZWIO) : " + rows("SELECT saleorder_num FROM SaleOrder").get(0), BasketTest.message());
        // The order holds the 6 at 12.5 and one free unit at 0.0 on the same batch, even though
        // Cart held only the paid row.
        assertEquals(asList("100001;B2401;6;12.5", "100001;B2401;1;0.0"), rows("SELECT article || ';' || batch || ';' || qty || ';' || price FROM SaleOrderArticle"));
        // The tier list still has its single tier after the order.
        assertEquals(1, tiers.getAdapter().getItemCount());
    }

    @Test
    public void anOfferThatTakesAllThatIsLeftOfABatchIsAdded() throws Exception {
        CustomersTest.catalogue(login("5001", "Ahmed@123"), 0);
        Activity offer = foc("100001");
        // spin_batch is a static spinner of the offer screen, and index 1 selects B2402.
        NormalFocActivity.spin_batch.setSelection(1);   // B2402: 25 in stock
        View add = SaleOrdersTest.line(offer, 0).findViewById(R.id.btn_normalfoc_addToCart);
        // The first add stores the minimum of 6 without asking.
        add.performClick();
        // Each later add of the same tier asks to confirm the larger quantity, and the positive
        // button accepts it.
        for (int more = 0; more < 3; more++) {   // 12, 18, then 24 with 1 free: the whole 25
            add.performClick();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }

        // A single cart row grows to 24, and with its 1 free that uses all 25 of B2402, so the
        // last add is still accepted.
        assertEquals(asList("100001;24;B2402"), rows("SELECT article || ';' || quantity || ';' || batch FROM Cart"));
    }

    @Test
    public void anMcLevelOfferAddsTheQuantitiesPickedAndSapGivesTheFreeGoodsOnceTheMinimumIsReached() throws Exception {
        Activity catalogue = CustomersTest.catalogue(login("5001", "Ahmed@123"), 1);   // GREEN LEAF: any 10 of MC02 get 1 free
        Activity offer = foc("100003");
        assertEquals("Buy Any 10 Get 1 Free", ((TextView) offer.findViewById(R.id.txt_offer_deatails)).getText().toString());
        ListView products = offer.findViewById(R.id.gridView);
        // Builds the first product's row straight from the adapter, because no layout pass runs.
        View product = products.getAdapter().getView(0, null, products);
        // The stock check runs before a quantity is typed.
        product.findViewById(R.id.txt_Stock_check).performClick();
        settle();
        ((TextView) product.findViewById(R.id.edit_qty)).setText("8");
        product.findViewById(R.id.txt_AddToList).performClick();
        // 8 is under the minimum of 10, so the offer asks whether to continue; the question is
        // left unanswered.
        offer.findViewById(R.id.btn_addToCart).performClick();
        assertEquals("Minimum Quantity must be 10. Do you want to continue with this quantity?", BasketTest.message());
        ((TextView) product.findViewById(R.id.edit_qty)).setText("10");
        product.findViewById(R.id.txt_AddToList).performClick();
        offer.findViewById(R.id.btn_addToCart).performClick();
        assertEquals("Added to the cart", ShadowToast.getTextOfLatestToast());
        // The cart holds 10, not 18, so the earlier 8 is not in it; MCF marks the MC-level offer.
        assertEquals(asList("100003;10;B2404;MCF"), rows("SELECT article || ';' || quantity || ';' || batch || ';' || foc_identification FROM Cart"));

        BasketTest.cart(catalogue).findViewById(R.id.linear_place_order).performClick();
        settle();

        // The order request carries the merchandise category MC02 in MATKL.
        assertEquals("MC02", BasketTest.sap(server.received("zser_create_so").get(0), "MATKL"));
        // One free unit for the 10, at 0.0 on the same batch B2404.
        assertEquals(asList("100003;B2404;10;7.25", "100003;B2404;1;0.0"), rows("SELECT article || ';' || batch || ';' || qty || ';' || price FROM SaleOrderArticle"));
    }

    @Test
    public void aParentArticleOfferAddsTheQuantitiesPickedWithTheFreeArticleChosen() throws Exception {
        CustomersTest.catalogue(login("5001", "Ahmed@123"), 1);   // GREEN LEAF: any 5 of parent article P2001 get 1 free
        Activity offer = foc("100004");
        assertEquals("Buy Any 5 P2001 Get 1 Free", ((TextView) offer.findViewById(R.id.txt_offer_deatails)).getText().toString());
        // Picks 6, over the minimum of 5, and takes the first listed article as the free one.
        parentOffer(offer, "6", 0);

        // The cart row keeps the parent article and the chosen free article, which here is 100004
        // itself.
        assertEquals(asList("100004;6;B2406;PAF;P2001;100004"),
                rows("SELECT article || ';' || quantity || ';' || batch || ';' || foc_identification || ';' || parent_article || ';' || foc_item FROM Cart"));
    }

    /** Adds qty of the first article of the open parent-article offer to the basket, with the article at position free as its free one. */
    static void parentOffer(Activity offer, String qty, int free) throws Exception {
        ListView products = offer.findViewById(R.id.gridView);
        View product = products.getAdapter().getView(0, null, products);
        product.findViewById(R.id.txt_Stock_check).performClick();
        settle();
        ((TextView) product.findViewById(R.id.edit_qty)).setText(qty);
        product.findViewById(R.id.txt_AddToList).performClick();
        offer.findViewById(R.id.btn_addToCart).performClick();
        // Adding opens a platform single-choice dialog to pick the free article.
        android.app.AlertDialog choice = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Selects position free with no view; the id passed is the same number.
        choice.getListView().performItemClick(null, free, free);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Opens the FOC offer of article in the open catalogue. */
    static Activity foc(String article) throws Exception {
        // gridProduct is a static field holding the catalogue's list, so a catalogue must already
        // be open.
        ListView grid = ProductFragment.gridProduct;
        // The row position follows the article order from CustomersTest.articles; an article not
        // in it gives -1 and the row lookup fails.
        View row = grid.getAdapter().getView(CustomersTest.articles().indexOf(article), null, grid);
        // The offer screen this button starts is the one next returns.
        row.findViewById(R.id.linear_foc_yes).performClick();
        return next();
    }
}
