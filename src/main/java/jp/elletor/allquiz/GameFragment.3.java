package jp.elletor.allquiz;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.xml.sax.XMLReader;

public class GameFragment extends Fragment {
    EditText answer11;
    CanvasView cv;

    TextView text01;
    TextView text02;

    ImageView marubatsu;
    Button answer01;
    Button answer02;
    Button answer03;
    Button answer04;

    ArrayList<String> sentakushi = new ArrayList<String>();

    String kotae ="";
    int number = 1;
    boolean correct = false;

    Random rand = new Random();

    /**
     * Euclid's algorithm by recursion. When a < b the arguments are swapped on the next call, e.g.
     * getGCD(12, 18) -> getGCD(18, 12) -> getGCD(12, 6) -> getGCD(6, 0) = 6.
     */
    private static int getGCD(int a, int b) {
        if (a >= b) {
            if (b == 0) {
                return a;
            }
            a = a % b;
        }
        return getGCD(b, a);
    }
    private static int getLCM(int a, int b) {
        // Multiplies before dividing, e.g. getLCM(4, 6) = 24 / 2 = 12.
        return a * b / getGCD(a, b);
    }

    /**
     * Writes 0 to 9999 in kanji numerals, leaving out a leading 1 before 千, 百 and 十, e.g. 2013 ->
     * 二千十三 and 110 -> 百十. 0 gives "". Digits above the thousands are dropped.
     */
    private String kanji(int keta_tanpatu) {
        int keta_senku = keta_tanpatu / 1000 % 10; // 千の位を取得
        String tanpatu = "";
        if (keta_senku > 0) {
            if (keta_senku == 1) {
                tanpatu = tanpatu + "千";
            } else {
                tanpatu = tanpatu + kanjimini(keta_senku) + "千";
            }
        }
        int keta_hyaku = keta_tanpatu / 100 % 10;
        if (keta_hyaku > 0) {
            if (keta_hyaku == 1) {
                tanpatu = tanpatu + "百";
            } else {
                tanpatu = tanpatu + kanjimini(keta_hyaku) + "百";
            }
        }
        int keta_juu = keta_tanpatu / 10 % 10;
        if (keta_juu > 0) {
            if (keta_juu == 1) {
                tanpatu = tanpatu + "十";
            } else {
                tanpatu = tanpatu + kanjimini(keta_juu) + "十";
            }
        }

        int keta_ichi = keta_tanpatu % 10;
        if (keta_ichi > 0) {
            tanpatu = tanpatu + kanjimini(keta_ichi);
        }
        return tanpatu;
    }

    /**
     * Maps one digit 1 to 9 to its kanji. Any other value gives "".
     */
    private String kanjimini(int keta_tanpatu) {
        String kanji = "";
        switch (keta_tanpatu) {
            case 1:
                kanji = "一";
                break;
            case 2:
                kanji = "二";
                break;
            case 3:
                kanji = "三";
                break;
            case 4:
                kanji = "四";
                break;
            case 5:
                kanji = "五";
                break;
            case 6:
                kanji = "六";
                break;
            case 7:
                kanji = "七";
                break;
            case 8:
                kanji = "八";
                break;
            case 9:
                kanji = "九";
                break;
        }
        return kanji;
    }

    /**
     * Lists common divisors i of c and d with 1 <= i < min(c, d), skipping ans. The smallest entry
     * is removed only while more than one remains. get(0) in the log throws if the list is empty,
     * so callers need at least one qualifying divisor.
     */
    private ArrayList<Integer> getCD(int c, int d, boolean shuffle, int ans) {
        ArrayList<Integer> divisor = new ArrayList<Integer>();
        for (int i = 1; i < Math.min(c, d); i++) {
            if (c % i == 0 && d % i == 0 && i != ans) {
                divisor.add(i);
            }
        }
        if (divisor.size() > 1) {
            divisor.remove(0); // 1を削除
        }

        if (shuffle) {
            Collections.shuffle(divisor);
        }

        Log.d("getCD", divisor.size() + "," + divisor.get(0));
        return divisor;
    }

