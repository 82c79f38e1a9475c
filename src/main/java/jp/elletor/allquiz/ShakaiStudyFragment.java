/*
 * Shows social studies entries one at a time, from rows with the columns number, level, title,
 * year and contents, read from a table chosen by the stage argument. The fields dbdata, number,
 * maxlength and yomiflag are shared state: initialize fills them, and updateScreen draws the row
 * at index number. The buttons change number with wraparound through movestage, and the title
 * opens a list dialog that sets number directly. The reading toggle flips yomiflag and redraws,
 * hiding parenthesized text when it is off.
 */
package jp.elletor.allquiz;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Study screen that shows social studies entries loaded from the database,
 * with navigation between entries and an optional reading-hint display.
 */
public class ShakaiStudyFragment extends Fragment {

    private DBHelper helper;
    private int DBversion;
    String DBasset;
    String DBinsert;
    String sql = "";
    private InputMethodManager inputMethodManager;

    int stage,category,maxlength,number;

    ImageButton return01,yomi01,next01,back01;
    TextView title01,text01;
    ArrayList<String[]> dbdata;
    Guideline guide_text01_y01,guide_text01_y02;
    boolean yomiflag;
    AlertDialog alertDialog;
    ArrayList<Integer> num = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_shakai_study, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must hold an int array under "state" with at least two elements: the stage
        // first, then the category.
        int[] state = getArguments().getIntArray("state");
        stage = state[0];
        category = state[1];

        return01 = view.findViewById(R.id.return01);
        yomi01 = view.findViewById(R.id.yomi01);
        next01 = view.findViewById(R.id.next01);
        back01 = view.findViewById(R.id.back01);
        title01 = view.findViewById(R.id.title01);
        text01 = view.findViewById(R.id.text01);
        // Lets long contents scroll inside the text view instead of being cut off.
        text01.setMovementMethod(ScrollingMovementMethod.getInstance());

        guide_text01_y01 = view.findViewById(R.id.guide_text01y01);
        guide_text01_y02 = view.findViewById(R.id.guide_text01y02);

        inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Loads dbdata and draws the first entry, so every listener below can rely on dbdata and
        // number being set.
        initialize();

        // Toggle display of readings in parentheses
        yomi01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // When yomiflag is true the contents are shown in full; each tap inverts it, swaps
                // the icon to match and redraws.
                if(yomiflag) {
                    yomiflag = false;
                    yomi01.setImageResource(R.drawable.icon_yomi1);
                    updateScreen();
                }else{
                    yomiflag = true;
                    yomi01.setImageResource(R.drawable.icon_yomi2);
                    updateScreen();
                }
            }
        });

        // Return to the selection screen
        return01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity activity = (MainActivity) getActivity();
                // Passes the category back so the selection screen reopens for the same subject.
                activity.setfragment("Select", category);
            }
        });

        // Previous entry
        back01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                movestage(-1);
            }
        });
        // Pick an entry from a list
        title01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity activity = (MainActivity)getActivity();

                // One label per row, built from the year (column 3) and the title (column 2);
                // array index equals row index, so the picked position maps straight onto number.
                String[] setsu = new String[maxlength];
                for (int i = 0;i < maxlength;i++){
                    setsu[i] = dbdata.get(i)[3] + "\u5E74:" +
                            dbdata.get(i)[2];
                }
                alertDialog = new AlertDialog.Builder(getContext())
                        .setTitle("\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044")
                        .setCancelable(true)
                        .setItems(setsu, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                number = which;
                                updateScreen();
                            }
                        }).show();
                // Sizes the dialog window to the full screen width and 80% of its height, using
                // the activity's screen size array as width then height.
                alertDialog.getWindow().setLayout(activity.getScreenSize()[0],(int)(activity.getScreenSize()[1]*0.8));
            }
        });
        // Next entry
        next01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                movestage(1);
            }
        });

    }

    private void initialize(){

        // Database settings come from string resources and are handed to DBHelper.
        DBversion = Integer.parseInt(getString( R.string.db_version));
        DBasset = getString( R.string.db_asset);
        DBinsert = getString( R.string.db_insert);

        // Choose the table for the current stage
        if(stage==8){
            sql= "select number,level,title,year,contents from shakai2;";
        }else if(stage==10){
            sql= "select number,level,title,year,contents from shakai3;";
        }
        // A helper created once is reused if initialize runs again.
        if(helper==null){
            helper = new DBHelper(getActivity().getApplicationContext(), DBversion, DBasset, DBinsert);
        }
        dbdata = helper.executeSQL(sql);

        // Every load starts at the first entry with readings shown.
        num.clear();
        number = 0;
        maxlength = dbdata.size();

        yomiflag = true;

        updateScreen();
    }

    private void updateScreen(){

        title01.setText(dbdata.get(number)[2] + "(" + dbdata.get(number)[3] + "\u5E74)");

        if(yomiflag){
            text01.setText(dbdata.get(number)[4]);
        }else{
            // Strip every parenthesized part from the text
            String temp = dbdata.get(number)[4];
            // Each pass removes the first "(" through the first ")". Example: "A(a)B(b)C" becomes
            // "AB(b)C", then "ABC". The loop stops when either mark is missing or the first ")"
            // comes before the first "(", so ")x(y)" is left unchanged.
            int open = temp.indexOf("(");
            int close = temp.indexOf(")");

            while(open >= 0 && close >= 0 && open < close){
                temp = temp.substring(0,open) + temp.substring(close + 1);
                open = temp.indexOf("(");
                close = temp.indexOf(")");
            }

            text01.setText(temp);
        }
    }

    private void movestage(int step){

        // Wraparound handles a step no larger than maxlength. With maxlength 5, number 0 and step
        // -1 gives -1 + 5 = 4, and number 4 with step 1 gives 5 - 5 = 0.
        number += step;
        // Wrap around at both ends
        if(number < 0){
            number += maxlength;
        }else if(number >= maxlength){
            number -= maxlength;
        }

        MainActivity activity = (MainActivity) getActivity();
        // When interCountView returns true, the redraw is posted to the main looper after 2000 ms.
        // number is already updated, so a further tap during the delay moves on from the new
        // index.
        if (activity.interCountView()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateScreen();
                }
            }, 2000);
        } else {
            updateScreen();
        }

    }
}
