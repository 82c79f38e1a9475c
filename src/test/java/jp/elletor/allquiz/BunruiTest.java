package jp.elletor.allquiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sorting (Bunrui): the four words are dragged into their rows, then judged. */
@RunWith(RobolectricTestRunner.class)
public class BunruiTest {
    /** Title → 国語 → the page (1-based) → the entry; returns the sorting screen. */
    private static BunruiFragment open(MainActivity activity, int page, int entry) {
        App.tap(activity.findViewById(R.id.start03));
        for (int i = 1; i < page; i++) {
            App.tap(activity.findViewById(R.id.right01));
        }
        App.tap(activity.findViewById(entry));
        return (BunruiFragment) App.screen(activity);
    }

    private static void touch(View item, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        item.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags the item with the finger to screen point (x, y) and lets go. */
    private static void drag(View item, float x, float y) {
        int[] at = new int[2];
        item.getLocationOnScreen(at);
        touch(item, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10);
        touch(item, MotionEvent.ACTION_MOVE, x, y);
        touch(item, MotionEvent.ACTION_UP, x, y);
        App.idle();
    }

    /** Drags the item onto the middle of the row. */
    private static void drag(View item, View row) {
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        drag(item, at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f);
    }

    private static TextView[] items(BunruiFragment f) {
        return new TextView[] {f.mondai01, f.mondai02, f.mondai03, f.mondai04};
    }

    private static TextView[] rows(BunruiFragment f) {
        return new TextView[] {f.input01, f.input02, f.input03, f.input04};
    }

    /** Puts every item in its row (right) or in the next shown row (wrong), then けってい; the mark. */
    private static int sort(BunruiFragment f, boolean right) {
        String[] row = f.mondailist.get(f.stage);
        for (int i = 0; i < f.mondaimax; i++) {
            int slot = Integer.parseInt(row[10 + i]);
            drag(items(f)[i], rows(f)[right ? slot - 1 : slot % f.categorymax]);
        }
        assertEquals(View.VISIBLE, f.enter01.getVisibility());
        return App.judge(f.enter01, f.image01);
    }

    @Test
    public void sortingJudgesWrongThenRightRows() {
        MainActivity activity = App.start();
        BunruiFragment f = open(activity, 2, R.id.start05);
        assertEquals("主語と述語", f.title01.getText().toString());
        String[] row = f.mondailist.get(0);
        assertEquals(row[2], f.mondai01.getText().toString());
        assertEquals(row[6], f.input01.getText().toString());

        assertEquals(View.INVISIBLE, f.enter01.getVisibility());
        assertEquals(R.drawable.icon_batsu, sort(f, false));
        assertEquals(0, f.stage);
        assertEquals(R.drawable.icon_maru, sort(f, true));
        assertEquals(1, f.stage);
        assertEquals(f.mondailist.get(1)[2], f.mondai01.getText().toString());
    }

    /** Puts every item in its right slot, as the drags do. */
    private static void placeRight(BunruiFragment f) {
        for (int i = 0; i < f.mondaimax; i++) {
            f.position[i] = Integer.parseInt(f.mondailist.get(f.stage)[10 + i]);
        }
    }

    /**
     * A right answer moves on once, whether けってい is tapped again or パス is tapped while the mark
     * shows; back during the mark moves nothing on afterwards. Fault: each of them moved on again.
     * Each new question puts the words back at their start (fault: the width and height were
     * given as the right and bottom edges).
     */
    @Test
    public void aRightAnswerMovesOnOnceAndTheWordsStartAgain() {
        MainActivity activity = App.start();
        BunruiFragment f = open(activity, 2, R.id.start05);
        sort(f, true);
        TextView[] items = items(f);
        for (int i = 0; i < 4; i++) {
            int left = (int) (f.full_width * (i % 2 == 0 ? 0.05 : 0.53));
            int top = (int) (f.full_height * (i < 2 ? 0.15 : 0.22));
            assertEquals(left, items[i].getLeft());
            assertEquals(top, items[i].getTop());
            assertEquals((int) (f.full_width * (i % 2 == 0 ? 0.47 : 0.95)) - left, items[i].getWidth());
            assertEquals((int) (f.full_height * (i < 2 ? 0.22 : 0.29)) - top, items[i].getHeight());
        }

        placeRight(f);
        App.tap(f.enter01);
        App.tap(f.enter01);
        App.wait(2800);
        assertEquals(2, f.stage);
        placeRight(f);
        App.tap(f.enter01);
        App.tap(f.pass01);
        App.wait(2800);
        assertEquals(3, f.stage);
        assertEquals(View.INVISIBLE, f.image01.getVisibility());

        placeRight(f);
        App.leaveDuringMark(activity, f.enter01, f.return01);
    }

    /** Fault 3: ５ねんせい(敬語) sends 6, which kept the level of the visit before. */
    @Test
    public void keigoEntryShowsKeigoRows() {
        MainActivity activity = App.start();
        App.tap(open(activity, 4, R.id.start04).return01);
        App.tap(activity.findViewById(R.id.right01));
        App.tap(activity.findViewById(R.id.start04));
        BunruiFragment f = (BunruiFragment) App.screen(activity);
        assertEquals("敬語", f.title01.getText().toString());
        assertEquals("尊敬語", f.input01.getText().toString());
        assertEquals(R.drawable.icon_maru, sort(f, true));
    }

    /**
     * A word counts only when let go inside a shown row's band; it can be moved again; けってい shows
     * only once every word is placed; こたえ lists "word = row".
     */
    @Test
    public void dropsCountOnlyOnShownRowsAndTheAnswerListsTheRows() {
        MainActivity activity = App.start();
        BunruiFragment f = open(activity, 2, R.id.start05);
        String[] row = f.mondailist.get(0);
        assertEquals(View.INVISIBLE, f.input04.getVisibility());
        drag(f.mondai01, f.input04);
        drag(f.mondai02, f.input01);
        drag(f.mondai03, f.input02);
        drag(f.mondai04, 100, f.full_height * 0.2f);
        assertArrayEquals(new int[] {0, 1, 2, 0}, f.position);
        assertEquals(View.INVISIBLE, f.enter01.getVisibility());
        drag(f.mondai01, f.input02);
        drag(f.mondai04, f.input01);
        assertArrayEquals(new int[] {2, 1, 2, 1}, f.position);
        assertEquals(View.VISIBLE, f.enter01.getVisibility());

        App.tap(f.cunning);
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            answer.append(row[2 + i]).append(" = ").append(row[5 + Integer.parseInt(row[10 + i])]).append("\n");
        }
        assertEquals(answer.toString(), App.closeDialog());
    }
}
