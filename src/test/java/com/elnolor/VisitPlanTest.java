package com.elnolor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elnolor.standin.Request;
import com.elnolor.visitplan.VisitPlanAddActivity;
import com.elnolor.visitplan.VisitPlanSubReportActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Plan visits and upload them, report the plans between two dates, and the plans beside the visits made. */
public class VisitPlanTest extends StandIn {

    @Test
    public void aPlannedVisitIsUploadedAndReportedBetweenDates() throws Exception {
        // The employee code and password return the dashboard activity, which every later screen
        // here is opened from.
        Activity dashboard = login("5001", "Ahmed@123");
        dashboard.findViewById(R.id.btnVisitPlan).performClick();
        // With no plan yet for this employee, the report's first load yields the "No Item found"
        // toast asserted next.
        Activity report = next();
        assertEquals("No Item found this date ", ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.img_add).performClick();
        Activity add = next();

        // Partial text is enough: pick takes whatever suggestion the adapter lists first for
        // "DUB", and then for "NOOR".
        pick(add.findViewById(R.id.auto_area), "DUB");
        pick(add.findViewById(R.id.auto_customer), "NOOR");
        assertEquals("AL NOOR BABY SHOP;100101;DUBAI;RETAIL", ((TextView) add.findViewById(R.id.txt_cust)).getText().toString());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        add.findViewById(R.id.txt_date).performClick();
        // Tomorrow is used so that the plan lies in the future; the same Calendar later builds the
        // expected strings.
        choose((DatePickerDialog) ShadowDialog.getLatestDialog(), tomorrow);
        time(add, 10, 30);
        ((EditText) add.findViewById(R.id.edit_exp_collection)).setText("5000");
        ((EditText) add.findViewById(R.id.edit_exp_sale)).setText("12000");
        // Submit only stages the plan in the local VisitPlan table, as the next line checks; save
        // then uploads it once the dialog's positive button is pressed.
        add.findViewById(R.id.txt_submit).performClick();
        assertEquals(asList("AL NOOR BABY SHOP"), rows("SELECT Name FROM VisitPlan"));
        add.findViewById(R.id.txt_save).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();

        // No leading zeros on month or day, matching the form's text that goes into the upload.
        String day = new SimpleDateFormat("yyyy-M-d").format(tomorrow.getTime());
        Request upload = server.received("visit/plan/add").get(0);
        assertEquals(asList("17", "1000", "1"), asList(upload.field("emp_id"), upload.field("company_code"), upload.field("country")));
        // The fields are area, customer id, name, day with time, 12500, expected collection 5000,
        // expected sale 12000, 65, 8000.0, 30 DAYS and type; the test enters only the collection,
        // sale, date and time.
        assertEquals("DUBAI;100101;AL NOOR BABY SHOP;" + day + " 10:30;12500;5000;12000;65;8000.0;30 DAYS;RETAIL",
                new JSONObject(upload.field("params")).getString("params_0"));
        // After a successful upload the add screen closes and the staging table is emptied.
        assertTrue(add.isFinishing());
        assertTrue(rows("SELECT Name FROM VisitPlan").isEmpty());

        report.findViewById(R.id.img_date).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        // Only the end date is changed; the start date keeps whatever the dialog already holds.
        dates.findViewById(R.id.txt_to_date).performClick();
        choose((DatePickerDialog) ShadowDialog.getLatestDialog(), tomorrow);
        dates.findViewById(R.id.save).performClick();
        settle();
        // Index 1 is the second between-dates request: the first was sent when the report opened.
        assertEquals(day, server.received("plan/between/dates").get(1).field("date_to"));
        JSONObject plan = (JSONObject) ((ListView) report.findViewById(R.id.my_list)).getAdapter().getItem(0);
        // The server returns the plan's time as zero-padded yyyy-MM-dd HH:mm:ss, unlike the
        // yyyy-M-d form that was uploaded.
        assertEquals(asList("100101", "AL NOOR BABY SHOP", "DUBAI", new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 10:30:00", "5000"),
                asList(plan.getString("cust_id"), plan.getString("cust_name"), plan.getString("cust_area"), plan.getString("dt"), plan.getString("exp_collection")));

        report.findViewById(R.id.img_report).performClick();
        Activity sub = next();
        assertTrue(sub instanceof VisitPlanSubReportActivity);
        ListView visits = sub.findViewById(R.id.my_list2);
        JSONObject row = (JSONObject) visits.getAdapter().getItem(0);
        // No visit has been made, so the customer shows as planned but not visited, with one plan
        // pending.
        assertEquals(asList("100101", "1", "YES", "NO"), asList(row.getString("cust_id"), row.getString("pending"), row.getString("planned"), row.getString("visited")));
    }

    @Test
    public void aPlanNeedsEveryFieldAndTheCustomerInItsArea() throws Exception {
        login("5001", "Ahmed@123");
        // The add screen is launched directly, without going through the dashboard or the report.
        Activity add = launch(new Intent(RuntimeEnvironment.getApplication(), VisitPlanAddActivity.class));
        pick(add.findViewById(R.id.auto_area), "SHAR");
        pick(add.findViewById(R.id.auto_customer), "GREEN");
        // No date or time has been chosen yet, so the form is refused as incomplete.
        add.findViewById(R.id.txt_submit).performClick();
        assertEquals("Please Fill all the field.", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.txt_date).performClick();
        choose((DatePickerDialog) ShadowDialog.getLatestDialog(), Calendar.getInstance());
        time(add, 16, 0);
        ((TextView) add.findViewById(R.id.auto_area)).setText("DUBAI");
        add.findViewById(R.id.txt_submit).performClick();
        assertEquals("Customer Not Found..\n Please check the field is currect.", ShadowToast.getTextOfLatestToast());
        // Neither refusal stages a row.
        assertTrue(rows("SELECT Name FROM VisitPlan").isEmpty());
    }

    /** Types into a search field and taps the first suggestion of its drop-down (the field takes its text, then its listener runs). */
    static void pick(AutoCompleteTextView field, String text) {
        field.setText(text);
        // The first suggestion's text replaces the typed text, as a tap on a drop-down item would.
        field.setText(field.getAdapter().getItem(0).toString());
        // Parent and view are passed as null, so a listener that used them would throw here.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    static void time(Activity add, int hour, int minute) {
        add.findViewById(R.id.txt_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        // Pressing OK runs the app's time-set listener with the hour and minute just set.
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void choose(DatePickerDialog picker, Calendar day) throws InterruptedException {
        // Calendar.MONTH is 0-based, the same as DatePickerDialog.updateDate, so no conversion is
        // needed.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }
}
