/*
 * Checks the 社会 screens: the picture and year quiz, the history cards and the tappable prefecture
 * map. menu starts the activity on first use, opens the 社会 menu only when no menu is showing, and
 * finds an entry by its label among start01 to start21. answer types into answer11, taps answer12,
 * checks that the mark shows and then hides, and returns the verdict read while the mark showed.
 * The map test computes a point inside each prefecture's box from rate, taps it through the
 * window, and reads the drawn bitmap back to see the mark.
 */
package jp.elletor.allquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** 社会: picture and year quiz (Shakai001), history cards (ShakaiStudy), prefecture map (ShakaiStudy2). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShakaiTest {
    private MainActivity activity;

    /** Title → 社会 → the menu button with this label; returns the opened screen. */
    private Fragment menu(String label) {
        // Tests that start the activity themselves set the field first, and menu then reuses it.
        if (activity == null) activity = App.start();
        if (!(App.screen(activity) instanceof SelectFragment)) App.tap(activity.findViewById(R.id.start08));
        for (int i = 1; i <= 21; i++) {
            Button b = activity.findViewById(activity.getResources().getIdentifier(
                    String.format("start%02d", i), "id", activity.getPackageName()));
            if (b.getText().toString().equals(label)) {
                App.tap(b);
                return App.screen(activity);
            }
        }
        // Reached only when none of the 21 buttons has the label.
        throw new AssertionError("no menu entry " + label);
    }

    private void back() {
        App.tap(activity.findViewById(R.id.return01));
        App.tap(activity.findViewById(R.id.return01));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean answer(Shakai001Fragment f, String typed) {
        ((EditText) activity.findViewById(R.id.answer11)).setText(typed);
        App.tap(activity.findViewById(R.id.answer12));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.marubatsu).getVisibility());
        // The verdict is read while the mark is still visible, before the waits below.
        boolean correct = f.correct;
        // The mark hides after 800 ms; the further two seconds let the screen settle before the
        // next answer is typed.
        App.wait(800);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.marubatsu).getVisibility());
        App.wait(2000);
        return correct;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pictureQuizJudgesAnswersShowsItAndSkips() {
        Shakai001Fragment f = (Shakai001Fragment) menu("都道府県名\n(問題)");
        assertEquals("社会\n1問目", text(R.id.title01));
        assertNotNull(((ImageView) activity.findViewById(R.id.image01)).getDrawable());

        // A wrong answer keeps the quiz on question 1.
        assertFalse(answer(f, "とうきょう都"));
        assertEquals("社会\n1問目", text(R.id.title01));

        App.tap(activity.findViewById(R.id.answer10));
        // The answer10 dialog shows form 0 of the answer, and form 1 is then accepted as right.
        assertEquals(f.answer2[0], App.closeDialog());

        assertTrue(answer(f, f.answer2[1]));
        assertEquals("社会\n2問目", text(R.id.title01));
        App.tap(activity.findViewById(R.id.next01));
        App.wait(2000);
        assertEquals("社会\n3問目", text(R.id.title01));
    }

    /**
     * Back right after a right answer moves nothing on afterwards; nor does the pause of a
     * full-screen ad before the next question, when the quiz is left and opened again within it.
     */
    @Test
    public void leavingDuringTheMarkOrTheAdPauseMovesNothingOn() {
        Shakai001Fragment f = (Shakai001Fragment) menu("都道府県名\n(問題)");
        ((EditText) activity.findViewById(R.id.answer11)).setText(f.answer2[0]);
        App.leaveDuringMark(activity, activity.findViewById(R.id.answer12), activity.findViewById(R.id.return01));

        f = (Shakai001Fragment) menu("地図記号1");
        // Stores 9 under the countnum preference before a right answer; the quiz is then left at
        // 800 ms and reopened, and after the two-second wait it must still be on question 1.
        activity.editor.putInt(activity.getString(R.string.countnum), 9).apply();
        ((EditText) activity.findViewById(R.id.answer11)).setText(f.answer2[0]);
        App.tap(activity.findViewById(R.id.answer12));
        App.wait(800);
        App.tap(activity.findViewById(R.id.return01));
        menu("地図記号1");
        App.wait(2000);
        assertEquals("社会\n1問目", text(R.id.title01));
    }

    /** Fault: stages 8 and 10 show the entries of shakai2 and shakai3, but no branch set the text. */
    @Test
    public void entryStagesShowTheirEntries() {
        activity = App.start();
        for (int stage : new int[] {8, 10}) {
            Shakai001Fragment f = (Shakai001Fragment) App.open(activity, "Shakai001", stage, 6);
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.answer12).getVisibility());
            int shown = 0;
            for (String[] row : f.dbdata) {
                // Counts rows whose column 2, year in column 3 and text in column 4 form the shown
                // text; exactly one row must match.
                if (text(R.id.text01).equals(row[2] + "(" + row[3] + "年)\n\n" + row[4])) shown++;
            }
            assertEquals(1, shown);
        }
    }

    /** Every picture entry: each question shows its picture and takes each form of its answer. */
    @Test
    public void everyPictureStageShowsItsPicturesAndAcceptsEachForm() {
        String[] labels = {"都道府県名\n(問題)", "地図記号1", "地図記号2", "山地・山脈", "大きな川", "平野", "世界の国"};
        for (String label : labels) {
            Shakai001Fragment f = (Shakai001Fragment) menu(label);
            for (int q = 1; q <= f.maxlength; q++) {
                assertEquals(label, "社会\n" + q + "問目", text(R.id.title01));
                assertNotNull(label + q, ((ImageView) activity.findViewById(R.id.image01)).getDrawable());
                // q % 4 cycles through forms 1, 2, 3 and 0 as q counts from 1, so answer2 needs
                // four entries; q = 4 uses answer2[0].
                assertTrue(label + q, answer(f, f.answer2[q % 4]));
            }
            back();
        }
    }

    /** Years are typed as digits; a row with "a,b" takes a and b, not both run together. */
    @Test
    public void yearQuizAcceptsEachYearOfTheList() {
        for (String label : new String[]{"日本の歴史\n(年代)", "世界の歴史\n(中国：年代)"}) {
            Shakai001Fragment f = (Shakai001Fragment) menu(label);
            assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) activity.findViewById(R.id.answer11)).getInputType());
            // Part 1 answers the second year of one two-year row, then part 0 the first year of
            // the next one found.
            for (int part = 1; part >= 0; part--) {
                // Skips with next01 until an answer lists two years; failing after 2 × maxlength
                // skips stops the search rather than letting it run on.
                for (int i = 0; !f.answer.contains(","); i++) {
                    assertTrue(label, i < 2 * f.maxlength);
                    App.tap(activity.findViewById(R.id.next01));
                    App.wait(2000);
                }
                String[] years = f.answer.split(",");
                assertTrue(text(R.id.text01).startsWith("下記は何年の出来事？"));
                // The years joined without the comma are judged wrong; "a,b" becomes "ab".
                assertFalse(answer(f, f.answer.replace(",", "")));
                assertTrue(label, answer(f, years[part]));
            }
            back();
        }
    }

    @Test
    public void historyCardsBrowseWrapListAndToggleReadings() {
        ShakaiStudyFragment f = (ShakaiStudyFragment) menu("日本の歴史\n(学習)");
        assertEquals("卑弥呼が魏に使いを送る(239年)", text(R.id.title01));
        App.tap(activity.findViewById(R.id.back01));
        App.wait(2000);
        assertEquals("東京オリンピックが開かれる(1964年)", text(R.id.title01));
        App.tap(activity.findViewById(R.id.next01));
        App.wait(2000);
        assertEquals("卑弥呼が魏に使いを送る(239年)", text(R.id.title01));

        App.tap(activity.findViewById(R.id.title01));
        ListView list = dialog().getListView();
        assertEquals(f.maxlength, list.getAdapter().getCount());
        // Position 4 is the fifth card in the list dialog.
        list.performItemClick(null, 4, 4);
        App.idle();
        assertEquals("大化の改新が始まる(645年)", text(R.id.title01));

        assertTrue(text(R.id.text01).contains("(なかのおおえのおうじ)"));
        App.tap(activity.findViewById(R.id.yomi01));
        assertTrue(text(R.id.text01).startsWith("中大兄皇子と中臣鎌足が蘇我氏をたおし"));
        App.tap(activity.findViewById(R.id.yomi01));
        assertTrue(text(R.id.text01).contains("(なかのおおえのおうじ)"));
    }

    /** With readings off no entry of either table keeps a parenthesis; with them on all do. */
    @Test
    public void readingsOffStripEveryReadingOfEveryCard() {
        for (String label : new String[]{"日本の歴史\n(学習)", "世界の歴史\n(中国：学習)"}) {
            ShakaiStudyFragment f = (ShakaiStudyFragment) menu(label);
            App.tap(activity.findViewById(R.id.yomi01));
            for (int i = 0; i < f.maxlength; i++) {
                String shown = text(R.id.text01);
                assertTrue(f.dbdata.get(i)[4], f.dbdata.get(i)[4].contains("("));
                // The regex removes each innermost parenthesised reading; "中大兄皇子(なかのおおえのおうじ)と"
                // becomes "中大兄皇子と".
                assertEquals(f.dbdata.get(i)[4].replaceAll("\\([^()]*\\)", ""), shown);
                App.tap(activity.findViewById(R.id.next01));
                App.wait(2000);
            }
            back();
        }
    }

    /**
     * A tap in area k (clear of earlier areas' edges) shows row k, its picture marked there; a miss
     * clears. Also (the fault) with the screen below a bar, as on a phone with a status bar.
     */
    @Test
    public void mapTapShowsThePrefectureTappedAndAMissClears() {
        ShakaiStudy2Fragment f = (ShakaiStudy2Fragment) menu("都道府県名\n(学習)");
        assertEquals(47, f.dbdata.size());
        for (int top : new int[] {0, 120}) {
            // Padding the container pushes the screen down by top pixels, and the short wait lets
            // layout apply it before the check.
            activity.findViewById(R.id.fragment).setPadding(0, top, 0, 0);
            App.wait(100);
            assertEquals(top, f.getView().getTop());
            for (int k = 0; k < 47; k++) {
                // A point 40% across and 60% down the box of area k, where rate[k] holds x0, x1,
                // y0 and y1 as ratios.
                double x = f.rate[k][0] + 0.4 * (f.rate[k][1] - f.rate[k][0]);
                double y = f.rate[k][2] + 0.6 * (f.rate[k][3] - f.rate[k][2]);
                Bitmap map = tap(f, x, y);
                assertEquals(f.dbdata.get(k)[2] + "(" + f.dbdata.get(k)[3] + ")", text(R.id.text01));
                assertTrue(f.dbdata.get(k)[2], marked(map, x, y));
            }
        }
        // The last area tapped is k = 46, so its row is still shown.
        assertEquals("沖縄県(おきなわけん)", text(R.id.text01));
        // The point (0.3, 0.3) lies in no area, so the text is cleared and the probe at (0.84,
        // 0.98) shows no mark.
        Bitmap none = tap(f, 0.3, 0.3);
        assertEquals("", text(R.id.text01));
        assertFalse(marked(none, 0.84, 0.98));
    }

    /** Taps the point at these ratios of image01 (y of 0.84 × its height), as a finger on the screen. */
    private Bitmap tap(ShakaiStudy2Fragment f, double x, double y) {
        ImageView map = activity.findViewById(R.id.image01);
        int[] m = new int[2];
        map.getLocationInWindow(m);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                (float) (m[0] + x * map.getWidth()), (float) (m[1] + y * 0.84 * map.getHeight()), 0);
        // Dispatching to the decor view routes the touch as the system would, and it must be
        // consumed.
        assertTrue(activity.getWindow().getDecorView().dispatchTouchEvent(down));
        App.idle();
        return ((BitmapDrawable) map.getDrawable()).getBitmap();
    }

    private static boolean marked(Bitmap map, double x, double y) {
        int pixel = map.getPixel((int) (x * map.getWidth()), (int) (y * 0.84 * map.getHeight()));
        // A nonzero alpha shows the probe is on the drawn picture; red above 150 with green below
        // 100 counts as the mark.
        assertNotEquals(0, Color.alpha(pixel));
        return Color.red(pixel) > 150 && Color.green(pixel) < 100;
    }
}
