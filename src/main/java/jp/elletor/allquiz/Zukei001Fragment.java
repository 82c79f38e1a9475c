/*
 * Runs one geometry drill screen with a random question of one kind, from triangle angles to
 * cylinder volumes. onViewCreated reads the kind from the fragment arguments. setstage then sets
 * the title, the hint in howto and the expected reply in answer, puts a new MyView drawing into
 * zukei01, and moves the guideline pairs and the three labels. The grading button compares the
 * typed text with answer and, after 800 ms, a correct reply leads to nextstage, which clears input
 * and cv and calls setstage again with the same stage. MyView maps the 0..1 coordinates that
 * setstage computes onto the view, and gets triangle vertices from radlocate. Delayed steps run on
 * the shared handler, which onDestroyView empties.
 */
package jp.elletor.allquiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import java.util.Random;

public class Zukei001Fragment extends Fragment {

    TextView title01;
    CanvasView cv;
    ImageButton return01, next01, erase01;
    Button howto01;
    ConstraintLayout zukei01;
    Guideline guide01_x1, guide01_x2, guide01_y1, guide01_y2, guide02_x1, guide02_x2, guide02_y1, guide02_y2,
            guide03_x1, guide03_x2,guide03_y1, guide03_y2;
    /**
     * answer and howto are rewritten by every setstage call and read later by the answer dialog,
     * the hint dialog and the grading check, so they always belong to the question most recently
     * built.
     */
    String answer = "", howto = "", str1;
    /**
     * Counts questions passed through nextstage, starting at 0, and is raised only there. The
     * float arrays named number inside setstage are locals that hide this field, so assigning to
     * them never touches it.
     */
    int number = 0;
    ImageView marubatsu;
    // Carries this screen's delayed steps; they are dropped when its view goes away.
    final Handler handler = new Handler(Looper.getMainLooper());
    Button answer10;
    EditText answer11;
    private InputMethodManager inputMethodManager;
    /**
     * Defaults to 1 but is overwritten from the "state" argument before setstage first runs.
     * nextstage passes it back unchanged, so one screen keeps asking the same kind of question
     * with new random sizes.
     */
    int stage = 1;
    /**
     * Set by the grading click and read by its delayed runnable 800 ms later. Because it is a
     * field, every pending runnable reads the latest value, so a second press inside that window
     * decides whether nextstage runs.
     */
    Boolean correct;
    TextView view01, view02, view03;
    AlertDialog alertDialog;
    RatingBar dialog_ratingbar;
    SharedPreferences data;
    SharedPreferences.Editor editor;

