/*
 * Runs a spelling quiz in which a Japanese word is shown and the player builds its English
 * spelling from 26 letter buttons. Questions come from a shuffled copy of one of two word tables,
 * picked by the stage number in the arguments, and the copy is refilled and reshuffled once it
 * runs out. The decide button compares the typed letters with every accepted spelling of the
 * current word, ignoring case. It then shows a circle or cross mark, plays a sound and, after a
 * correct answer, moves to the next question after a short delay on the shared handler. A
 * TextToSpeech engine created with the view reads the first accepted spelling aloud, and it is
 * shut down when the fragment is destroyed.
 */
package jp.elletor.allquiz;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements OnInitListener so the fragment can pass itself to the TextToSpeech constructor and
 * receive onInit once the engine is ready.
 */
public class Eitango001Fragment extends Fragment implements TextToSpeech.OnInitListener {

    ImageButton return01, next01;
    TextView text01, text02;
    /**
     * The letter buttons sit six to a row, and their order maps to pushbutton indexes: moji01 to
     * moji06 give 0 to 5, moji11 gives 6, and moji41 and moji42 give 24 and 25.
     */
    Button moji01,moji02,moji03,moji04,moji05,moji06;
    Button moji11,moji12,moji13,moji14,moji15,moji16;
    Button moji21,moji22,moji23,moji24,moji25,moji26;
    Button moji31,moji32,moji33,moji34,moji35,moji36;
    Button moji41,moji42;
    Button listen01,correct01,erase01,decide01;
    ImageView marubatsu;
    /**
     * Kept in a field so the OK listener can dismiss the dialog; each call to showcorrect
     * overwrites it with the newest dialog.
     */
    AlertDialog alertDialog;

    /**
     * stage selects the word table in initialize (1 uses henkan, 2 uses henkan2, any other value
     * uses henkan); category is only handed back to MainActivity when returning to the select
     * screen.
     */
    int stage, category;
    /**
     * The Japanese prompt of the current question, which also serves as the key for finding its
     * row in masterList by the row's first column.
     */
    String mondai = "";
    /**
     * Letters typed so far, always lowercase because they are taken from alphabet.
     */
    String answer = "";
    /**
     * Set by checkAnswer and read again 800 ms later by its delayed step, so it must still hold
     * that check's result when the step runs.
     */
    boolean flag = false;
    // Carries this screen's delayed steps; they are dropped when its view goes away.
    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Letter at index i is what pushbutton(i) appends, for example pushbutton(0) gives "a" and
     * pushbutton(25) gives "z".
     */
    String alphabet = "abcdefghijklmnopqrstuvwxyz";

