/*
 * Exercises the English drills through the real menu under Robolectric: spelling
 * (Eitango001Fragment), word order (EigonarabiFragment) and flash cards (EigostudyFragment).
 * Helpers open a screen from the English menu, press on-screen letter or word buttons by their
 * label, and fire the text-to-speech init by hand so that a speak button has an engine set to
 * English. Tests read the fragments' fields (mondai, kotae, the word lists) to work out the right
 * answer, then check the ○/× mark. They also check the prompt shown after the mark's 800 ms, what
 * the 答え dialog and the speech say, and that a round or an entry draws from its own list.
 */
package jp.elletor.allquiz;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/** English: spelling (Eitango001), word order (Eigonarabi), flash cards (Eigostudy 1-10). */
@RunWith(RobolectricTestRunner.class)
public class EnglishTest {
    /**
     * The fifteen English menu entries in order: indexes 0–9 are flash cards (two per list), 10–11
     * spelling, and 12–14 word order, as everyEnglishEntryOpensItsOwnList maps them.
     */
    private static final int[] ENTRIES = {R.id.start01, R.id.start02, R.id.start03, R.id.start04, R.id.start05,
            R.id.start06, R.id.start07, R.id.start08, R.id.start09, R.id.start10, R.id.start11, R.id.start12,
            R.id.start13, R.id.start14, R.id.start15};

    /** Title → 英語 → the menu entry with the given id; returns the drill screen. */
    private static <T> T open(MainActivity activity, int entry) {
        App.tap(activity.findViewById(entry));
        // The cast is unchecked because of erasure, so a screen of the wrong class fails only
        // where the caller assigns it to a concrete fragment type.
        @SuppressWarnings("unchecked") T screen = (T) App.screen(activity);
        return screen;
    }

    private static MainActivity menu() {
        MainActivity activity = App.start();
        // start06 on the title screen leads to the English menu that every open call here expects.
        App.tap(activity.findViewById(R.id.start06));
        return activity;
    }

    /** Whether a row has these two first columns (null: any). */
    private static boolean has(String[][] list, String first, String second) {
        for (String[] row : list) {
            // A null argument matches any value in that column, so has(list, x, null) asks only
            // whether x is in the first column.
            if ((first == null || row[0].equals(first)) && (second == null || row[1].equals(second))) {
                return true;
            }
        }
        return false;
    }

