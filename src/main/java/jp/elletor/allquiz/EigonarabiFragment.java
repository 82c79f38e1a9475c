/*
 * Runs a word-ordering quiz: a Japanese sentence is shown, and its English translation is split at
 * spaces, shuffled and spread over eight word buttons that the user taps in order to build an
 * answer. The stage argument picks one of three sentence tables. setStage copies that table into
 * mondaiList, shuffles it and hands out one row per question until the list runs dry and is
 * refilled. The click handlers share the fields mondai, kotae and answer: pushbutton appends to
 * answer, the erase button resets it, and checkAnswer compares it with kotae. checkAnswer then
 * uses the main-looper handler to hide the result mark and move on after a delay. A TextToSpeech
 * engine created in onViewCreated reads the punctuated sentence aloud and is shut down in
 * onDestroy.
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

/*********************************************************
 * 並べ替え
 */

public class EigonarabiFragment extends Fragment implements TextToSpeech.OnInitListener {

    //問題
    String mondai = "";     //問題
    /**
     * Built by pushbutton from tapped words joined by single spaces, with a final '?' or '.' added
     * once every word button is hidden; cleared by setStage and by the erase button.
     */
    String answer = "";     //答え
    /**
     * English sentence of the current row, without final punctuation; checkAnswer compares against
     * it, and getAnswer adds the punctuation for speech and for the answer dialog.
     */
    String kotae = "";
    /**
     * Result of the latest checkAnswer: true only when answer, minus its last character, equals
     * kotae ignoring case.
     */
    boolean flag = false;   //正誤判定用
    // Carries this screen's delayed steps; they are dropped when its view goes away.
    final Handler handler = new Handler(Looper.getMainLooper());
    String alphabet = "abcdefghijklmnopqrstuvwxyz"; //アルファベットの順

    /**
     * Only handed back to MainActivity.setfragment by the return button; it plays no part in
     * picking sentences.
     */
    int category; //カテゴリー
    /**
     * 1, 2 or 3 selects henkan, henkan2 or henkan3 in setStage; any other value falls back to
     * henkan.
     */
    int stage; //ステージ

    ImageButton return01,next01;
    /**
     * Word buttons, addressed by pushbutton indexes 0 to 7 in this order; setanswerlist puts
     * shuffled word i on button i and hides buttons with no word.
     */
    Button moji01,moji02,moji11,moji12,moji21,moji22,moji31,moji32;
    Button listen01,correct01,erase01,decide01;
    TextView text01,text02;
    ImageView marubatsu;

    /**
     * Held in a field so the OK listener of the answer dialog can dismiss it.
     */
    AlertDialog alertDialog;

    /**
     * Each row is {Japanese prompt, English sentence}. The English words must be separated by
     * single spaces, because setanswerlist splits at spaces to fill the buttons. Whether '?' or
     * '.' is added depends only on the prompt containing the full-width '？'.
     */
    String [][] henkan = {
            {"私の誕生日は7月13日です。","My birthday is July 13th"},      //1
            {"元気ですか？","How are you"},                                //2
            {"はじめまして","Nice to meet you"},                          //3
            {"ぼくの名前は、リクトです。","My name is Rikuto"},                   //4
            {"じゃあ、またね","See you later"},                            //5
            {"私はボールを持っています。","I have a ball"},              //6
            {"ぼくは犬がすきです。","I like dogs"},                      //7
            {"わたしはねこがすきではありません。","I don't like cats"},           //8
            {"ぼくは野球がすきだ","I like baseball"},                      //9
            {"あなたの名前は何ですか？","What's your name"},                 //10
            {"あなたは何さいですか？","How old are you"},                  //11
            {"あなたの出身はどこですか？","Where are you from"},              //12
            {"わたしは日本人です。","I am Japanese"},                         //13
            {"わたしはアメリカ出身です。","I'm from America"},                 //14
            {"あなたはどこに住んでいますか？","Where do you live"},    //15
            {"あなたはリンゴが好きですか？","Do you like apples"},     //16
            {"あなたはテニスをしますか？","Do you play tennis"},        //17
            {"きみはサッカーをするの？","Do you play soccer"},            //18
            {"あなたは何が好きですか？","What do you like"},          //19
            {"あなたは何のくだものが好きですか？","What fruit do you like"},    //20
            {"あなたはねむいですか？","Are you sleepy"},                       //21
            {"あなたはおなかが減っていますか？","Are you hungry"},   //22
            {"どうしたの？","What's up"},                                     //23
            {"私はとても疲れています。","I'm very tired"},      //24
            {"天気はどうですか？","How is the weather"},                //25
            {"今何時ですか？","What time is it now"},                           //26
            {"今日は何曜日ですか？","What day is it today"},                //27
            {"今日は何月何日ですか？","What's the date today"},               //28
            {"彼女は誰ですか？","Who is she"},                                 //29
            {"ドアを開けなさい","Open the door"},                         //30
            {"バスケットボールをしよう。","Let's play basketball"},         //31
            {"ミルクはいかがですか？","How about some milk"},           //32
            {"ケーキを食べてもいいですか？","Can I eat the cake"},       //33
            {"これは猫ですか？","Is this a cat"},                            //34
    };

