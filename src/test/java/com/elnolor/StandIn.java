package com.elnolor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolor.standin.StandInServer;
import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's Robolectric tests: the stand-in server (one per sandbox), the setting elnolor.server pointing at it
 * (set before the application is created), Firebase initialised as the phone's FirebaseInitProvider would, and the steps
 * every job test needs: start the app, log in, follow to the next screen, let background work finish, read SQLite.
 */
@RunWith(AppHttpClientRunner.class)
public abstract class StandIn {

    public static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server per JVM: the static field is reused by every test class, and only the
        // property is set again.
        if (server == null)
            server = StandInServer.start();
        // Must be set before the application is created, which reads it.
        System.setProperty("elnolor.server", server.baseUrl());
    }

    @Before
    public void startPhone() throws Exception {
        // Makes received(...).get(0) in a test refer to that test's own first request.
        server.received.clear();
        // FileProvider caches each authority's folders, and every test has new ones
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // LocalBroadcastManager keeps one instance, with the receivers of earlier tests' activities, for the whole run
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        // Dropped so the app creates a helper for this test's new database. rows() throws until
        // the app has set it again.
        SplashScreenActivity.dbHelper = null;
        // initializeApp throws if a default FirebaseApp already exists, so earlier instances are
        // cleared first.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    /** Starts the app from the launcher, waits out the splash and returns the screen it opens. */
    public static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Runs the splash screen's delayed work posted within the first 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return next();
    }

    /** Logs in on the login screen as a user does (types user and password, clicks Login); returns the screen that follows, or null. */
    public static Activity login(String user, String password) throws Exception {
        Activity login = start();
        ((TextView) login.findViewById(R.id.editUsername)).setText(user);
        // The password field and Login button are reached through LoginActivity's static fields.
        LoginActivity.editPassword.setText(password);
        LoginActivity.login.performClick();
        settle();
        return next();
    }

    /** Creates and resumes the activity of intent, as Android would, and lets it settle. */
    public static Activity launch(Intent intent) throws Exception {
        // The intent must name an explicit component; an implicit one throws here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and makes the window visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The activity the app started last, launched; null if it started none. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : launch(intent);
    }

    /** Waits until no AsyncTask, OkHttp/Retrofit, Volley or plain thread is running, running what they post to the main looper. */
    public static void settle() throws InterruptedException {
        // At most 60 s; after that it returns even if work is still running.
        long end = System.currentTimeMillis() + 60000;
        // 200 ms of quiet: on a loaded machine a pool thread handed a task may take that long to wake up and run
        for (int quiet = 0; quiet < 20 && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Any busy check restarts the quiet count.
            quiet = busy() ? 0 : quiet + 1;
        }
    }

    static boolean busy() {
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getState() == Thread.State.RUNNABLE && thread.getName().matches("AsyncTask.*|OkHttp .*|Volley.*|Thread-.*|pool-.*"))
                return true;
        return false;
    }

    /** The first column of a query on the app's SQLite database. */
    public static List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        // Only the first column is read; it needs the app's dbHelper to be set, which happens once
        // the app has started.
        try (Cursor cursor = SplashScreenActivity.dbHelper.getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext())
                rows.add(cursor.getString(0));
        }
        return rows;
    }

    /** The texts (or hints of empty fields) of the visible views of activity, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void texts(View view, StringBuilder out) {
        // isShown is false if the view or any ancestor is not visible, so hidden subtrees are
        // skipped entirely.
        if (!view.isShown())
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field contributes its hint; views with neither text nor hint add no line.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0)
                out.append(shown).append('\n');
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }
}
