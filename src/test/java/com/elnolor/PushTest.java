/*
 * Robolectric tests that feed push messages straight to the app's two receivers and follow the
 * notification each posts. receive builds a Firebase RemoteMessage from key/value pairs and calls
 * onMessageReceived on a created service; gcm sends the c2dm broadcast, takes the service intent
 * the receiver starts, and calls that service's onHandleIntent by reflection. shown returns the
 * last posted notification, texts joins its title and text, and open launches the intent saved in
 * its content PendingIntent, after which each test checks the screen opened and the request it
 * sent.
 */
package com.elnolor;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.elnolor.activity.CustomerOrderActivity;
import com.elnolor.credinoteprocess.CreditNoteHistoryViewActivity;
import com.elnolor.credinoteprocess.CreditNoteTabsActivity;
import com.elnolor.credinoteprocess.GCMNotificationIntentService;
import com.elnolor.priceRequest.PriceRequestTabsActivity;
import com.elnolor.pushnotification.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The back end's push messages become notifications whose tap opens their screen (Firebase, and the older GCM). */
@RunWith(AppHttpClientRunner.class)
public class PushTest extends StandIn {

    @Test
    public void aPriceRequestMessageOpensTheCustomersPriceRequests() throws Exception {
        login("5001", "Ahmed@123");
        Notification shown = receive("pricerequest", "1", "id", "7", "msg", "Price request approved", "cust_name", "GREEN LEAF SUPERMARKET",
                "cust_id", "100102", "company_id", "1000", "approved", "2");

        // The title is the msg field; the text joins customer name, id and company exactly as
        // shown, spaces included.
        assertEquals("Price request approved\nCustomer : GREEN LEAF SUPERMARKET( 100102 ) \n Company : 1000", texts(shown));
        assertTrue(open(shown) instanceof PriceRequestTabsActivity);
        // The opened screen asks for that customer's price requests.
        assertEquals("100102", server.received("api-price-request/get").get(0).field("cust_id"));
    }

    @Test
    public void aCreditNoteMessageOpensTheCustomersCreditNotes() throws Exception {
        login("5001", "Ahmed@123");
        Notification shown = receive("creditnote", "1", "id", "12", "msg", "Credit note approved", "cust_name", "AL NOOR BABY SHOP", "cust_id", "100101");

        // Credit-note text carries the customer name and id but no company.
        assertEquals("Credit note approved\nAL NOOR BABY SHOP( 100101 ) ", texts(shown));
        assertTrue(open(shown) instanceof CreditNoteTabsActivity);
        assertEquals("100101", server.received("creditnote/get").get(0).field("cust_id"));
    }

    @Test
    public void aCustomerOrderMessageRefreshesTheOpenOrdersAndOpensThem() throws Exception {
        login("5001", "Ahmed@123");
        CustomerOrderTest.list();
        Notification shown = receive("customer_order", "1", "id", "31", "msg", "New customer order", "cust_name", "CITY PHARMACY", "cust_id", "100103");
        settle();

        // Two recorded order fetches: one for the list opened before the message, one set off by
        // it.
        assertEquals(2, server.received("get-executive/customer-order").size());
        assertEquals("New customer order\nCITY PHARMACY( 100103 ) ", texts(shown));
        assertTrue(open(shown) instanceof CustomerOrderActivity);
    }

    @Test
    public void theOlderGcmMessagesStoreApprovedCreditNotesAndOpenTheirHistoryOrScreens() throws Exception {
        login("5001", "Ahmed@123");
        // Records in message are comma-separated and their fields pipe-separated; the fourth field
        // is the article, the sixth the quantity and the last the total, e.g. 100001, 3 and 4.5.
        gcm(new Intent().putExtra("data", "{\"message\":\"1|100101|0|100001|EXPIRED|3|12.5|11.0|Ahmed Karim|17|AL NOOR BABY SHOP|102|Price drop|6500000002|4.5,"
                + "2|100101|0|100003|DAMAGED|2|8.0|7.0|Ahmed Karim|17|AL NOOR BABY SHOP|101|Torn|6500000003|2.0\"}"));
        assertEquals(asList("100001 3 4.5", "100003 2 2.0"), rows("SELECT article_A || ' ' || qty_A || ' ' || total_A FROM CreditNoteApproved WHERE customer_id_A = '100101'"));
        // One confirmation notification whose tap opens the credit-note history.
        assertEquals("Credit Note Request Confirmed\nClick and view the message", texts(shown()));
        Activity history = open(shown());
        assertTrue(history instanceof CreditNoteHistoryViewActivity);
        String lines = BasketTest.list(history.findViewById(R.id.my_list));
        assertTrue(lines, lines.contains("100001") && lines.contains("100003"));

        // This GCM price message carries its fields as plain extras, with no data JSON.
        gcm(new Intent().putExtra("pricerequest", "true").putExtra("msg", "Price request rejected").putExtra("cust_name", "CITY PHARMACY")
                .putExtra("cust_id", "100103").putExtra("company_id", "1000").putExtra("approved", "3"));
        assertEquals("Price request rejected\nCustomer : CITY PHARMACY( 100103 ) \n Company : 1000", texts(shown()));
        assertTrue(open(shown()) instanceof PriceRequestTabsActivity);
        // get(0) is this test's first price request, sent by the screen just opened.
        assertEquals("100103", server.received("api-price-request/get").get(0).field("cust_id"));
    }

    /** The notification posted last. */
    static Notification shown() {
        List<Notification> all = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.NOTIFICATION_SERVICE)).getAllNotifications();
        // With no notification posted, get(-1) throws IndexOutOfBoundsException.
        return all.get(all.size() - 1);
    }

    /** Hands the Firebase service a data message as Firebase would; returns the notification it posts. */
    static Notification receive(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("1234@fcm.googleapis.com");
        // Arguments alternate key, value; an odd count makes data[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2)
            message.addData(data[i], data[i + 1]);
        // A fresh service is created for each message, so nothing carries over between calls.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
        return shown();
    }

    /** Delivers a GCM message as the c2dm broadcast does: the receiver starts the intent service, which handles it. */
    static void gcm(Intent message) throws Exception {
        // The action and category match what the c2dm receiver listens for.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory("com.elnolor"), null);
        settle();
        // The intent the receiver used to start the GCM service; Robolectric records it without
        // running the service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Method handle = GCMNotificationIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        // The method is looked up on the service class and made accessible so this package can
        // call it directly on a created service.
        handle.setAccessible(true);
        handle.invoke(Robolectric.buildService(GCMNotificationIntentService.class, started).create().get(), started);
    }

    static String texts(Notification notification) {
        // A missing title or text shows up as "null" in the joined string.
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "\n" + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /** Taps the notification: launches the activity of its content intent. */
    static Activity open(Notification notification) throws Exception {
        // The notification's PendingIntent keeps the intent it wraps, which is launched as a tap
        // would.
        return launch(shadowOf(notification.contentIntent).getSavedIntent());
    }
}
