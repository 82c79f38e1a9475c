/*
 * Shows a paged menu of quiz and study items for one subject and opens the item the user taps
 * through MainActivity.setfragment. The subject number comes from the "state" argument.
 * initialize() copies that subject's table from mondailist into stagedata2, one array per page
 * with the header row removed, and fills pagetitles and the per-page subpage counts. setpages()
 * then writes the heading and the 21 start buttons for the current pages/subpage pair. The arrow
 * buttons change pages or subpage[pages-1] and redraw, and each start button calls selectbutton,
 * which reads the row under it and picks the setfragment overload from that row.
 */
package jp.elletor.allquiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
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

/**
 * Everything the screen needs is kept in fields set up in onViewCreated, so a new instance always
 * starts on page 1, subpage 1.
 */
public class SelectFragment extends Fragment {

	ArrayList<String[]> dbdata1;
	ArrayList<String[]> dbdata2;
	String[] pagetitles = {"", ""};
	/**
	 * Holds one array per page of the current subject, with header rows stripped, so element k of
	 * a page is what the (k+1)th start button shows on its first subpage.
	 */
	ArrayList<String[][]> stagedata2 = new ArrayList<String[][]>();
	int[] adsnum = {0,0};
	/**
	 * Replaced by the "state" int array from the arguments; only element 0 is read here, as the
	 * subject level.
	 */
	int[] state = {0,0};
	/**
	 * Subject number counted from 1: mondailist is indexed with level - 1, and the help dialog
	 * text is chosen by it.
	 */
	int level = 0;
	int imageId;
	int interrupt = 0;
	/**
	 * Help text shared between clicks; a level with no matching branch shows whatever was set
	 * last, or the empty string on first use.
	 */
	String str = "";
	/**
	 * Kept in a field so the OK handler can dismiss the dialog it belongs to.
	 */
	AlertDialog alertDialog;
	boolean soundon = false;
	/**
	 * Current page number counted from 1; every array lookup uses pages - 1.
	 */
	int pages = 1;
	/**
	 * Number of pages of the current subject, equal to mondailist[level - 1].length.
	 */
	int maxpages;
	/**
	 * Current subpage of each page, counted from 1 and kept per page, so switching pages and back
	 * keeps each page's position.
	 */
	int[] subpage;
	/**
	 * Number of subpages each page needs, derived from its item count and threshold in initialize.
	 */
	int[] submaxpage;
	/**
	 * Items per subpage; it matches the 21 start buttons and is used both to size submaxpage and
	 * to offset rows in setpages.
	 */
	int threshold = 21;
	int CurrentRate0 = 0;
	int CurrentRate1 = 0;
	String sql = "";

	SharedPreferences data;
	SharedPreferences.Editor editor;

	ImageView image00;
	private DBHelper helper;
	private int DBversion;
	String DBasset;
	String DBinsert;
	ImageButton return01;
	ImageView title01;
	ImageButton howtoplay;
	ImageButton left01;
	ImageButton subup01;
	ImageButton right01;
	ImageButton subdown01;
	Button start01;
	Button start02;
	Button start03;
	Button start04;
	Button start05;
	Button start06;
	Button start07;
	Button start08;
	Button start09;
	Button start10;
	Button start11;
	Button start12;
	Button start13;
	Button start14;
	Button start15;
	Button start16;
	Button start17;
	Button start18;
	Button start19;
	Button start20;
	Button start21;
	TextView textselect01;
	ImageButton check01;
	ImageView select01;

