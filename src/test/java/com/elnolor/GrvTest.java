/*
 * Drives goods returns from the customer list. A new return is built on the add screen and sent
 * with remarks and a reason. It is then decided on the back end through an HTTP form post, found
 * in the approved tab, opened, and exported to an Excel sheet. The static helpers are shared with
 * other tests: some open screens or pick from lists, admin() posts to the server, and text(),
 * find() and cells() read views and files back as text. Several helpers read the latest dialog or
 * the tab fragments' static fields, so they only work on what the step before has just opened.
 */
package com.elnolor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elnolor.grv.GRVTabsActivity;
import com.elnolor.grv.GRVViewActivity;
import com.elnolor.standin.Request;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A goods return (GRV) is composed for a customer (price from SAP), sent, approved by the manager and shown with its lines. */
public class GrvTest extends StandIn {

    @Test
    public void aSentGrvIsApprovedAndShownWithItsLines() throws Exception {
        Activity dashboard = login("5001", "Ahmed@123");
        customerAction(dashboard, R.id.txt_grv_request);
        // The new button lives in the request tab's fragment, reached through the static
        // GRVTabsActivity.exe_req_fragment.
        GRVTabsActivity.exe_req_fragment.getView().findViewById(R.id.fa_new).performClick();
        Activity add = next();
        pick(add, "100004");
        // Picking the article fills its current price of 24.00, so 2 units give the total 48.0
        // seen in the sent line.
        assertEquals("24.00", text(add, R.id.edit_cur_price));
        ((TextView) add.findViewById(R.id.edit_quantity)).setText("2");
        ((TextView) add.findViewById(R.id.etReason)).setText("Broken seal");
        // Submit adds the line to the local GRVRequest table; save then asks for remarks in an
        // AlertDialog.
        add.findViewById(R.id.txt_submit).performClick();
        add.findViewById(R.id.txt_save).performClick();
        AlertDialog remarks = (AlertDialog) ShadowDialog.getLatestDialog();
        // The remarks EditText is not looked up by id; find() walks the dialog's view tree and
        // returns the first EditText it meets.
        find(remarks.getWindow().getDecorView(), EditText.class).setText("Collect on Monday");
        remarks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The MaterialDialog that follows lists the return reasons, and item 0 is sent as DAMAGED
        // IN TRANSIT.
        choose((MaterialDialog) ShadowDialog.getLatestDialog(), 0);

        assertTrue(add.isFinishing());
        // After sending, the add screen is finishing and the local GRVRequest rows are gone.
        assertEquals(0, rows("SELECT id FROM GRVRequest").size());
        Request sent = server.received("grvProcessPost").get(0);
        // params packs each line as one string under params_0:
        // article;description;country;quantity;price;total;unit;reason.
        assertEquals(asList("21", "DAMAGED IN TRANSIT", "Collect on Monday", "{\"params_0\":\"100004;LAUNDRY POWDER 3KG;UAE;2;24.0;48.0;EA;Broken seal\"}"),
                asList(sent.field("sender_id"), sent.field("reason"), sent.field("remarks"), sent.field("params")));
        // The approval is posted straight to the back end before the approved tab is opened.
        admin("admin/grv/decide", "approved=1");

        dashboard.findViewById(R.id.btnGRV).performClick();
        next();
        ListView approved = GRVTabsActivity.exe_appr_fragment.getView().findViewById(R.id.listView);
        int last = approved.getAdapter().getCount() - 1;
        // The newest row is the last one. Its date line, from a four-digit year to the end of the
        // line, is removed before comparing because it changes from run to run.
        assertEquals("AL NOOR BABY SHOP\n( 1 )\nApproved\n\nOffice\n", text(approved.getAdapter().getView(last, null, approved)).replaceAll("\\d{4}-.*\n", ""));
        openLast(approved);
        Activity view = next();
        assertTrue(view instanceof GRVViewActivity);
        assertTrue(texts(view).contains("Serial Number : GRV100000001"));
        assertTrue(texts(view).contains("100004\nLAUNDRY POWDER 3KG"));
        view.findViewById(R.id.mail).performClick();
        settle();
        // The mail button writes grv.xls into the activity's external files directory, and cells()
        // reads it back one cell per line.
        String sheet = cells(new File(view.getExternalFilesDir(null), "grv.xls"));
        assertTrue(sheet, sheet.contains("Serial Number\nGRV100000001\nReason\nDAMAGED IN TRANSIT\n"));
        // Cells print through their toString(), so the first, numeric cell reads 1.0.
        assertTrue(sheet, sheet.contains("1.0\n100004\nLAUNDRY POWDER 3KG\n2\n2\n0\n24.0\n48.0\n"));
    }

