/*
 * Runs a sorting quiz screen: the player drags up to four item labels into up to four category
 * bands, then checks the result. On view creation it reads the level code, category and screen
 * size from the arguments, loads every row for that level through DBHelper into mondailist and
 * shuffles it, and setstage fills the screen from the row at index stage. Touch handling moves the
 * items and, when the finger lifts, records in position which band each item landed in. Once all
 * shown items are placed the enter button appears, and checkanswer compares position with the
 * row's answer columns. A correct check or a pass advances through nextstage, after the last row a
 * dialog returns to the select screen, and all delayed steps share one handler so a new tap
 * replaces any pending one.
 */
package jp.elletor.allquiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;

public class BunruiFragment extends Fragment implements View.OnTouchListener{

    int level = 1; //level
    int category = 1; //category
    int[] state; //ステータス
    AlertDialog alertDialog;
    RatingBar dialog_ratingbar;

    ImageButton howtoplay;
    ImageButton return01;
    Button enter01; //決定ボタン
    Button pass01; //pass
    Button cunning; //こたえ
    ImageView image01;
    TextView title01;

    TextView mondai01;
    TextView mondai02;
    TextView mondai03;
    TextView mondai04;
    TextView input01;
    TextView input02;
    TextView input03;
    TextView input04;

    //画面要素のサイズ一時保存
    int full_width = 0;
    int full_height = 0;
    int firstLeft = 0;
    int firstTop = 0;
    int firstW = 0;
    int firstH = 0;
    int centerX = 0;
    int centerY = 0;

    String sql = "";
    int stage = 0;
    /**
     * position[i] is the category number (1 to 4) that item i was dropped on, or 0 while it is
     * unplaced or was dropped outside every band; setstage resets it for each row.
     */
    int[] position = {0,0,0,0};
    /**
     * mondaimax counts the non-empty item columns 2 to 5 of the current row and categorymax counts
     * the non-empty label columns 6 to 9; both are recounted in setstage and limit which positions
     * precheck and checkanswer read and which bands putNumber accepts.
     */
    int mondaimax = 0;
    int categorymax = 0;
    /**
     * Per-item solution text shown by the こたえ button, rebuilt by setstage for each row.
     */
    String answer = "";
    String helpText;

    SharedPreferences data;
    SharedPreferences.Editor editor;
    private int DBversion; //DBバージョン
    private DBHelper helper;
    ArrayList<String[]> dbdata = null;
    /**
     * Cloned copies of the query rows in shuffled order; stage indexes the current one.
     */
    ArrayList<String[]> mondailist = new ArrayList<String[]>();
    String DBasset = "";
    String DBinsert = "";
    // Carries this screen's delayed steps; they are dropped when its view goes away.
    final Handler handler = new Handler(Looper.getMainLooper());

    public BunruiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_bunrui, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        return01 = view.findViewById(R.id.return01);
        howtoplay = view.findViewById(R.id.howtoplay);
        cunning = view.findViewById(R.id.cunning);
        enter01 = view.findViewById(R.id.enter01);
        pass01 = view.findViewById(R.id.pass01);

        title01 = view.findViewById(R.id.title01);
        input01 = view.findViewById(R.id.input01);
        input02 = view.findViewById(R.id.input02);
        input03 = view.findViewById(R.id.input03);
        input04 = view.findViewById(R.id.input04);

        mondai01 = view.findViewById(R.id.mondai01);
        mondai02 = view.findViewById(R.id.mondai02);
        mondai03 = view.findViewById(R.id.mondai03);
        mondai04 = view.findViewById(R.id.mondai04);
        mondai01.setOnTouchListener(this);
        mondai02.setOnTouchListener(this);
        mondai03.setOnTouchListener(this);
        mondai04.setOnTouchListener(this);
        image01 = view.findViewById(R.id.image01);
        image01.setBackgroundResource(R.drawable.icon_batsu);