    /**
     * Used when stage is 2; same row format as henkan.
     */
    String [][] henkan2 = {
            {"あの本は私のものです。","That book is mine"},                            //35
            {"この本は安くありません。","This book is not cheap"},                    //36
            {"彼は野球をしますか？","Does he play baseball"},                 //37
            {"彼は、あの家に住んでいますか？","Does he live in that house"},    //38
            {"彼は英語を勉強しますか？","Does he study English"},              //39
            {"彼は彼女に親切です。","He is kind to her"},                         //40
            {"彼の家は大きい","His house is big"},                                //41
            {"あなたのお母さんは看護師ですか？","Is your mother a nurse"},    //42
            {"彼の子供たちは背が高いですか？","Are his children tall"},       //43
            {"彼らはいつも幸せです","They are always happy"},                    //44
            {"彼は日本語を上手に話します","He speaks Japanese well"},           //45
            {"彼は自転車で学校に行きます。","He goes to school by bicycle"},     //46
            {"トムは自分の部屋にいます。","Tom is in his room"},                   //47
            {"あの男の人たちは消防士ですか？","Are those men firemen"},           //48
            {"彼らは毎日サッカーをしますか？","Do they play soccer every day"},      //49
            {"多くの本があります","There are many books"},                                //50
            {"その猫たちはテーブルの下にいます","The cats are under the table"}, //51
            {"彼の家は大きいですか？","Is his house big"},                        //52
            {"彼は昨日、野球をしました。","He played baseball yesterday"},     //53
            {"彼は昨日、野球をしましたか？","Did he play baseball yesterday"},      //54
            {"彼女はその本を読みましたか？","Did she read the book"},                //55
            {"彼女の夫は英語を教えていましたか？","Did her husband teach English"}, //56
            {"彼は昨日ここに来ましたか？","Did he come here yesterday"},             //57
            {"彼は先月アメリカに行きました","He went to America last month"},            //58
            {"彼女は昨日図書館に行きました","She went to the library yesterday"},  //59
            {"彼女は昨日病気でしたか？","Was she sick yesterday"},          //60
            {"私は彼にその本をあげました。","I gave him the book"},              //61
            {"彼は彼女にその写真を見せました","He showed her the picture"},          //62
            {"彼は朝食にパンを食べました。","He ate bread for breakfast"},                   //63
            {"私は彼女にリンゴをあげました。","I gave her an apple"},                       //64
            {"あなたはその時、自分の部屋にいましたか？","Were you in your room then"},     //65
            {"彼らは昨日ニューヨークにいましたか？","Were they in New York yesterday"},   //66
            {"トムは今朝シャワーを浴びました。","Tom took a shower this morning"},                  //67
            {"昨日、京都は天気がよかったですか？","Was it fine in Kyoto yesterday"}, //68
            {"彼は昨夜８時に帰宅しました","He came home at eight last night"},            //69
    };

