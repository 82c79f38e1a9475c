/*
 * Drives the idiom-card entries of the 国語 menu and checks each card screen against the kokugo4taku
 * table. For each entry the expected remaining count comes from the level-4 rows of the entry's
 * sublevel and is compared with the title. The card text is matched against the row whose sides
 * equal mondai, a tap on text02 reveals the other side, and next01 lowers the count by one.
 */
package jp.elletor.allquiz;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** Idiom cards (Eigostudy 21-46): a phrase with its reading or its meaning, the other side on a tap. */
@RunWith(RobolectricTestRunner.class)
public class IdiomCardTest {
    @Test
    public void cardsRevealTheOtherSideAndCountDown() {
        MainActivity activity = App.start();
        // {page, entry, sublevel, lowest and highest grade of a 四字熟語}
        int[][] entries = {{4, R.id.start05, 1, 0, 0}, {4, R.id.start06, 1, 0, 0}, {4, R.id.start09, 2, 0, 0},
                {4, R.id.start10, 2, 0, 0}, {4, R.id.start13, 3, 70, 999}, {4, R.id.start14, 3, 70, 999},
                {5, R.id.start05, 3, 60, 60}, {5, R.id.start06, 3, 60, 60}, {6, R.id.start04, 3, 0, 50},
                {6, R.id.start05, 3, 0, 50}};
        for (int[] entry : entries) {
            EigostudyFragment f = KanjiTest.entry(activity, entry[0], entry[1]);
            int cards = 0;
            for (String[] row : KanjiTest.db(activity, "select word from kokugo4taku where level = 4 and sublevel = " + entry[2])) {
                // Only sublevel 3 is graded; for sublevels 1 and 2 grade stays 0, so the bounds
                // {0, 0} admit every row. Example: {4, start13, 3, 70, 999} counts only the 四字熟語
                // whose grade is 70 or more.
                int grade = entry[2] == 3 ? YomiTest.grade(activity, row[0]) : 0;
                cards += grade >= entry[3] && grade <= entry[4] ? 1 : 0;
            }
            String kind = new String[] {"ことわざ", "慣用句", "四字熟語"}[entry[2] - 1] + "の勉強　残:";
            assertEquals(kind + cards, f.title01.getText().toString());
            // The phrase side is built as word, a newline and the reading in parentheses, so
            // either side equal to mondai selects the card's row.
            ArrayList<String[]> rows = KanjiTest.db(activity, "select word || '\n(' || yomi || ')', imi from kokugo4taku "
                    + "where '" + f.mondai + "' in (word || '\n(' || yomi || ')', imi)");
            String[] sides = rows.get(0);
            // Odd stages put the phrase in text01 and even stages the meaning; the tap on text02
            // then shows the other side.
            boolean phraseFirst = f.stage % 2 == 1;
            assertEquals(sides[phraseFirst ? 0 : 1], f.text01.getText().toString());
            assertEquals("表示する", f.text02.getText().toString());
            App.tap(f.text02);
            assertEquals(sides[phraseFirst ? 1 : 0], f.text02.getText().toString());
            App.tap(f.next01);
            // Idling the main looper for two seconds lets the work queued by next01 run before the
            // count is read.
            ShadowLooper.idleMainLooper(2000, MILLISECONDS);
            assertEquals(kind + (cards - 1), f.title01.getText().toString());
            assertTrue(cards > 1);
            KanjiTest.leave(activity, f.return01);
        }
    }
}
