/*
 * Drives the Zukei001 shape fragment: reply types into answer11 and taps answer12, the fragment
 * judges the text against f.answer, plays a sound, shows the mark for a while and advances number.
 * worked recomputes each stage's expected answer from the numeric labels view01 to view03 with
 * BigDecimal and π = 3.14. It strips trailing zeros so the text compares with what the app
 * accepts. The tests reach a drill through the menu pages, check the hint dialogs, erasing and
 * returning, and answer eight questions on each of the 13 stages.
 */
package jp.elletor.allquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** Shape drills (Zukei001): a figure with labels per stage, answers judged against the formulas. */
@RunWith(RobolectricTestRunner.class)
public class ZukeiTest {
    private static void reply(Zukei001Fragment f, String text) {
        // answer12 is looked up in the fragment's view, because the fragment exposes no field for
        // it.
        f.answer11.setText(text);
        App.tap(f.getView().findViewById(R.id.answer12));
    }

    /** Taps the button and returns the message of the dialog it opens, closing it with OK. */
    private static String dialog(View button) {
        // closeDialog returns the message of the dialog the tap opened and closes it with OK.
        App.tap(button);
        return App.closeDialog();
    }

    @Test
    public void shapeDrillFromTheMenu() {
        MainActivity activity = App.start();
        // The private soundPool field is read by reflection so that its shadow can report which
        // sound resources played.
        ShadowSoundPool sound = shadowOf((SoundPool) ReflectionHelpers.getField(activity, "soundPool"));
        App.tap(activity.findViewById(R.id.start01));
        // Four taps on right move from page 1 to page 5.
        for (int page = 1; page < 5; page++) {
            App.tap(activity.findViewById(R.id.right01));     // 5ねんさんすう
        }
        ArrayList<View> entry = new ArrayList<>();
        // The entry is found by its visible label text, and get(0) throws if no view shows that
        // text.
        activity.getWindow().getDecorView().findViewsWithText(entry, "円周の長さ", View.FIND_VIEWS_WITH_TEXT);
        App.tap(entry.get(0));
        Zukei001Fragment f = (Zukei001Fragment) App.screen(activity);
        assertTrue(f.zukei01.getChildAt(0) instanceof Zukei001Fragment.MyView);
        assertTrue(f.view01.getText().toString().matches("\\d+cm"));
        assertEquals(f.howto, dialog(activity.findViewById(R.id.howto01)));
        assertEquals(f.answer, dialog(activity.findViewById(R.id.answer10)));

        String question = f.answer;
        reply(f, "1");
        assertEquals(View.VISIBLE, f.marubatsu.getVisibility());
        assertTrue(sound.wasResourcePlayed(R.raw.wrong));
        // After the 800 ms wait the mark is hidden, the same question stays, and number is still
        // 0.
        App.wait(800);
        assertEquals(View.INVISIBLE, f.marubatsu.getVisibility());
        assertEquals(question, f.answer);
        assertEquals(0, f.number);

        reply(f, f.answer);
        assertTrue(f.correct && sound.wasResourcePlayed(R.raw.correct));
        App.wait(800);
        assertEquals(1, f.number);
        // next01 moves on without answering, taking number from 1 to 2.
        App.tap(activity.findViewById(R.id.next01));
        assertEquals(2, f.number);

        long now = SystemClock.uptimeMillis();
        // A touch down on the canvas view starts a path, and erase01 must empty pathList again.
        f.cv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        App.tap(activity.findViewById(R.id.erase01));
        assertTrue(((List<?>) ReflectionHelpers.getField(f.cv, "pathList")).isEmpty());

        App.tap(activity.findViewById(R.id.return01));
        // After return and a 2000 ms wait the menu is shown at level 1.
        App.wait(2000);
        SelectFragment menu = (SelectFragment) App.screen(activity);
        assertEquals(1, menu.level);
    }

