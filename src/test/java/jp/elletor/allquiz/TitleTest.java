/*
 * Tests the title screen's dialogs and the ad counter kept in the "DataSave" shared preferences.
 * Helpers seed the preferences directly, tap a button and take the latest AlertDialog, then press
 * a button on either a platform or an AppCompat dialog and idle the looper. interCountView is
 * driven by seeding "countnum" before calls: the tests expect false below the limit, and true with
 * the counter reset to 0 when an ad is due. The rate helper repeats calls until a rating dialog
 * appears, and the rating tests then check how the stored rating changes the ad interval.
 */
package jp.elletor.allquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The title screen's jobs: comment, exit, rewarded ad, full-screen ads with the rating prompt, offline. */
@RunWith(RobolectricTestRunner.class)
public class TitleTest {
    /**
     * This is the preference file the app reads, so the tests seed countnum, wakeupnum and
     * rewardday here before or between launches.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("DataSave", Context.MODE_PRIVATE);
    }

    /**
     * countlimit is a string resource, parsed on each call; the tests treat it as the number of
     * actions per full-screen ad.
     */
    private static int limit(MainActivity activity) {
        return Integer.parseInt(activity.getString(R.string.countlimit));
    }

    /**
     * This is the newest AlertDialog Robolectric has seen, so it is the tapped button's dialog
     * only if the tap opened one; otherwise it is an older dialog or null.
     */
    private static AlertDialog tapForDialog(MainActivity activity, int button) {
        App.tap(activity.findViewById(button));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(Dialog dialog, int which) {
        // Platform and AppCompat dialogs both have getButton but share no type that declares it,
        // so the cast is chosen by instanceof; any other Dialog subclass fails the AppCompat cast.
        View button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        // Idling runs whatever the click posted, such as a following dialog or a finish, before
        // the caller asserts.
        App.idle();
    }

    /** Repeats the action one before the limit until the 1-in-4 rating prompt shows, then rates. */
    private static void rate(MainActivity activity, int stars) {
        // The prompt is detected as a change of the latest dialog, so the dialog current before
        // the loop must be captured first.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == before; i++) {
            // Reseeding to limit − 2 on each pass keeps interCountView below the limit, so it
            // returns false every time; the 500 cap bounds the wait for a prompt that appears only
            // at random.
            prefs().edit().putInt("countnum", limit(activity) - 2).commit();
            assertFalse(activity.interCountView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If 500 passes show no new dialog, this fails instead of rating.
        assertTrue(dialog != before && dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.dialog_ratingbar)).setRating(stars);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void commentOpensFormInBrowserOrCloses() {
        MainActivity activity = App.start();
        AlertDialog dialog = tapForDialog(activity, R.id.comment01);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("アプリ名：学習ドリル"));
        // The neutral button only closes the dialog, so no activity is started.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second tap opens a fresh dialog, and its positive button starts an ACTION_VIEW intent
        // with an https URI.
        press(tapForDialog(activity, R.id.comment01), DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https", intent.getData().getScheme());
    }

    @Test
    public void exitEndsOrStays() {
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL};
        // A fresh activity is started per button, because positive and negative both finish the
        // activity and a finishing activity cannot be reused.
        for (int button : buttons) {
            MainActivity activity = App.start();
            AlertDialog dialog = tapForDialog(activity, R.id.exit01);
            press(dialog, button);
            assertEquals(button != DialogInterface.BUTTON_NEUTRAL, activity.isFinishing());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void rewardedAdStopsFullScreenAdsForToday() {
        // With 99 seeded the reward button shows after launch, while the next test seeds 98 and
        // the button stays hidden.
        prefs().edit().putInt("wakeupnum", 99).commit();
        MainActivity activity = App.start();
        View start02 = activity.findViewById(R.id.start02);
        assertEquals(View.VISIBLE, start02.getVisibility());

        press(tapForDialog(activity, R.id.start02), DialogInterface.BUTTON_POSITIVE);
        // rewardday stores the getToday string, which later launches compare against.
        assertEquals(activity.getToday(), prefs().getString("rewardday", ""));
        assertEquals(View.INVISIBLE, start02.getVisibility());
        assertEquals("本日中に限り、全面広告が非表示となります。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // On a reward day, limit calls all return false and countnum still reads 0, so the counter
        // does not advance.
        for (int i = 0; i < limit(activity); i++) {
            assertFalse(activity.interCountView());
        }
        assertEquals(0, prefs().getInt("countnum", 0));
    }

    @Test
    public void rewardButtonHiddenBeforeHundredStartsOrAfterTodaysReward() {
        prefs().edit().putInt("wakeupnum", 98).commit();
        MainActivity activity = App.start();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.start02).getVisibility());
        // start04 opens the empty subject mode: it stays hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.start04).getVisibility());

        // Tapping the hidden button still opens its dialog, and declining with neutral writes no
        // rewardday.
        activity = App.start();
        AlertDialog dialog = tapForDialog(activity, R.id.start02);
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertNull(prefs().getString("rewardday", null));

        // A rewardday equal to today hides the button on the next launch.
        prefs().edit().putString("rewardday", activity.getToday()).commit();
        activity = App.start();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.start02).getVisibility());
    }

    @Test
    public void fullScreenAdEveryLimitActions() {
        MainActivity activity = App.start();
        // Starting at 1 makes limit − 1 false calls. With a limit of 10, for example, nine calls
        // leave countnum at 9, and the tenth call returns true and resets the counter to 0.
        for (int i = 1; i < limit(activity); i++) {
            assertFalse(activity.interCountView());
        }
        assertEquals(limit(activity) - 1, prefs().getInt("countnum", -1));
        assertTrue(activity.interCountView());
        assertEquals(0, prefs().getInt("countnum", -1));
    }

    @Test
    public void highRatingOpensStoreAndQuartersAds() {
        MainActivity activity = App.start();
        rate(activity, 5);
        assertEquals(5, prefs().getInt("hyoka", 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getURL(), intent.getData().toString());

        // After a high rating, seeding 4 × limit − 2 gives one false call and then a true one, so
        // ads now come every 4 × limit actions. With a limit of 10, countnum 38 gives false and
        // the next call gives true.
        prefs().edit().putInt("countnum", limit(activity) * 4 - 2).commit();
        assertFalse(activity.interCountView());
        assertTrue(activity.interCountView());
        assertEquals(0, prefs().getInt("countnum", -1));
    }

    @Test
    public void zeroStarsAsksAgainLowRatingIsStored() {
        MainActivity activity = App.start();
        rate(activity, 0);
        // Zero stars stores no hyoka, so the second rate call waits for the prompt to show again.
        assertFalse(prefs().contains("hyoka"));
        rate(activity, 2);
        assertEquals(2, prefs().getInt("hyoka", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After a low rating the plain limit still applies: seeding limit − 1 makes the next call
        // show the ad.
        prefs().edit().putInt("countnum", limit(activity) - 1).commit();
        assertTrue(activity.interCountView());
    }

    @Test
    public void offlineKeepsCurrentScreen() {
        MainActivity activity = App.start();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, tapping start shows a connection dialog and the title screen
        // stays.
        shadowOf(cm).setActiveNetworkInfo(null);
        App.tap(activity.findViewById(R.id.start01));
        assertTrue(App.screen(activity) instanceof TitleFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("ネットワークに接続してください",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
    }
}
