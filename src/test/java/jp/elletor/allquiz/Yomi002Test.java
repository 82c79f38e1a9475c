package jp.elletor.allquiz;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;

/** Four-choice quizzes (Yomi002) of 国語: okurigana, proverbs, idioms, four-character idioms, synonyms. */
@RunWith(RobolectricTestRunner.class)
public class Yomi002Test {
    static Button[] choices(Yomi002Fragment f) {
        return new Button[] {f.input01, f.input02, f.input03, f.input04};
    }

    /** Picks the choice that is (or is not) the answer, checks it and returns the mark shown. */
    static int pick(Yomi002Fragment f, boolean right) {
        for (Button b : choices(f)) {
            if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(f.answer) == right) {
                App.tap(b);
                break;
            }
        }
        assertEquals(View.VISIBLE, f.enter01.getVisibility());
        return App.judge(f.enter01, f.image01);
    }

    @Test
    public void everyQuizTakesAWrongAndARightAnswer() {
        MainActivity activity = App.start();
        // {page, entry, choices}: okurigana (3年), ことわざ, 慣用句, 四字熟語 both ways for 4-6年, 類義語.
        int[][] entries = {{3, R.id.start03, 0}, {4, R.id.start07, 4}, {4, R.id.start08, 4}, {4, R.id.start11, 4},
                {4, R.id.start12, 4}, {4, R.id.start15, 4}, {4, R.id.start16, 4}, {5, R.id.start07, 4},
                {5, R.id.start08, 4}, {6, R.id.start06, 4}, {6, R.id.start07, 4}, {6, R.id.start09, 4}};
        for (int[] entry : entries) {
            Yomi002Fragment f = KanjiTest.entry(activity, entry[0], entry[1]);
            String[] row = f.mondailist.get(0);
            String title = f.title01.getText().toString();
            assertTrue(title, title.endsWith("\n1問目"));
            if (entry[2] == 4) {
                assertEquals(View.VISIBLE, f.input04.getVisibility());
                assertTrue(f.level + " " + f.mondai, f.level == 241 ? row[4].equals(f.mondai)
                        : f.level % 2 == 1 ? f.mondai.startsWith(row[4]) && row[6].equals(f.answer)
                        : row[6].equals(f.mondai) && row[4].equals(f.answer));
            }
            assertEquals(f.mondai, f.text01.getText().toString());
            assertEquals(View.INVISIBLE, f.enter01.getVisibility());
            assertEquals(R.drawable.icon_batsu, pick(f, false));
            assertEquals(0, f.stage);
            assertEquals(R.drawable.icon_maru, pick(f, true));
            assertTrue(f.title01.getText().toString().endsWith("\n2問目"));
            KanjiTest.leave(activity, f.return01);
        }
    }

    /**
     * Back right after a right answer moves nothing on afterwards. Fault: a proverb names the
     * numbers of proverbs with the same meaning (columns 7 and 8), which were taken for positions
     * in the shuffled list; those were offered as wrong choices, both ways round.
     */
    @Test
    public void sameMeaningIsNeverAWrongChoiceAndBackMovesNothingOn() {
        MainActivity activity = App.start();
        for (int entry : new int[] {R.id.start07, R.id.start08}) {
            for (int visit = 0; visit < 3; visit++) {
                Yomi002Fragment f = KanjiTest.entry(activity, 4, entry);
                for (int q = 1; q < f.mondailist.size(); q++) {
                    String[] row = f.mondailist.get(f.stage);
                    for (String[] other : f.mondailist) {
                        if (other[2].equals(row[7]) || other[2].equals(row[8])) {
                            assertFalse(other[4], f.choices.contains(other[f.level == 211 ? 6 : 4]));
                        }
                    }
                    App.tap(f.pass01);
                    ShadowLooper.idleMainLooper(2000, MILLISECONDS);
                }
                KanjiTest.leave(activity, f.return01);
            }
        }
        Yomi002Fragment f = KanjiTest.entry(activity, 4, R.id.start07);
        for (Button b : choices(f)) {
            if (b.getText().toString().equals(f.answer)) App.tap(b);
        }
        App.leaveDuringMark(activity, f.enter01, f.return01);
    }

    /** A reading with okurigana of 5-7 characters (stem, ASCII brackets) gives a question; the choices are
     * the kanji with each ending of the reading. 4級 asks the 中学 readings (kunchu) of every kanji from 4級
     * up and the readings of the 4級 kanji, not those of the school grades or of 3級. */
    @Test
    public void okuriganaChoicesAreTheKanjiWithEachEnding() {
        MainActivity activity = App.start();
        for (int level = 1; level <= 8; level++) {
            Yomi002Fragment f = KanjiTest.entry(activity, Math.min(level, 7), level <= 6 ? R.id.start03
                    : level == 7 ? R.id.start03 : R.id.start04);
            HashSet<String> asked = new HashSet<>();
            for (int i = 0; i < f.mondailist.size(); i++) {
                String kanji = f.mondailist.get(f.stage)[0];
                assertTrue(f.mondai, f.mondai.length() >= 3 && f.mondai.length() <= 5);
                assertEquals(f.mondai.length() - 1, f.choices.size());
                assertTrue(f.choices.contains(f.answer));
                for (String choice : f.choices) {
                    assertTrue(choice, choice.startsWith(kanji) && f.mondai.endsWith(choice.substring(1)));
                }
                asked.add(f.mondai);
                App.tap(f.pass01);
                ShadowLooper.idleMainLooper(2000, MILLISECONDS);
            }
            if (level == 2) {
                assertTrue(asked.toString(), asked.contains("あたらしい") && asked.contains("かたらう"));
                assertFalse(asked.toString(), asked.contains("いう") || asked.contains("しる"));
            } else if (level == 7) {
                assertTrue(asked.toString(), asked.contains("こたえる") && asked.contains("ねむる"));
                assertFalse(asked.toString(), asked.contains("あたたかい") || asked.contains("はげむ"));
            }
            KanjiTest.leave(activity, f.return01);
        }
    }
}