    /**
     * Used when stage is 3; same row format as henkan.
     */
    String [][] henkan3 = {
            {"彼はその本を読むでしょう。","He will read the book"},                                      //70
            {"トムは、彼女を好きになるでしょう。","Tom will like her"},                                            //71
            {"みんなは明日ここにくるでしょう","Everyone will come here tomorrow"},                               //72
            {"彼は明日ここにいるでしょう","He will be here tomorrow"},                                            //73
            {"彼らは明日家にいないだろう","They will not be at home tomorrow"},                                   //74
            {"あなたは明日図書館にいくのですか？","Will you go to the library tomorrow"},                           //75
            {"彼らの息子は来月イタリアに行くだろうか？","Will their son go to Italy next month"},                       //76
            {"私は彼らにフランス語を教えるでしょう。","I will teach them French"},                                   //77
            {"彼らは明日学校に行くだろうか？","Will they go to school tomorrow"},                                      //78
            {"彼は来週、映画に行きます。","He will go to the movies next week"},                                      //79
            {"彼女は明日、空港に行くでしょう","She will go to the airport tomorrow"},                                      //80
            {"彼女は明日、これらの花に水をあげます","She will water these flowers tomorrow"},                               //81
            {"彼のおじさんは、いつかイタリアに行きます","His uncle will go to Italy some day"},                               //82
            {"私は11月に20歳になります","I will be twenty years old in November"},                               //83
            {"そのテストはそれほど難しくはないだろう","The test will not be so difficult"},                           //84
            {"彼は良い先生になるだろう","He will be a good teacher"},                                              //85
            {"彼らは今夜帰ってくるだろうか？","Will they be back tonight"},                                             //86
            {"明後日は晴れるだろうか？","Will it be fine the day after tomorrow"},                                               //87
            {"彼の手紙は数日後に届くだろう","His letter will arrive in a few days"},                  //88
            {"彼女は幸せになるだろうか？","Will she be happy"},                          //89
            {"彼はいつかアメリカに行くだろう","He will go to America someday"},         //90
            {"彼のことは絶対に忘れません","I will never forget him"},          //91
            {"一ヶ月で戻ってくるだろう","I will be back in a month"},            //92
            {"私は今日の午後、彼に会う予定です","I am going to meet him this afternoon"},                 //93
            {"あなたは明日日本にいるのですか？","Will you be in Japan tomorrow"},                                   //94
            {"明日、雨が降るだろうか？","Will it rain tomorrow"},                       //95
            {"彼女らは明日野球をするでしょう","They will play baseball tomorrow"},                        //96
    };

    //問題リスト
    ArrayList<String[]> mondaiList = new ArrayList<String[]>();

    //答えリスト
    ArrayList<String> arrayList = new ArrayList<String>();

