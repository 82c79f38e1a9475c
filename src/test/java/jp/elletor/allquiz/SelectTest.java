/*
 * Checks the subject menus: headers, last visible entries, arrows and help text for each title
 * button, wrapping of the grade pages, and the screen and argument array each kind of entry opens.
 * start looks buttons up by the resource name startNN, so entries are addressed by number. opens
 * taps with the looper running and then goes back. handsOver uses performClick and checks only the
 * arguments handed to the activity's fragment field.
 */
package jp.elletor.allquiz;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

/** The menu: each subject's menu from the title, its pages, its help, and what its entries open. */
@RunWith(RobolectricTestRunner.class)
public class SelectTest {
    private static Button start(SelectFragment menu, int n) {
        // Locale.ROOT keeps the two-digit number in ASCII digits whatever the default locale; n =
        // 5 gives "start05".
        return menu.requireView().findViewById(menu.getResources().getIdentifier(
                String.format(Locale.ROOT, "start%02d", n), "id", menu.requireContext().getPackageName()));
    }

    private static SelectFragment menu(MainActivity activity) {
        return (SelectFragment) App.screen(activity);
    }

    @Test
    public void titleButtonsOpenEachSubjectsMenu() {
        MainActivity activity = App.start();
        int[] buttons = {R.id.start01, R.id.start03, R.id.start06, R.id.start07, R.id.start08};
        String[] heads = {"(1/7ページ)\n1ねんさんすう", "(1/7ページ)\n1ねんこくご", "(1/1ページ)\nえいご",
                "(1/1ページ)\nりか", "(1/1ページ)\nしゃかい"};
        // Number of the last visible entry on each subject's first page; the entry after it must
        // be hidden.
        int[] entries = {15, 4, 15, 20, 12};
        String[] lasts = {"虫食い算(2けた+1けた=2けた)", "１ねんせい\n(かなづかい)", "[確認]英作文３",
                "６ねんせい\n(水よう液の性質)", "世界の歴史\n(中国：年代)"};
        String[] helps = {"出された問題を解いて", "■練習", "ただしい選択肢", "こたえを入力", "ただしい答えに"};
        for (int m = 0; m < buttons.length; m++) {
            App.tap(activity.findViewById(buttons[m]));
            SelectFragment menu = menu(activity);
            assertEquals(heads[m], menu.textselect01.getText().toString());
            assertEquals(lasts[m], start(menu, entries[m]).getText().toString());
            assertEquals(View.VISIBLE, start(menu, entries[m]).getVisibility());
            assertEquals(View.INVISIBLE, start(menu, entries[m] + 1).getVisibility());
            // Only the first two subjects, with seven pages each, show arrows; the one-page menus
            // hide both.
            int arrows = m < 2 ? View.VISIBLE : View.INVISIBLE;
            assertEquals(arrows, menu.left01.getVisibility());
            assertEquals(arrows, menu.right01.getVisibility());

            App.tap(menu.howtoplay);
            String message = App.closeDialog();
            assertTrue(message, message.startsWith(helps[m]));

            App.tap(menu.return01);
            assertTrue(App.screen(activity) instanceof TitleFragment);
        }
    }

    @Test
    public void arrowsTurnGradePagesAndWrapAround() {
        MainActivity activity = App.start();
        App.tap(activity.findViewById(R.id.start01));
        SelectFragment menu = menu(activity);

        // Left from page 1 wraps to page 7, and right from page 7 wraps back to page 1.
        App.tap(menu.left01);
        assertEquals("(7/7ページ)\n特殊算", menu.textselect01.getText().toString());
        assertEquals("流水算2", start(menu, 18).getText().toString());
        assertEquals(View.INVISIBLE, start(menu, 19).getVisibility());

        App.tap(menu.right01);
        assertEquals("(1/7ページ)\n1ねんさんすう", menu.textselect01.getText().toString());
        App.tap(menu.right01);
        assertEquals("(2/7ページ)\n2ねんさんすう", menu.textselect01.getText().toString());
        assertEquals(View.VISIBLE, start(menu, 10).getVisibility());
        assertEquals(View.INVISIBLE, start(menu, 11).getVisibility());
        // A hidden entry also has empty text, so a page with fewer entries leaves no stale label
        // behind.
        assertEquals("", start(menu, 11).getText().toString());
    }

    /** Opens entry n of the menu, checks the screen and its arguments, and goes back with return01. */
    private static void opens(MainActivity activity, int n, Class<?> screen, String key, int... args) {
        App.tap(start(menu(activity), n));
        Fragment shown = App.screen(activity);
        assertEquals(screen, shown.getClass());
        // The array stored under key must equal args element by element, in order.
        assertArrayEquals(args, shown.requireArguments().getIntArray(key));
        App.tap(shown.requireView().findViewById(R.id.return01));
        // The idle lets the return finish before the screen is checked.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertTrue(App.screen(activity) instanceof SelectFragment);
    }

    private static MainActivity menuOf(int titleButton) {
        MainActivity activity = App.start();
        App.tap(activity.findViewById(titleButton));
        return activity;
    }

    /** Taps entry n of a screen that reads the database; the looper stays paused, so it is not built. */
    private static void handsOver(MainActivity activity, int n, Fragment screen, int... state) {
        start(menu(activity), n).performClick();
        // assertSame requires the fragment to hold the activity's own bundle object, not an equal
        // one.
        assertSame(activity.bundle, screen.getArguments());
        assertArrayEquals(state, screen.requireArguments().getIntArray("state"));
    }

    @Test
    public void entryOfEachKindOpensItsScreen() {
        MainActivity activity = menuOf(R.id.start01);
        // Width and height are part of the expected arguments of the screens that take them.
        int[] size = activity.getScreenSize();
        opens(activity, 1, GameFragment.class, "mondainumber", 1001, size[0], size[1]);
        // Three right taps move from page 1 to page 4, whose entry 8 opens Zukei001.
        for (int i = 0; i < 3; i++) {
            App.tap(menu(activity).right01);
        }
        opens(activity, 8, Zukei001Fragment.class, "state", 3);
        App.tap(menu(activity).return01);
        App.tap(activity.findViewById(R.id.start06));
        opens(activity, 1, EigostudyFragment.class, "state", 1, 4);
        opens(activity, 11, Eitango001Fragment.class, "state", 6, 4);
        opens(activity, 13, EigonarabiFragment.class, "state", 6, 4);

        // Three activities, each left on its own subject's menu, so the handsOver calls need no
        // navigation between them.
        MainActivity kokugo = menuOf(R.id.start03);
        MainActivity rika = menuOf(R.id.start07);
        MainActivity shakai = menuOf(R.id.start08);
        handsOver(kokugo, 1, kokugo.kanji001Fragment, 1, 2, size[0], size[1]);
        handsOver(kokugo, 2, kokugo.yomi001Fragment, 1, 2);
        handsOver(kokugo, 3, kokugo.yomi002Fragment, 1, 2);
        // performClick turns the 国語 menu to page 2 without idling the looper, consistent with the
        // other calls here.
        menu(kokugo).right01.performClick();
        handsOver(kokugo, 5, kokugo.bunruiFragment, 3, 2, size[0], size[1]);
        handsOver(rika, 1, rika.yomi002Fragment, 1, 5);
        handsOver(shakai, 1, shakai.shakaiStudy2Fragment, 1, 6);
        handsOver(shakai, 2, shakai.shakai001Fragment, 1, 6);
        handsOver(shakai, 9, shakai.shakaiStudyFragment, 8, 6);
    }
}
