package jp.elletor.allquiz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;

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
}