    /**
     * Only inflates the layout; attachToRoot is false because the fragment manager adds the
     * returned view to container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_eigonarabi, container, false);
    }

    /**
     * Needs an arguments bundle whose int array "state" has at least two entries: [0] the stage
     * code and [1] the category. Every view is looked up before the listeners are set, and
     * initialize runs last because setStage writes into the buttons and text views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int[] stageAndCategory = getArguments().getIntArray("state");
        stage = stageAndCategory[0] - 5; // the menu sends 6, 7 and 8 for lists 1, 2 and 3
        category = stageAndCategory[1];
        Log.d("STAGE","" + stage);
        // TTS(TextToSpeech)オブジェクトの生成(TTSの初期化)
        tts = new TextToSpeech(getContext(), this);

        //ボタン
        return01 = view.findViewById(R.id.return01);
        next01 = view.findViewById(R.id.next01);
        text01 = view.findViewById(R.id.text01);
        text02 = view.findViewById(R.id.text02);
        moji01 = view.findViewById(R.id.moji01);
        moji02 = view.findViewById(R.id.moji02);
        moji11 = view.findViewById(R.id.moji11);
        moji12 = view.findViewById(R.id.moji12);
        moji21 = view.findViewById(R.id.moji21);
        moji22 = view.findViewById(R.id.moji22);
        moji31 = view.findViewById(R.id.moji31);
        moji32 = view.findViewById(R.id.moji32);
        listen01 = view.findViewById(R.id.listen01);
        correct01 = view.findViewById(R.id.correct01);
        erase01 = view.findViewById(R.id.erase01);
        decide01 = view.findViewById(R.id.decide01);
        marubatsu = view.findViewById(R.id.marubatsu);

        //戻るボタン
        return01.setOnClickListener(new View.OnClickListener() {
            // Asks the hosting MainActivity to switch to "Select" for this category; does nothing
            // when getActivity returns null because the fragment is detached.
            public void onClick(View v) {
                MainActivity mainactivity = (MainActivity)getActivity();

                if (mainactivity != null) {
                    mainactivity.setfragment("Select", category);
                }
            }
        });

        //次へ
        next01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the place of a move still pending from the decide button.
                handler.removeCallbacksAndMessages(null);
                // The cancelled Runnable would have hidden the mark, so it is hidden here instead.
                marubatsu.setVisibility(View.INVISIBLE);
                nextStage();
            }
        });

        //答えボタン
        moji01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each word button passes its own index, 0 to 7, to pushbutton.
                pushbutton(0);
            }
        });

        //答えボタン
        moji02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(1);
            }
        });

        //答えボタン
        moji11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(2);
            }
        });

        //答えボタン
        moji12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(3);
            }
        });

        //答えボタン
        moji21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(4);
            }
        });

        //答えボタン
        moji22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(5);
            }
        });

        //答えボタン
        moji31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(6);
            }
        });

        //答えボタン
        moji32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushbutton(7);
            }
        });

        //聞くボタン
        listen01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Speaks kotae with punctuation added, not the user's answer; a tap during speech
               // stops it instead (see speechText).
               speechText(getAnswer(kotae));
            }
        });

        //正解をみるボタン
        correct01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the expected sentence in a dialog without touching answer or the buttons.
                showcorrect(getAnswer(kotae));
            }
        });

        //消すボタン
        erase01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On an empty answer there is nothing to undo, so the buttons keep their current
                // order.
                if (answer.length() >= 1){
                     answer = "";
                    // Re-splitting kotae makes every word button visible again with a fresh
                    // shuffle, so word positions usually change after erasing.
                    setanswerlist(kotae);
                    updateScreen();
                }
            }
        });

        //決定ボタン
        decide01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAnswer();
            }
        });

        initialize();
    }

    //ボタン
    private void pushbutton(int index){
        // A separator goes only between words: the first tap gives e.g. "you", the second "you
        // How".
        if(answer.length() != 0) answer += " ";
        switch (index){
            case 0:
                answer += moji01.getText().toString();
                moji01.setVisibility(View.INVISIBLE);
                break;
            case 1:
                answer += moji02.getText().toString();
                moji02.setVisibility(View.INVISIBLE);
                break;
            case 2:
                answer += moji11.getText().toString();
                moji11.setVisibility(View.INVISIBLE);
                break;
            case 3:
                answer += moji12.getText().toString();
                moji12.setVisibility(View.INVISIBLE);
                break;
            case 4:
                answer += moji21.getText().toString();
                moji21.setVisibility(View.INVISIBLE);
                break;
            case 5:
                answer += moji22.getText().toString();
                moji22.setVisibility(View.INVISIBLE);
                break;
            case 6:
                answer += moji31.getText().toString();
                moji31.setVisibility(View.INVISIBLE);
                break;
            case 7:
                answer += moji32.getText().toString();
                moji32.setVisibility(View.INVISIBLE);
                break;
        }

        // Buttons hidden by setanswerlist for lack of a word also count here, so this holds as
        // soon as the last real word is tapped. Example: "How are you" fills three buttons; after
        // the third tap answer might be "How are you", and since the prompt has '？' it becomes
        // "How are you?". Each button adds its word only once until the buttons are reset.
        if (moji01.getVisibility() == View.INVISIBLE && moji02.getVisibility() == View.INVISIBLE
        && moji11.getVisibility() == View.INVISIBLE && moji12.getVisibility() == View.INVISIBLE
                && moji21.getVisibility() == View.INVISIBLE && moji22.getVisibility() == View.INVISIBLE
                && moji31.getVisibility() == View.INVISIBLE && moji32.getVisibility() == View.INVISIBLE
        ){
            if(mondai.contains("？")){
                answer += "?";
            }else {
                answer += ".";
            }
        }

        updateScreen();
    }

    //最初の設定
    private void initialize() {
        // Emptying the list makes setStage load and shuffle a fresh table for the current stage.
        mondaiList.clear();


        setStage();
    }

    //問題をセット
    private void setStage(){
        // Refilling only when empty means each row of the table is asked once, in shuffled order,
        // before the table is loaded and shuffled again.
        if(mondaiList.size() <=0){
               if(stage == 1)mondaiList.addAll(Arrays.asList(henkan));
               else if(stage == 2)mondaiList.addAll(Arrays.asList(henkan2));
               else if(stage == 3)mondaiList.addAll(Arrays.asList(henkan3));
               else mondaiList.addAll(Arrays.asList(henkan));

               Collections.shuffle(mondaiList);
        }

        // Takes and removes the head, so the next call gets a different row.
        mondai = mondaiList.get(0)[0];
        kotae = mondaiList.get(0)[1];
        mondaiList.remove(0);

        // Buttons are reset before answer is cleared and the screen redrawn, so the new question
        // starts with every word available.
        setanswerlist(kotae);

        answer = "";
        updateScreen();
    }

    // 次の問題へ
    private void nextStage(){
      // interCountView belongs to MainActivity; when it returns true the next question appears
      // after 2000 ms on handler, otherwise at once. next01, a new checkAnswer or onDestroyView
      // cancel that delayed step.
      MainActivity activity = (MainActivity)getActivity();
        if(activity.interCountView()){
            handler.postDelayed(new Runnable() {
                public void run() {
                    setStage();
                }
            }, 2000);

        }
        else{
            setStage();
        }
    }

    //画面アップデート
    private void updateScreen(){
        // Called after every change to mondai or answer; text02 shows the answer as built so far.
        text01.setText("「" + mondai + "」を英語にすると？");
        text02.setText("" + answer);
    }

    //答えに句読点を付ける
    private String getAnswer(String text){
        // Same rule pushbutton uses to end answer: a full-width '？' in the prompt means '?',
        // otherwise '.'. Example: "How are you" becomes "How are you?".
        if(mondai.contains("？")){
            return text + "?";
        }else {
            return text + ".";
        }
    }

    //答えリストセット
    private void setanswerlist(String sentence){

        arrayList.clear();
        while (sentence.length() > 0){
            if(!sentence.contains(" ")){
                arrayList.add(sentence);
                break;
            }else{
                arrayList.add(sentence.substring(0,sentence.indexOf(" ")));
                sentence = sentence.substring(sentence.indexOf(" ") + 1);
            }
        }

        // Shuffling happens here and not in the tables, so each call, including the one from
        // erase, gives a new order.
        Collections.shuffle(arrayList);

        // Button i gets shuffled word i; a button with no word gets empty text and INVISIBLE,
        // which pushbutton counts as already used. At most eight words can be placed on buttons.
        if(arrayList.size() >= 1){
            moji01.setText("" + arrayList.get(0));
            moji01.setVisibility(View.VISIBLE);
        }else{
            moji01.setText("");
            moji01.setVisibility(View.INVISIBLE);
        }

        if(arrayList.size() >= 2){
            moji02.setText("" + arrayList.get(1));
            moji02.setVisibility(View.VISIBLE);
        }else{
            moji02.setText("");
            moji02.setVisibility(View.INVISIBLE);
        }

        if(arrayList.size() >= 3){
            moji11.setText("" + arrayList.get(2));
            moji11.setVisibility(View.VISIBLE);
        }else{
            moji11.setText("");
            moji11.setVisibility(View.INVISIBLE);
        }

        if(arrayList.size() >= 4) {
            moji12.setText("" + arrayList.get(3));
            moji12.setVisibility(View.VISIBLE);
        }else{
            moji12.setText("");
            moji12.setVisibility(View.INVISIBLE);
        }

        if(arrayList.size() >= 5) {
            moji21.setText("" + arrayList.get(4));
            moji21.setVisibility(View.VISIBLE);
        }else{
            moji21.setText("");
            moji21.setVisibility(View.INVISIBLE);
        }

        if(arrayList.size() >= 6) {
            moji22.setText("" + arrayList.get(5));
            moji22.setVisibility(View.VISIBLE);
        }else{
            moji22.setText("");
            moji22.setVisibility(View.INVISIBLE);
        }

        if(arrayList.size() >= 7) {
            moji31.setText("" + arrayList.get(6));
            moji31.setVisibility(View.VISIBLE);
        }else{
            moji31.setText("");
            moji31.setVisibility(View.INVISIBLE);
        }

        if(arrayList.size() >= 8) {
            moji32.setText("" + arrayList.get(7));
            moji32.setVisibility(View.VISIBLE);
        }else{
            moji32.setText("");
            moji32.setVisibility(View.INVISIBLE);
        }

    }

    //正解を見るとき
    private void showcorrect(String answer){

        // The parameter answer shadows the field; callers pass kotae with punctuation. The dialog
        // cannot be cancelled, so only OK closes it, through the alertDialog field.
        alertDialog = new AlertDialog.Builder(getContext())
                .setTitle("答え")
                .setCancelable(false)
                .setMessage(answer + "")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                })
                .show();
    }

    //答えチェック
    private void checkAnswer(){
        // Reset first so that an empty answer counts as wrong.
        flag = false;

        // The last character is always dropped, on the basis that it is the '?' or '.' pushbutton
        // adds. Case is ignored: "how are you?" trims to "how are you" and matches "How are you".
        // An answer stopped before the last word has no mark, so a letter is cut instead and the
        // comparison fails.
        if(answer.length() != 0){
          // 末尾の句読点を除いて比較
          if(answer.substring(0, answer.length() - 1).toLowerCase().equals(kotae.toLowerCase()))flag = true;
        }

        // When the fragment is detached the sound is skipped, but the mark image is still set and
        // shown.
        MainActivity mainActivity = (MainActivity) getActivity();

        if(flag){
            if (mainActivity != null) mainActivity.playsound(1);
            marubatsu.setImageResource(R.drawable.icon_maru);
        }else{
            if (mainActivity != null) mainActivity.playsound(2);
            marubatsu.setImageResource(R.drawable.icon_batsu);
        }
        marubatsu.setVisibility(View.VISIBLE);

        // The Runnable reads the field flag when it runs, 800 ms later, so the most recent
        // checkAnswer decides whether to advance; it takes the place of a step still pending, so
        // only one moves on. The mark is hidden either way; only a correct answer moves on to the
        // next question.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public void run() {
                marubatsu.setVisibility(View.INVISIBLE);
                if(flag){
                    nextStage();
                }
            }
        }, 800);

    }

    // TTS(TextToSpeech)インスタンス
    private TextToSpeech tts;

    /**
     * Log tag shared by the TTS messages.
     */
    private static final String TAG = "TestTTS";

