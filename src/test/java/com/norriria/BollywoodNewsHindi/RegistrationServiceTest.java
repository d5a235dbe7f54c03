/*
 * Covers when RegistrationService is started and what it reports. Launches keep starting it until
 * one reply clears the stored flag, and no report is sent without a network. The Notifications
 * checkbox controls the start, and the manifest routes push messages to
 * NotificationsListenerService. register runs each service by hand, since Robolectric only records
 * that it was started.
 */
package com.norriria.BollywoodNewsHindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import io.michaelrocks.paranoid.Deobfuscator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationServiceTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the RegistrationService that was started last, answering its report with reply. */
    private void register(String reply) {
        // Every request from here on gets reply as its body, and null answers all of them with
        // 404.
        answer = request -> reply;
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationService.class.getName(), started.getComponent().getClassName());
        // onHandleIntent runs on the test thread, so its requests and preference writes are done
        // when this returns.
        Robolectric.buildService(RegistrationService.class, started).create().get().onHandleIntent(started);
    }

    @Test
    public void launchRegistersUntilTheExpectedReply() {
        SharedPreferences registration = app.getSharedPreferences(Deobfuscator.getString(49), Application.MODE_PRIVATE);
        start();
        // A reply whose field holds some other value leaves the flag set, so the next launch
        // registers again.
        register("{\"" + Deobfuscator.getString(61) + "\":\"try again\"}");
        // The report carries the app id, a 36-character token of hex digits and dashes followed by
        // the sender id and GCM, and a 14-digit time that starts with 20.
        assertTrue(requests.get(requests.size() - 1), requests.get(requests.size() - 1).matches(
                "GET /report\\?appid=sample-app&token=[-0-9a-f]{36}:YOUR_GCM_SENDER_ID:GCM&time=20\\d{12} null "));
        assertTrue(registration.getBoolean(Deobfuscator.getString(63), true));

        start();
        // The expected value clears the flag, so the third launch starts no service.
        register("{\"" + Deobfuscator.getString(61) + "\":\"" + Deobfuscator.getString(62) + "\"}");
        assertFalse(registration.getBoolean(Deobfuscator.getString(63), true));
        start();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void noNetworkNoTokenNoReport() {
        // Without an active network no token is fetched, so no report goes out.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start();
        register(null);
        assertTrue(requests.toString(), requests.stream().noneMatch(request -> request.startsWith("GET /report")));
    }

    @Test
    public void switchingNotificationsOnRegistersAtOnce() {
        MainActivity activity = start();
        shadowOf(app).clearStartedServices();
        // Entry 10 opens the settings, whose view is the checkbox; the first click turns the
        // default on into off.
        CheckBox notifications = (CheckBox) choose(activity, 10);
        notifications.performClick();
        start();
        assertNull(shadowOf(app).getNextStartedService());
        // Turning it back on starts the service at once, without a new launch.
        notifications.performClick();
        assertEquals(RegistrationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void pushMessageReachesNotificationsListenerService() {
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        // The manifest's intent filters decide this, so the first service matching the push action
        // must be NotificationsListenerService.
        assertEquals(NotificationsListenerService.class.getName(),
                app.getPackageManager().queryIntentServices(receive, 0).get(0).serviceInfo.name);
    }
}
