/*
 * Runs a flashcard study screen. The stage passed in the fragment arguments picks a question deck,
 * which is shuffled and shown one prompt at a time. Tapping text02 reveals the answer, and tapping
 * text03 reads English aloud through TextToSpeech. Stages 1–10 draw from the in-memory word and
 * sentence arrays, while stages 21–22, 31–32 and 41–46 load kokugo4taku rows through DBHelper.
 * onViewCreated wires the views and calls initialize; setStage pops the head of mondaiList into
 * mondai, kotae1 and kotae2, then updateScreen redraws. The next button goes through nextStage,
 * which may delay setStage by two seconds, and the TextToSpeech engine lives from onViewCreated to
 * onDestroy.
 */
package jp.elletor.allquiz;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements TextToSpeech.OnInitListener so the engine built with this fragment as listener calls
 * back into onInit once it is ready. Stages come in pairs that share one deck: the odd stage shows
 * column 0 or the DB prompt and reveals the other side, and the even stage reverses the direction.
 */
public class EigostudyFragment extends Fragment implements TextToSpeech.OnInitListener {

    /**
     * Log tag for the speech engine's init and utterance progress messages.
     */
    private static final String TAG = "TestTTS";

    /**
     * Taken from index 0 of the "state" argument array; it selects the deck in setStage, the
     * prompt direction, and the screen mode in updateScreen.
     */
    int stage;
    /**
     * Taken from index 1 of the "state" argument array and only handed back to
     * MainActivity.setfragment when the return button is pressed.
     */
    int category;

    ImageButton return01;
    TextView title01;
    ImageButton next01;
    TextView text01;
    TextView text02;
    TextView text03;

    AlertDialog alertDialog;

    private TextToSpeech tts;

    /**
     * Prompt text put into text01; getAnswer and the text02 handler also search it for a
     * full-width "？" to choose the trailing punctuation.
     */
    String mondai = "";
    String answer = "";
    /**
     * Text revealed in text02 when it is tapped; it is Japanese or English depending on stage
     * parity, or a raw DB column for stages above 10.
     */
    String kotae1 = "";
    /**
     * English text spoken by text03. It is only assigned in stages 1–10, the only stages where
     * text03 is visible.
     */
    String kotae2 = "";
    boolean flag = false;

    /**
     * Asset name, insert resource and integer version read from string resources in onViewCreated
     * and passed unchanged to the DBHelper constructor.
     */
    String DBasset;
    String DBinsert;
    private int DBversion;
    /**
     * Created lazily the first time a DB stage refills the deck, then reused on every later
     * refill.
     */
    private DBHelper helper;
    String sql = "";
    /**
     * Rows returned by helper.executeSQL for the kokugo4taku query; setStage reads columns 4, 5
     * and 6 of each row.
     */
    ArrayList<String[]> dbdata;
    /**
     * Rows of the kanji query, each as [kanken, kanji]; getKanjiLevel compares column 1 with
     * single characters and parses column 0 as an int.
     */
    ArrayList<String[]> dbdata2;
    String alphabet = "abcdefghijklmnopqrstuvwxyz";

