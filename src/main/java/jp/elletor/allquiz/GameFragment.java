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

/**
 * Quiz screen for one genre, chosen by the first element of the "mondainumber" int array argument;
 * answers come from four choice buttons or a free-text field.
 */
public class GameFragment extends Fragment {
    ImageButton return01,next01,erase01;
    TextView title01,text01,text02;
    Button answer01,answer02,answer03,answer04;
    Button answer10,howto01,answer12;
    EditText answer11;
    ImageView gazo01, marubatsu;
    CanvasView cv;
    RatingBar dialog_ratingbar;

    SharedPreferences data;
    SharedPreferences.Editor editor;
    String sql = "", str1, siki;
    ArrayList<String> sentakushi = new ArrayList<>();
    String titlename = "", howto = "", kotae = "";
    int number = 1;//何問目
    int[] result = {0, 0};//得点、問題数
    boolean correct = false;
    Random rand = new Random();
    int mondainumber;//問題の種類
    int[] state;//引数用

    Bitmap bmp;
    byte[] gazo;

    String str = "";
    AlertDialog alertDialog;
    Guideline guide_marubatsu_t01, guide_marubatsu_t02, guide_marubatsu_y01, guide_marubatsu_y02;

    private DBHelper helper;
    ArrayList<String[]> dbdata;

    private int DBversion;
    String DBasset, DBinsert;

    private InputMethodManager inputMethodManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        return view;
    }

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
        text01.setMovementMethod(ScrollingMovementMethod.getInstance());

        //マルバツGuideline設定
        guide_marubatsu_t01 = view.findViewById(R.id.marubatsu_t01);
        guide_marubatsu_t02 = view.findViewById(R.id.marubatsu_t02);
        guide_marubatsu_y01 = view.findViewById(R.id.marubatsu_y01);
        guide_marubatsu_y02 = view.findViewById(R.id.marubatsu_y02);

        // Stored under "DataSave" in private mode, so only this app reads these preferences.
        data = getLifecycleActivity().getSharedPreferences("DataSave", Context.MODE_PRIVATE);
        editor = data.edit();

        inputMethodManager = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        //引数(ジャンル)の受け取り
        state = getArguments().getIntArray("mondainumber");
        mondainumber = state[0];
        // Runs after every view is bound, because it sets the guidelines and builds the first
        // question.
        initialize();

        //各ボタン設定
        return01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) getLifecycleActivity();
                // When interCountView returns true, the screen switch waits 2000 ms; the Runnable
                // looks up the activity again when it runs.
                if (mainActivity.interCountView()) {
                    //2秒待ってから画面を切り替える
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) getLifecycleActivity()).setfragment("Select", 1);
                            // Hides the keyboard through answer11's window so it does not stay
                            // open over the next screen.
                            inputMethodManager.hideSoftInputFromWindow(answer11.getWindowToken(), 0);
                        }
                    }, 2000);
                } else {
                    mainActivity.setfragment("Select", 1);
                    inputMethodManager.hideSoftInputFromWindow(answer11.getWindowToken(), 0);
                }

            }
        });
        next01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextstage();
            }

        });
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
                // The first argument is 1 for the choice buttons; the second is the 1-based
                // position of the pressed button.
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
                    inputMethodManager.hideSoftInputFromWindow(answer11.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        answer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored, so a press with nothing typed does not count as an
                // answer.
                if (!answer11.getText().toString().isEmpty()) {
                    // Only text containing "." is compared as a number; "12" takes the text path,
                    // while "12.0" is parsed to 12.0.
                    if (answer11.getText().toString().contains(".")) {
                        //小数点を含んでいる→数値モード
                        try {
                            // Unparsable input such as "1.2.3" throws, is only logged, and
                            // registers no answer.
                            checkAnswer(Double.parseDouble(String.valueOf(answer11.getText().toString())));
                        } catch (Exception e) {
                            Log.d("Exception", "" + e);
                        }
                    } else {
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

    private void initialize() {
        //初期化
        number = 1;
        result[0] = 0;
        result[1] = 0;

        MainActivity mainActivity = (MainActivity) getLifecycleActivity();
        if (mainActivity != null) {
            int[] ScreenSize = mainActivity.getScreenSize();
            // Skipped while either size is 0, since dividing by it would give NaN or infinite
            // percentages.
            if (ScreenSize[0] != 0 && ScreenSize[1] != 0) {
                //Guidelinemarubatsu
                if (ScreenSize[0] <= ScreenSize[1]) {
                    //縦>横
                    guide_marubatsu_t01.setGuidelinePercent(0.2f);
                    guide_marubatsu_t02.setGuidelinePercent(0.8f);
                    // The vertical band is 0.6*width tall and centered. Example 1080x1920:
                    // (960-324)/1920 = 0.33125 and (960+324)/1920 = 0.66875.
                    guide_marubatsu_y01.setGuidelinePercent((ScreenSize[1] * 0.5f - ScreenSize[0] * 0.3f) / (ScreenSize[1]));
                    guide_marubatsu_y02.setGuidelinePercent((ScreenSize[1] * 0.5f + ScreenSize[0] * 0.3f) / (ScreenSize[1]));
                    Log.d("MARU-SIZE", (ScreenSize[1] * 0.5f - ScreenSize[0] * 0.3f) / (ScreenSize[1]) + "," + (ScreenSize[1] * 0.5f + ScreenSize[0] * 0.3f) / (ScreenSize[1]));
                } else {
                    //縦<横

                    //左右含めた横幅(全体)=縦幅(全体) * 0.6という関係
                    guide_marubatsu_t01.setGuidelinePercent((ScreenSize[0] * 0.5f - ScreenSize[1] * 0.3f) / ScreenSize[0]);
                    guide_marubatsu_t02.setGuidelinePercent((ScreenSize[0] * 0.5f + ScreenSize[1] * 0.3f) / ScreenSize[0]);
                    guide_marubatsu_y01.setGuidelinePercent(0.2f);
                    guide_marubatsu_y02.setGuidelinePercent(0.8f);
                }
            }
        }

        // The db_version string must be a plain integer, or parseInt throws.
        DBversion = Integer.parseInt(getString(R.string.db_version));
        DBasset = getString(R.string.db_asset);
        DBinsert = getString(R.string.db_insert);

        // Called last, so the DB fields above are already set when makeMondai runs.
        updateScreen();
    }


    //問題数表示
    private void updateScreen() {
        // For example, number 3 gives "3問目".
        titlename = number + "問目";
        makeMondai(mondainumber);
    }


}
