/*
 * Receives Firebase Cloud Messaging pushes, turns them into device notifications, and stores
 * refreshed device tokens. onMessageReceived routes each message by data key to one of three
 * builders: price request, credit note or customer order. It then separately shows a plain
 * notification if the message also carries a notification payload. On Android O and later, each
 * builder creates a high-importance channel named by the current time in seconds, with a fixed
 * sound, and builds a notification that opens a target activity. The builders share the cached
 * notifManager and the id field, and two of them store a looked-up customer in static fields of
 * CustomerActivity.
 */
package com.elnolor.pushnotification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.elnolor.CustomerActivity
import com.elnolor.DataBase.DataBaseHelper
import com.elnolor.R
import com.elnolor.SplashScreenActivity
import com.elnolor.activity.CustomerOrderActivity
import com.elnolor.credinoteprocess.CreditNoteTabsActivity
import com.elnolor.credinoteprocess.SharedPrefManager
import com.elnolor.priceRequest.PriceRequestTabsActivity

import org.json.JSONException
import org.json.JSONObject

class MyFirebaseMessagingService() : FirebaseMessagingService() {

    internal var container: Array<String>? = null
    val TAG = MyFirebaseMessagingService::class.java.simpleName
    /**
     * Fetched lazily by whichever of the three builders runs first, then reused by the others.
     */
    var notifManager: NotificationManager? = null
    var notifyID = 101
    /**
     * Overwritten with the incoming message's id by each of the three data branches.
     */
    internal var id: Int = 0
    internal var date_:String? = null
    var dbHelper: DataBaseHelper? = null

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d(TAG, "From: " + remoteMessage.getFrom())

        // Only the first matching data key is handled, checked in this order, so a message
        // carrying both "pricerequest" and "creditnote" yields only the price request
        // notification.
        if (remoteMessage.data["pricerequest"] != null) {
            // Runs outside any try, so a missing or non-numeric "id" throws here before any
            // notification is built.
            id = remoteMessage.data["id"]!!.toInt()

            // Concatenating with "" turns a missing value into the text "null" rather than a
            // Kotlin null.
            SendNotificatioPR(
                remoteMessage.getData().get("msg") + "", remoteMessage.getData()
                    .get("cust_name") + "", remoteMessage.getData()
                    .get("cust_id") + "", remoteMessage.getData()
                    .get("company_id") + "", remoteMessage.getData()
                    .get("approved") + ""
            )
        } else if (remoteMessage.data["creditnote"] != null) {
            try {
                // The data map becomes a JSONObject of string values; getInt still accepts numeric
                // strings such as "12". Any exception from the builder is swallowed here.
                sendPushNotification(JSONObject(remoteMessage.data as Map<*, *>))
            } catch (e: Exception) {

            }

        }
        // for order request
        else if (remoteMessage.data["customer_order"] != null) {

            try {
                sendCustomerOrderRequestPushNotification(JSONObject(remoteMessage.data as Map<*, *>))
            } catch (e: Exception) {

            }

        }

        //Checking if the received message contains notification
        if (remoteMessage.getNotification() != null) {
            // This block is independent of the data branches above, so a message with both a data
            // key and a notification payload posts two notifications.
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification()!!.getBody())

            // The same string serves as both the channel id and its user-visible name.
            val defaultChannelId: String = getString(R.string.default_notification_channel_title)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager =
                    this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Creating the channel only when it is absent leaves an existing channel's
                // settings untouched.
                if (manager.getNotificationChannel(defaultChannelId) == null) {
                    manager.createNotificationChannel(
                        NotificationChannel(
                            defaultChannelId,
                            defaultChannelId,
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                    )
                }
            }

            // The title is the sender from getFrom and the text is the payload body.
            val notification_ = NotificationCompat.Builder(this, defaultChannelId)
                .setContentTitle(remoteMessage.getFrom())
                .setContentText(remoteMessage.getNotification()?.getBody())
                .setSmallIcon(R.mipmap.ic_launcher)
                .build()

            val notificationManager = NotificationManagerCompat.from(applicationContext)

