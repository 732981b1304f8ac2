/*
 * Fills the market-study screen's spinners, suggestion fields and photo pickers, then saves and
 * checks the multipart request that reaches market/add/product. The helpers act for the user.
 * select() sets a spinner by text, complete() replays a suggestion pick, pick() answers the image
 * picker with a ClipData of file Uris, and image() writes small files that begin with the PNG
 * signature. The second test shows the save refusing a missing country, competitor brand or issue
 * category with a toast, and sending nothing.
 */
package com.elnolor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elnolor.standin.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A market-study report with product and price-tag photos, sent to the stand-in (activity/MarketStudyActivity). */
public class MarketStudyTest extends StandIn {

    /**
     * Logs in and opens the study from the Dashboard's market-study button.
     */
    static Activity marketStudy() throws Exception {
        login("5001", "Ahmed@123").findViewById(R.id.btnMarketStudy).performClick();
        return next();
    }

    static void select(Activity activity, int spinner, String item) throws InterruptedException {
        Spinner view = activity.findViewById(spinner);
        // Every item whose text matches is selected, so with duplicates the last one wins. A text
        // not in the list leaves the selection unchanged.
        for (int i = 0; i < view.getCount(); i++)
            if (view.getItemAtPosition(i).toString().equals(item))
                view.setSelection(i);
        settle();
    }

    /** Types text and picks item from the suggestions, as the suggestion list does: the item's text, then the item click. */
    static void complete(Activity activity, int field, String text, String item) throws InterruptedException {
        AutoCompleteTextView view = activity.findViewById(field);
        view.setText(text);
        settle();
        // A ListView is built only to hold the field's adapter, so the listener is called with an
        // AdapterView over the same suggestions the drop-down shows.
        ListView suggestions = new ListView(activity);
        suggestions.setAdapter(view.getAdapter());
        for (int i = 0; i < suggestions.getCount(); i++)
            if (suggestions.getItemAtPosition(i).toString().equals(item)) {
                // The item's text is set before the click, as picking a suggestion does. For
                // example, typing 1000 and picking 100002 fills the product description and
                // category.
                view.setText(item);
                view.getOnItemClickListener().onItemClick(suggestions, null, i, i);
            }
        settle();
    }

    /** Answers the image picker that tapping view opens with the files, as file:// Uris. */
    static void pick(Activity activity, int view, File... images) {
        activity.findViewById(view).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The first file creates the ClipData and the rest are added as items, so at least one
        // file is needed.
        ClipData clip = ClipData.newRawUri("images", Uri.fromFile(images[0]));
        for (int i = 1; i < images.length; i++)
            clip.addItem(new ClipData.Item(Uri.fromFile(images[i])));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The result is delivered, with RESULT_OK, to the picker request that the tap started.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
    }

    static File image(String name, int size) throws Exception {
        // Writes size bytes to the app's cache dir: the four-byte PNG signature followed by zeros,
        // so a file's sent size can be checked later (60 bytes for tag.png).
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] png = new byte[size];
        System.arraycopy(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, 0, png, 0, 4);
        Files.write(file.toPath(), png);
        return file;
    }

    @Test
    public void reportWithPhotosIsSaved() throws Exception {
        // Storage and camera permissions are granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity study = marketStudy();
        select(study, R.id.spCountry, "UAE");
        select(study, R.id.spOurBrand, "SOFTCARE");
        select(study, R.id.spCompetitorBrand, "TENDER TOUCH");
        select(study, R.id.spCategory, "Price Issue");
        complete(study, R.id.actvCustomerArea, "DUB", "DUBAI");
        complete(study, R.id.actvCustomerName, "AL", "AL NOOR BABY SHOP");
        complete(study, R.id.actvOurModelNo, "1000", "100002");
        assertEquals("BABY LOTION 300ML", ((TextView) study.findViewById(R.id.tvProductDescription)).getText().toString());
        assertEquals("SKIN CARE", ((TextView) study.findViewById(R.id.tvProductCategory)).getText().toString());
        ((TextView) study.findViewById(R.id.etCompetitorModelNo)).setText("TT-LOTION-250");
        ((TextView) study.findViewById(R.id.etRegularPrice)).setText("21.50");
        ((TextView) study.findViewById(R.id.etPromoPrice)).setText("17.95");
        ((TextView) study.findViewById(R.id.etDescription)).setText("Two for one at the shelf end");
        pick(study, R.id.llProductPhoto, image("shelf1.png", 120), image("shelf2.png", 80));
        pick(study, R.id.llProductPriceTag, image("tag.png", 60));

        // Save asks for confirmation in an AlertDialog, and its positive button sends the report.
        study.findViewById(R.id.btnSave).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals("Market study saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Successfully uploaded", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        Request sent = server.received("market/add/product").get(0);
        // Spinner choices are sent as ids: UAE, SOFTCARE and TENDER TOUCH go as 1, 1 and 11, while
        // the issue category goes as its text.
        assertEquals("1 1 11 Price Issue", sent.field("country") + " " + sent.field("our_brand") + " " + sent.field("competitor_brand") + " " + sent.field("Issue_category"));
        assertEquals("100002 SKIN CARE TT-LOTION-250 21.50 17.95", sent.field("our_model_no") + " " + sent.field("product_category") + " "
                + sent.field("competitor_model_no") + " " + sent.field("regular_price") + " " + sent.field("promotion_price"));
        // The customer group RETAIL is sent with the picked customer, and employee_id is the login
        // 5001.
        assertEquals("DUBAI AL NOOR BABY SHOP RETAIL 5001", sent.field("customer_area") + " " + sent.field("customer_name") + " "
                + sent.field("customer_group_name") + " " + sent.field("employee_id"));
        String body = sent.body();
        // Both product photos go under the repeated part name product_image[], while the price tag
        // goes as mrp_image, whose 60 bytes match tag.png.
        assertTrue(body.contains("name=\"product_image[]\"; filename=\"shelf1.png\"") && body.contains("name=\"product_image[]\"; filename=\"shelf2.png\""));
        assertEquals(60, sent.files.get("mrp_image").length);
    }

    @Test
    public void saveNeedsCountryBrandsAndCategory() throws Exception {
        Activity study = marketStudy();

        study.findViewById(R.id.btnSave).performClick();
        // Each missing choice stops the save with its own toast: first country, then competitor
        // brand, then issue category.
        assertEquals("Select Country", ShadowToast.getTextOfLatestToast());
        select(study, R.id.spCountry, "OMAN");
        select(study, R.id.spOurBrand, "BRIGHTA");
        study.findViewById(R.id.btnSave).performClick();
        assertEquals("Select Competitor Brand", ShadowToast.getTextOfLatestToast());
        select(study, R.id.spCompetitorBrand, "SPARKLO");
        study.findViewById(R.id.btnSave).performClick();
        assertEquals("Select Issue Category", ShadowToast.getTextOfLatestToast());

        assertTrue(server.received("market/add/product").isEmpty());
    }
}
