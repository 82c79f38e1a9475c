/*
 * Runs one multiple-choice quiz screen: the int array passed in as "state" picks a category and
 * level, initialize loads and filters question rows from the DBHelper database into mondailist and
 * shuffles them, and setstage turns the row at index stage into a prompt plus up to four shuffled
 * choices on input01 to input04. Tapping a choice through pushbutton stores its text in kaitou and
 * shows the enter button, which compares kaitou with answer, shows a right or wrong mark for 800
 * ms and advances only when they match. The pass button advances at once. Both paths go through
 * nextstage, which may wait 2000 ms first, and then nextstagesub, which either shows the next
 * question or a closing dialog that returns to the Select screen. All delayed steps share one
 * main-thread handler, and the enter and pass buttons clear it first, so a tap replaces any step
 * still waiting.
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

/**
 * A simple {@link Fragment} subclass.
 */

public class Yomi002Fragment extends Fragment {

    ImageButton return01;
    TextView title01;
    TextView text01;
    Button chara01,chara02,chara03,chara04,chara05,chara06,chara07;
    Button input01,input02,input03,input04,input05,input06,input07,input08,input09,input10,input11,input12;
    Button cunning,enter01,pass01;
    ImageView image01;

    /**
     * Holds the most recently built dialog; each new answer or end-of-quiz dialog overwrites it.
     */
    AlertDialog alertDialog;
    RatingBar dialog_ratingbar;

    SharedPreferences data;
    SharedPreferences.Editor editor;
    /**
     * Created on the first initialize call and reused afterwards.
     */
    private DBHelper helper;
    /**
     * Parsed from a string resource in onViewCreated, so that resource must hold a whole number or
     * parseInt throws.
     */
    private int DBversion;
    String DBasset,DBinsert;

    String sql = "";
    /**
     * Scratch query results; dbdata2 is used only as the kanji-to-kanken table that getKanjiLevel
     * searches.
     */
    ArrayList<String[]> dbdata,dbdata2;
    /**
     * Element 0 selects the level (and the sublevel in category 5) and element 1 is the category,
     * so the array needs at least two entries.
     */
    int[] state;
    /**
     * Overwritten in onViewCreated; up to 200 it chooses the kanken value of the reading quiz, and
     * above 200 it selects one quiz type in the switches of initialize and setstage.
     */
    int level = 100;
    /**
     * Read only by the category 5 query.
     */
    int sublevel = 100;
    int category = 2;
    /**
     * Index into the shuffled mondailist of the question now shown; initialize resets it to 0 and
     * nextstagesub moves it forward.
     */
    int stage = 0;
    /**
     * mondai is the prompt text shown in text01, and answer is the exact choice text that counts
     * as right.
     */
    String mondai = "";
    String answer = "";
    /**
     * Returns a constant string that depends on no state of this screen.
     */
    public String getURL(){
        return "https://play.google.com/store/apps/details?id=jp.elletor.allquiz";
    }

    /**
     * Text of the last tapped choice, set only by pushbutton and compared with answer by the enter
     * button.
     */
    String kaitou = "□□□□□□□";

    /**
     * mondailist holds the questions of the current run; mondailist2 is filled only for level 241,
     * where it serves as the pool of wrong choices.
     */
    ArrayList<String[]> mondailist = new ArrayList<>();
    ArrayList<String[]> mondailist2 = new ArrayList<>();

    /**
     * Choice texts in button order: index 0 belongs to input01, index 3 to input04.
     */
    ArrayList<String> choices = new ArrayList<>();
    // Carries this screen's delayed steps; they are dropped when its view goes away.
    final Handler handler = new Handler(Looper.getMainLooper());