    /**
     * Deck for stages 1 and 2. Each entry has Japanese at index 0 and English at index 1; the
     * third element some entries carry is never read by setStage.
     */
    String[][] tango01 = {
            {"日曜日(にちようび)","SUNDAY"},
            {"月曜日(げつようび)","MONDAY"},
            {"火曜日(かようび)","TUESDAY"},
            {"水曜日(すいようび)","WEDNESDAY"},
            {"木曜日(もくようび)","THURSDAY"},
            {"金曜日(きんようび)","FRIDAY"},
            {"土曜日(どようび)","Saturday"},
            {"週(しゅう)","WEEK"},
            {"1月(がつ)","JANUARY"},
            {"2月(がつ)","FEBRUARY"},
            {"3月(がつ)","MARCH"},
            {"4月(がつ)","APRIL"},
            {"5月(がつ)","MAY"},
            {"6月(がつ)","JUNE"},
            {"7月(がつ)","JULY"},
            {"8月(がつ)","AUGUST"},
            {"9月(がつ)","September"},
            {"10月(がつ)","October"},
            {"11月(がつ)","November"},
            {"12月(がつ)","December"},
            {"春(はる)","spring"},
            {"夏(なつ)","summer"},
            {"秋(あき)","fall"},
            {"冬(ふゆ)","winter"},
            {"長(なが)い","long"},
            {"短(みじか)い","short"},
            {"新(あたら)しい","new"},
            {"古(ふる)い","old"},
            {"大(おお)きい","big"},
            {"小(ちい)さい","small"},
            {"美(うつく)しい","beautiful"},
            {"親(した)しい","friendly"},
            {"国(くに)","country"},
            {"日本(にほん)","Japan"},
            {"日本語(にほんご)","Japanese"},
            {"日本人(にほんじん)","Japanese"},
            {"英語(えいご)","English"},
            {"音楽(おんがく)","music"},
            {"学校(がっこう)","school"},
            {"教室(きょうしつ)","classroom"},
            {"体育館(たいいくかん)","gym"},
            {"時間(じかん)","time","hour"},
            {"今日(きょう)","today"},
            {"朝(あさ)","morning"},
            {"午後(ごご)","afternoon"},
            {"正午(しょうご)","noon"},
            {"夕方(ゆうがた)","evening"},
            {"夜(よる)","night"},
            {"明日(あした)","tomorrow"},
            {"昨日(きのう)","yesterday"},
            {"太陽(たいよう)","sun"},
            {"雨(あめ)","rain"},
            {"雪(ゆき)","snow"},
            {"星(ほし)","star"},
            {"風(かぜ)","wind"},
            {"テニス","tennis"},
            {"サッカー","soccer"},
            {"野球(やきゅう)","baseball"},
            {"バスケットボール","basketball"},
            {"家族(かぞく)","family"},
            {"友達(ともだち)","friend"},
            {"かばん","bag"},
            {"つくえ","desk"},
            {"いす","chair"},
            {"コンピューター","computer"},
            {"手紙(てがみ)","letter"},
            {"朝食(ちょうしょく)","breakfast"},
            {"昼食(ちゅうしょく)","lunch"},
            {"夕食(ゆうしょく)","dinner"},
            {"紅茶(こうちゃ)","tea"},
            {"コーヒー","coffee"},
            {"ジュース","juice"},
            {"砂糖(さとう)","sugar"},
            {"塩(しお)","salt"},
            {"花(はな)","flower"},
            {"木(き)","tree","wood"},
            {"空(そら)","sky"},
            {"髪(かみ)","hair"},
            {"手(て)","hand"},
            {"ドア","door"},
            {"かべ","wall"},
            {"テーブル","table"},
    };