            // ID 0 is used by all four notify calls in this service, so each new notification
            // replaces the previous one.
            notificationManager.notify(0, notification_)

        }
    }

    // Notification for Price Request
    private fun SendNotificatioPR(
        msg: String,
        customer_name: String,
        customer_id: String?,
        company: String,
        approved: String
    ) {
        try {
            // A null customer_id ends the method before any notification is built.
            if (customer_id == null) return
            // The lookup result goes into a static field of CustomerActivity. A lookup failure is
            // swallowed, so the notification is still posted without it.
            CustomerActivity.cust_selected_price_request_notification =
                SplashScreenActivity.dbHelper.selectCustomer(customer_id)
        } catch (e: Exception) {

        }

        // Construct the notification
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        // The channel id is the current time in seconds
        val channelId = timestamp
        // Passed as the channel's name, the second constructor argument, not as a description.
        val channelDescription: String = getString(R.string.default_notification_channel_title)

        if (notifManager == null) {
            notifManager =
                this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        // For customer_name "A", customer_id "7" and company "C1" this gives "Customer : A( 7 ) \n
        // Company : C1".
        val content = "Customer : " + customer_name + "( " + customer_id + " ) \n Company : " + company

        // Sound depends on the approval state
        val alarmSound2: String = if (approved == "3") {
            "android.resource://$packageName/2131755013"
        } else if (approved == "1") {
            "android.resource://$packageName/2131755012"
        } else {
            "android.resource://$packageName/2131755011"
        }

        // On O and later the channel's sound, vibration and importance govern how the notification
        // behaves. Below O the builder's own sound, vibrate pattern and priority are used instead.
        val mBuilder: NotificationCompat.Builder
        // Create notification according to device compatibility
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            // The channel id is whole seconds, so a millisecond time of 5432999 gives "5432". A
            // second message in the same second reuses that channel, and because a channel's sound
            // cannot change after creation it keeps the first message's sound.
            if (notifManager!!.getNotificationChannel(channelId) == null) {
                val channel = NotificationChannel(
                    channelId,
                    channelDescription,
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.enableVibration(true)

                val alarmSound3 = Uri.parse(alarmSound2)
                channel.setSound(alarmSound3, attributes)

                // Add the channel
                notifManager!!.createNotificationChannel(channel)
            }

            // The channelId is passed to the builder so the notification is posted to the channel
            // just created.
            mBuilder = NotificationCompat.Builder(this, channelId)
            val intent2 = Intent(this, PriceRequestTabsActivity::class.java)

            intent2.putExtra("pr_notification", true)
            // CLEAR_TOP with SINGLE_TOP reuses a running PriceRequestTabsActivity instance at the
            // top of the task instead of stacking a new one.
            intent2.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            val pendingIntent = PendingIntent.getActivity(this, 0, intent2, 0)
            // The vibrate pattern alternates off and on times in milliseconds, starting with a 100
            // ms wait, for 2800 ms in total.
            mBuilder
                .setContentTitle(msg)
                .setSmallIcon(R.drawable.logo)
                .setContentText(content)
                .setSound(Uri.parse(alarmSound2))
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.logo))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setTicker("Price Request")
                .setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))

        } else {
            // Create notification for others which are lesser than oreo version
            mBuilder = NotificationCompat.Builder(this, channelId)
            // Below O, NotificationCompat ignores the channel id given to the builder.
            val intent2 = Intent(this, PriceRequestTabsActivity::class.java)
            intent2.putExtra("pr_notification", true)
            intent2.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            val pendingIntent = PendingIntent.getActivity(this, 0, intent2, 0)
            mBuilder.setContentTitle(msg)
                .setSmallIcon(R.drawable.logo)
                .setContentText(content)
                .setSound(Uri.parse(alarmSound2))
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.logo))
                .setContentIntent(pendingIntent)
                .setTicker("Price Request")
                .setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
                .priority = NotificationCompat.PRIORITY_MAX
        }

        val notification = mBuilder.build()

        notifManager!!.notify(0, notification)


    }

    /**
     * All parsing, the customer lookup and the posting share one try, so any failure here logs and
     * posts nothing.
     */
    private fun sendPushNotification(json: JSONObject) {
        var msg: String
        var customer_name: String
        var customer_id: String

        try {
            //parsing json data
            msg = json.getString("msg")
            customer_id = json.getString("cust_id")
            customer_name = json.getString("cust_name")
            // getString and getInt throw JSONException for a missing key, and that exception is
            // caught by the first handler below.
            id = json.getInt("id")

            // Unlike the price request path, a lookup failure here aborts the notification.
            CustomerActivity.cust_selected_credit_note_notification =
                SplashScreenActivity.dbHelper.selectCustomer(customer_id)

            // Construct the notification
            val timestamp = (System.currentTimeMillis() / 1000).toString()

            // The channel id is the current time in seconds
            val channelId = timestamp
            val channelDescription: String =
                getString(R.string.default_notification_channel_title)
            // Built as an android.resource URI with a fixed numeric resource id; the customer
            // order path uses a different number.
            val alarmSound =
                "android.resource://$packageName/2131755008"
            // For customer_name "A" and customer_id "7" this gives "A( 7 ) ".
            val content =
                "$customer_name( $customer_id ) "

            if (notifManager == null) {
                notifManager =
                    this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
            val mBuilder: NotificationCompat.Builder
            // Create notification according to device compatibility
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                val attributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
                // The same per-second channel reuse as in SendNotificatioPR applies, so a second
                // message within one second keeps the first channel's sound.
                if (notifManager!!.getNotificationChannel(channelId) == null) {
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    val channel = NotificationChannel(channelId, channelDescription, importance)
                    channel.enableVibration(true)
                    val alarmSound2 = Uri.parse(alarmSound)
                    channel.setSound(alarmSound2, attributes)

                    // Add the channel
                    notifManager!!.createNotificationChannel(channel)
                }

                mBuilder = NotificationCompat.Builder(this, channelId)
                val intent2 = Intent(this, CreditNoteTabsActivity::class.java)
                // The "cr_notification" extra marks that CreditNoteTabsActivity was opened from
                // this notification.
                intent2.putExtra("cr_notification", true)
                intent2.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                val pendingIntent = PendingIntent.getActivity(this, 0, intent2, 0)
                mBuilder
                    .setContentTitle(msg)
                    .setSmallIcon(R.drawable.logo)
                    .setContentText(content)
                    .setSound(Uri.parse(alarmSound))
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.logo))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(pendingIntent)
                    .setTicker("Price Request")
                    .setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))

            } else {
                // Create notification for others which are lesser than oreo version
                mBuilder = NotificationCompat.Builder(this, channelId)
                val intent2 = Intent(this, CreditNoteTabsActivity::class.java)
                intent2.putExtra("cr_notification", true)
                intent2.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                val pendingIntent = PendingIntent.getActivity(this, 0, intent2, 0)
                mBuilder.setContentTitle(msg)
                    .setSmallIcon(R.drawable.logo)
                    .setContentText(content)
                    .setSound(Uri.parse(alarmSound))
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.logo))

                    .setContentIntent(pendingIntent)
                    .setTicker("Price Request")
                    .setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
                    .priority = NotificationCompat.PRIORITY_MAX
            }

            val notification = mBuilder.build()

            notifManager!!.notify(0, notification)

        } catch (e: JSONException) {
            // Only the message is logged, and nothing reaches onMessageReceived, so the failure
            // goes no further than the log.
            Log.e(TAG, "Json Exception: " + e.message)
        } catch (e: Exception) {
            Log.e(TAG, "Exception: " + e.message)
        }

    }


    /**
     * Follows the same steps as sendPushNotification but does no customer lookup, puts no extra on
     * the intent, and ends with a local broadcast.
     */
    private fun sendCustomerOrderRequestPushNotification(json: JSONObject) {
        var msg: String
        var customer_name: String
        var customer_id: String

        try {
            //parsing json data
            msg = json.getString("msg");
            customer_id = json.getString("cust_id");
            customer_name = json.getString("cust_name");
            // The semicolons are legal in Kotlin and change nothing.
            id = json.getInt("id");

            val timestamp = (System.currentTimeMillis() / 1000).toString()
            val channelId = timestamp
            val channelDescription: String =
                getString(R.string.default_notification_channel_title)
            val alarmSound =
                "android.resource://$packageName/2131755009"

            val content =
                "$customer_name( $customer_id ) "

            if (notifManager == null) {
                notifManager =
                    this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
            val mBuilder: NotificationCompat.Builder
            // Create notification according to device compatibility
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                val attributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
                if (notifManager!!.getNotificationChannel(channelId) == null) {
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    val channel = NotificationChannel(channelId, channelDescription, importance)
                    channel.enableVibration(true)
                    val alarmSound2 = Uri.parse(alarmSound)
                    channel.setSound(alarmSound2, attributes)

                    // Add the channel
                    notifManager!!.createNotificationChannel(channel)
                }

                mBuilder = NotificationCompat.Builder(this, channelId)
                // No extra is attached, so CustomerOrderActivity cannot tell from the intent alone
                // that it was opened from this notification.
                val intent2 = Intent(this, CustomerOrderActivity::class.java)
                intent2.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                val pendingIntent = PendingIntent.getActivity(this, 0, intent2, 0)
                mBuilder
                    .setContentTitle(msg)
                    .setSmallIcon(R.drawable.logo)
                    .setContentText(content)
                    .setSound(Uri.parse(alarmSound))
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.logo))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(pendingIntent)
                    .setTicker("Customer Order Request")
                    .setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))

            } else {
                // Create notification for others which are lesser than oreo version
                mBuilder = NotificationCompat.Builder(this, channelId)
                val intent2 = Intent(this, CustomerOrderActivity::class.java)
                intent2.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                val pendingIntent = PendingIntent.getActivity(this, 0, intent2, 0)
                mBuilder.setContentTitle(msg)
                    .setSmallIcon(R.drawable.logo)
                    .setContentText(content)
                    .setSound(Uri.parse(alarmSound))
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.logo))

                    .setContentIntent(pendingIntent)
                    .setTicker("Customer Order Request")
                    .setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
                    .priority = NotificationCompat.PRIORITY_MAX
            }

            val notification = mBuilder.build()

            // Posting also uses ID 0, which replaces any notification shown by the other paths.
            notifManager!!.notify(0, notification)

            // Tell listeners in the app to refresh
            val intent = Intent("update")
            intent.putExtra("message", "message")
            // Only receivers registered with LocalBroadcastManager in this process for the action
            // "update" receive it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

        } catch (e: JSONException) {
            Log.e(TAG, "Json Exception: " + e.message)
        } catch (e: Exception) {
            Log.e(TAG, "Exception: " + e.message)
        }

    }

    /**
     * Called when Firebase issues a new registration token; the token is handed to
     * SharedPrefManager's saveDeviceToken.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)

        //saving the token on shared preferences
        SharedPrefManager.getInstance(applicationContext).saveDeviceToken(s)
    }


}