    // tts初期化時に呼ばれる
    @Override
    public void onInit(int status) {
        // Called by the engine once it is ready. isLanguageAvailable returns a non-negative code
        // when English can be used and a negative one when its data is missing or it is
        // unsupported; in that case the engine keeps its default language.
        if ( status == TextToSpeech.SUCCESS ) {
            Locale lan = Locale.ENGLISH;
            if ( tts.isLanguageAvailable(lan) >= 0 ) {
                tts.setLanguage(lan);
            } else {
                Log.d( "Error", "Locale" );
            }

        } else {
            Log.d( TAG, "failed to initialize" );
        }
    }

    // TTS終了
    private void shutDown() {
        // Releases the engine; called from onDestroy, after which tts must not be used.
        if(tts != null) tts.shutdown();
    }

    // 音声出力(String型)
    private void speechText(String text) {
        // The listen button works as a toggle: a tap during speech only stops it. QUEUE_FLUSH
        // drops anything queued, so each tap speaks just this sentence. A rate of 0.8 is slower
        // than the normal 1.0, and pitch 1.0 is normal.
        if (text.length() > 0) {
            if (tts.isSpeaking()) {
                tts.stop();
                Log.d("tts", "isSpeaking()");
            } else {
                setSpeechRate(0.8f);
                setSpeechPitch(1.0f);

                int iQueueMode = TextToSpeech.QUEUE_FLUSH;
                // From API 21 the four-argument speak takes the utterance ID directly; older
                // versions pass it in a HashMap under KEY_PARAM_UTTERANCE_ID.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tts.speak(text, iQueueMode, null, "messageID");
                } else {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "messageID");
                    tts.speak(text, iQueueMode, hashMap);
                }
                // The listener is set again after each speak call; it only logs progress for
                // "messageID".
                setTtsListener();
            }
        }
    }

    // 音声速度設定
    private void setSpeechRate(float speechRate) {
        if (tts != null) tts.setSpeechRate(speechRate);
    }

    // 音声ピッチ設定
    private void setSpeechPitch(float pitch) {
        if (tts != null) tts.setPitch(pitch);
    }

    // Listener
    private void setTtsListener() {
        // From API 21 the listener only logs start, done and error for each utterance, and a
        // non-SUCCESS return is logged as an error; below API 21 no listener is registered.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int listenerResult = tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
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
        // Pending Runnables from checkAnswer and nextStage would otherwise write to marubatsu and
        // the buttons after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The engine is released here, together with the fragment, not in onDestroyView.
        this.shutDown();
    }
}
