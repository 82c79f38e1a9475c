/*
 * Runs one arithmetic quiz screen. A genre code from the fragment arguments picks one generator in
 * makeMondai, which draws random numbers, writes the question into text01 and a hint into howto,
 * and stores the expected answer as text in kotae through setAnswer. The player types into
 * answer11 and presses answer12, which compares numerically in checkAnswer(double) when either
 * side has a decimal point and as exact text in checkAnswer2 otherwise. Each check shows a circle
 * or cross mark, and a delayed step on handler hides it and, after a correct answer, calls
 * nextstage, which raises number and generates the next question. kotae, howto, number and correct
 * are the state these methods share, and onDestroyView drops every pending delayed step.
 */
package jp.elletor.allquiz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.Random;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.Gravity;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Locale;
import org.xml.sax.XMLReader;

/**
 * All screen state is held in instance fields, so the click listeners and the delayed runnables,
 * which all run on the main thread, read and write the same kotae, number and correct.
 */
public class GameFragment extends Fragment {
    ImageButton return01,next01,erase01;
    TextView title01,text01,text02;
    /**
     * The four choice buttons are made invisible by every setAnswer call in mode 0, which is the
     * only mode the generators use, so questions are answered through answer11.
     */
    Button answer01,answer02,answer03,answer04;
    Button answer10,howto01,answer12;
    EditText answer11;
    ImageView gazo01, marubatsu;
    CanvasView cv;
    RatingBar dialog_ratingbar;

    SharedPreferences data;
    SharedPreferences.Editor editor;
    String sql = "", str1, siki;
    /**
     * Choice texts indexed by button position minus one; the choice branches of the checks compare
     * one entry with kotae as text.
     */
    ArrayList<String> sentakushi = new ArrayList<>();
    /**
     * kotae is the expected answer as text, such as "12", "10.3" or a 13-digit string; whether it
     * contains "." decides which check answer12 uses.
     */
    String titlename = "", howto = "", kotae = "";
    /**
     * Question counter starting at 1; nextstage raises it before it builds the next question, and
     * each delayed step compares it with the value it captured.
     */
    int number = 1;//何問目
    int[] result = {0, 0};//得点、問題数
    /**
     * Result of the latest check, kept in a field so the delayed step posted by a check reads
     * whatever the most recent check wrote.
     */
    boolean correct = false;
    /**
     * One Random shared by all generators and both makeRand overloads.
     */
    Random rand = new Random();
    // Carries this screen's delayed steps; they are dropped when its view goes away.
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Genre code matched by makeMondai's switch, for example 1001 or 7018; a code without a case
     * clears howto and leaves the question text unchanged.
     */
    int mondainumber;//問題の種類
    /**
     * Holds the int array from the arguments; only its first element is read.
     */
    int[] state;//引数用

    Bitmap bmp;
    byte[] gazo;

    String str = "";
    AlertDialog alertDialog;
    Guideline guide_marubatsu_t01, guide_marubatsu_t02, guide_marubatsu_y01, guide_marubatsu_y02;

    private DBHelper helper;
    ArrayList<String[]> dbdata;

    /**
     * Read from string resources in initialize; db_version must be a decimal integer.
     */
    private int DBversion;
    String DBasset, DBinsert;

