/*
 * Runs a kana-to-romaji quiz screen. It draws a random kana from the conversion table and lets the
 * player spell its reading with letter buttons, then judges the spelling against every accepted
 * reading for that kana. Letter taps grow the answer and the erase button trims it, with
 * updateScreen redrawing both texts after each change. A decision plays a sound through the host
 * activity and shows a circle or cross image; after a delay it hides the image and, only when
 * correct, calls nextstage. The handler holds those delayed steps so that the next button and
 * onDestroyView can cancel them.
 */
package jp.elletor.allquiz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Random;

public class Romaji001Fragment extends Fragment {
    ImageButton
            return01, next01;
    TextView
            text01, text02;
    /**
     * The letter keys moji01 through moji42 are wired in onViewCreated to alphabet indices 0 to
     * 25, in the order they are declared here.
     */
    Button
            moji01, moji02, moji03, moji04, moji05, moji06,
            moji11, moji12, moji13, moji14, moji15, moji16,
            moji21, moji22, moji23, moji24, moji25, moji26,
            moji31, moji32, moji33, moji34, moji35, moji36,
            moji41, moji42, moji43, moji44, moji45, moji46,
            erase01, decide01;

    ImageView marubatsu;
    /**
     * The kana being asked about. initialize always takes it from the first column of a henkan
     * row, so checkAnswer can find that row; it is empty only until onViewCreated calls
     * initialize.
     */
    String mondai = "";
    /**
     * The uppercase letters typed so far, built by pushbutton and shortened by the erase button.
     */
    String answer = "";
    /**
     * Result of the latest checkAnswer, shared with the delayed runnable posted there, which reads
     * it when it runs.
     */
    boolean flag = false;
    // Carries this screen's delayed steps; they are dropped when its view goes away.
    final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        //レイアウトファイルを反映
        return inflater.inflate(
                R.layout.fragment_romaji001, container, false
        );
    }
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Every view must be looked up here before the listeners below or initialize touch these
        // fields.
        return01 = v.findViewById(R.id.return01);
        next01 = v.findViewById(R.id.next01);

        text01 = v.findViewById(R.id.text01);
        text02 = v.findViewById(R.id.text02);

        moji01 = v.findViewById(R.id.moji01);
        moji02 = v.findViewById(R.id.moji02);
        moji03 = v.findViewById(R.id.moji03);
        moji04 = v.findViewById(R.id.moji04);
        moji05 = v.findViewById(R.id.moji05);
        moji06 = v.findViewById(R.id.moji06);
        moji11 = v.findViewById(R.id.moji11);
        moji12 = v.findViewById(R.id.moji12);
        moji13 = v.findViewById(R.id.moji13);
        moji14 = v.findViewById(R.id.moji14);
        moji15 = v.findViewById(R.id.moji15);
        moji16 = v.findViewById(R.id.moji16);
        moji21 = v.findViewById(R.id.moji21);
        moji22 = v.findViewById(R.id.moji22);
        moji23 = v.findViewById(R.id.moji23);
        moji24 = v.findViewById(R.id.moji24);
        moji25 = v.findViewById(R.id.moji25);
        moji26 = v.findViewById(R.id.moji26);
        moji31 = v.findViewById(R.id.moji31);
        moji32 = v.findViewById(R.id.moji32);
        moji33 = v.findViewById(R.id.moji33);
        moji34 = v.findViewById(R.id.moji34);
        moji35 = v.findViewById(R.id.moji35);
        moji36 = v.findViewById(R.id.moji36);
        moji41 = v.findViewById(R.id.moji41);
        moji42 = v.findViewById(R.id.moji42);

        erase01 = v.findViewById(R.id.erase01);
        decide01 = v.findViewById(R.id.decide01);

        marubatsu = v.findViewById(R.id.marubatsu);

        //戻るボタンを押した時の動作
        return01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).setfragment("Title", 2);
            }
        });
        //次の問題ボタンを押した時の動作
        next01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the place of a move still pending from the decide button.
                handler.removeCallbacksAndMessages(null);
                marubatsu.setVisibility(View.INVISIBLE);
                nextstage();
            }
        });
        //アルファベットボタンを押した時の動作
        moji01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(0);}
        });
        moji02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(1);}
        });
        moji03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(2);}
        });
        moji04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(3);}
        });
        moji05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(4);}
        });
        moji06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(5);}
        });
        moji11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(6);}
        });
        moji12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(7);}
        });
        moji13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(8);}
        });
        moji14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(9);}
        });
        moji15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(10);}
        });
        moji16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(11);}
        });
        moji21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(12);}
        });
        moji22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(13);}
        });
        moji23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(14);}
        });
        moji24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(15);}
        });
        moji25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(16);}
        });
        moji26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(17);}
        });
        moji31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(18);}
        });
        moji32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(19);}
        });
        moji33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(20);}
        });
        moji34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(21);}
        });
        moji35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(22);}
        });
        moji36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(23);}
        });
        moji41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(24);}
        });
        moji42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushbutton(25);}
        });

        //１文字消すボタンを押した時の動作
        erase01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty answer is left alone and the screen is not redrawn, so substring never
                // gets a negative end.
                if (answer.length() >= 1) {
                    answer = answer.substring(0, (answer.length() - 1));
                    updateScreen();
                }
            }
        });
        //決定ボタンを押した時の動作
        decide01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer();
            }
        });
        // Runs last because updateScreen writes to text01 and text02, which are only set above.
        initialize();
    }

    String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private void pushbutton(int index){
        answer = answer + alphabet.substring(index,index+1);
        updateScreen();
    }

    /**
     * Each row holds a kana first and then one or more accepted spellings. For example
     * {"ぢ","DI","JI","ZI"} accepts three answers, and compound kana such as "きゃ" make
     * two-character questions.
     */
    String[][] henkan ={
            {"あ","A"},{"い","I"},{"う","U"},{"え","E"},{"お","O"},
            {"か","KA"},{"き","KI"},{"く","KU"},{"け","KE"},{"こ","KO"},
            {"さ","SA"},{"し","SI","SHI"},{"す","SU"},{"せ","SE"},{"そ","SO"},
            {"た","TA"},{"ち","TI","CHI"},{"つ","TU","TSU"},{"て","TE"},{"と","TO"},
            {"な","NA"},{"に","NI"},{"ぬ","NU"},{"ね","NE"},{"の","NO"},
            {"は","HA"},{"ひ","HI"},{"ふ","HU","FU"},{"へ","HE"},{"ほ","HO"},
            {"ま","MA"},{"み","MI"},{"む","MU"},{"め","ME"},{"も","MO"},
            {"や","YA"},{"ゆ","YU"},{"よ","YO"},
            {"ら","RA"},{"り","RI"},{"る","RU"},{"れ","RE"},{"ろ","RO"},{"わ","WA"},{"を","WO","O"},{"ん","N"},
            {"が","GA"},{"ぎ","GI"},{"ぐ","GU"},{"げ","GE"},{"ご","GO"},
            {"ざ","ZA"},{"じ","ZI","JI"},{"ず","ZU"},{"ぜ","ZE"},{"ぞ","ZO"},
            {"だ","DA"},{"ぢ","DI","JI","ZI"},{"づ","DU","ZU"},{"で","DE"},{"ど","DO"},
            {"ば","BA"},{"び","BI"},{"ぶ","BU"},{"べ","BE"},{"ぼ","BO"},
            {"ぱ","PA"},{"ぴ","PI"},{"ぷ","PU"},{"ぺ","PE"},{"ぽ","PO"},
            {"きゃ","KYA"},{"きゅ","KYU"},{"きょ","KYO"},
            {"しゃ","SYA","SHA"},{"しゅ","SYU","SHU"},{"しょ","SYO","SHO"},
            {"ちゃ","TYA","CHA"},{"ちゅ","TYU","CHU"},{"ちょ","TYO","CHO"},
            {"にゃ","NYA"},{"にゅ","NYU"},{"にょ","NYO"},
            {"ひゃ","HYA"},{"ひゅ","HYU"},{"ひょ","HYO"},
            {"みゃ","MYA"},{"みゅ","MYU"},{"みょ","MYO"},
            {"りゃ","RYA"},{"りゅ","RYU"},{"りょ","RYO"},
            {"ぎゃ","GYA"},{"ぎゅ","GYU"},{"ぎょ","GYO"},
            {"じゃ","ZYA","JA"},{"じゅ","ZYU","JU"},{"じょ","ZYO","JO"},
            {"ぢゃ","ZYA","JA"},{"ぢゅ","ZYU","JU"},{"ぢょ","ZYO","JO"},
            {"びゃ","BYA"},{"びゅ","BYU"},{"びょ","BYO"},
            {"ぴゃ","PYA"},{"ぴゅ","PYU"},{"ぴょ","PYO"},
    };
    private void initialize() {
        // A new Random is created on each call and picks any row with equal chance, so the same
        // kana can come up twice in a row.
        Random rand = new Random();
        // Only column 0 is shown. The readings stay in the table for checkAnswer to compare
        // against.
        mondai = henkan[rand.nextInt(henkan.length)][0];
        // Clears the previous attempt so the new question starts with an empty answer field.
        answer = "";
        updateScreen();
    }
    private void updateScreen() {
        // Rebuilt from mondai on every redraw, so the question text changes only when initialize
        // picks a new kana.
        text01.setText("「"+ mondai + "」をローマ字にすると？");
        text02.setText("" + answer);
    }
    private void nextstage(){
        MainActivity main = (MainActivity) getActivity();
        // When the activity's interCountView returns true, the new question waits 2000 ms on the
        // handler; otherwise it appears at once.
        if (main.interCountView() == true){
            handler.postDelayed(new Runnable() {
                public void run() {
                    initialize();
                }
            }, 2000);
        } else {
            initialize();
        }
    }
    private void checkAnswer() {
        flag = false;
        // Scans for the row whose kana equals mondai, then tests each reading from column 1 on.
        // For "し" with answer "SHI", "SI" fails and "SHI" sets flag. An empty answer never
        // matches, because no reading in the table is empty.
        for (int i = 0; i < henkan.length; i++) {
            if (mondai.equals(henkan[i][0])) {
                for (int j = 1; j < henkan[i].length; j++) {
                    if (answer.equals(henkan[i][j])) {
                        flag = true;
                    }
                    // Stops at the first matching reading; the check at the outer loop then ends
                    // the row scan too.
                    if (flag == true) {
                        break;
                    }
                }
            }
            if (flag == true) {
                break;
            }
        }

        // A missing activity only skips the sound; the image below is still updated.
        MainActivity main = (MainActivity) getActivity();
        if (flag == true) {
            if (main != null) {
                main.playsound(1);
            }
            // Sound 1 goes with the circle image for a correct answer, and sound 2 with the cross
            // image for a wrong one.
            marubatsu.setImageResource(R.drawable.icon_maru);
        } else {
            if (main != null) {
                main.playsound(2);
            }
            marubatsu.setImageResource(R.drawable.icon_batsu);
        }
        marubatsu.setVisibility(View.VISIBLE);
        // The runnable reads the flag field when it runs, 800 ms later, not the value it had when
        // posted; another press of the decide button in that window recomputes it and takes the
        // place of the step still pending, so only one step moves on.
        handler.removeCallbacksAndMessages(null);
        // After 800 ms the image is hidden in either case, but only a correct answer moves on; a
        // wrong one keeps the typed answer so the player can edit it and decide again.
        handler.postDelayed(new Runnable() {
            public void run() {
                marubatsu.setVisibility(View.INVISIBLE);
                if (flag == true) {
                    nextstage();
                }
            }
        }, 800);
    }

    @Override
    public void onDestroyView() {
        // Cancels both the 800 ms result step and any 2000 ms question step, so neither calls
        // updateScreen on views that are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
