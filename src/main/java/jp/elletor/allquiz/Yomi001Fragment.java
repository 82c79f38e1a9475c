/*
 * Runs a tile-spelling quiz screen. The level taken from the "state" argument picks a question set
 * from the local database through DBHelper. Each answer is built by tapping twelve letter buttons
 * into up to seven answer boxes. Levels up to 200 ask the reading of a highlighted word, while
 * levels 241, 251 and 261 hide one character of a four-character entry behind ■. The shared string
 * kaitou holds the boxes' contents (□ for an empty box): letter buttons fill it, box buttons empty
 * it and updateScreen redraws it. onViewCreated binds the views and sets the level before
 * initialize loads the rows, and nextstage and nextstagesub then step through them until a dialog
 * sends the user back to the select screen.
 */
package jp.elletor.allquiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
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
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;

public class Yomi001Fragment extends Fragment {
    ImageButton return01;
    TextView title01;
    TextView text01;
    ImageView image01;
    Button chara01;
    Button chara02;
    Button chara03;
    Button chara04;
    Button chara05;
    Button chara06;
    Button chara07;
    Button input01;
    Button input02;
    Button input03;
    Button input04;
    Button input05;
    Button input06;
    Button input07;
    Button input08;
    Button input09;
    Button input10;
    Button input11;
    Button input12;
    Button cunning;
    Button enter01;
    Button pass01;

    SharedPreferences data;
    SharedPreferences.Editor editor;

    /**
     * Query last built by initialize, passed to executeSQL and written to the log.
     */
    String sql = "";
    /**
     * Question rows in play order, indexed by stage; for the fill-in levels initialize refills it
     * with only the rows that pass the level filter.
     */
    ArrayList<String[]> dbdata;
    /**
     * Rows of the kanji table as [kanken, kanji] pairs, which getKanjiLevel scans to grade each
     * character.
     */
    ArrayList<String[]> dbdata2;
    /**
     * Rows kept by the level filter in initialize; it is cleared at the start of every initialize
     * so repeated calls do not stack rows.
     */
    ArrayList<String[]> mondaiList = new ArrayList();
    /**
     * Stays 100 unless category is 2, where onViewCreated derives it from state[0]; values up to
     * 200 select the reading mode and higher ones the fill-in mode.
     */
    int level = 100;
    /**
     * Position of the current row in dbdata; initialize resets it to 0 and only nextstagesub
     * advances it.
     */
    int stage = 0;
    String mondai = "";
    String answer = "";
    /**
     * One character per visible box, with □ for an empty one; setsubstage resets it to as many □
     * as the answer has characters, and enter appears only when no □ remains.
     */
    String kaitou = "□□□□□□□";
    /**
     * The twelve characters shown on the letter buttons, in button order from input01 to input12.
     */
    ArrayList<String> choices = new ArrayList<String>();
    /**
     * Scratch position in kaitou shared by the button handlers; each handler recomputes it before
     * using it.
     */
    int index = 0;
    // Carries this screen's delayed steps; they are dropped when its view goes away.
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pool of 44 single hiragana characters from which setstage draws the decoy letters.
     */
    String hiragana = "あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほまみむめもやゆよらりるれろわ";

    private int DBversion;
    private DBHelper helper;
    int category;
    /**
     * Argument array from the caller: state[0] sets the level and state[1] the category.
     */
    int[] state;

	String DBasset;
	String DBinsert;
    AlertDialog alertDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_yomi001, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        return01 = v.findViewById(R.id.return01);
        text01 = v.findViewById(R.id.text01);
        title01 = v.findViewById(R.id.title01);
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
        input05 = v.findViewById(R.id.input05);
        input06 = v.findViewById(R.id.input06);
        input07 = v.findViewById(R.id.input07);
        input08 = v.findViewById(R.id.input08);
        input09 = v.findViewById(R.id.input09);
        input10 = v.findViewById(R.id.input10);
        input11 = v.findViewById(R.id.input11);
        input12 = v.findViewById(R.id.input12);
        cunning = v.findViewById(R.id.cunning);
        enter01 = v.findViewById(R.id.enter01);
        pass01 = v.findViewById(R.id.pass01);
        image01 = v.findViewById(R.id.image01);