    @Test
    public void anArticleTypedWithoutPickingItNeedsAPriceAndIsAddedWithoutBatch() throws Exception {
        customerAction(login("5001", "Ahmed@123"), R.id.txt_grv_request);
        GRVTabsActivity.exe_req_fragment.getView().findViewById(R.id.fa_new).performClick();
        Activity add = next();
        ((TextView) add.findViewById(R.id.article_search)).setText("100004");
        // Typing the article without picking it from the drop-down leaves the price and batch
        // unset.
        settle();
        ((TextView) add.findViewById(R.id.edit_quantity)).setText("2");
        add.findViewById(R.id.txt_submit).performClick();
        // Without a price the line is refused. Once 24 is typed, the line is added with batch 0
        // and total 48.0 (2 × 24).
        assertEquals("Please fill the Price", ShadowToast.getTextOfLatestToast());

        ((TextView) add.findViewById(R.id.edit_cur_price)).setText("24");
        add.findViewById(R.id.txt_submit).performClick();
        assertEquals(asList("100004;0;48.0"), rows("SELECT article || ';' || batch || ';' || total FROM GRVRequest"));
    }

    // ---- steps shared with the credit note and price request tests

    /** Opens the customer list from the Dashboard and clicks action on the first customer's row. */
    static Activity customerAction(Activity dashboard, int action) throws Exception {
        // The customer list is looked up in the Dashboard itself after settle().
        dashboard.findViewById(R.id.btnCustomers).performClick();
        settle();
        ListView customers = dashboard.findViewById(R.id.listView);
        // A fresh row view for position 0 is built from the adapter and its action view is
        // clicked; the screen this opens is returned through next().
        customers.getAdapter().getView(0, null, customers).findViewById(action).performClick();
        return next();
    }

    /** Types article into the search and picks it from the drop-down. */
    static void pick(Activity activity, String article) throws Exception {
        // The text is typed and settled so the suggestions exist; setListSelection(0) and
        // performCompletion() then pick the first one, as a tap would.
        AutoCompleteTextView search = activity.findViewById(R.id.article_search);
        search.setText(article);
        settle();
        search.setListSelection(0);
        search.performCompletion();
        settle();
    }

    /** The cells of the first sheet of an Excel file, one a line. */
    static String cells(File xls) throws Exception {
        StringBuilder out = new StringBuilder();
        // Only the first sheet is read, rows in order and cells in order within each row, each
        // cell appended through its toString().
        for (Row row : new HSSFWorkbook(new FileInputStream(xls)).getSheetAt(0))
            for (Cell cell : row)
                out.append(cell).append('\n');
        return out.toString();
    }

    /** Picks item in a MaterialDialog list as a tap on its row does. */
    static void choose(MaterialDialog dialog, int item) throws Exception {
        RecyclerView list = dialog.getRecyclerView();
        // A MaterialDialog list is a RecyclerView, which cannot be clicked by position. A view
        // holder is therefore created and bound for the item, and its view is passed to
        // onItemSelected as a tap on the row would pass it.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(item));
        list.getAdapter().bindViewHolder(row, item);
        dialog.onItemSelected(dialog, row.itemView, item, dialog.getItems().get(item), false);
        settle();
    }

    /** Opens the last (newest) row of a list. */
    static void openLast(ListView list) {
        // The newest row is taken to be the last one, at count - 1, and is clicked without a view.
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
    }

    /** A manager's decision on the back end (the stand-in's admin screen), or a request made there: posts the form to path. */
    static String admin(String path, String form) throws Exception {
        // Sends form, which the caller has already URL-encoded (for example approved=1), as a
        // UTF-8 POST body to the server's base URL plus path.
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test before the body is read; the reply is returned
        // as UTF-8 text.
        assertEquals(200, post.getResponseCode());
        try (java.io.InputStream in = post.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Reads the text of the TextView with that id in the activity.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the TextViews in view, one a line. */
    static String text(View view) {
        // Walks the tree depth first: a TextView gives its text and a newline, a ViewGroup gives
        // its children's texts in order, and any other view gives nothing.
        if (view instanceof TextView)
            return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(text(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /**
     * Searches depth first, view itself included, and returns the first view of the given type, or
     * null when there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }
}
