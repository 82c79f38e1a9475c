package jp.elletor.allquiz;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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

    private static Button[] inputs(Yomi002Fragment f) {
        return new Button[] {f.input01, f.input02, f.input03, f.input04};
    }

    /** Picks the first choice that is (or is not) the answer, then けってい; returns the mark shown. */
    private static int answer(Yomi002Fragment f, boolean right) {
        for (int i = 0; i < f.choices.size(); i++) {
            if (f.choices.get(i).equals(f.answer) == right) {
                App.tap(inputs(f)[i]);
                break;
            }
        }
        assertEquals(View.VISIBLE, f.enter01.getVisibility());
        return App.judge(f.enter01, f.image01);
    }

    /** A wrong choice gets × and the question stays; the right one gets ○ and the next question. */
    private static void play(Yomi002Fragment f, String title) {
        assertEquals(title + "\n1問目", f.title01.getText().toString());
        String question = f.text01.getText().toString() + f.answer;
        assertEquals(R.drawable.icon_batsu, answer(f, false));
        assertEquals(question, f.text01.getText().toString() + f.answer);
        assertEquals(R.drawable.icon_maru, answer(f, true));
        assertEquals(title + "\n2問目", f.title01.getText().toString());
        App.tap(f.return01);
    }

    @Test
    public void kanazukaiAndEveryScienceEntryJudgeWrongAndRight() {
        MainActivity activity = App.start();
        App.tap(activity.findViewById(R.id.start03));
        play(open(activity, R.id.start04), "ただしいかなづかいをえらぼう");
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
            for (Button input : inputs(f)) {
                if (input.getVisibility() == View.VISIBLE) {
                    assertTrue(input.getText().toString(), Arrays.asList(row).subList(3, 7).contains(input.getText().toString()));
                    shown++;
                }
            }
            assertEquals(row[6].isEmpty() ? row[5].isEmpty() ? 2 : 3 : 4, shown);
            App.tap(f.cunning);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(row[3], ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            App.tap(f.pass01);
            ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        }
        AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("もんだいがすべておわりました。", ((TextView) end.findViewById(android.R.id.message)).getText().toString());
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(App.screen(activity) instanceof SelectFragment);
        assertEquals("４ねんせい\n(天気)", ((TextView) activity.findViewById(R.id.start04)).getText().toString());
    }
}