    /**
     * Inflates fragment_zukei001 with attachToRoot false, because the fragment machinery adds the
     * returned view to container itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_zukei001, container, false);
    }

    /**
     * Reads the stage, finds the views, builds the first question and only then installs the
     * listeners. setstage needs only the views found above it. nextstage and the return handler
     * also use answer11 and inputMethodManager, which are assigned further down, so both must be
     * set before any click can arrive.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires a bundle holding an int array under "state", and element 0 picks the question
        // kind, 1 to 13. A missing bundle or key throws here. A value outside 1..13 makes setstage
        // only clear howto, so answer stays empty and zukei01 keeps what the layout put there.
        int[] m_intArray = getArguments().getIntArray("state");
        stage = m_intArray[0];

        return01 = view.findViewById(R.id.return01);
        title01 = view.findViewById(R.id.title01);
        next01 = view.findViewById(R.id.next01);
        zukei01 = view.findViewById(R.id.zukei01);
        howto01 = view.findViewById(R.id.howto01);
        erase01 = view.findViewById(R.id.erase01);
        cv = view.findViewById(R.id.canvas_view);
        guide01_x1 = view.findViewById(R.id.guide_view01_t01);
        guide01_x2 = view.findViewById(R.id.guide_view01_t02);
        guide01_y1 = view.findViewById(R.id.guide_view01_y01);
        guide01_y2 = view.findViewById(R.id.guide_view01_y02);
        guide02_x1 = view.findViewById(R.id.guide_view02_t01);
        guide02_x2 = view.findViewById(R.id.guide_view02_t02);
        guide02_y1 = view.findViewById(R.id.guide_view02_y01);
        guide02_y2 = view.findViewById(R.id.guide_view02_y02);
        guide03_x1 = view.findViewById(R.id.guide_view03_t01);
        guide03_x2 = view.findViewById(R.id.guide_view03_t02);
        guide03_y1 = view.findViewById(R.id.guide_view03_y01);
        guide03_y2 = view.findViewById(R.id.guide_view03_y02);
        view01 = view.findViewById(R.id.view01);
        view02 = view.findViewById(R.id.view02);
        view03 = view.findViewById(R.id.view03);
        marubatsu = view.findViewById(R.id.marubatsu);

        data = this.getActivity().getSharedPreferences("DataSave", Context.MODE_PRIVATE);
        editor = data.edit();

        // Builds the first question now, so the title, labels, figure, answer and hint exist
        // before any button can be pressed.
        setstage(stage);    //問題セット

        //戻るボタンの処理▼
        return01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When interCountView returns true, the switch to the selection screen waits 2
                // seconds on the handler; otherwise it happens at once. Both paths call
                // setfragment("Select", 1) and then hide the soft keyboard for answer11.
                MainActivity activity = (MainActivity) getActivity();
                //広告
                if (activity.interCountView()) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Reads the activity again when the delay ends instead of reusing the
                            // outer variable. If the view is destroyed first, onDestroyView
                            // removes this runnable before it runs.
                            MainActivity activity = (MainActivity) getActivity();
                            activity.setfragment("Select", 1); //イベントの引き渡し
                            inputMethodManager.hideSoftInputFromWindow(answer11.getWindowToken(), 0);
                        }
                    }, 2000); //2秒ディレイ
                } else {
                    //イベントの引き渡し▼
                    activity.setfragment("Select", 1);
                    inputMethodManager.hideSoftInputFromWindow(answer11.getWindowToken(), 0);
                }
            }
        });

        //次へボタンの処理▼
        next01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the current question without grading. The typed text is cleared and a
                // fresh question of the same stage is built, even when nothing was entered.
                nextstage();    //問題セット

            }
        });

        //答えボタンの処理▼
        answer10 = view.findViewById(R.id.answer10);
        answer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the current answer in a modal dialog. The OK handler dismisses it through
                // the shared alertDialog field, which the hint button also reassigns, so the field
                // always points at the dialog most recently opened.
                alertDialog = new AlertDialog.Builder(getContext())
                        .setTitle("答え")
                        .setCancelable(false)   //ダイアログ以外クリックできないようにする
                        .setMessage(answer + "")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //OKボタンがクリックされたときの処理を指定
                                alertDialog.dismiss();
                            }
                        }).show();

            }
        });

        //考え方ボタンの処理▼
        howto01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog pattern for the howto text. setstage empties howto at its start and
                // each stage branch sets a new hint.
                alertDialog = new AlertDialog.Builder(getContext())
                        .setTitle("考え方")
                        .setCancelable(false)   //ダイアログ以外クリックできないようにする
                        .setMessage(howto + "")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //OKボタンがクリックされたときの処理を指定
                                alertDialog.dismiss();
                            }
                        }).show();

            }
        });

        //消去ボタンの処理▼
        erase01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on cv only. The figure that setstage put into zukei01, the expected answer
                // and the typed text are left as they are.
                cv.allDelete();
            }
        });

        //キーボード表示系▼
        //キーボード表示を制御するためのオブジェクト▼
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //EditTextでのEnter入力有効化▼
        answer11 = view.findViewById(R.id.answer11);
        // Consumes only the ACTION_DOWN of Enter and closes the keyboard instead of passing the
        // key on. The matching ACTION_UP and every other key return false and are left to the
        // EditText.
        answer11.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enterキーが押された
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // キーボードを閉じる
                    inputMethodManager.hideSoftInputFromWindow(answer11.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        //答え合わせボタンの処理▼
        Button answer12 = view.findViewById(R.id.answer12);
        answer12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Grading is an exact string match against answer, with no trimming or number
                // parsing. If answer is "12", the inputs " 12" and "12.0" both count as wrong. For
                // circle questions the typed decimals must match the generated text character for
                // character.
                Log.d(">>>check", answer11.getText().toString() + "/" + answer);
                MainActivity activity = (MainActivity) getActivity();

                if (answer11.getText().toString().equals(answer)) {
                    //音読み出し▼
                    if (activity != null) {
                        activity.playsound(1);
                    }

                    correct = true;
                    marubatsu.setImageResource(R.drawable.icon_maru);       //○表示
                    // Only a correct reply clears the box. After a wrong one the text stays so the
                    // player can edit it, and no new question follows.
                    answer11.setText("");       //答えリセット
                } else {
                    //音読み出し▼
                    if (activity != null) {
                        activity.playsound(2);
                    }

                    correct = false;
                    marubatsu.setImageResource(R.drawable.icon_batsu);  //×表示
                }
                marubatsu.setVisibility(View.VISIBLE);

                // After 800 ms the mark is hidden and, if correct is then true, the next question
                // is built. The runnable reads the field when it runs, not the value this click
                // stored.
                handler.postDelayed(new Runnable() {

                    public void run() {
                        marubatsu.setVisibility(View.INVISIBLE);            //○×を隠す
                        if(correct){nextstage();}        //問題セット
                    }

                }, 800); //0.8秒ディレイ

            }
        });

    }

    //次の問題へ▼
    private void nextstage() {
        // Shared by the next button and the delayed step after a correct reply. It clears the
        // input and cv, calls the activity's interCount, and rebuilds the question for the
        // unchanged stage with fresh random values.
        number++;   //次の問題は＋１

        answer11.setText("");       //答えリセット
        cv.allDelete();

        //広告カウント
        MainActivity activity1 = (MainActivity) getActivity();
        // getActivity is cast to MainActivity and used without a null check, so this must run
        // while the fragment is attached.
        activity1.interCount();

        //次の問題へ
        setstage(stage);

    }

    //問題セット＞stage▼
    private void setstage(int i_stage) {

        // Each branch keeps the same order: title and hint, random sizes, sizes normalised into
        // 0..1 coordinates, a new MyView replacing zukei01's children, the guideline pairs, view01
        // to view03, and finally answer. A stage outside 1..13 only clears howto.
        howto = "";
        if(i_stage==1){
            //三角形の内角の問題▼
            title01.setText("㋐の角度は？(回答は数値のみ)");
            howto = "三角形の内角の和は180°です。";
            float[] rad = {60, 60, 60};
            Random rnd = new Random();
            // Each of the first two angles is drawn from 30 to 89, and the third is whatever makes
            // 180, so before correction the third ranges from 2 to 120.
            rad[0] = rnd.nextInt(60) + 30;
            rad[1] = rnd.nextInt(60) + 30;
            rad[2] = 180 - rad[0] - rad[1];

            //角度が鈍角の場合補正▼
            if (rad[0] + rad[1] > 150) {
                // When the first two angles exceed 150, the second is cut so they sum to exactly
                // 150, which fixes the third at 30. For example, 80 and 75 become 80 and 70,
                // leaving 30. The first angle is at least 62 in this case, so the new second angle
                // stays between 61 and 88.
                rad[1] = 150 - rad[0];
                rad[2] = 180 - rad[0] - rad[1];
            } else if (rad[2] > 90) {
                // A third angle over 90 is clamped to 90, and the surplus is added to the smaller
                // of the first two, giving a right triangle. For example, 35, 40, 105 becomes 50,
                // 40, 90. After either correction no angle exceeds 90, and at most one angle
                // equals 90.
                if (rad[0] < rad[1]) {
                    rad[0] = rad[0] + (rad[2] - 90);
                    rad[2] = 90;

                } else {
                    rad[1] = rad[1] + (rad[2] - 90);
                    rad[2] = 90;
                }
            }

            Log.d(">>>triangle", (int) rad[0] + " / " + (int) rad[1] + " / " + (int) rad[2]);
            // MyView gets shape 1 and a copy of the angles and computes vertices from them through
            // radlocate. The same radlocate result is computed here so the labels follow the drawn
            // vertices.
            MyView myView = new MyView(getContext(), 1, rad);
            // Removing all children first keeps a single figure in zukei01, since each call
            // creates a new MyView.
            zukei01.removeAllViews();
            zukei01.addView(myView);
            //線を追加▼
            float[][] locate = radlocate(rad);
            // Guideline percentages follow the normalised vertices. Vertex 0's x is scaled by 0.65
            // and offset by 0.07 and 0.22 to make a band. For an equilateral triangle vertex 0 is
            // (0.5, 0.134), so guide01 x spans 0.395 to 0.545 and y spans 0.29 to 0.39.
            guide01_x1.setGuidelinePercent(locate[0][0] * 0.65f + 0.07f);
            guide01_x2.setGuidelinePercent(locate[0][0] * 0.65f + 0.22f);
            guide01_y1.setGuidelinePercent(locate[0][1] * 0.3f + 0.25f);
            guide01_y2.setGuidelinePercent(locate[0][1] * 0.3f + 0.25f + 0.1f);
            guide02_x1.setGuidelinePercent(0.1f);
            guide02_x2.setGuidelinePercent(0.1f + locate[1][0] * 0.80f - 0.15f);
            guide02_y1.setGuidelinePercent(0.2f + locate[1][1] * 0.3f);
            guide02_y2.setGuidelinePercent(0.2f + locate[1][1] * 0.3f + 0.1f);
            guide03_x1.setGuidelinePercent(0.22f + locate[2][0] * 0.76f);
            guide03_x2.setGuidelinePercent(0.22f + locate[2][0] * 0.76f + 0.1f);
            guide03_y1.setGuidelinePercent(0.2f + locate[2][1] * 0.3f);
            guide03_y2.setGuidelinePercent(0.2f + locate[2][1] * 0.3f + 0.1f);

            //テキスト追加▼
            if (rad[0] != 90) {
                // A right angle gets no number in its label. For vertices 1 and 2, MyView marks a
                // right angle with a square corner instead of an arc.
                view01.setText((int) rad[0] + "°");
            } else {
                view01.setText("");
            }
            if (rad[1] != 90) {
                view02.setText((int) rad[1] + "°");
            } else {
                view02.setText("");
            }
            if (rad[2] != 90) {
                view03.setText((int) rad[2] + "°");
            } else {
                view03.setText("");
            }

            //文字追加▼
            int char_number = rnd.nextInt(3);
            // The unknown angle is chosen at random, but a right-angled vertex is skipped by
            // moving to the next index, wrapping 2 to 0. Only one angle can be 90, so a single
            // step always lands on a vertex that is not a right angle.
            if (rad[char_number] == 90) {
                char_number = char_number + 1;
                if (char_number >= 3) {
                    char_number = 0;
                }
            }
            // The chosen label shows the marker instead of its number, and answer becomes that
            // angle as integer text, for example "50".
            switch (char_number) {
                case 0:
                    view01.setText("㋐");
                    answer = "" + (int) rad[0];
                    break;
                case 1:
                    view02.setText("㋐");
                    answer = "" + (int) rad[1];
                    break;
                case 2:
                    view03.setText("㋐");
                    answer = "" + (int) rad[2];
                    break;
            }

        }else if(i_stage==2){
            //三角形の面積の問題▼
            title01.setText("三角形の面積は？(回答は数値のみ)");
            howto = "三角形の面積は、底辺×高さ÷2で求まります。";
            // number holds the base, the height and the apex's horizontal position as a fraction
            // of the base. Base and height start in 8..19, and the fraction is 0.30..0.69.
            float[] number = {10, 8, 0};
            Random rnd = new Random();
            number[0] = rnd.nextInt(12) + 8;
            number[1] = rnd.nextInt(12) + 8;
            number[2] = (rnd.nextInt(40) + 30) / 100.0f;
            // If both sides are odd, the first is raised by 1 so their product is even and half of
            // it is a whole number. For example, 9 and 11 become 10 and 11, with area 55.
            if (number[0] % 2 == 1 && number[1] % 2 == 1) {
                number[0] = number[0] + 1;
            }
            // The swap keeps number[0] at least number[1]. MyView relies on this because it places
            // the apex at y = 1 − number[1]/number[0], which stays within 0..1 only while that
            // ratio is at most 1.
            if (number[0] < number[1]) {
                int int_zan = (int) number[0];
                number[0] = number[1];
                number[1] = int_zan;
            }
            Log.d(">>>triangle", (int) number[0] + " / " + (int) number[1]);
            MyView myView = new MyView(getContext(), 2, number);

            zukei01.removeAllViews();
            zukei01.addView(myView);

            //線を追加▼
            if (number[2] < 0.5f) {
                // The height label goes right of the dashed apex line when the apex is in the left
                // half, and left of it otherwise. At exactly 0.5, both this code and MyView take
                // their else branch, so the label and the drawn marks agree.
                guide01_x1.setGuidelinePercent(number[2] + 0.05f);
                guide01_x2.setGuidelinePercent(number[2] + 0.2f);
            } else {
                guide01_x1.setGuidelinePercent(number[2] - 0.2f);
                guide01_x2.setGuidelinePercent(number[2] - 0.05f);
            }

            // The label's vertical band tracks the apex height. For base 16 and height 12 the
            // ratio is 0.75, which gives a band from 0.425 to 0.525.
            guide01_y1.setGuidelinePercent((1.0f - (number[1] / number[0])) * 0.1f + 0.4f);
            guide01_y2.setGuidelinePercent((1.0f - (number[1] / number[0])) * 0.1f + 0.5f);

            //辺の解説を記載▼
            view01.setText((int) number[1] + "cm");
            guide02_x1.setGuidelinePercent(0.32f);
            guide02_x2.setGuidelinePercent(0.32f + 0.20f);
            guide02_y1.setGuidelinePercent(0.57f);
            guide02_y2.setGuidelinePercent(0.57f + 0.1f);
            view02.setText((int) number[0] + "cm");
            // view01 shows the height and view02 the base, and the answer is half their product.
            // Thanks to the parity fix above it is exact, for example "55" for 10 and 11.
            view03.setText("");

            //回答を記載▼
            answer = (int) (number[0] * number[1] / 2) + "";

        }else if(i_stage==3){
            //四角形の面積の問題▼
            title01.setText("四角形の面積は？(回答は数値のみ)");
            howto = "四角形の面積は、底辺×高さで求まります。";
            // The two sides are drawn from 8..19 independently. No parity fix is needed because
            // the area is a plain product.
            float[] number = {10, 8};
            Random rnd = new Random();
            number[0] = rnd.nextInt(12) + 8;
            number[1] = rnd.nextInt(12) + 8;
            Log.d(">>>triangle", (int) number[0] + " / " + (int) number[1]);
            MyView myView = new MyView(getContext(), 3, number);

            zukei01.removeAllViews();
            zukei01.addView(myView);

            //線を追加▼
            if (number[0] >= number[1]) {
                // When width is at least height, the side label sits at the far right, at a height
                // derived from number[1]/number[0]. Otherwise its x follows the right edge of the
                // narrower, centred rectangle that MyView draws.
                guide01_x1.setGuidelinePercent(0.85f);
                guide01_x2.setGuidelinePercent(0.99f);
                guide01_y1.setGuidelinePercent(((1.0f - (number[1] / number[0]) / 2 + 0.1f) * 0.5f + 0.0f));
                guide01_y2.setGuidelinePercent(((1.0f - (number[1] / number[0]) / 2 + 0.1f) * 0.5f + 0.15f));
            } else {
                guide01_x1.setGuidelinePercent((1.0f - (1.0f - (number[0] / number[1])) / 2 + 0.1f) * 0.8f + 0.0f);
                guide01_x2.setGuidelinePercent((1.0f - (1.0f - (number[0] / number[1])) / 2 + 0.1f) * 0.8f + 0.15f);
                guide01_y1.setGuidelinePercent(0.33f);
                guide01_y2.setGuidelinePercent(0.33f + 0.1f);
            }


            //辺の解説を記載▼
            view01.setText((int) number[1] + "cm");
            guide02_x1.setGuidelinePercent(0.32f);
            guide02_x2.setGuidelinePercent(0.32f + 0.20f);
            guide02_y1.setGuidelinePercent(0.57f);
            guide02_y2.setGuidelinePercent(0.57f + 0.1f);
            view02.setText((int) number[0] + "cm");
            view03.setText("");

            //回答を記載▼
            answer = (int) (number[0] * number[1]) + "";

        }else if(i_stage==4){
            //平行四辺形の面積の問題▼
            title01.setText("平行四辺形の面積は？(回答は数値のみ)");
            howto = "平行四辺形の面積は、底辺×高さで求まります。ここで高さは底辺に対して90°のものを言います。";
            // number holds the base (12..19), the height (8..19) and the slanted side. The slanted
            // side is the height plus 1 or 2, so it is always longer than the height and the
            // square root below stays real.
            float[] number = {8, 40, 41};
            Random rnd = new Random();
            number[0] = rnd.nextInt(8) + 12;
            number[1] = rnd.nextInt(12) + 8;
            number[2] = number[1] + rnd.nextInt(2) + 1;
            Log.d(">>>triangle", (int) number[0] + " / " + (int) number[1]);

            float[] number2 = {0, 0, 0, 0, 0, 0, 0, 0};
            // x is the horizontal run of the slanted side, found by Pythagoras, and y is that run
            // as a share of the full width, base + x. For base 12, height 8 and slant 10, x is 6,
            // the width is 18 and y is 1/3.
            float x = (float) Math.pow(number[2], 2) - (float) Math.pow(number[1], 2);
            x = (float) Math.sqrt(x);
            float y = x / (number[0] + x);

            // When the full width exceeds the height, coordinates are normalised by that width.
            // The vertices are top-left (y, 1 − h/w), top-right (1, same), bottom-right (1 − y, 1)
            // and bottom-left (0, 1). In the example the top edge is at about 0.556 and spans x
            // 0.333..1.
            if (number[0] + x > number[1]) {
                Log.d(">>>1>>",x+","+y);
                number2[0] = y;
                number2[1] = 1 - number[1] / (number[0] + x);
                number2[2] = 1;
                number2[3] = 1 - number[1] / (number[0] + x);
                number2[4] = 1 - y;
                number2[5] = 1;
                number2[6] = 0;
                number2[7] = 1;
            } else {
                Log.d(">>>2>>",x+","+y);
                number2[0] = y;
                // Otherwise the top edge's y becomes 1 − (base + x)/height, while the x values are
                // computed exactly as above.
                number2[1] = 1 - (number[0] + x) / number[1];
                number2[2] = 1;
                number2[3] = 1 - (number[0] + x) / number[1];
                number2[4] = 1 - y;
                number2[5] = 1;
                number2[6] = 0;
                number2[7] = 1;
            }

            MyView myView = new MyView(getContext(), 4, number2);

            zukei01.removeAllViews();
            zukei01.addView(myView);

            //垂線▼
            Log.d(">>>>param",((number2[2] + number2[4])/2)+","+(((number2[3] + number2[5])/2)*0.65f));
            // ((a + b + 0.2) × 0.8) / 2 equals the midpoint of a and b after MyView's (v + 0.1) ×
            // 0.8 mapping. guide01 therefore starts midway along the right slanted edge; for a = 1
            // and b = 0.667 that is about 0.747.
            guide01_x1.setGuidelinePercent(((number2[2] + number2[4] + 0.2f)*0.8f)/2);
            guide01_x2.setGuidelinePercent(1.0f);
            guide01_y1.setGuidelinePercent(((number2[3] + number2[5]) / 2) * 0.65f);
            guide01_y2.setGuidelinePercent(((number2[3] + number2[5]) / 2)*0.65f+0.1f);

            //垂線の文字▼
            view01.setText((int) number[2] + "cm");

            //辺の解説を記載▼
            guide02_x1.setGuidelinePercent((number2[4] + number2[6]+0.2f)*0.8f/2);
            guide02_x2.setGuidelinePercent((number2[4] + number2[6]+0.2f)*0.8f/2+0.10f);
            guide02_y1.setGuidelinePercent(0.57f);
            guide02_y2.setGuidelinePercent(0.57f + 0.1f);
            view02.setText((int) number[0] + "cm");

            //底辺の解説を記載▼
            guide03_x1.setGuidelinePercent((number2[0] + 0.1f * 0.8f));
            guide03_x2.setGuidelinePercent((number2[0] + 0.1f * 0.8f)+0.1f);
            guide03_y1.setGuidelinePercent(((number2[3] + number2[5]) / 2) * 0.55f);
            guide03_y2.setGuidelinePercent(((number2[3] + number2[5]) / 2)*0.55f+0.1f);
            // view01 shows the slanted side, view02 the base and view03 the height. The answer is
            // base × height, so the slant length is displayed but plays no part in it; base 12 and
            // height 8 give "96".
            view03.setText((int) number[1] + "cm");

            //回答を記載▼
            answer = (int) (number[0] * number[1]) + "";


        }else if(i_stage==5){
            //台形の面積の問題▼
            title01.setText("台形の面積は？(回答は数値のみ)");
            howto = "台形の面積は、(上底＋下底)×高さ÷2で求まります。\n台形をもう１つ上下逆さまにして横にくっつけると、平行四辺形ができるので、それを２で割ると台形の面積が求まるという計算方法です。";
            // number holds the upper side, the lower side and the height, each drawn from 8..19.
            float[] number = {8, 40, 41};
            Random rnd = new Random();
            number[0] = rnd.nextInt(12) + 8;
            number[1] = rnd.nextInt(12) + 8;
            number[2] = rnd.nextInt(12) + 8;
            Log.d(">>>triangle", (int) number[0] + " / " + (int) number[1]);

            // If the sum of the parallel sides is odd and the height is odd too, the upper side
            // grows by 1. This makes the sum even, so half the area is whole; for example, 9, 12,
            // 11 becomes 10, 12, 11 with area 121.
            if ((number[0] + number[1]) % 2 == 1 && number[2] % 2 == 1) {
                number[0] = number[0] + 1;
            }
            // Equal parallel sides are pushed apart by 2, which keeps their sum's parity and so
            // keeps the fix above.
            if (number[0] == number[1]) {
                number[0] = number[0] + 2;
            }

            float[] number2 = {0, 0, 0, 0, 0, 0, 0, 0, 0};

            // When the longer parallel side M exceeds the height, everything is scaled by M. Both
            // sides are centred, the top edge sits at 1 − height/M and the bottom edge at 1. Sides
            // 10 and 16 with height 8 give a top edge from 0.1875 to 0.8125 at y 0.5, and a bottom
            // edge spanning 0..1.
            if (Math.max(number[0], number[1]) > number[2]) {
                number2[0] = (1 - number[0] / Math.max(number[0], number[1])) / 2;
                number2[1] = 1 - number[2] / Math.max(number[0], number[1]);

                number2[2] = 1 - (1 - number[0] / Math.max(number[0], number[1])) / 2;
                number2[3] = 1 - number[2] / Math.max(number[0], number[1]);

                number2[4] = 1 - (1 - number[1] / Math.max(number[0], number[1])) / 2;
                number2[5] = 1;

                number2[6] = (1 - number[1] / Math.max(number[0], number[1])) / 2;
                number2[7] = 1;

                number2[8] = number[2];
            } else {
                // Otherwise the height is the yardstick. The top edge is at 0, the bottom edge at
                // 1, and both sides are centred and scaled by the height.
                number2[0] = (1 - number[0] / number[2]) / 2;
                number2[1] = 0;

                number2[2] = 1 - (1 - number[0] / number[2]) / 2;
                number2[3] = 0;

                number2[4] = 1 - (1 - number[1] / number[2]) / 2;
                number2[5] = 1;

                number2[6] = (1 - number[1] / number[2]) / 2;
                number2[7] = 1;

                number2[8] = number[2];
            }


            MyView myView = new MyView(getContext(), 5, number2);
            zukei01.removeAllViews();
            zukei01.addView(myView);

            //高さの線▼
            guide01_x1.setGuidelinePercent(0.45f);
            guide01_x2.setGuidelinePercent(0.45f + 0.1f);
            // guide01 sits just above the top edge's drawn height and carries number[0]. guide02
            // near the bottom carries number[1]. guide03, beside the centre line at mid-height,
            // carries the height.
            guide01_y1.setGuidelinePercent((number2[1]) * 0.45f + 0.18f - 0.1f);
            guide01_y2.setGuidelinePercent((number2[1]) * 0.45f + 0.18f);

            //高さの線の文字▼
            view01.setText((int) number[0] + "cm");

            //辺の解説を記載▼
            guide02_x1.setGuidelinePercent((number2[4] + number2[6] + 0.2f) * 0.8f / 2);
            guide02_x2.setGuidelinePercent((number2[4] + number2[6] + 0.2f) * 0.8f / 2 + 0.10f);
            guide02_y1.setGuidelinePercent(0.55f);
            guide02_y2.setGuidelinePercent(0.55f + 0.1f);
            view02.setText((int) number[1] + "cm");

            //底辺の解説を記載▼
            guide03_x1.setGuidelinePercent(0.53f);
            guide03_x2.setGuidelinePercent(0.53f + 0.10f);
            guide03_y1.setGuidelinePercent(((number2[3] + number2[5]) / 2) * 0.57f);
            guide03_y2.setGuidelinePercent(((number2[3] + number2[5]) / 2)*0.57f+0.1f);
            // The answer is (upper + lower) × height / 2 cut to an integer, which is exact after
            // the parity fix.
            view03.setText((int) number[2] + "cm");

            //回答を記載▼
            answer = (int) ((number[0] + number[1]) * number[2] / 2) + "";


        }else if(i_stage==6){
            //ひし形の面積の問題▼
            title01.setText("ひし形の面積は？(回答は数値のみ)");
            howto = "ひし形の面積は、対角線×対角線÷2で求まります。\nひし形の対角線は常に90°なので、対角線通しをかけると四角形が出来ます。ひし形はその四角形のちょうど半分になるので、２で割ると求まります。";
            // number holds the horizontal and vertical diagonals, each drawn from 8..19.
            float[] number = {8, 40};
            Random rnd = new Random();
            number[0] = rnd.nextInt(12) + 8;
            number[1] = rnd.nextInt(12) + 8;
            Log.d(">>>triangle", (int) number[0] + " / " + (int) number[1]);

            // If both diagonals are odd, the first grows by 1 so half their product is whole. For
            // example, 9 and 13 become 10 and 13, with area 65.
            if (number[0] % 2 == 1 && number[1] % 2 == 1) {
                number[0] = number[0] + 1;
            }

            float[] number2 = {0, 0, 0, 0, 0, 0, 0, 0};

            // A rhombus that is wider than tall is normalised by its horizontal diagonal. The
            // vertices are top (0.5, 1 − d1/d0), right and left at mid-height, and bottom (0.5,
            // 1). For diagonals 16 and 8, the top is at y 0.5 and the side vertices at y 0.75.
            if (number[0] > number[1]) {
                Log.d("分岐", "１");
                number2[0] = 1 / 2f;
                number2[1] = 1 - number[1] / number[0];

                number2[2] = 1;
                number2[3] = 1 - number[1] / number[0] / 2;

                number2[4] = 1 / 2f;
                number2[5] = 1;

                number2[6] = 0;
                number2[7] = 1 - number[1] / number[0] / 2;

            } else {
                Log.d("分岐", "２");
                // Otherwise the vertical diagonal spans 0..1 and the horizontal one is centred
                // with half-width d0/d1/2. Equal diagonals put the side vertices at x 0 and 1.
                number2[0] = 1 / 2f;
                number2[1] = 0;

                number2[2] = number[0] / number[1] / 2 + 1 / 2f;
                number2[3] = 1 / 2f;

                number2[4] = 1 / 2f;
                number2[5] = 1;

                number2[6] = 1 / 2f - number[0] / number[1] / 2;
                number2[7] = 1 / 2f;
            }

            MyView myView = new MyView(getContext(), 6, number2);
            zukei01.removeAllViews();
            zukei01.addView(myView);

            //底辺の線▼
            guide01_x1.setGuidelinePercent(0.51f);
            // Both label bands sit around the horizontal diagonal's height, number2[3]. view01
            // gets the horizontal diagonal and view02 the vertical one.
            guide01_x2.setGuidelinePercent(0.51f + 0.1f);
            guide01_y1.setGuidelinePercent((number2[3]) * 0.45f + 0.18f - 0.1f);
            guide01_y2.setGuidelinePercent((number2[3]) * 0.45f + 0.18f);

            //底辺の文字▼
            view01.setText((int) number[0] + "cm");

            //ななめの解説を記載▼
            guide02_x1.setGuidelinePercent(0.35f);
            guide02_x2.setGuidelinePercent(0.35f + 0.10f);
            guide02_y1.setGuidelinePercent((number2[3]) * 0.45f + 0.18f-0.05f);
            guide02_y2.setGuidelinePercent((number2[3]) * 0.45f + 0.18f+0.05f);
            view02.setText((int) number[1] + "cm");
            // view03 is cleared because only two lengths are shown. The answer is d0 × d1 / 2.
            view03.setText("");

            //回答を記載▼
            answer = (int) (number[0] * number[1] / 2) + "";

        }else if(i_stage==7){
            //円周の問題▼
            title01.setText("円周の長さは？(円周率は3.14)");
            howto = "円周の長さは、直径×円周率で求まります。円周率は3.14で計算しますので覚えておきましょう。";
            // number[0] is the radius, drawn from 1..14 with 10 replaced by 11. The values
            // therefore run 1..9 and 11..14, and 11 comes up twice as often as the others.
            float[] number = {11};
            Random rnd = new Random();
            number[0] = rnd.nextInt(14) + 1;

            if (number[0] == 10) {
                number[0] = 11;
            }

            MyView myView = new MyView(getContext(), 7, number);
            zukei01.removeAllViews();
            zukei01.addView(myView);

            //半径の線追加▼
            guide01_x1.setGuidelinePercent(0.5f);
            guide01_x2.setGuidelinePercent(0.9f);
            guide01_y1.setGuidelinePercent(0.38f);
            guide01_y2.setGuidelinePercent(0.48f);

            //半径の数字▼
            view01.setText((int) number[0] + "cm");
            view02.setText("");
            // The answer is radius × 2 × 3.14 cast to float before concatenation, so its text is
            // Float.toString of that value; radius 5 gives "31.4".
            view03.setText("");

            //回答を記載▼
            answer = (float) (number[0] * 2 * 3.14) + "";

        }else if(i_stage==8){
            //円の面積の問題▼
            title01.setText("円の面積は？(円周率は3.14)");
            howto = "円の面積は、半径×半径×円周率で求まります。円周率は3.14で計算しますので覚えておきましょう。";
            float[] number = {11};
            Random rnd = new Random();
            number[0] = rnd.nextInt(14) + 1;

            if (number[0] == 10) {
                number[0] = 11;
            }

            // Reuses shape 7, the circle with a dashed radius, since the area question also needs
            // only the radius.
            MyView myView = new MyView(getContext(), 7, number);
            zukei01.removeAllViews();
            zukei01.addView(myView);

            //寸法の線追加▼
            guide01_x1.setGuidelinePercent(0.5f);
            guide01_x2.setGuidelinePercent(0.9f);
            guide01_y1.setGuidelinePercent(0.38f);
            guide01_y2.setGuidelinePercent(0.48f);

            //寸法の数字▼
            view01.setText((int) number[0] + "cm");
            view02.setText("");
            // Here a float is multiplied by the double 3.14, so the product is a double and is not
            // cast to float. Its text comes from Double.toString, and the player must type exactly
            // that string.
            view03.setText("");

            //回答を記載▼
            answer = number[0] * number[0] * 3.14 + "";

        }else if(i_stage==9){
            //三角柱の体積の問題▼
            title01.setText("三角柱の体積は？(回答は数値のみ)");
            howto = "三角柱の体積は、まず三角形の面積を計算した後に高さをかけて求めます。\n(柱は断面に対して高さをかけたもので、「同じ角度」であればどこを切っても同じ断面になります。)";
            // The three lengths are drawn from 5..19. If the first two are both odd, the first
            // grows by 1 so their half-product, and with it the volume, is whole.
            float[] number = {11, 12, 11};
            Random rnd = new Random();
            number[0] = rnd.nextInt(15) + 5;
            number[1] = rnd.nextInt(15) + 5;
            number[2] = rnd.nextInt(15) + 5;
            if (number[0] % 2 == 1 && number[1] % 2 == 1) {
                number[0] = number[0] + 1;
            }

            float[] number2 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            //1点目
            number2[0] = 0;
            number2[1] = 0.1f;
            //2点目
            number2[2] = 0.45f;
            number2[3] = 0.25f;
            //3点目
            number2[4] = 1;
            number2[5] = 0;
            //4点目
            number2[6] = number2[0];
            // The lower triangle repeats the upper one shifted down by 1 − number2[3] = 0.75,
            // which puts the lowest drawn point, vertex 4, at y 1.0.
            number2[7] = number2[1] + (1 - number2[3]);
            //5点目
            number2[8] = number2[2];
            number2[9] = number2[3] + (1 - number2[3]);
            //6点目
            number2[10] = number2[4];
            number2[11] = number2[5] + (1 - number2[3]);

            // view01 to view03 show number[0], number[1] and number[2] at fixed bands around the
            // figure. answer is their product halved, for example "360" for 8, 9 and 10.
            MyView myView = new MyView(getContext(), 8, number2);
            zukei01.removeAllViews();
            zukei01.addView(myView);

            //高さの線▼
            guide01_x1.setGuidelinePercent(0.61f);
            guide01_x2.setGuidelinePercent(0.61f + 0.1f);
            guide01_y1.setGuidelinePercent((number2[3]) * 0.5f + 0.18f - 0.1f);
            guide01_y2.setGuidelinePercent((number2[3]) * 0.5f + 0.18f);


            //高さの線の文字▼
            view01.setText((int) number[0] + "cm");

            //底辺の解説
            guide02_x1.setGuidelinePercent(0.2f);
            guide02_x2.setGuidelinePercent(0.2f + 0.10f);
            guide02_y1.setGuidelinePercent((number2[3]) * 0.28f + 0.18f - 0.05f);
            guide02_y2.setGuidelinePercent((number2[3]) * 0.28f + 0.18f + 0.05f);

            //底辺の文字追加▼
            view02.setText((int) number[1] + "cm");

            guide03_x1.setGuidelinePercent(0.48f);
            guide03_x2.setGuidelinePercent(0.48f + 0.10f);
            guide03_y1.setGuidelinePercent(0.35f);
            guide03_y2.setGuidelinePercent(0.35f + 0.1f);

            //底辺の文字追加▼
            view03.setText((int) number[2] + "cm");

            //回答を記載▼
            answer = (int) (number[0] * number[1] * number[2] / 2) + "";

        }else if(i_stage==10){
            //四角柱の体積の問題▼
            title01.setText("四角柱の体積は？(回答は数値のみ)");
            howto = "四角柱の体積は、まず四角形の面積を計算した後に高さをかけて求めます。\n(柱は断面に対して高さをかけたもので、「同じ角度」であればどこを切っても同じ断面になります。)";
            // Uses the same random lengths and parity fix as the triangular prism, although this
            // volume is a plain product of the three.
            float[] number = {11, 12, 11};
            Random rnd = new Random();
            number[0] = rnd.nextInt(15) + 5;
            number[1] = rnd.nextInt(15) + 5;
            number[2] = rnd.nextInt(15) + 5;
            if (number[0] % 2 == 1 && number[1] % 2 == 1) {
                number[0] = number[0] + 1;
            }

            float[] number2 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            //1点目
            number2[0] = 0;
            number2[1] = 0.1f;
            //2点目
            number2[2] = 0.6f;
            number2[3] = 0.2f;
            //3点目
            number2[4] = 1;
            number2[5] = 0.1f;
            //4点目
            number2[6] = 0.4f;
            number2[7] = 0;
            //5点目
            number2[8] = number2[0];
            // The lower face copies the four top points shifted down by 1 − number2[3] = 0.8.
            // Vertex 7 sits under vertex 3, and MyView draws the three edges meeting there as
            // dashed lines.
            number2[9] = number2[1] + (1 - number2[3]);
            //6点目
            number2[10] = number2[2];
            number2[11] = number2[3] + (1 - number2[3]);
            //7点目
            number2[12] = number2[4];
            number2[13] = number2[5] + (1 - number2[3]);
            //8点目
            number2[14] = number2[6];
            number2[15] = number2[7] + (1 - number2[3]);

            MyView myView = new MyView(getContext(), 9, number2);
            zukei01.removeAllViews();
            zukei01.addView(myView);

            //高さの線▼
            guide01_x1.setGuidelinePercent(0.68f);
            guide01_x2.setGuidelinePercent(0.68f + 0.1f);
            guide01_y1.setGuidelinePercent((number2[3]) * 0.65f + 0.18f - 0.1f);
            guide01_y2.setGuidelinePercent((number2[3]) * 0.65f + 0.18f);

            //高さの線の文字▼
            view01.setText((int) number[0] + "cm");


            //底辺の解説
            guide02_x1.setGuidelinePercent(0.25f);
            guide02_x2.setGuidelinePercent(0.25f + 0.10f);
            guide02_y1.setGuidelinePercent((number2[3]) * 0.28f + 0.18f - 0.05f);
            guide02_y2.setGuidelinePercent((number2[3]) * 0.28f + 0.18f + 0.05f);

            //底辺の文字追加▼
            view02.setText((int) number[1] + "cm");

            guide03_x1.setGuidelinePercent(0.58f);
            guide03_x2.setGuidelinePercent(0.58f + 0.10f);
            guide03_y1.setGuidelinePercent(0.35f);
            guide03_y2.setGuidelinePercent(0.35f + 0.1f);

            //底辺の文字追加▼
            view03.setText((int) number[2] + "cm");

            //回答を記載▼
            answer = (int) (number[0] * number[1] * number[2]) + "";

        }else if(i_stage==11){
            //円柱の体積の問題▼
            title01.setText("円柱の体積は？(回答は数値のみ)");
            howto = "円柱の体積は、まず円の面積を計算した後に高さをかけて求めます。\n(柱は断面に対して高さをかけたもので、「同じ角度」であればどこを切っても同じ断面になります。)";
            // number[0] (5..14) is the radius and number[1] (5..19) the height. If both are odd,
            // the radius is raised by 1.
            float[] number = {10, 11};
            Random rnd = new Random();
            number[0] = rnd.nextInt(10) + 5;
            number[1] = rnd.nextInt(15) + 5;
            if (number[0] % 2 == 1 && number[1] % 2 == 1) {
                number[0] = number[0] + 1;
            }

            // The top rim points are at y 0.1 and the bottom rim at 0.1 + (1 − 0.2) = 0.9. Index 1
            // is the centre of the top ellipse, so MyView's segment to index 2 is the radius and
            // its drop to index 4 is the height.
            float[] number2 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            //1点目
            number2[0] = 0;
            number2[1] = 0.1f;
            //2点目
            number2[2] = 0.5f;
            number2[3] = 0.1f;
            //3点目
            number2[4] = 1;
            number2[5] = 0.1f;
            //4点目
            number2[6] = number2[0];
            number2[7] = number2[1] + (1 - number2[3] * 2);
            //5点目
            number2[8] = number2[2];
            number2[9] = number2[3] + (1 - number2[3] * 2);
            //6点目
            number2[10] = number2[4];
            number2[11] = number2[3] + (1 - number2[3] * 2);


            MyView myView = new MyView(getContext(), 10, number2);
            zukei01.removeAllViews();
            zukei01.addView(myView);

            //高さの線▼
            guide01_x1.setGuidelinePercent(0.61f);
            guide01_x2.setGuidelinePercent(0.61f + 0.1f);
            guide01_y1.setGuidelinePercent((number2[3]) * 1 + 0.18f - 0.1f);
            guide01_y2.setGuidelinePercent((number2[3]) * 1 + 0.18f);

            //高さの線の文字▼
            view01.setText((int) number[0] + "cm");
            view02.setText("");

            guide03_x1.setGuidelinePercent(0.54f);
            guide03_x2.setGuidelinePercent(0.54f + 0.10f);
            guide03_y1.setGuidelinePercent(0.3f);
            guide03_y2.setGuidelinePercent(0.3f + 0.1f);

            //辺の文字追加▼
            view03.setText((int) number[1] + "cm");

            //回答を記載▼
            answer = (float) (number[0] * number[0] * number[1] * 3.14) + "";
            Log.d("answer1",""+answer);

            // A result with no fractional part is rewritten as integer text, found by parsing the
            // string just built with Float.parseFloat. Radius 5 and height 6 give 471.0, stored as
            // "471"; a value such as 565.2 keeps its decimals.
            if(Float.parseFloat(answer)==(int)Float.parseFloat(answer) ){
                answer = (int)Float.parseFloat(answer)+"";
            }
            Log.d("answer2",""+answer);


        } else if (i_stage == 12) {
            //おうぎ形の面積の問題▼
            title01.setText("おうぎ形の面積は？(円周率は3.14)");
            howto = "おうぎ形の面積は、半径×半径×円周率×角度÷360°で求まります。つまり、円の面積×角度÷360°です。\n円周率は3.14で計算しますので覚えておきましょう。";
            // number[1], the sector's angle, keeps its initial 90. The radius follows the same
            // rule as the circle questions, and the answer is radius² × 3.14 / 4 as double text.
            float[] number = {11, 90};
            Random rnd = new Random();
            number[0] = rnd.nextInt(14) + 1;
            if (number[0] == 10) {
                number[0] = 11;
            }

            MyView myView = new MyView(getContext(), 11, number);
            zukei01.removeAllViews();
            zukei01.addView(myView);

            //寸法の線追加▼
            guide01_x1.setGuidelinePercent(0.5f);
            guide01_x2.setGuidelinePercent(0.9f);
            guide01_y1.setGuidelinePercent(0.38f);
            guide01_y2.setGuidelinePercent(0.48f);

            //寸法の数字▼
            view01.setText((int) number[0] + "cm");

            guide02_x1.setGuidelinePercent(0.5f);
            guide02_x2.setGuidelinePercent(0.7f);
            guide02_y1.setGuidelinePercent(0.28f);
            guide02_y2.setGuidelinePercent(0.38f);
            // The angle label stays empty at 90, where MyView draws a square corner.
            if ((int) number[1] != 90) {
                view02.setText((int) number[1] + "°");
            } else {
                view02.setText("");
            }
            view03.setText("");

            //回答を記載▼
            answer = number[0] * number[0] * 3.14 / 4 + "";

        } else if (i_stage == 13) {
            //円柱の展開図の体積の問題▼
            title01.setText("展開図を組み立てて出来る立体の体積は？");
            howto = "展開図を組み立てて出来る立体は円柱です。円柱の体積は、まず円の面積を計算した後に高さをかけて求めます。";
            // Uses the same radius and height draws as the cylinder question; only the drawing
            // differs, showing a net.
            float[] number = {10, 11};
            Random rnd = new Random();
            number[0] = rnd.nextInt(10) + 5;
            number[1] = rnd.nextInt(15) + 5;
            if (number[0] % 2 == 1 && number[1] % 2 == 1) {
                number[0] = number[0] + 1;
            }

            // In the net the top circle is bounded by (0.35, 0) and (0.65, 0.3), and a full-width
            // rectangle runs from y 0.3 to 0.7. The bottom circle is bounded by (0.35, 0.7) and
            // (0.65, 1).
            float[] number2 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            //1点目
            number2[0] = 0.35f;
            number2[1] = 0;
            //2点目
            number2[2] = 0.65f;
            number2[3] = 0.3f;
            //3点目
            number2[4] = 0;
            number2[5] = 0.3f;
            //4点目
            number2[6] = 1;
            number2[7] = 0.7f;
            //5点目
            number2[8] = number2[0];
            number2[9] = 0.7f;
            //6点目
            number2[10] = number2[2];
            number2[11] = 1;


            MyView myView = new MyView(getContext(), 12, number2);
            zukei01.removeAllViews();
            zukei01.addView(myView);

            //高さの線▼
            guide01_x1.setGuidelinePercent(0.6f);
            guide01_x2.setGuidelinePercent(0.6f + 0.1f);
            guide01_y1.setGuidelinePercent(0.15f);
            guide01_y2.setGuidelinePercent(0.15f + 0.1f);

            //高さの線の文字▼
            view01.setText((int) number[0] + "cm");
            view02.setText("");

            guide03_x1.setGuidelinePercent(0.88f);
            guide03_x2.setGuidelinePercent(0.88f + 0.10f);
            guide03_y1.setGuidelinePercent(0.3f);
            guide03_y2.setGuidelinePercent(0.3f + 0.1f);

            //辺の文字追加▼
            view03.setText((int) number[1] + "cm");

            //回答を記載▼
            answer = (float) (number[0] * number[0] * number[1] * 3.14) + "";
            Log.d("answer1",""+answer);

            // Trims whole-number results exactly as the cylinder question does.
            if(Float.parseFloat(answer)==(int)Float.parseFloat(answer) ){
                answer = (int)Float.parseFloat(answer)+"";
            }
            Log.d("answer2",""+answer);


        }
    }

    //図形を描画するビュー▼
    class MyView extends View {
        /**
         * One Paint is reused across onDraw calls, so settings left by one draw carry into the
         * next. Each section calls reset and then reapplies stroke width and style before drawing
         * its marks.
         */
        Paint paint = new Paint();

