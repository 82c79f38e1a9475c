package jp.elletor.allquiz;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Starts MainActivity under Robolectric and drives it as a user would. */
final class App {
    private App() {
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs what the main thread has queued: fragment transactions, posted clicks. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** Opens a screen the way the menu does, and returns it. */
    static Fragment open(MainActivity activity, String name, int... position) {
        activity.setfragment(name, position);
        idle();
        return screen(activity);
    }

    /** Taps the check button; returns the ○/× picture that image shows as its background. */
    static int judge(View enter, ImageView image) {
        tap(enter);
        assertEquals(View.VISIBLE, image.getVisibility());
        int mark = shadowOf(image.getBackground()).getCreatedFromResId();
        wait(2800);
        return mark;
    }

    /** Lets the app's delayed work (the ○/× overlay, the next question) run. */
    static void wait(int ms) {
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
    }

    /** The counter that paces the full-screen ads: each next question and each chance of an ad. */
    static int adCount(MainActivity activity) {
        return activity.data.getInt(activity.getString(R.string.countnum), 0);
    }

    /**
     * Taps check with a right answer in place, then back before the mark is gone. The screen left
     * must not move on afterwards: that counts a question for the ads, or shows one, over the next
     * screen (and throws once the activity is gone).
     */
    static void leaveDuringMark(MainActivity activity, View check, View back) {
        tap(check);
        tap(back);
        int count = adCount(activity);
        wait(3000);
        assertEquals(count, adCount(activity));
    }

    /**
     * With an ad due, back waits 2 s for it; a second back goes at once and the user opens entry on
     * the menu. The first back must not come after all and take the user off the new screen.
     */
    static void backTwiceThenOpen(MainActivity activity, View back, int entry) {
        activity.editor.putInt(activity.getString(R.string.countnum), 9).apply();
        tap(back);
        tap(back);
        tap(activity.findViewById(entry));
        Fragment opened = screen(activity);
        wait(2000);
        assertSame(opened, screen(activity));
    }

    /** The newest dialog's message, after its positive button has closed it. */
    static String closeDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        return message;
    }
}
