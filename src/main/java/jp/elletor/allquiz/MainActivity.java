/*
 * Hosts every quiz screen in a single activity, swapping fragments into the R.id.fragment
 * container through setfragment and serving the fragments shared helpers for screen size, sound,
 * date and connectivity. onCreate starts ad loading, bumps a launch counter in the "DataSave"
 * preferences, sets up a two-stream SoundPool and the database helper, then opens the title
 * screen. The same preferences hold the interstitial counter, the stored rating and the day a
 * rewarded ad was watched. interCountView reads all three to choose between skipping ads, asking
 * for a rating, or showing an interstitial. viewReward records today's date so that interstitials
 * stop for the rest of that day.
 */
package jp.elletor.allquiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.SQLException;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Null until a load succeeds, and set back to null once the ad has been shown, so
     * interCountView shows each loaded ad at most once.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Follows the same lifecycle as mInterstitialAd: filled by a successful load, cleared on load
     * failure and when shown.
     */
    private RewardedAd mRewardedAd;

    FragmentTransaction transaction;
    AlertDialog alertDialog;
    RatingBar dialog_ratingbar;

    /**
     * Each screen fragment is created once per activity instance and reused every time setfragment
     * navigates to it.
     */
    TitleFragment titleFragment = new TitleFragment();
    GameFragment gamefragment = new GameFragment();
    SelectFragment selectFragment = new SelectFragment();
    Kanji001Fragment kanji001Fragment = new Kanji001Fragment();
    Yomi001Fragment yomi001Fragment = new Yomi001Fragment();
    Yomi002Fragment yomi002Fragment = new Yomi002Fragment();
    BunruiFragment bunruiFragment = new BunruiFragment();
    Zukei001Fragment zukei001Fragment = new Zukei001Fragment();
    Romaji001Fragment romaji001Fragment = new Romaji001Fragment();
    Shakai001Fragment shakai001Fragment = new Shakai001Fragment();
    ShakaiStudyFragment shakaiStudyFragment = new ShakaiStudyFragment();
    ShakaiStudy2Fragment shakaiStudy2Fragment = new ShakaiStudy2Fragment();
    Eitango001Fragment eitango001Fragment = new Eitango001Fragment();
    EigonarabiFragment eigonarabiFragment = new EigonarabiFragment();
    EigostudyFragment eigostudyFragment = new EigostudyFragment();

    /**
     * The "DataSave" preferences and one editor kept for the life of the activity; every counter
     * and flag below is written through this editor with apply().
     */
    SharedPreferences data;
    SharedPreferences.Editor editor;

    /**
     * One Bundle is shared by every fragment setfragment opens, so each navigation overwrites the
     * "state" or "mondainumber" key in that same object.
     */
    Bundle bundle;

    /**
     * sound1 and sound2 hold the SoundPool IDs returned by load in onCreate; playsound maps 1 and
     * 2 onto them.
     */
    private SoundPool soundPool = null;
    private int sound1, sound2;

    /**
     * Built in onCreate from the version number and the two asset names held in string resources.
     */
    private DBHelper helper;
    private int DBversion;
    String DBasset;
    String DBinsert;

    /**
     * Assigned only inside the initialization callback, and only when the debug resource parses to
     * 0.
     */
    private AdView mAdView;

    /**
     * Setup order matters: preferences, SoundPool and the helper must exist before any fragment
     * calls back into this activity, which is why the title screen is opened last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //インタースティシャル
        loadInterstitial();

        //リワード広告
        createAndLoadRewardedAd();

        //AdMob初期化＋バナー広告
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // Runs after the ads SDK finishes initializing; the banner is requested only from
            // here, never directly in onCreate.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Integer.parseInt throws NumberFormatException if the debug resource is not
                // numeric; any value other than 0 leaves the banner unloaded.
                if (Integer.parseInt(getString(R.string.debug)) == 0) {
                    mAdView = findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }
            }
        });

        // MODE_PRIVATE keeps the file readable only by this app; the editor created here is reused
        // by all later writes.
        data = getSharedPreferences("DataSave", Context.MODE_PRIVATE);
        editor = data.edit();

        //起動回数
        int wakeupnum = data.getInt(getString(R.string.wakeupnum), 0);
        // Counts every creation of the activity, starting from 0 when the key is absent, so the
        // first launch stores 1.
        wakeupnum++;
        editor.putInt(getString(R.string.wakeupnum), wakeupnum);
        editor.apply();

        //画面の向き(縦向きに固定する)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //音楽設定
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

        /* SoundPoolの初期化 */
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(2)
                .build();

        /* 音の読み込み */
        sound1 = soundPool.load(this, R.raw.correct, 1);
        // SoundPool loading is asynchronous, so a playsound call made right after startup may find
        // the clip not yet ready.
        sound2 = soundPool.load(this, R.raw.wrong, 1);

        //DB設定
        DBversion = Integer.parseInt(getString(R.string.db_version));
        // The asset name and the insert value come from string resources, so changing the bundled
        // database means editing resources rather than code.
        DBasset = getString(R.string.db_asset);
        DBinsert = getString(R.string.db_insert);
        // The application context is passed in so the helper does not hold a reference to this
        // activity.
        helper = new DBHelper(getApplicationContext(),DBversion,DBasset,DBinsert);

        // An IOException only shows a short toast and startup continues, while an SQLException is
        // rethrown and ends onCreate.
        try {
            helper.createEmptyDataBase();
        } catch (IOException e) {
            Toast.makeText(MainActivity.this, "データベースが作成できませんでした。", Toast.LENGTH_SHORT).show();
        } catch (SQLException sqle) {
            throw sqle;
        }

        // Created before the first setfragment call because every case except "Title" writes into
        // it.
        bundle = new Bundle();

        // Opening "Title" also runs the connectivity check, but that case is never blocked by it.
        setfragment("Title");
    }

    /**
     * position is varargs, so callers may pass zero or more ints; with none the stored array is
     * empty rather than null. Unknown names fall to the default case and change nothing. Every
     * case adds its transaction to the back stack.
     */
    public void setfragment(String fragmentname, int... position) {

        //ネット接続されていないとき
        if( !getOnlineState() ) {
            // The alert is not cancelable, so only the OK button closes it; alertDialog is kept in
            // a field so that the button listener can dismiss it.
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle("ネットワークに接続してください")
                    .setCancelable(false)
                    .setMessage("ネットワークに接続されていないとコンテンツを遊ぶことができません。ネットワークに接続されているか、機内モードになっていないかなどを確認してください。")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    })
                    .show();

            // When offline, every destination except "Title" is refused after the alert, so a
            // caller stays on its current screen.
            if ( !fragmentname.equals("Title")) return;
        }

        // The quiz and study cases all store position under "state"; only "Game" uses the key
        // "mondainumber".
        switch (fragmentname) {

            case "Select":
                // The tag passed to replace lets later code find this fragment with
                // findFragmentByTag.
                bundle.putIntArray("state",position);
                selectFragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment,selectFragment,"selectFragment");
                transaction.commit();
                break;

            case "Kanji":
                bundle.putIntArray("state",position);
                kanji001Fragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment,kanji001Fragment,"kanji001Fragment");
                transaction.commit();
                break;

            case "Yomi":
                bundle.putIntArray("state",position);
                yomi001Fragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment,yomi001Fragment,"yomi001Fragment");
                transaction.commit();
                break;

            case "Yomi2":
                bundle.putIntArray("state",position);
                yomi002Fragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment,yomi002Fragment,"yomi002Fragment");
                transaction.commit();
                break;

            case "Bunrui":
                bundle.putIntArray("state",position);
                bunruiFragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment,bunruiFragment,"bunruiFragment");
                transaction.commit();
                break;

            case "Zukei001":
                bundle.putIntArray("state",position);
                zukei001Fragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment,zukei001Fragment,"zukei001Fragment");
                transaction.commit();
                break;

            case "Romaji":
                bundle.putIntArray("state",position);
                romaji001Fragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment,romaji001Fragment,"romaji001Fragment");
                transaction.commit();
                break;

            case "Shakai001":
                bundle.putIntArray("state",position);
                shakai001Fragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment,shakai001Fragment,"shakai001Fragment");
                transaction.commit();
                break;

            case "ShakaiStudy":
                bundle.putIntArray("state",position);
                shakaiStudyFragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment,shakaiStudyFragment,"shakaiStudyFragment");
                transaction.commit();
                break;

            case "ShakaiStudy2":
                bundle.putIntArray("state",position);
                shakaiStudy2Fragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment,shakaiStudy2Fragment,"shakaiStudy2Fragment");
                transaction.commit();
                break;

            case "Eitango001":
                bundle.putIntArray("state",position);
                eitango001Fragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment,eitango001Fragment,"eitango001Fragment");
                transaction.commit();
                break;

            case "Eigonarabi":
                bundle.putIntArray("state",position);
                eigonarabiFragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment,eigonarabiFragment,"eigonarabiFragment");
                transaction.commit();
                break;

            case "Eigostudy":
                bundle.putIntArray("state",position);
                eigostudyFragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment,eigostudyFragment,"eigostudyFragment");
                transaction.commit();
                break;

            case "Game":
                // Game reads its question numbers from this key rather than from "state".
                bundle.putIntArray("mondainumber",position);
                gamefragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment,gamefragment,"gamefragment");
                transaction.commit();
                break;

            // The title screen takes no arguments; its "titleFragment" tag is the one doHint looks
            // up to deliver the reward notice.
            case "Title":
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment,titleFragment,"titleFragment");
                transaction.commit();
                break;

            default:
                break;
        }
    }

    /**
     * Returns the width and 84 percent of the height below the status bar. The visible frame's top
     * edge stands in for the status bar height, and either branch subtracts it. Example: a display
     * of 1080 by 2000 with rect.top 80 gives 1920, then 1920 times 0.84 is 1612.8, truncated to
     * 1612.
     */
    public int[] getScreenSize(){
        int[] size = new int[2];
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Devices without a hardware menu key use getSize, which leaves out system decoration such
        // as an on-screen navigation bar; devices with the key use getRealSize, the full physical
        // height.
        if ( !ViewConfiguration.get(this).hasPermanentMenuKey() ) {
            Display disp = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            disp.getSize(point);
            size[0] = point.x;
            size[1] = point.y - rect.top;
        } else {
            Display disp = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            disp.getRealSize(point);
            size[0] = point.x;
            size[1] = point.y - rect.top;
        }

        // The int cast truncates toward zero after the 0.84 scale.
        size[1] = (int) (size[1] * 0.84);

        return size;
    }

    /**
     * 1 plays the first loaded clip and 2 the second, at full volume on both channels, priority 0,
     * no loop and normal rate; any other value plays nothing.
     */
    public void playsound(int atai) {
        switch (atai) {
            case 1:
                soundPool.play(sound1, 1.0F, 1.0F, 0, 0, 1.0F);
                break;

            case 2:
                soundPool.play(sound2, 1.0F, 1.0F, 0, 0, 1.0F);
                break;
        }
    }

    /**
     * Adds one to the same counter that interCountView reads, so each call brings the next
     * interstitial one step closer without showing anything.
     */
    public void interCount() {
        //インタースティシャルカウント
        int countnum = data.getInt(getString(R.string.countnum), 0);
        countnum++;
        editor.putInt(getString(R.string.countnum), countnum);
        editor.apply();
    }

    //インタースティシャル広告の表示
    public boolean interCountView() {

        //Debugのとき
        if ((getString(R.string.debug)).equals("1")) return false;

        //リワード広告を観たかどうか
        String reward_day = data.getString(getString(R.string.rewardday),"");
        // Both strings use the yyyyMMdd form from getToday, so plain equality means a rewarded ad
        // was watched on the current local day.
        String today = getToday();

        // Returning here also skips the counter increment below, so interstitial progress freezes
        // for the rest of that day.
        if ( reward_day.equals(today) )return false;

        boolean adview = false;
        //インタースティシャルカウント
        int countnum = data.getInt(getString(R.string.countnum), 0);
        // The count is saved before any decision, so it survives even when no ad is shown.
        countnum++;
        editor.putInt(getString(R.string.countnum), countnum);
        editor.apply();

        Random rand = new Random();
        // nextInt(4) returns 0 to 3, so b2 holds on about one call in four.
        int ran = rand.nextInt(4); // 0-3の乱数を生成する

        //評価依頼
        boolean b1 = (countnum == Integer.parseInt(getString(R.string.countlimit)) - 1);
        // The rating prompt can only appear on the call where the count reaches one below
        // countlimit. Example: with a limit of 10, the count must be 9 and the roll must be 2. If
        // that roll misses, the prompt waits for the next cycle.
        boolean b2 = (ran == 2);

        // When both conditions hold, neither ad branch runs even if hyoka is already set; the
        // count then sits below every threshold, so no ad would have been due anyway.
        if (b1 && b2){

            //評価を済ませているか
            int hyoka = data.getInt(getString(R.string.hyoka), 0);

            // A stored 0 means no rating has been kept yet; ratings of 1 or more block this prompt
            // for good.
            if(hyoka == 0) {
                // The dialog inflates rank_dialog, so the rating bar can only be looked up through
                // alertDialog once the dialog is showing. The method returns false while it is
                // open.
                alertDialog = new AlertDialog.Builder(this)
                        .setView(R.layout.rank_dialog)
                        .setCancelable(false)
                        .setTitle("アプリ評価をお願いします")
                        .setMessage("アプリを評価(☆☆☆☆☆)していただくと広告表示が軽減されます。☆を設定しOKを押してください。")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The lookup runs inside the click handler because the dialog's
                                // views exist only after show.
                                dialog_ratingbar = alertDialog.findViewById(R.id.dialog_ratingbar);
                                float rating = dialog_ratingbar.getRating();
                                Log.d(">>>>>", "rathing" + rating);
                                // Only exact 4 or 5 opens the store page. A value such as 4.5, if
                                // the bar's step allows it, falls to the last branch and is stored
                                // as 4 by the int cast.
                                if (rating == 5 || rating == 4) {

                                    Toast toast;
                                    toast = Toast.makeText(getApplicationContext(),"サイトへの評価もお願いします",Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();

                                    // Saving 4 or 5 moves later calls onto the hyoka > 3 branch,
                                    // which needs four times the count before an interstitial.
                                    editor.putInt(getString(R.string.hyoka),(int)rating);
                                    editor.apply();

                                    //サイトの評価
                                    Uri uri = Uri.parse(getURL());
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(browserIntent);

                                    Log.d("HYOKA",""+data.getInt(getString(R.string.hyoka),0));

                                } else if (rating == 0) {
                                    // A zero rating stores nothing, so hyoka stays 0 and the
                                    // prompt can return in a later cycle.
                                    Toast toast;
                                    toast = Toast.makeText(getApplicationContext(),"次回評価をお願いします。",Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();

                                    Log.d("HYOKA",""+data.getInt(getString(R.string.hyoka),0));

                                } else {
                                    Toast toast;
                                    toast = Toast.makeText(getApplicationContext(),"ありがとうございました。",Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();

                                    // Any other nonzero rating is stored truncated; 1 to 3 stops
                                    // the prompt but keeps the normal interstitial threshold.
                                    editor.putInt(getString(R.string.hyoka),(int)rating);
                                    editor.apply();

                                    Log.d("HYOKA",""+data.getInt(getString(R.string.hyoka),0));
                                }
                            }
                        })
                        .show();
            }
        }else if( data.getInt(getString(R.string.hyoka),0) > 3 ){
            // Rated users need countlimit times 4 calls. Example: with a limit of 10 they reach an
            // interstitial on the 40th call instead of the 10th.
            if ( countnum >= (Integer.parseInt(getString(R.string.countlimit))*4) ) {
                // The debug check is repeated because this branch can also run when the debug
                // value is neither "1" nor 0; loadInterstitial also skips loading when debug is
                // "1", which keeps mInterstitialAd null.
                if (mInterstitialAd != null  && Integer.parseInt(getString(R.string.debug)) == 0) {
                    mInterstitialAd.show(this);
                    adview = true;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    loadInterstitial();
                    // The counter is not reset here, so it stays at or above the threshold and the
                    // next call tries again.
                    return false;
                }
                // After a successful show, a new ad is requested right away, since the show
                // callback clears mInterstitialAd.
                loadInterstitial();
                // Resetting to 0 restarts the full cycle after each ad that was actually shown.
                editor.putInt(getString(R.string.countnum),0);
                editor.apply();
            }
        }else if ( countnum >= Integer.parseInt(getString(R.string.countlimit))) {
            // Unrated users, and those who stored a rating of 1 to 3, get an interstitial once the
            // count reaches countlimit.
            if (mInterstitialAd != null  && Integer.parseInt(getString(R.string.debug)) == 0) {
                mInterstitialAd.show(this);
                adview = true;
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");

                loadInterstitial();
                return false;
            }
            loadInterstitial();
            editor.putInt(getString(R.string.countnum),0);
            editor.apply();
        }
        // True only when an interstitial was shown on this call.
        return adview;
    }

    /**
     * Requests one interstitial asynchronously; the result arrives in the callback, so
     * mInterstitialAd may still be null right after this returns.
     */
    private void loadInterstitial() {
        //Debugのとき
        if ((getString(R.string.debug)).equals("1")) return;

        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit ID comes from a string resource.
        InterstitialAd.load(this,getString(R.string.inter_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        super.onAdLoaded(interstitialAd);
                        // The full-screen callback is attached to each newly loaded ad, because
                        // every load produces a new InterstitialAd object.
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                super.onAdShowedFullScreenContent();

                                // Clearing the reference as soon as the ad appears keeps
                                // interCountView from showing the same ad twice.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                super.onAdDismissedFullScreenContent();
                            }
                        });
                    }

                    // Load failures leave mInterstitialAd unchanged; interCountView asks for a new
                    // load the next time it finds the field null.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                });
    }

    /**
     * Loads one rewarded ad and attaches callbacks that reload it after dismissal; viewReward also
     * reloads after a reward is earned.
     */
    private void createAndLoadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, getString(R.string.reward_ad_unit_id),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d("TAG", adError.getMessage());
                        // Clearing the field on failure makes viewReward log that no ad is ready
                        // rather than show a stale one.
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        // The field is set before the callback is attached, so the show callback
                        // can safely set it back to null.
                        mRewardedAd = rewardedAd;
                        String TAG = "TAG";
                        Log.d(TAG, "Ad was loaded.");

                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                String TAG = "TAG";
                                Log.d(TAG, "Ad was shown.");
                                // Cleared as soon as the ad appears, so a second viewReward call
                                // cannot show the same ad.
                                mRewardedAd = null;
                            }

                            // Show failures only log, and mRewardedAd keeps its current value.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.d("TAG", "Ad failed to show.");
                            }

                            // A new load is started on every dismissal, whether or not a reward
                            // was earned.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                String TAG = "TAG";
                                Log.d(TAG, "Ad was dismissed.");

                                // Create a new ad to allow multiple presentations.
                                createAndLoadRewardedAd();
                            }
                        });
                    }
                });
    }

    /**
     * Does nothing visible when no ad is loaded and only logs; a reward is delivered through the
     * listener only after the user earns it.
     */
    public void viewReward() {
        if (mRewardedAd != null) {

            mRewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Log.d(TAG, "The user earned the reward.");

                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();

                    // The reward's amount and type are read but not used; earning any reward runs
                    // the same doHint.
                    doHint();

                    createAndLoadRewardedAd();
                }
            });
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Stores today's date under the rewardday key, which interCountView compares with getToday to
     * skip interstitials until the local date changes.
     */
    private void doHint() {

        String today = getToday();
        Log.d("getToday", "->"+today);
        // The date is saved before the title screen is notified, so the fragment sees the updated
        // value if it reads it.
        editor.putString(getString(R.string.rewardday),today);
        editor.apply();

        // リワード広告を見た旨をタイトル画面へ通知
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("titleFragment");
        // The fragment is notified only when the title screen is present under its tag; on any
        // other screen the stored date is the only effect.
        if(fragment != null){
            if(fragment instanceof TitleFragment) {
                ((TitleFragment) fragment).viewedReward();
            }
        }
    }

    //今日の日付(yyyyMMdd)
    public String getToday() {

        // Formats the current moment as an eight-character string of four-digit year, two-digit
        // month and two-digit day in the default time zone, so the value changes at local
        // midnight.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd", Locale.getDefault() );
        return sdf.format(date);
    }

    /**
     * Instance wrapper so that fragments can ask for connectivity through the activity.
     */
    public boolean getOnlineState(){

        return isOnline(this);
    }

    /**
     * Static so it can be called with any Context.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the null check
        // turns into false.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Builds the store listing address by appending the package name literal, the same name
     * declared at the top of this file.
     */
    public String getURL(){

        return "https://play.google.com/store/apps/details?id=" + "jp.elletor.allquiz";
    }

    /**
     * The empty body swallows the system back key, so the fragment back stack is never popped by
     * it and the activity is not finished; moving between screens happens only through
     * setfragment.
     */
    @Override
    public void onBackPressed() {
        //何もしない
    }

    /**
     * After release, the SoundPool cannot play, so playsound must not run once the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sounds loaded in onCreate belong to this instance.
        soundPool.release();
    }
}
