/*
 * Shows a tappable map built from the rows of table shakai with level 1. Each touch that reaches
 * the root view is turned into a fraction of the image's width and of 84% of its height, matched
 * against the rate table, and the picture and name of the matching row are shown. onViewCreated
 * reads stage and category from the "state" arguments, binds the views and loads the rows through
 * DBHelper in initialize. The touch listener set in onCreateView reads image01 and dbdata, which
 * are both set in onViewCreated. The back button returns to the selection screen for the same
 * category.
 */
package jp.elletor.allquiz;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class ShakaiStudy2Fragment extends Fragment {

    private int DBversion;
    String DBasset;
    String DBinsert;
    private DBHelper helper;

    //レイアウト
    ImageView image01;
    ImageButton return01;
    TextView title01,text01;

    //変数
    String answer="";
    ArrayList<Integer> num = new ArrayList<>();
    AlertDialog alertDialog;
    int stage,category,number,maxlength;
    String sql="";  // SQL文
    /**
     * Measured again on every touch, so the hit test follows the image's current size and screen
     * position.
     */
    int image_sizeY,image_sizeX;
    int image_locateX,image_locateY;	//画像の位置を保持する
    /**
     * Reused buffer that getLocationOnScreen fills with the image's x and y.
     */
    int[] location = new int[2];
    float tap_x,tap_y;

    //インプットメソッドマネージャ
    private InputMethodManager inputMethodManager;

    //データベースからのデータを格納するArray
    ArrayList<String[]> dbdata;

    public ShakaiStudy2Fragment() {
        // Required empty public constructor
    }

    //図上のタップエリア(横の開始・終了、縦の開始・終了の割合)
    double[][] rate =    {{0.63,1.0,0.0,0.32},
            {0.64,0.72,0.32,0.43},
            {0.62,0.67,0.41,0.51},
            {0.67,0.72,0.43,0.54},
            {0.60,0.65,0.52,0.63},
            {0.64,0.70,0.55,0.64},
            {0.58,0.66,0.62,0.7},
            {0.50,0.61,0.57,0.69},
            {0.58,0.62,0.69,0.75},
            {0.59,0.64,0.71,0.80},
            {0.59,0.64,0.80,0.87},
            {0.55,0.59,0.80,0.82},
            {0.54,0.60,0.76,0.79},
            {0.53,0.58,0.69,0.77},
            {0.49,0.54,0.69,0.77},
            {0.51,0.55,0.77,0.82},
            {0.55,0.58,0.81,0.84},
            {0.48,0.55,0.81,0.89},
            {0.46,0.50,0.67,0.71},
            {0.43,0.49,0.62,0.72},
            {0.43,0.49,0.72,0.80},
            {0.44,0.49,0.80,0.86},
            {0.39,0.45,0.70,0.77},
            {0.40,0.44,0.83,0.90},
            {0.40,0.43,0.77,0.82},
            {0.36,0.40,0.73,0.81},
            {0.38,0.41,0.82,0.90},
            {0.35,0.39,0.86,0.93},
            {0.36,0.39,0.81,0.86},
            {0.33,0.38,0.73,0.85},
            {0.28,0.34,0.73,0.76},
            {0.28,0.33,0.75,0.82},
            {0.20,0.29,0.72,0.77},
            {0.22,0.28,0.76,0.82},
            {0.16,0.22,0.76,0.82},
            {0.28,0.33,0.82,0.85},
            {0.28,0.33,0.85,0.89},
            {0.20,0.26,0.83,0.89},
            {0.21,0.30,0.86,0.94},
            {0.15,0.19,0.84,0.91},
            {0.12,0.16,0.80,0.87},
            {0.09,0.13,0.81,0.86},
            {0.02,0.10,0.82,0.90},
            {0.10,0.16,0.87,0.95},
            {0.12,0.18,0.91,1.02},
            {0.07,0.13,0.94,1.09},
            {0.68,1.00,0.87,1.10}
    };

    //boolean
    boolean yomiflag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
// Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_shakai_study2, container, false);
//画面にOnTouchListenerを設定
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //イベント処理
                // The tap and the image are both taken in screen coordinates, wherever the root
                // sits in the window.
                image01.getLocationOnScreen(location);
                image_sizeX = image01.getWidth();
                // Only the top 84% of the image height serves as the vertical scale: with a height
                // of 1000 px the scale is 840, so a tap 420 px below the top gives 0.5, and areas
                // whose bottom is above 1.0 reach into the lower part.
                image_sizeY=(int)(image01.getHeight()*0.84);
                image_locateX=location[0];
                image_locateY=location[1];

                // Only ACTION_DOWN changes the display; returning true for every event keeps the
                // rest of the gesture coming to this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tap_x=event.getRawX();
                        tap_y=event.getRawY();
                        Log.d("yourAction", "ACTION_DOWN" + tap_x + "," + tap_y);
                        Log.d("IMG-SIZE", "" + image_sizeX + "," + image_sizeY);
                        Log.d("Location", "" + image_locateX + "," + image_locateY);
                        // Subtracting the image's screen position gives the tap relative to the
                        // image's top-left corner.
                        changeImage(checkpoint(tap_x-image_locateX,tap_y-image_locateY,image_sizeX,image_sizeY));
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d("yourAction", "ACTION_UP");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.d("yourAction", "ACTION_MOVE");
                        break;
                }
                return true;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //stateの引き渡し
        Bundle bundle = this.getArguments();
        int[] state;
        state = bundle.getIntArray("state");
        // getArguments must hold this array with at least two entries; the category is sent back
        // by the back button.
        stage=state[0];
        category=state[1];

