/*
 * Checks the four-choice Yomi002 quizzes: the かなづかい entry of the 国語 menu on two pages, and all
 * twenty 理科 entries. play needs a quiz screen on its first question; it answers wrongly, then
 * rightly, and leaves with return01. The second test walks every question of one 理科 entry,
 * comparing the visible buttons with the row's choice columns, reading the answer dialog and
 * passing, until the closing dialog brings back the menu.
 */
package jp.elletor.allquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Four-choice quizzes of Yomi002: かなづかい (201/202) and 理科 (1-20). */
@RunWith(RobolectricTestRunner.class)
public class KanaScienceTest {
    private static final int[] ENTRIES = {R.id.start01, R.id.start02, R.id.start03, R.id.start04, R.id.start05,
            R.id.start06, R.id.start07, R.id.start08, R.id.start09, R.id.start10, R.id.start11, R.id.start12,
            R.id.start13, R.id.start14, R.id.start15, R.id.start16, R.id.start17, R.id.start18, R.id.start19,
            R.id.start20};

    private static Yomi002Fragment open(MainActivity activity, int entry) {
        App.tap(activity.findViewById(entry));
        return (Yomi002Fragment) App.screen(activity);
    }

    /** A wrong choice gets × and the question stays; the right one gets ○ and the next question. */
    private static void play(Yomi002Fragment f, String title) {
        assertEquals(title + "\n1問目", f.title01.getText().toString());
        // Question text joined with the answer identifies the question, so equality after the
        // wrong pick shows the question did not change.
        String question = f.text01.getText().toString() + f.answer;
        assertEquals(R.drawable.icon_batsu, Yomi002Test.pick(f, false));
        assertEquals(question, f.text01.getText().toString() + f.answer);
        assertEquals(R.drawable.icon_maru, Yomi002Test.pick(f, true));
        assertEquals(title + "\n2問目", f.title01.getText().toString());
        App.tap(f.return01);
    }

    @Test
    public void kanazukaiAndEveryScienceEntryJudgeWrongAndRight() {
        MainActivity activity = App.start();
        App.tap(activity.findViewById(R.id.start03));
        play(open(activity, R.id.start04), "ただしいかなづかいをえらぼう");
        // right01 turns the 国語 menu one page, where the same start04 opens level 202.
        App.tap(activity.findViewById(R.id.right01));
        Yomi002Fragment f = open(activity, R.id.start04);
        assertEquals(202, f.level);
        play(f, "ただしいかなづかいをえらぼう");

        App.tap(activity.findViewById(R.id.return01));
        App.tap(activity.findViewById(R.id.start07));
        for (int entry : ENTRIES) {
            play(open(activity, entry), "ただしいこたえをえらぼう");
        }
    }

    /** Empty choice columns hide their buttons; こたえ tells the answer; the end returns to the menu. */
    @Test
    public void choicesFollowTheRowAndTheQuizEndsInTheMenu() {
        MainActivity activity = App.start();
        App.tap(activity.findViewById(R.id.start07));
        Yomi002Fragment f = open(activity, R.id.start04);
        int questions = f.mondailist.size();
        for (int i = 0; i < questions; i++) {
            String[] row = f.mondailist.get(i);
            int shown = 0;
            for (Button input : Yomi002Test.choices(f)) {
                if (input.getVisibility() == View.VISIBLE) {
                    // Columns 3 to 6 of a row hold the choices, and subList(3, 7) takes exactly
                    // those four.
                    assertTrue(input.getText().toString(), Arrays.asList(row).subList(3, 7).contains(input.getText().toString()));
                    shown++;
                }
            }
            // Columns 5 and 6 may be empty: both empty gives 2 buttons, only column 6 empty gives
            // 3, and a filled column 6 gives 4.
            assertEquals(row[6].isEmpty() ? row[5].isEmpty() ? 2 : 3 : 4, shown);
            App.tap(f.cunning);
            // Column 3 holds the right choice, which the こたえ dialog must show.
            assertEquals(row[3], App.closeDialog());
            App.tap(f.pass01);
            // The two-second wait lets the pass move on to the next row before the loop reads it.
            App.wait(2000);
        }
        assertEquals("もんだいがすべておわりました。", App.closeDialog());
        assertTrue(App.screen(activity) instanceof SelectFragment);
        assertEquals("４ねんせい\n(天気)", ((TextView) activity.findViewById(R.id.start04)).getText().toString());
    }
}
