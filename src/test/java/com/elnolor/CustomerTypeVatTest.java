/*
 * Covers two screens under Robolectric. The customer-type test changes a customer's hierarchy
 * through the type dialog. It checks the update request, the answer dialog, the request that
 * records the change and the reordered list, then shows that a second change is refused and not
 * recorded. The VAT tests use openVat, which reaches customers through ViewPagerActivity's static
 * lists and CustomerFragmentVAT's static adapters. They enter a number, add a photo through
 * takePhoto, then check the fields and file parts the server received and the collected row.
 * openVat relies on those static fields being filled by the time next() returns.
 */
package com.elnolor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.DataBase.Customer;
import com.elnolor.standin.Request;
import com.elnolor.vatNumber.CustomerFragmentVAT;
import com.elnolor.vatNumber.ViewPagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 35–36: change a customer's type in SAP and record it; collect a customer's VAT number with certificate photos. */
public class CustomerTypeVatTest extends StandIn {

    @Test
    public void aNewCustomerTypeGoesToSapAndShowsAsCollectedButStaleTypesAreRefused() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        dashboard.findViewById(R.id.btnCustomerType).performClick();
        Activity types = next();
        ListView list = types.findViewById(R.id.my_list);
        // Each row reads name then collected flag, built by customers(); all three start
        // uncollected.
        assertEquals(asList("GREEN LEAF SUPERMARKET 0", "CITY PHARMACY 0", "AL NOOR BABY SHOP 0"), customers(list));

        AlertDialog change = typeDialog(list, 0);
        change.findViewById(R.id.change).performClick();
        // Pressing change with no new type selected only shows a toast.
        assertEquals("Please select new Cutomer type", ShadowToast.getTextOfLatestToast());
        ((Spinner) change.findViewById(R.id.spinner_type)).setSelection(4);
        settle();
        assertEquals("WHOLESALE", ((TextView) change.findViewById(R.id.edit_type)).getText().toString());
        change.findViewById(R.id.change).performClick();
        settle();
        // The update sends the new hierarchy 04, the old 02, the customer and the sales
        // organisation in one body.
        assertTrue(server.received("zser_customer_hierarchie_upd").get(0).body().contains(
                "<IM_HKUNNR_N>04</IM_HKUNNR_N><IM_HKUNNR_O>02</IM_HKUNNR_O><IM_KUNNR>100102</IM_KUNNR><IM_VKORG>1000</IM_VKORG>"));
        // answer() reads the message before pressing the button, so the text is captured even if
        // the click closes the dialog.
        assertEquals(" Success message : Customer 100102 moved from hierarchy 02 to 04", answer(DialogInterface.BUTTON_POSITIVE));
        settle();
        // Index 1 is the second request to the collection endpoint; that one records the change
        // with insert true.
        Request saved = server.received("cust_type_collection_exe.php").get(1);
        assertEquals(asList("true", "100102", "GREEN LEAF SUPERMARKET", "SHARJAH", "1000", "17"), asList(saved.field("insert"),
                saved.field("cust_id"), saved.field("cust_name"), saved.field("cust_area"), saved.field("company_id"), saved.field("emp_id")));
        // The changed customer moves to the end of the list with collected flag 1.
        assertEquals(asList("CITY PHARMACY 0", "AL NOOR BABY SHOP 0", "GREEN LEAF SUPERMARKET 1"), customers(list));