    /** Stage 7, radius 5: 2 × 5 × 3.14 was "31.400000000000002", so 31.4 was judged wrong. */
    @Test
    public void circumferenceOfRadius5Is31point4() {
        MainActivity activity = App.start();
        App.open(activity, "Select", 1);
        Zukei001Fragment f = (Zukei001Fragment) App.open(activity, "Zukei001", 7);
        // next01 is tapped until a radius of 5cm shows, up to 500 times, because the label changes
        // from question to question.
        for (int i = 0; i < 500 && !f.view01.getText().toString().equals("5cm"); i++) {
            App.tap(activity.findViewById(R.id.next01));
        }
        assertEquals("31.4", dialog(activity.findViewById(R.id.answer10)));
        reply(f, "31.4");
        assertTrue(f.correct);
    }

    private static BigDecimal n(TextView label) {
        // Every non-digit is stripped, so "12cm" gives 12 and a label of "㋐" or an empty label
        // gives 0.
        String digits = label.getText().toString().replaceAll("\\D", "");
        return digits.isEmpty() ? BigDecimal.ZERO : new BigDecimal(digits);
    }

    /** The answer a pupil works out from the labels shown, with π = 3.14. */
    private static String worked(int stage, Zukei001Fragment f) {
        // a, b and c are the numbers on the three labels, and r receives the stage's result.
        BigDecimal a = n(f.view01), b = n(f.view02), c = n(f.view03), r;
        BigDecimal two = BigDecimal.valueOf(2), pi = new BigDecimal("3.14");
        switch (stage) {
            case 1:     // the angles shown, an unlabelled one is the right angle, ㋐ the one asked
                int sum = 0;
                for (TextView v : new TextView[]{f.view01, f.view02, f.view03}) {
                    String t = v.getText().toString();
                    // For example, labels 60, ㋐ and an empty one give a sum of 60 + 0 + 90 = 150,
                    // so the answer is 30.
                    sum += t.equals("㋐") ? 0 : t.isEmpty() ? 90 : n(v).intValue();
                }
                r = BigDecimal.valueOf(180 - sum);
                break;
            case 2: case 6: r = a.multiply(b).divide(two); break;
            case 3: r = a.multiply(b); break;
            case 4: r = b.multiply(c); break;                       // a is the slanted side
            case 5: r = a.add(b).multiply(c).divide(two); break;
            // Circumference: a radius of 5 gives 31.40, which stripTrailingZeros turns into 31.4.
            case 7: r = a.multiply(two).multiply(pi); break;
            case 8: r = a.multiply(a).multiply(pi); break;
            case 9: r = a.multiply(b).multiply(c).divide(two); break;
            case 10: r = a.multiply(b).multiply(c); break;
            // Quarter circle: a radius of 10 gives 314 / 4 = 78.5.
            case 12: r = a.multiply(a).multiply(pi).divide(BigDecimal.valueOf(4)); break;
            default: r = a.multiply(a).multiply(c).multiply(pi);   // 11, 13: radius, height
        }
        // stripTrailingZeros turns 100 into 1E+2, so toPlainString is needed to give back "100".
        return r.stripTrailingZeros().toPlainString();
    }

    @Test
    public void everyStageDrawsAFigureAndTakesTheAnswerWorkedOutFromItsLabels() {
        MainActivity activity = App.start();
        for (int stage = 1; stage <= 13; stage++) {
            App.open(activity, "Select", 1);
            Zukei001Fragment f = (Zukei001Fragment) App.open(activity, "Zukei001", stage);
            // Appending "1" makes the text differ from f.answer, so this reply is judged wrong
            // before the 800 ms wait.
            reply(f, f.answer + "1");
            assertFalse(f.correct);
            App.wait(800);
            for (int q = 0; q < 8; q++) {
                assertTrue(f.zukei01.getChildCount() == 1 && f.zukei01.getChildAt(0) instanceof Zukei001Fragment.MyView);
                assertTrue(f.view01.length() > 0);
                String expected = worked(stage, f);
                // The labels shown go into the failure message, so a stage whose formula disagrees
                // shows the numbers it was given.
                String shown = f.view01.getText() + " " + f.view02.getText() + " " + f.view03.getText();
                reply(f, expected);
                assertTrue("stage " + stage + " [" + shown + "] " + expected + " != " + f.answer, f.correct);
                App.tap(activity.findViewById(R.id.next01));
            }
        }
    }
}
