/*
 * Runs the app's title screen: it binds the menu buttons, picks which of them show, and routes
 * each click to a dialog or to MainActivity.setfragment. onViewCreated reads the wake-up count and
 * the last reward day from the private "DataSave" preferences and compares the day with
 * MainActivity.getToday() to decide whether the reward-ad button appears. The fields str and
 * alertDialog are shared by every dialog: each handler rebuilds str and stores the shown dialog so
 * its buttons can dismiss it. viewedReward hides the reward button again and confirms the reward,
 * so it needs onViewCreated to have run first and the fragment to still be attached.
 */
package jp.elletor.allquiz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class TitleFragment extends Fragment {
    Button comment01, exit01, start01, start02, start03, start04, start05, start06, start07, start08;
    /**
     * Message buffer reused by all dialogs; each click handler overwrites or resets it before
     * building a dialog.
     */
    String str = "";
    /**
     * Holds the dialog returned by show(), which is assigned before any button can be pressed, so
     * the neutral handlers can dismiss it through this field.
     */
    AlertDialog alertDialog;
    SharedPreferences data;
    SharedPreferences.Editor editor;
    private DBHelper helper;
    private int DBversion;
    String sql = "", DBasset, DBinsert;

    ArrayList <String[]> dbdata;

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_title, container, false);
    }

    public void onViewCreated (View view, Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);

        comment01 = view.findViewById(R.id.comment01);
        exit01 = view.findViewById(R.id.exit01);
        start01 = view.findViewById(R.id.start01);
        start02 = view.findViewById(R.id.start02);
        start03 = view.findViewById(R.id.start03);
        start04 = view.findViewById(R.id.start04);
        start05 = view.findViewById(R.id.start05);
        start06 = view.findViewById(R.id.start06);
        start07 = view.findViewById(R.id.start07);
        start08 = view.findViewById(R.id.start08);

        data = getActivity().getSharedPreferences("DataSave", Context.MODE_PRIVATE);
        editor = data.edit();

      // Both reads fall back to defaults when the key was never stored: a count of 0 and an empty
      // day string.
      int wakeupnum =  data.getInt(getString(R.string.wakeupnum), 0);
      String rewardday = data.getString(getString(R.string.rewardday), "");

        MainActivity act = (MainActivity)getActivity();
        // Stays "00" only when the fragment has no activity; otherwise it is replaced by the
        // activity's current day string.
        String today = "00";
        if (act != null) {
            today = act.getToday();
        }

        // All three must hold: for example, a count of 120 with debug 0 shows the button only if
        // no reward was recorded for today. Integer.parseInt throws NumberFormatException if the
        // debug resource is not an integer.
        if (wakeupnum >= 100 && (Integer.parseInt(getString(R.string.debug)) == 0) && (!today.equals(rewardday))) {
            start02.setVisibility(View.VISIBLE);
        }

        // INVISIBLE hides the comment and exit buttons when debug is non-zero but keeps their
        // space in the layout, so other buttons do not shift.
        if (Integer.parseInt(getString(R.string.debug)) != 0){
            comment01.setVisibility(View.INVISIBLE);
            exit01.setVisibility(View.INVISIBLE);
        }

        DBversion = Integer.parseInt(getString(R.string.db_version));
        DBasset = getString(R.string.db_asset);
        DBinsert = getString(R.string.db_insert);

        comment01.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v){

                // Reset first because str is shared; appending without it would repeat the text on
                // every click.
                str="";
                str += "バグや依頼、ご意見などアプリに対するコメントを受けつけています。";
                str += "コメントがある方は以下の形式で入力をお願いします。\n\n";
                str += "アプリ名：学習ドリル\n";
                str += "内容：\n";
                str += "[例]「人」の読みが「ひと」では間違いになる。\n";
                str += "[例]小数のかけざんの答えがまちがっている。\n";
                str += "など。";

                alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("お願い").setMessage(str)
                        .setPositiveButton("理解しました", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // ACTION_VIEW lets the system choose a browser or other handler
                                // for the form address.
                                Uri uri = Uri.parse("https://forms.gle/YOUR_FORM_ID");

                                    //ブラウザで開くアクションのintentを作成
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                                    //アクティビティ開始
                                startActivity(intent);

                            }
                        })
                        .setNeutralButton("やめておきます", new DialogInterface.OnClickListener() {
                            // Left empty because clicking any AlertDialog button already closes
                            // the dialog.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        });

			exit01.setOnClickListener(new View.OnClickListener(){

				public void onClick(View v){

                    alertDialog = new AlertDialog.Builder(getContext())
                            .setTitle("確認")
						    .setMessage("アプリを終了します。よろしいですか？")
						    .setPositiveButton("終了＆タスク削除", new DialogInterface.OnClickListener() {
							// finishAndRemoveTask closes the activity and also removes its task
							// from the recent-apps list.
							public void onClick(DialogInterface dialog, int whichButton) {
                                MainActivity act = (MainActivity)getActivity();
                                if (act != null) {
                                    act.finishAndRemoveTask();
                                }

							}
						})
						    .setNegativeButton("終了", new DialogInterface.OnClickListener() {
							// finish closes only the activity and leaves the task in the
							// recent-apps list.
							public void onClick(DialogInterface dialog, int whichButton) {
                                MainActivity act = (MainActivity)getActivity();
                                if (act != null) {
                                    act.finish();
                                }
							}
						})
						    .setNeutralButton("終了しない", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								alertDialog.dismiss();
							}
						})
						.show();
				}
			});

			// Each menu button passes a screen name and a number to setfragment; start01, start03,
			// start04, start06, start07 and start08 use "Select" with 1 through 6, while start05
			// uses "Romaji" with 0.
			start01.setOnClickListener(new View.OnClickListener(){

				public void onClick(View v){
                    ((MainActivity) getActivity()).setfragment("Select",1 );

				}
			});

			// Before the ad plays, asks the user to confirm watching it to hide full-screen ads
			// for the rest of the day.
			start02.setOnClickListener(new View.OnClickListener(){

				public void onClick(View v){

                    str = "事前に広告を見ることで本日中に限り全面広告を表示しないようにできます。広告を見ますか？";

                    alertDialog = new AlertDialog.Builder(getActivity())
							.setTitle("かくにん").setMessage(str)
							.setPositiveButton("広告を見る",new DialogInterface.OnClickListener() {
								// Hands ad playback to the activity; this fragment only reacts
								// afterwards through viewedReward.
								public void onClick(DialogInterface dialog, int which) {

									((MainActivity) getActivity()).viewReward();

								}
							})
							.setNeutralButton("見ない",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
								}
							}).show();
				}
			});
			start03.setOnClickListener(new View.OnClickListener(){

				public void onClick(View v){
                    ((MainActivity) getActivity()).setfragment("Select",2 );

				}
			});
			start04.setOnClickListener(new View.OnClickListener(){

				public void onClick(View v){
                    ((MainActivity) getActivity()).setfragment("Select",3 );
				}
			});
			start05.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
                    ((MainActivity) getActivity()).setfragment("Romaji",0 );
				}
			});
			start06.setOnClickListener(new View.OnClickListener(){

				public void onClick(View v){
                    ((MainActivity) getActivity()).setfragment("Select",4 );
				}

			});
			start07.setOnClickListener(new View.OnClickListener(){

				public void onClick(View v){
                    ((MainActivity) getActivity()).setfragment("Select",5 );
                }
			});
			start08.setOnClickListener(new View.OnClickListener(){

				public void onClick(View v){
                    ((MainActivity) getActivity()).setfragment("Select",6 );
                }
			});


    }

    /**
     * Hides the reward button at once so it cannot be used again in this view, then confirms the
     * reward; start02 must already be bound by onViewCreated.
     */
    public void viewedReward(){

        start02.setVisibility(View.INVISIBLE);

        str = "本日中に限り、全面広告が非表示となります。";

        // getActivity must not be null when this runs, since the builder needs the activity as its
        // context.
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("かくにん").setMessage(str)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                }).show();

    }
}