    /**
     * Deck for stages 3 and 4, with the same layout as tango01 (index 0 Japanese, index 1 English,
     * any later element unused).
     */
    String[][] tango02 = {
            {"あなた","you"},
            {"私(わたし)の","my"},
            {"誕生日(たんじょうび)","birthday"},
            {"名前(なまえ)","name"},
            {"持(も)つ","have"},
            {"好(す)き","like"},
            {"猫(ねこ)","cat"},
            {"犬(いぬ)","dog"},
            {"アメリカ","America"},
            {"住(す)む","live"},
            {"りんご","apple"},
            {"くだもの","fruit"},
            {"眠(ねむ)い","sleepy"},
            {"空腹(くうふく)","hungry"},
            {"疲(つか)れる","tire","tired"},
            {"天気(てんき)","weather"},
            {"日(ひ)","day"},
            {"日付(ひづけ)","date"},
            {"彼女(かのじょ)","she"},
            {"彼(かれ)","he"},
            {"牛乳(ぎゅうにゅう)","milk"},
            {"食(た)べる","eat"},
            {"ケーキ","cake"},
            {"これ","this"},
            {"あれ","that"},
            {"本(ほん)","book"},
            {"安(やす)い","cheap"},
            {"遊(あそ)ぶ","play"},
            {"家(いえ)","house"},
            {"勉強(べんきょう)する","study"},
            {"親切(しんせつ)","kind"},
            {"お母(かあ)さん","mother"},
            {"お父(とう)さん","father"},
            {"兄弟(きょうだい)","brother"},
            {"背(せ)が高(たか)い","tall"},
            {"子供(こども)たち","children"},
            {"幸(しあわ)せ","happy"},
            {"いつも","always","everytime"},
            {"話(はな)す","speak"},
            {"自転車(じてんしゃ)","bicycle"},
            {"看護師(かんごし)","nurse"},
            {"部屋(へや)","room"},
            {"消防士(しょうぼうし)","firemen"},
            {"毎日(まいにち)","everyday"},
            {"多(おお)くの","many"},
            {"読(よ)む","read"},
            {"夫(おっと)","husband"},
            {"ここ","here"},
            {"図書館(としょかん)","library"},
            {"病気(びょうき)","sick"},
            {"与(あた)える","give"},
            {"見(み)せる","show"},
            {"そのとき","then"},
            {"取(と)る","take"},
            {"1","one"},
            {"2","two"},
            {"3","three"},
            {"4","four"},
            {"5","five"},
            {"6","six"},
            {"7","seven"},
            {"8","eight"},
            {"9","nine"},
            {"10","ten"},
            {"みなさん","everyone","everybody"},
            {"空港(くうこう)","airport"},
            {"テスト","test"},
            {"先生(せんせい)","teacher"},
            {"おじさん","uncle"},
            {"今夜","tonight"},
            {"イタリア","Italy"},
            {"映画(えいが)","movie"},
            {"水(みず)","water"},
            {"到着(とうちゃく)する","arrive"},
            {"忘(わす)れる","forget"},
            {"会(あ)う","meet","see"},
    };

    /**
     * Deck for stages 5 and 6. The English side has no end punctuation; it is added on display,
     * "?" when the Japanese contains a full-width "？" and "." otherwise, so {"元気ですか？","How are
     * you"} shows as "How are you?".
     */
    String[][] bunsho01 = {
            {"私の誕生日は7月13日です。","My birthday is July 13th"},
            {"元気ですか？","How are you"},
            {"はじめまして","Nice to meet you"},
            {"ぼくの名前は、リクトです。","My name is Rikuto"},
            {"じゃあ、またね","See you later"},
            {"私はボールを持っています。","I have a ball"},
            {"ぼくは犬がすきです。","I like dogs"},
            {"わたしはねこがすきではありません。","I don't like cats"},
            {"ぼくは野球がすきだ","I like baseball"},
            {"あなたの名前は何ですか？","What's your name"},
            {"あなたは何さいですか？","How old are you"},
            {"あなたの出身はどこですか？","Where are you from"},
            {"わたしは日本人です。","I am Japanese"},
            {"わたしはアメリカ出身です。","I'm from America"},
            {"あなたはどこに住んでいますか？","Where do you live"},
            {"あなたはリンゴが好きですか？","Do you like apples"},
            {"あなたはテニスをしますか？","Do you play tennis"},
            {"きみはサッカーをするの？","Do you play soccer"},
            {"あなたは何が好きですか？","What do you like"},
            {"あなたは何のくだものが好きですか？","What fruit do you like"},
            {"あなたはねむいですか？","Are you sleepy"},
            {"あなたはおなかが減っていますか？","Are you hungry"},
            {"どうしたの？","What's up"},
            {"私はとても疲れています。","I'm very tired"},
            {"天気はどうですか？","How is the weather"},
            {"今何時ですか？","What time is it now"},
            {"今日は何曜日ですか？","What day is it today"},
            {"今日は何月何日ですか？","What's the date today"},
            {"彼女は誰ですか？","Who is she"},
            {"ドアを開けなさい","Open the door"},
            {"バスケットボールをしよう。","Let's play basketball"},
            {"ミルクはいかがですか？","How about some milk"},
            {"ケーキを食べてもいいですか？","Can I eat the cake"},
            {"これは猫ですか？","Is this a cat"},
    };