    /** Taps the visible button labelled text. */
    private static void press(View screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches by containment and ignores case, so pressing "a" can also
        // find "and" or "A"; the exact equals check below picks the right button.
        screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
                App.tap(view);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static void type(Eitango001Fragment f, String word) {
        for (char c : word.toCharArray()) {
            // Each character is one key press, so every letter of the word must exist as a button
            // labelled with that single character.
            press(f.getView(), "" + c);
        }
    }

    /** The engine starts with English, then the button speaks; returns what was spoken. */
    private static String spoken(View button) {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        // The init listener is called here with SUCCESS, after English is marked available, so the
        // screen has set its language before the tap.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        App.tap(button);
        assertEquals(Locale.ENGLISH, shadowOf(tts).getCurrentLanguage());
        return shadowOf(tts).getLastSpokenText();
    }

    /** The 答え dialog's text; closes it with OK. */

    private static int mark(ImageView marubatsu) {
        assertEquals(View.VISIBLE, marubatsu.getVisibility());
        // Returns the resource the image's drawable was built from, either icon_maru or
        // icon_batsu.
        return shadowOf(marubatsu.getDrawable()).getCreatedFromResId();
    }

    private static void skip(View next01) {
        App.tap(next01);
        // Lets 2000 ms of queued main-thread work run, so the next question is in place before the
        // caller reads mondai.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
    }

    @Test
    public void spellingJudgesSpeaksShowsAndSkips() {
        Eitango001Fragment f = open(menu(), R.id.start11);
        String prompt = f.mondai;
        String word = null;
        for (String[] row : f.henkan) {
            // The expected spelling is the second column of the prompt's row, lowercased because
            // the letter keys are typed in lowercase.
            if (row[0].equals(prompt)) word = row[1].toLowerCase();
        }
        assertEquals("「" + prompt + "」を英語にすると？", f.text01.getText().toString());
        assertEquals(word, spoken(f.listen01));
        App.tap(f.correct01);
        assertEquals(word, App.closeDialog());

        // One extra letter makes the answer wrong; after the mark's 800 ms the same prompt stays
        // and the typed text is kept.
        type(f, word + "q");
        App.tap(f.decide01);
        assertEquals(R.drawable.icon_batsu, mark(f.marubatsu));
        ShadowLooper.idleMainLooper(800, MILLISECONDS);
        assertEquals(prompt, f.mondai);
        assertEquals(word + "q", f.text02.getText().toString());

        // Erase removes only the last letter, so "word" + "q" goes back to "word".
        App.tap(f.erase01);
        assertEquals(word, f.text02.getText().toString());
        App.tap(f.decide01);
        assertEquals(R.drawable.icon_maru, mark(f.marubatsu));
        ShadowLooper.idleMainLooper(800, MILLISECONDS);
        assertNotEquals(prompt, f.mondai);
        // A right answer moves to a new prompt and clears the typed text.
        assertEquals("", f.text02.getText().toString());

        prompt = f.mondai;
        skip(f.next01);
        assertNotEquals(prompt, f.mondai);
    }

    @Test
    public void spellingIgnoresCaseAndAcceptsEveryListedAnswer() {
        Eitango001Fragment f = open(menu(), R.id.start11);
        // 日曜日 is stored as "SUNDAY"; 時間 accepts "time" and "hour".
        String[][] cases = {{"日曜日(にちようび)", "sunday"}, {"時間(じかん)", "hour"}};
        for (String[] c : cases) {
            // Skips until the wanted prompt comes up, bounded at twice the list length; if it
            // never appears, the typed answer is judged against another prompt and the mark check
            // fails.
            for (int i = 0; i < 2 * f.henkan.length && !f.mondai.equals(c[0]); i++) {
                skip(f.next01);
            }
            type(f, c[1]);
            App.tap(f.decide01);
            assertEquals(c[1], R.drawable.icon_maru, mark(f.marubatsu));
            ShadowLooper.idleMainLooper(800, MILLISECONDS);
        }
    }

    /** Fault 2: the list was added again for every question. */
    @Test
    public void spellingRoundAsksEachWordOnceAndShowsOneAnswer() {
        MainActivity activity = menu();
        // Leaving the first spelling entry before opening start12 makes the second entry open
        // after an earlier visit.
        App.tap(((Eitango001Fragment) open(activity, R.id.start11)).return01);
        Eitango001Fragment f = open(activity, R.id.start12);
        HashSet<String> asked = new HashSet<>();
        for (int i = 0; i < f.henkan2.length; i++) {
            // HashSet.add returns false on a repeat, so this fails if a prompt is asked twice or
            // comes from outside henkan2 within one pass of henkan2.length questions.
            assertTrue(f.mondai, has(f.henkan2, f.mondai, null) && asked.add(f.mondai));
            skip(f.next01);
        }
        int shown = ShadowDialog.getShownDialogs().size();
        App.tap(f.correct01);
        // One tap on 答え must add exactly one shown dialog.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void wordOrderBuildsJudgesSpeaksAndErases() {
        EigonarabiFragment f = open(menu(), R.id.start13);
        String[] words = f.kotae.split(" ");
        String sentence = f.kotae + (f.mondai.contains("？") ? "?" : ".");
        assertEquals("「" + f.mondai + "」を英語にすると？", f.text01.getText().toString());
        assertEquals(sentence, spoken(f.listen01));
        App.tap(f.correct01);
        assertEquals(sentence, App.closeDialog());

        // Pressing the words in reverse gives a wrong order, which is marked ×.
        for (int i = words.length - 1; i >= 0; i--) {
            press(f.getView(), words[i]);
        }
        App.tap(f.decide01);
        assertEquals(R.drawable.icon_batsu, mark(f.marubatsu));
        ShadowLooper.idleMainLooper(800, MILLISECONDS);

        // Unlike in spelling, erase here clears the whole built sentence.
        App.tap(f.erase01);
        assertEquals("", f.text02.getText().toString());
        for (String word : words) {
            press(f.getView(), word);
        }
        assertEquals(sentence, f.text02.getText().toString());
        App.tap(f.decide01);
        assertEquals(R.drawable.icon_maru, mark(f.marubatsu));
        String prompt = f.mondai;
        ShadowLooper.idleMainLooper(800, MILLISECONDS);
        assertNotEquals(prompt, f.mondai);
    }

    /** Back right after a right answer, in spelling and in word order: nothing moves on afterwards. */
    @Test
    public void backDuringTheMarkMovesNothingOn() {
        MainActivity activity = menu();
        Eitango001Fragment spelling = open(activity, R.id.start11);
        for (String[] row : spelling.henkan) {
            if (row[0].equals(spelling.mondai)) type(spelling, row[1].toLowerCase());
        }
        App.leaveDuringMark(activity, spelling.decide01, spelling.return01);

        EigonarabiFragment order = open(activity, R.id.start13);
        for (String word : order.kotae.split(" ")) {
            press(order.getView(), word);
        }
        App.leaveDuringMark(activity, order.decide01, order.return01);
    }

    @Test
    public void sentenceGetsQuestionMarkOrPeriodOnlyAfterItsLastWord() {
        EigonarabiFragment f = open(menu(), R.id.start13);
        for (boolean question : new boolean[] {true, false}) {
            // Skips until the prompt's kind (question or statement) matches, within one pass of
            // the list.
            for (int i = 0; i < f.henkan.length && f.mondai.contains("？") != question; i++) {
                skip(f.next01);
            }
            assertEquals(question, f.mondai.contains("？"));
            String last = f.kotae.substring(f.kotae.lastIndexOf(' ') + 1);
            for (String word : f.kotae.substring(0, f.kotae.lastIndexOf(' ')).split(" ")) {
                press(f.getView(), word);
            }
            // Without its last word, the sentence has no punctuation yet.
            assertEquals(f.kotae.substring(0, f.kotae.lastIndexOf(' ')), f.text02.getText().toString());
            App.tap(f.decide01);
            assertEquals(R.drawable.icon_batsu, mark(f.marubatsu));
            ShadowLooper.idleMainLooper(800, MILLISECONDS);
            press(f.getView(), last);
            // The punctuation is added only when the last word is pressed.
            assertEquals(f.kotae + (question ? "?" : "."), f.text02.getText().toString());
            skip(f.next01);
        }
    }

    @Test
    public void flashCardsRevealSpeakAndCountDown() {
        MainActivity activity = menu();
        EigostudyFragment f = open(activity, R.id.start01);
        int cards = f.tango01.length;
        // The title shows the number of cards left, which starts at the list length.
        assertEquals("英語の勉強　残:" + cards, f.title01.getText().toString());
        assertEquals(f.mondai, f.text01.getText().toString());
        assertTrue(has(f.tango01, f.mondai, f.kotae1));
        App.tap(f.text02);
        // Tapping text02 reveals the second column with a period added, and that text is what
        // text03 speaks.
        assertEquals(f.kotae1 + ".", f.text02.getText().toString());
        assertEquals(f.kotae1 + ".", spoken(f.text03));
        skip(f.next01);
        // Skipping counts one card down and puts the reveal label back.
        assertEquals("英語の勉強　残:" + (cards - 1), f.title01.getText().toString());
        assertEquals("英語を表示する", f.text02.getText().toString());

        App.tap(f.return01);
        f = open(activity, R.id.start02);
        // start02 uses the same list in the other direction: text01 shows the second column
        // (kotae2) and the reveal shows the first column (kotae1).
        assertTrue(has(f.tango01, f.kotae1, f.kotae2));
        assertEquals(f.kotae2 + ".", f.text01.getText().toString());
        App.tap(f.text02);
        assertEquals(f.kotae1, f.text02.getText().toString());
        assertEquals(f.kotae2 + ".", spoken(f.text03));
    }

    /** Fault 1: entries 6, 7 and 8 showed the first list. Every entry opens with its own list. */
    @Test
    public void everyEnglishEntryOpensItsOwnList() {
        MainActivity activity = menu();
        for (int i = 0; i < ENTRIES.length; i++) {
            Object screen = open(activity, ENTRIES[i]);
            View return01;
            if (i < 10) {
                EigostudyFragment f = (EigostudyFragment) screen;
                // i / 2 picks the list: entries 0 and 1 use tango01, 2 and 3 use tango02, 4 and 5
                // use bunsho01, and so on.
                String[][] list = new String[][][] {f.tango01, f.tango02, f.bunsho01, f.bunsho02, f.bunsho03}[i / 2];
                assertTrue(i + 1 + " " + f.kotae2, has(list, null, f.kotae2));
                return01 = f.return01;
            } else if (i < 12) {
                Eitango001Fragment f = (Eitango001Fragment) screen;
                // Index 10 opens henkan and index 11 opens henkan2.
                assertTrue(f.mondai, has(i == 10 ? f.henkan : f.henkan2, f.mondai, null));
                return01 = f.return01;
            } else {
                EigonarabiFragment f = (EigonarabiFragment) screen;
                // i − 12 maps entries 12, 13 and 14 to henkan, henkan2 and henkan3.
                String[][] list = new String[][][] {f.henkan, f.henkan2, f.henkan3}[i - 12];
                assertTrue(f.mondai, has(list, f.mondai, f.kotae));
                return01 = f.return01;
            }
            // Returning each time puts the menu back, so the next entry id can be found and
            // tapped.
            App.tap(return01);
        }
    }
}