        // Position 2 is now the customer just changed.
        change = typeDialog(list, 2);
        ((Spinner) change.findViewById(R.id.spinner_type)).setSelection(1);
        settle();
        change.findViewById(R.id.change).performClick();
        settle();
        // The refusal names the current hierarchy 04 against the 02 sent with this change.
        assertEquals("Failed \n Error : Customer 100102 is under hierarchy 04, not 02", answer(DialogInterface.BUTTON_POSITIVE));
        // The count stays at 2, so a failed change sends no record.
        assertEquals(2, server.received("cust_type_collection_exe.php").size());
    }

    @Test
    public void aVatNumberWithItsCertificatePhotoIsSentAndShowsAsCollected() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        Activity collect = openVat(dashboard, false, "CITY PHARMACY");
        collect.findViewById(R.id.button_save).performClick();
        // Saving with an empty number only shows a toast.
        assertEquals("Please enter vat number", ShadowToast.getTextOfLatestToast());

        ((EditText) collect.findViewById(R.id.edt_vat_number)).setText("100234567800003");
        // The photo is added before save, so it travels in the insert request.
        byte[] photo = takePhoto(collect, "100103_1.jpg");
        collect.findViewById(R.id.button_save).performClick();
        settle();
        Request saved = server.received("vat_collection_exe.php").get(1);
        assertEquals(asList("true", "100103", "100234567800003", "1", "5001", "ABU DHABI"), asList(saved.field("insert"), saved.field("cust_id"),
                saved.field("vat_num"), saved.field("attachment_count"), saved.field("emp_id"), saved.field("area")));
        // The file part image1 must hold exactly the bytes takePhoto wrote.
        assertArrayEquals(photo, saved.files.get("image1"));
        assertTrue(collect.isFinishing());

        // A null name only opens the lists so the static collected list and adapter are refreshed.
        openVat(dashboard, true, null);
        int row = names(ViewPagerActivity.customer_collected).indexOf("CITY PHARMACY");
        // The collected row shows id, area and VAT number in a fixed layout, with the spaces as
        // shown.
        assertEquals("100103 , ABU DHABI    VAT:100234567800003", ((TextView) CustomerFragmentVAT.gridAdapter2.getView(row, null, null)
                .findViewById(R.id.text_area)).getText().toString());
        assertEquals(1, ViewPagerActivity.customer_collected.get(row).getAttachment_count());
    }

    @Test
    public void aCollectedCustomersNewPhotoGoesStraightToTheServerAndItsNumberIsUpdated() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        Activity collect = openVat(dashboard, false, "GREEN LEAF SUPERMARKET");
        ((EditText) collect.findViewById(R.id.edt_vat_number)).setText("100234567800011");
        collect.findViewById(R.id.button_save).performClick();
        settle();

        collect = openVat(dashboard, true, "GREEN LEAF SUPERMARKET");
        // A customer already collected opens with the button labelled UPDATE.
        assertEquals("UPDATE", ((TextView) collect.findViewById(R.id.button_save)).getText().toString());
        byte[] photo = takePhoto(collect, "100102_1.jpg");
        // For a collected customer the photo is sent at once, before any save, with delete 0 and
        // count 0, under the part name image, not image1.
        List<Request> sent = server.received("vat_collection_exe.php");
        assertEquals(asList("100102", "0", "0"), asList(sent.get(sent.size() - 1).field("cust_id"), sent.get(sent.size() - 1).field("delete"),
                sent.get(sent.size() - 1).field("attachment_count")));
        assertArrayEquals(photo, sent.get(sent.size() - 1).files.get("image"));
        ((EditText) collect.findViewById(R.id.edt_vat_number)).setText("100234567800012");
        collect.findViewById(R.id.button_save).performClick();
        settle();

        // Reopening the collected tab refreshes the static list read next; the click opens the
        // photo dialog.
        openVat(dashboard, true, "GREEN LEAF SUPERMARKET").findViewById(R.id.img_attachment).performClick();
        Customer green = ViewPagerActivity.customer_collected.get(names(ViewPagerActivity.customer_collected).indexOf("GREEN LEAF SUPERMARKET"));
        assertEquals(asList("100234567800012", 1), asList(green.getVat_num(), green.getAttachment_count()));
        RecyclerView photos = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerList);
        photos.scrollToPosition(1);   // past the "add" tile: its photo, from the server
        settle();
        // The thumbnail is fetched from the shared/imagesVat path named after the customer and
        // photo number.
        assertEquals("shared/imagesVat/100102_1.jpg", server.received("imagesVat").get(0).path);
        // Once fetched, the thumbnail holds a BitmapDrawable.
        assertTrue(((ImageView) photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_thumbnail)).getDrawable() instanceof BitmapDrawable);
    }

    /** Opens the VAT lists from the Dashboard and, if a name is given, that customer of the pending or collected tab. */
    static Activity openVat(Activity dashboard, boolean collected, String name) throws Exception {
        dashboard.findViewById(R.id.btnVat).performClick();
        // next() takes the ViewPagerActivity started by the button; the statics are read after it.
        next();
        // Callers that pass no name ignore the null result.
        if (name == null)
            return null;
        List<Customer> list = collected ? ViewPagerActivity.customer_collected : ViewPagerActivity.customer_pending;
        (collected ? CustomerFragmentVAT.gridAdapter2 : CustomerFragmentVAT.gridAdapter1).getView(names(list).indexOf(name), null, null).performClick();
        return next();
    }

    /** Taps a customer of the list and returns its type dialog. */
    static AlertDialog typeDialog(ListView list, int position) {
        // The row view comes from the adapter itself, and the position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a button of the latest (AppCompat) answer dialog; returns its message. */
    static String answer(int button) {
        // The cast fails if the latest dialog is a platform AlertDialog rather than an AppCompat
        // one.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(button).performClick();
        return message;
    }

    /** Adds a certificate photo as the user does with the phone's camera app; returns the picture taken. */
    static byte[] takePhoto(Activity activity, String name) throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        // Registering a handler for ACTION_IMAGE_CAPTURE lets the app's camera intent resolve in
        // Robolectric's package manager.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        activity.findViewById(R.id.img_attachment).performClick();
        RecyclerView photos = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerList);
        settle();
        // Tile 0 is the add tile, so clicking it opens the choice dialog.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 64×48 bitmap compressed as JPEG at quality 90 gives a small, known picture to
        // compare later.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The file is written before the result is delivered, so it exists when the activity
        // handles RESULT_OK.
        Files.write(new File(Environment.getExternalStorageDirectory(), "westernSale/" + name).toPath(), jpeg.toByteArray());
        // An empty Intent is enough as result data here; the picture itself is on disk.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        settle();
        // The same bytes that were written are returned, so callers can compare them with the
        // uploaded file parts.
        return jpeg.toByteArray();
    }

    static List<String> customers(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Customer c = (Customer) list.getAdapter().getItem(i);
            // Name and collected flag, joined by a space, as the type-list checks expect.
            rows.add(c.getName() + " " + c.getCollected());
        }
        return rows;
    }

    static List<String> names(List<Customer> customers) {
        List<String> names = new ArrayList<>();
        // Names keep the list's order, so indexOf on them gives the row index into the same list
        // and adapter.
        for (Customer c : customers)
            names.add(c.getName());
        return names;
    }
}
