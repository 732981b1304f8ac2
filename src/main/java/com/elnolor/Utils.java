/*
 * Static helpers shared by several screens. They share a product photo through a FileProvider Uri,
 * turn month numbers into short names, load a bitmap from a Uri string, and block a screen after
 * the phone clock was set by hand. shareImage relies on getUri, so the file it writes must lie
 * under a path the provider exposes. checkDate reads and resets a flag in the default shared
 * preferences that another component sets.
 */
package com.elnolor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.elnolor.DataBase.Products;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DateFormatSymbols;
import java.util.Locale;

public class Utils {

    /** A content:// Uri of the WesternSalesFileProvider for a file to share (mail attachments). */
    public static Uri getUri(Context context, File file) {
        // The authority is the package name plus ".fileprovider", so it has to equal the authority
        // of the provider declared for the app, or getUriForFile throws IllegalArgumentException;
        // the file must also sit under one of that provider's configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** Saves the product image as <ext storage>/westernSale/<article>.JPG and offers it to the mail/share apps. */
    public static void shareImage(Context context, Products product, Bitmap bitmap) {
        try {
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "westernSale");
            // mkdirs returns false when the folder already exists, so its result is not checked; a
            // real write failure is caught below instead.
            folder.mkdirs();
            // The article alone names the file, so sharing the same product again overwrites the
            // earlier image.
            File file = new File(folder, product.getArticle() + ".JPG");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, getUri(context, file));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Product : " + product.getArticle());
            intent.putExtra(Intent.EXTRA_TEXT, product.getArticle() + " : \t" + product.getArticleDiscription());
            // Without this read grant the receiving app could not open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "Share image"));
        } catch (Exception e) {
            // Any failure, from the file write to there being no app to share with, ends here as a
            // short toast with the exception text.
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /** "1" … "12" → "Jan" … "Dec". */
    public static String getMonth(String month) {
        // Parses the trimmed text and subtracts one for the zero-based array: " 3" gives index 2,
        // "Mar". "0" or "13" throws ArrayIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        return new DateFormatSymbols(Locale.US).getShortMonths()[Integer.parseInt(month.trim()) - 1];
    }

    public static Bitmap loadBitmap(String uri) {
        return BitmapFactory.decodeFile(Uri.parse(uri).getPath());
    }

    /**
     * Receipts carry the phone's date: once the date or time was set by hand (TimeChangedReceiver writes
     * D_TIME_CHANGED=YES) the screen is blocked until automatic date & time is on again.
     */
    public static void checkDate(final Activity activity, boolean cancelable) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Any value but "YES", including a missing key, means no manual change is recorded.
        if (!preferences.getString("D_TIME_CHANGED", "NO").equals("YES"))
            return;
        if (Settings.Global.getInt(activity.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1) {
            // Automatic time is on again, so the flag is reset and later calls return at the first
            // check without a dialog.
            preferences.edit().putString("D_TIME_CHANGED", "NO").apply();
            return;
        }
        // With cancelable false the dialog can only be left through its buttons: SETTINGS opens
        // the system date screen, EXIT finishes the activity.
        new AlertDialog.Builder(activity)
                .setTitle("Date & Time changed")
                .setMessage("The date or time of this phone was changed. Please switch on automatic date & time to continue.")
                .setCancelable(cancelable)
                .setPositiveButton("SETTINGS", (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS)))
                .setNegativeButton("EXIT", (dialog, which) -> activity.finish())
                .show();
    }
}