    /**
     * Deck for stages 7 and 8, stored and punctuated the same way as bunsho01.
     */
    String[][] bunsho02 = {
            {"あの本は私のものです。","That book is mine"},
            {"この本は安くありません。","This book is not cheap"},
            {"彼は野球をしますか？","Does he play baseball"},
            {"彼は、あの家に住んでいますか？","Does he live in that house"},
            {"彼は英語を勉強しますか？","Does he study English"},
            {"彼は彼女に親切です。","He is kind to her"},
            {"彼の家は大きい","His house is big"},
            {"あなたのお母さんは看護師ですか？","Is your mother a nurse"},
            {"彼の子供たちは背が高いですか？","Are his children tall"},
            {"彼らはいつも幸せです","They are always happy"},
            {"彼は日本語を上手に話します","He speaks Japanese well"},
            {"彼は自転車で学校に行きます。","He goes to school by bicycle"},
            {"トムは自分の部屋にいます。","Tom is in his room"},
            {"あの男の人たちは消防士ですか？","Are those men firemen"},
            {"彼らは毎日サッカーをしますか？","Do they play soccer every day"},
            {"多くの本があります","There are many books"},
            {"その猫たちはテーブルの下にいます","The cats are under the table"},
            {"彼の家は大きいですか？","Is his house big"},
            {"彼は昨日、野球をしました。","He played baseball yesterday"},
            {"彼は昨日、野球をしましたか？","Did he play baseball yesterday"},
            {"彼女はその本を読みましたか？","Did she read the book"},
            {"彼女の夫は英語を教えていましたか？","Did her husband teach English"},
            {"彼は昨日ここに来ましたか？","Did he come here yesterday"},
            {"彼は先月アメリカに行きました","He went to America last month"},
            {"彼女は昨日図書館に行きました","She went to the library yesterday"},
            {"彼女は昨日病気でしたか？","Was she sick yesterday"},
            {"私は彼にその本をあげました。","I gave him the book"},
            {"彼は彼女にその写真を見せました","He showed her the picture"},
            {"彼は朝食にパンを食べました。","He ate bread for breakfast"},
            {"私は彼女にリンゴをあげました。","I gave her an apple"},
            {"あなたはその時、自分の部屋にいましたか？","Were you in your room then"},
            {"彼らは昨日ニューヨークにいましたか？","Were they in New York yesterday"},
            {"トムは今朝シャワーを浴びました。","Tom took a shower this morning"},
            {"昨日、京都は天気がよかったですか？","Was it fine in Kyoto yesterday"},
            {"彼は昨夜８時に帰宅しました","He came home at eight last night"},
    };

    /**
     * Deck for stages 9 and 10, stored and punctuated the same way as bunsho01.
     */
    String[][] bunsho03 = {
            {"彼はその本を読むでしょう。","He will read the book"},
            {"トムは、彼女を好きになるでしょう。","Tom will like her"},
            {"みんなは明日ここにくるでしょう","Everyone will come here tomorrow"},
            {"彼は明日ここにいるでしょう","He will be here tomorrow"},
            {"彼らは明日家にいないだろう","They will not be at home tomorrow"},
            {"あなたは明日図書館にいくのですか？","Will you go to the library tomorrow"},
            {"彼らの息子は来月イタリアに行くだろうか？","Will their son go to Italy next month"},
            {"私は彼らにフランス語を教えるでしょう。","I will teach them French"},
            {"彼らは明日学校に行くだろうか？","Will they go to school tomorrow"},
            {"彼は来週、映画に行きます。","He will go to the movies next week"},
            {"彼女は明日、空港に行くでしょう","She will go to the airport tomorrow"},
            {"彼女は明日、これらの花に水をあげます","She will water these flowers tomorrow"},
            {"彼のおじさんは、いつかイタリアに行きます","His uncle will go to Italy some day"},

            {"私は11月に20歳になります","I will be twenty years old in November"},
            {"そのテストはそれほど難しくはないだろう","The test will not be so difficult"},
            {"彼は良い先生になるだろう","He will be a good teacher"},
            {"彼らは今夜帰ってくるだろうか？","Will they be back tonight"},
            {"明後日は晴れるだろうか？","Will it be fine the day after tomorrow"},
            {"彼の手紙は数日後に届くだろう","His letter will arrive in a few days"},
            {"彼女は幸せになるだろうか？","Will she be happy"},
            {"彼はいつかアメリカに行くだろう","He will go to America someday"},
            {"彼のことは絶対に忘れません","I will never forget him"},
            {"一ヶ月で戻ってくるだろう","I will be back in a month"},
            {"私は今日の午後、彼に会う予定です","I am going to meet him this afternoon"},
            {"あなたは明日日本にいるのですか？","Will you be in Japan tomorrow"},
            {"明日、雨が降るだろうか？","Will it rain tomorrow"},
            {"彼女らは明日野球をするでしょう","They will play baseball tomorrow"},
    };

