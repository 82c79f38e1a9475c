/*
 * Checks the romaji screen reached from the title: question text, key input, erasing, judging,
 * skipping and leaving. type searches the window for views containing a letter and taps only
 * buttons whose label equals it, so the keys must be labelled with single capitals. judge
 * overwrites mondai, clears the input, types and decides, then waits out the mark so the next call
 * starts on a settled screen. The spelling test runs judge over the kunrei and Hepburn forms and
 * over near misses.
 */
package jp.elletor.allquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Romaji practice (Romaji001), opened from the title's start05. */
@RunWith(RobolectricTestRunner.class)
public class RomajiTest {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /** Taps, for each letter, the key labelled with it, as a user reads the keyboard. */
    private static void type(MainActivity activity, String letters) {
        for (char c : letters.toCharArray()) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches any view whose text contains the letter, ignoring case, so
            // the exact equality check below keeps out other labels.
            activity.getWindow().getDecorView().findViewsWithText(found, "" + c, View.FIND_VIEWS_WITH_TEXT);
            for (View key : found) {
                if (key instanceof Button && ((Button) key).getText().toString().equals("" + c)) {
                    App.tap(key);
                }
            }
        }
    }

    @Test
    public void romajiFromTheTitle() {
        MainActivity activity = App.start();
        App.tap(activity.findViewById(R.id.start05));
        Romaji001Fragment f = (Romaji001Fragment) App.screen(activity);
        String kana = f.mondai;
        assertEquals("「" + kana + "」をローマ字にすると？", f.text01.getText().toString());

        type(activity, ALPHABET);
        assertEquals(ALPHABET, f.text02.getText().toString());
        App.tap(f.erase01);
        // erase01 removes only the last letter, here Z.
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXY", f.text02.getText().toString());
        App.tap(f.decide01);
        // The 25 letters are a wrong answer, so flag stays false and, once the mark hides after
        // 800 ms, the same kana is still asked.
        assertFalse(f.flag);
        assertEquals(View.VISIBLE, f.marubatsu.getVisibility());
        App.wait(800);
        assertEquals(View.INVISIBLE, f.marubatsu.getVisibility());
        assertEquals(kana, f.mondai);

        while (f.text02.length() > 0) {
            App.tap(f.erase01);
        }
        // henkan pairs kana in column 0 with a spelling in column 1; the spelling of each row
        // matching the question is typed.
        for (String[] row : f.henkan) {
            if (row[0].equals(kana)) {
                type(activity, row[1]);
            }
        }
        App.tap(f.decide01);
        assertTrue(f.flag);
        // 2800 ms covers the mark and the move to the next question, after which the input is
        // empty.
        App.wait(2800);
        assertEquals("", f.text02.getText().toString());

        type(activity, "A");
        // next01 skips with a letter typed, and the input is again empty two seconds later.
        App.tap(activity.findViewById(R.id.next01));
        App.wait(2000);
        assertEquals("", f.text02.getText().toString());

        App.tap(activity.findViewById(R.id.return01));
        assertTrue(App.screen(activity) instanceof TitleFragment);
    }

    /** Back right after a right answer: the screen left moves nothing on afterwards. */
    @Test
    public void backDuringTheMarkMovesNothingOn() {
        MainActivity activity = App.start();
        App.tap(activity.findViewById(R.id.start05));
        Romaji001Fragment f = (Romaji001Fragment) App.screen(activity);
        for (String[] row : f.henkan) {
            if (row[0].equals(f.mondai)) type(activity, row[1]);
        }
        App.leaveDuringMark(activity, f.decide01, f.return01);
    }

    private static boolean judge(MainActivity activity, Romaji001Fragment f, String kana, String letters) {
        // Setting mondai directly picks the kana to judge without waiting for it to come up in the
        // quiz.
        f.mondai = kana;
        while (f.text02.length() > 0) {
            App.tap(f.erase01);
        }
        type(activity, letters);
        App.tap(f.decide01);
        boolean right = f.flag;
        // The wait lets the mark and any move to the next question finish before the next judge
        // call clears the input.
        App.wait(2800);
        return right;
    }

    /** Both the kunrei and the Hepburn spelling count; a near miss does not. */
    @Test
    public void acceptsTheSpellingsTaughtAndNoOther() {
        MainActivity activity = App.start();
        Romaji001Fragment f = (Romaji001Fragment) App.open(activity, "Romaji", 0);
        String[][] right = {{"し", "SI", "SHI"}, {"ち", "TI", "CHI"}, {"つ", "TU", "TSU"}, {"ふ", "HU", "FU"},
                {"じ", "ZI", "JI"}, {"を", "WO", "O"}, {"ん", "N"}, {"しゃ", "SYA", "SHA"}, {"ちょ", "TYO", "CHO"},
                {"じゅ", "ZYU", "JU"}, {"きゃ", "KYA"}};
        for (String[] kana : right) {
            for (int i = 1; i < kana.length; i++) {
                assertTrue(kana[0] + " " + kana[i], judge(activity, f, kana[0], kana[i]));
            }
        }
        // Typing nothing for あ checks that an empty input is judged wrong.
        String[][] wrong = {{"し", "SH"}, {"し", "SHII"}, {"きゃ", "KIYA"}, {"か", "KI"}, {"あ", ""}};
        for (String[] kana : wrong) {
            assertFalse(kana[0] + " " + kana[1], judge(activity, f, kana[0], kana[1]));
        }
    }
}