	/**
	 * Indexed as [mode][page][row][field]. Row 0 of each page is a header whose field 0 becomes
	 * the page title. In the other rows, field 0 is the button label, field 1 is the fragment name
	 * that selectbutton switches on, and fields from 2 on are numeric strings parsed to int.
	 * Optional "width"/"height" markers ask for the screen size to be passed. The third mode slot
	 * holds no pages.
	 */
	String[][][][] mondailist = {
		//算数モード
		{
			//0
			{
				{"1ねんさんすう","",""},
				{"1けたのたしざん(10までのかず)","Game","1001"},
				{"1けたのたしざん(20までのかず)","Game","1002"},
				{"1けたと2けたのたしざん(20までのかず)","Game","1003"},
				{"1けたの3つのたしざん(20までのかず)","Game","1004"},
				{"10ずつのたしざん(100までのかず)","Game","1005"},
				{"1けたと2けたのたしざん(100までのかず)","Game","1006"},
				{"10までのひきざん","Game","1007"},
				{"20までのひきざん","Game","1008"},
				{"3つのかずのひきざん(20まで)","Game","1009"},
				{"3つのかずのひきざん(+-こんごう)","Game","1010"},
				{"100までのひきざん(10たんい)","Game","1011"},
				{"100までのひきざん(2けた-1けた)","Game","1012"},
				{"虫食い算(1けた+1けた=1けた)","Game","1013"},
				{"虫食い算(1けた+1けた=2けた)","Game","1014"},
				{"虫食い算(2けた+1けた=2けた)","Game","1015"}
			},
			//1
			{
				{"2ねんさんすう","",""},
				{"2けたのたしざん","Game","2001"},
				{"2けたのたしざん(ひっさん)","Game","2002"},
				{"2けたのたしざん(ぶんしょうだい)","Game","2003"},
				{"2けたのひきざん","Game","2004"},
				{"2けたのひきざん(ひっさん)","Game","2005"},
				{"かさのたんい","Game","2006"},
				{"かけざん(九九)","Game","2007"},
				{"虫食い算(1けた+2けた=2けた)","Game","2008"},
				{"虫食い算(2けた+2けた=2けた)","Game","2009"},
				{"虫食い算(2けた+2けた=2けた)その2","Game","2010"}
			},
			//2
			{
				{"3ねんさんすう","",""},
				{"おもさのたんい","Game","3001"},
				{"3けたのたしざん","Game","3002"},
				{"4けたのたしざん","Game","3003"},
				{"3けたのひきざん","Game","3004"},
				{"1000からのひきざん","Game","3005"},
				{"4けたのひきざん","Game","3006"},
				{"小数のたしざん(10分の1)","Game","3007"},
				{"わりざん","Game","3008"},
				{"あまりのかず","Game","3009"},
				{"かけざん(2桁×1桁)","Game","3010"},
				{"かけざん(1桁×2桁)","Game","3011"},
				{"かけざん(2桁×2桁)","Game","3012"},
				{"虫食い算(3けた+3けた=3けた)その1","Game","3013"},
				{"虫食い算(3けた+3けた=3けた)その2","Game","3014"},
				{"虫食い算(1桁×1桁)","Game","3015"},
				{"虫食い算(わりざん)","Game","3016"}
			},
			//3
			{
				{"4ねんさんすう","",""},
				{"小数のしくみ","Game","4001"},
				{"小数のたしざん","Game","4002"},
				{"小数のひきざん","Game","4003"},
				{"小数と整数のかけざん(10分の1)","Game","4004"},
				{"小数と整数のかけざん(1000分の1)","Game","4005"},
				{"小数と整数のかけざん(文章題)","Game","4006"},
				{"小数のわりざん(10分の1÷整数)","Game","4007"},
				{"四角形の面積","Zukei001","3"},
				{"１億を超える位の数","Game","4009"},
				{"漢数字を数字になおす","Game","4010"}
			},
			//4
			{
				{"5ねんさんすう","",""},
				{"小数のかけざん","Game","5001"},
				{"小数のかけざん2","Game","5002"},
				{"三角形の角度","Zukei001","1"},
				{"三角形の面積","Zukei001","2"},
				{"平行四辺形の面積","Zukei001","4"},
				{"台形の面積","Zukei001","5"},
				{"ひし形の面積","Zukei001","6"},
				{"円周の長さ","Zukei001","7"},
				{"最大公約数","Game","5009"},
				{"最小公倍数","Game","5010"}
			},
			//5
			{
				{"6ねんさんすう","",""},
				{"円の面積","Zukei001","8"},
				{"おうぎ形の面積","Zukei001","12"},
				{"三角柱の体積","Zukei001","9"},
				{"四角柱の体積","Zukei001","10"},
				{"円柱の体積","Zukei001","11"},
				{"展開図の立体の体積1","Zukei001","13"},
				{"場合の数1","Game","6007"},
				{"場合の数2","Game","6008"},
				{"分数と整数のかけざん","Game","6009"},
				{"分数と分数のかけざん","Game","6010"},
				{"分数と整数のわりざん","Game","6011"},
				{"分数と分数のわりざん","Game","6012"}
			},
			//6
			{
				{"特殊算","",""},
				{"つるかめ算","Game","7001"},
				{"旅人算1","Game","7002"},
				{"旅人算2","Game","7003"},
				{"旅人算3","Game","7004"},
				{"旅人算4","Game","7005"},
				{"植木算1","Game","7006"},
				{"植木算2","Game","7007"},
				{"植木算3","Game","7008"},
				{"通過算1","Game","7009"},
				{"通過算2","Game","7010"},
				{"通過算3","Game","7011"},
				{"通過算4","Game","7012"},
				{"仕事算1","Game","7013"},
				{"仕事算2","Game","7014"},
				{"等差数列","Game","7015"},
				{"消去算","Game","7016"},
				{"流水算1","Game","7017"},
				{"流水算2","Game","7018"}
			}
		},
		//国語モード
		{
			//0
			{
				{"1ねんこくご","",""},
				{"１ねんせい\n(かんじれんしゅう)","Kanji","1","2","width","height"},
				{"１ねんせい\n(かんじのよみ)","Yomi","1","2"},
				{"１ねんせい\n(かんじおくりがな)","Yomi2","1","2"},
				{"１ねんせい\n(かなづかい)","Yomi2","201","2"}
			},
			//1
			{
				{"2ねんこくご","",""},
				{"２ねんせい\n(かんじれんしゅう)","Kanji","2","2","width","height"},
				{"２ねんせい\n(かんじのよみ)","Yomi","2","2"},
				{"２ねんせい\n(かんじおくりがな)","Yomi2","2","2"},
				{"２ねんせい\n(かなづかい)","Yomi2","202","2"},
				{"２ねんせい\n(主語と述語)","Bunrui","3","2","width","height"}
			},
			//2
			{
				{"3ねんこくご","",""},
				{"３ねんせい\n(かんじれんしゅう)","Kanji","3","2","width","height"},
				{"３ねんせい\n(かんじのよみ)","Yomi","3","2"},
				{"３ねんせい\n(かんじおくりがな)","Yomi2","3","2"},
				{"３ねんせい\n(なかまの言葉)","Bunrui","4","2","width","height"}
			},
			//3
			{
				{"4ねんこくご","",""},
				{"４ねんせい\n(漢字練習)","Kanji","4","2","width","height"},
				{"４ねんせい\n(漢字の読み)","Yomi","4","2"},
				{"４ねんせい\n(漢字送り仮名)","Yomi2","4","2"},
				{"４ねんせい\n(言葉と意味)","Bunrui","5","2","width","height"},
				{"４ねんせい\n学習(ことわざ→意味)","Eigostudy","21","2"},
				{"４ねんせい\n学習(意味→ことわざ)","Eigostudy","22","2"},
				{"４ねんせい\n(ことわざ→意味)","Yomi2","211","2"},
				{"４ねんせい\n(意味→ことわざ)","Yomi2","212","2"},
				{"４ねんせい\n学習(慣用句→意味)","Eigostudy","31","2"},
				{"４ねんせい\n学習(意味→慣用句)","Eigostudy","32","2"},
				{"４ねんせい\n(慣用句→意味)","Yomi2","221","2"},
				{"４ねんせい\n(意味→慣用句)","Yomi2","222","2"},
				{"４ねんせい\n学習(四字熟語→意味)","Eigostudy","41","2"},
				{"４ねんせい\n学習(意味→四字熟語)","Eigostudy","42","2"},
				{"４ねんせい\n(四字熟語→意味)","Yomi2","231","2"},
				{"４ねんせい\n(意味→四字熟語)","Yomi2","232","2"},
				{"４ねんせい\n(虫食い四字熟語)","Yomi","241","2"}
			},
			//4
			{
				{"5ねんこくご","",""},
				{"５ねんせい\n(漢字練習)","Kanji","5","2","width","height"},
				{"５ねんせい\n(漢字の読み)","Yomi","5","2"},
				{"５ねんせい\n(漢字送り仮名)","Yomi2","5","2"},
				{"５ねんせい\n(敬語)","Bunrui","6","2","width","height"},
				{"５ねんせい\n学習(四字熟語→意味)","Eigostudy","43","2"},
				{"５ねんせい\n学習(意味→四字熟語)","Eigostudy","44","2"},
				{"５ねんせい\n(四字熟語→意味)","Yomi2","233","2"},
				{"５ねんせい\n(意味→四字熟語)","Yomi2","234","2"},
				{"５ねんせい\n(虫食い四字熟語)","Yomi","251","2"}
			},
			//5
			{
				{"6ねんこくご","",""},
				{"６ねんせい\n(漢字練習)","Kanji","6","2","width","height"},
				{"６ねんせい\n(漢字の読み)","Yomi","6","2"},
				{"６ねんせい\n(漢字送り仮名)","Yomi2","6","2"},
				{"６ねんせい\n学習(四字熟語→意味)","Eigostudy","45","2"},
				{"６ねんせい\n学習(意味→四字熟語)","Eigostudy","46","2"},
				{"６ねんせい\n(四字熟語→意味)","Yomi2","235","2"},
				{"６ねんせい\n(意味→四字熟語)","Yomi2","236","2"},
				{"６ねんせい\n(虫食い四字熟語)","Yomi","261","2"},
				{"６ねんせい\n(類義語)","Yomi2","241","2"}
			},
			//6
			{
				{"その他","",""},
				{"漢字検定４級\n(漢字練習)","Kanji","7","2","width","height"},
				{"漢字検定３級\n(漢字練習)","Kanji","8","2","width","height"},
				{"漢字検定４級\n(送り仮名)","Yomi2","7","2"},
				{"漢字検定３級\n(送り仮名)","Yomi2","8","2"}
			}
		},
		//空のモード
		new String[0][][],
		//英語モード
		{
			//0
			{
				{"えいご","",""},
				{"英単語の勉強１\n(日本語→英語)","Eigostudy","1","4"},
				{"英単語の勉強１\n(英語→日本語)","Eigostudy","2","4"},
				{"英単語の勉強２\n(日本語→英語)","Eigostudy","3","4"},
				{"英単語の勉強２\n(英語→日本語)","Eigostudy","4","4"},
				{"英作文の勉強１\n(日本語→英語)","Eigostudy","5","4"},
				{"英作文の勉強１\n(英語→日本語)","Eigostudy","6","4"},
				{"英作文の勉強２\n(日本語→英語)","Eigostudy","7","4"},
				{"英作文の勉強２\n(英語→日本語)","Eigostudy","8","4"},
				{"英作文の勉強３\n(日本語→英語)","Eigostudy","9","4"},
				{"英作文の勉強３\n(英語→日本語)","Eigostudy","10","4"},
				{"[確認]英単語１","Eitango001","6","4"},
				{"[確認]英単語２","Eitango001","7","4"},
				{"[確認]英作文１","Eigonarabi","6","4"},
				{"[確認]英作文２","Eigonarabi","7","4"},
				{"[確認]英作文３","Eigonarabi","8","4"}
			}
		},
		//理科モード
		{
			//0
			{
				{"りか","",""},
				{"３ねんせい\n(いきもの)","Yomi2","1","5"},
				{"３ねんせい\n(物の働き)","Yomi2","2","5"},
				{"３ねんせい\n(光と音)","Yomi2","3","5"},
				{"４ねんせい\n(天気)","Yomi2","4","5"},
				{"４ねんせい\n(季節と動植物)","Yomi2","5","5"},
				{"４ねんせい\n(電池の働き)","Yomi2","6","5"},
				{"４ねんせい\n(月や星の動き)","Yomi2","7","5"},
				{"４ねんせい\n(人間の体)","Yomi2","8","5"},
				{"４ねんせい\n(温度とものの体積)","Yomi2","9","5"},
				{"５ねんせい\n(植物の発芽と成長)","Yomi2","10","5"},
				{"５ねんせい\n(生命のつながり)","Yomi2","11","5"},
				{"５ねんせい\n(実のでき方)","Yomi2","12","5"},
				{"５ねんせい\n(天気)","Yomi2","13","5"},
				{"５ねんせい\n(流れる水のはたらき)","Yomi2","14","5"},
				{"５ねんせい\n(もののとけ方)","Yomi2","15","5"},
				{"５ねんせい\n(ふりこの動き)","Yomi2","16","5"},
				{"５ねんせい\n(電磁石)","Yomi2","17","5"},
				{"６ねんせい\n(ものの燃え方と空気)","Yomi2","18","5"},
				{"６ねんせい\n(体のつくりとはたらき)","Yomi2","19","5"},
				{"６ねんせい\n(水よう液の性質)","Yomi2","20","5"}
			}
		},
		//社会モード
		{
			//0
			{
				{"しゃかい","",""},
				{"都道府県名\n(学習)","ShakaiStudy2","1","6"},
				{"都道府県名\n(問題)","Shakai001","1","6"},
				{"地図記号1","Shakai001","2","6"},
				{"地図記号2","Shakai001","3","6"},
				{"山地・山脈","Shakai001","4","6"},
				{"大きな川","Shakai001","5","6"},
				{"平野","Shakai001","6","6"},
				{"世界の国","Shakai001","7","6"},
				{"日本の歴史\n(学習)","ShakaiStudy","8","6"},
				{"日本の歴史\n(年代)","Shakai001","9","6"},
				{"世界の歴史\n(中国：学習)","ShakaiStudy","10","6"},
				{"世界の歴史\n(中国：年代)","Shakai001","11","6"}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_select, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Requires arguments holding an int array under "state"; without arguments getArguments()
		// returns null and this line throws.
		state = getArguments().getIntArray("state");
		level = state[0];



        image00 = view.findViewById(R.id.image00);

		return01 = view.findViewById(R.id.return01);

		title01 = view.findViewById(R.id.title01);
		howtoplay = view.findViewById(R.id.howtoplay);
		left01 = view.findViewById(R.id.left01);
		subup01 = view.findViewById(R.id.subup01);
		right01 = view.findViewById(R.id.right01);
		subdown01 = view.findViewById(R.id.subdown01);
		start01 = view.findViewById(R.id.start01);
		start02 = view.findViewById(R.id.start02);
		start03 = view.findViewById(R.id.start03);
		start04 = view.findViewById(R.id.start04);
		start05 = view.findViewById(R.id.start05);
		start06 = view.findViewById(R.id.start06);
		start07 = view.findViewById(R.id.start07);
		start08 = view.findViewById(R.id.start08);
		start09 = view.findViewById(R.id.start09);
		start10 = view.findViewById(R.id.start10);
		start11 = view.findViewById(R.id.start11);
		start12 = view.findViewById(R.id.start12);
		start13 = view.findViewById(R.id.start13);
		start14 = view.findViewById(R.id.start14);
		start15 = view.findViewById(R.id.start15);
		start16 = view.findViewById(R.id.start16);
		start17 = view.findViewById(R.id.start17);
		start18 = view.findViewById(R.id.start18);
		start19 = view.findViewById(R.id.start19);
		start20 = view.findViewById(R.id.start20);
		start21 = view.findViewById(R.id.start21);
		textselect01 = view.findViewById(R.id.textselect01);

		// Opens the "DataSave" preferences in private mode and prepares an editor for them.
		data = getActivity().getSharedPreferences("DataSave", Context.MODE_PRIVATE);
		editor = data.edit();


		// Integer.parseInt throws NumberFormatException if the db_version resource is not a plain
		// integer.
		DBversion = Integer.parseInt(getString(R.string.db_version));
		DBasset = getString(R.string.db_asset);
		DBinsert = getString(R.string.db_insert);
		// Must come after all findViewById calls, because initialize changes the arrows'
		// visibility and setpages writes to the start buttons and textselect01.
		initialize();

		// 戻るを押した時
		return01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// getActivity() is null once the fragment is detached, hence the check; the cast
				// assumes the host is MainActivity.
				MainActivity activity = (MainActivity) getActivity();
				if(activity != null) {
					activity.setfragment("Title");
				}
			}
		});