    /**
     * Working queue of remaining questions. setStage refills and shuffles it when empty and
     * removes the head each time it shows a question.
     */
    ArrayList<String[]> mondaiList = new ArrayList<>();
    ArrayList<String> arrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Passing false as attachToRoot leaves attaching the inflated view to the fragment
        // manager, which is what onCreateView must do.
        return inflater.inflate(R.layout.fragment_eigostudy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // データの受け取り
        int[] data = getArguments().getIntArray("state");
        // Requires arguments holding an int array under "state" with at least two elements;
        // getArguments() returning null or a shorter array makes this throw.
        stage = data[0];
        category = data[1];
        Log.d("STAGE", "" + stage);

        // 音声読み込み
        tts = new TextToSpeech(this.getContext(), this);

        // ボタン読み込み
        return01 = view.findViewById(R.id.return01);
        title01 = view.findViewById(R.id.title01);
        next01 = view.findViewById(R.id.next01);
        text01 = view.findViewById(R.id.text01);
        text02 = view.findViewById(R.id.text02);
        text03 = view.findViewById(R.id.text03);

        // Lets text01 scroll when a prompt is longer than the view, such as the two-line DB
        // prompts.
        text01.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Casts the host to MainActivity, so this fragment only works when attached to that
        // activity.
        return01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).setfragment("Select", category);
            }
        });

        next01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextStage();
            }
        });

        // Reveals the answer in place by swapping the button background for the result background
        // and replacing the label with kotae1.
        text02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text02.setBackgroundResource(R.drawable.result00);
                // Odd stages 1–9 reveal English, which carries no stored punctuation, so it is
                // added from whether the Japanese prompt holds a full-width "？". Even stages and
                // DB stages show kotae1 as stored.
                if (stage == 1 || stage == 3 || stage == 5 || stage == 7 || stage == 9) {
                    if (mondai.contains("？")) {
                        text02.setText(kotae1 + "?");
                    } else {
                        text02.setText(kotae1 + ".");
                    }
                } else {
                     text02.setText(kotae1);
                }
            }
        });

        text03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speaks the English of the current card with punctuation added by getAnswer,
                // which may let the engine pick question or statement intonation.
                speechText(getAnswer(kotae2));
            }
        });

        // DB読み込み
        DBversion = Integer.parseInt(getString(R.string.db_version));
        // The three DB settings must be read before initialize, because setStage may build
        // DBHelper from them right away.
        DBasset = getString(R.string.db_asset);
        DBinsert = getString(R.string.db_insert);

        // Runs last because setStage writes to title01 and the text views, which are only looked
        // up earlier in this method.
        initialize();
    }

    /**
     * Clearing the queue forces setStage to build a fresh shuffled deck for the current stage.
     */
    private void initialize() {
        mondaiList.clear();
        setStage();
    }

    // 問題をセット
    private void setStage() {
        // The deck is refilled only when empty, so it plays through once before repeating. With
        // bunsho01 at stage 5, the first card shows 残:34 and the last shows 残:1, and the next tap
        // reloads and reshuffles all 34.
        if (mondaiList.size() <= 0) {
            if (stage == 1 || stage == 2) {
                mondaiList.addAll(Arrays.asList(tango01));
            } else if (stage == 3 || stage == 4) {
                mondaiList.addAll(Arrays.asList(tango02));
            } else if (stage == 5 || stage == 6) {
                mondaiList.addAll(Arrays.asList(bunsho01));
            } else if (stage == 7 || stage == 8) {
                mondaiList.addAll(Arrays.asList(bunsho02));
            } else if (stage == 9 || stage == 10) {
                mondaiList.addAll(Arrays.asList(bunsho03));
            } else if (stage == 21 || stage == 22) {
                // DB読み込み
                if (helper == null) {
                    // Uses the application context so the helper does not hold on to the activity.
                    helper = new DBHelper(getActivity().getApplicationContext(), DBversion, DBasset, DBinsert);
                }
                // Stages 21 and 22 use sublevel 1 rows, stages 31 and 32 use sublevel 2, and
                // stages 41–46 use sublevel 3.
                sql = "select * from kokugo4taku where level = 4 AND sublevel = 1;";
                Log.d("sql>>>", "" + sql);

                // The display code below calls get(0), so it assumes this query returns at least
                // one row.
                dbdata = helper.executeSQL(sql);

                // 問題項目を追加
                for (int i = 0; i < dbdata.size(); i++) {
                    // Each row array is cloned, so mondaiList holds its own arrays rather than the
                    // ones inside dbdata.
                    mondaiList.add(dbdata.get(i).clone());
                }
            } else if (stage == 31 || stage == 32) {
                // DB読み込み
                if (helper == null) {
                    helper = new DBHelper(getActivity().getApplicationContext(), DBversion, DBasset, DBinsert);
                }
                sql = "select * from kokugo4taku where level = 4 AND sublevel = 2;";
                Log.d("sql>>>", "" + sql);

                dbdata = helper.executeSQL(sql);

                // 問題項目を追加
                for (int i = 0; i < dbdata.size(); i++) {
                    mondaiList.add(dbdata.get(i).clone());
                }
            } else if (stage >= 41 && stage <= 46) {
                // DB読み込み
                if (helper == null) {
                    helper = new DBHelper(getActivity().getApplicationContext(), DBversion, DBasset, DBinsert);
                }

                // 漢字検定マスタ読み込み
                sql = "select kanken,kanji from kanji;";
                // The kanji table is read once per refill and then scanned for every character of
                // every candidate row.
                dbdata2 = helper.executeSQL(sql);

                sql = "select * from kokugo4taku where level = 4 AND sublevel = 3;";
                Log.d("sql>>>", "" + sql);

                dbdata = helper.executeSQL(sql);

                // 現在のステージに合わせて抽出
                for (int i = 0; i < dbdata.size(); i++) {
                    if (stage == 41 || stage == 42) {
                        // 漢字レベルが７０以上のみ対象
                        if (getKanjiLevel(dbdata.get(i)[4], dbdata2) >= 70) {
                            mondaiList.add(dbdata.get(i).clone());
                        }
                    } else if (stage == 43 || stage == 44) {
                        // 漢字レベルが６０のみ対象
                        if (getKanjiLevel(dbdata.get(i)[4], dbdata2) == 60) {
                            mondaiList.add(dbdata.get(i).clone());
                        }
                    } else if (stage == 45 || stage == 46) {
                        // 漢字レベルが５０以下を対象
                        if (getKanjiLevel(dbdata.get(i)[4], dbdata2) <= 50) {
                            mondaiList.add(dbdata.get(i).clone());
                        }
                    }
                }
            } else {
                // Any stage outside the listed values falls back to tango01.
                mondaiList.addAll(Arrays.asList(tango01));
            }

            // シャッフル
            Collections.shuffle(mondaiList);
        }

        // 一番上の問題をセット
        if (stage == 1 || stage == 3 || stage == 5 || stage == 7 || stage == 9) {
            title01.setText("英語の勉強　残:" + mondaiList.size());
            // In odd English stages kotae1 and kotae2 are both the English side, so text02 and
            // text03 reveal and speak the same text.
            mondai = mondaiList.get(0)[0];
            kotae1 = mondaiList.get(0)[1];
            kotae2 = mondaiList.get(0)[1];
            mondaiList.remove(0);
        } else if (stage == 2 || stage == 4 || stage == 6 || stage == 8 || stage == 10) {
            title01.setText("英語の勉強　残:" + mondaiList.size());
            // The ASCII "?" or "." is chosen from the Japanese side because the English side has
            // no punctuation, so {"元気ですか？","How are you"} gives prompt "How are you?" and answer
            // "元気ですか？".
            if (mondaiList.get(0)[0].contains("？")) {
                mondai = mondaiList.get(0)[1] + "?";
            } else {
                mondai = mondaiList.get(0)[1] + ".";
            }
            kotae1 = mondaiList.get(0)[0];
            // kotae2 stays English, so in this direction the listen button speaks the English
            // prompt rather than the Japanese answer.
            kotae2 = mondaiList.get(0)[1];
            mondaiList.remove(0);
        } else if (stage == 21) {
            title01.setText("ことわざの勉強　残:" + mondaiList.size());
            // Shows column 4 with column 5 in parentheses on the next line, and keeps column 6 as
            // the answer; the even stages below swap the two.
            mondai = mondaiList.get(0)[4] + "\n" + "(" + mondaiList.get(0)[5] + ")";
            kotae1 = mondaiList.get(0)[6];
            mondaiList.remove(0);
        } else if (stage == 22) {
            title01.setText("ことわざの勉強　残:" + mondaiList.size());
            mondai = mondaiList.get(0)[6];
            kotae1 = mondaiList.get(0)[4] + "\n" + "(" + mondaiList.get(0)[5] + ")";
            mondaiList.remove(0);
        } else if (stage == 31) {
            title01.setText("慣用句の勉強　残:" + mondaiList.size());
            mondai = mondaiList.get(0)[4] + "\n" + "(" + mondaiList.get(0)[5] + ")";
            kotae1 = mondaiList.get(0)[6];
            mondaiList.remove(0);
        }  else if (stage == 32) {
            title01.setText("慣用句の勉強　残:" + mondaiList.size());
            mondai = mondaiList.get(0)[6];
            kotae1 = mondaiList.get(0)[4] + "\n" + "(" + mondaiList.get(0)[5] + ")";
            mondaiList.remove(0);
        }  else if (stage == 41 || stage == 43 || stage == 45) {
            title01.setText("四字熟語の勉強　残:" + mondaiList.size());
            mondai = mondaiList.get(0)[4] + "\n" + "(" + mondaiList.get(0)[5] + ")";
            kotae1 = mondaiList.get(0)[6];
            mondaiList.remove(0);
        }  else if (stage == 42 || stage == 44 || stage == 46) {
            title01.setText("四字熟語の勉強　残:" + mondaiList.size());
            mondai = mondaiList.get(0)[6];
            kotae1 = mondaiList.get(0)[4] + "\n" + "(" + mondaiList.get(0)[5] + ")";
            mondaiList.remove(0);
        }

        // Reset on each card; nothing else in this code reads answer afterwards.
        answer = "";
        updateScreen();
    }

    // 漢字のレベルを取得
    private int getKanjiLevel(String word, ArrayList<String[]> dblist){

        // Starts at 999, so the result stays 999 when no character of the word appears in the
        // table. Otherwise the smallest level is kept: characters rated 80 and then 60 take lowest
        // from 999 to 80 and then to 60.
        int lowest = 999;

        for (int i = 0; i < word.length(); i++) {
            for (int j = 0; j < dblist.size(); j++) {
                // Compares each single UTF-16 character of word against column 1. The inner loop
                // stops at the first row that lowers lowest, then moves to the next character.
                if(dblist.get(j)[1].equals(word.substring(i, i + 1))) {
                    // 一番低い数字で判断
                    if (Integer.parseInt(dblist.get(j)[0]) < lowest) {
                        lowest = Integer.parseInt(dblist.get(j)[0]);
                        break;
                    }
                }
            }
        }
        return lowest;
    }

    // 広告表示時は時間をずらしてステージセット
    private void nextStage() {
        // interCountView is called on every press of the next button, and its boolean result
        // decides whether the next card waits.
        boolean AdFlg = ((MainActivity) getActivity()).interCountView();
        if (AdFlg) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Posted to the main looper so the delayed setStage still runs on the UI thread and
            // can touch views, two seconds after the press.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setStage();
                }
            }, 2000);
        } else {
            setStage();
        }
    }

    // 画面にセット
    private void updateScreen() {
        // Stages up to 10 are the English modes with a listen button. Higher stages hide text03
        // and only offer the reveal.
        if (stage <= 10) {
            text01.setText(mondai);
            text02.setText("英語を表示する");
            text03.setText("英語を聞く");
            text01.setBackgroundResource(R.drawable.result00);
            text02.setBackgroundResource(R.drawable.button00);
            text03.setBackgroundResource(R.drawable.button00);
            text03.setVisibility(View.VISIBLE);
        } else {
            text01.setText(mondai);
            text02.setText("表示する");
            // INVISIBLE rather than GONE keeps text03's space in the layout, and the hidden view
            // does not take taps.
            text03.setVisibility(View.INVISIBLE);
            text01.setBackgroundResource(R.drawable.result00);
            text02.setBackgroundResource(R.drawable.button00);
        }
    }

    // 問題文に「？」があれば末尾に?、なければピリオドをつける
    private String getAnswer(String answer) {
        String result = "";
        // Checks mondai rather than its own parameter, so the punctuation follows the current
        // prompt whatever text is passed in.
        if (mondai.contains("？")) {
            result = answer + "?";
        } else {
            result = answer + ".";
        }
        return result;
    }

    // 音声読み込み
    @Override
    public void onInit(int status){
        // isLanguageAvailable returns a non-negative code when English is supported and a negative
        // one when data is missing or the language is unsupported. Only the supported case changes
        // the voice language.
        if (status == TextToSpeech.SUCCESS) {
            Locale locale = Locale.ENGLISH;
            if(tts.isLanguageAvailable(locale) >= 0) tts.setLanguage(locale);
            else Log.d("Error","Locale");
        } else Log.d(TAG,"failed to initialize");
    }

    // 音声終了
    private void shutDown(){
        // Releases the engine's resources; the tts object must not be used after this.
        if (tts != null) tts.shutdown();
    }

    // 読み上げ開始
    private void speechText(String text) {

        // An empty string is ignored, so nothing is spoken and the listener is not reset.
        if(text.length() > 0) {

            // A tap while speech is playing only stops it and returns, so a second tap on text03
            // acts as a stop button.
            if(tts.isSpeaking()) {
                // 音声の停止
                tts.stop();
                Log.d("tts", "isSpeaking()");
                return;
            }

            // A rate of 0.8 is slower than the engine's normal 1.0, while a pitch of 1.0 keeps the
            // default voice height.
            float rate  = 0.8f;
            float pitch = 1.0f;

            // 音声パラメータの設定
            setSpeechRate(rate);
            setSpeechPitch(pitch);

            // 音声再生
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Android 5.0新API
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null,"messageID");
            } else {
                // 以前のAPI
                HashMap<String, String> map = new HashMap<String, String>();
                // Before API 21 the utterance id travels in the params map; QUEUE_FLUSH drops
                // anything still queued, just like the newer call.
                map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "messageID");
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, map);
            }

            // 音声再生中のリスナーを設定
            setTtsListener();
        }
    }

    // 読み込み速度の変更
    private void setSpeechRate(float rate){
        if (tts != null) {
            tts.setSpeechRate(rate);
        }
    }

    // 声の高さの変更
    private void setSpeechPitch(float pitch) {
        if (null != tts) {
            tts.setPitch(pitch);
        }
    }

    // 音声再生中のリスナー設定
    private void setTtsListener(){
        // The listener is set again after every speak call. It only logs start, done and error
        // events for the "messageID" utterance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int listenerResult = tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onDone(String utteranceId) {
                    Log.d(TAG, "progress on Done " + utteranceId);
                }

                @Override
                public void onError(String utteranceId) {
                    Log.d(TAG, "progress on Error " + utteranceId);
                }

                @Override
                public void onStart(String utteranceId) {
                    Log.d(TAG, "progress on Start " + utteranceId);
                }
            });
            // setOnUtteranceProgressListener returns SUCCESS or ERROR, and failure is only logged,
            // so speech still plays without progress logs.
            if (listenerResult != TextToSpeech.SUCCESS) {
                Log.e(TAG, "failed to add utterance progress listener");
            }
        } else {
            Log.e(TAG, "Build VERSION is less than API 15");
        }
    }

    // 終了時に音声を止める
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the engine is released whenever the fragment is destroyed,
        // which stops any speech still in progress.
        shutDown();
    }
}