    //問題一覧（日本語：英語）
    String[][] henkan = {
            {"日曜日(にちようび)", "SUNDAY", },
            {"月曜日(げつようび)", "MONDAY", },
            {"火曜日(かようび)", "TUESDAY", },
            {"水曜日(すいようび)", "WEDNESDAY", },
            {"木曜日(もくようび)", "THURSDAY", },
            {"金曜日(きんようび)", "FRIDAY", },
            {"土曜日(どようび)", "Saturday", },
            {"週(しゅう)", "WEEK",},
            {"1月(がつ)", "JANUARY",},
            {"2月(がつ)", "FEBRUARY",},
            {"3月(がつ)", "MARCH",},
            {"4月(がつ)", "APRIL",},
            {"5月(がつ)", "MAY",},
            {"6月(がつ)", "JUNE",},
            {"7月(がつ)", "JULY",},
            {"8月(がつ)", "AUGUST",},
            {"9月(がつ)", "September",},
            {"10月(がつ)", "October",},
            {"11月(がつ)", "November",},
            {"12月(がつ)", "December",},
            {"春(はる)", "spring",},
            {"夏(なつ)", "summer",},
            {"秋(あき)", "fall",},
            {"冬(ふゆ)", "winter",},
            {"長(なが)い", "long",},
            {"短(みじか)い", "short",},
            {"新(あたら)しい", "new",},
            {"古(ふる)い", "old",},
            {"大(おお)きい", "big",},
            {"小(ちい)さい", "small",},
            {"美(うつく)しい", "beautiful",},
            {"親(した)しい", "friendly",},
            {"国(くに)", "country",},
            {"日本(にほん)", "Japan",},
            {"日本語(にほんご)", "Japanese",},
            {"日本人(にほんじん)", "Japanese",},
            {"英語(えいご)", "English",},
            {"音楽(おんがく)", "music",},
            {"学校(がっこう)", "school",},
            {"教室(きょうしつ)", "classroom",},
            {"体育館(たいいくかん)", "gym",},
            {"時間(じかん)", "time", "hour"},
            {"今日(きょう)", "today",},
            {"朝(あさ)", "morning",},
            {"午後(ごご)", "afternoon",},
            {"正午(しょうご)", "noon",},
            {"夕方(ゆうがた)", "evening",},
            {"夜(よる)", "night",},
            {"明日(あした)", "tomorrow",},
            {"昨日(きのう)", "yesterday",},
            {"太陽(たいよう)", "sun",},
            {"雨(あめ)", "rain",},
            {"雪(ゆき)", "snow",},
            {"星(ほし)", "star",},
            {"風(かぜ)", "wind",},
            {"テニス", "tennis",},
            {"サッカー", "soccer",},
            {"野球(やきゅう)", "baseball",},
            {"バスケットボール", "basketball",},
            {"家族(かぞく)", "family",},
            {"友達(ともだち)", "friend",},
            {"かばん", "bag",},
            {"つくえ", "desk",},
            {"いす", "chair",},
            {"コンピューター", "computer",},
            {"手紙(てがみ)", "letter",},
            {"朝食(ちょうしょく)", "breakfast",},
            {"昼食(ちゅうしょく)", "lunch",},
            {"夕食(ゆうしょく)", "dinner",},
            {"紅茶(こうちゃ)", "tea",},
            {"コーヒー", "coffee",},
            {"ジュース", "juice",},
            {"砂糖(さとう)", "sugar",},
            {"塩(しお)", "salt",},
            {"花(はな)", "flower",},
            {"木(き)", "tree", "wood",},
            {"空(そら)", "sky",},
            {"髪(かみ)", "hair",},
            {"手(て)", "hand",},
            {"ドア", "door",},
            {"かべ", "wall",},
            {"テーブル", "table",},
    };

