/*
 * Opens the certificates screen from the dashboard and checks it through the list at my_list1,
 * whose items are ESMA records identified by article. Rows are built straight from the adapter
 * with getView and their labels or check boxes are clicked. Downloads, shares and mails are
 * checked against stub files, the started intents and the exported workbook.
 */
package com.elnolor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.elnolor.DataBase.ESMA;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ESMA certificates from the Dashboard: filters, the PDF fetched over FTP and opened, sharing and mailing. */
public class CertificateTest extends StandIn {

    @Test
    public void aCertificatesPdfIsFetchedOverFtpAndOpened() throws Exception {
        Activity certificates = open(R.id.btnCertificates);

        row(certificates, "100001").findViewById(R.id.txt_cer_article).performClick();
        settle();

        // The zoom dialog must be showing and must hold a pdfView.
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing() && zoom.findViewById(R.id.pdfView) != null);
        // The downloaded copy in the app's ESMA folder must match the stub file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/ftp/ESMA/ESMA-2024-0101.pdf")),
                Files.readAllBytes(new File(certificates.getExternalFilesDir("ESMA"), "ESMA-2024-0101.pdf").toPath()));
    }

    @Test
    public void aCertificateWithoutPdfOnTheServerSaysSoAndIsLeftOutOfTheShare() throws Exception {
        Activity certificates = open(R.id.btnCertificates);

        row(certificates, "100003").findViewById(R.id.txt_cer_article).performClick();
        settle();
        assertEquals("ESMA Not Exist.", ShadowToast.getTextOfLatestToast());

        row(certificates, "100003").findViewById(R.id.ch_article).performClick();
        row(certificates, "100002").findViewById(R.id.ch_article).performClick();
        certificates.findViewById(R.id.share).performClick();
        settle();
        // The started activity is a chooser; the send intent is unwrapped from its EXTRA_INTENT.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> pdfs = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // Two rows are checked but one URI is sent: 100003 has no PDF and is dropped, leaving
        // 100002's file.
        assertEquals(1, pdfs.size());
        assertTrue(pdfs.get(0).toString().endsWith("ESMA-2023-0450.pdf"));
    }

    @Test
    public void theListFiltersByExpiryAndEndMonthAndIsMailedAsShown() throws Exception {
        Activity certificates = open(R.id.btnCertificates);
        assertEquals(asList("100001", "100002", "100003"), articles(certificates));

        certificates.findViewById(R.id.exp).performClick();
        assertEquals(asList("100002"), articles(certificates));

        certificates.findViewById(R.id.txt_endDate).performClick();
        AlertDialog months = (AlertDialog) ShadowDialog.getLatestDialog();
        // The month list item at index 3 reads "12-2099"; picking it and confirming leaves only
        // 100001.
        assertEquals("12-2099", months.getListView().getItemAtPosition(3));
        months.getListView().performItemClick(null, 3, 3);
        months.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(asList("100001"), articles(certificates));

        certificates.findViewById(R.id.mail).performClick();
        settle();
        try (HSSFWorkbook xls = new HSSFWorkbook(new FileInputStream(new File(certificates.getExternalFilesDir(null), "certificate.xls")))) {
            // getLastRowNum is zero-based, so 1 means row 0 plus a single row at index 1, matching
            // the one article shown.
            assertEquals(1, xls.getSheet("Certificate").getLastRowNum());
            assertEquals("ESMA/2024/0101", xls.getSheet("Certificate").getRow(1).getCell(3).getStringCellValue());
        }
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    static Activity open(int button) throws Exception {
        // Logs in afresh and clicks the given dashboard button; the returned activity is the one
        // that click started.
        login("5001", "Ahmed@123").findViewById(button).performClick();
        return next();
    }

    static List<String> articles(Activity certificates) {
        ListView list = (ListView) certificates.findViewById(R.id.my_list1);
        List<String> articles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            articles.add(((ESMA) list.getAdapter().getItem(i)).getArticle());
        // Sorted so the assertions do not depend on the adapter's order.
        Collections.sort(articles);
        return articles;
    }

    static View row(Activity certificates, String article) {
        ListView list = (ListView) certificates.findViewById(R.id.my_list1);
        // The loop has no bound and ends only on a match, so an article missing from the list runs
        // past the adapter's last item instead of returning null.
        for (int i = 0; ; i++)
            if (((ESMA) list.getAdapter().getItem(i)).getArticle().equals(article))
                return list.getAdapter().getView(i, null, list);
    }
}
