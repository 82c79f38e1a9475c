/*
 * Drives the arithmetic drills in GameFragment, each opened by a numeric code, through
 * MainActivity under Robolectric. One test walks every "Game" entry on the seven menu pages. For
 * each entry it checks the code, a wrong then a right typed answer, and the sounds played. The
 * other tests cover the hint, answer and erase buttons, the drawing pad, the 2 s wait on return
 * when an ad is due, and leaving while a mark shows. They also check that generated chase and
 * train questions agree with their answer, and that answers with a decimal point are compared as
 * numbers. open stores the new activity in the field so later steps can read the current screen.
 */
package jp.elletor.allquiz;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The arithmetic drills: questions, typed answers and their judgement, the helper buttons, return. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Set by open or by the test itself; a new activity replaces it whenever open is called again.
     */
    private MainActivity activity;

    private GameFragment open(int code) {
        activity = App.start();
        int[] size = activity.getScreenSize();
        // The code and the screen's width and height are passed as the position arguments of
        // setfragment, as the menu does.
        return (GameFragment) App.open(activity, "Game", code, size[0], size[1]);
    }

    /** Types an answer and presses 決定; returns the mark shown (0 for none), then lets 800 ms pass. */
    private static int answer(GameFragment game, String typed) {
        // The text is set directly instead of typed key by key; 決定 (answer12) then judges it.
        game.answer11.setText(typed);
        App.tap(game.answer12);
        // 0 means no mark was shown at all, as for an empty or unreadable answer.
        int mark = game.marubatsu.getVisibility() != View.VISIBLE ? 0
                : shadowOf(game.marubatsu.getDrawable()).getCreatedFromResId();
        ShadowLooper.idleMainLooper(800, MILLISECONDS);
        // After 800 ms the mark must be hidden again.
        assertEquals(View.INVISIBLE, game.marubatsu.getVisibility());
        return mark;
    }

    @Test
    public void everyDrillAsksItsQuestionAndJudgesTypedAnswers() throws Exception {
        activity = App.start();
        Field field = MainActivity.class.getDeclaredField("soundPool");
        // soundPool is private, so reflection reaches it to count playbacks at the end.
        field.setAccessible(true);
        SoundPool sounds = (SoundPool) field.get(activity);
        App.tap(activity.findViewById(R.id.start01));
        SelectFragment menu = (SelectFragment) App.screen(activity);
        int drills = 0;
        Typeface plain = null;
        for (int page = 0; page < 7; page++) {
            String[][] entries = menu.stagedata2.get(page);
            for (int i = 0; i < entries.length; i++) {
                if (!entries[i][1].equals("Game")) continue;
                App.tap(menu.requireView().findViewById(activity.getResources().getIdentifier(
                        String.format(Locale.ROOT, "start%02d", i + 1), "id", activity.getPackageName())));
                GameFragment game = (GameFragment) App.screen(activity);
                String code = entries[i][2], question = game.text01.getText().toString();
                // The third column of an entry is the drill code, and it must equal the fragment's
                // mondainumber.
                assertEquals(Integer.parseInt(code), game.mondainumber);
                assertFalse(code, question.isEmpty() || game.kotae.isEmpty());
                if (plain == null) {
                    plain = game.text01.getTypeface();
                    // The first drill's typeface is the baseline; an empty answer there must show
                    // no mark and play no sound.
                    assertEquals(0, answer(game, ""));
                }
                // Only drill 6009 shows its question in a different typeface.
                assertEquals(code.equals("6009"), !plain.equals(game.text01.getTypeface()));

                // Appending "1" always gives a different number, e.g. 12 becomes 121 and 0.5
                // becomes 0.51, so this must be marked ×.
                assertEquals(code, R.drawable.icon_batsu, answer(game, game.kotae + "1"));
                assertEquals(question, game.text01.getText().toString());
                // A wrong answer keeps the same question and leaves the count at 1; a right one
                // moves it to 2 and clears the field.
                assertEquals(1, game.number);
                assertEquals(code + ": " + game.kotae, R.drawable.icon_maru, answer(game, game.kotae));
                assertEquals(2, game.number);
                assertEquals("", game.answer11.getText().toString());
                drills++;

                App.tap(game.return01);
                // 2000 ms covers the wait that return takes when an ad is due, so the menu is
                // showing before the next tap.
                ShadowLooper.idleMainLooper(2000, MILLISECONDS);
                // The menu is read again because the screen shown after return can be a new
                // fragment instance.
                menu = (SelectFragment) App.screen(activity);
            }
            App.tap(menu.right01);
        }
        assertEquals(78, drills);
        assertEquals(78, shadowOf(sounds).getResourcePlaybacks(R.raw.correct).size());
        // 78 drills, each with one right and one wrong judgement, give 78 plays of each sound; the
        // empty answer adds none.
        assertEquals(78, shadowOf(sounds).getResourcePlaybacks(R.raw.wrong).size());
    }

    private static boolean drawn(View pad) {
        // The pad is drawn into a transparent ARGB bitmap; any non-zero pixel means a stroke was
        // painted. Native graphics mode is needed for pixels to be rendered at all.
        Bitmap bitmap = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
        pad.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            if (pixel != 0) return true;
        }
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hintAnswerSkipEraseAndReturnToMenu() {
        GameFragment game = open(1001);
        App.tap(game.howto01);
        assertEquals(game.howto, App.closeDialog());
        App.tap(game.answer10);
        assertEquals(game.kotae, App.closeDialog());

        long now = SystemClock.uptimeMillis();
        game.cv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down at (10, 10) and an up at (100, 60) make one straight stroke, since CanvasView
        // extends the stroke on the up event too.
        game.cv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 60, 0));
        assertTrue(drawn(game.cv));
        App.tap(game.erase01);
        // Erase must leave every pixel transparent again.
        assertFalse(drawn(game.cv));

        App.tap(game.next01);
        // next01 skips the question without judging it and still moves the count to 2.
        assertEquals(2, game.number);
        App.tap(game.return01);
        SelectFragment menu = (SelectFragment) App.screen(activity);
        // After return, the menu's state array must hold exactly {1}.
        assertArrayEquals(new int[] {1}, menu.state);
    }

    @Test
    public void returnWaitsTwoSecondsWhenAnAdShows() {
        GameFragment game = open(1001);
        // A countnum of 9 makes an ad due on the next chance, as backTwiceThenOpen also relies on.
        activity.getSharedPreferences("DataSave", Context.MODE_PRIVATE).edit()
                .putInt(activity.getString(R.string.countnum), 9).apply();
        App.tap(game.return01);
        ShadowLooper.idleMainLooper(1900, MILLISECONDS);
        // At 1900 ms the drill is still showing; the switch to the menu comes only at 2000 ms.
        assertSame(game, App.screen(activity));
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertTrue(App.screen(activity) instanceof SelectFragment);
    }

    /**
     * Back right after a right answer moves nothing on afterwards; back twice while an ad holds
     * the first one, then another drill: the first back does not come after all.
     */
    @Test
    public void leavingDuringTheMarkOrTheAdWaitMovesNothingOn() {
        GameFragment game = open(1001);
        game.answer11.setText(game.kotae);
        App.leaveDuringMark(activity, game.answer12, game.return01);
        // The menu shown after leaving is used to open start02, whose back button then takes part
        // in the double-back check with start03.
        App.tap(activity.findViewById(R.id.start02));
        App.backTwiceThenOpen(activity, ((GameFragment) App.screen(activity)).return01, R.id.start03);
    }

    /** Faults: 7005 could ask for a 0 m lap at equal speeds, and 7012 had the slower train overtake. */
    @Test
    public void chaseQuestionsHaveTheirAnswer() {
        GameFragment game = open(7005);
        Pattern lap = Pattern.compile("1周(\\d+)m.*A君は分速(\\d+)m.*B君は分速(\\d+)m");
        for (int i = 0; i < 200; i++) {
            Matcher m = lap.matcher(game.text01.getText());
            assertTrue(m.find());
            int faster = Integer.parseInt(m.group(3)) - Integer.parseInt(m.group(2));
            assertTrue(faster > 0);
            // The answer is the lap length divided by B's speed minus A's, e.g. 600 m at 60 and 80
            // m/min gives 600 / 20 = 30; this is checked over 200 generated questions.
            assertEquals(game.kotae, "" + Integer.parseInt(m.group(1)) / faster);
            App.tap(game.next01);
        }
        game = open(7012);
        Matcher m = Pattern.compile("長さ(\\d+)mの列車Aが秒速(\\d+)m.*長さ(\\d+)mの列車Bが、秒速(\\d+)m")
                .matcher(game.text01.getText());
        assertTrue(m.find());
        int faster = Integer.parseInt(m.group(2)) - Integer.parseInt(m.group(4));
        assertTrue(faster > 0);
        // The answer is the sum of both train lengths over A's speed minus B's, e.g. (200 + 100) /
        // (25 − 15) = 30.
        assertEquals(game.kotae, "" + (Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(3))) / faster);
    }

    /** The fault: 5002's answers are whole, stored as "130.0"; typed "130" was compared as text. */
    @Test
    public void decimalDrillTakesItsWholeAnswerTypedWithoutAPoint() {
        GameFragment game = open(5002);
        assertTrue(game.kotae, game.kotae.endsWith(".0"));
        // For an answer stored as "130.0", typing "130" must be marked ○.
        assertEquals(R.drawable.icon_maru, answer(game, game.kotae.substring(0, game.kotae.indexOf('.'))));
    }

    @Test
    public void aPointTypedOrExpectedComparesAsNumbers() {
        GameFragment game = open(1001);
        // "1.2.3" is not a number, so no mark is shown at all.
        assertEquals(0, answer(game, "1.2.3"));
        // Typing the answer with ".0" added, e.g. "12.0" for 12, is still marked ○.
        assertEquals(R.drawable.icon_maru, answer(game, game.kotae + ".0"));

        game = open(5001);
        while (game.kotae.endsWith(".0")) {
            App.tap(game.next01);
        }
        // Skips until the answer has a real fraction, e.g. "2.5"; typing only its whole part "2"
        // must be marked ×.
        assertEquals(R.drawable.icon_batsu, answer(game, game.kotae.substring(0, game.kotae.indexOf('.'))));
    }
}