    //問題一覧（日本語：英語）
    String[][] henkan2 = {
            {"あなた", "you",},
            {"私(わたし)の", "my",},
            {"誕生日(たんじょうび)", "birthday",},
            {"名前(なまえ)", "name",},
            {"持(も)つ", "have",},
            {"好(す)き", "like",},
            {"猫(ねこ)", "cat",},
            {"犬(いぬ)", "dog",},
            {"アメリカ", "America",},
            {"住(す)む", "live",},
            {"りんご", "apple",},
            {"くだもの", "fruit",},
            {"眠(ねむ)い", "sleepy",},
            {"空腹(くうふく)", "hungry",},
            {"疲(つか)れる", "tire", "tired",},
            {"天気(てんき)", "weather",},
            {"日(ひ)", "day",},
            {"日付(ひづけ)", "date",},
            {"彼女(かのじょ)", "she",},
            {"彼(かれ)", "he",},
            {"牛乳(ぎゅうにゅう)", "milk",},
            {"食(た)べる", "eat",},
            {"ケーキ", "cake",},
            {"これ", "this",},
            {"あれ", "that",},
            {"本(ほん)", "book",},
            {"安(やす)い", "cheap",},
            {"遊(あそ)ぶ", "play",},
            {"家(いえ)", "house",},
            {"勉強(べんきょう)する", "study",},
            {"親切(しんせつ)", "kind",},
            {"お母(かあ)さん", "mother",},
            {"お父(とう)さん", "father",},
            {"兄弟(きょうだい)", "brother",},
            {"背(せ)が高(たか)い", "tall",},
            {"子供(こども)たち", "children",},
            {"幸(しあわ)せ", "happy",},
            {"いつも", "always", "everytime",},
            {"話(はな)す", "speak",},
            {"自転車(じてんしゃ)", "bicycle",},
            {"看護師(かんごし)", "nurse",},
            {"部屋(へや)", "room",},
            {"消防士(しょうぼうし)", "firemen",},
            {"毎日(まいにち)", "everyday",},
            {"多(おお)くの", "many",},
            {"読(よ)む", "read",},
            {"夫(おっと)", "husband",},
            {"ここ", "here",},
            {"図書館(としょかん)", "library",},
            {"病気(びょうき)", "sick",},
            {"与(あた)える", "give",},
            {"見(み)せる", "show",},
            {"そのとき", "then",},
            {"取(と)る", "take",},
            {"1", "one",},
            {"2", "two",},
            {"3", "three",},
            {"4", "four",},
            {"5", "five",},
            {"6", "six",},
            {"7", "seven",},
            {"8", "eight",},
            {"9", "nine",},
            {"10", "ten",},
            {"みなさん", "everyone", "everybody",},
            {"空港(くうこう)", "airport",},
            {"テスト", "test",},
            {"先生(せんせい)", "teacher",},
            {"おじさん", "uncle",},
            {"今夜", "tonight",},
            {"イタリア", "Italy",},
            {"映画(えいが)", "movie",},
            {"水(みず)", "water",},
            {"到着(とうちゃく)する", "arrive",},
            {"忘(わす)れる", "forget",},
            {"会(あ)う", "meet", "see",},
    };

