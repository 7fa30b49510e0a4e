/*
 * Drives Spin2 under Robolectric against a SpinServer bound to port 8080. signIn writes the
 * credentials into UserSession's preferences before the activity is built, and await pumps the
 * main looper until the progress dialog closes. Only then are the screen's TextViews and any
 * showing dialog printed. signIn, await and textViews are static and package-visible so Spin2Test
 * reuses them.
 */
package com.selrovik.targocash;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.core.util.UserSession;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.SpinServer;

/**
 * The start of the app, not a test: starts the stand-in server, signs a user in from the system properties
 * email, password and location, opens Spin2 and prints what the screen shows. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        // Binds localhost:8080, the host and port in AppConfig.BASE_URL; construction throws if
        // the port is already taken.
        SpinServer server = new SpinServer(8080);
        signIn(System.getProperty("email", "user@example.com"), System.getProperty("password", "secret"),
                System.getProperty("location", "United Kingdom"));
        Spin2 spin = Robolectric.buildActivity(Spin2.class).setup().get();
        // Gives up after 200 rounds of 50 ms, about 10 seconds, and then prints whatever the
        // screen shows at that point.
        await(() -> !spin.progressDialog.isShowing());
        print("Spin screen:", spin.getWindow().getDecorView());
        // getLatestDialog gives null when no dialog was ever created, hence the null check before
        // isShowing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("Dialog:", dialog.getWindow().getDecorView());
        }
        server.stop();
    }

    private static void print(String title, View root) {
        System.out.println(title);
        for (TextView view : textViews(root)) {
            System.out.println("  " + view.getText());
        }
    }

    static UserSession signIn(String email, String password, String location) {
        UserSession session = new UserSession(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the values are stored before the caller builds the
        // activity.
        session.getPreferences().edit().putString("email", email).putString("password", password)
                .putString("location", location).commit();
        return session;
    }

    /** Runs the main looper until done holds, as the answers of the server arrive on Volley's threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // done is checked before each sleep, so a condition that already holds returns at once
        // without running the looper. On timeout the method returns silently and leaves the
        // failure to the caller's asserts.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // idle runs only tasks already due and does not advance the looper clock, so delayed
            // posts still need idleFor.
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Collects views depth-first in child order. A Button counts because it extends TextView, and
     * a matched view's own children are never visited.
     */
    static List<TextView> textViews(View view) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(textViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