        //** 状態呼び出し *******************************************************
        Bundle bundle = getArguments();
        // A missing argument bundle or a missing "state" array makes the reads below throw.
        state = bundle.getIntArray("state");
        // Only state values 3 to 7 change the level; any other value keeps level 1. The
        // array needs at least four entries: the level code, the category, then screen width and
        // height in pixels.
        switch (state[0]){
            case 6:
            case 7:
                level = 4;
                break;
            case 5:
                level = 3;
                break;
            case 4:
                level = 2;
                break;
            case 3:
                level = 1;
                break;
        }
        category = state[1];
        full_width = state[2];
        full_height = state[3];

        data = getActivity().getSharedPreferences( "DataSave", Context.MODE_PRIVATE );
        editor = data.edit();

        //** データベース準備
        DBversion = Integer.parseInt(getString(R.string.db_version));//DBバージョン
        DBasset = getString(R.string.db_asset);
        // initialize, called next, builds its query from level and its helper from DBversion,
        // DBasset and DBinsert, so all of these must be set before it runs.
        DBinsert = getString(R.string.db_insert);

        //** 初期設定 **********************************
        initialize();

        //** リターン ********************************
        return01.setOnClickListener(new View.OnClickListener() {
            // Goes back to the select screen and passes the current category along.
            public void onClick(View view) {
                ((MainActivity)getActivity()).setfragment("Select",category);
            }
        });

