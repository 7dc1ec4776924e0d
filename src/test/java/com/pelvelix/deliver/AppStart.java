package com.pelvelix.deliver;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelvelix.baselib.utils.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, run by start.sh (not by the plain test command): Robolectric plays the phone. It
 * points the app's "server" setting at the backend, opens the launcher screen, grants the
 * permissions as the user would, signs in with the account and password given, and prints each
 * screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPHelper.saveData(app, "server", System.getProperty("server"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS);
        String account = System.getProperty("account", "");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("SCREEN: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
            if (screen.findViewById(R.id.btn_login) != null && !account.isEmpty()) {
                ((EditText) screen.findViewById(R.id.et_account)).setText(account);
                ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
                screen.findViewById(R.id.btn_login).performClick();
            }
            intent = null;
            for (int wait = 0; wait < 50 && intent == null; wait++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(screen).getNextStartedActivity();
            }
            if (intent != null && intent.getComponent() == null) {
                System.out.println("SCREEN (outside the app): " + intent);
                intent = null;
            }
        }
    }
}
