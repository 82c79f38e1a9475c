/*
 * Runs one quiz stage chosen by the int array passed under the key "state". onViewCreated reads
 * the stage and category, binds the views and calls initialize, which loads the stage's rows
 * through DBHelper, sets the layout and input mode, then calls updateScreen. updateScreen shuffles
 * the row indexes once and takes one per question, filling either the picture with its accepted
 * answers or the expected year. checkAnser compares the typed text, plays a sound through
 * MainActivity, shows a mark and, after 800 ms, advances through nextstage only when the answer
 * was right. Every delayed step runs on one shared handler, so the next button, a new check and
 * onDestroyView can each clear what is still pending.
 */
package jp.elletor.allquiz;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Quiz screen for one stage. Stages up to 7 ask about a picture from table shakai and accept any
 * of four answers. Stages 9 and 11 ask for a year from shakai2 or shakai3. Stages 8 and 10 only
 * show the entries of those tables and hide the answer controls.
 */
public class Shakai001Fragment extends Fragment {

    /**
     * DBversion, DBasset and DBinsert are read from string resources in initialize and handed to
     * the DBHelper constructor; the version string must parse as an int, or initialize throws
     * NumberFormatException.
     */
    private int DBversion;
    String DBasset;
    String DBinsert;
    /**
     * Built in initialize only while it is null, so later calls to initialize reuse the same
     * helper.
     */
    private DBHelper helper;

    //レイアウト
    ImageView image01,marubatsu;
    TextView title01,text01;
    Button answer10,answer12;
    EditText answer11;
    ImageButton return01,next01;
    Guideline guide_text01_y01,guide_text01_y02;

    //変数
    int stage,category;
    /**
     * Row count of the current query result; the title shows maxlength minus the indexes still
     * left as the question number, so with 10 rows and 9 left after removal it reads question 1.
     */
    int maxlength;
    /**
     * Expected year text for stages 9 and 11, possibly several years joined by commas; picture
     * stages set it to empty, which is how the show-answer button tells the two kinds of stage
     * apart.
     */
    String answer="";
    /**
     * The four accepted answers of a picture stage, copied from the columns kotae to kotae4 of the
     * current row.
     */
    String[] answer2;
    /**
     * Shuffled row indexes still to be asked; updateScreen reads and removes the head and refills
     * and reshuffles only when the list is empty, so each row is asked once per round before any
     * repeats.
     */
    ArrayList<Integer> num = new ArrayList<>();
    AlertDialog alertDialog;
    /**
     * Result of the last check, read again by the delayed step in checkAnser to decide whether to
     * move on.
     */
    boolean correct=false;
    int imageId=0;
    // Carries this screen's delayed steps; they are dropped when its view goes away.
    final Handler handler = new Handler(Looper.getMainLooper());
    String sql="";  // SQL文

    //人物問題(問題, 答え, 読み)
    String[][] jinbutsu = {{"239年、魏に使いを送った人物は？", "卑弥呼", "ひみこ"},
            {"593年、摂政になった人物は？", "聖徳太子", "しょうとくたいし"},
            {"607年、遣隋使として隋へ渡った人物は？", "小野妹子", "おののいもこ"},
            {"645年、蘇我氏を倒し、後に天智天皇となった人物は？", "中大兄皇子", "なかのおおえのおうじ"},
            {"645年、大化の改新で倒れた人物は？", "蘇我入鹿", "そがのいるか"},
            {"752年、東大寺の大仏を完成させた人物(天皇)は？", "聖武天皇", "しょうむてんのう"},
            {"753年、正しい仏教を広めるために中国から来日した人物は？", "鑑真", "がんじん"},
            {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""},
            {"", "", ""}, {"", "", ""}, {"", "", ""}, {"", "", ""},
            {"", ""}, {"", ""}, {"", ""}, {"", ""}};

    //インプットメソッドマネージャ
    private InputMethodManager inputMethodManager;

    //データベースからのデータを格納するArray
    ArrayList<String[]> dbdata;

    public Shakai001Fragment() {
// Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
// Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        // Passing false leaves attaching the inflated view to the fragment framework.
        return inflater.inflate(R.layout.fragment_shakai001, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

//stateの引き渡し
        Bundle bundle = this.getArguments();
        int[] state;
        // getArguments must hold this array with at least two entries, or the reads below throw:
        // index 0 is the stage, index 1 the category sent back when returning to the selection
        // screen.
        state = bundle.getIntArray("state");
//stageの取得
        stage=state[0];
        category=state[1];

        return01 = view.findViewById(R.id.return01);
        next01 = view.findViewById(R.id.next01);
        image01 = view.findViewById(R.id.image01);
        answer10 = view.findViewById(R.id.answer10);
        answer11 = view.findViewById(R.id.answer11);
        answer12 = view.findViewById(R.id.answer12);
        marubatsu = view.findViewById(R.id.marubatsu);
        title01 = view.findViewById(R.id.title01);
        text01 = view.findViewById(R.id.text01);
        text01.setMovementMethod(ScrollingMovementMethod.getInstance());
        guide_text01_y01 = view.findViewById(R.id.guide_text01y01);
        guide_text01_y02 = view.findViewById(R.id.guide_text01y02);

//インプットコントローラのセット
        inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Must run after the views are bound, since it sets their visibility and guidelines and
        // fills the first question.
        initialize();

// [←]ボタンを押したときの処理を追記する
        return01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity=(MainActivity)getActivity();
                // Asks MainActivity to switch to the selection screen for the same category; the
                // soft keyboard is then closed so it is not left open.
                mainActivity.setfragment("Select",category);
                inputMethodManager.hideSoftInputFromWindow(answer11.getWindowToken(), 0);
            }
        });