    public Yomi002Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Passes false so the inflated layout is not attached here; the fragment manager attaches
        // the returned view itself.
        return inflater.inflate(R.layout.fragment_yomi002,container,false);
    }

    public void onViewCreated(View v,Bundle savedInstanceState){
        super.onViewCreated(v,savedInstanceState);

        return01 = v.findViewById(R.id.return01);
        title01 = v.findViewById(R.id.title01);
        text01 = v.findViewById(R.id.text01);
        chara01 = v.findViewById(R.id.chara01);
        chara02 = v.findViewById(R.id.chara02);
        chara03 = v.findViewById(R.id.chara03);
        chara04 = v.findViewById(R.id.chara04);
        chara05 = v.findViewById(R.id.chara05);
        chara06 = v.findViewById(R.id.chara06);
        chara07 = v.findViewById(R.id.chara07);
        input01 = v.findViewById(R.id.input01);
        input02 = v.findViewById(R.id.input02);
        input03 = v.findViewById(R.id.input03);
        input04 = v.findViewById(R.id.input04);
        cunning = v.findViewById(R.id.cunning);
        enter01 = v.findViewById(R.id.enter01);
        pass01 = v.findViewById(R.id.pass01);
        image01 = v.findViewById(R.id.image01);

        // Requires the fragment to have been created with arguments holding an int array under
        // "state"; without them this line throws.
        state = getArguments().getIntArray("state");
        category = state[1];
        Log.d("Yomi002",""+ category);

        // Category 2 maps state[0] to a level: below 9 gives (11 - state[0]) * 10, e.g. 0 gives
        // 110 and 8 gives 30; 9 to 18 gives (14 - state[0]) * 5, e.g. 10 gives 20; from 19 up the
        // value is used as it is, e.g. 201.
        if(category==2){
            if(state[0]<9){
                level = (11 - state[0]) * 10;
            }
            else if(state[0]<19){
                level = (14 - state[0]) * 5;
            }
            else{
                level = state[0];
            }
        }
        else if(category==3){
            level = state[0];
        }
        else if(category==5){
            // Category 5 splits state[0] into a level and a 1-based sublevel, e.g. 2 gives level 3
            // sublevel 2, 4 gives level 4 sublevel 1, and 12 gives level 5 sublevel 3.
            if(state[0]<=3){
                level = 3;
                sublevel = state[0];
            }
            else if(state[0]<=9){
                level = 4;
                sublevel = state[0] - 3;
            }
            else if(state[0]<=17){
                level = 5;
                sublevel = state[0] - 9;
            }
            else{
                level = 6;
                sublevel = state[0] - 17;
            }
        }

        data = getActivity().getSharedPreferences("DataSave", Context.MODE_PRIVATE);
        editor = data.edit();

        DBversion = Integer.parseInt(getString(R.string.db_version));
        DBasset = getString(R.string.db_asset);
        DBinsert = getString(R.string.db_insert);

        // Runs only after the views are bound and level, sublevel and category are set, since
        // initialize reads them and ends by calling setstage.
        initialize();

        // Leaves for the Select screen, passing the category back to MainActivity.
        return01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).setfragment("Select",category);
            }
        });
        // Each choice button passes its 1-based position, which pushbutton turns into an index
        // into choices.
        input01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushbutton(1);
            }
        });
        input02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushbutton(2);
            }
        });
        input03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushbutton(3);
            }
        });
        input04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushbutton(4);
            }
        });
        cunning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the right answer text; closing the dialog changes nothing, so the question
                // stays open until a choice is judged or passed.
                alertDialog =new AlertDialog.Builder(getContext())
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
        enter01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity main = (MainActivity)getActivity();
                // Computed at tap time so the delayed step uses this judgment even if kaitou
                // changes before it runs; enter01 is only visible after pushbutton has set kaitou
                // for the current question.
                final boolean right = answer.equals(kaitou);
                if(right){
                    // getActivity() can return null when the fragment is detached, so the sound is
                    // skipped then while the mark is still shown.
                    if(main!=null){
                        main.playsound(1);
                    }
                    image01.setBackgroundResource(R.drawable.icon_maru);
                }
                else{
                    if(main!=null){
                        main.playsound(2);
                    }
                    image01.setBackgroundResource(R.drawable.icon_batsu);
                }
                image01.setVisibility(View.VISIBLE);
                // A step still pending from an earlier tap is dropped, so only this one moves.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        image01.setVisibility(View.INVISIBLE);
                        // The answer judged when the button was pressed decides, as the mark
                        // shows.
                        if(right){
                            nextstage();
                        }
                    }
                },800);
            }
        });
        pass01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the place of a move still pending from the enter button.
                handler.removeCallbacksAndMessages(null);
                image01.setVisibility(View.INVISIBLE);
                nextstage();
            }
        });

    }

    /**
     * Moves to the next row of mondailist; once stage reaches its size, the pass button is hidden
     * and a dialog that cannot be cancelled offers the only way back to the Select screen.
     */
    private void nextstagesub(){

        stage++;
        if(mondailist.size()>stage){
            setstage();
        }else{
            pass01.setVisibility(View.INVISIBLE);
            alertDialog =new AlertDialog.Builder(getContext())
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
    /**
     * When MainActivity.interCountView() returns true, the advance is delayed by 2000 ms on the
     * shared handler, so a later pass tap or onDestroyView can still cancel it.
     */
    private void nextstage(){
        if(((MainActivity)getActivity()).interCountView()){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextstagesub();
                }
            },2000);
        }
        else{
            nextstagesub();
        }
    }

    /**
     * Resets stage and both question lists, fills mondailist for the current category and level,
     * shuffles it and shows the first question; category 3 has no branch here, so its list stays
     * empty and setstage shows no choices for it.
     */
    private void initialize(){

        stage = 0;
        mondailist.clear();
        mondailist2.clear();
        if(helper==null){
            helper = new DBHelper(this.getActivity().getApplicationContext(), DBversion, DBasset, DBinsert);
        }

        if(category==2){
            // Reading quiz: each reading is expected to mark its okurigana in parentheses, so only
            // rows whose reading contains "(" are fetched.
            if(level<=200) {
                title01.setText("正しい送り仮名の\n漢字を選ぼう");
                // Level 40 combines kunchu readings from every row with kanken of 40 or more with
                // kunyomi readings of kanken 40.
                if (level != 40){
                    sql = "select kanji,kunyomi from kanji where kanken = '" + level + "' AND kunyomi like '%(%';";
                    Log.d("sql>>>", "" + sql);
                    dbdata = helper.executeSQL(sql);
                }
                else{
                    sql = "select kanji,kunchu from kanji where CAST(kanken AS INT) >= 40 AND kunchu like '%(%';";
                    Log.d("sql(1)>>>", "" + sql);
                    dbdata = helper.executeSQL(sql);
                    sql = "select kanji,kunyomi from kanji where kanken = '40' AND kunyomi like '%(%';";
                    Log.d("sql(2)>>>", "" + sql);
                    dbdata.addAll(helper.executeSQL(sql));
                }
                // A reading may hold several forms joined by "・"; each loop pass checks the form
                // before the first separator, then cuts the reading down to the rest, which
                // changes the row array itself.
                for (int i = 0; i < dbdata.size(); i++) {
                    String[] row = dbdata.get(i);
                    while(row[1].contains("・")){
                        if(row[1].substring(0,row[1].indexOf("・")).contains("(")){
                            // Forms of 5 to 7 characters are kept: without the two parentheses
                            // that leaves 3 to 5 characters, so setstage builds 2 to 4 choices,
                            // which fit the four buttons.
                            if(row[1].substring(0,row[1].indexOf("・")).length()>4){
                                if(row[1].substring(0,row[1].indexOf("・")).length() <8){
                                    mondailist.add(new String[] {row[0],row[1].substring(0,row[1].indexOf("・"))});
                                }
                            }
                        }
                                row[1] = row[1].substring(row[1].indexOf("・")+1);
                    }
                    // After the last separator only one form remains; if it passes the same length
                    // check the row itself is added, its column 1 already cut down to that form.
                    if(row[1].contains("(")){
                        if(row[1].length()>4){
                            if(row[1].length() <8) {
                                mondailist.add(row);
                            }
                        }
                    }
                }
            }else{

                title01.setText("ただしいかなづかいを\nえらぼう");

                switch(level){
                    case 201 :
                    case 202 :
                        // Levels 201 and 202 read kokugokana level 1 and 2; each row is cloned so
                        // later changes to list entries do not reach the query result.
                        sql = "select * from kokugokana where level = '"+(level-200)+"';";
                        Log.d("sql>>>",""+sql);
                        dbdata = helper.executeSQL(sql);
                        for(int i=0;i<dbdata.size();i++){
                            mondailist.add(dbdata.get(i).clone());
                        };
                        break;

                    case 211 :
                        sql = "select * from kokugo4taku where level = 4 AND sublevel = 1;";
                        dbdata = helper.executeSQL(sql);
                        for(int i=0;i<dbdata.size();i++){
                            mondailist.add(dbdata.get(i).clone());
                        };
                        break;
                    case 212 :
                        sql = "select * from kokugo4taku where level = 4 AND sublevel = 1;";
                        dbdata = helper.executeSQL(sql);
                        for(int i=0;i<dbdata.size();i++){
                            mondailist.add(dbdata.get(i).clone());
                        };
                        break;
                    case 221 :
                        sql = "select * from kokugo4taku where level = 4 AND sublevel = 2;";
                        dbdata = helper.executeSQL(sql);
                        for(int i=0;i<dbdata.size();i++){
                            mondailist.add(dbdata.get(i).clone());
                        };
                        break;
                    case 222 :
                        sql = "select * from kokugo4taku where level = 4 AND sublevel = 2;";
                        dbdata = helper.executeSQL(sql);
                        for(int i=0;i<dbdata.size();i++){
                            mondailist.add(dbdata.get(i).clone());
                        };
                        break;
                    // Levels 231 to 236 share one row set; odd levels ask for a meaning and even
                    // levels ask for the word, as the setstage switch shows.
                    case 231 :
                    case 233 :
                    case 235 :
                    case 232 :
                    case 234 :
                    case 236 :
                        sql = "select kanken,kanji from kanji;";
                        dbdata2 = helper.executeSQL(sql);

                        sql = "select * from kokugo4taku where level = 4 AND sublevel = 3;";
                        dbdata = helper.executeSQL(sql);
                        for(int i=0;i<dbdata.size();i++){
                            // Keeps a row only when getKanjiLevel returns 50 or less for its
                            // column 4 text; a word with no kanji found in the table gets 999 and
                            // is dropped.
                            if(getKanjiLevel(dbdata.get(i)[4],dbdata2)<=50){
                                mondailist.add(dbdata.get(i).clone());
                            }
                        }
                        break;
                    case 241 :
                        // Rows with a same1 value become questions; rows without one go to
                        // mondailist2 as the pool of wrong choices.
                        sql = "select * from kokugo4taku where level = 4 AND same1 IS NOT NULL;";
                        dbdata = helper.executeSQL(sql);
                        mondailist.addAll(dbdata);
                        sql = "select * from kokugo4taku where level = 4 AND same1 IS NULL;";
                        dbdata = helper.executeSQL(sql);
                        mondailist2.addAll(dbdata);
                        // For each question row, finds the row whose number (column 2) equals its
                        // column 7 and whose column 1 matches, then replaces column 7 with that
                        // row's word (column 4); setstage uses this value as the answer.
                        for (int i = 0; i< mondailist.size();i++){
                            for (int k = 0; k< mondailist.size(); k++){
                                if(mondailist.get(i)[2].equals("147")){
                                    Log.d("CHECK!!",mondailist.get(k)[7]+","+mondailist.get(i)[2]);
                                }
                                // Rows found here are the same array objects held in mondailist,
                                // since addAll copied no rows, so the change stays in the list;
                                // without a match column 7 keeps its number text.
                                if(mondailist.get(i)[7].equals(mondailist.get(k)[2]) && mondailist.get(i)[1].equals(mondailist.get(k)[1])){
                                    mondailist.get(i)[7] = mondailist.get(k)[4];
                                    break;
                                }
                            }
                        };
                        break;
                }


            }

        }
        else if(category==5){
            title01.setText("ただしいこたえをえらぼう");

            switch(level){
                case 3 :
                case 4 :
                case 5 :
                case 6 :

                    sql = "select * from rika4taku where level = '"+level+"' AND sublevel = '"+sublevel+"';";
                    Log.d("sql>>>",""+sql);
                    dbdata = helper.executeSQL(sql);
                    for(int i=0;i<dbdata.size();i++){
                        mondailist.add(dbdata.get(i).clone());
                    };
                    break;


            }

        }
        // Questions come in a new random order on each run; stage walks the list in that order.
        Collections.shuffle(mondailist);

        // setstage reads row stage, so mondailist must not be empty here for the categories that
        // build questions, or get(0) throws.
        setstage();
    }

    /**
     * Starts at 999 and, for each character of text, scans the table for a row with the same
     * kanji; the first such row whose kanken is below the current value lowers it and ends that
     * character's scan, so a text with characters at 30 and 50 returns 30.
     */
    private int getKanjiLevel(String text, ArrayList<String[]> dbdata2){

        int level = 999;

        for(int k = 0; k < text.length();k++) {
            for (int i = 0; i < dbdata2.size(); i++) {
                if (dbdata2.get(i)[1].equals(text.substring(k, k + 1))) {
                    // Column 0 must be a whole number, or parseInt throws.
                    if(Integer.parseInt(dbdata2.get(i)[0]) < level){
                        level = Integer.parseInt(dbdata2.get(i)[0]);
                        break;
                    }
                }
            }
        }

        // Returns 999 when no character of text appears in the table.
        return level;
    }

    /**
     * Builds the screen for the row at index stage: clears the highlights and the previous
     * choices, sets mondai, answer and choices for the mode, then shows one button per choice.
     */
    private void setstage(){
        // Hidden until pushbutton records a choice, so the enter button never judges a kaitou left
        // from the previous question.
        enter01.setVisibility(View.INVISIBLE);
        input01.setBackgroundResource(R.drawable.button03);
        input02.setBackgroundResource(R.drawable.button03);
        input03.setBackgroundResource(R.drawable.button03);
        input04.setBackgroundResource(R.drawable.button03);
        choices.clear();

        if(category==2){
            if(level<=200) {
                title01.setText("正しい送り仮名の漢字を選ぼう" + "\n" + (stage + 1) + "問目");
                // With the parentheses removed, a reading such as "ab(cd)" becomes "abcd".
                mondai = mondailist.get(stage)[1].replace("(","").replace(")","");

                // Each choice is the kanji plus a suffix of mondai starting at index 1, so for
                // kanji K and "abcd" the choices are K+"bcd", K+"cd" and K+"d".
                for(int i=1;i<mondai.length();i++){
                    choices.add(mondailist.get(stage)[0]+mondai.substring(i));
                }
                Collections.shuffle(choices);

                // The answer is the kanji plus the text inside the parentheses, e.g. K+"cd" for
                // "ab(cd)", which is always one of the suffixes built above.
                answer =  mondailist.get(stage)[1].substring(mondailist.get(stage)[1].indexOf("(")+1,mondailist.get(stage)[1].indexOf(")"));
                answer = mondailist.get(stage)[0] + answer;

            }else{
                switch(level){
                    case 201 :
                        title01.setText("ただしいかなづかいをえらぼう" + "\n" + (stage + 1) + "問目");
                        mondai = "ただしいかなづかいはどれ？";
                        choices.add(mondailist.get(stage)[1]);
                        choices.add(mondailist.get(stage)[2]);
                        // Columns 1 and 2 are always offered; columns 3 and 4 only when not empty,
                        // giving two to four choices, with column 1 as the answer.
                        if(!mondailist.get(stage)[3].isEmpty()){
                            choices.add(mondailist.get(stage)[3]);
                        }
                        if(!mondailist.get(stage)[4].isEmpty()){
                            choices.add(mondailist.get(stage)[4]);
                        }
                        Collections.shuffle(choices);
                        answer = mondailist.get(stage)[1];
                        break;
                    case 202 :
                        title01.setText("ただしいかなづかいをえらぼう" + "\n" + (stage + 1) + "問目");
                        mondai = "ただしいかなづかいはどれ？";
                        choices.add(mondailist.get(stage)[1]);
                        choices.add(mondailist.get(stage)[2]);
                        if(!mondailist.get(stage)[3].isEmpty()){
                            choices.add(mondailist.get(stage)[3]);
                        }
                        if(!mondailist.get(stage)[4].isEmpty()){
                            choices.add(mondailist.get(stage)[4]);
                        }
                        Collections.shuffle(choices);
                        answer = mondailist.get(stage)[1];
                        break;
                    case 211 :
                    case 221 :
                    case 231 :
                    case 233 :
                    case 235 :
                        if(level==211){
                            title01.setText("次のことわざの意味は？" + "\n" + (stage + 1) + "問目");
                        }
                        else if(level==221){
                            title01.setText("次の慣用句の意味は？" + "\n" + (stage + 1) + "問目");
                        }
                        else{
                            title01.setText("次の四字熟語の意味は？" + "\n" + (stage + 1) + "問目");
                        }
                        // Column 5 is shown in parentheses below the word only when it differs
                        // from column 4.
                        if(mondailist.get(stage)[4].equals(mondailist.get(stage)[5])){
                            mondai = mondailist.get(stage)[4];
                        }
                        else{
                            mondai = mondailist.get(stage)[4] + "\n" + "(" + mondailist.get(stage)[5] + ")";
                        }
                        // The meaning in column 6 is the right answer; the other choices are
                        // meanings of other rows.
                        answer = mondailist.get(stage)[6];

                        ArrayList<Integer> decoyRows = new ArrayList<>();
                        int igo = -1;
                        int igo2 = -1;

                        // Columns 7 and 8 hold the numbers (column 2) of related rows, whose
                        // meanings must not serve as wrong choices. The list is shuffled, so rows
                        // are matched by number, not by position; an empty cell excludes nothing.
                        if(!mondailist.get(stage)[7].isEmpty()){
                            igo = Integer.parseInt(mondailist.get(stage)[7]);
                        }
                        if(!mondailist.get(stage)[8].isEmpty()){
                            igo2 = Integer.parseInt(mondailist.get(stage)[8]);
                        }


                        // Wrong choices come from the meanings (column 6) of other rows. Three
                        // must remain after the exclusions, or decoyRows.get(2) fails.
                        for(int i=0;i< mondailist.size();i++){
                            int number = Integer.parseInt(mondailist.get(i)[2]);
                            if(i==stage || number==igo || number==igo2){
                                continue;
                            }
                            else{
                                decoyRows.add(i);
                            }
                        }
                        Collections.shuffle(decoyRows);

                        choices.add(mondailist.get(stage)[6]);
                        choices.add(mondailist.get(decoyRows.get(0))[6]);
                        choices.add(mondailist.get(decoyRows.get(1))[6]);
                        choices.add(mondailist.get(decoyRows.get(2))[6]);
                        Collections.shuffle(choices);
                        break;
                    case 212 :
                    case 222 :
                    case 232 :
                    case 234 :
                    case 236 :
                        if(level==212){
                            title01.setText("次の意味をもつことわざは？" + "\n" + (stage + 1) + "問目");
                        }
                        else if(level==222){
                            title01.setText("次の意味をもつ慣用句は？" + "\n" + (stage + 1) + "問目");
                        }
                        else{
                            title01.setText("次の意味をもつ四字熟語は？" + "\n" + (stage + 1) + "問目");
                        }

                        // The reverse of the case above: the meaning is the prompt and the word in
                        // column 4 is the answer.
                        mondai = mondailist.get(stage)[6];
                        answer = mondailist.get(stage)[4];

                        ArrayList<Integer> decoyRows2 = new ArrayList<>();
                        int igo3 = -1;
                        int igo4 = -1;
                        // Same exclusion as above by row number in column 2, so related words are
                        // not offered as wrong choices; three rows must remain or
                        // decoyRows2.get(2) fails.
                        if(!mondailist.get(stage)[7].isEmpty()){
                            igo3 = Integer.parseInt(mondailist.get(stage)[7]);
                        }
                        if(!mondailist.get(stage)[8].isEmpty()){
                            igo4 = Integer.parseInt(mondailist.get(stage)[8]);
                        }
                        for(int i=0;i< mondailist.size();i++){
                            int number = Integer.parseInt(mondailist.get(i)[2]);
                            if(i==stage || number==igo3 || number==igo4){
                                continue;
                            }
                            else{
                                decoyRows2.add(i);
                            }
                        }
                        Collections.shuffle(decoyRows2);

                        choices.add(mondailist.get(stage)[4]);
                        choices.add(mondailist.get(decoyRows2.get(0))[4]);
                        choices.add(mondailist.get(decoyRows2.get(1))[4]);
                        choices.add(mondailist.get(decoyRows2.get(2))[4]);
                        Collections.shuffle(choices);

                        break;
                    case 241 :
                        title01.setText("同様の意味をもつ言葉はどれ？" + "\n" + (stage + 1) + "問目");
                        mondai = mondailist.get(stage)[4];
                        // Column 7 now holds the related word written there by initialize.
                        answer = mondailist.get(stage)[7];

                        choices.add(answer);
                        // Wrong choices are the words of the first three rows of mondailist2 after
                        // a fresh shuffle, so that pool needs at least three rows.
                        Collections.shuffle(mondailist2);

                        choices.add(mondailist2.get(0)[4]);
                        choices.add(mondailist2.get(1)[4]);
                        choices.add(mondailist2.get(2)[4]);
                        Collections.shuffle(choices);

                        break;
                }


            }
        }
        else if(category==5){
            // Category 5 prompts with column 2; columns 3 and 4 are always offered, 5 and 6 when
            // not empty, and column 3 is the answer.
            title01.setText("ただしいこたえをえらぼう" + "\n" + (stage + 1) + "問目");

            mondai = mondailist.get(stage)[2];

            choices.add(mondailist.get(stage)[3]);
            choices.add(mondailist.get(stage)[4]);
            if(!mondailist.get(stage)[5].isEmpty()){
                choices.add(mondailist.get(stage)[5]);
            }
            if(!mondailist.get(stage)[6].isEmpty()){
                choices.add(mondailist.get(stage)[6]);
            }
            Collections.shuffle(choices);

            answer = mondailist.get(stage)[3];

        }
        text01.setText(mondai);
        text01.setTextSize(20);

        // Buttons without a choice are hidden and cleared, so text from a question with more
        // choices does not remain.
        if(choices.size()>=1){
            input01.setText(choices.get(0));
            input01.setVisibility(View.VISIBLE);
        }else{
            input01.setText("");
            input01.setVisibility(View.INVISIBLE);
        }
        if(choices.size()>=2){
            input02.setText(choices.get(1));
            input02.setVisibility(View.VISIBLE);
        }else{
            input02.setText("");
            input02.setVisibility(View.INVISIBLE);
        }
        if(choices.size()>=3){
            input03.setText(choices.get(2));
            input03.setVisibility(View.VISIBLE);
        }else{
            input03.setText("");
            input03.setVisibility(View.INVISIBLE);
        }
        if(choices.size()>=4){
            input04.setText(choices.get(3));
            input04.setVisibility(View.VISIBLE);
        }else{
            input04.setText("");
            input04.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Records the text of the tapped choice, highlights only that button and shows the enter
     * button; num runs from 1 to 4, and choices must hold at least num entries, which holds
     * because setstage shows only filled buttons.
     */
    private void pushbutton(int num){

        kaitou = choices.get(num-1);

        input01.setBackgroundResource(R.drawable.button03);
        input02.setBackgroundResource(R.drawable.button03);
        input03.setBackgroundResource(R.drawable.button03);
        input04.setBackgroundResource(R.drawable.button03);

        switch(num) {
            case 1:
                input01.setBackgroundResource(R.drawable.button04);
                break;
            case 2:
                input02.setBackgroundResource(R.drawable.button04);
                break;
            case 3:
                input03.setBackgroundResource(R.drawable.button04);
                break;
            case 4:
                input04.setBackgroundResource(R.drawable.button04);
                break;
        }
        enter01.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Drops every delayed step before the view goes away, so none can run later against views
        // or an activity that are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