    /**
     * Working queue of questions still to ask in the current round; setStage takes from the front
     * and refills it when it is empty.
     */
    ArrayList<String[]> mondaiList = new ArrayList<>();
    /**
     * The full table for the chosen stage; it never shrinks during play and is searched to check,
     * show and speak the answer.
     */
    ArrayList<String[]> masterList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState){
        super.onCreateView(inflater, root, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_eitango001, root, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        // Requires an arguments bundle holding an int array under "state" with at least two
        // values, the stage code first and the category second; without it this line throws.
        int[] vals = getArguments().getIntArray("state");
        stage = vals[0] - 5; // the menu sends 6 and 7 for lists 1 and 2
        category = vals[1];
        // Logs the converted stage, for example 1 when the menu sent 6.
        Log.d("STAGE", "" + stage);

        // The engine starts asynchronously, and the language is set only later in onInit.
        tts = new TextToSpeech(getContext(), this);

        return01 = view.findViewById(R.id.return01);
        next01 = view.findViewById(R.id.next01);
        text01 = view.findViewById(R.id.text01);
        text02 = view.findViewById(R.id.text02);
        moji01 = view.findViewById(R.id.moji01);
        moji02 = view.findViewById(R.id.moji02);
        moji03 = view.findViewById(R.id.moji03);
        moji04 = view.findViewById(R.id.moji04);
        moji05 = view.findViewById(R.id.moji05);
        moji06 = view.findViewById(R.id.moji06);
        moji11 = view.findViewById(R.id.moji11);
        moji12 = view.findViewById(R.id.moji12);
        moji13 = view.findViewById(R.id.moji13);
        moji14 = view.findViewById(R.id.moji14);
        moji15 = view.findViewById(R.id.moji15);
        moji16 = view.findViewById(R.id.moji16);
        moji21 = view.findViewById(R.id.moji21);
        moji22 = view.findViewById(R.id.moji22);
        moji23 = view.findViewById(R.id.moji23);
        moji24 = view.findViewById(R.id.moji24);
        moji25 = view.findViewById(R.id.moji25);
        moji26 = view.findViewById(R.id.moji26);
        moji31 = view.findViewById(R.id.moji31);
        moji32 = view.findViewById(R.id.moji32);
        moji33 = view.findViewById(R.id.moji33);
        moji34 = view.findViewById(R.id.moji34);
        moji35 = view.findViewById(R.id.moji35);
        moji36 = view.findViewById(R.id.moji36);
        moji41 = view.findViewById(R.id.moji41);
        moji42 = view.findViewById(R.id.moji42);
        listen01 = view.findViewById(R.id.listen01);
        correct01 = view.findViewById(R.id.correct01);
        erase01 = view.findViewById(R.id.erase01);
        decide01 = view.findViewById(R.id.decide01);
        marubatsu = view.findViewById(R.id.marubatsu);

        return01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity can be null when the fragment is not attached, and in that
                // case the click is ignored.
                MainActivity ma = (MainActivity)getActivity();
                if (ma!=null) {
                    // Hands back the category received in the arguments along with the name of the
                    // screen to show.
                    ma.setfragment("Select", category);
                }
            }
        });

        next01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the place of a move still pending from the decide button.
                handler.removeCallbacksAndMessages(null);
                // The mark must be hidden here because the pending step that would have hidden it
                // was just removed.
                marubatsu.setVisibility(View.INVISIBLE);
                // Skips the current question without checking it; the skipped prompt is not put
                // back into mondaiList for this round.
                nextstage();
            }
        });

        moji01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each letter button passes its position in alphabet, so the button labelled "a"
                // appends "a".
                pushbutton(0);
            }
        });

        moji02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(1);
            }
        });

        moji03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(2);
            }
        });

        moji04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(3);
            }
        });

        moji05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(4);
            }
        });

        moji06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(5);
            }
        });

        moji11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(6);
            }
        });

        moji12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(7);
            }
        });

        moji13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(8);
            }
        });

        moji14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(9);
            }
        });

        moji15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(10);
            }
        });

        moji16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(11);
            }
        });

        moji21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(12);
            }
        });

        moji22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(13);
            }
        });

        moji23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(14);
            }
        });

        moji24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(15);
            }
        });

        moji25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(16);
            }
        });

        moji26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(17);
            }
        });

        moji31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(18);
            }
        });

        moji32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(19);
            }
        });

        moji33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(20);
            }
        });

        moji34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(21);
            }
        });

        moji35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(22);
            }
        });

        moji36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(23);
            }
        });

        moji41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(24);
            }
        });

        moji42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(25);
            }
        });

        listen01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speaks the lowercase first spelling of the current word; if no row matches,
                // getAnswer returns an empty string and speechText does nothing.
                speechText(getAnswer());
            }
        });

        correct01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showcorrect();
            }
        });

        erase01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The guard is needed because substring(0, -1) on an empty answer would throw.
                if (answer.length() >= 1) {
                    answer = answer.substring(0, answer.length() - 1);
                    updateScreen();
                }

            }
        });

        decide01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAnswer();
            }
        });

        initialize();

    }

    //各ボタン押下時処理
    private void pushbutton(int i) {

        // Appends one letter, for example answer "su" plus pushbutton(13) becomes "sun", and then
        // redraws both text views.
        answer = answer + alphabet.substring(i,i+1);
        updateScreen();
    }

    //ゲーム開始時処理
    private void initialize() {
        //画面の文字を初期化
        moji01.setText("a");
        // The labels follow alphabet order, so each button's label matches the letter pushbutton
        // appends for it.
        moji02.setText("b");
        moji03.setText("c");
        moji04.setText("d");
        moji05.setText("e");
        moji06.setText("f");
        moji11.setText("g");
        moji12.setText("h");
        moji13.setText("i");
        moji14.setText("j");
        moji15.setText("k");
        moji16.setText("l");
        moji21.setText("m");
        moji22.setText("n");
        moji23.setText("o");
        moji24.setText("p");
        moji25.setText("q");
        moji26.setText("r");
        moji31.setText("s");
        moji32.setText("t");
        moji33.setText("u");
        moji34.setText("v");
        moji35.setText("w");
        moji36.setText("x");
        moji41.setText("y");
        moji42.setText("z");

        //問題一覧を初期化
        mondaiList.clear();
        // Both lists are cleared so that a second call does not mix in rows from an earlier setup.
        masterList.clear();

        //ステージにより変換リストを切替
        if (stage == 1) {
            // Arrays.asList wraps the table and addAll copies its row references, so masterList
            // shares the same row arrays as henkan.
            masterList.addAll(Arrays.asList(henkan));
        } else if (stage == 2){
            masterList.addAll(Arrays.asList(henkan2));
        } else {
            // Any stage other than 1 or 2 falls back to the first table.
            masterList.addAll(Arrays.asList(henkan));
        }


        //問題を出題
        setStage();
        
    }

    //問題を出題
    private void setStage() {

        //問題一覧のコンテンツが0だったらマスター一覧のコンテンツをコピー
        if(mondaiList.size() <=0){
            // clone gives a new list holding the same row arrays, so shuffling it leaves
            // masterList in table order; every word is asked once per round, and a new round may
            // start with the word that ended the last one.
            mondaiList = (ArrayList<String[]>) masterList.clone();
            //問題一覧を無作為配列に变更
            Collections.shuffle(mondaiList);
        }

        //問題をランダムに選出
        mondai = mondaiList.get(0)[0];
        //選出された問題が既知リストから消去
        mondaiList.remove(0);

        // Clears the typed letters so each question starts empty.
        answer = "";

        //画面表示を初期化
        updateScreen();

    }

    //文字表示
    private void updateScreen() {
        // Shows the prompt wrapped in Japanese quotation marks, followed by a question asking what
        // it is in English.
        text01.setText("「" + mondai + "」を英語にすると？");
        // The empty-string prefix turns answer into the text shown, so an empty answer shows a
        // blank line.
        text02.setText("" + answer);
    }

    //次の問題へ
    private void nextstage() {
        MainActivity ma = (MainActivity)getActivity();
        // When interCountView returns true, the next question is set after 2000 ms on the handler;
        // otherwise it is set at once. A later tap on next or decide clears that pending step.
        if(ma.interCountView()){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setStage();
                }
            }, 2000);
        }else{
            setStage();
        }
    }

    //正答表示
    private void showcorrect() {
        //表示する正答データを取り出す
        for (int i=0; i< masterList.size(); i++) {
            // A dialog is built for each row whose prompt matches; it shows only the first
            // spelling in lowercase, so alternatives such as "hour" for 時間 are not shown.
            if (mondai.equals(masterList.get(i)[0])) {
                // Not cancelable, so only the OK button closes it.
                alertDialog = new AlertDialog.Builder(getContext())
                        .setTitle("答え")
                        .setCancelable(false)
                        .setMessage("" + masterList.get(i)[1].toLowerCase())
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //OK ボタンをクリックしたときの処理
                                alertDialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }

    //正答を取得
    private String getAnswer() {
        String kotae = "";
        //正答データを取り出す
        for (int i=0; i< masterList.size(); i++) {
            if (mondai.equals(masterList.get(i)[0])) {
                // The loop does not stop at a match, so if prompts were repeated, the last
                // matching row would decide the spoken word.
                kotae = masterList.get(i)[1].toLowerCase();
            }
        }
        return kotae;
    }

    //回答を確認する
    private void checkAnswer() {
        // Reset before searching so that a word missing from masterList counts as wrong.
        flag = false;

        for(int i=0; i < masterList.size(); i++){
            if(mondai.equals(masterList.get(i)[0])) {
                // Column 0 is the prompt, so spellings start at index 1; rows can carry one or two
                // accepted spellings.
                for (int s = 1; s < masterList.get(i).length; s++) {
                    // Both sides are lowercased, so a stored "Saturday" accepts the typed
                    // "saturday", and 時間 accepts either "time" or "hour".
                    if (answer.toLowerCase().equals(masterList.get(i)[s].toLowerCase())) {
                        flag = true;
                        break;
                    }
                }
                // Leaves the outer loop as soon as a spelling matches, keeping flag true.
                if (flag) break;
            }
        }

        // The sound is played only while attached; the mark image is set either way.
        MainActivity ma = (MainActivity)getActivity();
        if(flag){
            if(ma!=null){
                ma.playsound(1);
            }
            marubatsu.setImageResource(R.drawable.icon_maru);
        }else{
            if(ma!=null){
                ma.playsound(2);
            }
            marubatsu.setImageResource(R.drawable.icon_batsu);
        }

        // The mark stays up until the delayed step hides it, or until the next button hides it at
        // once.
        marubatsu.setVisibility(View.VISIBLE);

        // Takes the place of a step still pending from an earlier check, so only one moves on.
        handler.removeCallbacksAndMessages(null);
        // After 800 ms the mark is hidden, and only a correct answer moves on; after a wrong one
        // the typed letters stay, so the player can erase and try again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                marubatsu.setVisibility(View.INVISIBLE);
                if(flag)nextstage();
            }
        }, 800);
    }

    /**
     * Log tag shared by the speech methods.
     */
    private static final String TAG = "TestTTS";

    /**
     * Created in onViewCreated and released only in onDestroy.
     */
    private TextToSpeech tts;

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            Locale locale = Locale.ENGLISH;

            // isLanguageAvailable returns zero or higher when English is usable and a negative
            // code when data is missing or the language is unsupported; otherwise the engine keeps
            // its default language.
            if (tts.isLanguageAvailable(locale) >= 0) {
                tts.setLanguage(locale);
            }else{
                Log.d("Error", "Locale");
            }

        } else {
            Log.d(TAG, "failed to initialize");
        }
    }

    private void shutDown() {
        // Guards against onDestroy running before the engine was created.
        if (tts != null) {
            tts.shutdown();
        }
    }

    private void speechText(String text) {

        // An empty string, such as getAnswer returns when no row matches, is ignored.
        if (text.length() > 0) {

            // A tap while speech is playing stops it and returns without speaking, so the listen
            // button toggles speech off.
            if (tts.isSpeaking()) {
                tts.stop();
                Log.d("tts", "isSpeaking()");
                return;
            }

            // Rate and pitch are set before each utterance: 0.8 is slower than the normal 1.0, and
            // pitch 1.0 is the normal pitch.
            setSpeechRate(0.8f);
            setSpeechPitch(1.0f);

            // The four-argument speak with an utterance id exists from API 21; older versions pass
            // the id in a parameter map instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // QUEUE_FLUSH drops anything still queued, so only this word is spoken.
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "messageID");
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "messageID");
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
            }

            // The listener is attached again after every utterance and only logs start, done and
            // error for the "messageID" utterance.
            setTtsListener();
        }
    }

    private void setSpeechRate(float rate) {
        if (tts != null) {
            tts.setSpeechRate(rate);
        }
    }

    private void setSpeechPitch(float pitch) {
        if (tts != null) {
            tts.setPitch(pitch);
        }
    }

    private void setTtsListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setOnUtteranceProgressListener returns SUCCESS or ERROR, and only the error case is
            // logged.
            int listenerResult = tts.setOnUtteranceProgressListener(
                    new UtteranceProgressListener() {
                        @Override
                        public void onDone(String utteranceId) {
                            Log.d(TAG, "progress on Done " + utteranceId);
                        }
                        @Override
                        public void onError(String utteranceId) {
                            Log.d(TAG, "progress on Error " + utteranceId);
                        }
                        @Override
                        public void onStart(String utteranceId) {
                            Log.d(TAG, "progress on Start " + utteranceId);
                        }
                    });

            if (listenerResult != TextToSpeech.SUCCESS) {
                Log.e(TAG, "failed to add utterance progress listener");
            }
        } else {
            Log.e(TAG, "Build VERSION is less than API 15");
        }
    }

    @Override
    public void onDestroyView() {
        // Removes any pending mark-hiding or question-changing step so none runs against views
        // that are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The speech engine is released here rather than in onDestroyView, so it stays in use only
        // while the fragment itself exists.
        super.onDestroy();
        shutDown();
    }

}