		// ヘルプを抑した時
		howtoplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Picks the help message for the current subject; levels outside 1 to 6 leave str
				// unchanged.
				if(level == 1){
					str = "出された問題を解いていこう。答えを書いて「決定」ボタンを押すと合否が判定されます。";
					str += "\n問題はやるたびに変化するので、何度でも挑戦しよう。";
				}else if(level == 2){
					str = "■練習\n";
					str += "上に書かれた漢字を見ながら、下のキャンパスに同じ漢字を描いて書いていこう。";
					str += "ガイドを押してなぞったり、タッチペンを使うとうまく書けるよ。\n\n";
					str += "■文章＆送り仮名\n";
					str += "漢字の読みを答えよう。下の選択肢から選んで文字を完成させると、";
					str += "けってボタンが現れるので押すとあっているかどうか判定されます。";
					str += "入力した文字を消す場合は、消したい文字をタップすると消えます。";
				}else if(level == 3){
					str = "ただしいかなづかいをえらぼう";
				}else if(level == 4){
					str = "ただしい選択肢をえらぼう";
				}else if(level == 5){
					str = "こたえを入力していこう";
			    }else if(level == 6){
					str = "ただしい答えになるように入力していこう";
			    }
		    	//ダイアログ設置
			    alertDialog = new AlertDialog.Builder(getActivity())
			    .setTitle("遊び方")
			    .setMessage(str)
			    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				})
	        	.show();
			}
	    });

		// 左を押した時
		left01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Wraps backwards, for example from page 1 of 7 to 0, then to 7.
				pages--;
				if(pages < 1){
					pages = maxpages;
				}
				// With a single page, pages has already wrapped back to 1, so no redraw is needed.
				if(maxpages != 1) {
					setpages();
				}
			}
		});

		// 右を押した時
		right01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Wraps forwards, for example 7 becomes 8, then wraps to 1.
				pages++;
				if(pages > maxpages){
					pages = 1;
				}
				if(maxpages != 1) {
					setpages();
				}
			}
		});

		// 上を押した時
		subup01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Moves only the current page's subpage and wraps from 1 to that page's last
				// subpage; setpages hides this button on subpage 1.
				subpage[pages-1]--;
				if(subpage[pages-1] < 1){
					subpage[pages-1] = submaxpage[pages-1];
				}
				setpages();
			}
		});

		// 下を押した時
		subdown01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Steps the current page's subpage forward and wraps past the last subpage to 1;
				// setpages hides this button on the last subpage.
				subpage[pages-1]++;
				if(subpage[pages-1] > submaxpage[pages-1]){
					subpage[pages-1] = 1;
				}
				setpages();
			}
		});

		//もんだい１ボタン
		start01.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// Each start button passes its position counted from 1, and selectbutton turns it
				// into row i - 1 of the current page.
				selectbutton(1);
			}
		});

		//もんだい２ボタン
		start02.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(2);
			}
		});

		//もんだい３ボタン
		start03.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(3);
			}
		});

		//もんだい４ボタン
		start04.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(4);
			}
		});

		//もんだい５ボタン
		start05.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(5);
			}
		});

		//もんだい６ボタン
		start06.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(6);
			}
		});

		//もんだい７ボタン
		start07.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(7);
			}
		});

		//もんだい８ボタン
		start08.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(8);
			}
		});

		//もんだい９ボタン
		start09.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(9);
			}
		});

		//もんだい１０ボタン
		start10.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(10);
			}
		});

		//もんだい１１ボタン
		start11.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(11);
			}
		});

		//もんだい１２ボタン
		start12.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(12);
			}
		});

		//もんだい１３ボタン
		start13.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(13);
			}
		});

		//もんだい１４ボタン
		start14.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(14);
			}
		});

		//もんだい１５ボタン
		start15.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(15);
			}
		});

		//もんだい１６ボタン
		start16.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(16);
			}
		});

		//もんだい１７ボタン
		start17.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(17);
			}
		});

		//もんだい１８ボタン
		start18.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(18);
			}
		});

		//もんだい１９ボタン
		start19.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(19);
			}
		});

		//もんだい２０ボタン
		start20.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(20);
			}
		});

		//もんだい２１ボタン
		start21.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				selectbutton(21);
			}
		});
	}

	//セレクトボタンの処理
	private void selectbutton(int i){

		// Reads row i - 1 of stagedata2.get(pages - 1). Field 1 picks the branch, and fields from
		// 2 on are parsed into the int arguments for MainActivity.setfragment.
		MainActivity activity = (MainActivity) getActivity();
		// Element 0 is read as the width and element 1 as the height; only some branches pass them
		// on.
		int[] sizes = activity.getScreenSize();
		int width = sizes[0];
        int height = sizes[1];
        // A name that is not listed below matches no case, so the tap does nothing.
        switch(stagedata2.get(pages - 1)[i - 1][1]){
            case "Game":
                if(activity != null) {
                    // Passes field 2 plus the screen size; for example {"...","Game","1001"}
                    // becomes setfragment("Game", 1001, width, height).
                    activity.setfragment("Game", Integer.parseInt(stagedata2.get(pages - 1)[i - 1][2]), width, height);
                }
                break;
            case "Kanji":
                if(activity != null) {
                    // Uses fields 2 and 3 and always adds the screen size, so the trailing
                    // "width"/"height" markers in Kanji rows are not checked here;
                    // {"...","Kanji","1","2","width","height"} becomes setfragment("Kanji", 1, 2,
                    // width, height).
                    activity.setfragment("Kanji", Integer.parseInt(stagedata2.get(pages - 1)[i - 1][2]), Integer.parseInt(stagedata2.get(pages - 1)[i - 1][3]), width, height);
                }
                break;
            case "Zukei001":
                if(activity != null) {
                    // Only field 2 is passed, for example {"...","Zukei001","3"} becomes
                    // setfragment("Zukei001", 3).
                    activity.setfragment("Zukei001", Integer.parseInt(stagedata2.get(pages - 1)[i - 1][2]));
                }
                break;
            case "Yomi":
            case "Yomi2":
            case "ShakaiStudy2":
            case "Bunrui":
            case "Eigostudy":
            case "Shakai001":
            case "Eigonarabi":
            case "ShakaiStudy":
            case "Eitango001":
                if(activity != null) {
                    // "width"/"height" の指定がある場合は画面サイズも渡す
                    int count = stagedata2.get(pages - 1)[i - 1].length;
                    // count ends as the number of fields that are not size markers. A Bunrui row
                    // such as {"...","Bunrui","3","2","width","height"} has length 6 and two
                    // markers, giving count 4 with isSizeMode true.
                    boolean isSizeMode = false;
                    for (int j = 0; j < stagedata2.get(pages - 1)[i - 1].length; j++) {
                        if ((stagedata2.get(pages - 1)[i - 1][j].equals("width")) || (stagedata2.get(pages - 1)[i - 1][j].equals("height"))) {
                            count--;
                            isSizeMode = true;
                        }
                    }

                    // Markers present: pass fields 2 to count - 1 as ints plus width and height.
                    // The Bunrui example becomes setfragment("Bunrui", 3, 2, width, height).
                    if (isSizeMode) {
                        switch (count) {
                            case 3:
                                activity.setfragment(stagedata2.get(pages - 1)[i - 1][1], Integer.parseInt(stagedata2.get(pages - 1)[i - 1][2]), width, height);
                                break;
                            case 4:
                                activity.setfragment(stagedata2.get(pages - 1)[i - 1][1], Integer.parseInt(stagedata2.get(pages - 1)[i - 1][2]), Integer.parseInt(stagedata2.get(pages - 1)[i - 1][3]), width, height);
                                break;
                            case 5:
                                activity.setfragment(stagedata2.get(pages - 1)[i - 1][1], Integer.parseInt(stagedata2.get(pages - 1)[i - 1][2]), Integer.parseInt(stagedata2.get(pages - 1)[i - 1][3]), Integer.parseInt(stagedata2.get(pages - 1)[i - 1][4]), width, height);
                                break;
                        }
                    } else {
                        // No markers: pass only the numeric fields. A Yomi row
                        // {"...","Yomi","1","2"} gives count 4 and becomes setfragment("Yomi", 1,
                        // 2); a count outside 3 to 5 opens nothing.
                        switch (count) {
                            case 3:
                                activity.setfragment(stagedata2.get(pages - 1)[i - 1][1], Integer.parseInt(stagedata2.get(pages - 1)[i - 1][2]));
                                break;
                            case 4:
                                activity.setfragment(stagedata2.get(pages - 1)[i - 1][1], Integer.parseInt(stagedata2.get(pages - 1)[i - 1][2]), Integer.parseInt(stagedata2.get(pages - 1)[i - 1][3]));
                                break;
                            case 5:
                                activity.setfragment(stagedata2.get(pages - 1)[i - 1][1], Integer.parseInt(stagedata2.get(pages - 1)[i - 1][2]), Integer.parseInt(stagedata2.get(pages - 1)[i - 1][3]), Integer.parseInt(stagedata2.get(pages - 1)[i - 1][4]));
                                break;
                        }
                    }
                }
                break;
        }
	}

	//初期化処理
	private void initialize(){

		//初期化
		stagedata2.clear();
		int mode = level;
		// mode is counted from 1, so level 1 reads mondailist[0], and the page count is that
		// mode's length; for example 7 for the first mode.
		maxpages = mondailist[mode - 1].length;
		pagetitles = new String[maxpages];
		subpage = new int[maxpages];
		submaxpage = new int[maxpages];

		//作業
		if(pages > maxpages){
			// Keeps pages within range in case it exceeds the new page count.
			pages = 1;
		}
		// Page arrows are pointless with zero or one page, so they are hidden; otherwise they are
		// shown.
		if(maxpages <= 1){
			left01.setVisibility(View.INVISIBLE);
			right01.setVisibility(View.INVISIBLE);
		}else {
			left01.setVisibility(View.VISIBLE);
			right01.setVisibility(View.VISIBLE);
		}
		for(int i = 0; i < maxpages; i++) {
			// The inner size 3 has no lasting effect, because each row is replaced by a clone of
			// its source row. Rows therefore keep their source length (3, 4 or 6 fields), which
			// selectbutton's count depends on.
			String[][] entries = new String[mondailist[mode - 1][i].length - 1][3];
			for(int j = 0; j < mondailist[mode - 1][i].length - 1; j++) {
				// j + 1 skips the header row. clone() gives each page its own row arrays, so
				// stagedata2 rows are separate arrays from the rows in mondailist.
				entries[j] = mondailist[mode - 1][i][j + 1].clone();
			}
			stagedata2.add(entries);
			// Field 0 of the header row becomes the page title shown in textselect01.
			pagetitles[i] = mondailist[mode - 1][i][0][0];
			subpage[i] = 1;
			// Subtracts the header row, then uses integer division. A page with 15 items gives 15
			// / 21 + 1 = 1 subpage, and one with 25 items gives 25 / 21 + 1 = 2 subpages.
			submaxpage[i] = (mondailist[mode - 1][i].length - 1) / threshold + 1;
		}
		Log.d("maxpages>>>",""+maxpages);
		// Draws the heading and buttons for the current page once the tables are ready.
		setpages();
	}

	private void setpages(){

		// The subpage number is added only when the page has more than one subpage. Otherwise the
		// heading reads, for example, "(1/7ページ)" on one line and the page title on the next.
		if(submaxpage[pages - 1]  != 1) {
			textselect01.setText("("+pages+"/"+maxpages+"ページ)\n"+pagetitles[pages - 1] +"("+ subpage[pages - 1] +")");
		}else{
			textselect01.setText("("+pages+"/"+maxpages+"ページ)\n"+pagetitles[pages - 1]);
		}
		// Debug logs of the current page's item count and of the first page's first label.
		Log.d(">>>",""+stagedata2.get(pages - 1).length);
		Log.d(">>>",""+stagedata2.size()+":"+stagedata2.get(0)[0][0]+":"+((subpage[pages - 1] - 1) * 15));
		// The offset is (subpage - 1) * threshold, and button k shows row offset + k - 1 only when
		// the page has at least offset + k rows. For subpage 1 of a 15-item page, buttons 1 to 15
		// show labels and 16 to 21 are hidden.
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 1){
			start01.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold)][0]);
			start01.setVisibility(View.VISIBLE);
		}else{
			// Hidden buttons also get empty text, so no label from a previous page stays behind.
			start01.setText("");
			start01.setVisibility(View.INVISIBLE);
		}
		// The same rule repeats for each button with k one higher; on subpage 2 of a 25-item page
		// this button shows row 22.
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 2){
			start02.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 1][0]);
			start02.setVisibility(View.VISIBLE);
		}else{
			start02.setText("");
			start02.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 3){
			start03.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 2][0]);
			start03.setVisibility(View.VISIBLE);
		}else{
			start03.setText("");
			start03.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 4){
			start04.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 3][0]);
			start04.setVisibility(View.VISIBLE);
		}else{
			start04.setText("");
			start04.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 5){
			start05.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 4][0]);
			start05.setVisibility(View.VISIBLE);
		}else{
			start05.setText("");
			start05.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 6){
			start06.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 5][0]);
			start06.setVisibility(View.VISIBLE);
		}else{
			start06.setText("");
			start06.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 7){
			start07.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 6][0]);
			start07.setVisibility(View.VISIBLE);
		}else{
			start07.setText("");
			start07.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 8){
			start08.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 7][0]);
			start08.setVisibility(View.VISIBLE);
		}else{
			start08.setText("");
			start08.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 9){
			start09.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 8][0]);
			start09.setVisibility(View.VISIBLE);
		}else{
			start09.setText("");
			start09.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 10){
			start10.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 9][0]);
			start10.setVisibility(View.VISIBLE);
		}else{
			start10.setText("");
			start10.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 11){
			start11.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 10][0]);
			start11.setVisibility(View.VISIBLE);
		}else{
			start11.setText("");
			start11.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 12){
			start12.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 11][0]);
			start12.setVisibility(View.VISIBLE);
		}else{
			start12.setText("");
			start12.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 13){
			start13.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 12][0]);
			start13.setVisibility(View.VISIBLE);
		}else{
			start13.setText("");
			start13.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 14){
			start14.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 13][0]);
			start14.setVisibility(View.VISIBLE);
		}else{
			start14.setText("");
			start14.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 15){
			start15.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 14][0]);
			start15.setVisibility(View.VISIBLE);
		}else{
			start15.setText("");
			start15.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 16){
			start16.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 15][0]);
			start16.setVisibility(View.VISIBLE);
		}else{
			start16.setText("");
			start16.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 17){
			start17.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 16][0]);
			start17.setVisibility(View.VISIBLE);
		}else{
			start17.setText("");
			start17.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 18){
			start18.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 17][0]);
			start18.setVisibility(View.VISIBLE);
		}else{
			start18.setText("");
			start18.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 19){
			start19.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 18][0]);
			start19.setVisibility(View.VISIBLE);
		}else{
			start19.setText("");
			start19.setVisibility(View.INVISIBLE);
		}
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 20){
			start20.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 19][0]);
			start20.setVisibility(View.VISIBLE);
		}else{
			start20.setText("");
			start20.setVisibility(View.INVISIBLE);
		}
		// The last button covers row offset + 20, the 21st item of the subpage, which matches
		// threshold.
		if(stagedata2.get(pages - 1).length >= ((subpage[pages - 1] - 1) * threshold) + 21){
			start21.setText(stagedata2.get(pages - 1)[((subpage[pages - 1] - 1) * threshold) + 20][0]);
			start21.setVisibility(View.VISIBLE);
		}else{
			start21.setText("");
			start21.setVisibility(View.INVISIBLE);
		}
		// Up arrow is hidden on the first subpage, so with one subpage both up and down arrows are
		// hidden.
		if(subpage[pages-1] == 1){
			subup01.setVisibility(View.INVISIBLE);
		}else{
			subup01.setVisibility(View.VISIBLE);
		}
		// Down arrow is hidden on the last subpage of the current page.
		if(subpage[pages-1] == submaxpage[pages-1]){
			subdown01.setVisibility(View.INVISIBLE);
		}else{
			subdown01.setVisibility(View.VISIBLE);
		}
	}
}
