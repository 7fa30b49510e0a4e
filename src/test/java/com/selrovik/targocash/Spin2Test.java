/*
 * Exercises Spin2 under Robolectric against a live SpinServer. Each test starts the server on port
 * 8080 with a freshly signed-in user and stops it afterwards. open builds the activity and waits
 * for its progress dialog to close, dialog and text read the newest showing dialog, and idleFor
 * advances the main looper's clock so countdowns run without real waiting. Tests call Spin2's
 * fields and methods directly and chain server calls, timers and dialog clicks in the order the
 * screen uses them.
 */
package com.selrovik.targocash;

import static android.os.Looper.getMainLooper;
import static com.selrovik.targocash.Launch.await;
import static com.selrovik.targocash.Launch.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;
import app.core.util.UserSession;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.SpinServer;

@RunWith(RobolectricTestRunner.class)
public class Spin2Test {
    private SpinServer server;
    private UserSession session;

    @Before
    public void startServer() throws Exception {
        // A new server has no accounts, so the first request from this email creates the account
        // with password secret.
        server = new SpinServer(8080);
        session = signIn("user@example.com", "secret", "United Kingdom");
    }

    @After
    public void stopServer() {
        // Releases port 8080 so the next test can bind its own server.
        server.stop();
    }

    /**
     * Returns once the progress dialog is hidden or after about 10 seconds, whichever comes first,
     * so the asserts that follow see whichever state was reached.
     */
    private Spin2 open() throws InterruptedException {
        Spin2 spin = Robolectric.buildActivity(Spin2.class).setup().get();
        await(() -> !spin.progressDialog.isShowing());
        return spin;
    }