// [次へ]ボタンを押したときの処理を追記する
        next01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the place of a move still pending from the answer button.
                handler.removeCallbacksAndMessages(null);
                marubatsu.setVisibility(View.INVISIBLE);
                nextstage();
            }
        });

// [答えを見る]ボタンを押したときの処理を追記する
        answer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picture stages leave answer empty, so the dialog shows the first accepted
                // answer; year stages show the whole stored text, commas included.
                if (!answer.isEmpty()){
                    alertDialog = new AlertDialog.Builder(getContext()) //ALERT表示
                            .setTitle("答え")
                            .setCancelable(false)
                            .setMessage("" + answer)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which){
                                    alertDialog.dismiss();
                                }
                            })
                            .show();
                }
                else{
                    alertDialog = new AlertDialog.Builder(getContext()) //ALERT表示
                            .setTitle("答え")
                            .setCancelable(false)
                            .setMessage("" + answer2[0])
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which){
                                    alertDialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });

        // [答え]入力後のEnter処理
        answer11.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter only closes the keyboard and consumes the key; the answer is checked only
                // by the answer button.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    inputMethodManager.hideSoftInputFromWindow(answer11.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

// [答える]ボタンを押したときの処理を追記する
        answer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnser();
            }
        });

    }

    @Override
    public void onResume(){
        super.onResume();
//入力欄のクリア
        answer11.setText("");
    }


    private void initialize(){
//DB関連設定
        DBversion = Integer.parseInt(getString(R.string.db_version));
        DBasset = getString(R.string.db_asset);
        DBinsert = getString(R.string.db_insert);
        if(helper==null) {
            helper = new DBHelper(getActivity().getApplicationContext(), DBversion, DBasset, DBinsert);
        }

//DB[shakai]からのデータ読出を追記する
        //3．SQLを作成しデータを取得します。
        if( stage <= 7){
            // The stage is an int, so the query gets plain digits, for example stage 3 gives
            // "where level = 3"; column 1 is a drawable name and columns 2 to 5 are the accepted
            // answers.
            sql = "select level,image,kotae,kotae2,kotae3,kotae4 from shakai where level = " + stage + ";" ;
        }
        else if( stage <= 9){
            // Stages 8 and 9 load every row of shakai2 and stages 10 and 11 every row of shakai3;
            // in these rows column 2 is the title, 3 the year and 4 the contents.
            sql = "select number,level,title,year,contents from shakai2;";
        }
        else if( stage <= 11){
            sql = "select number,level,title,year,contents from shakai3;";
        }
        // Each row comes back as a String array in select order, and updateScreen indexes it by
        // those column positions.
        dbdata = helper.executeSQL(sql);

//問題番号リストのクリア
        num.clear();

//ボタンや入力欄の表示設定
        answer10.setVisibility(View.VISIBLE);
        answer11.setVisibility(View.VISIBLE);
        answer12.setVisibility(View.VISIBLE);
        // Reading stages 8 and 10 hide the answer controls and let the text run from 12% to 95% of
        // the height; year stages use down to half the height with a numeric keyboard; picture
        // stages stop at 30% to leave room for the image.
        if(stage == 8 || stage == 10){
            guide_text01_y01.setGuidelinePercent(0.12f);
            guide_text01_y02.setGuidelinePercent(0.95f);
            answer10.setVisibility(View.INVISIBLE);
            answer11.setVisibility(View.INVISIBLE);
            answer12.setVisibility(View.INVISIBLE);
            text01.setBackgroundResource(R.drawable.background05);
        }
        else if(stage == 9 || stage == 11){
            guide_text01_y01.setGuidelinePercent(0.12f);
            guide_text01_y02.setGuidelinePercent(0.5f);
            answer11.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        else{
            guide_text01_y01.setGuidelinePercent(0.12f);
            guide_text01_y02.setGuidelinePercent(0.3f);
        }

//画面を更新する
        updateScreen();
    }

    private void updateScreen() {
//最大値を設定
        maxlength=dbdata.size();

//問題IDをセット(ランダム)
        if(num.size()==0){
            // The query must return at least one row, since num.get(0) below needs an entry.
            for(int i=0;i<maxlength;i++) num.add(i);
            Collections.shuffle(num);
        }
        int i=num.get(0);

//画像をセット&答えをセット
        if( stage <= 7){
//画像をセット
            answer="";
            answer2 = new String[4];
            for(int j=0;j<4;j++) {
                // j + 2 maps j = 0 to kotae and j = 3 to kotae4.
                answer2[j] = dbdata.get(i)[j + 2];
            }

            int resId = 0;
            // The drawable is looked up by the name in column 1; getIdentifier returns 0 when no
            // resource has that name.
            resId = getResources().getIdentifier("" + dbdata.get(i)[1],
                    "drawable",
                    getActivity().getPackageName());
            imageId=resId;
            image01.setImageResource(resId);
        }
        else if( stage == 9 || stage == 11){
            // Column 3 is the year; the image is set to 0 so no picture from an earlier question
            // remains.
            answer = (dbdata.get(i))[3];
            image01.setImageResource(0);
        }

//numを1つ削除
        num.remove(0);

//問題内容を表示
        if( stage == 1){
            text01.setText("赤で示された都道府県は？\n(答えは全て漢字か、全てひらがなで)");
        }
        else if( stage == 2){
            text01.setText("次の地図記号は何？\n(答えは全て漢字か、全てひらがなで)");
        }
        else if( stage == 3){
            text01.setText("次の地図記号は何？\n(答えは全て漢字か、全てひらがなで)");
        }
        else if( stage == 4){
            text01.setText("青が表す山地・山脈は？\n(答えは全て漢字か、全てひらがなで)");
        }
        else if( stage == 5){
            text01.setText("青が表す川は？\n(答えは全て漢字か、全てひらがなで)");
        }
        else if( stage == 6){
            text01.setText("緑で塗られた部分を表す平野は？\n(答えは全て漢字か、全てひらがなで)");
        }
        else if( stage == 7){
            text01.setText("赤で塗られた国は？");
        }
        else if( stage == 9 || stage ==11){
            // The title of the event from column 2 is shown under the question.
            text01.setText("下記は何年の出来事？(答えは数字のみ)\n\n　　" + (dbdata.get(i))[2]);
        }
        else if( stage == 8 || stage == 10){
            // Reading stages show "title(year年)" followed by the contents, with no answer to
            // check.
            text01.setText((dbdata.get(i))[2] + "(" + (dbdata.get(i))[3] + "年)\n\n" + (dbdata.get(i))[4]);
        }
//タイトルを表示
        title01.setText("社会\n" + (maxlength - num.size()) + "問目");
    }

    /**
     * Clears the input, then asks MainActivity.interCountView whether to wait: if it returns true,
     * the next question appears after 2000 ms on the shared handler, otherwise at once.
     */
    private void nextstage(){
        answer11.setText("");   //入力欄のクリア
// 次の問題をセット
        MainActivity mainActivity = (MainActivity) getActivity();
        boolean interViewFlag = mainActivity.interCountView();
        if(interViewFlag) {
//遅延処理のため、
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateScreen();
                }
            }, 2000);
        }
        else{
            updateScreen();
        }
    }

    /**
     * Compares the typed text exactly, with no trimming: year stages accept any of the
     * comma-separated years in answer, and other stages accept any of the four entries of answer2.
     */
    private void checkAnser(){
//回答のチェック:単一回答/複数回答
        if(stage == 9 || stage == 11){
//複数答えのチェック
            correct=false;
            //複数回答の判断
            if (answer.contains(",")){
                // Splits on each comma: "645,646" adds "645" in the loop and leaves "646" in st,
                // which is added after the loop.
                String st = answer;
                int i;
                ArrayList<String> years = new ArrayList<>();
                while (st.contains(",")){
                    years.add(st.substring(0,st.indexOf(",")));
                    st=st.substring(st.indexOf(",")+1);
                    Log.d("answer->",""+st);
                }
                years.add(st);
                for( i=0; i < years.size();i++){
//答えが合っているかチェック
                    if (answer11.getText().toString().equals(years.get(i))) correct=true;
                }
            }
            else if (answer11.getText().toString().equals(answer)) correct=true;
        }
        else{
//答えが合っているかチェック
            correct=false;
            for (int i=0;i<answer2.length;i++){
                if (answer11.getText().toString().equals((answer2[i]))) correct=true;
            }
        }

//○×効果音の設定
        MainActivity mainActivity = (MainActivity) getActivity();
        // Sound 1 marks a correct answer and 2 a wrong one; both are played only while the
        // fragment still has its MainActivity.
        if (correct) {
            if(mainActivity != null){
                mainActivity.playsound(1);
            }
            marubatsu.setImageResource(R.drawable.icon_maru);
        } else {
            if(mainActivity != null){
                mainActivity.playsound(2);
            }
            marubatsu.setImageResource(R.drawable.icon_batsu);
        }
//〇×の表示
        marubatsu.setVisibility(View.VISIBLE);
//答えの○×表示時間のタイマーをセット
//遅延処理のため、
        // The mark is hidden after 800 ms. Only a correct answer moves on; after a wrong one the
        // same question stays on screen. A step still pending from an earlier tap is dropped.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
//遅延処理後の処理を記載する
                marubatsu.setVisibility(View.INVISIBLE);
                // correct is read when this step runs; any step left from an earlier tap was
                // removed above.
                if(correct) nextstage();
            }
        }, 800);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
