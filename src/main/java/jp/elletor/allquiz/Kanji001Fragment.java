/*
 * Runs one kanji writing-practice screen. It reads level, category and screen size from its
 * arguments, loads that level's kanji rows through DBHelper, and shows the current kanji as a
 * stored picture or as text beside a CanvasView where the user draws. onViewCreated binds the
 * views and click handlers and then calls initialize, which fills dbdata before any handler can
 * read it. The arrows and the kanji list change number and then call updateScreen, which clears
 * the drawing and reloads that row. A 180-second countdown runs alongside, and the return button
 * hands control back to MainActivity's Select screen.
 */
package jp.elletor.allquiz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class Kanji001Fragment extends Fragment {

    //DB関連
    private int DBversion;
    String DBasset;
    String DBinsert;
    private DBHelper helper;
    String sql = "";
    /**
     * Holds one String[] per kanji in the select's column order: [0] number, [1] kanji, [2]
     * onyomi, [3] kunyomi, [4] kakusu, [5] bushu.
     */
    ArrayList<String[]> dbdata;//メイン
    ArrayList<String[]> dbdata2;//漢字取得用

    String kanji = "";
    CountDown countDown;
    // Carries this screen's delayed steps; they are dropped when its view goes away.
    final Handler handler = new Handler(Looper.getMainLooper());
    AlertDialog alertDialog ;
    /**
     * Zero-based index into dbdata; the arrows keep it within 0..maxnumber-1.
     */
    int number = 0; //メイン画面で選んでる問題の数
    int maxnumber = 0; //データ数
    boolean guideview = false;//ガイドを表示するかの値
    /**
     * Replaced by the arguments in onViewCreated, where entries 0 to 3 become level, category,
     * width and height.
     */
    int[] state = {1,0,0};//選択画面からのパラメーター
    int level = 1;
    int category = 1;
    /**
     * initialize treats width and height as pixels when it sizes the kanji text.
     */
    int width = 1;
    int height = 1;
    /**
     * Set to true by CountDown.onFinish after 180 seconds; onViewCreated resets it to false.
     */
    boolean keyflag = false;
    String[] itemlist;
    String shousai = "";
    byte[] gazo;
    Bitmap bmp;

    TextView title01;//タイトル
    ImageButton return01;//戻る
    ImageButton list01;//リスト
    ImageButton left01;//前
    ImageButton right01;//次
    ImageView image01;//画像
    TextView imagetext01;//画像の文字
    Button erase01;//消す
    Button yomi01;//読み
    Button reverse01;//リバース
    Button guide01;//黄色文字
    CanvasView cv;
    TextView canvastext01;
    ImageView canvas01;
    ImageView canvas02;

    public Kanji001Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // 初期化を行ったビューオブジェクトを返す
        return inflater.inflate(R.layout.fragment_kanji001, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Select画面から送られたデータを取得する
        //getArguments()を使ってBundleデータを取得する。
        state = this.getArguments().getIntArray("state");
        // The arguments must carry an int array "state" with at least four entries; a shorter
        // array throws ArrayIndexOutOfBoundsException here.
        level = state[0];
        category = state[1];
        width = state[2];
        height = state[3];

        // 表示に関する処理を書く
        title01 = view.findViewById(R.id.title01);
        return01 = view.findViewById(R.id.return01);
        list01 = view.findViewById(R.id.list01);
        left01 = view.findViewById(R.id.left01);
        right01 = view.findViewById(R.id.right01);
        image01 = view.findViewById(R.id.image01);
        imagetext01 = view.findViewById(R.id.imagetext01);
        erase01 = view.findViewById(R.id.erase01);
        yomi01 = view.findViewById(R.id.yomi01);
        reverse01 = view.findViewById(R.id.reverse01);
        guide01 = view.findViewById(R.id.guide01);
        cv = view.findViewById(R.id.canvas_view);
        canvastext01=view.findViewById(R.id.canvastext01);
        canvas01 = view.findViewById(R.id.canvas01);
        canvas02 = view.findViewById(R.id.canvas02);

        keyflag = false;

        // If the view is rebuilt on the same fragment instance, the old timer is cancelled before
        // a new one starts.
        if(countDown!=null){
            countDown.cancel();
        }
        // Total and interval are both 180000 ms, so the timer's only effect is the onFinish call
        // after three minutes.
        countDown = new CountDown(180000,180000); //カウントするための準備
        countDown.start(); //カウントを開始

        cv.setLineSize(15);//線の太さ

        //戻るボタンを押すと
        return01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //タイマーを止める
                if(countDown!=null){
                    countDown.cancel();
                }

                Boolean result=false;
                //interCountView()がtrueなら少し待ってから選択画面に戻る
                MainActivity countview = (MainActivity) getActivity();
                // When the activity's interCountView() returns true, the return to Select waits
                // 2000 ms, unless the screen is left first; otherwise it happens at once. Both
                // paths pass the current category.
                if((result =countview.interCountView()) == true){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //選択画面に戻る
                            MainActivity selectfragment = (MainActivity) getActivity();
                            selectfragment.setfragment("Select",category);

                        }
                    }, 2000);
                }else{
                    //選択画面に戻る
                    MainActivity selectfragment = (MainActivity) getActivity();
                    selectfragment.setfragment("Select",category);
                }

            }
        });

        //漢字リストのダイヤログ
        list01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ダイヤログ
                itemlist = new String[dbdata.size()];
                // The dialog entries come from column 1 in dbdata order, so the picked index can
                // be used directly as number.
                for(int i=0;i<dbdata.size();i++){
                    itemlist[i] = dbdata.get(i)[1];
                }

                alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("漢字を選んでね")
                        .setCancelable(true)
                        .setItems(itemlist, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // リストのアイテムが
                                // クリックされた時の処理
                                number = which;
                                updateScreen();
                            }
                        })
                        .show();
            }
        });

        //左ボタン
        left01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps backwards: with 20 rows, stepping left from 0 lands on 19.
                number--;
                if (number < 0) {
                    number = maxnumber - 1;
                }
                updateScreen();
            }
        });

        //右ボタン
        right01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps forwards: with 20 rows, stepping right from 19 lands on 0.
                number++;
                if (number >= maxnumber) {
                    number = 0;
                }
                updateScreen();
            }
        });

        //消す
        erase01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cv.allDelete(); //文字リセット
            }
        });

        //読み例のアラートの文字列
        yomi01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //読み例のリスト
                shousai = "";

                // Each of the four fields is added only when it is non-empty, one line per field.
                // Levels 1 to 3 get kana labels and higher levels get kanji labels, so a row with
                // empty kunyomi shows no kunyomi line at all.
                if(dbdata.get(number)[2].isEmpty() == false) {
                    if(level<=3){
                        shousai = shousai + "おんよみ：" + dbdata.get(number)[2];
                    }else{
                        shousai = shousai + "音読み：" + dbdata.get(number)[2];
                    }
                    shousai = shousai + "\n";
                }
                if(dbdata.get(number)[3].isEmpty() == false) {
                    if(level<=3){
                        shousai = shousai + "くんよみ：" + dbdata.get(number)[3];
                    }else{
                        shousai = shousai + "訓読み：" + dbdata.get(number)[3];
                    }
                    shousai = shousai + "\n";
                }
                if(dbdata.get(number)[4].isEmpty() == false) {
                    if(level<=3){
                        shousai = shousai + "かくすう：" + dbdata.get(number)[4];
                    }else{
                        shousai = shousai + "画数：" + dbdata.get(number)[4];
                    }
                    shousai = shousai + "\n";
                }
                if(dbdata.get(number)[5].isEmpty() == false) {
                    if(level<=3){
                        shousai = shousai + "ぶしゅ：" + dbdata.get(number)[5];
                    }else{
                        shousai = shousai + "部首：" + dbdata.get(number)[5];
                    }
                    shousai = shousai + "\n";
                }

                alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("しょうさい")
                        .setMessage(shousai) //読み例の文字

                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OKボタンを押した時

                                alertDialog.dismiss();
                            }
                        })

                        .show();
            }
        });

        //リバース
        reverse01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //リバース
                cv.latestDelete();
            }
        });

        //黄色文字を表示
        guide01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips guideview and then shows or hides the guide text to match.
                guideview = !guideview;
                if(guideview){
                    canvastext01.setVisibility(TextView.VISIBLE);
                }else{
                    canvastext01.setVisibility(TextView.INVISIBLE);
                }
            }
        });

        initialize();
    }

    /**
     * Reads the database settings from string resources, sizes the text, creates the helper once
     * per fragment instance, builds the level's query, loads dbdata and then draws row 0. It never
     * copies the database itself, so when the file is absent or carries another version,
     * executeSQL returns an empty list.
     */
    private void initialize(){
        number = 0; //問題番号
        guideview = false; //ガイド非表示
        // db_version must be a decimal integer string, or parseInt throws NumberFormatException.
        DBversion = Integer.parseInt(getString(R.string.db_version));
        DBasset = getString(R.string.db_asset);
        DBinsert = getString(R.string.db_insert);

        // Chooses which dimension sets the text size. For width 1080 and height 1920 px, the test
        // compares 756 with 960, so the width branch runs; with a scaledDensity of 3 the size is
        // 1080 / 3 * 0.56 = 201.6, applied as dip.
        if (width * 0.7 >= height*0.5){
            //縦基準の調整
            canvastext01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, converPxToSp(height)*0.35f);
            imagetext01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, converPxToSp(height)*0.35f);
        }else{
            //横基準の調整
            canvastext01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, converPxToSp(width)*0.56f);
            imagetext01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, converPxToSp(width)*0.56f);
        }

        //DB helper
        if (helper == null) {
            helper = new DBHelper(getActivity().getApplicationContext(), DBversion,DBasset,DBinsert);
        }

        // Maps level to the kanken value in the query: 1 to 100, 2 to 90, 3 through 6 to 80 down
        // to 50 with a non-NULL gazo required, 7 to 40, 8 to 30, and any other level to 10.
        if(level == 1){
            String levelsql = "100";
            sql = "select number,kanji,onyomi,kunyomi,kakusu,bushu from kanji where kanken = "+levelsql+";";
        }else if(level == 2){
            String levelsql = "90";
            sql = "select number,kanji,onyomi,kunyomi,kakusu,bushu from kanji where kanken = "+levelsql+";";
        }else if(level == 3){
            String levelsql = "80";
            sql = "select number,kanji,onyomi,kunyomi,kakusu,bushu from kanji where kanken = "+levelsql+" AND gazo IS NOT NULL;";
        }else if(level == 4){
            String levelsql = "70";
            sql = "select number,kanji,onyomi,kunyomi,kakusu,bushu from kanji where kanken = "+levelsql+" AND gazo IS NOT NULL;";
        }else if(level == 5){
            String levelsql = "60";
            sql = "select number,kanji,onyomi,kunyomi,kakusu,bushu from kanji where kanken = "+levelsql+" AND gazo IS NOT NULL;";
        }else if(level == 6){
            String levelsql = "50";
            sql = "select number,kanji,onyomi,kunyomi,kakusu,bushu from kanji where kanken = "+levelsql+" AND gazo IS NOT NULL;";
        }else if(level == 7){
            String levelsql = "40";
            sql = "select number,kanji,onyomi,kunyomi,kakusu,bushu from kanji where kanken = "+levelsql+"";
        }else if(level == 8){
            String levelsql = "30";
            sql = "select number,kanji,onyomi,kunyomi,kakusu,bushu from kanji where kanken = "+levelsql+"";
        }else{
            String levelsql = "10";
            sql = "select number,kanji,onyomi,kunyomi,kakusu,bushu from kanji where kanken = "+levelsql+";";
        }

        Log.d("sql>>>", ""+sql);
        dbdata = helper.executeSQL(sql);
        // maxnumber bounds the arrow wrap-around. Every later dbdata.get(number) assumes at least
        // one row, so an empty result throws IndexOutOfBoundsException in getImage.
        maxnumber = dbdata.size();

        // The title shows the level and a one-based position, so level 2 with number 4 and 80 rows
        // shows 5/80.
        title01.setText(level+"ねんせい\n"+(number+1)+"/"+dbdata.size());
        getImage();
    }

    /**
     * Applies the KYOKASHO.TTC asset font to the guide text. It then shows the row's stored
     * picture for levels up to 6, or its kanji as text over the kanjibase drawable, and finally
     * sets the guide text from a second query on the row's number.
     */
    private void getImage(){

        //教科書体フォント
        Typeface kyokasho = Typeface.createFromAsset(getActivity().getAssets(),"KYOKASHO.TTC");
        canvastext01.setTypeface(kyokasho);

        if(level <= 6){
            //Blob画像
            sql = "select gazo from kanji where number = " + dbdata.get(number)[0] + ";";
            gazo = helper.executeSQLBLOB(sql);

            // executeSQLBLOB's one-byte fallback also passes this check and goes to the decoder; a
            // NULL blob leaves both image views with their previous picture.
            if((gazo != null)&&gazo.length>0){
                bmp = BitmapFactory.decodeByteArray(gazo, 0, gazo.length);

                image01.setImageBitmap(bmp);
                canvas02.setImageBitmap(bmp);
            }

            imagetext01.setVisibility(TextView.INVISIBLE);

        }else {

            //画像の代わりに文字を表示
            imagetext01.setVisibility(TextView.VISIBLE);
            imagetext01.setTypeface(kyokasho);
            imagetext01.setText(dbdata.get(number)[1] + "");

            image01.setImageResource(R.drawable.kanjibase);
            canvas02.setImageResource(R.drawable.kanjibase);
        }

        // Reads the kanji again by number; dbdata2.get(0) throws IndexOutOfBoundsException when no
        // row has that number.
        sql = "select kanji from kanji where number = " + dbdata.get(number)[0] + ";";
        dbdata2 = helper.executeSQL(sql);
        kanji = dbdata2.get(0)[0];
        canvastext01.setText(kanji);
    }

    /**
     * Runs after number changes. It resets canvas01, calls MainActivity.interCount, rewrites the
     * title, clears the drawn strokes and reloads the picture and guide text. getActivity is cast
     * without a check, so the fragment must still be attached.
     */
    private void updateScreen() {

        canvas01.setImageResource(R.drawable.kanjibase); //文字リセット

        MainActivity countview = (MainActivity) getActivity();
        countview.interCount();


        title01.setText(level+"ねんせい\n"+(number+1)+"/"+dbdata.size());


        cv.allDelete(); //文字リセット

        getImage();

    }

    //pxをspに変換
    public float converPxToSp(float px) {
        // Divides by scaledDensity, so 1080 px at a scaledDensity of 3 gives 360.
        DisplayMetrics m = getContext().getResources().getDisplayMetrics();
        return px / m.scaledDensity;
    }

    //カウントダウンクラス
    class CountDown extends CountDownTimer {
        int temp;

        CountDown(long millisInFuture,long countDownInterval){
            super(millisInFuture,countDownInterval);
        }

        @Override
        public void onTick(long l) {
        }

        // カウントダウン完了後に呼ばれる
        @Override
        public void onFinish() {
            // Runs once, 180000 ms after start, and records the timeout in keyflag.
            keyflag = true;
            countDown.cancel(); //カウントダウンを止める
        }
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending runnable and message on this handler, not only the
        // delayed return.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