        //** ヘルプ　***********************
        howtoplay.setOnClickListener(new View.OnClickListener() { //ヘルプ
            public void onClick(View view) {
                helpText = "上にあるテーマにしたがってぶんるいします。\n" +
                        "問題を動かして下の正しい場所に\n" +
                        "スライドしてぶんるいしよう。\n";
                helpText += "ぶんるいが終わると、下にけっていボタンが表示されるので、合っているかどうか、かくにんしよう。";

                alertDialog = new AlertDialog.Builder(getContext())
                        .setTitle("あそびかた")
                        .setCancelable(false)
                        .setMessage(helpText)
                        .setPositiveButton("とじる", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
        });

        //***** こたえ　*******
        cunning.setOnClickListener(new View.OnClickListener() {
            // Shows the answer text that setstage built for the current row.
            public void onClick(View view) {
                alertDialog = new AlertDialog.Builder(getContext())
                        .setTitle("こたえ")
                        .setCancelable(false)
                        .setMessage(answer)
                        .setPositiveButton("とじる", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
        });

        //***** けってい　*******
        enter01.setOnClickListener(new View.OnClickListener() { //けってい
            @Override
            public void onClick(View view) {
                // The button only becomes visible after precheck passes, so by now every shown
                // item has a nonzero position.
                final boolean flag = checkanswer();
                MainActivity mainActivity = (MainActivity) getActivity();
                if( flag ){
                    // getActivity returns null once the fragment is detached, so the sound is
                    // skipped rather than crashing; sound 1 marks a correct answer, sound 2 a
                    // wrong one.
                    if (mainActivity != null) {
                        mainActivity.playsound(1);
                    }
                    image01.setBackgroundResource(R.drawable.icon_maru);
                } else {
                    if (mainActivity != null) {
                        mainActivity.playsound(2);
                    }
                    image01.setBackgroundResource(R.drawable.icon_batsu);
                }
                image01.setVisibility(View.VISIBLE);
                // The circle or cross shows for 800 ms before it hides and a correct answer moves
                // on. A step still pending from an earlier tap is dropped, so only this one moves.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        image01.setVisibility(View.INVISIBLE);
                        // A wrong answer only hides the mark; the player stays on the same row and
                        // can move the items again.
                        if( flag ){
                            nextstage();
                        }
                    }
                },800);
            }
        });

        //***** パス　*******
        pass01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Takes the place of a move still pending from けってい.
                handler.removeCallbacksAndMessages(null);
                image01.setVisibility(View.INVISIBLE);
                // Advances whatever the current positions are; nothing is checked.
                nextstage();
            }
        });
    }

    private void nextstagesub(){
        // stage moves first, so the size comparison asks whether a row exists at the new index.
        stage++;
        if( mondailist.size() > stage ){ //次の試験問題へ
            setstage();
        }else{ //試験終了
            // The dialog cannot be cancelled, so its close button, which returns to the select
            // screen, is the only way out.
            pass01.setVisibility(View.INVISIBLE);
            alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle("かくにん")
                    .setCancelable(false)
                    .setMessage("もんだいがすべておわりました。")
                    .setPositiveButton("とじる", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((MainActivity)getActivity()).setfragment("Select",category);
                        }
                    })
                    .show();
        }
    }

    private void nextstage(){
        // When interCountView returns true the move to the next row is held back 2000 ms; this
        // delay goes through the same handler, so a later けってい, パス or view teardown cancels it.
        if (((MainActivity) getActivity()).interCountView()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextstagesub();
                }
            }, 2000);
        } else {
            nextstagesub();
        }
    }

    //初期設定
    private void initialize() {

        // Restarts from the first row with an empty list, so rows from an earlier call are not
        // kept.
        stage = 0;
        mondailist.clear();

        //*** DBCreate or Open
        if( helper == null) {
            // Created once per fragment instance and reused if initialize runs again.
            helper = new DBHelper(getActivity().getApplicationContext(), DBversion, DBasset, DBinsert);
        }

        // level is an int set from state[0], so the quoted value holds only digits, 1 to 4.
        sql = "select * from kokugobunrui where level = '" + level + "';";
        Log.d("sql>>>",""+sql);
        dbdata = helper.executeSQL( sql );
        for(int i = 0; i < dbdata.size(); i++){
            // Each row array is cloned, so the shuffled list holds its own arrays, separate from
            // those in dbdata.
            mondailist.add(dbdata.get(i).clone());
        }

        // The title comes from column 1 of the first row before shuffling; an empty result makes
        // get(0) throw, so the level needs at least one row.
        title01.setText(mondailist.get(0)[1]);
        Collections.shuffle(mondailist);

        setstage();
    }

    private void setstage(){
        Log.d("setstage()","start");
        // Counts and positions restart at zero for every row, so nothing placed on the previous
        // row carries over.
        mondaimax = 0;
        categorymax = 0;
        position = new int[]{0, 0, 0, 0};
        // Each item is 0.42 of the width and 0.07 of the height; layout takes the right and bottom
        // edges.
        mondai01.layout((int)(full_width*0.05),(int)(full_height*0.15),(int)(full_width*0.47),(int)(full_height*0.22));
        mondai02.layout((int)(full_width*0.53),(int)(full_height*0.15),(int)(full_width*0.95),(int)(full_height*0.22));
        mondai03.layout((int)(full_width*0.05),(int)(full_height*0.22),(int)(full_width*0.47),(int)(full_height*0.29));
        mondai04.layout((int)(full_width*0.53),(int)(full_height*0.22),(int)(full_width*0.95),(int)(full_height*0.29));
        // Kept hidden until every shown item has been placed; updateScreen shows it again.
        enter01.setVisibility(View.INVISIBLE);

        // An empty column hides its item and leaves it out of mondaimax, so only filled columns
        // take part in checking.
        if( mondailist.get(stage)[2].isEmpty()){
            mondai01.setVisibility(View.INVISIBLE);
            mondai01.setText("");
        }else{
            mondaimax++;
            mondai01.setVisibility(View.VISIBLE);
            mondai01.setText(mondailist.get(stage)[2]);
        }
        if( mondailist.get(stage)[3].isEmpty()){
            mondai02.setVisibility(View.INVISIBLE);
            mondai02.setText("");
        }else{
            mondaimax++;
            mondai02.setVisibility(View.VISIBLE);
            mondai02.setText(mondailist.get(stage)[3]);
        }
        if( mondailist.get(stage)[4].isEmpty()){
            mondai03.setVisibility(View.INVISIBLE);
            mondai03.setText("");
        }else{
            mondaimax++;
            mondai03.setVisibility(View.VISIBLE);
            mondai03.setText(mondailist.get(stage)[4]);
        }
        if( mondailist.get(stage)[5].isEmpty()){
            mondai04.setVisibility(View.INVISIBLE);
            mondai04.setText("");
        }else{
            mondaimax++;
            mondai04.setVisibility(View.VISIBLE);
            mondai04.setText(mondailist.get(stage)[5]);
        }

        // Label columns 6 to 9 feed categorymax, which decides how many drop bands putNumber will
        // accept.
        if( mondailist.get(stage)[6].isEmpty()){
            input01.setVisibility(View.INVISIBLE);
            input01.setText("");
        }else{
            categorymax++;
            input01.setVisibility(View.VISIBLE);
            input01.setText(mondailist.get(stage)[6]);
        }
        if( mondailist.get(stage)[7].isEmpty()){
            input02.setVisibility(View.INVISIBLE);
            input02.setText("");
        }else{
            categorymax++;
            input02.setVisibility(View.VISIBLE);
            input02.setText(mondailist.get(stage)[7]);
        }
        if( mondailist.get(stage)[8].isEmpty()){
            input03.setVisibility(View.INVISIBLE);
            input03.setText("");
        }else{
            categorymax++;
            input03.setVisibility(View.VISIBLE);
            input03.setText(mondailist.get(stage)[8]);
        }
        if( mondailist.get(stage)[9].isEmpty()){
            input04.setVisibility(View.INVISIBLE);
            input04.setText("");
        }else{
            categorymax++;
            input04.setVisibility(View.VISIBLE);
            input04.setText(mondailist.get(stage)[9]);
        }

        answer = "";
        // The k-th line is added only when at least k items are filled, and it reads the k-th item
        // column in order.
        if( mondaimax >= 1 ){
            // Columns 10 to 13 hold each item's correct category number as text, and adding 5 maps
            // category n to its label column; for example "3" picks column 8, the text of input03,
            // giving a line such as item = label. parseInt throws if the column is not a number.
            answer += "" + mondailist.get(stage)[2] + " = " + mondailist.get(stage)[Integer.parseInt(mondailist.get(stage)[10]) + 5];
            answer += "\n";
        }
        if( mondaimax >= 2 ){
            answer += "" + mondailist.get(stage)[3] + " = " + mondailist.get(stage)[Integer.parseInt(mondailist.get(stage)[11]) + 5];
            answer += "\n";
        }

        if( mondaimax >= 3 ){
            answer += "" + mondailist.get(stage)[4] + " = " + mondailist.get(stage)[Integer.parseInt(mondailist.get(stage)[12]) + 5];
            answer += "\n";
        }

        if( mondaimax >= 4 ){
            answer += "" + mondailist.get(stage)[5] + " = " + mondailist.get(stage)[Integer.parseInt(mondailist.get(stage)[13]) + 5];
            answer += "\n";
        }
    }

    private void updateScreen() {
        //決定ボタンの表示・非表示を行う
        if( precheck()) {
            enter01.setVisibility(View.VISIBLE);
        }else{
            enter01.setVisibility(View.INVISIBLE);
        }
    }

    private boolean precheck(){
        // Each case requires the first mondaimax entries of position to be nonzero; a mondaimax of
        // 0 matches no case, so it returns false and the button stays hidden.
        if( mondaimax == 1 && position[0] != 0 ){
            return true;
        }
        if( mondaimax == 2 && position[0] != 0 && position[1] != 0){
            return true;
        }
        if( mondaimax == 3 && position[0] != 0 && position[1] != 0 && position[2] != 0){
            return true;
        }
        if( mondaimax == 4 && position[0] != 0 && position[1] != 0 && position[2] != 0 && position[3] != 0){
            return true;
        }
        return false;
    }

    /**
     * 答え合わせ　こたえ　Answer
     */
    private boolean checkanswer(){
        // Each placed category is turned into text and compared with its stored answer column, so
        // position[0] = 2 matches only the string "2". Only the first mondaimax entries are
        // checked, and a mondaimax of 0 falls through to false.
        switch (mondaimax){
            case 1:
                if( mondailist.get(stage)[10].equals(""+position[0])){
                    return true;
                }
                break;
            case 2:
                if( mondailist.get(stage)[10].equals(""+position[0])
                        && mondailist.get(stage)[11].equals(""+position[1])){
                    return true;
                }
                break;
            case 3:
                if( mondailist.get(stage)[10].equals(""+position[0])
                        && mondailist.get(stage)[11].equals(""+position[1])
                        && mondailist.get(stage)[12].equals(""+position[2])){
                    return true;
                }
                break;
            case 4:
                if( mondailist.get(stage)[10].equals(""+position[0])
                        && mondailist.get(stage)[11].equals(""+position[1])
                        && mondailist.get(stage)[12].equals(""+position[2])
                        && mondailist.get(stage)[13].equals(""+position[3])){
                    return true;
                }
                break;
        }
        return false;
    }

    //ドラッグ設定
    private int preDx,preDy;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw coordinates are screen positions, independent of the touched view's own origin.
        int newDx = (int)event.getRawX();
        int newDy = (int)event.getRawY();

        switch( event.getAction()){
            // On touch the item is re-centred under the finger. For example, a 400 by 120 item
            // touched at (500, 800) is laid out from 300 to 700 across and 740 to 860 down.
            case MotionEvent.ACTION_DOWN:

                centerX = newDx;
                centerY = newDy;
                // Items are told apart by view id; a view that matches none is still tracked for
                // the deltas.
                if(v.getId() == mondai01.getId()){
                    firstLeft = mondai01.getLeft();
                    firstTop = mondai01.getTop();
                    firstW = mondai01.getWidth();
                    firstH = mondai01.getHeight();
                    Log.d("newDx",""+newDx+","+newDy+":"+firstLeft+","+firstTop);
                    mondai01.layout(centerX-firstW/2,centerY-firstH/2,centerX+firstW/2,centerY+firstH/2);
                }else if(v.getId() == mondai02.getId()){
                    firstLeft = mondai02.getLeft();
                    firstTop = mondai02.getTop();
                    firstW = mondai02.getWidth();
                    firstH = mondai02.getHeight();
                    mondai02.layout(centerX-firstW/2,centerY-firstH/2,centerX+firstW/2,centerY+firstH/2);
                }else if(v.getId() == mondai03.getId()){
                    firstLeft = mondai03.getLeft();
                    firstTop = mondai03.getTop();
                    firstW = mondai03.getWidth();
                    firstH = mondai03.getHeight();
                    mondai03.layout(centerX-firstW/2,centerY-firstH/2,centerX+firstW/2,centerY+firstH/2);
                }else if(v.getId() == mondai04.getId()){
                    firstLeft = mondai04.getLeft();
                    firstTop = mondai04.getTop();
                    firstW = mondai04.getWidth();
                    firstH = mondai04.getHeight();
                    mondai04.layout(centerX-firstW/2,centerY-firstH/2,centerX+firstW/2,centerY+firstH/2);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Called on every move step, so click handling and accessibility still see the
                // view as clicked during a drag.
                v.performClick();
                if(v.getId() == mondai01.getId()){
                    // The item shifts by the finger's travel since the previous event; a left edge
                    // of 100 with the finger moving from 300 to 320 becomes 120, and the size is
                    // kept.
                    int newLeft = mondai01.getLeft() + (newDx - preDx) ;
                    int newTop = mondai01.getTop() + (newDy - preDy) ;
                    int newRight = newLeft + mondai01.getWidth();
                    int newBottom = newTop + mondai01.getHeight();
                    mondai01.layout(newLeft, newTop, newRight, newBottom);
                }else if(v.getId() == mondai02.getId()){
                    int newLeft = mondai02.getLeft() + (newDx - preDx) ;
                    int newTop = mondai02.getTop() + (newDy - preDy) ;
                    int newRight = newLeft + mondai02.getWidth();
                    int newBottom = newTop + mondai02.getHeight();
                    mondai02.layout(newLeft, newTop, newRight, newBottom);
                }else if(v.getId() == mondai03.getId()){
                    int newLeft = mondai03.getLeft() + (newDx - preDx) ;
                    int newTop = mondai03.getTop() + (newDy - preDy) ;
                    int newRight = newLeft + mondai03.getWidth();
                    int newBottom = newTop + mondai03.getHeight();
                    mondai03.layout(newLeft, newTop, newRight, newBottom);
                }else if(v.getId() == mondai04.getId()){
                    int newLeft = mondai04.getLeft() + (newDx - preDx) ;
                    int newTop = mondai04.getTop() + (newDy - preDy) ;
                    int newRight = newLeft + mondai04.getWidth();
                    int newBottom = newTop + mondai04.getHeight();
                    mondai04.layout(newLeft, newTop, newRight, newBottom);
                }
                break;
            // Only the lift point decides the category, through the raw Y passed to putNumber; the
            // horizontal position is ignored.
            case MotionEvent.ACTION_UP:
                if(v.getId() == mondai01.getId()){
                    position[0] = putNumber(newDy);
                }else if(v.getId() == mondai02.getId()){
                    position[1] = putNumber(newDy);
                }else if(v.getId() == mondai03.getId()){
                    position[2] = putNumber(newDy);
                }else if(v.getId() == mondai04.getId()){
                    position[3] = putNumber(newDy);
                }

                Log.d("ACTION_UP(position)",position[0]+"/"+position[1]+"/"+position[2]+"/"+position[3]);
                // Re-evaluated on every lift, so the enter button tracks the latest placement.
                updateScreen();
                break;
        }

        // Saved after every event, including DOWN, so the first MOVE measures its travel from the
        // touch-down point.
        preDx = newDx;
        preDy = newDy;
        // Returning true consumes the gesture, so this view keeps receiving the MOVE and UP events
        // that follow DOWN.
        return true;
    }

    private int putNumber(int newDy){
        double[] margin = {0.300,0.440,0.450,0.590,0.600,0.740,0.750,0.890};
        // Bands are tested from top to bottom: the top band maps to category 4 and the bottom band
        // to 1, and a band counts only if that many labels are shown. With full_height 2000, a
        // lift at y 1300 falls in 1200 to 1480 and returns 2 when categorymax is at least 2.
        if( newDy >= full_height*margin[0] && newDy <= full_height*margin[1] && categorymax >= 4){
            return 4;
        } else if( newDy >= full_height*margin[2] && newDy <= full_height*margin[3] && categorymax >= 3){
            return 3;
        } else if( newDy >= full_height*margin[4] && newDy <= full_height*margin[5] && categorymax >= 2){
            return 2;
        } else if( newDy >= full_height*margin[6] && newDy <= full_height*margin[7] && categorymax >= 1){
            return 1;
        } else {
            // Gaps between bands (such as 0.44 to 0.45 of the height), the areas above 0.30 and
            // below 0.89, and bands whose labels are hidden all return 0, which leaves the item
            // unplaced.
            return 0;
        }
    }

    /**
     * Returns a fixed store listing address built from the application id.
     */
    public String getURL() {
        return "https://play.google.com/store/apps/details?id=jp.elletor.allquiz";
    }

    @Override
    public void onDestroyView() {
        // The delayed steps touch image01 and the views that setstage fills, so none may run after
        // those views are gone; they are cleared before the base class tears the view down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
