/*
 * Handles pushed message intents on the IntentService worker thread. An intent with a
 * "pricerequest" extra posts a price-request notification and stops. Any other intent has its
 * "data" JSON parsed: the "message" field is split on commas into records, and each record is
 * split on '|' and stored as an approved credit note. The first record fills the cusid, cusname
 * and empid fields that sendNotification later reads, so parsing must run before the notification
 * is built.
 */
package com.elnolor.credinoteprocess;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.core.app.NotificationCompat;

import com.elnolor.CustomerActivity;
import com.elnolor.DataBase.CreditNotes_approved;
import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.DataBaseHelper;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.priceRequest.PriceRequestTabsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class GCMNotificationIntentService extends IntentService {


    /**
     * Static, so the counter is shared by every instance in the process. Only the price-request
     * path advances it.
     */
    public static int notifyID = 101;

    String[] container;
    NotificationCompat.Builder builder;

    Bundle extras;

    DataBaseHelper dbHelper;

    String date_;

    CreditNotes_approved cns;

    public GCMNotificationIntentService() {
        super("GcmIntentService");
    }


    public static String cus;

    @Override
    protected void onHandleIntent(Intent intent) {

        // Reset for each intent, so a customer id from an earlier intent on this instance cannot
        // trigger a notification for this one.
        cusid = "0";

        extras = intent.getExtras();

        Bundle extras = intent.getExtras();

        dbHelper = new DataBaseHelper(this);

        // Today's date as a four-digit year, month and day joined by hyphens, in the device's
        // default time zone; it is stored with each record and passed to the history view.
        date_ = new SimpleDateFormat("yyyy-MM-dd").format(new Date());


        // The intent must carry extras; a null bundle throws here. The price-request branch
        // returns before any parsing, so it never writes to the database.
        if (extras.getString("pricerequest") != null) {

            SendNotificatioPR(extras.getString("msg"), extras.getString("cust_name"), extras.getString("cust_id"), extras.getString("company_id"), extras.getString("approved"));
            return;
        }


        try {

            JSONObject jo = new JSONObject(extras.getString("data"));

            // A message of "a|b,c|d" gives two records, "a|b" and "c|d".
            contain = new ArrayList<String>(Arrays.asList(jo.getString("message").split(",")));

            CreditNotes_approved log;


            for (int i = 0; i < contain.size(); i++) {

                // each entry is a '|' separated record
                container = contain.get(i).split("\\|");

                // Only the first record sets the notification fields: index 1 is the customer id,
                // 9 the employee id and 10 the customer name.
                if (i == 0) {
                    cusid = container[1];
                    cusname = container[10];
                    empid = container[9];
                }


                // Each record needs at least 15 '|' fields. Index 5 must parse as an int, 6 and 7
                // as floats and 14 as a double. The loop index becomes the record id, and the
                // status is always "read" with the current time of day.
                log = cn = new CreditNotes_approved(i, container[1] + "", date_, "0", container[3], container[4], Integer.valueOf(container[5]).intValue(), Float.valueOf(container[6]).floatValue(), Float.valueOf(container[7]).floatValue(), Double.valueOf(container[14]).doubleValue(), 0, container[8], container[9], container[10], "read", container[11], container[12],getReminingTime(), container[13]);


                dbHelper.insertCreaditNote_approved(log);

            }

        } catch (Exception e) {


            // A bad record ends the loop, but records already inserted stay stored. If the failure
            // comes after the first record, cusid is already set and the notification is still
            // posted.
            e.printStackTrace();
        }


        // An empty message splits into one empty record, so container[1] throws, cusid stays "0"
        // and no notification is posted.
        if (!cusid.equals("0")) {
            // The only caller, and it passes true, so parsed pushes always get the confirmed
            // notification that opens the history view.
            sendNotification(true, "" + extras.toString());
        }


    }

    CreditNotes_approved cn;

    String cusname;
    String cusid = "0";
    String empid;
    /**
     * Grows by one name for each confirmed notification on this instance and feeds the summary
     * count.
     */
    ArrayList<String> notifications = new ArrayList<String>();

    ArrayList<String> contain = new ArrayList<String>();



    private void SendNotificatioPR(String title, String cusName, String customer_id, String company_id, String approved) {

      // Also stores the customer in a static field on CustomerActivity. If the id matches no
      // customer, c is null and the notification gets no tap action.
      Customer c= CustomerActivity.cust_selected_price_request_notification=SplashScreenActivity.dbHelper.selectCustomer(customer_id);

        Intent intent=new Intent(this, PriceRequestTabsActivity.class);
        intent.putExtra("pr_notification",true);

        PendingIntent resultPdf = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);


        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // With cusName "X", customer_id "7" and company_id "3", this gives "Customer : X( 7 ) \n
        // Company : 3".
        String msg = "Customer : " + cusName + "( " + customer_id + " ) \n Company : " + company_id;

        String uri_ = "";

        // The approved value picks one of three sound resources by raw id; null or any value other
        // than "3" or "1" takes the last.
        if ("3".equals(approved)) {
            uri_ = "android.resource://" + getPackageName() + "/2131755013";
        } else if ("1".equals(approved)) {
            uri_ = "android.resource://" + getPackageName() + "/2131755012";
        } else {
            uri_ = "android.resource://" + getPackageName() + "/2131755011";
        }

        NotificationCompat.Builder mBuilder = null;

        mBuilder = new NotificationCompat.Builder(this, channel()).setContentTitle(title).setContentText(msg).setSmallIcon(R.drawable.logo).setAutoCancel(true).setSound(Uri.parse(uri_)).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.logo)).setPriority(Notification.PRIORITY_MAX);


        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();


        inboxStyle.setBigContentTitle(title);
        inboxStyle.setSummaryText(msg);
        mBuilder.setStyle(inboxStyle);

        if(c!=null)
        mBuilder.setContentIntent(resultPdf);

        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
        mBuilder.setAutoCancel(true);

        // The post-increment gives each price-request notification its own id, so earlier ones are
        // not replaced. With notifyID at 101, this posts as 101 and leaves 102 for the next
        // notification.
        mNotificationManager.notify(notifyID++, mBuilder.build());

    }


    private void sendNotification(Boolean confirmed, String msg) {

        Intent intent = null;
        if (confirmed) {
            intent = new Intent(this, CreditNoteHistoryViewActivity.class);
            intent.putExtra("empid", empid);
            intent.putExtra("status", "read");
            intent.putExtra("customername", cusname);
            intent.putExtra("customerid", cusid);
            intent.putExtra("date", date_);


            // Static, so it holds the last notified customer name across instances.
            cus = cusname;

            intent.putExtras(intent);
        } else {
            intent = new Intent(this, CreditNoteTabsActivity.class);
            intent.putExtra("empid", empid);
            intent.putExtra("status", "read");
            intent.putExtra("customername", cusname);
            intent.putExtra("customerid", cusid);

            cus = cusname;

            intent.putExtras(intent);
        }
        intent.putExtra("cr_notification", true);
        // Stored statically so the activity opened from the notification can read the customer
        // without a lookup of its own.
        CustomerActivity.cust_selected_credit_note_notification = dbHelper.selectCustomer(cusid);
        // FLAG_UPDATE_CURRENT makes an existing pending intent with request code 0 carry this
        // intent's extras, so the tap opens the latest customer.
        PendingIntent resultPdf = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        NotificationCompat.Builder mBuilder = null;

        if (confirmed) {
            mBuilder = new NotificationCompat.Builder(this, channel()).setContentTitle("Credit Note Request Confirmed").setContentText("Click and view the message").setSmallIcon(R.drawable.logo).setAutoCancel(true).setSound(Uri.parse("android.resource://" + getPackageName() + "/2131755008")).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.logo)).setContentText("Click and view the message").setPriority(Notification.PRIORITY_MAX);


            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

            notifications.add(cusname);

            // After a second confirmed notification on this instance the summary reads "You have 2
            // Notifications."
            inboxStyle.setSummaryText("You have " + notifications.size() + " Notifications.");
            mBuilder.setStyle(inboxStyle);
        } else {
            mBuilder = new NotificationCompat.Builder(this, channel()).setContentTitle("New Credit Note Request").setContentText("Click and view the message").setSmallIcon(R.drawable.logo).setAutoCancel(true).setSound(Uri.parse("android.resource://" + getPackageName() + "/2131755008")).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.logo)).setContentText("Click and view the message").setPriority(Notification.PRIORITY_MAX);


        }


        mBuilder.setContentIntent(resultPdf);

        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
        mBuilder.setAutoCancel(true);

        // Both branches reuse the current notifyID without advancing it, so a new credit-note
        // notification replaces the previous one until a price request moves the counter.
        if (confirmed) {
            mNotificationManager.notify(notifyID, mBuilder.build());
        } else {
            mNotificationManager.notify(notifyID, mBuilder.build());
        }

    }


    private String getReminingTime() {
        // Twelve-hour time with an AM/PM marker, such as "03:07:45 PM".
        return DateFormat.format("hh:mm:ss aaa", Calendar.getInstance().getTime()).toString();
    }

    /**
     * The channel id and name both come from one string resource. From Android O on, the channel
     * is created before each notification; creating an existing channel again does not reset the
     * importance the user chose.
     */
    private String channel() {
        String id = getString(R.string.default_notification_channel_title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT));
        return id;
    }
}