        /**
         * Selects the onDraw branch. These numbers differ from stage numbers: stage 8 reuses 7,
         * and stages 9 to 13 use 8 to 12.
         */
        int shape; //1=三角形
        float[] rad;    //角度

        //コンストラクタ(引数：(Context型)画面設定,(int型)shape,(float[]型)rad)
        public MyView(Context context, int i_shape, float[] i_rad) {
            super(context);
            // The array is cloned, so later changes by the caller to its own array do not move the
            // drawing.
            rad = i_rad.clone();
            shape = i_shape;
        }

        //onDraw(描画イベントメソッド) (引数：(Canvas型)canvas)
        protected void onDraw(Canvas canvas) {

            // Each normalised x or y becomes (v + 0.1) × 0.8 × size. A value of 0 lands at 8% of
            // the width or height and 1 lands at 88%, leaving a margin.
            float[][] locate;

            //背景画像を白にする
            canvas.drawColor(Color.argb(255, 255, 255, 255));

            // Width and height are read on every draw, so a new layout size rescales the figure.
            float canvas_w = getWidth();
            float canvas_h = getHeight();

            if (shape == 1) {
                //三角形の内角▼
                Zukei001Fragment zukei001Fragment = new Zukei001Fragment();
                // radlocate reads no fields, so calling it on a new fragment instance gives the
                // same vertices that setstage used for its labels.
                locate = zukei001Fragment.radlocate(rad);

                //位置調整
                locate[0][0] = (locate[0][0] + 0.1f) * 0.8f * canvas_w;
                locate[0][1] = (locate[0][1] + 0.1f) * 0.8f * canvas_h;
                locate[1][0] = (locate[1][0] + 0.1f) * 0.8f * canvas_w;
                locate[1][1] = (locate[1][1] + 0.1f) * 0.8f * canvas_h;
                locate[2][0] = (locate[2][0] + 0.1f) * 0.8f * canvas_w;
                locate[2][1] = (locate[2][1] + 0.1f) * 0.8f * canvas_h;

                //タテヨコの線引き▼
                paint.setStrokeWidth(10);
                paint.setColor(Color.argb(255, 0, 0, 0));
                canvas.drawLine(locate[0][0], locate[0][1], locate[1][0], locate[1][1], paint);
                canvas.drawLine(locate[1][0], locate[1][1], locate[2][0], locate[2][1], paint);
                canvas.drawLine(locate[2][0], locate[2][1], locate[0][0], locate[0][1], paint);

                //各角度を計算
                float sq_ab = (float) Math.pow(locate[1][0] - locate[0][0], 2) + (float) Math.pow(locate[1][1] - locate[0][1], 2);
                float sq_bc = (float) Math.pow(locate[1][0] - locate[2][0], 2) + (float) Math.pow(locate[1][1] - locate[2][1], 2);
                float sq_ca = (float) Math.pow(locate[0][0] - locate[2][0], 2) + (float) Math.pow(locate[2][1] - locate[0][1], 2);
                // The on-screen angles are recomputed from pixel side lengths with the law of
                // cosines. Width and height scale differently, so the drawn angles can differ from
                // rad, and the arcs must follow the drawn ones.
                float angle0 = (float) (Math.acos((sq_ab + sq_ca - sq_bc) / (2 * Math.sqrt(sq_ab) * Math.sqrt(sq_ca))) * 180 / Math.PI);
                float angle1 = (float) (Math.acos((sq_ab + sq_bc - sq_ca) / (2 * Math.sqrt(sq_ab) * Math.sqrt(sq_bc))) * 180 / Math.PI);
                float angle2 = (float) (Math.acos((sq_bc + sq_ca - sq_ab) / (2 * Math.sqrt(sq_bc) * Math.sqrt(sq_ca))) * 180 / Math.PI);
                Log.d("計算後rad", angle0 + "/" + angle1 + "/" + angle2);

                paint.setStyle(Paint.Style.STROKE);
                if (rad[0] != 90) {
                    // Arc angles run clockwise from the +x axis. Vertices 1 and 2 share one y, so
                    // the edge from vertex 0 to vertex 1 leaves at angle1, and an arc starting
                    // there and sweeping angle0 covers the corner at vertex 0.
                    RectF rect = new RectF(locate[0][0] - 70, locate[0][1] - 70, locate[0][0] + 70, locate[0][1] + 70);
                    canvas.drawArc(rect, angle1, angle0, false, paint);
                }
                if (rad[1] != 90) {
                    RectF rect = new RectF(locate[1][0] - 70, locate[1][1] - 70, locate[1][0] + 70, locate[1][1] + 70);
                    // At vertex 1 the arc starts pointing left along the base, at 180, and sweeps
                    // angle1 up to the side toward vertex 0.
                    canvas.drawArc(rect, 180f, angle1, false, paint);
                } else {
                    // A right angle at vertex 1 is drawn as two 70-pixel strokes forming a square
                    // corner instead of an arc.
                    canvas.drawLine(locate[1][0] - 70, locate[1][1], locate[1][0], locate[1][1], paint);
                    canvas.drawLine(locate[1][0], locate[1][1] - 70, locate[1][0], locate[1][1], paint);
                }
                if (rad[2] != 90) {
                    RectF rect = new RectF(locate[2][0] - 70, locate[2][1] - 70, locate[2][0] + 70, locate[2][1] + 70);
                    // At vertex 2 the arc ends at 360, pointing right along the base, so it starts
                    // angle2 earlier.
                    canvas.drawArc(rect, 360 - angle2, angle2, false, paint);
                } else {
                    canvas.drawLine(locate[2][0], locate[2][1] - 70, locate[2][0] + 70, locate[2][1] - 70, paint);
                    canvas.drawLine(locate[2][0] + 70, locate[2][1] - 70, locate[2][0] + 70, locate[2][1], paint);
                }


            } else if (shape == 2) {
                //三角形の面積▼
                float[][] location = {{0, 0}, {0, 0}, {0, 0}};
                // rad holds the base, the height and the apex fraction. The apex x is the
                // fraction, its y is 1 − height/base, and the base runs along y 1. For base 16,
                // height 12 and apex 0.4, the apex maps to 0.4 of the width and 0.28 of the
                // height.
                location[0][0] = (rad[2] + 0.1f) * 0.8f * canvas_w;
                location[0][1] = (1 - rad[1] / rad[0] + 0.1f) * 0.8f * canvas_h;
                location[1][0] = canvas_w * ((1 + 0.1f) * 0.8f);
                location[1][1] = canvas_h * ((1 + 0.1f) * 0.8f);
                location[2][0] = canvas_w * (0.1f * 0.8f);
                location[2][1] = canvas_h * ((1 + 0.1f) * 0.8f);

                //タテヨコの線引き▼
                paint.setStrokeWidth(10);
                paint.setColor(Color.argb(255, 0, 0, 0));
                canvas.drawLine(location[0][0], location[0][1], location[1][0], location[1][1], paint);
                canvas.drawLine(location[1][0], location[1][1], location[2][0], location[2][1], paint);
                canvas.drawLine(location[2][0], location[2][1], location[0][0], location[0][1], paint);
                //ブロックの分割線引き▼
                paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                // The dashed segment from the apex straight down to the base's y is the height.
                canvas.drawLine(location[0][0], location[0][1], location[0][0], location[1][1], paint);
                //追加引き▼
                paint.reset();

                //円の線色を選択しておく
                paint.setStrokeWidth(10);
                // reset clears the dash effect, colour and style, so stroke and style are set
                // again. Two 60° pieces of a flat ellipse spanning the base form the length mark
                // under it.
                paint.setStyle(Paint.Style.STROKE);
                RectF rect_arc1 = new RectF(location[2][0], location[2][1] * 0.95f, location[1][0], location[2][1] * 1.05f);
                canvas.drawArc(rect_arc1, 0, 60, false, paint);
                canvas.drawArc(rect_arc1, 120, 60, false, paint);

                //水平の記号▼
                float zure = canvas_w * 0.03f;
                RectF rect_arc0 = new RectF(location[0][0] - zure, location[0][1], location[0][0] + zure, location[1][1]);
                // With the apex right of centre, the height's mark goes on the left of the dashed
                // line; otherwise it goes on the right.
                if (rad[2] > 0.5f) {
                    canvas.drawArc(rect_arc0, 90, 60, false, paint);
                    canvas.drawArc(rect_arc0, 210, 60, false, paint);
                } else {
                    canvas.drawArc(rect_arc0, 30, 60, false, paint);
                    canvas.drawArc(rect_arc0, 270, 60, false, paint);
                }


                //２つのブロックの内側に直角描き▼
                if (rad[2] > 0.5f) {
                    // The right-angle square goes on the opposite side from the height mark, on
                    // the right when the apex is right of centre.
                    canvas.drawLine(location[0][0] + 70, location[1][1] - 70, location[0][0], location[1][1] - 70, paint);
                    canvas.drawLine(location[0][0] + 70, location[1][1] - 70, location[0][0] + 70, location[1][1], paint);
                } else {
                    canvas.drawLine(location[0][0] - 70, location[1][1] - 70, location[0][0], location[1][1] - 70, paint);
                    canvas.drawLine(location[0][0] - 70, location[1][1] - 70, location[0][0] - 70, location[1][1], paint);
                }


            } else if (shape == 3) {
                //四角形の面積▼
                float[][] location = {{0, 0}, {0, 0}, {0, 0}, {0, 0}};

                // A rectangle wider than tall spans the full width, with its top at 1 −
                // height/width; 16 × 8 puts the top at 0.48 of the view height. Otherwise it spans
                // the full height and is centred horizontally. Equal sides take the second branch
                // and fill the band.
                if (rad[0] > rad[1]) {
                    location[0][0] = canvas_w * (0.1f * 0.8f);
                    location[0][1] = (1 - rad[1] / rad[0] + 0.1f) * 0.8f * canvas_h;
                    location[1][0] = canvas_w * ((1 + 0.1f) * 0.8f);
                    location[1][1] = (1 - rad[1] / rad[0] + 0.1f) * 0.8f * canvas_h;
                    location[2][0] = canvas_w * ((1 + 0.1f) * 0.8f);
                    location[2][1] = canvas_h * ((1 + 0.1f) * 0.8f);
                    location[3][0] = canvas_w * (0.1f * 0.8f);
                    location[3][1] = canvas_h * ((1 + 0.1f) * 0.8f);
                } else {
                    location[0][0] = (((1 - rad[0] / rad[1]) / 2) + 0.1f) * 0.8f * canvas_w;
                    location[0][1] = canvas_h * (0.1f * 0.8f);
                    location[1][0] = (1 - ((1 - rad[0] / rad[1]) / 2) + 0.1f) * 0.8f * canvas_w;
                    location[1][1] = canvas_h * (0.1f * 0.8f);
                    location[2][0] = (1 - ((1 - rad[0] / rad[1]) / 2) + 0.1f) * 0.8f * canvas_w;
                    location[2][1] = canvas_h * ((1 + 0.1f) * 0.8f);
                    location[3][0] = (((1 - rad[0] / rad[1]) / 2) + 0.1f) * 0.8f * canvas_w;
                    location[3][1] = canvas_h * ((1 + 0.1f) * 0.8f);
                }

                //タテヨコの線引き▼
                paint.setStrokeWidth(10);
                paint.setColor(Color.argb(255, 0, 0, 0));
                canvas.drawLine(location[0][0], location[0][1], location[1][0], location[1][1], paint);
                canvas.drawLine(location[1][0], location[1][1], location[2][0], location[2][1], paint);
                canvas.drawLine(location[2][0], location[2][1], location[3][0], location[3][1], paint);
                canvas.drawLine(location[3][0], location[3][1], location[0][0], location[0][1], paint);

                //追加引き▼
                paint.reset();

                //円の線色を選択しておく
                paint.setStrokeWidth(10);

                paint.setStyle(Paint.Style.STROKE);
                // Length marks go under the bottom edge and beside the right edge, and square
                // corners are drawn at the top-left and bottom-right.
                RectF rect_arc1 = new RectF(location[3][0], location[3][1] * 0.95f, location[2][0], location[2][1] * 1.05f);
                canvas.drawArc(rect_arc1, 0, 60, false, paint);
                canvas.drawArc(rect_arc1, 120, 60, false, paint);


                //水平の記号▼
                float zure = canvas_w * 0.03f;
                RectF rect_arc0 = new RectF(location[1][0] - zure, location[1][1], location[2][0] + zure, location[2][1]);
                canvas.drawArc(rect_arc0, 30, 60, false, paint);
                canvas.drawArc(rect_arc0, 270, 60, false, paint);


                //直角記号▼
                canvas.drawLine(location[0][0] + 70, location[0][1] + 70, location[0][0], location[0][1] + 70, paint);
                canvas.drawLine(location[0][0] + 70, location[0][1] + 70, location[0][0] + 70, location[0][1], paint);
                canvas.drawLine(location[2][0] - 70, location[2][1] - 70, location[2][0], location[2][1] - 70, paint);
                canvas.drawLine(location[2][0] - 70, location[2][1] - 70, location[2][0] - 70, location[2][1], paint);


            } else if (shape == 4) {
                //平行四辺形の面積▼
                float[][] location = {{0, 0}, {0, 0}, {0, 0}, {0, 0}};
                // The four vertices arrive in the order top-left, top-right, bottom-right,
                // bottom-left, as the parallelogram stage builds them.
                location[0][0] = (rad[0] + 0.1f) * 0.8f * canvas_w;
                location[0][1] = (rad[1] + 0.1f) * 0.8f * canvas_h;
                location[1][0] = (rad[2] + 0.1f) * 0.8f * canvas_w;
                location[1][1] = (rad[3] + 0.1f) * 0.8f * canvas_h;
                location[2][0] = (rad[4] + 0.1f) * 0.8f * canvas_w;
                location[2][1] = (rad[5] + 0.1f) * 0.8f * canvas_h;
                location[3][0] = (rad[6] + 0.1f) * 0.8f * canvas_w;
                location[3][1] = (rad[7] + 0.1f) * 0.8f * canvas_h;


                //タテヨコの線引き▼
                paint.setStrokeWidth(10);
                paint.setColor(Color.argb(255, 0, 0, 0));
                canvas.drawLine(location[0][0], location[0][1], location[1][0], location[1][1], paint);
                canvas.drawLine(location[1][0], location[1][1], location[2][0], location[2][1], paint);
                canvas.drawLine(location[2][0], location[2][1], location[3][0], location[3][1], paint);
                canvas.drawLine(location[3][0], location[3][1], location[0][0], location[0][1], paint);

                //ブロックの分割線引き▼
                paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                // The dashed height drops from a point 20 px right of the top-left vertex to the
                // bottom edge's y.
                canvas.drawLine(location[0][0] + 20, location[0][1], location[0][0] + 20, location[3][1], paint);

                //追加引き▼
                paint.reset();

                //円の線色を選択しておく
                paint.setStrokeWidth(10);

                paint.setStyle(Paint.Style.STROKE);
                RectF rect_arc1 = new RectF(location[3][0], location[3][1] * 0.95f, location[2][0], location[2][1] * 1.05f);
                canvas.drawArc(rect_arc1, 0, 60, false, paint);
                canvas.drawArc(rect_arc1, 120, 60, false, paint);

                //水平の記号▼
                float zure = canvas_w * 0.03f;
                RectF rect_arc0 = new RectF(location[0][0] + 20 - zure, location[0][1], location[0][0] + 20 + zure, location[3][1]);
                canvas.drawArc(rect_arc0, 30, 60, false, paint);
                canvas.drawArc(rect_arc0, 270, 60, false, paint);
                // Each rotate about a vertex is undone by the opposite rotate right after the arc,
                // so only that one mark is tilted toward the slanted edge.
                canvas.rotate(20, location[1][0], location[1][1]);
                RectF rect_arc2 = new RectF(location[1][0] - zure, location[1][1], location[1][0] + zure, location[2][1]);
                canvas.drawArc(rect_arc2, 270, 60, false, paint);
                canvas.rotate(-20, location[1][0], location[1][1]);

                canvas.rotate(30, location[2][0], location[2][1]);
                RectF rect_arc3 = new RectF(location[2][0] - zure, location[1][1], location[2][0] + zure, location[2][1]);
                canvas.drawArc(rect_arc3, 30, 60, false, paint);
                canvas.rotate(-30, location[2][0], location[2][1]);


                //直角記号▼
                canvas.drawLine(location[0][0] - 70 + 20, location[3][1] - 70, location[0][0] + 20, location[3][1] - 70, paint);
                canvas.drawLine(location[0][0] - 70 + 20, location[3][1] - 70, location[0][0] - 70 + 20, location[3][1], paint);


            } else if (shape == 5) {
                //台形の面積▼
                float[][] location = {{0, 0}, {0, 0}, {0, 0}, {0, 0}};
                // The trapezoid's vertices arrive in the same order as the parallelogram's. Its
                // dashed height is drawn at half the view's width, between the top and bottom
                // edges.
                location[0][0] = (rad[0] + 0.1f) * 0.8f * canvas_w;
                location[0][1] = (rad[1] + 0.1f) * 0.8f * canvas_h;
                location[1][0] = (rad[2] + 0.1f) * 0.8f * canvas_w;
                location[1][1] = (rad[3] + 0.1f) * 0.8f * canvas_h;
                location[2][0] = (rad[4] + 0.1f) * 0.8f * canvas_w;
                location[2][1] = (rad[5] + 0.1f) * 0.8f * canvas_h;
                location[3][0] = (rad[6] + 0.1f) * 0.8f * canvas_w;
                location[3][1] = (rad[7] + 0.1f) * 0.8f * canvas_h;


                //タテヨコの線引き▼
                paint.setStrokeWidth(10);
                paint.setColor(Color.argb(255, 0, 0, 0));
                canvas.drawLine(location[0][0], location[0][1], location[1][0], location[1][1], paint);
                canvas.drawLine(location[1][0], location[1][1], location[2][0], location[2][1], paint);
                canvas.drawLine(location[2][0], location[2][1], location[3][0], location[3][1], paint);
                canvas.drawLine(location[3][0], location[3][1], location[0][0], location[0][1], paint);

                //ブロックの分割線引き▼
                paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                canvas.drawLine(canvas_w * 0.5f, location[0][1], canvas_w * 0.5f, location[3][1], paint);

                //追加引き▼
                paint.reset();

                //円の線色を選択しておく
                paint.setStrokeWidth(10);
                paint.setStyle(Paint.Style.STROKE);
                // Marks go above the top edge, below the bottom edge and beside the dashed height,
                // as 60° ellipse pieces like those in the other shapes.
                RectF rect_arc0 = new RectF(location[0][0], location[0][1] - 30, location[1][0], location[0][1] + 30);
                canvas.drawArc(rect_arc0, 180, 60, false, paint);
                canvas.drawArc(rect_arc0, 300, 60, false, paint);

                RectF rect_arc1 = new RectF(location[3][0], location[3][1] * 0.95f, location[2][0], location[2][1] * 1.05f);
                canvas.drawArc(rect_arc1, 0, 60, false, paint);
                canvas.drawArc(rect_arc1, 120, 60, false, paint);

                //水平の記号▼
                RectF rect_arc3 = new RectF(canvas_w * 0.47f, location[0][1], canvas_w * 0.53f, location[3][1]);
                canvas.drawArc(rect_arc3, 30, 60, false, paint);
                canvas.drawArc(rect_arc3, 270, 60, false, paint);

                //直角記号▼
                float zure = 70;
                canvas.drawLine(canvas_w * 0.5f - zure, location[3][1] - zure, canvas_w * 0.5f, location[3][1] - zure, paint);
                canvas.drawLine(canvas_w * 0.5f - zure, location[3][1] - zure, canvas_w * 0.5f - zure, location[3][1], paint);


            } else if (shape == 6) {
                //ひし形の面積▼
                float[][] location = {{0, 0}, {0, 0}, {0, 0}, {0, 0}};
                // The vertices run top, right, bottom, left. The dashed diagonals join opposite
                // vertices, and the right-angle square sits at their crossing, (top x, right y).
                location[0][0] = (rad[0] + 0.1f) * 0.8f * canvas_w;
                location[0][1] = (rad[1] + 0.1f) * 0.8f * canvas_h;
                location[1][0] = (rad[2] + 0.1f) * 0.8f * canvas_w;
                location[1][1] = (rad[3] + 0.1f) * 0.8f * canvas_h;
                location[2][0] = (rad[4] + 0.1f) * 0.8f * canvas_w;
                location[2][1] = (rad[5] + 0.1f) * 0.8f * canvas_h;
                location[3][0] = (rad[6] + 0.1f) * 0.8f * canvas_w;
                location[3][1] = (rad[7] + 0.1f) * 0.8f * canvas_h;


                //タテヨコの線引き▼
                paint.setStrokeWidth(10);
                paint.setColor(Color.argb(255, 0, 0, 0));
                canvas.drawLine(location[0][0], location[0][1], location[1][0], location[1][1], paint);
                canvas.drawLine(location[1][0], location[1][1], location[2][0], location[2][1], paint);
                canvas.drawLine(location[2][0], location[2][1], location[3][0], location[3][1], paint);
                canvas.drawLine(location[3][0], location[3][1], location[0][0], location[0][1], paint);

                //対角線の点線▼
                paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                canvas.drawLine(location[3][0], location[3][1], location[1][0], location[1][1], paint);
                canvas.drawLine(location[0][0], location[0][1], location[2][0], location[2][1], paint);


                //追加引き▼
                paint.reset();

                //円の線色を選択しておく
                paint.setStrokeWidth(10);
                paint.setStyle(Paint.Style.STROKE);
                RectF rect_arc0 = new RectF(location[3][0], location[3][1] - 40, location[1][0], location[1][1] + 40);
                canvas.drawArc(rect_arc0, 180, 60, false, paint);
                canvas.drawArc(rect_arc0, 300, 60, false, paint);

                RectF rect_arc1 = new RectF(location[0][0] - 40, location[0][1], location[2][0] + 40, location[2][1]);
                canvas.drawArc(rect_arc1, 90, 60, false, paint);
                canvas.drawArc(rect_arc1, 210, 60, false, paint);

                //対角線の直角記号▼
                float zure = 50;
                canvas.drawLine(location[0][0], location[1][1] + zure, location[0][0] + zure, location[1][1] + zure, paint);
                canvas.drawLine(location[0][0] + zure, location[1][1], location[0][0] + zure, location[1][1] + zure, paint);


            } else if (shape == 7) {
                //円周の長さ▼
                paint.reset();
                //円の線色を選択しておく
                paint.setStrokeWidth(10);
                paint.setStyle(Paint.Style.STROKE);
                // A full-sweep arc over 10%..90% of each side draws the circle, which is an
                // ellipse when the view is not square, centred in the view.
                canvas.drawArc(new RectF(canvas_w * 0.1f, 0.1f * canvas_h, canvas_w * 0.9f, 0.9f * canvas_h), 0, 360, false, paint);


                //半径の点線▼
                paint.setStrokeWidth(10);
                paint.setColor(Color.argb(255, 0, 0, 0));
                paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                // A dashed radius runs from the centre to the circle's right edge, and its length
                // mark is drawn below it.
                canvas.drawLine(canvas_w * 0.5f, canvas_h * 0.5f, canvas_w * 0.9f, canvas_h * 0.5f, paint);

                //追加引き▼
                paint.reset();
                //水平の記号▼
                paint.setStrokeWidth(10);
                paint.setStyle(Paint.Style.STROKE);
                RectF rect_arc1 = new RectF(canvas_w * 0.5f, canvas_h * 0.46f, canvas_w * 0.9f, canvas_h * 0.54f);
                canvas.drawArc(rect_arc1, 0, 60, false, paint);
                canvas.drawArc(rect_arc1, 120, 60, false, paint);

            } else if (shape == 8) {
                //三角柱の体積▼
                float[][] location = {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
                // Vertices 0 to 2 form the top triangle and 3 to 5 the bottom one.
                location[0][0] = (rad[0] + 0.1f) * 0.8f * canvas_w;
                location[0][1] = (rad[1] + 0.1f) * 0.8f * canvas_h;
                location[1][0] = (rad[2] + 0.1f) * 0.8f * canvas_w;
                location[1][1] = (rad[3] + 0.1f) * 0.8f * canvas_h;
                location[2][0] = (rad[4] + 0.1f) * 0.8f * canvas_w;
                location[2][1] = (rad[5] + 0.1f) * 0.8f * canvas_h;
                location[3][0] = (rad[6] + 0.1f) * 0.8f * canvas_w;
                location[3][1] = (rad[7] + 0.1f) * 0.8f * canvas_h;
                location[4][0] = (rad[8] + 0.1f) * 0.8f * canvas_w;
                location[4][1] = (rad[9] + 0.1f) * 0.8f * canvas_h;
                location[5][0] = (rad[10] + 0.1f) * 0.8f * canvas_w;
                location[5][1] = (rad[11] + 0.1f) * 0.8f * canvas_h;


                //タテヨコの線引き▼
                paint.setStrokeWidth(10);
                paint.setColor(Color.argb(255, 0, 0, 0));
                canvas.drawLine(location[0][0], location[0][1], location[1][0], location[1][1], paint);
                canvas.drawLine(location[1][0], location[1][1], location[2][0], location[2][1], paint);
                canvas.drawLine(location[2][0], location[2][1], location[0][0], location[0][1], paint);

                // Solid lines draw the three vertical edges and two bottom edges; the bottom edge
                // from 3 to 5 is dashed afterwards.
                canvas.drawLine(location[0][0], location[0][1], location[3][0], location[3][1], paint);
                canvas.drawLine(location[1][0], location[1][1], location[4][0], location[4][1], paint);
                canvas.drawLine(location[2][0], location[2][1], location[5][0], location[5][1], paint);

                canvas.drawLine(location[3][0], location[3][1], location[4][0], location[4][1], paint);
                canvas.drawLine(location[4][0], location[4][1], location[5][0], location[5][1], paint);

                //ブロックの分割線引き▼
                paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                canvas.drawLine(location[3][0], location[3][1], location[5][0], location[5][1], paint);


                //追加引き▼
                paint.reset();

                //円の線色を選択しておく
                paint.setStrokeWidth(10);
                paint.setStyle(Paint.Style.STROKE);

                //左上の直角
                canvas.rotate(-20, location[1][0], location[1][1]);
                // Each pair of opposite rotates about a vertex tilts one 60° mark along a sloped
                // edge and restores the canvas before the next pair.
                RectF rect_arc0 = new RectF(location[1][0], location[1][1] - 40, location[2][0], location[1][1] + 40);
                canvas.drawArc(rect_arc0, 120, 60, false, paint);
                canvas.rotate(20, location[1][0], location[1][1]);

                //左下の直角
                canvas.rotate(-30, location[2][0], location[2][1]);
                RectF rect_arc1 = new RectF(location[1][0], location[2][1] - 40, location[2][0], location[2][1] + 40);
                canvas.drawArc(rect_arc1, 0, 60, false, paint);
                canvas.rotate(30, location[2][0], location[2][1]);

                //右上の直角
                canvas.rotate(20, location[0][0], location[0][1]);
                RectF rect_arc2 = new RectF(location[0][0], location[0][1] - 40, location[1][0], location[0][1] + 40);
                canvas.drawArc(rect_arc2, 120, 60, false, paint);
                canvas.rotate(-20, location[0][0], location[0][1]);

                //右下の直角
                canvas.rotate(20, location[1][0], location[1][1]);
                RectF rect_arc3 = new RectF(location[0][0], location[1][1] - 40, location[1][0], location[1][1] + 40);
                canvas.drawArc(rect_arc3, 0, 60, false, paint);
                canvas.rotate(-20, location[1][0], location[1][1]);

                //水平の記号▼
                RectF rect_arc4 = new RectF(location[1][0] - 40, location[1][1], location[1][0] + 40, location[4][1]);
                canvas.drawArc(rect_arc4, 30, 60, false, paint);
                canvas.drawArc(rect_arc4, 270, 60, false, paint);


                //高さの線
                canvas.drawLine(canvas_w * 0.38f, canvas_h * 0.26f, canvas_w * 0.45f, canvas_h * 0.22f, paint);
                // These two strokes form a small bracket at fixed fractions of the view,
                // independent of the generated lengths.
                canvas.drawLine(canvas_w * 0.45f, canvas_h * 0.22f, canvas_w * 0.51f, canvas_h * 0.245f, paint);

            } else if (shape == 9) {
                //四角柱の体積▼
                float[][] location = {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
                location[0][0] = (rad[0] + 0.1f) * 0.8f * canvas_w;
                location[0][1] = (rad[1] + 0.1f) * 0.8f * canvas_h;
                location[1][0] = (rad[2] + 0.1f) * 0.8f * canvas_w;
                location[1][1] = (rad[3] + 0.1f) * 0.8f * canvas_h;
                location[2][0] = (rad[4] + 0.1f) * 0.8f * canvas_w;
                location[2][1] = (rad[5] + 0.1f) * 0.8f * canvas_h;
                location[3][0] = (rad[6] + 0.1f) * 0.8f * canvas_w;
                location[3][1] = (rad[7] + 0.1f) * 0.8f * canvas_h;
                location[4][0] = (rad[8] + 0.1f) * 0.8f * canvas_w;
                location[4][1] = (rad[9] + 0.1f) * 0.8f * canvas_h;
                location[5][0] = (rad[10] + 0.1f) * 0.8f * canvas_w;
                location[5][1] = (rad[11] + 0.1f) * 0.8f * canvas_h;
                location[6][0] = (rad[12] + 0.1f) * 0.8f * canvas_w;
                location[6][1] = (rad[13] + 0.1f) * 0.8f * canvas_h;
                location[7][0] = (rad[14] + 0.1f) * 0.8f * canvas_w;
                location[7][1] = (rad[15] + 0.1f) * 0.8f * canvas_h;

                //タテヨコの線引き▼
                paint.setStrokeWidth(10);
                paint.setColor(Color.argb(255, 0, 0, 0));
                canvas.drawLine(location[0][0], location[0][1], location[1][0], location[1][1], paint);
                canvas.drawLine(location[1][0], location[1][1], location[2][0], location[2][1], paint);
                canvas.drawLine(location[2][0], location[2][1], location[3][0], location[3][1], paint);
                canvas.drawLine(location[3][0], location[3][1], location[0][0], location[0][1], paint);

                canvas.drawLine(location[0][0], location[0][1], location[4][0], location[4][1], paint);
                canvas.drawLine(location[1][0], location[1][1], location[5][0], location[5][1], paint);
                canvas.drawLine(location[2][0], location[2][1], location[6][0], location[6][1], paint);

                canvas.drawLine(location[4][0], location[4][1], location[5][0], location[5][1], paint);
                canvas.drawLine(location[5][0], location[5][1], location[6][0], location[6][1], paint);

                //ブロックの分割線引き▼
                paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                // Vertex 7 is the hidden corner, so its three edges are drawn dashed.
                canvas.drawLine(location[3][0], location[3][1], location[7][0], location[7][1], paint);
                canvas.drawLine(location[4][0], location[4][1], location[7][0], location[7][1], paint);
                canvas.drawLine(location[6][0], location[6][1], location[7][0], location[7][1], paint);


                //追加引き▼
                paint.reset();

                //円の線色を選択しておく
                paint.setStrokeWidth(10);
                paint.setStyle(Paint.Style.STROKE);

                //左上の直角
                canvas.rotate(-20, location[1][0], location[1][1]);
                RectF rect_arc0 = new RectF(location[1][0], location[1][1] - 40, location[2][0], location[1][1] + 40);
                canvas.drawArc(rect_arc0, 120, 60, false, paint);
                canvas.rotate(20, location[1][0], location[1][1]);

                //左下の直角
                canvas.rotate(-30, location[2][0], location[2][1]);
                RectF rect_arc1 = new RectF(location[1][0], location[2][1] - 40, location[2][0], location[2][1] + 40);
                canvas.drawArc(rect_arc1, 0, 60, false, paint);
                canvas.rotate(30, location[2][0], location[2][1]);

                //右上の直角
                canvas.rotate(20, location[0][0], location[0][1]);
                RectF rect_arc2 = new RectF(location[0][0], location[0][1] - 40, location[1][0], location[0][1] + 40);
                canvas.drawArc(rect_arc2, 120, 60, false, paint);
                canvas.rotate(-20, location[0][0], location[0][1]);

                //右下の直角
                RectF rect_arc3 = new RectF(location[0][0], location[1][1] - 40, location[1][0], location[1][1] + 40);
                canvas.drawArc(rect_arc3, 0, 60, false, paint);

                //水平の記号▼
                RectF rect_arc4 = new RectF(location[1][0] - 40, location[1][1], location[1][0] + 40, location[5][1]);
                canvas.drawArc(rect_arc4, 30, 60, false, paint);
                canvas.drawArc(rect_arc4, 270, 60, false, paint);


                //高さの線▼
                canvas.drawLine(canvas_w * 0.515f, canvas_h * 0.23f, canvas_w * 0.57f, canvas_h * 0.21f, paint);
                canvas.drawLine(canvas_w * 0.57f, canvas_h * 0.21f, canvas_w * 0.62f, canvas_h * 0.22f, paint);

                //底辺の線▼
                canvas.drawLine(canvas_w * 0.16f, canvas_h * 0.14f, canvas_w * 0.22f, canvas_h * 0.152f, paint);
                canvas.drawLine(canvas_w * 0.22f, canvas_h * 0.152f, canvas_w * 0.155f, canvas_h * 0.17f, paint);


            } else if (shape == 10) {
                //円柱の体積▼
                float[][] location = {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
                location[0][0] = (rad[0] + 0.1f) * 0.8f * canvas_w;
                location[0][1] = (rad[1] + 0.1f) * 0.8f * canvas_h;
                location[1][0] = (rad[2] + 0.1f) * 0.8f * canvas_w;
                location[1][1] = (rad[3] + 0.1f) * 0.8f * canvas_h;
                location[2][0] = (rad[4] + 0.1f) * 0.8f * canvas_w;
                location[2][1] = (rad[5] + 0.1f) * 0.8f * canvas_h;
                location[3][0] = (rad[6] + 0.1f) * 0.8f * canvas_w;
                location[3][1] = (rad[7] + 0.1f) * 0.8f * canvas_h;
                location[4][0] = (rad[8] + 0.1f) * 0.8f * canvas_w;
                location[4][1] = (rad[9] + 0.1f) * 0.8f * canvas_h;
                location[5][0] = (rad[10] + 0.1f) * 0.8f * canvas_w;
                location[5][1] = (rad[11] + 0.1f) * 0.8f * canvas_h;


                //タテヨコの線引き▼
                paint.setStrokeWidth(10);
                paint.setColor(Color.argb(255, 0, 0, 0));

                paint.reset();
                //上の円
                paint.setStrokeWidth(10);
                paint.setStyle(Paint.Style.STROKE);
                // zure, 10% of the view height, is the half-height of both rim ellipses, so each
                // rim spans from its points' y minus zure to plus zure.
                float zure = canvas_h * 0.1f;
                RectF rect_top = new RectF(location[0][0], location[0][1] - zure, location[2][0], location[2][1] + zure);
                canvas.drawArc(rect_top, 0, 360, false, paint);

                canvas.drawLine(location[0][0], location[0][1], location[3][0], location[3][1], paint);
                canvas.drawLine(location[2][0], location[2][1], location[5][0], location[5][1], paint);
                //下の半円▼
                RectF rect_bottom = new RectF(location[3][0], location[3][1] - zure, location[5][0], location[5][1] + zure);
                canvas.drawArc(rect_bottom, 0, 180, false, paint);
                //下の点線
                paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                canvas.drawArc(rect_bottom, 180, 360, false, paint);



                //底辺の線▼
                paint.setStrokeWidth(10);
                paint.setColor(Color.argb(255, 0, 0, 0));
                paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                canvas.drawLine(location[1][0], location[1][1], location[2][0], location[2][1], paint);


                //半径の線▼
                paint.reset();
                paint.setStrokeWidth(10);
                paint.setStyle(Paint.Style.STROKE);
                RectF rect_arc0 = new RectF(location[1][0], location[1][1] - 40, location[2][0], location[2][1] + 40);
                canvas.drawArc(rect_arc0, 0, 60, false, paint);
                canvas.drawArc(rect_arc0, 120, 60, false, paint);
                //高さの線▼
                paint.setStrokeWidth(10);
                paint.setColor(Color.argb(255, 0, 0, 0));
                paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                // The dashed height runs from the top centre, vertex 1, down to the bottom centre,
                // vertex 4, and its length mark follows beside it.
                canvas.drawLine(location[1][0], location[1][1], location[4][0], location[4][1], paint);


                //追加引き▼
                paint.reset();

                //円の線色を選択しておく
                paint.setStrokeWidth(10);
                paint.setStyle(Paint.Style.STROKE);
                RectF rect_arc4 = new RectF(location[1][0] - 40, location[1][1], location[4][0] + 40, location[4][1]);
                canvas.drawArc(rect_arc4, 30, 60, false, paint);
                canvas.drawArc(rect_arc4, 270, 60, false, paint);


            } else if (shape == 11) {
                //おうぎ形の線▼
                paint.reset();
                //円の線色を選択しておく
                paint.setStrokeWidth(10);
                paint.setStyle(Paint.Style.STROKE);
                // The sector's arc ends at 360, the +x axis, and starts rad[1] degrees earlier, so
                // 90 covers the quarter from straight up to the right. The two radii drawn next
                // close it, and the upward one is fixed.
                canvas.drawArc(new RectF(canvas_w * 0.1f, canvas_h * 0.1f, canvas_w * 0.9f, 0.9f * canvas_h), 360 - rad[1], rad[1], false, paint);

                //半径の線▼
                canvas.drawLine(canvas_w * 0.5f, canvas_h * 0.5f, canvas_w * 0.9f, canvas_h * 0.5f, paint);

                canvas.drawLine(canvas_w * 0.5f, canvas_h * 0.1f, canvas_w * 0.5f, canvas_h * 0.5f, paint);

                //半径の記号▼
                paint.reset();
                paint.setStrokeWidth(10);
                paint.setStyle(Paint.Style.STROKE);
                RectF rect_arc1 = new RectF(canvas_w * 0.5f, canvas_h * 0.46f, canvas_w * 0.9f, canvas_h * 0.54f);
                canvas.drawArc(rect_arc1, 0, 60, false, paint);
                canvas.drawArc(rect_arc1, 120, 60, false, paint);

                //直角記号▼
                canvas.drawLine(canvas_w * 0.5f, canvas_h * 0.5f - 50, canvas_w * 0.5f + 50, canvas_h * 0.5f - 50, paint);
                canvas.drawLine(canvas_w * 0.5f + 50, canvas_h * 0.5f, canvas_w * 0.5f + 50, canvas_h * 0.5f - 50, paint);

            } else if (shape == 12) {
                //円柱の展開図の体積▼
                float[][] location = {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
                // Vertices 0 and 1 bound the top circle, 2 and 3 are opposite corners of the
                // rectangle, and 4 and 5 bound the bottom circle.
                location[0][0] = (rad[0] + 0.1f) * 0.8f * canvas_w;
                location[0][1] = (rad[1] + 0.1f) * 0.8f * canvas_h;
                location[1][0] = (rad[2] + 0.1f) * 0.8f * canvas_w;
                location[1][1] = (rad[3] + 0.1f) * 0.8f * canvas_h;
                location[2][0] = (rad[4] + 0.1f) * 0.8f * canvas_w;
                location[2][1] = (rad[5] + 0.1f) * 0.8f * canvas_h;
                location[3][0] = (rad[6] + 0.1f) * 0.8f * canvas_w;
                location[3][1] = (rad[7] + 0.1f) * 0.8f * canvas_h;
                location[4][0] = (rad[8] + 0.1f) * 0.8f * canvas_w;
                location[4][1] = (rad[9] + 0.1f) * 0.8f * canvas_h;
                location[5][0] = (rad[10] + 0.1f) * 0.8f * canvas_w;
                location[5][1] = (rad[11] + 0.1f) * 0.8f * canvas_h;


                //タテヨコの線引き▼
                paint.setStrokeWidth(10);
                paint.setColor(Color.argb(255, 0, 0, 0));
                paint.reset();

                //展開図の線▼
                paint.setStrokeWidth(10);
                paint.setStyle(Paint.Style.STROKE);
                //上の円
                canvas.drawArc(new RectF(location[0][0], location[0][1], location[1][0], location[1][1]), 0, 360, false, paint);
                //中央の四角形
                canvas.drawLine(location[2][0], location[2][1], location[3][0], location[2][1], paint);
                canvas.drawLine(location[3][0], location[2][1], location[3][0], location[3][1], paint);
                canvas.drawLine(location[2][0], location[3][1], location[3][0], location[3][1], paint);
                canvas.drawLine(location[2][0], location[2][1], location[2][0], location[3][1], paint);

                //下の円
                canvas.drawArc(new RectF(location[4][0], location[4][1], location[5][0], location[5][1]), 0, 360, false, paint);


                //半径の点線▼
                paint.setStrokeWidth(10);
                paint.setColor(Color.argb(255, 0, 0, 0));
                paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                // A dashed radius runs from the top circle's centre to its right edge, with its
                // mark above it. A further mark beside the rectangle's right side spans its
                // height.
                canvas.drawLine((location[0][0] + location[1][0]) / 2, (location[0][1] + location[1][1]) / 2, location[1][0], (location[0][1] + location[1][1]) / 2, paint);

                //追加引き▼
                paint.reset();
                //上の半径▼
                paint.setStrokeWidth(10);
                paint.setStyle(Paint.Style.STROKE);
                RectF rect_arc1 = new RectF((location[0][0] + location[1][0]) / 2, (location[0][1] + location[1][1]) / 2 - 40, location[1][0], (location[0][1] + location[1][1]) / 2 + 40);
                canvas.drawArc(rect_arc1, 180, 60, false, paint);
                canvas.drawArc(rect_arc1, 300, 60, false, paint);

                //追加引き▼
                paint.reset();
                //四角形の右辺▼
                paint.setStrokeWidth(10);
                paint.setStyle(Paint.Style.STROKE);
                RectF rect_arc2 = new RectF(location[3][0] - 40, location[2][1], location[3][0] + 40, location[3][1]);
                canvas.drawArc(rect_arc2, 30, 60, false, paint);
                canvas.drawArc(rect_arc2, 270, 60, false, paint);

            }

        }

    }

    //内角から三角形の頂点の配置を求める▼
    private float[][] radlocate(float[] rad) {
        // Vertex 1 starts at (1, 1) and vertex 2 at (0, 1), so the base has length 1, and vertex 0
        // is computed from the three angles. The result is three {x, y} pairs with y growing
        // downward.
        float[][] location = {{0.5f, 0f}, {1f, 1f}, {0f, 1f}};
        float circle_r = 1f;    //円の半径
        // By the law of sines with the base fixed at 1, a = sin(angle 1) / sin(angle 0) is the
        // length of the side from vertex 2 to vertex 0.
        float a = (float) (circle_r / Math.sin(rad[0] / 180 * Math.PI) * Math.sin(rad[1] / 180 * Math.PI));   //A点辺の長さ
        // b = a × sin(angle 2) is vertex 0's height above the base, and √(a² − b²) below is its
        // horizontal distance from vertex 2. For an equilateral triangle, a is 1, b is about 0.866
        // and the distance is 0.5, so vertex 0 lands at (0.5, 0.134).
        float b = (float) (Math.sin(rad[2] / 180 * Math.PI) * a);   //A点の偏移度

        //A頂点設定▼
        if (rad[0] < rad[1] && rad[0] < rad[2]) {
            // When angle 0 is strictly the smallest and b > 1, the triangle is taller than its
            // base is wide. Vertex 0 is put on y 0 and every x is divided by b, a 1/b scale with
            // the base still at y 1. Angles 30, 60, 90 give a = b ≈ 1.732, vertex 0 at (0, 0) and
            // vertex 1 at (0.577, 1).
            if(b>1){
                location[0][0] = (float) Math.sqrt(Math.pow(a, 2) - Math.pow(b, 2));   //A点の位置移動
                location[0][1] = 0;   //A点の位置移動

                //縮小
                location[0][0] = location[0][0] / b;   //A点の位置移動
                location[1][0] = location[1][0] / b;   //B点
                location[2][0] = location[2][0] / b;  //C点
            }else{
                // When b is at most 1 the triangle fits as it is, and vertex 0 sits b above the
                // base.
                location[0][0] = (float) Math.sqrt(Math.pow(a, 2) - Math.pow(b, 2));   //A点の位置移動
                location[0][1] = 1 - b;   //A点の位置移動
            }
        } else {    //A以外の内角が90°より大きい場合
            if (rad[1] > 90) {
                // An angle over 90 at vertex 1 puts vertex 0 at x = √(a² − b²) + 1 on y 0. Every
                // coordinate, y included, is then divided by that x, which is vertex 0's distance
                // from vertex 2.
                location[0][0] = (float) Math.sqrt(Math.pow(a, 2) - Math.pow(b, 2)) + 1;   //A点の位置移動
                location[0][1] = 0;   //A点の位置移動

                //縮小
                a = location[0][0] - location[2][0];
                location[0][0] = location[0][0] / a;   //A点の位置移動
                location[0][1] = location[0][1] / a;   //A点の位置移動
                location[1][0] = location[1][0] / a;   //B点
                location[1][1] = location[1][1] / a;   //B点
                location[2][0] = location[2][0] / a;   //C点
                location[2][1] = location[2][1] / a;   //C点

            } else if (rad[2] > 90) {
                // An angle over 90 at vertex 2 puts vertex 0 at x = −√(a² − b²) on y 0. Every
                // coordinate is then divided by the span from vertex 0 to vertex 1, so the width
                // becomes 1 while x starts below 0.
                location[0][0] = -(float) Math.sqrt(Math.pow(a, 2) - Math.pow(b, 2));   //A点の位置移動
                location[0][1] = 0;   //A点の位置移動

                //縮小
                a = location[1][0] - location[0][0];
                location[0][0] = location[0][0] / a;  //A点の位置移動
                location[0][1] = location[0][1] / a;   //A点の位置移動
                location[1][0] = location[1][0] / a;   //B点
                location[1][1] = location[1][1] / a;   //B点
                location[2][0] = location[2][0] / a;  //C点
                location[2][1] = location[2][1] / a;   //C点

            } else {
                // When no angle exceeds 90 and angle 0 is not strictly the smallest, vertex 0 is
                // placed as in the b ≤ 1 case, without any scaling.
                location[0][0] = (float) Math.sqrt(Math.pow(a, 2) - Math.pow(b, 2));   //A点の位置移動
                location[0][1] = 1 - b;   //A点の位置移動
            }
        }
        return location;
    }

    private boolean checkFloat() {


        return false;
    }

    /**
     * Removing every queued runnable stops the 2-second return step and the 800 ms grading step
     * from running against views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