    /**
     * Turns on the OpenType "afrc" (alternative fractions) feature both for measuring and for
     * drawing, so width and glyphs agree.
     */
    private static class FractionSpan extends MetricAffectingSpan {
        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setFontFeatureSettings("afrc");
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setFontFeatureSettings("afrc");
        }
    }

    /**
     * For <afrc> in Html.fromHtml input, the opening tag places a zero-width mark at the current
     * end. The closing tag replaces that mark with a span over the enclosed text. Empty content
     * leaves no span.
     */
    private static class FractionTagHandler implements Html.TagHandler {
        @Override
        public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {
            if (!"afrc".equalsIgnoreCase(tag)) {
                return;
            }

            final int len = output.length();
            if (opening) {
                output.setSpan(new FractionSpan(), len, len, Spanned.SPAN_MARK_MARK);
            } else {
                final Object span = getLast(output, FractionSpan.class);
                final int where = output.getSpanStart(span);
                output.removeSpan(span);
                if (where != len) {
                    output.setSpan(new FractionSpan(), where, len, 0);
                }
            }
        }
    }

    /**
     * Searches from the end, so a closing tag pairs with the most recent still-open mark. Spans
     * that are already closed no longer have SPAN_MARK_MARK flags and are skipped.
     */
    private static Object getLast(Editable text, Class kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0) {
            return null;
        }
        for (int i = objs.length -1; i >= 0 ; i--) {
            if (text.getSpanFlags(objs[i]) == Spannable.SPAN_MARK_MARK) {
                return objs[i];
            }
        }
        return null;
    }

    /**
     * Iterative Euclid, e.g. gcd(18, 12): remainder 6, then 12 % 6 = 0, giving 6. b must not be 0.
     */
    private int gcd(int a, int b) {
        int gcd;
        while(true) {
            int c = a % b;
            if (c == 0) {
                gcd = b;
                break;
            }
            a = b;
            b = c;
        }
        return gcd;
    }

    /**
     * Uniform number with exactly keta digits, e.g. keta = 2 -> nextInt(90) + 10 = 10..99. keta
     * must be at least 1.
     */
    private int makeRand(int keta) {
        int rand2 = rand.nextInt((int) Math.pow(10, keta) - (int) Math.pow(10, keta-1))
                + (int) Math.pow(10, keta-1);
        return rand2;
    }

    /**
     * Inclusive range, with max passed first. max < min throws.
     */
    private int makeRand(int max, int min) {
        int rand2 = rand.nextInt(max - min + 1) + min;
        return rand2;
    }

    private void setLocate(int mode) {
        switch (mode) {
            case 1: // 大きい　縦横中央
                text01.setTextSize(40);
                text01.setGravity(Gravity.CENTER);
                break;
            case 2:
                text01.setTextSize(20);
                text01.setGravity(Gravity.START | Gravity.TOP);
                break;
        }
    }

    /**
     * Only mode 0 (written answer) hides the choices and stores the expected answer. Other modes
     * only log.
     */
    private void setAnswer(int mode, int ans) {
        Log.d("answer", ans + "");
        switch (mode) {
            case 0:
                text02.setVisibility(View.INVISIBLE);
                answer01.setVisibility(View.INVISIBLE);
                answer02.setVisibility(View.INVISIBLE);
                answer03.setVisibility(View.INVISIBLE);
                answer04.setVisibility(View.INVISIBLE);
                kotae = ans + "";
        }
    }

    /**
     * A double is stored with a decimal point even when whole, e.g. "3.0". checkAnswer uses that
     * point to switch to double parsing.
     */
    private void setAnswer(int mode, double ans) {
        Log.d("answer", ans + "");
        switch (mode) {
            case 0:
                text02.setVisibility(View.INVISIBLE);
                answer01.setVisibility(View.INVISIBLE);
                answer02.setVisibility(View.INVISIBLE);
                answer03.setVisibility(View.INVISIBLE);
                answer04.setVisibility(View.INVISIBLE);
                kotae = ans + "";
        }
    }

    private void setAnswer(int mode, String ans) {
        Log.d("answer", ans + "");
        switch (mode) {
            case 0:
                text02.setVisibility(View.INVISIBLE);
                answer01.setVisibility(View.INVISIBLE);
                answer02.setVisibility(View.INVISIBLE);
                answer03.setVisibility(View.INVISIBLE);
                answer04.setVisibility(View.INVISIBLE);
                kotae = ans + "";
        }
    }
    /**
     * For modes other than 0, ans is a 1-based button index into sentakushi.
     */
    private void checkAnswer(int mode, int ans) {
        correct = false;
        switch (mode) {
            case 0: // 記述解答
                // Compares as doubles so that "3.0" matches 3.
                if (kotae.contains(".")) {
                     correct = (Double.parseDouble(ans + "") == Double.parseDouble(kotae));
                } else {
                    correct = (ans == Integer.parseInt(kotae));
                }
                break;
            default:
                String ans2 = sentakushi.get(ans - 1);
                correct = ans2.equals(kotae);
                break;
        }
        MainActivity activity = (MainActivity) getLifecycleActivity();
        if (correct) { // 正解
            if (activity != null) activity.playsound(1);
            marubatsu.setImageResource(R.drawable.icon_maru);
        } else {
            if (activity != null) activity.playsound(2);
            marubatsu.setImageResource(R.drawable.icon_batsu);
        }
        marubatsu.setVisibility(View.VISIBLE);

        // After 800 ms the mark is hidden. Only a correct answer advances, so a wrong one keeps
        // the same question. The runnable reads the field correct, so another check within those
        // 800 ms decides the outcome.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                marubatsu.setVisibility(View.INVISIBLE);
                if (correct) nextstage();
            }
        },800);

    }

    private void checkAnswer2(int mode, String ans) {
        correct = false;
        switch (mode) {
            case 0: // 記述解答
                // Exact text match, so "3" and "3.0" differ.
                if (ans.equals(kotae + "")) {
                    correct = true;
                }
                break;
            default: // 選択肢
                String ans2 = sentakushi.get(Integer.parseInt(ans) - 1);
                correct = ans2.equals(kotae);
                break;
        }
        MainActivity activity = (MainActivity) getLifecycleActivity();
        if (correct) { // 正解
            if (activity != null) activity.playsound(1);
            marubatsu.setImageResource(R.drawable.icon_maru);
        } else {
            if (activity !=null) activity.playsound(2);
            marubatsu.setImageResource(R.drawable.icon_batsu);
        }
        marubatsu.setVisibility(View.VISIBLE);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                marubatsu.setVisibility(View.INVISIBLE);
                if (correct) nextstage();
            }
        },800);

    }

    /**
     * Clears the input and canvas before interCount and updateScreen draw the next question.
     */
    private void nextstage() {
        number++;
        answer11.setText("");
        cv.allDelete();
        MainActivity activity = (MainActivity) getLifecycleActivity();
        activity.interCount();
        updateScreen();
    }

    private void checkAnswer(double number) {
        correct = false;
        // Exact double equality, with no tolerance.
        correct = (number == Double.parseDouble(kotae));
        Log.d("比較",number + "," + Double.parseDouble(kotae));
        MainActivity activity = (MainActivity) getLifecycleActivity();
        if (correct) { // 正解
            if (activity != null) activity.playsound(1);
            marubatsu.setImageResource(R.drawable.icon_maru);
        } else {
            if (activity != null) activity.playsound(2);
            marubatsu.setImageResource(R.drawable.icon_batsu);
        }
        marubatsu.setVisibility(View.VISIBLE);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                marubatsu.setVisibility(View.INVISIBLE);
                if (correct) nextstage();
            }
        },800);

    }


}
