/*
 * Robolectric tests of the expense screens. They create trips, submit expenses with bill photos,
 * edit them by swapping bills, delete them, and check that the expense home's figures and charts
 * follow. Tests read the home figures first and compare differences, so earlier data on the server
 * does not matter. The helpers chain screens together: `home` opens the expense home after login,
 * `trip` fills the trip dialog and its date range, and `submit` combines `select`, `photo` and
 * `amount`. `photo` answers the picker that the previous tap started, so it must follow such a
 * tap. `resume` replays `onResume` so a screen the test returns to reloads its data.
 */
package com.elnolor;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.elnolor.expense.custom.CustomAddNewTripDialog;
import com.elnolor.expense.models.trip_expense.DataItem;
import com.elnolor.standin.Request;
import com.elnolor.utility.AppContants;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import static com.elnolor.CreditNoteTest.ok;
import static com.elnolor.GrvTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trips and expenses with bill photos (expense/*), and the expense dashboard computed from them. */
public class ExpenseTest extends StandIn {

    @Before
    public void camera() {
        // Grants the camera permission up front, so opening the bill picker does not stop at a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void aTripExpenseWithItsBillIsAddedEditedAndDeletedAndTheDashboardFollows() throws Exception {
        Activity home = home();
        // Baselines taken before anything is added; the assertions below check the changes against
        // them.
        double tripAmount = figure(home, R.id.tvTripExpense), total = figure(home, R.id.tvTotalExpense), trips = figure(home, R.id.tvTripsBadge);
        float month = thisMonth(home);
        home.findViewById(R.id.fabAddTrip).performClick();
        trip((CustomAddNewTripDialog) ShadowDialog.getLatestDialog(), "Riyadh Fair", "UAE", "KSA").getBtnSave().performClick();
        settle();
        // Saving the trip opens the trip's expense list, and an alert offers to add an expense to
        // it.
        Activity list = next();
        answer("Would you like to add new Expense", DialogInterface.BUTTON_POSITIVE);
        // The confirmed alert opens the add-expense screen, which `submit` fills and sends.
        File bill = submit(next(), "Hotel", "480.50", "Two nights");

        Request sent = sent("expense/api/expense");
        // The trip's id is taken from the request the list made, and the expense must carry it as
        // `trip_type`.
        String trip = server.received("get/expense").get(0).field("trip_id");
        assertEquals(trip + " 5 3 480.5 Two nights 17", sent.field("trip_type") + " " + sent.field("expense_type") + " "
                + sent.field("expense_group") + " " + sent.field("amount") + " " + sent.field("remarks") + " " + sent.field("employee_id"));
        // The uploaded image must be exactly the PNG written for the bill.
        assertArrayEquals(Files.readAllBytes(bill.toPath()), sent.files.get("image[]"));
        // Returning to the list does not refresh it by itself, so `onResume` is replayed.
        resume(list);
        assertEquals("Total Expense: 480.5", text(list, R.id.tvTotalExpense));

        ((RecyclerView) list.findViewById(R.id.rvTripExpense)).getChildAt(0).performClick();
        Activity view = next();
        view.findViewById(R.id.tvEdit).performClick();
        ((ViewGroup) view.findViewById(R.id.llBillImage)).getChildAt(0).findViewById(R.id.ivRemove).performClick();
        view.findViewById(R.id.fabAddMore).performClick();
        File second = photo(view, "hotel2.png");
        // Types into the newest row: 480.50 plus 39.50 gives the 520.0 the edit request must
        // carry.
        amount(view, "39.50");
        view.findViewById(R.id.btnUpdate).performClick();
        settle();
        ok("Expense Updated Successfully");
        Request edit = sent("expense/api/expense/edit");
        assertEquals("520.0 5", edit.field("amount") + " " + edit.field("expense_type"));
        // `deleted` is a JSON array naming only the removed bill, a number followed by
        // "_Hotel.png", since `submit` names the file after the type.
        assertTrue(edit.field("deleted").matches("\\[\\{\"id\":\"\\d+\",\"name\":\"\\d+_Hotel.png\"}]"));
        assertArrayEquals(Files.readAllBytes(second.toPath()), edit.files.get("image[]"));
        resume(list);
        // The list shows the total without decimals: 520.
        assertEquals("Total Expense: 520", text(list, R.id.tvTotalExpense));
        resume(home);
        assertEquals(tripAmount + 520, figure(home, R.id.tvTripExpense), 0.001);
        assertEquals(total + 520, figure(home, R.id.tvTotalExpense), 0.001);
        assertEquals(trips + 1, figure(home, R.id.tvTripsBadge), 0.001);
        assertEquals(month + 520, thisMonth(home), 0.01);
        // The Hotel column is exactly 520, which means no other Hotel expense exists.
        assertEquals(520, column(home, "Hotel"), 0.01);

        ((RecyclerView) list.findViewById(R.id.rvTripExpense)).getChildAt(0).performClick();
        view = next();
        View shown = ((ViewGroup) view.findViewById(R.id.llBillImage)).getChildAt(0).findViewById(R.id.ivBillImage);
        // The image view's tag is the URL of the stored bill; reading it back gives the second
        // photo's bytes.
        try (InputStream in = new URL(shown.getTag().toString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(second.toPath()), in.readAllBytes());
        }
        shown.performClick();
        // Tapping the bill opens a pager holding just the one remaining image.
        assertEquals(1, ((ViewPager) next().findViewById(R.id.viewPager)).getAdapter().getCount());
        // On this screen the `ivAdd` button deletes the expense after the alert below.
        view.findViewById(R.id.ivAdd).performClick();
        answer("Are you sure to delete Expense", DialogInterface.BUTTON_POSITIVE);
        ok("Expense Deleted Successfully");
        resume(home);
        assertEquals(tripAmount, figure(home, R.id.tvTripExpense), 0.001);
        // The trip itself stays, so the trip count remains one above the baseline while the
        // amounts return to it.
        assertEquals(trips + 1, figure(home, R.id.tvTripsBadge), 0.001);
        assertEquals(month, thisMonth(home), 0.01);
        assertEquals(0, column(home, "Hotel"), 0);
    }

    @Test
    public void aTripIsRenamedAndDeletedFromTheTripList() throws Exception {
        Activity home = home();
        home.findViewById(R.id.cvTrips).performClick();
        Activity trips = next();
        trips.findViewById(R.id.ivAdd).performClick();
        trip((CustomAddNewTripDialog) ShadowDialog.getLatestDialog(), "Muscat Visit", "UAE", "Oman").getBtnSave().performClick();
        settle();
        next();
        // The neutral button declines adding an expense; the trip list is then opened again to
        // show the new trip.
        answer("Would you like to add new Expense", DialogInterface.BUTTON_NEUTRAL);
        home.findViewById(R.id.cvTrips).performClick();
        trips = next();

        row(trips, R.id.rvTrip, "Muscat Visit").performLongClick();
        // A long click asks whether to update or delete; the positive button opens the update
        // dialog.
        answer("Do you want to update/Delete the selected trip", DialogInterface.BUTTON_POSITIVE);
        CustomAddNewTripDialog update = (CustomAddNewTripDialog) ShadowDialog.getLatestDialog();
        // The dialog is prefilled; the first four characters of the start date are the current
        // year.
        assertEquals("UAE Oman " + LocalDate.now().getYear(), update.getEtFrom().getText() + " " + update.getEtTo().getText() + " "
                + update.getTvDateFrom().getText().subSequence(0, 4));
        update.getEtTripName().setText("Muscat and Sohar Visit");
        update.getBtnUpdate().performClick();
        settle();
        // After the update, the old name is no longer in the list.
        assertNull(row(trips, R.id.rvTrip, "Muscat Visit"));
        row(trips, R.id.rvTrip, "Muscat and Sohar Visit").performLongClick();
        // The negative button of the same alert deletes the trip.
        answer("Do you want to update/Delete the selected trip", DialogInterface.BUTTON_NEGATIVE);

        assertNull(row(trips, R.id.rvTrip, "Muscat and Sohar Visit"));
        assertEquals("17", sent("expense/api/trip/delete").field("emp_id"));
    }

    @Test
    public void anExpenseNeedsTypeAmountRemarksAndTheVehicleNoOfItsType() throws Exception {
        Activity home = home();
        double normal = figure(home, R.id.tvNormalExpense), count = figure(home, R.id.tvExpenseBadge);
        home.findViewById(R.id.fabAddExpense).performClick();
        Activity add = next();
        Spinner types = add.findViewById(R.id.spExpenseType);
        // Only the normal expense types are offered, plus the Select entry.
        assertEquals(4, types.getCount());   // Select, and the normal expense types of country 1: Fuel, Parking, Meals

        // Submitting checks the fields in this order: type, then amount (as an alert), then
        // remarks, then vehicle number.
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select Expense Type", ShadowToast.getTextOfLatestToast());
        select(add, R.id.spExpenseType, "Fuel");
        add.findViewById(R.id.fabAddMore).performClick();
        photo(add, "fuel.png");
        add.findViewById(R.id.btnSubmit).performClick();
        answer("Please Enter Expense Amount by adding atleast one Image", DialogInterface.BUTTON_POSITIVE);
        amount(add, "95.20");
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Enter Remarks", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.etRemarks)).setText("Refill");
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Enter Vehicle No", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.etVehicleNo)).setText("D 12345");
        add.findViewById(R.id.btnSubmit).performClick();
        settle();
        ok("Expense Submitted Successfully");

        Request sent = sent("expense/api/expense");
        // The expense was added from the home screen and not from a trip, and it is sent with
        // `trip_type` 0.
        assertEquals("0 1 95.2 D 12345 1", sent.field("trip_type") + " " + sent.field("expense_type") + " " + sent.field("amount") + " "
                + sent.field("vehicle_no") + " " + sent.field("vat_indication"));
        resume(home);
        assertEquals(normal + 95.2, figure(home, R.id.tvNormalExpense), 0.001);
        assertEquals(count + 1, figure(home, R.id.tvExpenseBadge), 0.001);
    }

    @Test
    public void anExpenseApprovedMeanwhileCanNoLongerBeChanged() throws Exception {
        Activity home = home();
        double approved = figure(home, R.id.tvApproved);
        home.findViewById(R.id.fabAddExpense).performClick();
        submit(next(), "Meals", "60", "Lunch with buyer");
        home.findViewById(R.id.cvExpense).performClick();
        Activity list = next();
        row(list, R.id.rvNormalExpense, "Lunch with buyer").performClick();
        Activity view = next();
        view.findViewById(R.id.tvEdit).performClick();
        // Approves the expense on the server while its edit screen is still open, using the id
        // from the screen's intent.
        GrvTest.admin("admin/expense/approve", "id=" + ((DataItem) view.getIntent().getSerializableExtra(AppContants.mExpense)).getId());

        view.findViewById(R.id.btnUpdate).performClick();
        settle();
        // The update is refused with this message because of the approval in between.
        ok("Expense already approved");
        resume(list);
        assertTrue(texts(row(list, R.id.rvNormalExpense, "Lunch with buyer")).contains("Approved"));
        row(list, R.id.rvNormalExpense, "Lunch with buyer").performClick();
        // For an approved expense, the edit button is not shown.
        assertFalse(next().findViewById(R.id.tvEdit).isShown());
        resume(home);
        assertEquals(approved + 60, figure(home, R.id.tvApproved), 0.001);
    }

    static Activity home() throws Exception {
        login("5001", "Ahmed@123").findViewById(R.id.btnExpenses).performClick();
        return next();
    }

    /** The number at the end of a view's text ("Trip Expense: 520"). */
    static double figure(Activity activity, int id) {
        String text = text(activity, id);
        // Parses the text after the last space: "Trip Expense: 520" gives 520.0; a text with no
        // space is parsed whole.
        return Double.parseDouble(text.substring(text.lastIndexOf(' ') + 1));
    }

    /** The point of this month in the line chart of the last five months (the last point), 0 if none. */
    static float thisMonth(Activity home) {
        List<PointValue> points = ((LineChartView) home.findViewById(R.id.lineChart)).getLineChartData().getLines().get(0).getValues();
        // Reads the y value of the last point of the first line; an empty line gives 0.
        return points.isEmpty() ? 0 : points.get(points.size() - 1).getY();
    }

    /** The column of an expense type in the top-five chart, 0 if not there. */
    static float column(Activity home, String type) {
        ColumnChartData data = ((ColumnChartView) home.findViewById(R.id.columnChart)).getColumnChartData();
        for (AxisValue value : data.getAxisXBottom().getValues())
            if (new String(value.getLabelAsChars()).equals(type))
                return data.getColumns().get((int) value.getValue()).getValues().get(0).getValue();
        return 0;
    }

    /** Fills the trip dialog; the date range is today to three days on, picked in the range picker. */
    static CustomAddNewTripDialog trip(CustomAddNewTripDialog dialog, String name, String from, String to) throws Exception {
        dialog.getEtTripName().setText(name);
        dialog.getEtFrom().setText(from);
        dialog.getEtTo().setText(to);
        dialog.getTvDateFrom().performClick();
        settle();
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Walks down the range picker's custom view to the group that holds the two date pickers,
        // at children 1 and 3.
        ViewGroup dates = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        for (int i = 1; i <= 3; i += 2) {
            // i = 1 gives today and i = 3 gives today plus two days, so the trip spans three days.
            LocalDate date = LocalDate.now().plusDays(i - 1);
            ((DatePicker) dates.getChildAt(i)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        }
        // Confirming the picker writes the range into the trip dialog; `settle` lets that happen
        // before the dialog is returned.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return dialog;
    }

    /** Picks item in a spinner as its drop-down does (the selection is laid out, then reported). */
    static void select(Activity activity, int id, String item) throws Exception {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).equals(item))
                spinner.setSelection(i, false);
        // Lets the spinner report the selection to its listener, as a real selection would.
        settle();
    }

    /** Fills the add-expense screen (type, one bill photo and its amount, remarks), submits it and confirms; returns the bill. */
    static File submit(Activity add, String type, String amount, String remarks) throws Exception {
        select(add, R.id.spExpenseType, type);
        add.findViewById(R.id.fabAddMore).performClick();
        File bill = photo(add, type + ".png");
        amount(add, amount);
        ((TextView) add.findViewById(R.id.etRemarks)).setText(remarks);
        add.findViewById(R.id.btnSubmit).performClick();
        settle();
        ok("Expense Submitted Successfully");
        return bill;
    }

    /** Answers the bill picker (the cropper stand-in) the last tap opened with a small PNG written for it. */
    static File photo(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The width is 4 plus the name's length, so photos with different names have different
            // bytes: "hotel2.png" (10 chars) gives a 14 by 6 image.
            Bitmap.createBitmap(4 + name.length(), 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Takes the intent the preceding tap started for a result; this helper only works right
        // after such a tap.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers that intent with `RESULT_OK` and the file's URI, as the picker would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
        return file;
    }

    /** Types the amount of the newest bill row. */
    static void amount(Activity activity, String amount) {
        ((TextView) ((ViewGroup) activity.findViewById(R.id.llAddMoreParent)).getChildAt(0).findViewById(R.id.etExpenseAmountSingle)).setText(amount);
    }

    /** Checks the message of the alert on screen and presses its button. */
    static void answer(String message, int button) throws Exception {
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // Compares only the start of the message, so any text after it is ignored.
        assertTrue(((TextView) alert.findViewById(android.R.id.message)).getText().toString().startsWith(message));
        alert.getButton(button).performClick();
        settle();
    }

    /** Back on a screen: Android resumes it. */
    static void resume(Activity activity) throws Exception {
        // Calls `onResume` directly, so the screen reloads its data as it would when shown again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle();
    }

    /** The last request on exactly this path. */
    static Request sent(String path) {
        // Only requests whose path equals the argument count, so "expense/api/expense" does not
        // pick up one sent to "expense/api/expense/edit". The last match wins, and the result is
        // null if there is none.
        Request last = null;
        for (Request r : server.received(path))
            if (r.path.equals(path))
                last = r;
        return last;
    }

    /** The row of the screen's list that shows text, or null. */
    static View row(Activity activity, int id, String text) {
        RecyclerView list = activity.findViewById(id);
        // Only the rows the RecyclerView has laid out as children are searched.
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(text))
                return list.getChildAt(i);
        return null;
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Collects the texts of the view and of the views inside it into one string.
        texts(view, out);
        return out.toString();
    }
}