    private static Dialog dialog() {
        // Fails the test if the newest dialog is not showing; if no dialog was ever made,
        // getLatestDialog gives null and this throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        // Throws if the id is absent from the dialog or names a view that is not a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void idleFor(int seconds) {
        // Runs the main-looper tasks due within that many seconds of simulated time; idleFor(0)
        // runs only what is due now.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void opensWithTheServersBalanceAndIgnoresAWrongPassword() throws Exception {
        Spin2 spin = open();
        // A new account has 0 points, and SpinServer formats bdt as points / 1000 with two
        // decimals, hence 0.00.
        assertEquals("0", spin.coinText.getText().toString());
        assertEquals("0.00", spin.usdText.getText().toString());
        assertEquals("0/10", spin.spinCompleteText.getText().toString());
        assertEquals(" Play Spin ", spin.spinButton.getText().toString());
        assertTrue(spin.spinButton.isClickable());

        // The email already exists with password secret, so SpinServer answers {"error": true} for
        // this open.
        signIn("user@example.com", "wrong", "United Kingdom");
        Spin2 refused = open();
        assertEquals("", refused.coinText.getText().toString());
        assertEquals("", refused.spinButton.getText().toString());

        // With nothing listening on the port, the request fails, and the test expects the dialog
        // hidden plus a toast.
        server.stop();
        Spin2 offline = open();
        assertFalse(offline.progressDialog.isShowing());
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRunningSpinTimerShowsTheWaitingDialog() throws Exception {
        Spin2 spin = open();
        // Way Spin_2b makes SpinServer start a one-hour timer on the account; 00 parses to 0
        // points, so the balance is unchanged.
        spin.sendSpinResult("00", "Spin_2b");
        await(() -> spin.spinButton.getText().toString().endsWith(" Left"));
        // SpinServer reports the time left as hh:mm:ss: 3,600,000 ms minus a few ms, divided by
        // 1000, is 3599 s, which is 00:59:59.
        assertTrue(spin.spinButton.getText().toString().matches("00:59:\\d\\d Left"));
        assertFalse(spin.spinButton.isClickable());
        Dialog waiter = dialog();
        assertEquals(spin.spinButton.getText().toString(), text(waiter, R.id.timer));
        waiter.findViewById(R.id.closid).performClick();
        assertTrue(spin.isFinishing());
    }

    @Test
    public void theNoticeShowsInBangladeshAndItsOkLeaves() throws Exception {
        // Overwrites the location stored in setUp before open, because the notice is expected only
        // for this location.
        signIn("user@example.com", "secret", "Bangladesh");
        Spin2 spin = open();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals(" Notice !", shadowOf(notice).getTitle().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click left on the main looper before the finish check.
        idleFor(0);
        assertTrue(spin.isFinishing());
    }

    @Test
    public void theTenthSpinTurnsTheWheelAndShowsTheWin() throws Exception {
        // Session coins act as the local spin count, as the 1/10 check in the claim test shows.
        // With 10 stored, the click still turns the wheel, while 11 in the bonus test brings up
        // the bonus dialog instead.
        session.addCoins(10);
        Spin2 spin = open();
        spin.spinButton.performClick();
        // Four seconds of looper time let the wheel's delayed work finish before the win dialog is
        // read.
        idleFor(4);
        Dialog win = dialog();
        assertEquals("Congratulations \n You`v won 5 Coins .", text(win, R.id.text1));
        win.findViewById(R.id.closeid).performClick();
        assertFalse(win.isShowing());
        assertFalse(spin.isFinishing());
    }

    @Test
    public void claimingAWinCountsTenSecondsThenSendsTheReward() throws Exception {
        Spin2 spin = open();
        // Opens the win dialog for 5 coins directly and skips the wheel.
        spin.showWinDialog("5");
        // Clicking doubleid claims the win: the session count goes from 0 to 1 and a 10-second
        // countdown starts on the disabled button.
        dialog().findViewById(R.id.doubleid).performClick();
        assertEquals(1, session.getCoins());
        assertEquals("1/10", spin.spinCompleteText.getText().toString());
        assertFalse(spin.spinButton.isClickable());
        idleFor(1);
        assertEquals("Remaining : 9", spin.spinButton.getText().toString());
        // Together with the earlier second, this makes 10 s, so the countdown has ended.
        idleFor(9);
        assertEquals("Play Spin", spin.spinButton.getText().toString());
        assertTrue(spin.spinButton.isClickable());
        // The reward reaches SpinServer as 5 points; 5 / 1000 = 0.005, which %.2f rounds half-up
        // to 0.01.
        await(() -> spin.coinText.getText().toString().equals("5"));
        assertEquals("0.01", spin.usdText.getText().toString());
    }

    @Test
    public void theBonusAfterTheLastSpinResetsTheRoundAndStartsTheTimer() throws Exception {
        session.addCoins(11);
        Spin2 spin = open();
        spin.spinButton.performClick();
        // With no spin_bonus2 stored, the bonus dialog shows 0.01.
        assertTrue(text(dialog(), R.id.freespintext).contains(" 0.01 $ "));
        dialog().findViewById(R.id.closeid).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(spin.spinButton.isClickable());

        // The next bonus dialog picks up the amount stored here, as the 0.05 check shows.
        session.getPreferences().edit().putString("spin_bonus2", "0.05").commit();
        spin.spinButton.performClick();
        assertTrue(text(dialog(), R.id.freespintext).contains(" 0.05 $ "));
        // The claim clears the session count to 0 at once, but the label keeps 11/10 until 60
        // seconds of looper time pass.
        dialog().findViewById(R.id.doubleid).performClick();
        assertEquals("Loading..", spin.spinButton.getText().toString());
        assertEquals(0, session.getCoins());
        assertEquals("11/10", spin.spinCompleteText.getText().toString());
        idleFor(60);
        assertEquals("0/10", spin.spinCompleteText.getText().toString());
        // The claim is expected to start the server's one-hour timer, so the button ends up
        // showing a countdown.
        await(() -> spin.spinButton.getText().toString().endsWith(" Left"));
        assertTrue(spin.spinButton.getText().toString().endsWith(" Left"));

        // With the server stopped, a second claim fails, and the button is expected back to " Play
        // Spin " with a toast.
        server.stop();
        spin.showBonusDialog();
        dialog().findViewById(R.id.doubleid).performClick();
        await(() -> spin.spinButton.isClickable());
        assertEquals(" Play Spin ", spin.spinButton.getText().toString());
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesTheScreenAndStopsTheTimer() throws Exception {
        Spin2 spin = open();
        spin.showWinDialog("5");
        dialog().findViewById(R.id.doubleid).performClick();
        // Back pressed while the 10-second countdown runs must clear spinTimer as well as finish
        // the activity.
        spin.onBackPressed();
        assertNull(spin.spinTimer);
        assertTrue(spin.isFinishing());

        Spin2 other = open();
        // Finds the Back control by its text rather than by an id, and clicks every view that
        // matches.
        for (TextView view : Launch.textViews(other.getWindow().getDecorView())) {
            if (view.getText().toString().equals("Back")) {
                view.performClick();
            }
        }
        assertTrue(other.isFinishing());
    }

    @Test
    public void adsThatServeNothingLeaveTheScreenAsItWas() throws Exception {
        Spin2 spin = open();
        // The ad stubs never deliver an ad, so interstitialAd is still null after open.
        assertNull(spin.interstitialAd);
        // Shows the progress dialog first, so the assert proves that showAppLovinAd leaves it up
        // when no ad loads.
        spin.progressDialog.show();
        spin.showAppLovinAd();
        assertTrue(spin.progressDialog.isShowing());
    }
}
