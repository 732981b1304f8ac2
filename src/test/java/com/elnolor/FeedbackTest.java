/*
 * Drives the new-customer survey screen under Robolectric. survey() logs in and opens the survey
 * from the Dashboard, and answer() fills every date and list choice through choose() and date().
 * The tests then press save and check both what the screen shows and what the server received at
 * insertnewcustomertoserver.php. choose() and date() act on whatever dialog ShadowDialog reports
 * as the latest, so each must run right after the tap that opens its dialog, and the calls must
 * come one at a time. The expected saved dates read one month higher than the picks, because
 * DatePickerDialog counts months from zero: 2024, 5, 12 is sent as 12-6-2024.
 */
package com.elnolor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elnolor.standin.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The new-customer survey with the stand-in's choices, saved at the stand-in (NewFeedbackActivity). */
public class FeedbackTest extends StandIn {

    /** Taps the selector view and picks the items of its list. */
    static MaterialDialog choose(Activity survey, int view, Integer... items) {
        // Tapping the view is what opens its list dialog, and the next line casts the latest
        // dialog, so nothing else may open a dialog in between.
        survey.findViewById(view).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A single item goes through setSelectedIndex, as for a single-choice list; several go
        // through setSelectedIndices, as for a multi-choice list, for example items 0 and 2 for
        // the competitors.
        if (items.length == 1)
            dialog.setSelectedIndex(items[0]);
        else
            dialog.setSelectedIndices(items);
        // Pressing the positive button hands the selection back to the screen; the dialog is
        // returned so callers can check the items it offered.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }

    /**
     * Sets a date in the picker the view opens and confirms it; month is zero-based as in
     * DatePickerDialog, so 5 means June.
     */
    static void date(Activity survey, int view, int year, int month, int day) throws InterruptedException {
        survey.findViewById(view).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle() runs after the confirmation so the picked date reaches the screen before the
        // next step opens another dialog.
        settle();
    }

    /**
     * Logs in as user 5001 and taps the Dashboard's feedback button; the survey is the screen that
     * next() returns.
     */
    static Activity survey() throws Exception {
        login("5001", "Ahmed@123").findViewById(R.id.btnFeedback).performClick();
        return next();
    }

    /** Answers every choice of the survey (the customer's name is left to the caller). */
    static void answer(Activity survey) throws InterruptedException {
        // Choices are made top to bottom, and the asserted lists check what the survey offers at
        // each step. For example, sub-category item 4 must be SKIN CARE, which later appears in
        // the saved SubCategory.
        date(survey, R.id.editdateofinsp, 2024, 5, 12);
        assertEquals(asList("DUBAI NORTH", "DUBAI SOUTH", "SHARJAH", "NORTHERN EMIRATES", "ABU DHABI"), choose(survey, R.id.editsalesdist, 1).getItems());
        choose(survey, R.id.editemirate, 0);
        assertEquals(asList("BABY CARE", "HOUSEHOLD"), choose(survey, R.id.editprodcat, 0).getItems());
        choose(survey, R.id.editmaincat, 0);
        assertEquals("SKIN CARE", choose(survey, R.id.editsubcat, 4).getItems().get(4).toString());
        // Two indices make a multi-choice pick, and the save test expects them joined by a comma
        // as TENDER TOUCH,SPARKLO.
        choose(survey, R.id.editcomppresent, 0, 2);
        choose(survey, R.id.editorderrwecieved, 1);
        choose(survey, R.id.editintrestedin, 0);
        date(survey, R.id.editfollowupdate, 2024, 6, 1);
        choose(survey, R.id.editstatus, 1);
        choose(survey, R.id.editplumberorelectrician, 0);
        ((TextView) survey.findViewById(R.id.editpersonmet)).setText("Omar Saleh");
        ((TextView) survey.findViewById(R.id.editmobileno)).setText("+971509998877");
    }

    @Test
    public void surveyIsSaved() throws Exception {
        Activity survey = survey();
        answer(survey);
        ((TextView) survey.findViewById(R.id.editcustomername)).setText("MARINA KIDS STORE");

        // Only the customer's name is typed by the test itself; the second test shows that the
        // server refuses the record without it.
        survey.findViewById(R.id.save).performClick();
        settle();

        // Success is reported in a SweetAlertDialog. Each field of the first request is matched to
        // its dialog index, for example sales district 1 → DUBAI SOUTH and status 1 → WARM. Values
        // are trimmed, so surrounding spaces do not matter.
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Successfully saved", done.getContentText());
        Request saved = server.received("insertnewcustomertoserver.php").get(0);
        assertEquals(asList("MARINA KIDS STORE", "12-6-2024", "DUBAI SOUTH", "DUBAI", "BABY CARE", "SKIN CARE", "TENDER TOUCH,SPARKLO", "NO",
                        "1-7-2024", "WARM", "Plumber", "Omar Saleh", "+971509998877"),
                asList(saved.field("CustomerName"), saved.field("VisitedDate").trim(), saved.field("SalesDistrict").trim(), saved.field("Emirate").trim(),
                        saved.field("ProductCategory").trim(), saved.field("SubCategory").trim(), saved.field("Competition").trim(),
                        saved.field("OrderReceived").trim(), saved.field("FollowupDate").trim(), saved.field("Status").trim(),
                        saved.field("ApPlumberElectrician").trim(), saved.field("Personmet"), saved.field("MobNumber")));
        // Confirming the success dialog resets the form, so the date field reads Visited Date
        // again.
        done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("Visited Date", ((TextView) survey.findViewById(R.id.editdateofinsp)).getText().toString());
    }

    @Test
    public void unansweredChoicesAndMissingNameAreRefused() throws Exception {
        Activity survey = survey();
        // Saving with nothing chosen is refused on the device with a toast, and no request is sent
        // to the server.
        survey.findViewById(R.id.save).performClick();
        assertEquals("click and select all options", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("insertnewcustomertoserver.php").isEmpty());

        // With every choice answered but no name, the request does go out, and the server's
        // refusal is shown in the toast.
        answer(survey);
        survey.findViewById(R.id.save).performClick();
        settle();
        assertEquals("Failed saving in Mobile Server : CustomerName is required", ShadowToast.getTextOfLatestToast());
    }
}
