/*
 * Tests the kanji-writing screen and supplies helpers to the other kanji tests. entry walks the 国語
 * menu to a page and taps an entry, db runs raw SQL through a DBHelper built from the app's string
 * resources, and leave taps a button and idles the looper before reading the screen. The writing
 * test compares the picture with the bundled PNG. It then checks the guide toggle, wrapping with
 * left and right, the list dialog and the readings, and draws strokes with synthetic touches,
 * reading pixels back to check undo and erase. The level test checks that each of the eight
 * entries lists only rows of its kanken value.
 */
package jp.elletor.allquiz;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** Kanji writing (Kanji001, 国語 levels 1-8); also the 国語 menu and database helpers of the kanji tests. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KanjiTest {
    /** From the title or the menu: 国語, page 1-7, then the entry with the given id; returns the screen. */
    @SuppressWarnings("unchecked")
    static <T> T entry(MainActivity activity, int page, int id) {
        // The title's 国語 button is tapped only when no menu is showing, so the helper works both
        // from the title and from a menu left open by an earlier call.
        if (!(App.screen(activity) instanceof SelectFragment)) {
            App.tap(activity.findViewById(R.id.start03));
        }
        TextView title = activity.findViewById(R.id.textselect01);
        // Pages turn right until the header starts with "(page/"; nothing bounds the loop, so page
        // must be one the menu has.
        while (!title.getText().toString().startsWith("(" + page + "/")) {
            App.tap(activity.findViewById(R.id.right01));
        }
        App.tap(activity.findViewById(id));
        return (T) App.screen(activity);
    }

    static ArrayList<String[]> db(MainActivity activity, String sql) {
        return helper(activity).executeSQL(sql);
    }

    private static DBHelper helper(MainActivity activity) {
        // Each call builds a new helper, parsing db_version as an int and passing the asset and
        // insert names from resources.
        return new DBHelper(activity, Integer.parseInt(activity.getString(R.string.db_version)),
                activity.getString(R.string.db_asset), activity.getString(R.string.db_insert));
    }

    /** Taps the button, waits out a possible full-screen ad and returns the next screen. */
    static Object leave(MainActivity activity, View button) {
        App.tap(button);
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        return App.screen(activity);
    }

    private static void stroke(View canvas, float x0, float y0, float x1, float y1) {
        // Down, move and up at 0, 10 and 20 ms form one straight stroke from (x0, y0) to (x1, y1).
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Whether the writing canvas has ink at (x, y). */
    private static boolean ink(View canvas, int x, int y) {
        // Renders the view into a fresh ARGB bitmap and treats any nonzero pixel as ink, so
        // nothing else may be drawn at the probed points.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y) != 0;
    }

    private static String kanji(Kanji001Fragment f) {
        return f.canvastext01.getText().toString();
    }

    @Test
    public void writingShowsPictureGuideListReadingsAndStrokes() throws Exception {
        MainActivity activity = App.start();
        Kanji001Fragment f = entry(activity, 3, R.id.start01);
        int n = f.dbdata.size();
        assertEquals("3ねんせい\n1/" + n, f.title01.getText().toString());
        Bitmap picture = ((BitmapDrawable) f.image01.getDrawable()).getBitmap();
        byte[] png = Files.readAllBytes(Paths.get("src/main/db/gazo.png"));
        assertTrue(picture.sameAs(BitmapFactory.decodeByteArray(png, 0, png.length)));

        assertEquals(View.INVISIBLE, f.canvastext01.getVisibility());
        App.tap(f.guide01);
        assertEquals(View.VISIBLE, f.canvastext01.getVisibility());
        assertEquals(f.dbdata.get(0)[1], kanji(f));
        App.tap(f.guide01);
        assertEquals(View.INVISIBLE, f.canvastext01.getVisibility());

        App.tap(f.left01);
        assertEquals("3ねんせい\n" + n + "/" + n, f.title01.getText().toString());
        assertEquals(f.dbdata.get(n - 1)[1], kanji(f));
        App.tap(f.right01);
        assertEquals(f.dbdata.get(0)[1], kanji(f));

        App.tap(f.list01);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 of the list is the third kanji, so choosing it makes the title read 3/n.
        assertEquals(f.dbdata.get(2)[1], list.getListView().getAdapter().getItem(2));
        shadowOf(list).clickOnItem(2);
        App.idle();
        assertEquals("3ねんせい\n3/" + n, f.title01.getText().toString());
        String[] row = f.dbdata.get(2);
        assertEquals(row[1], kanji(f));

        App.tap(f.yomi01);
        // The readings dialog lists columns 2 to 5 of the current row, each line ending in a
        // newline.
        assertEquals("おんよみ：" + row[2] + "\nくんよみ：" + row[3] + "\nかくすう：" + row[4] + "\nぶしゅ：" + row[5] + "\n",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        View canvas = f.cv;
        int w = canvas.getWidth();
        // Two vertical strokes at a quarter and three quarters of the width, spanning a quarter to
        // three quarters of the width downward, so probes at height w/2 hit the middle of each.
        stroke(canvas, w / 4f, w / 4f, w / 4f, w * 3 / 4f);
        stroke(canvas, w * 3 / 4f, w / 4f, w * 3 / 4f, w * 3 / 4f);
        assertTrue(ink(canvas, w / 4, w / 2) && ink(canvas, w * 3 / 4, w / 2));
        // reverse01 removes only the last stroke, leaving the left one; erase01 then clears the
        // rest.
        App.tap(f.reverse01);
        assertTrue(ink(canvas, w / 4, w / 2) && !ink(canvas, w * 3 / 4, w / 2));
        App.tap(f.erase01);
        assertTrue(!ink(canvas, w / 4, w / 2));

        assertTrue(leave(activity, f.return01) instanceof SelectFragment);
    }

    /** Levels 1-6 are school grades 1-6 (kanken 100..50) and show the picture; 7 and 8 are 漢検4級/3級
     * (40, 30) and show the character itself. */
    /**
     * Back twice while an ad holds the first one, then a kanji entry: the first back does not
     * come after all. Fault: a picture asked for a number with no row threw instead of giving the
     * one-byte empty answer.
     */
    @Test
    public void backTwiceStaysOnTheNextScreenAndAMissingPictureIsEmpty() {
        MainActivity activity = App.start();
        Kanji001Fragment f = entry(activity, 1, R.id.start01);
        App.backTwiceThenOpen(activity, f.return01, R.id.start01);
        assertEquals(1, helper(activity).executeSQLBLOB("select gazo from kanji where number = 0;").length);
    }

    @Test
    public void everyLevelListsOnlyItsKankenBand() {
        MainActivity activity = App.start();
        for (int level = 1; level <= 8; level++) {
            // Levels 1 to 6 are start01 on pages 1 to 6, and levels 7 and 8 share page 7 as
            // start01 and start02.
            Kanji001Fragment f = entry(activity, level <= 6 ? level : 7, level <= 6 ? R.id.start01
                    : level == 7 ? R.id.start01 : R.id.start02);
            // Example: level 1 gives 100, level 6 gives 50, level 7 gives 40 and level 8 gives 30.
            int kanken = (11 - level) * 10;
            int rows = Integer.parseInt(db(activity, "select count(*) from kanji where kanken = " + kanken).get(0)[0]);
            assertEquals(level + "ねんせい\n1/" + rows, f.title01.getText().toString());
            for (String[] row : f.dbdata) {
                // Each listed row's number is looked up again and must carry the same kanken; the
                // row's kanji is the failure message.
                assertEquals(row[1], "" + kanken, db(activity, "select kanken from kanji where number = " + row[0]).get(0)[0]);
            }
            assertEquals(level <= 6 ? View.INVISIBLE : View.VISIBLE, f.imagetext01.getVisibility());
            if (level > 6) {
                assertEquals(f.dbdata.get(0)[1], f.imagetext01.getText().toString());
            }
            leave(activity, f.return01);
        }
    }
}
