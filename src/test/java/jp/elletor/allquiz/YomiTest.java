/*
 * Drives the Yomi001 quiz fragment: KanjiTest.entry opens an entry on a grade page, tapped tiles
 * fill the answer boxes, App.judge returns the mark drawable, and stage moves on after a right
 * answer or a pass. The tests check several behaviours: a reversed tile order is judged wrong,
 * tapped boxes empty, the hint dialog shows the answer, and the idiom fill-in masks a single
 * character. They also check that finishing returns to the menu page of the grade. A last test
 * checks that fill-in visits ask disjoint idioms whose lowest kanken value fits each band, using a
 * query built by grade.
 */
package jp.elletor.allquiz;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;

/** Kanji reading and idiom fill-in (Yomi001): grades 1-6 and 虫食い四字熟語 241/251/261. */
@RunWith(RobolectricTestRunner.class)
public class YomiTest {
    /** Fills the next empty box with the visible tile showing c. */
    private static void tile(Yomi001Fragment f, char c) {
        // The first visible tile showing c is taken, so a repeated character fills from the tiles
        // in array order.
        Button[] tiles = {f.input01, f.input02, f.input03, f.input04, f.input05, f.input06, f.input07, f.input08,
                f.input09, f.input10, f.input11, f.input12};
        for (Button b : tiles) {
            if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals("" + c)) {
                App.tap(b);
                return;
            }
        }
        // This fails when no visible tile shows c, for example when the only such tile is already
        // used.
        throw new AssertionError("no tile " + c);
    }

    /** The grade of an idiom: the lowest kanken of its characters. */
    static int grade(MainActivity activity, String idiom) {
        String in = "";
        // Builds a quoted IN list, so the idiom 一石二鳥 becomes '一','石','二','鳥'.
        for (char c : idiom.toCharArray()) {
            in += (in.isEmpty() ? "'" : ",'") + c + "'";
        }
        // If no character is in the kanji table, min returns null and parseInt throws
        // NumberFormatException.
        return Integer.parseInt(KanjiTest.db(activity, "select min(kanken) from kanji where kanji in (" + in + ")").get(0)[0]);
    }

    @Test
    public void readingIsBuiltFromTilesJudgedShownAndSkipped() {
        MainActivity activity = App.start();
        Yomi001Fragment f = KanjiTest.entry(activity, 1, R.id.start02);
        // Column 3 holds the word shown in the question, and column 5 holds the reading that
        // becomes the answer.
        String word = f.dbdata.get(0)[3];
        String answer = f.answer;
        assertEquals(f.dbdata.get(0)[5], answer);
        assertTrue(f.text01.getText().toString().contains(word));
        assertEquals(View.INVISIBLE, f.enter01.getVisibility());

        // Reversed tiles give a wrong answer unless the reading is the same backwards. The test
        // expects batsu with the same word still asked.
        for (int i = answer.length() - 1; i >= 0; i--) {
            tile(f, answer.charAt(i));
        }
        assertEquals(View.VISIBLE, f.enter01.getVisibility());
        assertEquals(R.drawable.icon_batsu, App.judge(f.enter01, f.image01));
        assertEquals(word, f.dbdata.get(f.stage)[3]);

        // Tapping each filled box empties it, which hides enter01 again; the loop needs a reading
        // of at most seven characters.
        Button[] boxes = {f.chara01, f.chara02, f.chara03, f.chara04, f.chara05, f.chara06, f.chara07};
        for (int i = 0; i < answer.length(); i++) {
            App.tap(boxes[i]);
        }
        assertEquals(View.INVISIBLE, f.enter01.getVisibility());
        // The hint button opens a dialog whose message is the answer, and closeDialog returns that
        // message.
        App.tap(f.cunning);
        assertEquals(answer, App.closeDialog());
        for (char c : answer.toCharArray()) {
            tile(f, c);
        }
        assertEquals(answer, f.kaitou);
        assertEquals(R.drawable.icon_maru, App.judge(f.enter01, f.image01));
        // One right answer moves stage from 0 to 1.
        assertEquals(1, f.stage);

        App.tap(f.pass01);
        // The 2000 ms idle lets the delayed move to the next question run, so after a pass stage 2
        // shows row 2's word.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertEquals(2, f.stage);
        assertTrue(f.text01.getText().toString().contains(f.dbdata.get(2)[3]));
    }

    /** Back right after a right answer: the screen left moves nothing on afterwards. */
    @Test
    public void backDuringTheMarkMovesNothingOn() {
        MainActivity activity = App.start();
        Yomi001Fragment f = KanjiTest.entry(activity, 1, R.id.start02);
        for (char c : f.answer.toCharArray()) {
            tile(f, c);
        }
        // leaveDuringMark presses return while the mark is still showing.
        App.leaveDuringMark(activity, f.enter01, f.return01);
    }

    @Test
    public void idiomFillInAsksTheMissingCharacter() {
        MainActivity activity = App.start();
        Yomi001Fragment f = KanjiTest.entry(activity, 4, R.id.start17);
        assertEquals("次の■に入る漢字は何？", f.title01.getText().toString());
        String idiom = f.dbdata.get(0)[4];
        String question = f.text01.getText().toString();
        // Putting the answer in place of ■ rebuilds the idiom in column 4, and only one answer box
        // is visible.
        assertEquals(idiom, question.replace("■", f.answer));
        assertEquals(1, f.answer.length());
        assertEquals(View.VISIBLE, f.chara01.getVisibility());
        assertEquals(View.INVISIBLE, f.chara02.getVisibility());
        tile(f, f.answer.charAt(0));
        assertEquals(R.drawable.icon_maru, App.judge(f.enter01, f.image01));
        assertEquals(1, f.stage);
    }

    /** Fault 1: とじる at the end opened the empty menu mode 3, which threw. */
    @Test
    public void endOfQuizReturnsToTheJapaneseMenu() {
        MainActivity activity = App.start();
        Yomi001Fragment f = KanjiTest.entry(activity, 2, R.id.start02);
        // Passing dbdata.size() times goes past the last question, so pass01 hides, a closing
        // dialog appears, and the menu shows page 2 of 7.
        for (int i = 0; i < f.dbdata.size(); i++) {
            App.tap(f.pass01);
            ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        }
        assertEquals(View.INVISIBLE, f.pass01.getVisibility());
        assertEquals("もんだいがすべておわりました。", App.closeDialog());
        assertTrue(App.screen(activity) instanceof SelectFragment);
        assertEquals("(2/7ページ)\n2ねんこくご", ((TextView) activity.findViewById(R.id.textselect01)).getText().toString());
    }

    /** Fault 2: a second fill-in visit kept the first visit's idioms. Each grade asks exactly the
     * idioms of its band: all characters up to 4年 (241), hardest 5年 (251), 6年 and above (261). */
    @Test
    public void fillInVisitsAskOnlyTheirGradesIdioms() {
        MainActivity activity = App.start();
        HashSet<String> all = new HashSet<>();
        // Each row holds the page, the entry button and the band: 241 expects grade ≥ 70, 251
        // exactly 60, 261 ≤ 50.
        int[][] visits = {{4, R.id.start17, 241}, {5, R.id.start09, 251}, {6, R.id.start08, 261}};
        for (int[] visit : visits) {
            Yomi001Fragment f = KanjiTest.entry(activity, visit[0], visit[1]);
            assertTrue(f.dbdata.size() >= 3);
            for (String[] row : f.dbdata) {
                int grade = grade(activity, row[4]);
                assertTrue(row[4] + " " + grade, visit[2] == 241 ? grade >= 70 : visit[2] == 251 ? grade == 60 : grade <= 50);
                // add returns false when an idiom was already asked on an earlier visit, which
                // fails the test.
                assertTrue(row[4], all.add(row[4]));
            }
            KanjiTest.leave(activity, f.return01);
        }
        // The union of the visits must match every sublevel 3 row of kokugo4taku in size, so with
        // no repeats the three bands together cover that set.
        assertEquals(KanjiTest.db(activity, "select * from kokugo4taku where sublevel = 3").size(), all.size());
        assertFalse(all.isEmpty());
    }
}