        data = getActivity().getSharedPreferences("DataSave", Context.MODE_PRIVATE);
        editor = data.edit();
        // The fragment needs an int array named "state" in its arguments; without it this line or
        // the next throws before any view is wired.
        state = getArguments().getIntArray("state");
        category = state[1];

        // Maps state[0] to a level. Below 9 gives steps of ten, so 3 gives (11-3)*10 = 80. From 9
        // to 18 gives steps of five, so 12 gives (14-12)*5 = 10. Anything larger, such as 241, is
        // used as the level itself.
        if (category == 2) {
            if (state[0] < 9) {
                level = (11-state[0])*10;
            } else if (state[0] < 19) {
                level = (14-state[0])*5;
            } else {
                level = state[0];
            }
        }

        // These names are handed to DBHelper in initialize, so they must be read before it runs.
        DBversion = Integer.parseInt(getString(R.string.db_version));
        DBasset = getString(R.string.db_asset);
        DBinsert = getString(R.string.db_insert);

        // Needs the views bound and the database names read above; loads the rows for the level
        // and fills the screen with the first question.
        initialize();

        // Returns to the select screen, passing the current category along.
        return01.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                ((MainActivity)getActivity()).setfragment("Select", category);
            }
        });

        // Each answer box clears its own position, 0 for the first box through 6 for the seventh;
        // setsubstage hides the boxes past the answer length, so those take no taps.
        chara01.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                clearKaitou(0);
            }
        });

        chara02.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                clearKaitou(1);
            }
        });

        chara03.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                clearKaitou(2);
            }
        });

        chara04.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                clearKaitou(3);
            }
        });

        chara05.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                clearKaitou(4);
            }
        });

        chara06.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                clearKaitou(5);
            }
        });

        chara07.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                clearKaitou(6);
            }
        });

        // Each letter button writes its character into the leftmost empty box and hides itself, so
        // a tile is used once. After a box is cleared, the next letter fills that gap rather than
        // the end: with kaitou "あ□□" a tap writes into index 1. When every box is full, the tap is
        // ignored and the button stays visible.
        input01.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (kaitou.contains("□")) {
                    input01.setVisibility(View.INVISIBLE);
                    index = kaitou.indexOf("□");
                    Log.d("INDEX", "" + index);
                    // Replaces exactly one slot, so the length of kaitou stays equal to the answer
                    // length, which updateScreen and the comparison on enter depend on.
                    kaitou = kaitou.substring(0, index) + input01.getText().toString() + kaitou.substring(index+1);
                    updateScreen();
                }
            }
        });

        input02.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (kaitou.contains("□")) {
                    input02.setVisibility(View.INVISIBLE);
                    index = kaitou.indexOf("□");
                    Log.d("INDEX", "" + index);
                    kaitou = kaitou.substring(0, index) + input02.getText().toString() + kaitou.substring(index+1);
                    updateScreen();
                }
            }
        });

        input03.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (kaitou.contains("□")) {
                    input03.setVisibility(View.INVISIBLE);
                    index = kaitou.indexOf("□");
                    Log.d("INDEX", "" + index);
                    kaitou = kaitou.substring(0, index) + input03.getText().toString() + kaitou.substring(index+1);
                    updateScreen();
                }
            }
        });

        input04.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (kaitou.contains("□")) {
                    input04.setVisibility(View.INVISIBLE);
                    index = kaitou.indexOf("□");
                    Log.d("INDEX", "" + index);
                    kaitou = kaitou.substring(0, index) + input04.getText().toString() + kaitou.substring(index+1);
                    updateScreen();
                }
            }
        });

        input05.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (kaitou.contains("□")) {
                    input05.setVisibility(View.INVISIBLE);
                    index = kaitou.indexOf("□");
                    Log.d("INDEX", "" + index);
                    kaitou = kaitou.substring(0, index) + input05.getText().toString() + kaitou.substring(index+1);
                    updateScreen();
                }
            }
        });

        input06.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (kaitou.contains("□")) {
                    input06.setVisibility(View.INVISIBLE);
                    index = kaitou.indexOf("□");
                    Log.d("INDEX", "" + index);
                    kaitou = kaitou.substring(0, index) + input06.getText().toString() + kaitou.substring(index+1);
                    updateScreen();
                }
            }
        });

        input07.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (kaitou.contains("□")) {
                    input07.setVisibility(View.INVISIBLE);
                    index = kaitou.indexOf("□");
                    Log.d("INDEX", "" + index);
                    kaitou = kaitou.substring(0, index) + input07.getText().toString() + kaitou.substring(index+1);
                    updateScreen();
                }
            }
        });

        input08.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (kaitou.contains("□")) {
                    input08.setVisibility(View.INVISIBLE);
                    index = kaitou.indexOf("□");
                    Log.d("INDEX", "" + index);
                    kaitou = kaitou.substring(0, index) + input08.getText().toString() + kaitou.substring(index + 1);
                    updateScreen();
                }
            }
        });

        input09.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (kaitou.contains("□")) {
                    input09.setVisibility(View.INVISIBLE);
                    index = kaitou.indexOf("□");
                    Log.d("INDEX", "" + index);
                    kaitou = kaitou.substring(0, index) + input09.getText().toString() + kaitou.substring(index+1);
                    updateScreen();
                }
            }
        });

        input10.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (kaitou.contains("□")) {
                    input10.setVisibility(View.INVISIBLE);
                    index = kaitou.indexOf("□");
                    Log.d("INDEX", "" + index);
                    kaitou = kaitou.substring(0, index) + input10.getText().toString() + kaitou.substring(index+1);
                    updateScreen();
                }
            }
        });

        input11.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (kaitou.contains("□")) {
                    input11.setVisibility(View.INVISIBLE);
                    index = kaitou.indexOf("□");
                    Log.d("INDEX", "" + index);
                    kaitou = kaitou.substring(0, index) + input11.getText().toString() + kaitou.substring(index+1);
                    updateScreen();
                }
            }
        });

        input12.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (kaitou.contains("□")) {
                    input12.setVisibility(View.INVISIBLE);
                    index = kaitou.indexOf("□");
                    Log.d("INDEX", "" + index);
                    kaitou = kaitou.substring(0, index) + input12.getText().toString() + kaitou.substring(index+1);
                    updateScreen();
                }
            }
        });

        // Shows the current answer in a dialog that only its close button dismisses, since it
        // cannot be cancelled; the boxes and letters are left as they are.
        cunning.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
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

        enter01.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                final MainActivity activity = (MainActivity)getActivity();
                // Compares the whole built string to the answer, so the characters must match in
                // order as well as content.
                final boolean right = answer.equals(kaitou);
                if (right) {
                    if (activity != null) {
                        activity.playsound(1);
                    }
                    image01.setBackgroundResource(R.drawable.icon_maru);

                } else {
                    if (activity != null) {
                        activity.playsound(2);
                    }
                    image01.setBackgroundResource(R.drawable.icon_batsu);
                }
                image01.setVisibility(View.VISIBLE);
                // A step still pending from an earlier tap is dropped, so only this one moves.
                handler.removeCallbacksAndMessages(null);

                // Handlerを使い、0.8秒後に処理を行う。
                handler.postDelayed(new Runnable() {
                    public void run() {
                        image01.setVisibility(View.INVISIBLE);
                        // The answer judged at the tap decides, as the mark shows. After a wrong
                        // one the filled boxes stay in place for editing.
                        if (right) {
                            nextstage();
                        }
                    }
                }, 800);
            }
        });

        // Also works with boxes partly filled, because the next question resets the boxes and
        // letters through setsubstage.
        pass01.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // Skips the current question without checking the answer, in place of a move
                // still pending from the enter button.
                handler.removeCallbacksAndMessages(null);
                image01.setVisibility(View.INVISIBLE);
                nextstage();
            }
        });
    }

    /**
     * Advances to the next row and shows it in the mode that matches the level, using the same
     * split as initialize. When the rows run out, for example stage going from 9 to 10 with 10
     * rows, the pass button is hidden and a non-cancellable dialog returns to the select screen.
     */
    private void nextstagesub() {
        stage++;
        if (dbdata.size() > stage) {
            if (level <= 200) {
                setstage();
            } else {
                setstage2();
            }
        } else {
            pass01.setVisibility(View.INVISIBLE);
            alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle("かくにん")
                    .setCancelable(false)
                    .setMessage("もんだいがすべておわりました。")
                    .setPositiveButton("とじる", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((MainActivity)getActivity()).setfragment("Select", category);
                        }
                    })
                    .show();
        }
    }

    /**
     * Moves on at once or after a 2 second wait, as interCountView on the hosting MainActivity
     * decides. The wait sits on the shared handler, so a pass or enter tap during it cancels it:
     * pass then moves on itself, and enter only when the answer is right.
     */
    private void nextstage() {
        final MainActivity activity = (MainActivity) getActivity();
        Boolean interCountView = activity.interCountView();
        if (interCountView) {

            // Handlerを使い、2秒後に処理を行う。
            handler.postDelayed(new Runnable() {
                public void run() {
                    nextstagesub();
                }
            }, 2000);
        } else {
            nextstagesub();
        }
    }

    /**
     * Resets the position and the filter list, builds the DBHelper once and reuses it on later
     * calls, then loads the rows for the level. Only category 2 loads any rows here.
     */
    private void initialize() {
        stage = 0;
        mondaiList.clear();
        if (helper == null) {
            helper = new DBHelper(getActivity().getApplicationContext(), DBversion, DBasset, DBinsert);
        }
        if (category == 2) {
            if (level <= 200) {
                title01.setText("あかいろでかいた\nかんじのよみをこたえましょう。");
                // Reading mode takes the rows whose kanken column equals the level and shuffles
                // them, so each visit asks them in a new order; setstage reads columns 2 to 5 of
                // each row.
                sql = "select * from yomi where kanken = '" + level + "';";
                Log.d("sql>>>", "" + sql);
                dbdata = helper.executeSQL(sql);
                Collections.shuffle(dbdata);
                setstage();
            } else {
                if (level == 211) {
                    title01.setText("じゅくごのよみをこたえましょう。");
                    sql = "select kanken,kanji from kanji where kanken = '"+100+"';";
                    dbdata2 = helper.executeSQL("select kanken,kanji from kanji where kanken = '"+100+"';");
                    Log.d("sql>>>", "" + sql);
                    dbdata = helper.executeSQL(sql);
                    Log.d("sql2>>>", "" + dbdata.size());
               } else if (level == 241 || level == 251 || level == 261 ) {
                    title01.setText("次の■に入る漢字は何？");
                    sql = "select kanken,kanji from kanji;";
                    dbdata2 = helper.executeSQL("select kanken,kanji from kanji;");
                    sql = "select * from kokugo4taku where sublevel = '3';";
                    Log.d("sql>>>", "" + sql);
                    dbdata = helper.executeSQL(sql);
                   for (int i=0; i<dbdata.size(); i++){
                        if (level == 241){
                            if (getKanjiLevel(dbdata.get(i)[4], dbdata2) >= 70) {
                                mondaiList.add(dbdata.get(i).clone());
                            }
                        } else if (level == 251) {
                            if (getKanjiLevel(dbdata.get(i)[4], dbdata2) == 60) {
                                mondaiList.add(dbdata.get(i).clone());
                            }
                        } else if (level == 261) {
                            if (getKanjiLevel(dbdata.get(i)[4], dbdata2) <= 50) {
                                mondaiList.add(dbdata.get(i).clone());
                            }
                        } else {
                            Log.d("getKanjiLevel>>>", "" + getKanjiLevel(dbdata.get(i)[4], dbdata2));
                        }
                    }
                    // Refills the query result in place with the kept rows, so the size check in
                    // nextstagesub and the decoy pool in setstage2 see only those rows.
                    dbdata.clear();
                    dbdata.addAll(mondaiList);
                    Collections.shuffle(dbdata);
                    setstage2();
                }
            }
        }
    }

    /**
     * Returns the smallest kanken value among the characters of s, found by scanning the kanji
     * rows for each character in turn. A character missing from the table adds nothing, and a
     * string with no known character gives 999, which the 241 band keeps. For characters graded 80
     * and 60 the result is 60, which only level 251 keeps.
     */
    private int getKanjiLevel(String s, ArrayList<String[]> dbdata2) {
        int minLevel = 999;
        for (int i=0; i<s.length(); i++) {
            for (int j=0; j<dbdata2.size(); j++) {
                if (dbdata2.get(j)[1].equals(s.substring(i, i + 1))) {
                    // The kanken column must hold integer text or parseInt throws. The scan for
                    // one character stops at the first row that lowers the minimum; a matching row
                    // that does not lower it lets the scan go on.
                    if (Integer.parseInt(dbdata2.get(j)[0]) < minLevel){
                        minLevel = Integer.parseInt(dbdata2.get(j)[0]);
                        break;
                    }
                }
            }
        }
        return minLevel;
    }

    /**
     * Builds a reading question: Html.fromHtml shows column 3 in large red bold between columns 2
     * and 4, and column 5 is the answer.
     */
    private void setstage() {
        mondai = dbdata.get(stage)[2] + " <font color=\"red\"><b><big>" + dbdata.get(stage)[3] + "</big></b></font> " + dbdata.get(stage)[4];
        answer = dbdata.get(stage)[5];
        text01.setText(Html.fromHtml(mondai));
        text01.setTextSize(20);

        choices.clear();
        // Shuffles the 44 hiragana and cuts them to 12. The answer's characters then overwrite the
        // first slots in order, and a second shuffle mixes them in. A three-character answer thus
        // sits among nine random decoys, one of which can repeat an answer character. An answer
        // longer than 12 characters makes set throw.
        for(int i=0; i<hiragana.length(); i++){
            choices.add(hiragana.substring(i,i+1));
        }
        Collections.shuffle(choices);
        choices.subList(12,choices.size()).clear();
        for(int i=0; i<answer.length(); i++){
            choices.set(i,answer.substring(i,i+1));
        }
        Collections.shuffle(choices);

        setsubstage();
    }

    /**
     * Builds a fill-in question: a random position from 0 to 3 in column 4 becomes the
     * one-character answer and is replaced by ■ in the shown text. With position 2 and the entry
     * ABCD, the text reads AB■D and the answer is C.
     */
    private void setstage2() {
        Random r = new Random();
        int randomInt = r.nextInt(4); //max未満の整数の乱数
        // Column 4 must have at least four characters, or substring throws when a later position
        // is picked.
        answer = dbdata.get(stage)[4].substring(randomInt, randomInt+1);
        mondai = dbdata.get(stage)[4].substring(0,randomInt) + "■" + dbdata.get(stage)[4].substring(randomInt+1);
        text01.setText(mondai);
        text01.setTextSize(20);

        choices.clear();
        // Takes decoys from the first four characters of every row in play and removes duplicates
        // through a HashSet; at least 12 distinct characters are needed for the cut to 12 below.
        // Because the answer overwrites slot 0 after the first shuffle, it can also survive
        // elsewhere and appear on two buttons.
        for(int i=0; i<dbdata.size(); i++) {
            choices.add(dbdata.get(i)[4].substring(0,1));
            choices.add(dbdata.get(i)[4].substring(1,2));
            choices.add(dbdata.get(i)[4].substring(2,3));
            choices.add(dbdata.get(i)[4].substring(3,4));
        }
        choices = new ArrayList<String>(new HashSet<String>(choices));
        Collections.shuffle(choices);
        choices.subList(12,choices.size()).clear();
        for(int i=0; i<answer.length(); i++){
            choices.set(i,answer.substring(i,i+1));
        }
        Collections.shuffle(choices);

        setsubstage();
    }

    /**
     * Puts the twelve choices on the letter buttons and shows every button and box again. It then
     * hides the boxes past the answer length and shortens kaitou to match. For a three-character
     * answer the checks for below 7, 6, 5 and 4 hold, so chara04 to chara07 are hidden and kaitou
     * ends as three □.
     */
    private void setsubstage() {
        input01.setText(choices.get(0));
        input02.setText(choices.get(1));
        input03.setText(choices.get(2));
        input04.setText(choices.get(3));
        input05.setText(choices.get(4));
        input06.setText(choices.get(5));
        input07.setText(choices.get(6));
        input08.setText(choices.get(7));
        input09.setText(choices.get(8));
        input10.setText(choices.get(9));
        input11.setText(choices.get(10));
        input12.setText(choices.get(11));

        input01.setVisibility(View.VISIBLE);
        input02.setVisibility(View.VISIBLE);
        input03.setVisibility(View.VISIBLE);
        input04.setVisibility(View.VISIBLE);
        input05.setVisibility(View.VISIBLE);
        input06.setVisibility(View.VISIBLE);
        input07.setVisibility(View.VISIBLE);
        input08.setVisibility(View.VISIBLE);
        input09.setVisibility(View.VISIBLE);
        input10.setVisibility(View.VISIBLE);
        input11.setVisibility(View.VISIBLE);
        input12.setVisibility(View.VISIBLE);

        chara01.setVisibility(View.VISIBLE);
        chara02.setVisibility(View.VISIBLE);
        chara03.setVisibility(View.VISIBLE);
        chara04.setVisibility(View.VISIBLE);
        chara05.setVisibility(View.VISIBLE);
        chara06.setVisibility(View.VISIBLE);
        chara07.setVisibility(View.VISIBLE);

        kaitou = "□□□□□□□";
        if (answer.length() < 7) {chara07.setVisibility(View.INVISIBLE); kaitou = "□□□□□□";}
        if (answer.length() < 6) {chara06.setVisibility(View.INVISIBLE); kaitou = "□□□□□";}
        if (answer.length() < 5) {chara05.setVisibility(View.INVISIBLE); kaitou = "□□□□";}
        if (answer.length() < 4) {chara04.setVisibility(View.INVISIBLE); kaitou = "□□□";}
        if (answer.length() < 3) {chara03.setVisibility(View.INVISIBLE); kaitou = "□□";}
        if (answer.length() < 2) {chara02.setVisibility(View.INVISIBLE); kaitou = "□";}
        updateScreen();
    }

    /**
     * Copies each character of kaitou into its box, shown blank for □, and leaves the boxes past
     * its length as setsubstage set them. The enter button appears only when no □ remains, so the
     * check on enter always sees a full answer.
     */
    private void updateScreen() {
        if (kaitou.length() >= 1) {
            if (!kaitou.substring(0, 1).equals("□")) {
                chara01.setText(kaitou.substring(0, 1));
            } else {
                chara01.setText("");
            }
        }

        if (kaitou.length() >= 2) {
            if (!kaitou.substring(1, 2).equals("□")) {
                chara02.setText(kaitou.substring(1, 2));
            } else {
                chara02.setText("");
            }
        }

        if (kaitou.length() >= 3) {
            if (!kaitou.substring(2, 3).equals("□")) {
                chara03.setText(kaitou.substring(2, 3));
            } else {
                chara03.setText("");
            }
        }

        if (kaitou.length() >= 4) {
            if (!kaitou.substring(3, 4).equals("□")) {
                chara04.setText(kaitou.substring(3, 4));
            } else {
                chara04.setText("");
            }
        }

        if (kaitou.length() >= 5) {
            if (!kaitou.substring(4, 5).equals("□")) {
                chara05.setText(kaitou.substring(4, 5));
            } else {
                chara05.setText("");
            }
        }

        if (kaitou.length() >= 6) {
            if (!kaitou.substring(5, 6).equals("□")) {
                chara06.setText(kaitou.substring(5, 6));
            } else {
                chara06.setText("");
            }
        }

        if (kaitou.length() >= 7) {
            if (!kaitou.substring(6, 7).equals("□")) {
                chara07.setText(kaitou.substring(6, 7));
            } else {
                chara07.setText("");
            }
        }

        if (!kaitou.contains("□")) {
            enter01.setVisibility(View.VISIBLE);
        } else {
            enter01.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empties the tapped box by finding the first hidden letter button whose text equals the box's
     * character, showing it again and writing □ back into kaitou. The slot emptied is the first
     * one holding that character, so with the same character in boxes 0 and 2, tapping box 2
     * empties box 0. An empty box matches no button, and only the redraw runs.
     */
    private void clearKaitou(int position) {
        if (kaitou.substring(position, position + 1).equals(input01.getText()) && input01.getVisibility() == View.INVISIBLE) {
            index = kaitou.indexOf(input01.getText().toString());
            input01.setVisibility(View.VISIBLE);
            kaitou = kaitou.substring(0, index) + "□" + kaitou.substring(index + 1);
        } else if (kaitou.substring(position, position + 1).equals(input02.getText()) && input02.getVisibility() == View.INVISIBLE) {
            index = kaitou.indexOf(input02.getText().toString());
            input02.setVisibility(View.VISIBLE);
            kaitou = kaitou.substring(0, index) + "□" + kaitou.substring(index + 1);
        } else if (kaitou.substring(position, position + 1).equals(input03.getText()) && input03.getVisibility() == View.INVISIBLE) {
            index = kaitou.indexOf(input03.getText().toString());
            input03.setVisibility(View.VISIBLE);
            kaitou = kaitou.substring(0, index) + "□" + kaitou.substring(index + 1);
        } else if (kaitou.substring(position, position + 1).equals(input04.getText()) && input04.getVisibility() == View.INVISIBLE) {
            index = kaitou.indexOf(input04.getText().toString());
            input04.setVisibility(View.VISIBLE);
            kaitou = kaitou.substring(0, index) + "□" + kaitou.substring(index + 1);
        } else if (kaitou.substring(position, position + 1).equals(input05.getText()) && input05.getVisibility() == View.INVISIBLE) {
            index = kaitou.indexOf(input05.getText().toString());
            input05.setVisibility(View.VISIBLE);
            kaitou = kaitou.substring(0, index) + "□" + kaitou.substring(index + 1);
        } else if (kaitou.substring(position, position + 1).equals(input06.getText()) && input06.getVisibility() == View.INVISIBLE) {
            index = kaitou.indexOf(input06.getText().toString());
            input06.setVisibility(View.VISIBLE);
            kaitou = kaitou.substring(0, index) + "□" + kaitou.substring(index + 1);
        } else if (kaitou.substring(position, position + 1).equals(input07.getText()) && input07.getVisibility() == View.INVISIBLE) {
            index = kaitou.indexOf(input07.getText().toString());
            input07.setVisibility(View.VISIBLE);
            kaitou = kaitou.substring(0, index) + "□" + kaitou.substring(index + 1);
        } else if (kaitou.substring(position, position + 1).equals(input08.getText()) && input08.getVisibility() == View.INVISIBLE) {
            index = kaitou.indexOf(input08.getText().toString());
            input08.setVisibility(View.VISIBLE);
            kaitou = kaitou.substring(0, index) + "□" + kaitou.substring(index + 1);
        } else if (kaitou.substring(position, position + 1).equals(input09.getText()) && input09.getVisibility() == View.INVISIBLE) {
            index = kaitou.indexOf(input09.getText().toString());
            input09.setVisibility(View.VISIBLE);
            kaitou = kaitou.substring(0, index) + "□" + kaitou.substring(index + 1);
        } else if (kaitou.substring(position, position + 1).equals(input10.getText()) && input10.getVisibility() == View.INVISIBLE) {
            index = kaitou.indexOf(input10.getText().toString());
            input10.setVisibility(View.VISIBLE);
            kaitou = kaitou.substring(0, index) + "□" + kaitou.substring(index + 1);
        } else if (kaitou.substring(position, position + 1).equals(input11.getText()) && input11.getVisibility() == View.INVISIBLE) {
            index = kaitou.indexOf(input11.getText().toString());
            input11.setVisibility(View.VISIBLE);
            kaitou = kaitou.substring(0, index) + "□" + kaitou.substring(index + 1);
        } else if (kaitou.substring(position, position + 1).equals(input12.getText()) && input12.getVisibility() == View.INVISIBLE) {
            index = kaitou.indexOf(input12.getText().toString());
            input12.setVisibility(View.VISIBLE);
            kaitou = kaitou.substring(0, index) + "□" + kaitou.substring(index + 1);
        }
        // Redraws even when nothing was emptied; after a box is emptied, this also hides the enter
        // button again.
        updateScreen();
    }

    @Override
    public void onDestroyView() {
        // Clears the pending 800 ms mark step and the 2 second move before the views are torn
        // down, so neither touches views or the activity afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