    /**
     * Used to hide the soft keyboard when the return button is pressed and when Enter is pressed
     * in answer11.
     */
    private InputMethodManager inputMethodManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_game, container, false);
    }

    /**
     * Looks up every view, wires the listeners and then builds the first question. The lookups
     * must come before initialize, because it writes to the guidelines and to text01.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //各View設定
        return01 = view.findViewById(R.id.return01);
        title01 = view.findViewById(R.id.title01);
        next01 = view.findViewById(R.id.next01);
        text01 = view.findViewById(R.id.text01);
        text02 = view.findViewById(R.id.text02);
        erase01 = view.findViewById(R.id.erase01);
        answer01 = view.findViewById(R.id.answer01);
        answer02 = view.findViewById(R.id.answer02);
        answer03 = view.findViewById(R.id.answer03);
        answer04 = view.findViewById(R.id.answer04);
        howto01 = view.findViewById(R.id.howto01);
        answer10 = view.findViewById(R.id.answer10);
        answer11 = view.findViewById(R.id.answer11);
        answer12 = view.findViewById(R.id.answer12);
        marubatsu = view.findViewById(R.id.marubatsu);
        gazo01 = view.findViewById(R.id.gazo01);
        cv = view.findViewById(R.id.canvas_view);

        //解説スクロール設定
        title01.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A ScrollingMovementMethod lets long titles and word problems scroll inside their
        // TextViews instead of being cut off.
        text01.setMovementMethod(ScrollingMovementMethod.getInstance());

        //マルバツGuideline設定
        guide_marubatsu_t01 = view.findViewById(R.id.marubatsu_t01);
        guide_marubatsu_t02 = view.findViewById(R.id.marubatsu_t02);
        guide_marubatsu_y01 = view.findViewById(R.id.marubatsu_y01);
        guide_marubatsu_y02 = view.findViewById(R.id.marubatsu_y02);

        // Private preferences file named DataSave; editor is kept for writes to it.
        data = getActivity().getSharedPreferences("DataSave", Context.MODE_PRIVATE);
        editor = data.edit();

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        //引数(ジャンル)の受け取り
        state = getArguments().getIntArray("mondainumber");
        // Throws if the fragment was created without arguments or without an int array under
        // mondainumber, since getArguments() or the array would then be null.
        mondainumber = state[0];
        // Must follow every view lookup above, because it lays out the guidelines and renders
        // question 1.
        initialize();

        //各ボタン設定
        return01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the host activity to be MainActivity; interCountView and
                // setfragment are called on it.
                MainActivity mainActivity = (MainActivity) getActivity();
                // When interCountView returns true, the screen switch waits 2000 ms; the Runnable
                // looks up the activity again when it runs, and is dropped if the screen is left
                // first.
                if (mainActivity.interCountView()) {
                    //2秒待ってから画面を切り替える
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) getActivity()).setfragment("Select", 1);
                            // Hides the keyboard that answer11 may have opened, so it does not
                            // stay up over the next screen.
                            inputMethodManager.hideSoftInputFromWindow(answer11.getWindowToken(), 0);
                        }
                    }, 2000);
                } else {
                    // Without the wait the screen switches at once, with the same keyboard hiding
                    // as the delayed path.
                    mainActivity.setfragment("Select", 1);
                    inputMethodManager.hideSoftInputFromWindow(answer11.getWindowToken(), 0);
                }

            }
        });
        next01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on without any check or mark, going through the same nextstage as a
                // correct answer.
                nextstage();
            }

        });
        // Clears only the scratch drawing on cv; the question and any typed answer stay.
        erase01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 全消去
                cv.allDelete();
            }
        });

        //選択肢ボタン・解説
        answer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 selects the choice branch, and the second argument is the button's
                // position from 1, which becomes an index into sentakushi after subtracting 1.
                checkAnswer(1, 1);
            }
        });
        answer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAnswer(1, 2);
            }
        });
        answer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAnswer(1, 3);
            }
        });
        answer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAnswer(1, 4);
            }
        });

        answer11.setOnKeyListener(new View.OnKeyListener() {
            //改行を無効にして、改行時にキーボードを隠す
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // イベントを取得するタイミングには、ボタンが押されてなおかつエンターキーだったときを指定
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Only the key-down Enter is consumed; returning true stops the EditText from
                    // inserting a newline into the answer.
                    inputMethodManager.hideSoftInputFromWindow(answer11.getWindowToken(), 0);
                    return true;
                }
                // Other keys, and the key-up of Enter, fall through to normal editing.
                return false;
            }
        });
        answer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field starts no check, so there is no sound, no mark and no delayed
                // step.
                if (!answer11.getText().toString().isEmpty()) {
                    // Text or an expected answer containing "." is compared as a number, so "130"
                    // matches "130.0"; otherwise the text must match exactly.
                    if (answer11.getText().toString().contains(".") || kotae.contains(".")) {
                        //小数点を含んでいる→数値モード
                        try {
                            // Example: kotae "10.3" and typed "10.30" both parse to 10.3 and
                            // match. A typed value that is not a number throws
                            // NumberFormatException before any check, and so does a kotae that is
                            // not a number; both are caught below.
                            checkAnswer(Double.parseDouble(answer11.getText().toString()));
                        } catch (Exception e) {
                            // Only logged; no mark is shown and the question stays.
                            Log.d("Exception", "" + e);
                        }
                    } else {
                        // Mode 0 compares text exactly, so "07" does not match "7", and the
                        // 13-digit answers of genre 4010 are compared without parsing them into a
                        // number.
                        checkAnswer2(0, answer11.getText().toString());
                    }

                }
            }
        });
        howto01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //解説ダイアログ表示
                alertDialog = new AlertDialog.Builder(getContext())
                        .setTitle("考え方")
                        .setCancelable(false)
                        .setMessage("" + howto).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //ボタンを押下した時の処理
                                alertDialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        answer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //答えダイアログ表示
                alertDialog = new AlertDialog.Builder(getContext())
                        .setTitle("答え")
                        .setCancelable(false)
                        .setMessage("" + kotae).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //ボタンを押下した時の処理
                                alertDialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Resets the counters, fits the mark guidelines to the screen, reads the database settings
     * from resources and shows question 1; onViewCreated calls it once.
     */
    private void initialize() {
        //初期化
        number = 1;
        result[0] = 0;
        result[1] = 0;

        // A fragment with no activity skips the guideline sizing, so the guidelines keep their
        // layout values.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            int[] ScreenSize = mainActivity.getScreenSize();
            // Each percent divides by one of the sizes, so the guidelines are moved only when both
            // sizes are non-zero.
            if (ScreenSize[0] != 0 && ScreenSize[1] != 0) {
                //Guidelinemarubatsu
                if (ScreenSize[0] <= ScreenSize[1]) {
                    //縦>横
                    guide_marubatsu_t01.setGuidelinePercent(0.2f);
                    guide_marubatsu_t02.setGuidelinePercent(0.8f);
                    // When ScreenSize[0] ≤ ScreenSize[1], the t guidelines sit at 20% and 80% of
                    // ScreenSize[0], and the y guidelines take a span of 0.6 × ScreenSize[0]
                    // centred in ScreenSize[1], so both spans measure the same. Example 1080 ×
                    // 1920: y01 = (960 − 324) / 1920 = 0.33125 and y02 = 0.66875, a span of 648 =
                    // 0.6 × 1080.
                    guide_marubatsu_y01.setGuidelinePercent((ScreenSize[1] * 0.5f - ScreenSize[0] * 0.3f) / (ScreenSize[1]));
                    guide_marubatsu_y02.setGuidelinePercent((ScreenSize[1] * 0.5f + ScreenSize[0] * 0.3f) / (ScreenSize[1]));
                    Log.d("MARU-SIZE", (ScreenSize[1] * 0.5f - ScreenSize[0] * 0.3f) / (ScreenSize[1]) + "," + (ScreenSize[1] * 0.5f + ScreenSize[0] * 0.3f) / (ScreenSize[1]));
                } else {
                    //縦<横

                    //左右含めた横幅(全体)=縦幅(全体) * 0.6という関係
                    guide_marubatsu_t01.setGuidelinePercent((ScreenSize[0] * 0.5f - ScreenSize[1] * 0.3f) / ScreenSize[0]);
                    // The mirror case: the y guidelines sit at 20% and 80% of ScreenSize[1], and
                    // the t guidelines take 0.6 × ScreenSize[1] centred in ScreenSize[0].
                    guide_marubatsu_t02.setGuidelinePercent((ScreenSize[0] * 0.5f + ScreenSize[1] * 0.3f) / ScreenSize[0]);
                    guide_marubatsu_y01.setGuidelinePercent(0.2f);
                    guide_marubatsu_y02.setGuidelinePercent(0.8f);
                }
            }
        }

        // Integer.parseInt throws NumberFormatException if db_version is not a whole number, which
        // would stop the screen from opening.
        DBversion = Integer.parseInt(getString(R.string.db_version));
        DBasset = getString(R.string.db_asset);
        DBinsert = getString(R.string.db_insert);

        // Runs after number is reset to 1, so the first titlename reads 1問目.
        updateScreen();
    }


    //問題数表示
    private void updateScreen() {
        // The counter followed by 問目, for example 3問目 on the third question; makeMondai then
        // replaces the question in place.
        titlename = number + "問目";
        makeMondai(mondainumber);
    }


    /**
     * Each case sets title01, writes the hint into howto, draws operands from rand, picks a layout
     * with setLocate, renders text01 and stores the answer with setAnswer(0, …). The ranges keep
     * answers positive and whole wherever integers are meant. Decimal genres build their values
     * with BigDecimal, so kotae carries no binary rounding noise. Locals declared in one case stay
     * in scope for the later cases, which reassign them instead of declaring them again.
     */
    private void makeMondai(int game) {
        int x = 0;
        int y = 0;
        int z = 0;
        int w = 0;
        int v = 0;
        int u = 0;

        int sc = 0;

        double ma = 0;
        double mb = 0;

        // Cleared first so that genres setting no hint, such as 6007 and 6008, show an empty hint
        // rather than the previous question's.
        howto = "";
        switch (game) {
            case 1001:
                //「1桁くり上がりのないたし算」
                title01.setText("つぎのたしざんをしましょう。");
                howto = "1けたのたしざんなので、ゆびでかぞえてもいいですよ。";
                x = makeRand(9, 1);
                // x is 1 to 9 and y is 1 to 10 − x, so the sum never exceeds 10; x = 9 forces y =
                // 1.
                y = makeRand(10 - x, 1);
                setLocate(1);
                text01.setText(x + " + " + y + " = ");
                setAnswer(0, x + y);
                break;
            case 1002:
                //「1桁くり上がりのあるたし算」
                title01.setText("つぎのたしざんをしましょう。");
                howto = "くりあがりのかず(10)はどこかにメモしておいて、1のくらいだけ、けいさんしましょう。さいごに、けいさんけっかとメモしていた10をたしましょう。";
                x = makeRand(1);
                // makeRand(1) gives single digits 1 to 9, so the sum ranges from 2 to 18 and may
                // or may not carry.
                y = makeRand(1);
                setLocate(1);
                text01.setText(x + " + " + y + " = ");
                setAnswer(0, x + y);
                break;
            case 1003:
                //「1桁くり上がりのあるたし算(足す数2桁)」
                title01.setText("つぎのたしざんをしましょう。");
                howto = "まず1のくらいをたして、くりあがりがあればメモしましょう。つぎに、10のくらいをたして、こたえをもとめます。";
                x = makeRand(9, 1);
                // y runs from 10 to 20 − x, so the sum lies between x + 10 and 20; with x = 9, y
                // can only be 10 or 11.
                y = makeRand(20 - x, 10);
                setLocate(1);
                text01.setText(x + " + " + y + " = ");
                setAnswer(0, x + y);
                break;
            case 1004:
                //「3数たし算」
                title01.setText("つぎのたしざんをしましょう。");
                howto = "すうじをぜんぶたしましょう。くりあがりがあればメモしておいてさいごにたしましょう。";
                x = makeRand(9, 1);
                y = makeRand(9, 1);
                // z runs from 1 to 20 − x − y, so the three numbers add up to at most 20; x = y =
                // 9 leaves z at 1 or 2.
                z = makeRand(20 - x - y, 1);
                setLocate(1);
                text01.setText(x + " + " + y + " + " + z + " = ");
                setAnswer(0, x + y + z);
                break;
            case 1005:
                //「10足して、くり上がりなし」
                title01.setText("つぎのたしざんをしましょう。");
                howto = "1のくらいは0なので、10のくらいだけたしてこたえをもとめましょう。";
                x = makeRand(9, 1);
                y = makeRand(10 - x, 1);

                v = x * 10;
                // x + y ≤ 10 as in 1001, and scaling both by 10 gives whole tens, for example 30 +
                // 50 = 80, with a total of at most 100.
                w = y * 10;

                setLocate(1);
                text01.setText(v + " + " + w + " = ");
                setAnswer(0, v + w);
                break;
            case 1006:
                //「10足して、くり上がりあり」
                title01.setText("つぎのたしざんをしましょう。");
                howto = "まず、1のくらいをたして、くりあがりがあればメモしておきましょう。つぎに10のくらいをたして、こたえをもとめましょう。";
                x = makeRand(9, 1);
                // y runs from 10 to 100 − x, so the sum never exceeds 100.
                y = makeRand(100 - x, 10);
                setLocate(1);
                text01.setText(x + " + " + y + " = ");
                setAnswer(0, x + y);
                break;
            case 1007:
                //「1桁くり下がりのない引き算」
                title01.setText("つぎのひきざんをしましょう。");
                int sb = 0;
                int sa = 0;
                howto = "1けたのひきざんをします。わからなければ、ゆびをつかってかぞえましょう。";
                sb = rand.nextInt(8) + 1;
                // sb is 1 to 8 and sa runs from sb + 1 to 9, so the difference is 1 to 8; sb = 8
                // gives nextInt(1) and sa = 9.
                sa = rand.nextInt(9 - sb) + 1 + sb;
                setLocate(1);
                text01.setText(sa + " - " + sb + " = ");
                setAnswer(0, sa - sb);
                break;
            case 1008:
                //「1桁くり下がりのある引き算」
                title01.setText("つぎのひきざんをしましょう。");
                howto = "10を、ひきたいかずと、のこりのかずにわけます。ひきたいかずどうしは０になるので、のこりのかずと1けたのかずをたしあわせるとこたえになります。";
                sb = rand.nextInt(9) + 1;
                // sa runs from 10 to 9 + sb, so its units digit is always below sb and the
                // subtraction always borrows. Example sb = 4: sa is 10 to 13, and 13 − 4 = 9.
                sa = rand.nextInt(sb) + 10;
                setLocate(1);
                text01.setText(sa + " - " + sb + " = ");
                setAnswer(0, sa - sb);
                break;
            case 1009:
                //「2数引き算」
                title01.setText("つぎのひきざんをしましょう。");
                howto = "まず1けたのひきざんをします。ひけないばあいは、10を、ひきたいかずと、のこりのかずにわけます。ひきたいかずどうしは０になるので、のこりのかずと1けたのかずをたしあわせてこたえをもとめます。";
                sb = rand.nextInt(9) + 1;//min.1 max.9
                sc = rand.nextInt(9) + 1;
                // sa runs from sb + sc + 1 to 19, so the result is at least 1; sb = sc = 9 gives
                // nextInt(1) and sa = 19.
                sa = 19 - rand.nextInt(19 - sb - sc);
                setLocate(1);
                text01.setText(sa + " - " + sb + " - " + sc + " = ");
                setAnswer(0, sa - sb - sc);
                break;
            case 1010:
                //「たし算ひき算混合」
                title01.setText("つぎのひきざんをしましょう。");
                howto = "まえからじゅんにけいさんします。ひきざんは1けたどうしをけいさんし、ひけなければ10を、ひきたいかずと、のこりのかずにわけます。ひきたいかずどうしは０になるので、のこりのかずと1けたのかずをたしあわせるとこたえになります。";
                sa = rand.nextInt(9) + 1;
                sb = rand.nextInt(9) + 1;
                // sc runs from sa + 1 to sa + 10 − sb, so sc − sa is at least 1 and the answer sc
                // − sa + sb lies between sb + 1 and 10. Both orders below give the same value, for
                // example 7 − 3 + 4 = 7 + 4 − 3 = 8.
                sc = rand.nextInt(10 - sb) + sa + 1;
                // sd only picks which order the terms appear in; it is assigned again by cases
                // 1013 to 1015.
                int sd = rand.nextInt(2);
                setLocate(1);
                if (sd == 0) {
                    text01.setText(sc + " - " + sa + " + " + sb + " = ");
                    setAnswer(0, sc - sa + sb);
                } else {
                    text01.setText(sc + " + " + sb + " - " + sa + " = ");
                    setAnswer(0, sc - sa + sb);
                }
                break;
            case 1011:
                //「10くり下がりなし」0は0なので、1けたのくりがりと同じ。
                title01.setText("つぎのひきざんをしましょう。");
                howto = "0のくらいは0なので、10のくらいをひくと、こたえになります。";
                sb = rand.nextInt(8) + 1;
                sa = rand.nextInt(9 - sb) + 1 + sb;

                v = sb * 10;
                // The same draw as 1007 scaled by 10, so w − v is a multiple of 10 from 10 to 80.
                w = sa * 10;

                setLocate(1);
                text01.setText(w + " - " + v + " = ");
                setAnswer(0, w - v);
                break;
            case 1012:
                //「10くり下がりあり」
                title01.setText("つぎのひきざんをしましょう。");
                howto = "まず1けたのひきざんをします。ひけないばあいは、くりさがりをします。くりさがりは、10を、ひきたいかずと、のこりのかずにわけます。ひきたいかずどうしは０になるので、のこりのかずと1のくらいのかずをたしあわせて1けたのこたえをもとめます。その後、10のくらいのかずをかきます。くりさがりをしたばあいは、そのぶんへらしておきましょう。";
                sb = rand.nextInt(9) + 1;
                // sa is 10 to 99 and sb is 1 to 9, giving 1 to 98; a borrow happens only when sa's
                // units digit is below sb.
                sa = rand.nextInt(90) + 10;
                setLocate(1);
                text01.setText(sa + " - " + sb + " = ");
                setAnswer(0, sa - sb);
                break;
            case 1013:
                //「□に当てはまる数は」
                title01.setText("つぎの□にあてはまるかずは？");
                howto = "たしざんは2つのかずをたすとこたえになります。なので、こたえから1つのかずをひくと、もうひとつのかずになります。";
                sd = rand.nextInt(8) + 1;
                // sd is 1 to 8 and sc is 1 to 9 − sd, so the shown total sc + sd is a single
                // digit; the hidden addend is sd.
                sc = rand.nextInt(10 - sd - 1) + 1;
                setLocate(1);
                text01.setText("□ + " + sc + " = " + (sc + sd));
                setAnswer(0, sd);
                break;
            case 1014:
                //「□に当てはまる数は」一桁くり上がり
                title01.setText("つぎの□にあてはまるかずは？");
                howto = "たしざんは2つのかずをたすとこたえになります。なので、こたえから1つのかずをひくと、もうひとつのかずになります。";
                sd = rand.nextInt(9) + 1;
                // sc runs from 10 − sd to 9, so sc + sd is at least 10 and always carries. Example
                // sd = 7: sc is 3 to 9 and the totals are 10 to 16.
                sc = rand.nextInt(sd) + 10 - sd;
                setLocate(1);
                text01.setText("□ + " + sc + " = " + (sc + sd));
                setAnswer(0, sd);
                break;
            case 1015:
                //「□に当てはまる数は」2桁くり上がり
                title01.setText("つぎの□にあてはまるかずは？");
                howto = "たしざんは2つのかずをたすとこたえになります。なので、こたえから1つのかずをひくと、もうひとつのかずになります。";
                // The hidden addend is 10 to 90 and the shown one is 1 to 9.
                sd = rand.nextInt(81) + 10;
                sc = rand.nextInt(9) + 1;
                setLocate(1);
                text01.setText("□ + " + sc + " = " + (sc + sd));
                setAnswer(0, sd);
                break;
            case 2001:
                //つぎのたしざん　1行
                title01.setText("つぎのたしざんをしましょう。");
                howto = "まず、1のくらいをたして、くりあがりがあればメモしておきましょう。つぎに10のくらいをたして、こたえをもとめましょう。";
                // makeRand(2) gives two-digit numbers 10 to 99, so the sum is 20 to 198.
                x = makeRand(2);
                y = makeRand(2);
                setLocate(1);
                text01.setText(x + " + " + y + " = ");
                setAnswer(0, x + y);
                break;
            case 2002:
                //つぎのたしざん　たて筆算
                title01.setText("つぎのたしざんをしましょう。");
                howto = "まず、1のくらいをたして、くりあがりがあればメモしておきましょう。つぎに10のくらいをたして、こたえをもとめましょう。";
                x = makeRand(2);
                y = makeRand(2);
                setLocate(1);
                // Full-width spaces and a rule line stack the numbers as a column sum; the answer
                // is the same as in 2001.
                text01.setText("　　" + x + "\n＋　" + y + "\n━━━━");
                setAnswer(0, x + y);
                break;
            case 2003:
                //文章問題(たし算)
                title01.setText("つぎのもんだいをときましょう");
                howto = "まず、1のくらいをたして、くりあがりがあればメモしておきましょう。つぎに10のくらいをたして、こたえをもとめましょう。";
                x = makeRand(2);
                y = makeRand(2);
                setLocate(2);
                // Word problems use layout 2, with smaller text aligned to the top start, so
                // longer sentences fit.
                str = "かぞくでさかなつりにいきました。";
                str += "わたしは" + x + "ひき、おとうさんは" + y + "ひき、つりました。";
                str += "ぜんぶでなんひきですか？";
                text01.setText(str);
                setAnswer(0, x + y);
                break;
            case 2004:
                //「2桁くり下がりのある引き算」
                title01.setText("つぎのひきざんをしましょう。");
                howto = "まず、1のくらいをひきます。ひけなければ、くりさがりをして、10をひきたいかずとそれいがいにわけます。ひきたいかずどうしは０になるので、のこりのかずと1のくらいのかずをたしあわせて1のくらいのこたえをもとめます。つぎに10のくらいのけいさんをします。このとき、くりさがりをしていたら10をひくのをわすれないようにしましょう。";
                x = makeRand(2);
                y = makeRand(2);
                // The swap makes x ≥ y, so the difference is never negative, and equal draws give
                // 0.
                if (x < y) {//大きい数を x に
                    int tmp = x;
                    x = y;
                    y = tmp;
                }

                setLocate(1);
                text01.setText(x + " - " + y + " = ");
                setAnswer(0, x - y);
                break;
            case 2005:
                //「2桁くり下がりのある引き算」
                title01.setText("つぎのひきざんをしましょう。");
                howto = "まず、1のくらいをひきます。ひけなければ、くりさがりをして、10をひきたいかずとそれいがいにわけます。ひきたいかずどうしは０になるので、のこりのかずと1のくらいのかずをたしあわせて1のくらいのこたえをもとめます。つぎに10のくらいのけいさんをします。このとき、くりさがりをしていたら10をひくのをわすれないようにしましょう。";
                x = makeRand(2);
                y = makeRand(2);

                if (x < y) {//大きい数を x に
                    int tmp = x;
                    x = y;
                    y = tmp;
                }

                setLocate(1);
                // Same swap as 2004, rendered as a column subtraction.
                text01.setText("　　" + x + "\nー　" + y + "\n━━━━");
                setAnswer(0, x - y);
                break;
            case 2006:
                //リットル、デシリットル
                title01.setText("四角に入るすうじは？");
                howto = "1L = 1000ml、1L = 10dLをおぼえておきましょう。";
                // nextInt(4) gives 0 to 3, so one of the four cases always runs. Example: case 2
                // with x = 7 shows "7 L = □ mL" and expects 7000.
                int i = rand.nextInt(4);
                switch (i) {
                    case 0:
                        x = makeRand(1);
                        text01.setText(x * 1000 + " mL = □ L");
                        setAnswer(0, x);
                        break;
                    case 1:
                        x = makeRand(1);
                        text01.setText(x * 10 + " dL = □ L");
                        setAnswer(0, x);
                        break;
                    case 2:
                        x = makeRand(1);
                        text01.setText(x + " L = □ mL");
                        setAnswer(0, x * 1000);
                        break;
                    case 3:
                        x = makeRand(1);
                        text01.setText(x + " L = □ dL");
                        setAnswer(0, x * 10);
                        break;
                    default:
                        break;
                }
                setLocate(1);
                break;
            case 2007:
                //九九
                title01.setText("つぎのかけざんをしましょう。");
                howto = "九九を覚えているかのテストです。わからないばあいは、九九を覚えましょう。";
                // Both factors are 2 to 9, so the times-table products run from 4 to 81.
                x = makeRand(9, 2);
                y = makeRand(9, 2);
                setLocate(1);
                text01.setText(x + "×" + y + "＝");
                setAnswer(0, x * y);
                break;
            case 2008:
                //たし算、□に当てはまる数は(足される数2桁)
                title01.setText("つぎの□にあてはまるかずは？");
                howto = "たしざんは2つのかずをたすとこたえになります。なので、こたえから1つのかずをひくと、もうひとつのかずになります。";
                x = rand.nextInt(9) + 1;
                // The hidden addend x is 1 to 9 and the shown one y is 1 to 90.
                y = rand.nextInt(90) + 1;
                setLocate(1);
                text01.setText("□ + " + y + " = " + (y + x));
                setAnswer(0, x);
                break;
            case 2009:
                //たし算、□に当てはまる数は(2つとも分かれる)
                title01.setText("つぎの□にあてはまるかずは？");
                howto = "たしざんは2つのかずをたすとこたえになります。なので、こたえから1つのかずをひくと、もうひとつのかずになります。";
                x = rand.nextInt(80) + 10;
                // x is 10 to 89 and y runs from 10 to 99 − x, so the total stays at or below 99; x
                // = 89 forces y = 10. Both digits of x are hidden as □□.
                y = rand.nextInt(90 - x) + 10;
                setLocate(1);
                text01.setText("□□ + " + y + " = " + (y + x));
                setAnswer(0, x);
                break;
            case 2010:
                //たし算、□に当てはまる数は(2つとも分かれる)たし算のみ
                title01.setText("つぎの□にあてはまるかずは？");
                howto = "たしざんは2つのかずをたすとこたえになります。なので、こたえから1つのかずをひくと、もうひとつのかずになります。10のくらい、1のくらいのどちらかはかかれているので、かくれているぶぶんだけをこたえましょう。";
                x = rand.nextInt(80) + 10;
                y = rand.nextInt(90 - x) + 10;
                setLocate(1);
                // One of four layouts hides a single digit of x or y. Example x = 47, y = 25: case
                // 1 shows "4□ + 25 = 72" and the answer is 7.
                switch (rand.nextInt(4)) {
                    case 0:
                        text01.setText("□" + x % 10 + " + " + y + " = " + (y + x));
                        setAnswer(0, x / 10);
                        break;
                    case 1:
                        text01.setText(x / 10 + "□ + " + y + " = " + (y + x));
                        setAnswer(0, x % 10);
                        break;
                    case 2:
                        text01.setText(x + " + " + "□" + y % 10 + " = " + (x + y));
                        setAnswer(0, y / 10);
                        break;
                    case 3:
                        text01.setText(x + " + " + y / 10 + "□ = " + (x + y));
                        setAnswer(0, y % 10);
                        break;
                    default:
                        break;
                }
                break;
            case 3001:
                //四角に入るすうじは？
                title01.setText("四角に入るすうじは？");
                howto = "1t = 1000kg, 1kg = 1000g, 1g = 1000mg をおぼえておきましょう。";
                // Six conversions. Cases 0 to 2 use a two-digit x, so the shown value is 10000 to
                // 99000; cases 3 to 5 use a one-digit x and expect x × 1000.
                i = rand.nextInt(6);
                switch (i) {
                    case 0:
                        x = makeRand(2);
                        text01.setText(x * 1000 + " mg = □ g");
                        setAnswer(0, x);
                        break;
                    case 1:
                        x = makeRand(2);
                        text01.setText(x * 1000 + " g = □ kg");
                        setAnswer(0, x);
                        break;
                    case 2:
                        x = makeRand(2);
                        text01.setText(x * 1000 + " kg = □ t");
                        setAnswer(0, x);
                        break;
                    case 3:
                        x = makeRand(1);
                        text01.setText(x + " g = □ mg");
                        setAnswer(0, x * 1000);
                        break;
                    case 4:
                        x = makeRand(1);
                        text01.setText(x + " kg = □ g");
                        setAnswer(0, x * 1000);
                        break;
                    case 5:
                        x = makeRand(1);
                        text01.setText(x + " t = □ kg");
                        setAnswer(0, x * 1000);
                        break;
                    default:
                        break;
                }
                setLocate(1);
                break;
            case 3002:
                //たし算(繰り上がりあり)
                title01.setText("つぎのたしざんをしましょう。");
                howto = "下の位から1けたずつ計算しましょう。くり上がりがある場合は、メモしておきましょう。";
                // Three-digit operands 100 to 999 in a column, giving 200 to 1998.
                x = makeRand(3);
                y = makeRand(3);
                setLocate(1);
                text01.setText("　　" + x + "\n＋　" + y + "\n━━━━━━");
                setAnswer(0, x + y);
                break;
            case 3003:
                //たし算(繰り上がりあり)
                title01.setText("つぎのたしざんをしましょう。");
                howto = "下の位から1けたずつ計算しましょう。くり上がりがある場合は、メモしておきましょう。";
                // Four-digit operands 1000 to 9999, giving 2000 to 19998.
                x = makeRand(4);
                y = makeRand(4);
                setLocate(1);
                text01.setText("　　" + x + "\n＋　" + y + "\n━━━━━━");
                setAnswer(0, x + y);
                break;
            case 3004:
                //ひき算(繰り下がりあり)
                title01.setText("つぎのひきざんをしましょう。");
                howto = "下の位から1けたずつ計算しましょう。くり下がりがある場合は、メモしておきましょう。";
                x = makeRand(3);
                y = makeRand(3);
                if (x < y) {//大きい数を x に
                    int tmp = x;
                    x = y;
                    y = tmp;
                }
                setLocate(1);
                text01.setText("　　" + x + "\nー　" + y + "\n━━━━━━");
                setAnswer(0, x - y);
                break;
            case 3005:
                //ひき算(繰り下がりあり)
                title01.setText("つぎのひきざんをしましょう。");
                howto = "下の位から1けたずつ計算しましょう。くり下がりがある場合は、メモしておきましょう。";
                x = makeRand(3);
                setLocate(1);
                // x is 100 to 999, so 1000 − x is 1 to 900 and needs borrows through the zeros.
                text01.setText("　　1000\nー　  " + x + "\n━━━━━━");
                setAnswer(0, 1000 - x);
                break;
            case 3006:
                //ひき算(繰り下がりあり)
                title01.setText("つぎのひきざんをしましょう。");
                howto = "下の位から1けたずつ計算しましょう。くり下がりがある場合は、メモしておきましょう。";
                x = makeRand(4);
                y = makeRand(4);
                if (x < y) {//大きい数を x に
                    int tmp = x;
                    x = y;
                    y = tmp;
                }
                setLocate(1);
                text01.setText("　　" + x + "\nー　" + y + "\n━━━━━━");
                setAnswer(0, x - y);
                break;
            case 3007:
                //小数のたし算1行
                title01.setText("つぎのたしざんをしましょう。");
                howto = "下の位から1けたずつ計算しましょう。くり上がりがある場合は、メモしておきましょう。小数点は最後につけましょう。";
                // makeRand(2) / 10 gives 1.0 to 9.9 exactly; BigDecimal.divide without a scale
                // works here because dividing by 10 always terminates.
                ma = BigDecimal.valueOf(makeRand(2)).divide(BigDecimal.valueOf(10)).doubleValue();
                mb = BigDecimal.valueOf(makeRand(2)).divide(BigDecimal.valueOf(10)).doubleValue();

                Log.d("比較1", ma + "," + mb + "=" + BigDecimal.valueOf(ma).add(BigDecimal.valueOf(mb)).doubleValue());

                setLocate(1);
                text01.setText("　　" + String.format("%.1f", ma) + "\n＋　" + String.format("%.1f", mb) + "\n━━━━━━");

                // Adding as BigDecimal makes 1.1 + 2.2 come out as 3.3, whereas double addition
                // gives 3.3000000000000003, which a typed 3.3 would never equal.
                setAnswer(0, BigDecimal.valueOf(ma).add(BigDecimal.valueOf(mb)).doubleValue());
                break;
            case 3008:
                //わり算(答えは一桁)
                title01.setText("つぎのわりざんをしましょう。");
                howto = "割る数の九九を言っていけば、割られる数が出てくるので、答えが求まります。";
                x = rand.nextInt(8) + 2;//2~9
                y = rand.nextInt(8) + 2;//2~9
                setLocate(1);
                text01.setText(x * y + "÷" + y + "＝");
                // The dividend is x × y, so the division is always exact and the quotient is x,
                // from 2 to 9.
                setAnswer(0, x);
                break;
            case 3009:
                //あまり
                title01.setText("あまりを求めよう(答えは数値のみで判定)");
                howto = "割る数の九九を言っていくと、割られる数より大きくなる時がでてきます。大きくなる直前の数字を、割られる数から引くと、あまりが求まります。";
                x = rand.nextInt(8) + 2;//2~9
                y = rand.nextInt(8) + 2;//2~9
                z = rand.nextInt(y - 1) + 1;//min.1 max.(y-1)
                setLocate(2);
                // There are x × y + z apples with z < y. Example x = 4, y = 6, z = 5 gives 29
                // apples and a remainder of 5.
                text01.setText("全部で" + (x * y + z) + "個のりんごがあります。これを" + y + "個入る箱に詰めていったとき、さいごにりんごは何個残るでしょう？");
                setAnswer(0, z);
                break;
            case 3010:
                //かけ算(二桁×一桁)
                title01.setText("つぎの□にあてはまるかずは？");
                howto = "かけざんは2つのかずをかけるとこたえになるので、こたえを1つのかずでわると、もう1つのかずになります。";
                // A two-digit number 10 to 99 times a factor 2 to 9.
                x = rand.nextInt(90) + 10;
                y = rand.nextInt(8) + 2;
                setLocate(1);
                text01.setText(x + " × " + y + " = ");
                setAnswer(0, x * y);
                break;
            case 3011:
                //かけ算(一桁×二桁)
                title01.setText("つぎの□にあてはまるかずは？");
                howto = "かけざんは2つのかずをかけるとこたえになるので、こたえを1つのかずでわると、もう1つのかずになります。";
                x = rand.nextInt(8) + 2;
                y = rand.nextInt(90) + 10;
                setLocate(1);
                text01.setText(x + " × " + y + " = ");
                setAnswer(0, x * y);
                break;
            case 3012:
                //かけ算(二桁×二桁)
                title01.setText("つぎの□にあてはまるかずは？");
                howto = "かけざんは2つのかずをかけるとこたえになるので、こたえを1つのかずでわると、もう1つのかずになります。";
                x = rand.nextInt(90) + 10;
                y = rand.nextInt(90) + 10;
                setLocate(1);
                text01.setText(x + " × " + y + " = ");
                setAnswer(0, x * y);
                break;
            case 3013:
                //たし算(百の位)
                title01.setText("つぎの□にあてはまるかずは？");
                howto = "たしざんは2つのかずをたすとこたえになります。なので、こたえから1つのかずをひくと、もうひとつのかずになります。10のくらい、1のくらいのどちらかはかかれているので、かくれているぶぶんだけをこたえましょう。";
                x = rand.nextInt(800) + 100;
                // x is 100 to 899 and y is 100 to 999 − x, so the total stays at or below 999; x =
                // 899 forces y = 100.
                y = rand.nextInt(900 - x) + 100;
                setLocate(1);
                // Six layouts hide one digit of x or y, where x % 100 / 10 is the tens digit.
                // Example x = 305, y = 412: case 1 shows "3□5 + 412 = 717" and the answer is 0.
                i = rand.nextInt(6);
                switch (i) {
                    case 0:
                        text01.setText("□" + x % 100 / 10 + x % 10 + " + " + y + " = " + (x + y));
                        setAnswer(0, x / 100);
                        break;
                    case 1:
                        text01.setText(x / 100 + "□" + x % 10 + " + " + y + " = " + (x + y));
                        setAnswer(0, x % 100 / 10);
                        break;
                    case 2:
                        text01.setText("" + x / 100 + x % 100 / 10 + "□ + " + y + " = " + (x + y));
                        setAnswer(0, x % 10);
                        break;
                    case 3:
                        text01.setText(x + " + " + "□" + y % 100 / 10 + y % 10 + " = " + (x + y));
                        setAnswer(0, y / 100);
                        break;
                    case 4:
                        text01.setText(x + " + " + y / 100 + "□" + y % 10 + " = " + (x + y));
                        setAnswer(0, y % 100 / 10);
                        break;
                    case 5:
                        text01.setText(x + " + " + y / 100 + y % 100 / 10 + "□ = " + (x + y));
                        setAnswer(0, y % 10);
                        break;
                    default:
                        break;
                }
                break;
            case 3014://100の位、10の位、共通の数字は
                // Each of nine layouts places the same hidden digit x in two spots, either in the
                // same place of both numbers or in different places, and the answer is always x.
                // The hundreds digits are bounded so the total stays below 1000.
                title01.setText("つぎの□にあてはまる共通のかずは？");
                howto = "□の位に注目しよう。2つの□が違う位の場合にはそれぞれの位に注目します。□が同じ位にある場合には2倍になることに注目します。計算をして共通する数を答えましょう。";
                setLocate(1);
                switch (rand.nextInt(9)) {
                    case 0://たし算 100の位
                        x = rand.nextInt(4) + 1;//1~4
                        y = rand.nextInt(100);
                        z = rand.nextInt(100);
                        // Both hundreds digits are x, so the total is 200x + y + z. Example x = 3,
                        // y = 25, z = 40: "□25 + □40 = 665". A y below 10 prints a leading 0, as
                        // in □05.
                        text01.setText(
                                "□" + y / 10 + y % 10
                                        + " + " + "□" + z / 10 + z % 10 + " = " + (x * 200 + y + z));
                        setAnswer(0, x);
                        break;
                    case 1://たし算 100の位
                        x = rand.nextInt(7) + 1;//1~7

                        // z has tens digit x and hundreds 1 to 8 − x, and w has hundreds digit x,
                        // so the hundreds add up to at most 8 before any carry. Example x = 2, z =
                        // 325, w = 247: "3□5 + □47 = 572".
                        z = (rand.nextInt(8 - x) + 1) * 100 + x * 10 + rand.nextInt(10);
                        w = x * 100 + rand.nextInt(100);

                        v = w - (w / 100) * 100;
                        text01.setText((z / 100) + "□" + z % 10
                                + " + " + "□" + v / 10 + v % 10 + " = " + (z + w));
                        setAnswer(0, x);
                        break;
                    case 2://たし算 100の位
                        x = rand.nextInt(7) + 1;//1~7

                        z = (rand.nextInt(8 - x) + 1) * 100 + rand.nextInt(10) * 10 + x;
                        w = x * 100 + rand.nextInt(100);

                        i = z / 100;
                        v = w - (w / 100) * 100;
                        // The units of z and the hundreds of w are hidden; w % 10 equals v % 10.
                        // Example x = 4, z = 264, w = 438: "26□ + □38 = 702".
                        text01.setText("" + i + (z - i * 100) / 10 + "□ + "
                                + "□" + v / 10 + w % 10 + " = " + (z + w));
                        setAnswer(0, x);
                        break;
                    case 3://たし算 100の位
                        x = rand.nextInt(7) + 1;//1~7

                        y = x * 100 + rand.nextInt(100);
                        z = (rand.nextInt(8 - x) + 1) * 100 + x * 10 + rand.nextInt(10);
                        w = y - (y / 100) * 100;
                        v = z / 100;

                        // The hundreds of y and the tens of z are both x, and v is z's hundreds
                        // digit.
                        text01.setText("□" + w / 10 + y % 10 + " + " + v + "□" + z % 10 + " = " + (y + z));
                        setAnswer(0, x);
                        break;
                    case 4://たし算 10の位
                        x = rand.nextInt(9) + 1;
                        // Both tens digits are x. From 5 up the tens carry into the hundreds, so
                        // the hundreds are kept to a sum of 8. Below 5 even 2x plus a units carry
                        // is at most 9, so the hundreds may sum to 9. Example x = 6, y = 367, v =
                        // 268: "3□7 + 2□8 = 635".
                        if (x >= 5) {
                            y = (rand.nextInt(7) + 1) * 100 + x * 10 + rand.nextInt(10);
                            z = (rand.nextInt(8 - y / 100) + 1) * 100 + x * 10;
                            w = rand.nextInt(10);
                        } else {
                            y = (rand.nextInt(8) + 1) * 100 + x * 10 + rand.nextInt(10);
                            z = (rand.nextInt(9 - y / 100) + 1) * 100 + x * 10;
                            w = rand.nextInt(10);
                        }
                        v = z + w;
                        i = y / 100;
                        int j = v / 100;
                        text01.setText(i + "□" + y % 10 + " + " + j + "□" + v % 10 + " = " + (y + v));
                        setAnswer(0, x);
                        break;
                    case 5://たし算 100の位
                        x = rand.nextInt(9) + 1;
                        // The units of y and the tens of z are x; z's hundreds run 1 to 8 − y /
                        // 100.
                        y = (rand.nextInt(7) + 1) * 100 + rand.nextInt(10) * 10 + x;
                        z = (rand.nextInt(8 - y / 100) + 1) * 100 + x * 10 + rand.nextInt(10);
                        i = y / 100;
                        j = z / 100;
                        text01.setText("" + i + (y - i * 100) / 10 + "□ + " + j + "□" + z % 10 + " = " + (y + z));
                        setAnswer(0, x);
                        break;
                    case 6://100の位
                        // The hundreds of y and the units of z are x.
                        x = rand.nextInt(7) + 1;//1~7
                        y = x * 100 + rand.nextInt(100);
                        z = (rand.nextInt(8 - x) + 1) * 100 + rand.nextInt(10) * 10 + x;
                        w = y - (y / 100) * 100;
                        v = z / 100;
                        text01.setText("□" + w / 10 + y % 10 + " + " + v + (z - v * 100) / 10 + "□ = " + (y + z));
                        setAnswer(0, x);
                        break;
                    case 7:
                        // The tens of y and the units of z are x.
                        x = rand.nextInt(9) + 1;
                        y = (rand.nextInt(7) + 1) * 100 + x * 10 + rand.nextInt(10);
                        z = (rand.nextInt(8 - y / 100) + 1) * 100 + rand.nextInt(10) * 10 + x;
                        w = y / 100;
                        v = z / 100;
                        text01.setText(w + "□" + y % 10 + " + " + v + (z - v * 100) / 10 + "□ = " + (y + z));
                        setAnswer(0, x);
                        break;
                    case 8:
                        // The units of both numbers are x, and only this layout allows x = 0.
                        x = rand.nextInt(10);
                        y = (rand.nextInt(7) + 1) * 100 + rand.nextInt(10) * 10 + x;
                        z = (rand.nextInt(8 - y / 100) + 1) * 100 + rand.nextInt(10) * 10 + x;
                        w = y / 100;
                        v = z / 100;
                        text01.setText("" + w + (y - w * 100) / 10 + "□ + " + v + (z - v * 100) / 10 + "□ = " + (y
                                + z));
                        setAnswer(0, x);
                        break;
                    default:
                        break;
                }
                break;
            case 3015:
                //かけ算、□に当てはまる数は
                title01.setText("つぎの□にあてはまるかずは？");
                howto = "かけざんは2つのかずをかけるとこたえになるので、こたえを1つのかずでわると、もう1つのかずになります。";
                // The hidden factor is 2 to 9, and the product is shown.
                x = rand.nextInt(8) + 2;
                y = rand.nextInt(8) + 2;
                setLocate(1);
                text01.setText("□ × " + y + " = " + y * x);
                setAnswer(0, x);
                break;
            case 3016:
                //わり算、□に当てはまる数は
                title01.setText("つぎの□にあてはまるかずは？");
                howto = "割られる数は、割る数と答えをかけたものです。割る数は、割られる数を答えで割ったものと同じになります。";
                x = rand.nextInt(8) + 2;
                y = rand.nextInt(8) + 2;
                setLocate(1);
                // A coin flip hides either the dividend or the divisor. Example x = 3, y = 7: "□ ÷
                // 7 = 3" expects 21 and "21 ÷ □ = 3" expects 7.
                if (rand.nextInt(2) == 0) {
                    text01.setText("□ ÷ " + y + " = " + x);
                    setAnswer(0, x * y);
                } else {
                    text01.setText(x * y + " ÷ □ = " + x);
                    setAnswer(0, y);
                }
                break;
            case 4001:
                //「位の数」
                title01.setText("□に入る数字は？");
                howto = "それぞれの数字の位はバラバラなので、そのまま足し合わせることができます。";
                x = makeRand(1);
                y = makeRand(1);
                z = makeRand(1);
                // makeRand(4, 0) gives 0 to 4; a value without a case keeps unit as the empty
                // string.
                v = makeRand(4, 0);
                String unit = "";
                switch (v) {
                    case 0:
                        unit = "L";
                        break;
                    case 1:
                        unit = "Km";
                        break;
                    case 2:
                        unit = "m";
                        break;
                    case 3:
                        unit = "Kg";
                        break;
                    default:
                        break;
                }
                setLocate(2);
                str = "1" + unit + "を" + x + "こ、";
                str += "0.1" + unit + "を" + y + "こ、";
                str += "0.01" + unit + "を" + z + "こをあわせると";
                str += "□" + unit + "になります。";
                double ra = BigDecimal.valueOf(x).doubleValue();
                double rb = BigDecimal.valueOf(y).divide(BigDecimal.valueOf(10)).doubleValue();
                double rc = BigDecimal.valueOf(z).divide(BigDecimal.valueOf(100)).doubleValue();
                text01.setText(str);
                // The answer is x + y/10 + z/100 summed as BigDecimal. Example x = 3, y = 4, z = 5
                // gives 3.45 exactly, stored as "3.45".
                setAnswer(0, BigDecimal.valueOf(ra).add(BigDecimal.valueOf(rb)).add(BigDecimal.valueOf(rc)).doubleValue());
                break;
            case 4002:
                //(小数)たし算1行
                title01.setText("つぎのたしざんをしましょう。");
                howto = "下の位から1けたずつ計算しましょう。くり上がりがある場合は、メモしておきましょう。小数点は最後につけましょう。";
                // makeRand(4) / 1000 gives 1.000 to 9.999 with three exact decimals.
                ma = BigDecimal.valueOf(makeRand(4)).divide(BigDecimal.valueOf(1000)).doubleValue();
                mb = BigDecimal.valueOf(makeRand(4)).divide(BigDecimal.valueOf(1000)).doubleValue();

                Log.d("比較1", ma + "," + mb + "=" + BigDecimal.valueOf(ma).add(BigDecimal.valueOf(mb)).doubleValue());

                setLocate(1);
                text01.setText("　　" + String.format("%.3f", ma) + "\n＋　" + String.format("%.3f", mb) + "\n━━━━━━━");

                setAnswer(0, BigDecimal.valueOf(ma).add(BigDecimal.valueOf(mb)).doubleValue());
                break;
            case 4003:
                //(小数)ひき算(繰り下がりあり)
                title01.setText("つぎのひきざんをしましょう。");
                howto = "下の位から1けたずつ計算しましょう。くり下がりがある場合は、メモしておきましょう。小数点は最後につけましょう。";
                ma = BigDecimal.valueOf(makeRand(4)).divide(BigDecimal.valueOf(1000)).doubleValue();
                mb = BigDecimal.valueOf(makeRand(4)).divide(BigDecimal.valueOf(1000)).doubleValue();
                // The swap makes ma ≥ mb, so the difference is never negative.
                if (ma < mb) {//大きい数を ma に
                    double tmp = ma;
                    ma = mb;
                    mb = tmp;
                }
                setLocate(1);
                text01.setText("　　" + String.format("%.3f", ma) + "\nー　" + String.format("%.3f", mb) + "\n━━━━━━━");
                setAnswer(0, BigDecimal.valueOf(ma).subtract(BigDecimal.valueOf(mb)).doubleValue());
                break;
            case 4004:
                //小数のかけ算1行
                title01.setText("つぎのかけざんをしましょう。");
                howto = "下の位から1けたずつ計算しましょう。くり上がりがある場合は、メモしておきましょう。小数点は最後につけましょう。";
                ma = BigDecimal.valueOf(makeRand(2)).divide(BigDecimal.valueOf(10)).doubleValue();
                // A one-decimal number 1.0 to 9.9 times a whole number 2 to 9.
                x = makeRand(9, 2);
                Log.d("比較1", ma + "," + x + "=" + BigDecimal.valueOf(ma).multiply(BigDecimal.valueOf(x)).doubleValue());

                setLocate(1);
                // The padding lines the multiplier up under the last digit of ma in the column
                // layout.
                text01.setText("　　  " + String.format("%.1f", ma) + "\n×　 　  " + x + "\n━━━━━━━");
                setAnswer(0, BigDecimal.valueOf(ma).multiply(BigDecimal.valueOf(x)).doubleValue());
                break;
            case 4005:
                //小数のかけ算1行
                title01.setText("つぎのかけざんをしましょう。");
                howto = "下の位から1けたずつ計算しましょう。くり上がりがある場合は、メモしておきましょう。小数点は最後につけましょう。";
                ma = BigDecimal.valueOf(makeRand(4)).divide(BigDecimal.valueOf(1000)).doubleValue();
                x = makeRand(9, 2);
                Log.d("比較1", ma + "," + x + "=" + BigDecimal.valueOf(ma).multiply(BigDecimal.valueOf(x)).doubleValue());

                setLocate(1);
                text01.setText(
                        "　　  " + String.format("%.3f", ma) + "\n×　    　    " + x + "\n━━━━━━━");
                setAnswer(0, BigDecimal.valueOf(ma).multiply(BigDecimal.valueOf(x)).doubleValue());
                break;
            case 4006:
                //小数のかけ算(文章問題)
                title01.setText("□に入る数字は？");
                howto = "下の位から1けたずつ計算しましょう。くり上がりがある場合は、メモしておきましょう。小数点は最後につけましょう。";
                double ka = BigDecimal.valueOf(makeRand(2)).divide(BigDecimal.valueOf(10)).doubleValue();
                // ka is 1.0 to 9.9 and kb is 2 to 9; kc and ke add an optional second term to the
                // answer.
                int kb = makeRand(9, 2);
                double kc = 0;
                int ke = 1;
                setLocate(2);
                // makeRand(3, 0) gives 0 to 3, so the default branch is not reached.
                switch (makeRand(3, 0)) {
                    case 0:
                        str = "ジュースを" + ka + "Lずつ、" + kb + "人にあげると、";
                        str += "全部で□L必要です。";
                        ke = 0;
                        break;
                    case 1:
                        str = "長さ" + ka + "mのつくえを" + kb + "台つなげると、";
                        str += "はしからはしまで、□mになります。";
                        ke = 0;
                        break;
                    case 2:
                        // The box weighs 0.1 to 0.9 kg and ke keeps its value 1, so the box is
                        // added once.
                        kc = BigDecimal.valueOf(makeRand(9, 1)).divide(BigDecimal.valueOf(10)).doubleValue();
                        str = "1ふくろ" + ka + "kgの塩があります。この塩" + kb + "ふくろを";
                        str += "重さ" + kc + "kgの箱につめると";
                        str += "全部で□kgになります。";
                        break;
                    case 3:
                        // The second desk length is 10.1 to 19.9 m and there are 2 to 9 of them.
                        kc = BigDecimal.valueOf(makeRand(199, 101)).divide(BigDecimal.valueOf(10)).doubleValue();
                        ke = makeRand(9, 2);
                        str = "たての長さが" + ka + "mのつくえが" + kb + "台、";
                        str += "たての長さが" + kc + "mのつくえが" + ke + "台あります。";
                        str += "このつくえをたてに並べると□mになります。";
                        break;
                    default:
                        ke = 0;
                        break;
                }
                text01.setText(str);
                // The answer is ka × kb + kc × ke. Example: case 2 with ka = 2.5, kb = 4, kc = 0.3
                // gives 10.0 + 0.3 = 10.3; case 3 with ka = 1.2, kb = 3, kc = 15.5, ke = 2 gives
                // 3.6 + 31.0 = 34.6.
                setAnswer(0, BigDecimal.valueOf(ka).multiply(BigDecimal.valueOf(kb)).add(BigDecimal.valueOf(kc).multiply(BigDecimal.valueOf(ke))).doubleValue());
                break;
            case 4007:
                //わり算(小数)
                title01.setText("つぎのわりざんをしましょう。");
                howto = "上の位から1けたずつ計算しましょう。余りがある場合は、メモしておきましょう。小数点は最後につけましょう。";
                ma = BigDecimal.valueOf(makeRand(2)).divide(BigDecimal.valueOf(10)).doubleValue();
                x = makeRand(9, 2);
                // The dividend is built as ma × x, so the division comes out exactly to ma.
                // Example ma = 2.3, x = 4: "9.2÷4=" expects 2.3.
                double mh = BigDecimal.valueOf(ma).multiply(BigDecimal.valueOf(x)).doubleValue();

                setLocate(1);
                text01.setText(String.format("%.1f", mh) + "÷" + x + "=");
                setAnswer(0, ma);
                break;
            case 4009:
                //位の数
                title01.setText("位の数");
                howto = "与えられた数を下から4桁ずつに区切るとわかりやすいよ。";
                x = makeRand(9999, 1000);
                y = makeRand(9999, 1000);
                z = makeRand(9999, 1000);
                w = makeRand(12, 1);
                setLocate(2);
                // The three blocks are each 1000 to 9999, so joining them gives a 12-digit number
                // with no padding needed. w picks the place: 1 to 4 read from z, 5 to 8 from y,
                // and 9 to 12 from x. Example "123456789012" with w = 6 reads y = 5678, and 5678 /
                // 10 % 10 = 7.
                switch (w) {
                    case 1:
                        text01.setText("「" + x + y + z + "」の一の位の数は？");
                        setAnswer(0, z % 10);
                        break;
                    case 2:
                        text01.setText("「" + x + y + z + "」の十の位の数は？");
                        setAnswer(0, z / 10 % 10);
                        break;
                    case 3:
                        text01.setText("「" + x + y + z + "」の百の位の数は？");
                        setAnswer(0, z / 100 % 10);
                        break;
                    case 4:
                        text01.setText("「" + x + y + z + "」の千の位の数は？");
                        setAnswer(0, z / 1000 % 10);
                        break;
                    case 5:
                        text01.setText("「" + x + y + z + "」の一万の位の数は？");
                        setAnswer(0, y % 10);
                        break;
                    case 6:
                        text01.setText("「" + x + y + z + "」の十万の位の数は？");
                        setAnswer(0, y / 10 % 10);
                        break;
                    case 7:
                        text01.setText("「" + x + y + z + "」の百万の位の数は？");
                        setAnswer(0, y / 100 % 10);
                        break;
                    case 8:
                        text01.setText("「" + x + y + z + "」の千万の位の数は？");
                        setAnswer(0, y / 1000 % 10);
                        break;
                    case 9:
                        text01.setText("「" + x + y + z + "」の一億の位の数は？");
                        setAnswer(0, x % 10);
                        break;
                    case 10:
                        text01.setText("「" + x + y + z + "」の十億の位の数は？");
                        setAnswer(0, x / 10 % 10);
                        break;
                    case 11:
                        text01.setText("「" + x + y + z + "」の百億の位の数は？");
                        setAnswer(0, x / 100 % 10);
                        break;
                    case 12:
                        text01.setText("「" + x + y + z + "」の千億の位の数は？");
                        setAnswer(0, x / 1000 % 10);
                        break;
                    default:
                        break;
                }
                break;
            case 4010:
                //漢字から数字
                title01.setText("漢字から数字を書こう");
                howto = "万、億、兆の順に大きくなるよ。";
                x = makeRand(9, 1);
                y = makeRand(9999, 0);
                z = makeRand(9999, 0);
                w = makeRand(9999, 0);
                setLocate(2);
                // The trillions digit is always written, while zero groups are left out of the
                // kanji. Example x = 3, y = 0, z = 25, w = 1000 shows "三兆二十五万千" and expects
                // "3000000251000". The answer is kept as text because 13 digits exceed the int
                // range.
                String kj = kanji(x) + "兆";
                if (y > 0) {
                    kj += kanji(y) + "億";
                }
                if (z > 0) {
                    kj += kanji(z) + "万";
                }
                if (w > 0) {
                    kj += kanji(w);
                }
                text01.setText("「" + kj + "」を数字にすると？");
                // 億・万・一の各区切りは4桁にそろえる
                setAnswer(0, String.format(Locale.ROOT, "%d%04d%04d%04d", x, y, z, w));
                break;
            case 5001:
                //小数のかけ算(小数×小数)
                title01.setText("つぎのかけざんをしましょう。");
                howto = "下の位から1けたずつ計算しましょう。(最初に1の位同士を計算したら、次はかけられる数の10の位とかける数の1の位を計算します。)\nくり上がりがある場合は、メモしておきましょう。小数点は最後につけましょう。";
                // Two one-decimal numbers 1.0 to 9.9; the product has up to two decimals and is
                // computed as BigDecimal.
                ma = BigDecimal.valueOf(makeRand(2)).divide(BigDecimal.valueOf(10)).doubleValue();
                mb = BigDecimal.valueOf(makeRand(2)).divide(BigDecimal.valueOf(10)).doubleValue();
                Log.d("比較1", ma + "," + mb + "=" + BigDecimal.valueOf(ma).multiply(BigDecimal.valueOf(mb)).doubleValue());
                setLocate(1);
                text01.setText("　　  " + String.format("%.1f", ma) + "\n×　　" + String.format("%.1f", mb) + "\n━━━━━━━");
                setAnswer(0, BigDecimal.valueOf(ma).multiply(BigDecimal.valueOf(mb)).doubleValue());
                break;
            case 5002:
                //小数のかけ算(整数×小数)
                title01.setText("つぎのかけざんをしましょう。");
                howto = "下の位から1けたずつ計算しましょう。(最初に1の位同士を計算したら、次はかけられる数の10の位とかける数の1の位を計算します。)\nくり上がりがある場合は、メモしておきましょう。小数点は最後につけましょう。";
                // x is a multiple of 10 from 100 to 990, shown digit by digit with spaces. Example
                // x = 450, ma = 2.5 expects 1125.0, which a typed 1125 matches numerically.
                x = makeRand(2) * 10;
                ma = BigDecimal.valueOf(makeRand(2)).divide(BigDecimal.valueOf(10)).doubleValue();
                setLocate(1);
                text01.setText("　 　" + x / 100 + " " + x % 100 / 10 + " " + x % 10
                        + "\n×　 　 " + String.format("%.1f", ma) + "\n━━━━━━━");
                setAnswer(0, BigDecimal.valueOf(x).multiply(BigDecimal.valueOf(ma)).doubleValue());
                break;
            case 5009:
                //最大公約数
                title01.setText("最大公約数を求めよう");
                howto = "まず、それぞれの数字の約数を求めます。次に2つの数字の共通の約数を抜き出します。その抜き出した約数をかけ合わせると最大公約数になります。";
                x = rand.nextInt(10) + 2;
                y = rand.nextInt(8) + 2;
                z = rand.nextInt(7) + 2;
                w = y * x;
                v = x * (y == z ? z + 1 : z);
                // w = x·y and v = x·z share the factor x, and z + 1 replaces z when y = z so that
                // w ≠ v. The GCD can exceed x: x = 6, y = 4, z = 6 gives 24 and 36 with GCD 12.
                int gcd = getGCD(w, v);
                setLocate(1);
                text01.setText(w + "と" + v + "の最大公約数は？");
                setAnswer(0, gcd);
                break;
            case 5010:
                //最小公倍数
                title01.setText("最小公倍数を求めよう");
                howto = "まず、それぞれの数字の約数を求めます。次に2つの数字の共通の約数を抜き出します。「抜き出した数字」と「それ以外の数字」に分かれるので、「抜き出した数字」をかけることで最大公約数を求め、「それ以外の数字」と最大公約数をかけることで最小公倍数を求めます。";
                x = rand.nextInt(5) + 2;
                y = rand.nextInt(8) + 2;
                z = rand.nextInt(7) + 2;
                w = y * x;
                v = x * (y == z ? z + 1 : z);
                // Built like 5009 with a smaller x of 2 to 6. Example x = 3, y = 4, z = 6 gives 12
                // and 18, and getLCM returns 216 / 6 = 36.
                int lcm = getLCM(w, v);
                setLocate(1);
                text01.setText(w + "と" + v + "の最小公倍数は？");
                setAnswer(0, lcm);
                break;
            case 6007:
                //場合の数(回答は数値のみ)
                title01.setText("場合の数(回答は数値のみ)");
                x = rand.nextInt(7) + 3;//3~9
                str = x + "人が 1 列に並ぶときの場合の数は何通りですか。";
                y = 1;
                for (int j = 0; j < x; j++) {
                    // The loop multiplies x·(x−1)·…·1, so the answer is x!, from 3! = 6 up to 9! =
                    // 362880.
                    y *= (x - j);
                }
                text01.setText(str);
                setAnswer(0, y);
                break;
            case 6008:
                //場合の数(回答は数値のみ)
                title01.setText("場合の数(回答は数値のみ)");
                x = rand.nextInt(3) + 2;//2~4
                y = rand.nextInt(3) + 2 + x;//4~8
                str = "色の違うペンが" + y + "本あります。";
                str += "この中から" + x + "本のペンを選ぶときの組み合わせは何通りですか？";
                z = 1;
                for (int j = 0; j < x; j++) {
                    z *= (y - j);
                }
                w = 1;
                for (int j = 0; j < x; j++) {
                    w *= (x - j);
                }
                text01.setText(str);
                // z is the falling product y·(y−1)·…·(y−x+1) and w is x!, so z / w is the
                // combination count C(y, x). Example y = 6, x = 3 gives 120 / 6 = 20.
                setAnswer(0, z / w);
                break;
            case 6009:
                //分数×整数
                title01.setText("□に入る数字は？");
                howto = "分母同士、分子同士をかけざんします。約分できるときは約分をします。約分とは分母と分子を、２つの数字の最大公約数でそれぞれを割ることを意味します。";
                x = 0;
                y = 0;
                z = 0;
                // x and y start equal at 0, so the loop runs at least once and repeats until two
                // different digits are drawn; the swap makes x < y, a proper fraction.
                while (x == y) {
                    y = makeRand(1);
                    x = makeRand(1);
                    z = makeRand(1);
                    if (y < x) {
                        int tmp = y;
                        y = x;
                        x = tmp;
                    }
                }
                int md = getGCD(x, y);
                int me = x / md;
                int mf = y / md;

                md = getGCD(mf, z);

                setLocate(2);

                // Loaded from the app's assets each time this case runs. The typeface stays on
                // text01 for later questions, because no other case sets one.
                Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Nutso2.otf");
                text01.setTypeface(tf);

                // The first layout shows the denominator mf when nothing cancels, the second the
                // reduced denominator mf / md, and the third a lone □ when the result is whole.
                if (md == 1) {
                    text01.setText("   " + me + "　　　　　　　 □\n──　×　" + z + "　＝　──\n   " + mf + "　　　　　　　  " + mf);
                } else if ((mf / md) != 1) {
                    text01.setText("   " + me + "　　　　　　　 □\n──　×　" + z + "　＝　──\n   " + mf + "　　　　　　　  " + (mf / md));
                } else {
                    text01.setText("   " + me + "　　　　　　　  \n──　×　" + z + "　＝　 □\n   " + mf + "　　　　　　　  ");
                }
                // The result is me·z / mf reduced by md. Example 2/6 × 9: me = 1, mf = 3, md =
                // gcd(3, 9) = 3, whole result 3. Example 3/4 × 2: md = 2, shown denominator 2,
                // answer 3.
                int ck = me * z / md;
                Log.d(">>>", ck + "");
                setAnswer(0, ck);
                break;
            case 6010:
                //分数×分数
                title01.setText("□に入る数字は？");
                howto = "分数の割り算は、割る数の分母と分子を入れ替えて、分母同士、分子同士をかけざんすることで求まります。約分できるときは約分をします。約分とは分母と分子を、２つの数字の最大公約数でそれぞれを割ることを意味します。";
                x = 0;
                y = 0;
                // Same loop as 6009, this time for the first fraction.
                while (x == y) {
                    y = makeRand(1);
                    x = makeRand(1);
                    if (y < x) {
                        int tmp = y;
                        y = x;
                        x = tmp;
                    }
                }

                w = 0;
                v = 0;
                // A second proper fraction w/v with w < v, drawn the same way.
                while (w == v) {
                    v = makeRand(1);
                    w = makeRand(1);
                    if (v < w) {
                        int tmp = v;
                        v = w;
                        w = tmp;
                    }
                }
                //ab
                int ga = getGCD(x, y);
                // me, mf and md were declared in case 6009 and are reused here.
                me = x / ga;
                mf = y / ga;
                //cd
                ga = getGCD(w, v);
                int md1 = w / ga;
                int me1 = v / ga;

                int mc = me * md1;
                // The product is mc/md, reduced by ga below; the numerator mc is the answer.
                md = mf * me1;

                ga = getGCD(mc, md);

                setLocate(2);

                if (ga == 1) {
                    text01.setText("   " + me + "　　　　" + md1 + "　　　　　 □\n──　×　──　　＝　──\n   " + mf + "　　　　" + me1 + "　　　　　 " + md / ga);
                } else if (md != ga) {
                    text01.setText("   " + me + "　　　　" + md1 + "　　　　　 □\n──　×　──　　＝　──\n   " + mf + "　　　　" + me1 + "　　　　　 " + md / ga);
                } else {
                    text01.setText("   " + me + "　　　　" + md1 + "　　　　　 □\n──　×　──　　＝　 □\n   " + mf + "　　　　" + me1 + "　　　　　 ");
                }
                // Example 2/3 × 3/4: mc = 6, md = 12, ga = 6, so the shown denominator is 2 and
                // the answer is 1.
                int cl = mc / ga;
                Log.d(">>>", cl + "");
                setAnswer(0, cl);
                break;
            case 6011:
                //わり算
                title01.setText("□に入る数字は？");
                howto = "分数の割り算は、割る数の分母と分子を入れ替えて、分母同士、分子同士をかけざんすることで求まります。割る数が整数の場合は、[1/割る数]の値を割られる数にかけることになります。約分できるときは約分をします。約分とは分母と分子を、２つの数字の最大公約数でそれぞれを割ることを意味します。";
                x = 0;
                y = 0;
                z = 0;
                // Draws a proper fraction x/y as in 6009 and a whole divisor z from 1 to 9.
                while (x == y) {
                    y = makeRand(1);
                    x = makeRand(1);
                    z = makeRand(1);
                    if (y < x) {
                        int tmp = y;
                        y = x;
                        x = tmp;
                    }
                }
                int ml = getGCD(x, y);
                int mx = x / ml;
                int mg = y / ml;

                // Dividing by z multiplies the denominator by z; mz cancels the common part of the
                // numerator and z.
                int mz = getGCD(mx, z);
                setLocate(2);
                if (mz == 1) {
                    text01.setText("   " + mx + "　　　　　　　 □\n──　÷　" + z + "　＝　──\n   " + mg + "　　　　　　　  " + (mg * z / mz));
                } else {
                    int my = mg * z / mz;
                    if (my != 1)
                        text01.setText("   " + mx + "　　　　　　　 □\n──　÷　" + z + "　＝　──\n   " + mg + "　　　　　　　  " + my);
                    else
                        text01.setText("   " + mx + "　　　　　　　  \n──　÷　" + z + "　＝　 □\n   " + mg + "　　　　　　　  ");
                }
                // Example 4/6 ÷ 2: mx = 2, mg = 3, mz = 2, shown denominator 3, answer 1. With mz
                // = 1, as in 1/2 ÷ 3, the denominator shown is mg·z = 6.
                int cm = mx / mz;
                Log.d(">>>", cm + "");
                setAnswer(0, cm);
                break;
            case 6012:
                //わり算
                title01.setText("□に入る数字は？");
                howto = "分数の割り算は、割る数の分母と分子を入れ替えて、分母同士、分子同士をかけざんすることで求まります。約分できるときは約分をします。約分とは分母と分子を、２つの数字の最大公約数でそれぞれを割ることを意味します。";
                x = 0;
                y = 0;
                while (x == y) {
                    y = makeRand(1);
                    x = makeRand(1);
                    if (y < x) {
                        int tmp = y;
                        y = x;
                        x = tmp;
                    }
                }

                w = 0;
                v = 0;
                while (w == v) {
                    v = makeRand(1);
                    w = makeRand(1);
                    if (v < w) {
                        int tmp = v;
                        v = w;
                        w = tmp;
                    }
                }
                //ab
                ga = getGCD(x, y);
                me = x / ga;
                mf = y / ga;
                //cd
                ga = getGCD(w, v);
                md1 = w / ga;
                me1 = v / ga;

                // Dividing flips the second fraction, so its reduced numerator me1 joins the
                // numerator and md1 joins the denominator, the reverse of 6010.
                mc = me * me1;
                md = mf * md1;

                ga = getGCD(mc, md);

                setLocate(2);
                if (ga == 1) {
                    text01.setText("   " + me + "　　　　" + md1 + "　　　　　 □\n──　÷　──　　＝　──\n   " + mf + "　　　　" + me1 + "　　　　　 " + md / ga);
                } else if (md != ga) {
                    text01.setText("   " + me + "　　　　" + md1 + "　　　　　 □\n──　÷　──　　＝　──\n   " + mf + "　　　　" + me1 + "　　　　　 " + md / ga);
                } else {
                    text01.setText("   " + me + "　　　　" + md1 + "　　　　　  \n──　÷　──　　＝　 □\n   " + mf + "　　　　" + me1 + "　　　　　 ");
                }
                // Example 1/2 ÷ 3/4: mc = 4, md = 6, ga = 2, so the shown denominator is 3 and the
                // answer is 2.
                int cd = mc / ga;
                Log.d(">>>", cd + "");
                setAnswer(0, cd);
                break;
            case 7001:
                //鶴亀算(回答は数値のみ)
                title01.setText("鶴亀算(回答は数値のみ)");
                howto = "まず、ツルだけだったと仮定して、全てがツルだった場合の足の数を計算します。次に足の数の差を計算します。そして、計算した結果をツルとカメの足の数の差である２で割るとカメの数が出ます。カメの数が出ればツルの数も計算で出すことができます。";
                // x cranes and y turtles, each 5 to 34. Example 10 and 7 give 17 animals and 20 +
                // 28 = 48 legs.
                x = rand.nextInt(30) + 5;
                y = rand.nextInt(30) + 5;
                setLocate(2);
                str = "鶴と亀が合わせて" + (x + y) + "匹います。";
                str += "足の数の和が" + (2 * x + 4 * y) + "本であったとき、鶴は何匹いますか？";
                text01.setText(str);
                setAnswer(0, x);
                break;
            case 7002:
                //旅人算1(回答は数値のみ)
                title01.setText("旅人算1(回答は数値のみ)");
                howto = "1時間で移動する距離は2人の時速を足したものであるから、全体の距離を足した距離で割ると答えが求まります。";
                // The distance x·(y + z) closes at y + z km/h, so they meet after x hours. Example
                // x = 3, y = 4, z = 5: 27 km, 3 hours.
                x = rand.nextInt(9) + 2;
                y = rand.nextInt(5) + 2;
                z = rand.nextInt(5) + 2;
                setLocate(2);
                str = "A街とB街の間は" + (x * (y + z)) + "kmあります。";
                str += "A街からB街へ時速" + y + "kmで移動し、";
                str += "同時にB街からA街へ時速" + z + "kmで移動したとき";
                str += "2人が出会うのは何時間後ですか？";
                text01.setText(str);
                setAnswer(0, x);
                break;
            case 7003:
                //旅人算2(回答は数値のみ)
                title01.setText("旅人算2(回答は数値のみ)");
                howto = "まず、ウサギがスタートするまでにカメがどれだけリードを保っているかを計算します。次に1分ごとに縮まる距離を計算します。最後に2つの数字で割り算をすると答えが求まります。";
                x = rand.nextInt(15) + 5;//カメの分速
                y = rand.nextInt(9) + 2;//ウサギの出発時間
                // speed2 is declared here and reassigned in the later 旅人算 cases; i in the loop
                // below reuses the declaration from case 2006.
                int lead = x * y;//ウサギがスタートするときカメがリードしている距離
                int speed2 = 1;//１分間に縮まる距離
                ArrayList<Integer> divisors = new ArrayList<Integer>();
                // Every divisor of the lead from 2 to lead - 1 is collected as a possible speed
                // gap, so the catch-up time lead / speed2 is whole. Example: x = 6, y = 3 gives a
                // lead of 18; picking 3 makes the rabbit 9 m/min and the answer 6.
                for (i = 2; i < lead; i++) {
                    if (lead % i == 0) divisors.add(i);
                }
                // If the list is empty, speed2 stays 1 and the answer equals the lead itself.
                if (divisors.size() != 0) {
                    Collections.shuffle(divisors);
                    speed2 = divisors.get(0);
                }
                int catchUpTime = (lead / speed2);//追いつく時間
                setLocate(2);
                str = "ウサギとカメがレースをします。";
                str += "スタートと同時にカメは分速" + x + "mで走り始めました。";
                str += "ウサギは" + y + "分後に分速" + (x + speed2) + "mで走り出しました。";
                str += " ウサギがカメに追いつくのは、ウサギがスタートしてから何分後でしょう。";
                text01.setText(str);
                setAnswer(0, catchUpTime);
                break;
            case 7004:
                //旅人算3(回答は数値のみ)
                title01.setText("旅人算3(回答は数値のみ)");
                howto = "やっていることは、旅人算1と同様です。";
                x = rand.nextInt(20) + 10;//時間
                int speed1 = (rand.nextInt(14) + 1) * 10;//A君の分速
                speed2 = rand.nextInt(15) * 10;//B君の分速
                setLocate(2);
                // A circumference of (speed1 + speed2) × x makes the meeting time exactly x.
                // A's speed runs from 10 and B's from 0 to 140 in steps of 10, so the pond is
                // never 0 m.
                str = "1周" + ((speed1 + speed2) * x) + "mの池の周りをまわります。";
                str += "A君は分速" + speed1 + "mで、";
                str += "B君は分速" + speed2 + "mで、";
                str += "同じ場所から逆方向に進みました。";
                str += "2人が出会うのは、出発してから何分後でしょう。";
                text01.setText(str);
                setAnswer(0, x);
                break;
            case 7005:
                //旅人算4(回答は数値のみ)
                title01.setText("旅人算4(回答は数値のみ)");
                howto = "1周差をつけるので、2人の距離が1周分になればいいことがわかります。同じ方向に進むので差を計算し、何分後に1周分の距離になればいいかを計算で求めます。";
                x = rand.nextInt(10) + 10;//時間
                speed1 = (rand.nextInt(14) + 1) * 10;//分速の差
                speed2 = rand.nextInt(15) * 10;//A君の分速
                setLocate(2);
                // The lap is x × speed1 and B is faster by speed1 (10 to 140), so the answer is x.
                str = "1周" + (x * speed1) + "mの池の周りをまわります。";
                str += "A君は分速" + speed2 + "mで、";
                str += "B君は分速" + (speed2 + speed1) + "mで、";
                str += "同じ場所から同じ方向に進みました。";
                str += "B君がA君を1周差をつけて追い抜くのは出発してから何分後でしょう。";
                text01.setText(str);
                setAnswer(0, x);
                break;
            case 7006:
                //植木算１(回答は数値のみ)
                title01.setText("植木算1(回答は数値のみ)");
                howto = "割り算をすれば求まりますが、両端にも木を植える必要があるため、+1を忘れないようにしましょう。";
                // x trees at spacing y need x − 1 gaps. Example x = 12, y = 3: a 33 m road, 11
                // gaps, 12 trees.
                x = rand.nextInt(10) + 10;
                y = rand.nextInt(4) + 2;
                setLocate(2);
                str = ((x - 1) * y) + "mの道路に端から端まで" + y + "m間隔で木を植えるとき、何本の木が必要でしょうか？";
                text01.setText(str);
                setAnswer(0, x);
                break;
            case 7007:
                //植木算2(回答は数値のみ)
                title01.setText("植木算2(回答は数値のみ)");
                howto = "割り算をすれば求まりますが、両端は木を植えことができないため、-1を忘れないようにしましょう。";
                // x + 1 gaps between the poles hold x trees. Example x = 10, y = 2: 22 m, 11 gaps,
                // 10 trees.
                x = rand.nextInt(10) + 10;
                y = rand.nextInt(4) + 2;
                setLocate(2);
                str = "電柱から電柱まで" + ((x + 1) * y) + "mあります。";
                str += "この間に" + y + "m間隔で木を植えるとすると、木は何本必要でしょうか？";
                text01.setText(str);
                setAnswer(0, x);
                break;
            case 7008:
                //植木算3(回答は数値のみ)
                title01.setText("植木算3(回答は数値のみ)");
                howto = "他の植木算と違い、端という概念がないので、割り算をすれば求まります。";
                // A closed loop of x·y m has as many gaps as trees, so the answer is x.
                x = rand.nextInt(10) + 10;
                y = rand.nextInt(4) + 2;
                setLocate(2);
                str = "1周" + (x * y) + "mの池のまわりに、" + y + "m間隔で木を植えるとすると、木は何本必要ですか？";
                text01.setText(str);
                setAnswer(0, x);
                break;
            case 7009:
                //通過算1(回答は数値のみ)
                title01.setText("通過算1(回答は数値のみ)");
                howto = "列車の長さ分の距離を移動するのに何秒かかるかという問題です。割り算をすれば求まります。";
                // The train length x·y at y m/s passes in x seconds.
                x = rand.nextInt(10) + 10;//秒数
                y = rand.nextInt(11) + 10;//列車の秒速
                setLocate(2);
                str = "長さ" + (x * y) + "mの列車が、秒速" + y + "mで走っています。この列車が自分の前を通り過ぎるのに何秒かかるでしょう。";
                text01.setText(str);
                setAnswer(0, x);
                break;
            case 7010:
                //通過算2(回答は数値のみ)
                title01.setText("通過算2(回答は数値のみ)");
                howto = "列車の長さ分と鉄橋の長さ分を合わせた距離を移動するのに何秒かかるかという問題です。割り算をすれば求まります。";
                x = rand.nextInt(10) + 10;
                y = rand.nextInt(11) + 10;
                // The total distance is x·y, at least 100, and the train is at most 50 m, so the
                // bridge x·y − z2 is at least 50 m. Example x = 12, y = 15, z2 = 30: the bridge is
                // 150 m.
                int z2 = rand.nextInt(31) + 20;
                setLocate(2);
                str = "長さ" + z2 + "mの列車が、秒速" + y + "mで走っています。";
                str += "この列車が、長さ" + ((x * y) - z2) + "mの鉄橋をわたり始めてからわたり終えるまで何秒かかるでしょう。";
                text01.setText(str);
                setAnswer(0, x);
                break;
            case 7011:
                //通過算3(回答は数値のみ)
                title01.setText("通過算3(回答は数値のみ)");
                howto = "２つの列車の長さを合わせた距離を、移動するのに何秒かかるかという問題です。すれ違いなので、1秒間に進む距離は2つの列車の秒速を合わせた距離だということに注意して割り算をすれば求まります。";
                x = rand.nextInt(10) + 10;
                y = rand.nextInt(11) + 10;
                z = rand.nextInt(11) + 10;
                setLocate(2);
                // The lengths x·y and x·z add to x·(y + z), covered at the closing speed y + z, so
                // the answer is x.
                str = "長さ" + (x * y) + "mの列車が、秒速" + y + "mで上り方向に、";
                str += "長さ" + (x * z) + "mの列車が、秒速" + z + "mで下り方向に進んでいます。 ";
                str += "お互いの列車が出会ってから、すれ違い終わるまでに何秒かかるでしょう。";
                text01.setText(str);
                setAnswer(0, x);
                break;
            case 7012:
                //通過算4(回答は数値のみ)
                title01.setText("通過算4(回答は数値のみ)");
                howto = "２つの列車の長さを合わせた距離を、移動するのに何秒かかるかという問題です。追い越しなので、1秒間に進む距離は2つの列車の秒速の差の距離だということに注意して割り算をすれば求まります。";
                x = rand.nextInt(50) + 40;//秒数
                y = rand.nextInt(15) + 10;
                z = rand.nextInt(6) + 3;

                u = x * z;
                // u = x·z is the combined length and v takes 40%, 50% or 60% of it with integer
                // division. Example x = 50, z = 4: u = 200, factor 5 gives v = 100, B is 100 m,
                // and 200 / 4 = 50.
                v = (rand.nextInt(3) + 4) * u * 10 / 100;

                setLocate(2);
                str = "長さ" + v + "mの列車Aが秒速" + (y + z) + "mで、";
                str += "長さ" + (u - v) + "mの列車Bが、秒速" + y + "mで同じ方向に進んでいます。";
                str += "列車Aが列車Bに追いついてから追いこすまで、何秒かかるでしょう。";
                text01.setText(str);
                setAnswer(0, x);
                break;
            case 7013:
                //仕事算1(答えは数値のみで判定)
                title01.setText("仕事算1(答えは数値のみで判定)");
                howto = "仕事量を1としたとき、A君とB君はそれぞれ、1日にどれくらいの仕事をするか分数で出します。2人の仕事量を足したものが1日の2人の仕事量になるので、その数字に何をかけると1になるかを求めればよいことになります。";
                x = rand.nextInt(10) + 5;//5~14
                y = rand.nextInt(10) + 5;//5~14
                z = x + y;
                int la = getLCM(x, y);
                // lb is a multiple of x, y and x + y, so every day count is whole. A does x/lb and
                // B does y/lb of the job per day, together (x + y)/lb. Example x = 5, y = 10: lb =
                // 30, A takes 6 days, B 3, both 2.
                int lb = getLCM(z, la);
                setLocate(2);
                str = "ある仕事をするのに、A君は";
                str += lb / x + "日、B君は" + lb / y + "日かかります。 ";
                str += "この仕事を2人ですると、何日で終わるでしょう。";
                text01.setText(str);
                setAnswer(0, lb / z);
                break;
            case 7014:
                //仕事算2(答えは数値のみで判定)
                title01.setText("仕事算2(答えは数値のみで判定)");
                howto = "人と日数をかけて仕事量を求めます。その仕事量を仕事をする人数で割ると日数が求まります。";
                x = rand.nextInt(10) + 5;//5~14
                y = rand.nextInt(10) + 5;//5~14
                z = x * y;
                // zz is a random divisor of the x·y person-days other than x. Example x = 5, y =
                // 6: the candidates are 2, 3, 6, 10, 15, and zz = 6 gives 5 days.
                int zz = getCD(z, z, true, x).get(0);
                w = z / zz;
                setLocate(2);
                str = x + "人ですると" + y + "日間かかる仕事があります。";
                str += "この仕事を" + zz + "人ですると、何日かかるでしょう。";
                text01.setText(str);
                setAnswer(0, w);
                break;
            case 7015:
                //等差数列(回答は数値のみで判定)
                title01.setText("等差数列");
                howto = "1つ目の数と2つ目の数の差を求めます。？番目の数は、？から１を引いた数に先ほど求めた差をかけた分だけ、最初の数字から増えているので、求めた数と最初の数字を足せば求められます。";
                x = rand.nextInt(9) + 1;//数の1~9の間の数
                y = rand.nextInt(4) + 2;//数の差
                z = rand.nextInt(50) + 6;//数の番号
                setLocate(2);
                str = "あるきまりにしたがって、次のように数をならべました。\n";
                str += x + "," + (x + y) + "," + (y * 2 + x) + "," + (y * 3 + x) + ",・・・\n";
                str += z + "番目の数は何ですか？";
                text01.setText(str);
                // The n-th term is x + y·(n − 1). Example x = 3, y = 4, n = 10: 3 + 36 = 39.
                setAnswer(0, x + y * (z - 1));
                break;
            case 7016:
                //消去算(答えは数値のみで判定)
                title01.setText("消去算(答えは数値のみで判定)");
                x = (rand.nextInt(11) * 10) + 100;//100~200
                y = (rand.nextInt(11) * 10) + 100;//100~200
                z = rand.nextInt(3) + 1;//1〜3
                w = rand.nextInt(3) + 1;//1〜3
                // The bump can make z equal 4. The second purchase has one more of each item, so
                // the two totals always differ by x + y.
                if (z == w) z += 1;//同じ数にならないように
                setLocate(2);
                str = "パン" + z + "個と牛乳" + w + "本を買うと代金は" + (x * z + y * w) + "円です。";
                str += "また、パン" + (z + 1) + "個と牛乳" + (w + 1) + "本を買うと代金は" + (x * (z + 1) + y * (w + 1)) + "円です。";
                if (rand.nextInt(2) == 0) {
                    str += "パン1個の値段はいくらですか？";
                    setAnswer(0, x);
                } else {
                    str += "牛乳1本の値段はいくらですか？";
                    setAnswer(0, y);
                }
                text01.setText(str);
                // Set after the question because it quotes x + y. Example x = 120, y = 150, z = 2,
                // w = 1: 390 yen and 660 yen differ by 270.
                howto = "2つ目の金額から1つ目の金額を引くと" + (x + y) + "円です。これはパン1個と牛乳1本の値段です。この求めた値段を1つ目の金額に照らし合わせると、パンの値段や牛乳の値段が分かります。";
                break;
            case 7017:
                //流水算1(答えは数値のみで判定)
                title01.setText("流水算1(答えは数値のみで判定)");
                x = rand.nextInt(10) + 5;//5~14
                y = rand.nextInt(3) + 2;//2~4
                int a = rand.nextInt(2);//下る、上る
                // x is at least 5 and y at most 4, so the upstream speed x − y is at least 1 and
                // every distance is a whole multiple of it.
                z = rand.nextInt(7) + 3;//3~9

                setLocate(2);
                if (a == 0) {
                    w = x + y;//下る
                    str = "時速" + x + "kmの速さで進む船が、時速" + y + "kmで流れている川を、";
                    str += (w * z) + "km下るのに何時間かかりますか？";
                    howto = "船が川を下るので時速は、船の速さと川の速さを足した" + w + "kmとなります。距離を求めた数字で割ると時間を求めることができます。";
                } else {
                    w = x - y;//上る
                    str = "時速" + x + "kmの速さで進む船が、時速" + y + "kmで流れている川を、";
                    str += (w * z) + "km上るのに何時間かかりますか？";
                    howto = "船が川を上るので時速は、船の速さから川の速さを引いた" + w + "kmとなります。距離を求めた数字で割ると時間を求めることができます。";
                }
                text01.setText(str);
                // The distance is w·z, so the time is z in both directions. Example x = 9, y = 3,
                // z = 4 upstream: 6 km/h over 24 km, 4 hours.
                setAnswer(0, z);
                break;
            case 7018:
                //流水算2(答えは数値のみで判定)
                title01.setText("流水算2(答えは数値のみで判定)");
                x = rand.nextInt(10) + 5;//5~14
                y = rand.nextInt(3) + 2;//2~4
                a = rand.nextInt(2);//下る、上る
                int a1 = x + y;
                int a2 = x - y;
                // a1 and a2 both divide distance, so both travel times are whole. The still-water
                // speed is (a1 + a2) / 2 = x and the current is (a1 - a2) / 2 = y. Example: x = 7,
                // y = 3 gives 10 and 4 with lcm 20, so 5 hours up and 2 hours down.
                int distance = getLCM(a1, a2) * (rand.nextInt(2) + 1);//最小公倍数*1|2
                setLocate(2);
                if (a == 0) {
                    str = "川のA地点とB地点は" + distance + "km離れています。";
                    str += "A地点とB地点を船で行き来すると、上りは";
                    str += distance / a2 + "時間、下りは" + distance / a1 + "時間かかります。";
                    str += "静水時の船の速さを求めなさい。";
                    howto = "距離と時間から、上りの速さは時速" + a2 + "km" + "で、下りの速さは時速" + a1 + "kmとなります。川の速さは上りにも下りにも影響しているので、求めた2つの時速を2で割った数値が川の速さになります。川の速さが分かれば静水時の船の速さも求めることができます。";
                    setAnswer(0, x);
                } else {
                    str = "川のA地点とB地点は" + distance + "km離れています。";
                    str += "A地点とB地点を船で行き来すると、上りは";
                    str += distance / a2 + "時間、下りは" + distance / a1 + "時間かかります。";
                    str += "川の流れの速さを求めなさい。";
                    howto = "距離と時間から、上りの速さは時速" + a2 + "km" + "で、下りの速さは時速" + a1 + "kmとなります。川の速さは上りにも下りにも影響しているので、求めた2つの時速を2で割った数値が川の速さになります。";
                    setAnswer(0, y);
                }
                text01.setText(str);
                break;
            // An unknown genre code only leaves howto cleared.
            default:
                break;
        }
    }


    /**
     * Euclid's algorithm written as recursion. When a < b it recurses with the arguments swapped;
     * otherwise it replaces a with a % b and recurses, until the second argument is 0. Example
     * (24, 36) → (36, 24) → (24, 12) → (12, 0) → 12. (0, 0) returns 0.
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
    /**
     * a·b is formed before dividing, so the product must fit in an int. Example (12, 18): 216 / 6
     * = 36. Two zeros make getGCD return 0 and the division throw ArithmeticException.
     */
    private static int getLCM(int a, int b) {
        return a * b / getGCD(a, b);
    }

    /**
     * Writes the last four digits as kanji. A 1 in the thousands, hundreds or tens place writes
     * only the place sign, as in 千 rather than 一千. Zero digits are skipped, so 0 gives "". Example
     * 1215 → 千二百十五 and 2030 → 二千三十.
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
     * Maps 1 to 9 to their kanji; any other value, 0 included, gives "".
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
     * Collects the common divisors of c and d from 1 up to, but not including, the smaller one,
     * leaving out ans. remove(0) drops the smallest entry, which is 1 unless ans is 1. The log
     * reads get(0), so an empty list throws IndexOutOfBoundsException; for 7014 the list always
     * holds 1 first.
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
     * Turns on the OpenType afrc feature, alternative fractions, for both measuring and drawing,
     * so fonts that support it render the covered text as stacked fractions.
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
     * Handles afrc tags for Html.fromHtml. An opening tag leaves a zero-length SPAN_MARK_MARK
     * marker at the current end. A closing tag finds the latest marker, removes it and, if text
     * lies between, covers that range with a real FractionSpan. A closing tag depends on a
     * matching opening marker.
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
     * Scans the array from getSpans from its end and returns the first span whose flags are
     * exactly SPAN_MARK_MARK, which is the marker an opening tag left; null if there is none.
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
     * Iterative Euclid: a % b is taken before any check, so b must not be 0 or ArithmeticException
     * is thrown. Example (24, 36): remainders 24, 12, then 0, giving 12.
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
     * Gives a number with exactly keta digits: nextInt(10^keta − 10^(keta−1)) shifted up by
     * 10^(keta−1). Example keta = 2: nextInt(90) + 10 gives 10 to 99; keta = 1 gives 1 to 9.
     */
    private int makeRand(int keta) {
        return rand.nextInt((int) Math.pow(10, keta) - (int) Math.pow(10, keta-1))
                + (int) Math.pow(10, keta-1);
    }

    /**
     * Both bounds are inclusive. Example (9, 2) gives 2 to 9; max below min makes nextInt throw
     * IllegalArgumentException.
     */
    private int makeRand(int max, int min) {
        return rand.nextInt(max - min + 1) + min;
    }

    /**
     * Mode 1 shows short expressions large and centred, and mode 2 shows word problems smaller
     * from the top start; any other value changes nothing.
     */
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
     * Mode 0 hides the explanation text and the four choice buttons and stores the answer in
     * decimal form; any other mode does nothing, not even storing.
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
     * Double.toString always writes a "." for these answers, for example 10.0, which sends them to
     * numeric comparison; values from 10^7 upward would switch to exponent form, but the
     * generators stay far below that.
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

    /**
     * Stores text as it is, for answers such as the 13-digit 4010 number that fit no int.
     */
    private void setAnswer(int mode, String ans) {
        Log.d("answer", ans + "");
        switch (mode) {
            case 0:
                text02.setVisibility(View.INVISIBLE);
                answer01.setVisibility(View.INVISIBLE);
                answer02.setVisibility(View.INVISIBLE);
                answer03.setVisibility(View.INVISIBLE);
                answer04.setVisibility(View.INVISIBLE);
                kotae = ans;
        }
    }
    /**
     * Mode 0 compares a typed whole number with kotae, as doubles when kotae has a "." and as ints
     * otherwise. Every other mode takes the button position and compares that sentakushi entry
     * with kotae. Then it plays sound 1 or 2 and shows a circle or cross.
     */
    private void checkAnswer(int mode, int ans) {
        correct = false;
        switch (mode) {
            case 0: // 記述解答
                if (kotae.contains(".")) {
                     correct = (Double.parseDouble(ans + "") == Double.parseDouble(kotae));
                } else {
                    correct = (ans == Integer.parseInt(kotae));
                }
                break;
            default:
                // Positions run from 1, so ans − 1 is the list index; the comparison is exact
                // text.
                correct = sentakushi.get(ans - 1).equals(kotae);
                break;
        }
        MainActivity activity = (MainActivity) getActivity();
        if (correct) { // 正解
            if (activity != null) activity.playsound(1);
            marubatsu.setImageResource(R.drawable.icon_maru);
        } else {
            if (activity != null) activity.playsound(2);
            marubatsu.setImageResource(R.drawable.icon_batsu);
        }
        // The mark stays until the delayed step below hides it.
        marubatsu.setVisibility(View.VISIBLE);

        // After 800 ms the mark is hidden. Only a correct answer advances, so a wrong one keeps
        // the same question. The runnable reads the field correct, so another check within those
        // 800 ms decides the outcome; it advances only from the question it was posted on, so
        // the question moves on once.
        final int asked = number;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                marubatsu.setVisibility(View.INVISIBLE);
                if (correct && number == asked) nextstage();
            }
        },800);

    }

    /**
     * Same feedback and delayed advance as checkAnswer(int, int), with the answer given as text.
     */
    private void checkAnswer2(int mode, String ans) {
        correct = false;
        switch (mode) {
            case 0: // 記述解答
                // Exact text match; answer12 sends only answers where neither side has a ".".
                if (ans.equals(kotae)) {
                    correct = true;
                }
                break;
            default: // 選択肢
                // The choice branch turns the text into a 1-based position; text that is not a
                // number throws NumberFormatException.
                correct = sentakushi.get(Integer.parseInt(ans) - 1).equals(kotae);
                break;
        }
        MainActivity activity = (MainActivity) getActivity();
        if (correct) { // 正解
            if (activity != null) activity.playsound(1);
            marubatsu.setImageResource(R.drawable.icon_maru);
        } else {
            if (activity !=null) activity.playsound(2);
            marubatsu.setImageResource(R.drawable.icon_batsu);
        }
        marubatsu.setVisibility(View.VISIBLE);

        final int asked = number;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                marubatsu.setVisibility(View.INVISIBLE);
                if (correct && number == asked) nextstage();
            }
        },800);

    }

    /**
     * Called by next01 and by the delayed step after a correct answer. Raising number before
     * regenerating makes every older pending step see number ≠ asked, so none advances again. It
     * calls getActivity() without a null check, so it must run while the fragment is attached.
     */
    private void nextstage() {
        number++;
        answer11.setText("");
        cv.allDelete();
        MainActivity activity = (MainActivity) getActivity();
        activity.interCount();
        updateScreen();
    }

    /**
     * Parses kotae and compares with ==, which works because both sides come from decimal text.
     * Example: kotae "3.3" from a BigDecimal sum and typed 3.3 give the same double. A kotae that
     * is not a number throws here, and answer12 catches it.
     */
    private void checkAnswer(double ans) {
        correct = false;
        correct = (ans == Double.parseDouble(kotae));
        Log.d("比較",ans + "," + Double.parseDouble(kotae));
        MainActivity activity = (MainActivity) getActivity();
        if (correct) { // 正解
            if (activity != null) activity.playsound(1);
            marubatsu.setImageResource(R.drawable.icon_maru);
        } else {
            if (activity != null) activity.playsound(2);
            marubatsu.setImageResource(R.drawable.icon_batsu);
        }
        marubatsu.setVisibility(View.VISIBLE);

        final int asked = this.number;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                marubatsu.setVisibility(View.INVISIBLE);
                if (correct && GameFragment.this.number == asked) nextstage();
            }
        },800);

    }

    /**
     * Dropping every pending step before the view goes away keeps the 800 ms mark step and the
     * 2000 ms return step from touching views or the activity after this screen is gone.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
