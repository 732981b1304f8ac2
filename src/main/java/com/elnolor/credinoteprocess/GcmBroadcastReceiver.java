/*
 * Sends every broadcast it receives on to GCMNotificationIntentService by setting that component
 * on the same intent.
 */
package com.elnolor.credinoteprocess;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {



        ComponentName comp = new ComponentName(context.getPackageName(), GCMNotificationIntentService.class.getName());

        // startWakefulService holds a wake lock while the service is started, so the device does
        // not sleep before the service begins work.
        startWakefulService(context, (intent.setComponent(comp)));

        // Marks an ordered broadcast as handled for any later receivers.
        setResultCode(Activity.RESULT_OK);

    }
}