//各ボタン・テキスト・画像の設定
        return01 = view.findViewById(R.id.return01);
        title01 = view.findViewById(R.id.title01);
        text01 = view.findViewById(R.id.text01);
        image01 = view.findViewById(R.id.image01);
        text01.setMovementMethod(ScrollingMovementMethod.getInstance());

//インプットコントローラのセット
        inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        initialize();

// [←]ボタンを押したときの処理を追記する
        return01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity=(MainActivity)getActivity();
                mainActivity.setfragment("Select",category);
            }
        });


    }
    private void initialize(){
//DB関連設定
        DBversion = Integer.parseInt(getString(R.string.db_version));
        DBasset = getString(R.string.db_asset);
        DBinsert = getString(R.string.db_insert);

//DB[shakai]からのデータ読出を追記する
        //3．SQLを作成しデータを取得します。
        sql = "select level,image,kotae,kotae2,kotae3,kotae4 from shakai where level = '1';" ;

        if(helper==null) {
            helper = new DBHelper(getActivity().getApplicationContext(), DBversion, DBasset, DBinsert);
        }
        dbdata = helper.executeSQL(sql);
    }

    /**
     * Each rate row is {left, right, top, bottom} as fractions of the image. The areas are tested
     * in table order and the first that holds the point wins, so where boxes overlap the earlier
     * one is chosen. For example, width 1000, scaled height 840 and a tap at (650, 100) give 0.65
     * and about 0.12, inside the first box, so 1 is returned. A zero width or height throws
     * nothing, because the float division yields infinity or NaN, no box matches, and 0 is
     * returned.
     */
    private int checkpoint(float touch_x , float touch_y, int img_x, int img_y){
        //タッチした座標を画像サイズで割って割合を算出する
        float rate_X=touch_x/img_x;
        float rate_Y=touch_y/img_y;
        Log.d("RATE>>",rate_X+","+rate_Y);
        //座標の範囲内に対象がある場合、その番号(1始まり)を返す。なければ0
        int i,number=0;
        for( i=0;i<rate.length;i++){
            if (rate_X>=rate[i][0]&&rate_X<=rate[i][1]) {
                if (rate_Y>=rate[i][2]&&rate_Y<=rate[i][3]){
                    number=i+1;
                    break;
                }
            }
        }
        Log.d("checkpoint>>","return:" + number);
        return number;
    }

    /**
     * The query must return at least as many rows as the highest area number tapped, since row
     * number - 1 is read.
     */
    private void changeImage(int number){
        //ここで、上で受けた数字に応じて図や文字を変える処理を行う
        if( number == 0){
            image01.setImageResource(R.drawable.no_00);
            text01.setText("");
        }
        else{
//該当する画像と名前を表示する
            int resId = 0;
            // Column 1 names the drawable; the text shows column 2 with column 3 in parentheses.
            resId = getResources().getIdentifier("" + dbdata.get(number-1)[1],"drawable",
                    getActivity().getPackageName());
            image01.setImageResource(resId);
            text01.setText( dbdata.get(number-1)[2] + "(" + dbdata.get(number-1)[3] + ")" );
        }
    }

}
