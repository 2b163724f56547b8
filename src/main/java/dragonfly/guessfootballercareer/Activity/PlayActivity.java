/*
 * Runs one round of a spelling puzzle: the screen shows a player's clubs, photos and years, and
 * the user spells the player's name by tapping 14 shuffled letter tiles into up to ten answer
 * slots. onCreate calls setup_not_reset once, then setup, generateLetters, generateAns and process
 * in that order. That same four-step sequence is rerun to load the next puzzle after a win or a
 * paid skip. The puzzle index, coin balance and the hints bought for the current puzzle are saved
 * through CommonMethod's shared-value calls, separately for each mode, so a reopened puzzle shows
 * the same revealed letters. Hint, coin and free-coin dialogs spend or add coins, purchases start
 * through BillingManager and return through onSuccess and onFail, and ads are shown while the
 * stored no-ad value is 0.
 */
package dragonfly.guessfootballercareer.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient.BillingResponse;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import dragonfly.guessfootballercareer.Adapter.HorizontalListViewAdapter;
import dragonfly.guessfootballercareer.Class.BillingManager;
import dragonfly.guessfootballercareer.Class.BillingProvider;
import dragonfly.guessfootballercareer.Class.CommonMethod;
import dragonfly.guessfootballercareer.Class.ConstantVariables;
import dragonfly.guessfootballercareer.Class.LocaleHelper;
import dragonfly.guessfootballercareer.Class.Object;
import dragonfly.guessfootballercareer.Class.Payment;
import dragonfly.guessfootballercareer.Class.RecyclerItemClickListener;
import dragonfly.guessfootballercareer.Class.Typewriter;
import dragonfly.guessfootballercareer.Connection.Datasource;
import dragonfly.guessfootballercareer.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;

/**
 * Implements View.OnClickListener so that playGame can register this activity on every letter
 * tile, Payment.OnCallback to receive purchase results in onSuccess and onFail, and
 * BillingProvider to hand out the billing manager.
 */
public class PlayActivity extends AppCompatActivity implements View.OnClickListener, Payment.OnCallback,BillingProvider {

    //4 TOP
    TextView tvLevel, tvGetHint, tvUseHint, tvYear;
    ImageView imgChoose;
    RecyclerView mRecyclerView;
    //GOIY
    LinearLayout area2, answerl1, answer;
    RelativeLayout rvCoin;
    LinearLayout goiyln1, goiyln2;
    //ANS
    TextView btnNext, tvNumberHint;
    RelativeLayout btnUseHint, btnGetHint;

    /**
     * The 14 letters shown on the tiles, in shuffled order; entry i is the letter of the tile
     * whose views are named with the number i + 1.
     */
    ArrayList<Character> lstLetters;
    /**
     * Only the random filler letters added to reach 14 tiles; processHint1 hides one visible tile
     * per entry.
     */
    ArrayList<Character> lstBonusLetters;
    /**
     * View IDs of the text views of the first nameLength answer slots, in name order, so entry k
     * holds the letter for name character k.
     */
    ArrayList<Integer> lstTextChuDapAnID;
    /**
     * View IDs of the buttons of the same answer slots, parallel to lstTextChuDapAnID.
     */
    ArrayList<Integer> lstImageChuDapAnID;
    ArrayList<String> lstClubs;
    /**
     * Indices of the answer slots that are still empty and can take a letter; onClick fills the
     * smallest one, and when the list becomes empty the answer is checked.
     */
    ArrayList<Integer> lstPostion;
    ArrayList<Object> lstObject;
    /**
     * Slot indices whose correct letter was revealed by the reveal hint; these slots stay disabled
     * and are left out of the wrong-answer marking.
     */
    ArrayList<Integer> lstHint2Pos;

    /**
     * The three arrays are parallel: index i in each belongs to the same answer slot, and only ten
     * slots exist.
     */
    int[] relativeLayoutIDs;
    int[] textdapanIDs;
    int[] imageButtonIDs;

    /**
     * name is the upper-cased answer; clubyear is the "club year" text shown under the centre
     * picture.
     */
    String name, year, clubyear;
    String[] years;
    String[] clubs;
    String[] photos;
    /**
     * currentPosition is the slot index that the latest tile tap filled.
     */
    int nameLength, numberClubs, currentPosition;
    Activity mContext;
    Datasource mDatasource;
    CommonMethod mCommon;
    /**
     * The hint statuses record whether the remove-fillers, position and national-team hints were
     * bought for the current puzzle in the current mode.
     */
    boolean isSound, hint1Status, hint3Status, hint4Status;
    /**
     * hint2pos is the saved, space-separated list of revealed slot indices; today is the day
     * string used as the first part of the solved-per-day value.
     */
    String mode, hint2pos, today;
    /**
     * numberHint is the coin balance shown at the top; it is reloaded from storage before most
     * changes so it matches the stored value. currentItem indexes lstObject.
     */
    int currentItem, numberHint, shareApp, downloadApp, isNoAd, countSolvedPerDay;
    Object obj;
    /**
     * flagHint2Using makes the next tap on an empty slot reveal its letter; flagWrongAns makes the
     * next slot tap clear the wrong-answer marks; isAbleToBuy blocks new purchase requests for 5
     * seconds after each one.
     */
    boolean isShowTut, rateapp, alreadyDone, flagHint2Using, flagWrongAns, isAbleToBuy;

    InterstitialAd mInterstitialAd;
    AdView mAdView;
    /**
     * References to the looping animation threads, kept so that the next setup or onDestroy can
     * interrupt them.
     */
    Thread threadBlink, threadShake;
    /**
     * Kept so that setPropertiesToObject can remove the previous puzzle's club listener before
     * adding a new one.
     */
    RecyclerItemClickListener mClubClickListener;
    ShareDialog shareDialog;
    /**
     * Created in shareFB and used by onActivityResult to pass the share result back to the share
     * dialog's callback.
     */
    CallbackManager callbackManager;
    BillingManager mBillingManager;
    Payment mPayment;

    /**
     * Builds the slot ID tables and the first puzzle. The order matters: setup_not_reset creates
     * mCommon and finds the views that setup reads; generateLetters needs the name and revealed
     * positions loaded by setup; process wires the slot IDs that generateAns collects.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
        setContentView(R.layout.activity_play);
        // Ten answer slot containers; a name is shown using the first nameLength of them.
        relativeLayoutIDs = new int[]{
               R.id.characterAnswer1,
                R.id.characterAnswer2,
                R.id.characterAnswer3,
                R.id.characterAnswer4,
                R.id.characterAnswer5,
                R.id.characterAnswer6,
                R.id.characterAnswer7,
                R.id.characterAnswer8,
                R.id.characterAnswer9,
                R.id.characterAnswer10
        };
        textdapanIDs = new int[]{
                R.id.textchudapan1,
                R.id.textchudapan2,
                R.id.textchudapan3,
                R.id.textchudapan4,
                R.id.textchudapan5,
                R.id.textchudapan6,
                R.id.textchudapan7,
                R.id.textchudapan8,
                R.id.textchudapan9,
                R.id.textchudapan10,
        };
        imageButtonIDs = new int[]{
                R.id.anhchudapan1,
                R.id.anhchudapan2,
                R.id.anhchudapan3,
                R.id.anhchudapan4,
                R.id.anhchudapan5,
                R.id.anhchudapan6,
                R.id.anhchudapan7,
                R.id.anhchudapan8,
                R.id.anhchudapan9,
                R.id.anhchudapan10
        };
        // setup_not_reset runs only here, while the other four calls are repeated for each new
        // puzzle.
        setup_not_reset();
        setup();
        generateLetters();
        generateAns();
        process();
        btnNext.setText(getResources().getString(R.string.next).toUpperCase());
        // The next button pays to skip the puzzle by requesting billing item 5; onSuccess treats
        // index 5 as a skip and loads the next puzzle. A second tap within 5 seconds only shows a
        // toast.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAbleToBuy){
                    mBillingManager.buyItem(5);
                    isAbleToBuy = false;
                    runThreadNextBuy();
                }
                else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.message_buytooquickly),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }



    /**
     * One-time setup for the activity: helpers, billing objects, view lookups, the mode taken from
     * the starting intent, the sound setting and today's day string.
     */
    private void setup_not_reset() {
        mContext = this;
        mCommon = new CommonMethod(mContext);
        mDatasource = new Datasource(mContext);
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // Payment and BillingManager both get this activity as their callback, so purchase results
        // arrive in onSuccess and onFail.
        mPayment = new Payment(this,this);
        mPayment.setmCallback(this);
        mBillingManager = new BillingManager(this,mPayment);
        mBillingManager.setmCallback(this);


        mRecyclerView = findViewById(R.id.lvClub);
        imgChoose = findViewById(R.id.imgCenter);
        //ANS
        btnNext = findViewById(R.id.btnNEXT);
        //Goi y
        area2 = findViewById(R.id.area2);
        answerl1 = findViewById(R.id.answerL1);
        goiyln1 = findViewById(R.id.lnGoiY1);
        goiyln2 = findViewById(R.id.lnGoiY2);
        btnUseHint = findViewById(R.id.btnUseHint);
        btnGetHint = findViewById(R.id.btnGetHint);
        tvNumberHint = findViewById(R.id.textViewNumberHint);
        tvLevel = findViewById(R.id.tvLEVEL);
        tvYear = findViewById(R.id.tvYear);

        rvCoin = findViewById(R.id.rvCoin);
        answer = findViewById(R.id.answer);
        mAdView = findViewById(R.id.adView);
        tvGetHint = findViewById(R.id.tvGetHint);
        tvUseHint = findViewById(R.id.tvUseHint);

        // setup compares mode with NORMAL, so any other value loads the legend list and the legend
        // keys.
        mode = getIntent().getStringExtra(ConstantVariables.TYPE);
        // Sound is on unless a false value has been saved.
        isSound = mCommon.getSharedBoolean(ConstantVariables.SOUND, true);
        today = mCommon.getDay(Calendar.getInstance());

        tvGetHint.setText(getResources().getString(R.string.gethint).toUpperCase());
        tvUseHint.setText(getResources().getString(R.string.usehint).toUpperCase());

        btnNext.setText(getResources().getString(R.string.next).toUpperCase());
    }
    /**
     * Per-puzzle reset, called from onCreate, from the reward dialog's continue button and from
     * onSuccess after a paid skip. It reloads saved values, recreates the lists, restores the
     * tiles and slots, restarts the animation threads, rewires the top buttons and creates a new
     * interstitial.
     */
    private void setup() {

        isShowTut = mCommon.getSharedBoolean(ConstantVariables.SHOW_TUTORIAL, true);
        // A missing balance is read as 500 coins.
        numberHint = mCommon.getSharedInt(ConstantVariables.NUMBER_HINT, 500);
        rateapp = mCommon.getSharedBoolean(ConstantVariables.RATE_APP, false);
        alreadyDone = mCommon.getSharedBoolean(ConstantVariables.ALREADY_DONE, false);
        shareApp = mCommon.getSharedInt(ConstantVariables.SHARE_APP, 0);
        downloadApp = mCommon.getSharedInt(ConstantVariables.DOWNLOAD_APP, 0);
        isNoAd = mCommon.getSharedInt(ConstantVariables.NOAD, 0);
        // The stored value has the form "<day>-<count>"; taking element 1 after splitting on "-"
        // gives the count. For example, a stored "<day>-3" yields 3, and the default string yields
        // 0.
        countSolvedPerDay = Integer.parseInt(mCommon.getSharedString(ConstantVariables.SOLVE_PER_DAY, "1/1/2018-0").split("-")[1]);
        // The no-ad offer appears whenever a puzzle loads while the stored count is exactly 4 and
        // no-ad has not been bought.
        if (countSolvedPerDay == 4 && isNoAd == 0) {
            showDialog("NO_AD", 0);
        }
        // The rating prompt appears while the count is exactly 3, until one of its buttons sets
        // ALREADY_DONE.
        if (countSolvedPerDay == 3 && !alreadyDone) {
            showDialog("RATE_APP", 0);
        }
        if (isNoAd == 1) {
            mAdView.setVisibility(View.GONE);
        }

        // The tutorial keeps appearing on each puzzle load until its checkbox is saved as
        // unchecked-to-show.
        if (isShowTut)
            showDialog("TUT", 0);


        // Buying is enabled again at the start of every puzzle, and a reveal hint or wrong answer
        // left pending by a skipped puzzle ends with it.
        isAbleToBuy = true;
        flagHint2Using = false;
        flagWrongAns = false;
        // init list
        lstLetters = new ArrayList<>();
        lstBonusLetters = new ArrayList<>();
        lstTextChuDapAnID = new ArrayList<>();
        lstImageChuDapAnID = new ArrayList<>();
        lstClubs = new ArrayList<>();
        lstPostion = new ArrayList<>();
        lstObject = new ArrayList<>();
        lstHint2Pos = new ArrayList<>();
        // set differet object for 2 mode normal and legend
        if (mode.equals(ConstantVariables.NORMAL)) {
            currentItem = mCommon.getSharedInt(ConstantVariables.CURRENT_NORMAL, 0);
            hint1Status = mCommon.getSharedBoolean(ConstantVariables.HINT1_NORMAL, false);
            hint3Status = mCommon.getSharedBoolean(ConstantVariables.HINT3_NORMAL, false);
            hint4Status = mCommon.getSharedBoolean(ConstantVariables.HINT4_NORMAL, false);
            hint2pos = mCommon.getSharedString(ConstantVariables.HINT2_NORMAL, "");
            lstObject = mDatasource.getList(ConstantVariables.NORMAL);
        } else {
            currentItem = mCommon.getSharedInt(ConstantVariables.CURRENT_LEGEND, 0);
            hint1Status = mCommon.getSharedBoolean(ConstantVariables.HINT1_LEGEND, false);
            hint3Status = mCommon.getSharedBoolean(ConstantVariables.HINT3_LEGEND, false);
            hint4Status = mCommon.getSharedBoolean(ConstantVariables.HINT4_LEGEND, false);
            hint2pos = mCommon.getSharedString(ConstantVariables.HINT2_LEGEND, "");
            lstObject = mDatasource.getList(ConstantVariables.LEGEND);
        }
        // On the last puzzle of the list, the paid-skip button is hidden; for example, with 50
        // puzzles it is hidden when currentItem is 49.
        if (currentItem==lstObject.size()-1) {
            btnNext.setVisibility(View.GONE);
        }
        // transfer string hint2pos to arraylist
        if (hint2pos.length() > 0) {
            String[] temp = hint2pos.split(" ");
            for (int i = 0; i < temp.length; i++)
                lstHint2Pos.add(Integer.parseInt(temp[i]));
        }



        tvNumberHint.setText(numberHint + "");
        // The level is shown 1-based, so currentItem 0 appears as level 1.
        tvLevel.setText(getResources().getString(R.string.level).toUpperCase()+" "+ (currentItem+1));


        // If currentItem is out of range, the exception is logged to analytics as SET_OBJECT and
        // obj is left as it was.
        if (lstObject.size() > 0){
            try {
                obj = lstObject.get(currentItem);
            }
            catch (Exception ex){
                ex.printStackTrace();
                Bundle bundle = new Bundle();
                bundle.putString("log" , ex.toString());
                bundle.putInt("currentItem",currentItem);
                FirebaseAnalytics.getInstance(this).logEvent("SET_OBJECT", bundle);
            }

        }
        // Fills the name, club lists and centre picture that generateLetters and generateAns
        // depend on.
        setPropertiesToObject(obj);

        // Shows and enables all 14 tiles again, undoing tiles hidden in the previous puzzle or
        // disabled by its reveal hint.
        for (int id = 1; id <= 14; id++) {
            //set 14 dap an ban dau
            int imgGoiyID = mCommon.getID("charactergoiy" + id, mContext);
            // Tile IDs are looked up by name; only positive IDs are used.
            if (imgGoiyID > 0) {
                RelativeLayout rl = findViewById(imgGoiyID);
                rl.setVisibility(View.VISIBLE);
                rl.getChildAt(0).setEnabled(true);
            }
        }

        // Clears all ten slots and re-enables their buttons with their plain background. The slot
        // views are reused across puzzles; the reveal hint disables and marks them, and a wrong
        // answer marks them.
        for (int index = 0; index < textdapanIDs.length; index++) {
            // Clearing the text also matters because successPuzzle joins these texts to build the
            // answer.
            TextView t = findViewById(textdapanIDs[index]);
            t.setText("");
            ImageButton ib = findViewById(imageButtonIDs[index]);
            ib.setEnabled(true);
            ib.setBackgroundResource(mCommon.getDrawableID("ans_background", mContext));
        }

        // Repeating attention animations: the next button blinks every 7 seconds and the coin area
        // shakes every 12 seconds. The previous puzzle's threads are stopped first.
        if (threadBlink != null) {
            threadBlink.interrupt();
            threadShake.interrupt();
        }
        // Each thread starts at once; its reference is stored so that the next call to setup or
        // onDestroy can interrupt it.
        threadBlink = runThreadEverySecond(7000, btnNext , "BLINK");
        threadShake = runThreadEverySecond(12000, rvCoin , "SHAKE");

        // The use-hint button may first show a loaded interstitial when getPercentLoadAd(10)
        // returns true and no-ad is 0, then opens the hint menu. setOnClickListener replaces the
        // previous puzzle's listener.
        btnUseHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommon.getPercentLoadAd(10) && mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0) {
                    if (mInterstitialAd.isLoaded())
                        mInterstitialAd.show();
                }
                showDialog(ConstantVariables.USE_HINT, 0);

            }
        });
        // Same ad check, then opens the free-coin menu.
        btnGetHint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCommon.getPercentLoadAd(10) && mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0) {
                    if (mInterstitialAd.isLoaded())
                        mInterstitialAd.show();
                }
                showDialog(ConstantVariables.GET_HINT, 0);
            }
        });
        // Tapping the coin area opens the coin shop after the same ad check.
        rvCoin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCommon.getPercentLoadAd(10) && mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0) {
                    if (mInterstitialAd.isLoaded())
                        mInterstitialAd.show();
                }
                showBuyCoins();
            }
        });
        // A new interstitial is created for each puzzle, and the banner is loaded again.
        showAdmobAll();
    }
    /**
     * Splits the comma-separated years, clubs and photos of the puzzle; the same index refers to
     * the same club in all three. numberClubs comes from the years, and the last entry is shown
     * first. For example, years "2001,2005,2010" give numberClubs 3, year "2010" and clubyear =
     * clubs[2] + " 2010".
     */
    private void setPropertiesToObject(Object obj) {

        //reset
        if (obj != null) {
            name = obj.getName().toUpperCase();
            years = obj.getYears().split(",");
            clubs = obj.getClub().split(",");
            photos = obj.getPhoto().split(",");
            numberClubs = years.length;
            year = years[numberClubs - 1];
            clubyear = clubs[numberClubs - 1] + " " + years[numberClubs - 1];
        }
        // nameLength sets how many answer slots appear and how many filler letters are added.
        nameLength = name.length();
        // set picture for center
        imgChoose.setBackgroundResource(mCommon.getDrawableID("mc" + photos[numberClubs - 1], mContext));

        tvYear.setText(clubyear);


        // set picture for 8 top
        int index = 0;
        // One "mc"-prefixed drawable name per club, in career order, for the horizontal list.
        while (index < numberClubs) {
            lstClubs.add("mc" + photos[index]);
            index++;
        }

        // The list scrolls to and highlights the last club, matching the centre picture set above.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        llm.scrollToPosition((lstClubs.size()-1));
        mRecyclerView.setLayoutManager(llm);
        final HorizontalListViewAdapter adapter = new HorizontalListViewAdapter(this, lstClubs);
        adapter.setSelectedPos(lstClubs.size() - 1);
        mRecyclerView.setAdapter(adapter);
        // The previous puzzle's listener is removed, so a tap runs only this puzzle's handler.
        if (mClubClickListener != null)
            mRecyclerView.removeOnItemTouchListener(mClubClickListener);
        // A tap on a club may show an interstitial when getPercentLoadAd(5) is true, then shows
        // that club's name, years and picture and moves the highlight. The try blocks only print
        // errors, so a position with no matching entry keeps the earlier label or picture.
        mClubClickListener = new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (mCommon.getPercentLoadAd(5) && mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0) {
                    if (mInterstitialAd.isLoaded())
                        mInterstitialAd.show();
                }
                try {
                    clubyear = clubs[position] + " " + years[position];
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tvYear.setText(clubyear);
                try {
                    imgChoose.setBackgroundResource(mCommon.getDrawableID("mc" + photos[position], mContext));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // notifyDataSetChanged redraws the list so the new highlight appears.
                adapter.setSelectedPos(position);
                adapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.addOnItemTouchListener(mClubClickListener);
    }
    /**
     * Builds the 14 tile letters: every name character plus 14 - nameLength random letters,
     * shuffled, then written to the tiles. For example, a 4-letter name gets 10 fillers. A filler
     * can repeat a name letter; lstBonusLetters records which letters are fillers so hint 1 can
     * remove the right number of tiles.
     */
    private void generateLetters() {
        // fill name charactor to lstLetters
        for (int index = 0; index < name.length(); index++) {
            char t = Character.toUpperCase(name.charAt(index));
            lstLetters.add(t);
        }

        char[] alphabet = {'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'z', 'x', 'c', 'v', 'b', 'n', 'm'};
        Random r = new Random();
        for (int i = 0; i < 14 - nameLength; i++) {
            char ch = alphabet[r.nextInt(alphabet.length)];
            char t = Character.toUpperCase(ch);
            lstLetters.add(t);
            lstBonusLetters.add(t);
        }
        // dao random lstLetters
        Collections.shuffle(lstLetters);
        // Tile i shows lstLetters[i - 1].
        for (int i = 1; i <= 14; i++) {
            int textGoiyID = mCommon.getID("textgoiy" + i, mContext);
            if (textGoiyID > 0) {
                TextView t = findViewById(textGoiyID);
                t.setText(lstLetters.get(i - 1) + "");
            }
        }
        // check hint2
        setLetterHint2_newgame();
    }
    /**
     * Shows exactly nameLength slots, records their IDs in name order and marks every index as
     * open. Revealed positions are then filled with the correct letter, disabled, given the reveal
     * background and removed from the open list. For example, name "KANE" with revealed [2] shows
     * 'N' in slot 2 and leaves open [0, 1, 3].
     */
    private void generateAns() {
        // set all relative invisible
        for (int i = 0; i < relativeLayoutIDs.length; i++) {
            RelativeLayout rl = findViewById(relativeLayoutIDs[i]);
            rl.setVisibility(View.GONE);
        }
        // set visible to n relative layout and fill List n text view and image button
        for (int i = 0; i < nameLength; i++) {
            RelativeLayout rl = findViewById(relativeLayoutIDs[i]);
            rl.setVisibility(View.VISIBLE);
            lstTextChuDapAnID.add(textdapanIDs[i]);
            lstImageChuDapAnID.add(imageButtonIDs[i]);
        }
        // add position to lstPosition
        for (int index = 0; index < nameLength; index++) {
            lstPostion.add(index);
        }
        // set text and disable image button when have hint2
        if (lstHint2Pos.size() > 0) {
            for (int hint2position = 0; hint2position < lstHint2Pos.size(); hint2position++) {
                int imgDapanID = lstHint2Pos.get(hint2position);
                ImageButton ib = findViewById(lstImageChuDapAnID.get(imgDapanID));
                TextView t = findViewById(lstTextChuDapAnID.get(imgDapanID));
                ib.setEnabled(false);
                ib.setBackgroundResource(mCommon.getDrawableID("hint2_button", mContext));
                t.setText(name.charAt(imgDapanID) + "");
                // Integer.valueOf makes remove delete the value, not the element at that index.
                lstPostion.remove(Integer.valueOf(imgDapanID));
            }
        }
        //end for

    }
    /**
     * Connects input. Each tile calls this activity's onClick, which places the letter in the next
     * open slot. Each slot button gets a handler that either sends its letter back to its tile or,
     * while the reveal hint is active, reveals the correct letter. Listeners are set each time a
     * puzzle loads, replacing the previous ones on the reused views.
     */
    private void playGame() {
        // set ivdap an can cho
        for (int i = 1; i <= 14; i++) {
            int imgGoiyID = mCommon.getID("anhgoiy" + i, mContext);
            if (imgGoiyID > 0) {
                ImageButton ib = findViewById(imgGoiyID);
                ib.setOnClickListener(this);
            }
        }
        for (int index = 0; index < lstTextChuDapAnID.size(); index++) {
            // A final copy of the slot index, so the handler knows its own slot.
            final int pos = index;
            ImageButton ib1 = findViewById(lstImageChuDapAnID.get(index));
            ib1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Slot taps may show an interstitial when getPercentLoadAd(2) is true and
                    // no-ad is 0.
                    if (mCommon.getPercentLoadAd(2) && mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0) {
                        if (mInterstitialAd.isLoaded())
                            mInterstitialAd.show();
                    }
                    if (isSound)
                        mCommon.setMedia(ConstantVariables.ANS_CLICK);
                    // chua chu dung, click them tile
                    if (flagWrongAns) {
                        for (int index = 0; index < lstTextChuDapAnID.size(); index++) {
                            if (!lstHint2Pos.contains(index)) {
                                ImageButton ib = findViewById(lstImageChuDapAnID.get(index));
                                ib.setBackgroundResource(mCommon.getDrawableID("ans_background", mContext));
                            }
                        }
                        flagWrongAns = false;
                    }

                    // The slot's text view is child 1 of the button's parent container.
                    if (v.getParent() instanceof RelativeLayout) {
                        RelativeLayout rlFather = (RelativeLayout) v.getParent();
                        View v1 = rlFather.getChildAt(1);
                        if (v1 instanceof TextView) {
                            TextView t = (TextView) v1;
                            String str = t.getText().toString();

                            if (!str.equals("")) {
                                // The tag holds the ID of the tile container whose letter was
                                // placed here. Showing that container puts the tile back, and the
                                // slot reopens. onClick sorts the open list, so appending here
                                // keeps fills left to right.
                                if (v1.getTag() != null) {
                                    int tag = (int) v1.getTag();
                                    RelativeLayout rl = findViewById(tag);
                                    rl.setVisibility(View.VISIBLE);
                                    t.setText("");
                                    lstPostion.add(pos);
                                    rlFather.invalidate();
                                }
                            } else if (str.equals("")) { // nhung dap an danh de trong
                                // Reveal mode, started by processHint2: the tapped empty slot gets
                                // its correct letter and is locked the same way generateAns locks
                                // restored reveals.
                                if(flagHint2Using){ // hint 2 using
                                    char t_name = name.charAt(pos);
                                    t.setText(t_name + "");
                                    // chuyen mau nen cua nhung chu chua box
                                    for (int index = 0; index < lstTextChuDapAnID.size(); index++) {
                                        if (!lstHint2Pos.contains(index)) {
                                            ImageButton ib = findViewById(lstImageChuDapAnID.get(index));
                                            ib.setBackgroundResource(mCommon.getDrawableID("ans_background", mContext));
                                        }
                                    }

                                    ImageButton ib = findViewById(lstImageChuDapAnID.get(pos));
                                    ib.setEnabled(false);
                                    ib.setBackgroundResource(mCommon.getDrawableID("hint2_button", mContext));
                                    lstPostion.remove(Integer.valueOf(pos));

                                    // ghi lai cac vi tri bi click
                                    if(mode.equals(ConstantVariables.NORMAL)){
                                        StringBuilder build = new StringBuilder(mCommon.getSharedString(ConstantVariables.HINT2_NORMAL, ""));
                                        build.append(pos+" ");
                                        mCommon.commitSharedString(ConstantVariables.HINT2_NORMAL, build.toString());
                                    }
                                    else {
                                        StringBuilder build = new StringBuilder(mCommon.getSharedString(ConstantVariables.HINT2_LEGEND, ""));
                                        build.append(pos+" ");
                                        mCommon.commitSharedString(ConstantVariables.HINT2_LEGEND, build.toString());
                                    }

                                    lstHint2Pos.add(pos);

                                    // disable mau' goiy co chu cai la t_name
                                    for(int index = 1 ; index<=14;index++){
                                        int textgoiyID = mCommon.getID("textgoiy"+index,mContext);
                                        TextView textgoiy = findViewById(textgoiyID);
                                        RelativeLayout rl = (RelativeLayout) textgoiy.getParent();
                                        if(rl.getVisibility() == View.VISIBLE && textgoiy.getText().equals(t_name+"")){
                                            rl.setVisibility(View.INVISIBLE);
                                            break;
                                        }
                                    }
                                    // set len tat cac o goiy cho
                                    for (int id = 1; id <= 14; id++) {
                                        int ivdapanID = mCommon.getID("anhgoiy" + id, mContext);
                                        if (ivdapanID > 0) {
                                            ImageButton imgbtn = findViewById(ivdapanID);
                                            imgbtn.setEnabled(true);
                                        }
                                    }
                                    // neu ng dung dien xong
                                    if(lstPostion.size()== 0) {
                                        successPuzzle();
                                    }
                                    // Only one slot is revealed per use of the hint; an empty slot
                                    // tapped outside reveal mode does nothing.
                                    flagHint2Using = false;
                                    return;
                                }
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * For a reloaded puzzle, hides one tile for each already revealed letter. lstpos records the
     * tile indices already used, so two revealed copies of the same letter hide two different
     * tiles. For example, name "ANNA" with revealed [1, 2] hides two separate 'N' tiles.
     */
    private void setLetterHint2_newgame(){
        if (lstHint2Pos.size() > 0){
            ArrayList<Integer> lstpos = new ArrayList<>();

            for(int pos = 0; pos<lstHint2Pos.size(); pos++){
                int position = lstHint2Pos.get(pos);
                Character letter = null;
                // A position past the end of the name is logged to analytics as HINT2_NEWGAME, and
                // letter stays null.
                try {
                    letter = name.charAt(position);
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    Bundle bundle = new Bundle();
                    bundle.putString("log", ex.toString());
                    bundle.putString("name",name);
                    bundle.putIntegerArrayList("listhint2pos",lstHint2Pos);

                    FirebaseAnalytics.getInstance(this).logEvent("HINT2_NEWGAME", bundle);
                }


                for (int index = 0; index < lstLetters.size(); index++){
                    if(lstLetters.get(index)==letter&&!lstpos.contains(index)){
                        int posgoiyID=mCommon.getID("textgoiy" + (index+1), mContext);
                        lstpos.add(index);
                        if (posgoiyID>0){
                            TextView t = findViewById(posgoiyID);
                            if (t.getParent() instanceof RelativeLayout) {
                                RelativeLayout rl = (RelativeLayout) t.getParent();
                                rl.setVisibility(View.INVISIBLE);
                            }
                        }
                        break;
                    }
                }
                //end for lstLetters
            }
            //end for
        }
    }
    /**
     * Puts the plain background back on the revealed slots of the puzzle being left; it uses the
     * current slot ID list, so it runs before setup replaces that list.
     */
    private void setAnsHint2_newgame(){
        for (int index = 0; index < lstHint2Pos.size(); index++){
            int imgDapanID = lstHint2Pos.get(index);
            ImageButton ib = findViewById(lstImageChuDapAnID.get(imgDapanID));
            ib.setBackgroundResource(mCommon.getDrawableID("ans_background", mContext));
        }
    }

    /**
     * Sends every letter the user placed back to its tile and reopens its slot, so a hint starts
     * from a board that holds only revealed letters. Revealed slots are skipped because their
     * buttons are disabled. The contains check avoids adding an index to the open list twice.
     */
    private void resetBeforeHint() {
        for (int index = 0; index < lstTextChuDapAnID.size(); index++) {
            TextView t = findViewById(lstTextChuDapAnID.get(index));
            if (t.getParent() instanceof RelativeLayout) {
                RelativeLayout rlFather = (RelativeLayout) t.getParent();
                ImageButton ib = (ImageButton) rlFather.getChildAt(0);

                if (rlFather.isEnabled() && t.getText().length() == 1) {
                    if (t.getTag() != null && ib.isEnabled()) {
                        int tag = (int) t.getTag();
                        RelativeLayout rl = findViewById(tag);
                        rl.setVisibility(View.VISIBLE);
                        if (ib.isEnabled()) {
                            t.setText("");
                        }

                        if (!lstPostion.contains(index) && ib.isEnabled())
                            lstPostion.add(index);
                    }
                }
            }
        }
    }
    /**
     * Runs when no open slot is left. It joins the slot texts in order and compares the result
     * with name. On a match it saves progress, adds coins and shows the reward. Otherwise it marks
     * the unrevealed slots red, sets flagWrongAns and vibrates; the letters stay in place until
     * the user taps slots to return them.
     */
    private void successPuzzle() {
        StringBuilder buildWin = new StringBuilder();
        for (int index = 0; index < lstTextChuDapAnID.size(); index++) {
            TextView t = findViewById(lstTextChuDapAnID.get(index));
            buildWin.append(t.getText().toString());
        }
        if (buildWin.toString().equals(name)) {
            if (isSound)
                mCommon.setMedia(ConstantVariables.SOUND_WIN);

            // count to solved ques per day
            countSolvedPerDay = Integer.parseInt(mCommon.getSharedString(ConstantVariables.SOLVE_PER_DAY, "1/1/2018-0").split("-")[1]);
            countSolvedPerDay++;
            mCommon.commitSharedString(ConstantVariables.SOLVE_PER_DAY, today+"-"+countSolvedPerDay);


            // plus coins
            numberHint = mCommon.getSharedInt(ConstantVariables.NUMBER_HINT, 500);
            numberHint += 10;
            mCommon.commitSharedInt(ConstantVariables.NUMBER_HINT, numberHint);
            // update current ques and reset status hint
            if (mode.equals(ConstantVariables.NORMAL)) {
                // Advancing the saved index and clearing all four hint records makes the next load
                // start a fresh puzzle.
                currentItem++;
                mCommon.commitSharedInt(ConstantVariables.CURRENT_NORMAL, currentItem);
                // reset status hint
                mCommon.commitSharedBoolean(ConstantVariables.HINT1_NORMAL, false);
                mCommon.commitSharedBoolean(ConstantVariables.HINT3_NORMAL, false);
                mCommon.commitSharedBoolean(ConstantVariables.HINT4_NORMAL, false);
                mCommon.commitSharedString(ConstantVariables.HINT2_NORMAL, "");
            } else {
                currentItem++;
                mCommon.commitSharedInt(ConstantVariables.CURRENT_LEGEND, currentItem);
                // reset status hint
                mCommon.commitSharedBoolean(ConstantVariables.HINT1_LEGEND, false);
                mCommon.commitSharedBoolean(ConstantVariables.HINT3_LEGEND, false);
                mCommon.commitSharedBoolean(ConstantVariables.HINT4_LEGEND, false);
                mCommon.commitSharedString(ConstantVariables.HINT2_LEGEND, "");
            }
            //return mau ans
            setAnsHint2_newgame();

            completeTheme();

        } else {
            for (int index = 0; index < nameLength; index++) {
                if (!lstHint2Pos.contains(index)) {
                    ImageButton ib = findViewById(lstImageChuDapAnID.get(index));
                    ib.setBackgroundResource(mCommon.getDrawableID("ans_wrong_background", mContext));
                }
                flagWrongAns = true;
            }
            mCommon.vibrate();
            if (isSound)
                mCommon.setMedia(ConstantVariables.SOUND_WRONG);
        }
    }
    /**
     * Shows a full-screen reward dialog with one of four random congratulation strings and types
     * the name at 50 ms per character. Continue may show an interstitial when getPercentLoadAd(40)
     * is true, then either builds the next puzzle or, after the last one, shows the pass dialog.
     */
    private void completeTheme() {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.reward);
        RelativeLayout btnContinue = dialog.findViewById(R.id.btnContinue);
        TextView tvCongrat = dialog.findViewById(R.id.tvCongrat);
        TextView tvCont = dialog.findViewById(R.id.tvContinue);
        tvCont.setText(getResources().getString(R.string._continue).toUpperCase());

        String congrat[] = {getResources().getString(R.string.congrat1).toUpperCase(),
                getResources().getString(R.string.congrat2).toUpperCase(),
                getResources().getString(R.string.congrat3).toUpperCase(),
                getResources().getString(R.string.congrat4).toUpperCase()};
        Random r = new Random();
        tvCongrat.setText(congrat[r.nextInt(congrat.length)]);

        Typewriter tv = dialog.findViewById(R.id.typewriter);
        tv.setCharacterDelay(50);
        tv.animateText(name.toUpperCase());
        tv.setTypeface(Typeface.createFromAsset(getAssets(), getResources().getString(R.string.futura3)));

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCommon.getPercentLoadAd(40)&& mInterstitialAd.isLoaded()
                        && mCommon.getSharedInt(ConstantVariables.NOAD, 0)==0){
                    mInterstitialAd.show();
                }
                // currentItem has already been advanced by successPuzzle, so it equals the list
                // size only when the last puzzle was solved; for example, solving index 29 of 30
                // gives 30.
                if (currentItem != lstObject.size()) {
                    setup();
                    generateLetters();
                    generateAns();
                    process();
                    // The board is rebuilt before the dialog is dismissed, so the new puzzle is
                    // already in place when the dialog closes.
                    dialog.dismiss();
                } else {
                    // The reward dialog closes before the pass-level dialog opens.
                    dialog.dismiss();
                    final Dialog dialog = new Dialog(mContext, R.style.Theme_Dialog);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
                    dialog.setContentView(R.layout.passlevel);
                    TextView tvTopTit = dialog.findViewById(R.id.tvTopTitle);
                    TextView tvContent = dialog.findViewById(R.id.tvContent);
                    TextView btnMain = dialog.findViewById(R.id.btnMain);
                    tvTopTit.setText(getResources().getString(R.string.congrat).toUpperCase());
                    btnMain.setText(getResources().getString(R.string.mainmenu).toUpperCase());
                    btnMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // CLEAR_TOP returns to an existing main screen instead of stacking a
                            // new one above this one.
                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    // The message depends on whether the normal or the legend list was finished.
                    if (mode.equals(ConstantVariables.NORMAL))
                        tvContent.setText(getResources().getString(R.string.message_passnormal));
                    else
                        tvContent.setText(getResources().getString(R.string.message_passall));
                    dialog.show();
                }

            }
        });
        dialog.show();
    }
    /**
     * If the remove-fillers hint was bought for this puzzle, the fillers are hidden again before
     * the inputs are wired. playGame runs in both cases.
     */
    private void process(){
        if(!hint1Status)
            playGame();
        else
            if(hint1Status){
                processHint1();
                playGame();
            }
    }

    /**
     * Hint 1: first returns every placed letter to its tile, then hides the first visible tile
     * showing each filler letter. Because a letter appears on as many tiles as the name uses plus
     * the fillers added, hiding one per filler leaves exactly the tiles the name needs. For
     * example, if 'A' appears once in the name and once as a filler, one of the two 'A' tiles
     * stays.
     */
    private void processHint1() {
        resetBeforeHint();
        for (int i = 0; i < lstBonusLetters.size(); i++) {
            for (int j = 1; j <= 14; j++) {
                TextView t = findViewById(mCommon.getID("textgoiy" + j, mContext));
                RelativeLayout rl = (RelativeLayout) t.getParent();

                if (rl.getVisibility() == View.VISIBLE && t.getText().equals("" + lstBonusLetters.get(i))) {
                    rl.setVisibility(View.INVISIBLE);
                    break;
                }
            }
        }
    }
    /**
     * Hint 2: clears placed letters, enters reveal mode, marks every unrevealed slot with a
     * shaking question background and disables all tiles, so the next useful tap is on a slot. The
     * slot handler in playGame ends reveal mode and enables the tiles again.
     */
    private void processHint2() {
        resetBeforeHint();

        flagHint2Using = true;
        for (int index = 0; index < lstTextChuDapAnID.size(); index++) {
            if(!lstHint2Pos.contains(index)){
                ImageButton ib1 = findViewById(lstImageChuDapAnID.get(index));
                ib1.setBackgroundResource(mCommon.getDrawableID("question", mContext));
                mCommon.setAnimation("SHAKE2", ib1);
            }
        }

        // set disable mau' goi y
        for (int id = 1; id <= 14; id++) {
            int ivdapanID = mCommon.getID("anhgoiy" + id, mContext);
            if (ivdapanID > 0) {
                ImageButton imgbtn = findViewById(ivdapanID);
                imgbtn.setEnabled(false);
            }
        }
    }
    /**
     * Hint 3: shows a dialog with the player's positions. The position string holds
     * comma-separated numbers from 1 to 14; index 0 in both tables is a placeholder, so each
     * number indexes them directly. The first number is the main position: it names the title and
     * gets the main marker, and the others get the secondary marker. For example, "9,10" shows p9
     * as main and p10 as secondary.
     */
    private void processHint3(){

        final Dialog dialog = new Dialog(mContext, R.style.Theme_Dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.position);

        TextView tvPos = dialog.findViewById(R.id.tvMainPos);
        int[] positionIDs = {0, R.id.p1, R.id.p2, R.id.p3, R.id.p4, R.id.p5, R.id.p6, R.id.p7, R.id.p8, R.id.p9, R.id.p10, R.id.p11, R.id.p12, R.id.p13, R.id.p14};
        String[] position = obj.getPosition().split(",");

        int[] positionNames = {0, R.string.p1, R.string.p2, R.string.p3, R.string.p4, R.string.p5, R.string.p6, R.string.p7, R.string.p8, R.string.p9, R.string.p10, R.string.p11, R.string.p12, R.string.p13, R.string.p14};
        tvPos.setText(getResources().getString(positionNames[Integer.parseInt(position[0])]).toUpperCase());

        for (int j = 0; j < position.length; j++) {
            ImageView imgPosition = dialog.findViewById(positionIDs[Integer.parseInt(position[j])]);
            imgPosition.setVisibility(View.VISIBLE);
            if (j == 0)
                imgPosition.setBackgroundResource(mCommon.getDrawableID("main_position",mContext));
            else
                imgPosition.setBackgroundResource(mCommon.getDrawableID("sub_position",mContext));
        }
        dialog.show();
    }
    /**
     * Hint 4: shows the player's national team in a dialog that closes with its own button.
     */
    private void processHint4(){
        final Dialog dialog = new Dialog(mContext, R.style.Theme_Dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.hint4_layout);
        TextView tvTop = dialog.findViewById(R.id.tvTopTitle);
        TextView tvNational = dialog.findViewById(R.id.tvNational);
        Button btnClose = dialog.findViewById(R.id.btnClose);

        tvTop.setText(getResources().getString(R.string.nationalteam).toUpperCase());
        tvNational.setText(obj.getNational_team().toUpperCase());
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    //***************************************** DIALOG **************************************//
    private void showNotenoughHint() {
        final Dialog dialog = new Dialog(mContext, R.style.Theme_Dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.connect_internet);
        TextView tvTopTitle = dialog.findViewById(R.id.tvTopTitle);
        TextView tvcontent = dialog.findViewById(R.id.tvContent);
        TextView btnOK = dialog.findViewById(R.id.btnOK);

        tvTopTitle.setText(getResources().getString(R.string.warning).toUpperCase());
        tvcontent.setText(getResources().getString(R.string.message_notenoughcoin));
        btnOK.setText(getResources().getString(R.string.morecoin).toUpperCase());
        Button btnClose = dialog.findViewById(R.id.btnClose);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBuyCoins();
                dialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Warning shown by the free-coin options when mCommon reports no network.
     */
    private void showNotConnectInternet() {
        final Dialog dialog = new Dialog(mContext, R.style.Theme_Dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.connect_internet);
        TextView btnDialogNoInter = dialog.findViewById(R.id.btnOK);
        TextView tvTopTitle = dialog.findViewById(R.id.tvTopTitle);
        TextView tvcontent = dialog.findViewById(R.id.tvContent);

        tvTopTitle.setText(getResources().getString(R.string.warning).toUpperCase());
        tvcontent.setText(getResources().getString(R.string.connectinternet));

        Button btnClose = dialog.findViewById(R.id.btnClose);

        btnDialogNoInter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Coin shop. The six rows request billing items 0, 1, 2, 3, 4 and 8. onSuccess adds
     * ITEM_POINT[index] coins for every index except 5 and 8, and index 8 sets no-ad. Each request
     * is blocked for 5 seconds after the previous one.
     */
    private void showBuyCoins() {
        final Dialog dialog = new Dialog(mContext, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
        dialog.setContentView(R.layout.buy_coins);
        TextView tvTopTitle = dialog.findViewById(R.id.tvTopTitle);
        tvTopTitle.setText(getResources().getString(R.string.morecoin).toUpperCase());
        Button btnClose = dialog.findViewById(R.id.btnClose);
        TextView tvGetCoin = dialog.findViewById(R.id.btnGetCoin);
        tvGetCoin.setText(getResources().getString(R.string.getcoinfree).toUpperCase());
        View.OnClickListener clickitem = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch(v.getId()){
                    case R.id.second:
                        if (isAbleToBuy){
                            mBillingManager.buyItem(0);
                            isAbleToBuy = false;
                            runThreadNextBuy();
                        }
                        else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.message_buytooquickly),Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.third:
                        if (isAbleToBuy){
                            mBillingManager.buyItem(1);
                            isAbleToBuy = false;
                            runThreadNextBuy();
                        }
                        else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.message_buytooquickly),Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.forth:
                        if (isAbleToBuy){
                            mBillingManager.buyItem(2);
                            isAbleToBuy = false;
                            runThreadNextBuy();
                        }
                        else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.message_buytooquickly),Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.fifth:
                        if (isAbleToBuy){
                            mBillingManager.buyItem(3);
                            isAbleToBuy = false;
                            runThreadNextBuy();
                        }
                        else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.message_buytooquickly),Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.sixth:
                        if (isAbleToBuy){
                            mBillingManager.buyItem(4);
                            isAbleToBuy = false;
                            runThreadNextBuy();
                        }
                        else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.message_buytooquickly),Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.seventh:
                        if (isAbleToBuy){
                            mBillingManager.buyItem(8);
                            isAbleToBuy = false;
                            runThreadNextBuy();
                        }
                        else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.message_buytooquickly),Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

            }
        };
        RelativeLayout rlsecond = dialog.findViewById(R.id.second);
        rlsecond.setOnClickListener(clickitem);
        RelativeLayout rlthird = dialog.findViewById(R.id.third);
        rlthird.setOnClickListener(clickitem);
        RelativeLayout rlforth = dialog.findViewById(R.id.forth);
        rlforth.setOnClickListener(clickitem);
        RelativeLayout rlfifth = dialog.findViewById(R.id.fifth);
        rlfifth.setOnClickListener(clickitem);
        RelativeLayout rlsixth = dialog.findViewById(R.id.sixth);
        rlsixth.setOnClickListener(clickitem);
        RelativeLayout rlseventh = dialog.findViewById(R.id.seventh);
        rlseventh.setOnClickListener(clickitem);
        // The no-ad row is greyed out and disabled once no-ad has been bought.
        if(mCommon.getSharedInt(ConstantVariables.NOAD, 0)==1){
            rlseventh.setBackgroundResource(mCommon.getDrawableID("bg_hintchoice_used", mContext));
            rlseventh.setEnabled(false);
        }
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Closes the shop and opens the free-coin dialog.
        tvGetCoin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDialog(ConstantVariables.GET_HINT, 0);
            }
        });

        dialog.show();
    }
    /**
     * Builds one of six dialogs selected by type: USE_HINT, GET_HINT, TUT, NO_AD and RATE_APP,
     * each with its own layout and buttons. The click sound plays when the dialog is created.
     */
    private void showDialog(final String type, int position_index) {
        final Dialog d = new Dialog(mContext, R.style.Theme_Dialog);
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (isSound)
            mCommon.setMedia(ConstantVariables.LETTER_CLICK);
        // Hint menu. The statuses are reread from storage because hints bought earlier on this
        // screen have changed them.
        if (type.equals(ConstantVariables.USE_HINT)) {
            d.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
            d.setContentView(R.layout.hints);

            Button btnClose = d.findViewById(R.id.btnClose);
            TextView btnCancel = d.findViewById(R.id.btnCancel);
            RelativeLayout hint1 = d.findViewById(R.id.second);
            RelativeLayout hint2 = d.findViewById(R.id.third);
            RelativeLayout hint3 = d.findViewById(R.id.forth);
            RelativeLayout hint4 = d.findViewById(R.id.fifth);
            TextView tvTopTitle = d.findViewById(R.id.tvTopTitle);
            tvTopTitle.setText(getResources().getString(R.string.hint).toUpperCase());
            btnCancel.setText(getResources().getString(R.string.cancel).toUpperCase());
            if (mode.equals(ConstantVariables.NORMAL)) {
                hint1Status = mCommon.getSharedBoolean(ConstantVariables.HINT1_NORMAL, false);
                hint3Status = mCommon.getSharedBoolean(ConstantVariables.HINT3_NORMAL, false);
                hint4Status = mCommon.getSharedBoolean(ConstantVariables.HINT4_NORMAL, false);
            } else {
                hint1Status = mCommon.getSharedBoolean(ConstantVariables.HINT1_LEGEND, false);
                hint3Status = mCommon.getSharedBoolean(ConstantVariables.HINT3_LEGEND, false);
                hint4Status = mCommon.getSharedBoolean(ConstantVariables.HINT4_LEGEND, false);
            }
            // The remove-fillers hint can be bought only once per puzzle. The position and
            // national-team hints stay clickable after purchase and reopen for free, and the
            // reveal hint can be bought any number of times.
            if (hint1Status) {
                hint1.setEnabled(false);
                hint1.setBackgroundResource(mCommon.getDrawableID("bg_hintchoice_used", mContext));
            }
            // The blink threads of used hints stop when this dialog closes.
            final Thread[] blinks = new Thread[2];
            d.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    for (Thread blink : blinks)
                        if (blink != null) blink.interrupt();
                }
            });
            if (hint3Status) {
                // Bought hints blink every 3 seconds to show they can be reopened.
                blinks[0] = runThreadEverySecond(3000, hint3 , "BLINK2");
                hint3.setBackgroundResource(mCommon.getDrawableID("bg_hintchoice_used", mContext));
            }
            if (hint4Status) {
                blinks[1] = runThreadEverySecond(3000, hint4 , "BLINK2");
                hint4.setBackgroundResource(mCommon.getDrawableID("bg_hintchoice_used", mContext));
            }

            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            btnClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            // Hint 1 costs 90 coins. addminusCoin_show runs before the new balance is saved,
            // because it animates from the stored balance down to that balance minus the cost; for
            // example, from 500 to 410.
            hint1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isSound)
                        mCommon.setMedia(ConstantVariables.LETTER_CLICK);
                    if (mCommon.getPercentLoadAd(10) && mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0) {
                        if (mInterstitialAd.isLoaded())
                            mInterstitialAd.show();
                    }
                    // The balance is reread from storage so the cost check uses the saved value.
                    numberHint = mCommon.getSharedInt(ConstantVariables.NUMBER_HINT, 500);
                    if (numberHint >= 90) {
                        processHint1();
                        d.dismiss();
                        addminusCoin_show(90, ConstantVariables.MINUS);
                        numberHint -= 90;
                        mCommon.commitSharedInt(ConstantVariables.NUMBER_HINT, numberHint);
                        if (mode.equals(ConstantVariables.NORMAL))
                            mCommon.commitSharedBoolean(ConstantVariables.HINT1_NORMAL, true);
                        else
                            mCommon.commitSharedBoolean(ConstantVariables.HINT1_LEGEND, true);
                    } else {
                        showNotenoughHint();
                        d.dismiss();
                    }
                }
            });
            // The reveal hint costs 60 coins and stores no status flag; its effect is saved slot
            // by slot when a slot is revealed.
            hint2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isSound)
                        mCommon.setMedia(ConstantVariables.LETTER_CLICK);
                    if (mCommon.getPercentLoadAd(10) && mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0) {
                        if (mInterstitialAd.isLoaded())
                            mInterstitialAd.show();
                    }
                    numberHint = mCommon.getSharedInt(ConstantVariables.NUMBER_HINT, 500);
                    if (numberHint >= 60) {
                        processHint2();
                        addminusCoin_show(60, ConstantVariables.MINUS);
                        d.dismiss();
                        numberHint -= 60;
                        mCommon.commitSharedInt(ConstantVariables.NUMBER_HINT, numberHint);
                    } else {
                        showNotenoughHint();
                        d.dismiss();
                    }

                }
            });

            // The position hint costs 60 coins the first time and is free afterwards for this
            // puzzle.
            hint3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isSound)
                        mCommon.setMedia(ConstantVariables.LETTER_CLICK);
                    if (mCommon.getPercentLoadAd(10) && mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0) {
                        if (mInterstitialAd.isLoaded())
                            mInterstitialAd.show();
                    }
                    numberHint = mCommon.getSharedInt(ConstantVariables.NUMBER_HINT, 500);
                    if (!hint3Status) {
                        if (numberHint >= 60) {
                            d.dismiss();
                            processHint3();
                            addminusCoin_show(60, ConstantVariables.MINUS);
                            numberHint -= 60;
                            mCommon.commitSharedInt(ConstantVariables.NUMBER_HINT, numberHint);
                            if (mode.equals(ConstantVariables.NORMAL))
                                mCommon.commitSharedBoolean(ConstantVariables.HINT3_NORMAL, true);
                            else
                                mCommon.commitSharedBoolean(ConstantVariables.HINT3_LEGEND, true);
                        } else {
                            showNotenoughHint();
                            d.dismiss();
                        }
                    } else {
                        processHint3();
                    }
                }
            });

            // The national-team hint costs 90 coins the first time and is free afterwards for this
            // puzzle.
            hint4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isSound)
                        mCommon.setMedia(ConstantVariables.LETTER_CLICK);
                    if (mCommon.getPercentLoadAd(10) && mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0) {
                        if (mInterstitialAd.isLoaded())
                            mInterstitialAd.show();
                    }
                    numberHint = mCommon.getSharedInt(ConstantVariables.NUMBER_HINT, 500);
                    if (!hint4Status) {
                        if (numberHint >= 90) {
                            processHint4();
                            addminusCoin_show(90, ConstantVariables.MINUS);
                            d.dismiss();
                            numberHint -= 90;
                            mCommon.commitSharedInt(ConstantVariables.NUMBER_HINT, numberHint);
                            if (mode.equals(ConstantVariables.NORMAL))
                                mCommon.commitSharedBoolean(ConstantVariables.HINT4_NORMAL, true);
                            else
                                mCommon.commitSharedBoolean(ConstantVariables.HINT4_LEGEND, true);
                        } else {
                            showNotenoughHint();
                            d.dismiss();
                        }
                    } else {
                        processHint4();
                    }
                }
            });
            d.show();
        } else if (type.equals(ConstantVariables.GET_HINT)) {
            d.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
            d.setContentView(R.layout.get_hints);
            Button btnClose = d.findViewById(R.id.btnClose);
            TextView btnCancel = d.findViewById(R.id.btnCancel);
            final RelativeLayout rvHint1 = d.findViewById(R.id.second);
            RelativeLayout rvHint2 = d.findViewById(R.id.third);
            final RelativeLayout rvHint3 = d.findViewById(R.id.forth);

            final TextView tvNumberHint2 = d.findViewById(R.id.tvNumberHint2);
            final ImageView imgCoin2 = d.findViewById(R.id.imgCoin2);
            final View view2 = d.findViewById(R.id.view2);


            TextView tvTopTitle = d.findViewById(R.id.tvTopTitle);
            tvTopTitle.setText(getResources().getString(R.string.freecoin).toUpperCase());
            btnCancel.setText(getResources().getString(R.string.cancel).toUpperCase());
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            btnClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            // The values are reread so the rows show their current state.
            rateapp = mCommon.getSharedBoolean(ConstantVariables.RATE_APP, false);
            shareApp = mCommon.getSharedInt(ConstantVariables.SHARE_APP, 0);
            downloadApp = mCommon.getSharedInt(ConstantVariables.DOWNLOAD_APP, 0);
            if (rateapp) {
                rvHint1.setEnabled(false);
                rvHint1.setBackgroundResource(mCommon.getDrawableID("bg_hintchoice_used", mContext));
            }
            // Above 5 shares, the reward labels are hidden, but sharing stays possible without a
            // reward.
            if (shareApp > 5) {
                tvNumberHint2.setVisibility(View.INVISIBLE);
                imgCoin2.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
            }
            // After both store links have been used, the download row is removed.
            if (downloadApp == 2) {
                rvHint3.setVisibility(View.GONE);
            }
            rvHint1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isSound)
                        mCommon.setMedia(ConstantVariables.LETTER_CLICK);
                    // Coins are added as soon as the store page is opened, without any further
                    // check. addminusCoin_show also reloads numberHint from storage, so adding 50
                    // afterwards starts from the saved balance.
                    if (!mCommon.isNetworkAvailable()) {
                        showNotConnectInternet();
                    } else {
                        if (mCommon.getPercentLoadAd(2) && mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0) {
                            if(mInterstitialAd.isLoaded())
                                mInterstitialAd.show();
                        }
                        addminusCoin_show(50, ConstantVariables.ADD);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(ConstantVariables.STORE_ADDRESS + mContext.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                        numberHint += 50;
                        mCommon.commitSharedInt(ConstantVariables.NUMBER_HINT, numberHint);
                        mCommon.commitSharedBoolean(ConstantVariables.RATE_APP, true);
                        rvHint1.setEnabled(false);
                        rvHint1.setBackgroundResource(mCommon.getDrawableID("bg_hintchoice_used", mContext));
                    }
                }
            });
            // Both branches call shareFB; the reward is decided in its success callback, using the
            // share count read here.
            rvHint2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareApp = mCommon.getSharedInt(ConstantVariables.SHARE_APP, 0);
                    if (isSound)
                        mCommon.setMedia(ConstantVariables.LETTER_CLICK);
                    if (!mCommon.isNetworkAvailable()) {
                        showNotConnectInternet();
                    } else {
                        if (mCommon.getPercentLoadAd(10) && mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0) {
                            if (mInterstitialAd.isLoaded())
                                mInterstitialAd.show();
                        }
                        if (shareApp <= 5) {
                            shareFB();

                        } else {
                            tvNumberHint2.setVisibility(View.INVISIBLE);
                            imgCoin2.setVisibility(View.INVISIBLE);
                            view2.setVisibility(View.INVISIBLE);
                            shareFB();
                        }
                    }
                }
            });
            // DOWNLOAD_APP steps through states: 0 opens the first store page and moves to 1, 1
            // opens the second and moves to 2 and hides the row, and 2 only hides the row.
            rvHint3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isSound)
                        mCommon.setMedia(ConstantVariables.LETTER_CLICK);

                    downloadApp = mCommon.getSharedInt(ConstantVariables.DOWNLOAD_APP, 0);
                    if (downloadApp == 0) {
                        if (!mCommon.isNetworkAvailable()) {
                            showNotConnectInternet();
                        } else {
                            if (mCommon.getPercentLoadAd(10) && mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0) {
                                if (mInterstitialAd.isLoaded())
                                    mInterstitialAd.show();
                            }
                            addminusCoin_show(300, ConstantVariables.ADD);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(ConstantVariables.STORE_ADDRESS + ConstantVariables.FOOTBALL_CLUB_LOGOQUIZ_package));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                            numberHint += 300;
                            mCommon.commitSharedInt(ConstantVariables.NUMBER_HINT, numberHint);
                            mCommon.commitSharedInt(ConstantVariables.DOWNLOAD_APP, 1);
                        }
                    } else if (downloadApp == 1) {
                        if (!mCommon.isNetworkAvailable()) {
                            showNotConnectInternet();
                            return;
                        }
                        addminusCoin_show(300, ConstantVariables.ADD);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(ConstantVariables.STORE_ADDRESS + ConstantVariables.LOGOQUIZ_package));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                        numberHint += 300;
                        mCommon.commitSharedInt(ConstantVariables.NUMBER_HINT, numberHint);
                        mCommon.commitSharedInt(ConstantVariables.DOWNLOAD_APP, 2);
                        rvHint3.setVisibility(View.GONE);
                    } else {
                        rvHint3.setVisibility(View.GONE);
                    }

                }
            });
            d.show();


        } else if (type.equals("TUT")) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
            d.setContentView(R.layout.notice);
            Button btnClose = d.findViewById(R.id.btnClose);
            Button btnOK = d.findViewById(R.id.btnOK);
            TextView tvTopTit = d.findViewById(R.id.tvTopTitle);
            final TextView tvNotShowAgain = d.findViewById(R.id.tvNotShow);
            tvNotShowAgain.setText(getResources().getString(R.string.message_notshowagain));
            tvTopTit.setText(getResources().getString(R.string.notice).toUpperCase());
            final CheckBox chk = d.findViewById(R.id.chk1);
            tvNotShowAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chk.setChecked(true);
                }
            });

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.dismiss();
                }
            });
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (chk.isChecked())
                        mCommon.commitSharedBoolean(ConstantVariables.SHOW_TUTORIAL, false);
                    d.dismiss();
                }
            });
            d.show();
        } else if(type.equals("NO_AD")){
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
            d.setContentView(R.layout.dialog_noad);
            Button btnClose = d.findViewById(R.id.btnClose);
            TextView btnNo = d.findViewById(R.id.btnNo);
            LinearLayout btnYes = d.findViewById(R.id.btnYes);
            btnNo.setText(getResources().getString(R.string.no).toUpperCase());
            TextView tvTopTit = d.findViewById(R.id.tvTopTitle);
            TextView tvContent = d.findViewById(R.id.tvContent);
            tvContent.setText(getResources().getString(R.string.message_noads));
            tvTopTit.setText(getResources().getString(R.string.notice).toUpperCase());
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.dismiss();
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.dismiss();
                }
            });
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAbleToBuy){
                        mBillingManager.buyItem(8);
                        isAbleToBuy = false;
                        runThreadNextBuy();
                    }
                    else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.message_buytooquickly),Toast.LENGTH_SHORT).show();
                    }

                }
            });
            d.show();
        }
        else if(type.equals("RATE_APP")){
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
            d.setContentView(R.layout.dialog_quit);
            TextView btnYes = d.findViewById(R.id.btnYes);
            TextView btnNo = d.findViewById(R.id.btnNo);
            TextView btnDonate = d.findViewById(R.id.btnDonate);
            Button btnClose = d.findViewById(R.id.btnClose);

            TextView tvTopTit = d.findViewById(R.id.tvTopTitle);
            TextView tvContent = d.findViewById(R.id.tvContent);
            tvTopTit.setText(getResources().getString(R.string.notice).toUpperCase());
            tvContent.setText(getResources().getString(R.string.message_rateapp).toUpperCase());
            btnYes.setText(getResources().getString(R.string.yes).toUpperCase());
            btnNo.setText(getResources().getString(R.string.no).toUpperCase());
            btnDonate.setText(getResources().getString(R.string.alreadydone).toUpperCase());
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.dismiss();
                }
            });
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCommon.commitSharedBoolean(ConstantVariables.ALREADY_DONE, true);
                    Toast.makeText(mContext, getResources().getString(R.string.message_thankforsupport), Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(ConstantVariables.STORE_ADDRESS + mContext.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                    d.dismiss();

                }
            });
            btnDonate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCommon.commitSharedBoolean(ConstantVariables.ALREADY_DONE, true);
                    Toast.makeText(mContext, getResources().getString(R.string.message_thankforsupport), Toast.LENGTH_LONG).show();
                    d.dismiss();
                }
            });
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.dismiss();
                }
            });
            d.show();
        }

    }
    /**
     * Loops until the returned thread is interrupted, waiting time ms between animations. The
     * animation is posted with runOnUiThread because views can only be changed on the UI thread.
     */
    private Thread runThreadEverySecond(final int time, final View view, final String typeAnimation){
        // Sleeps before each animation, so the first animation runs time ms after start. An
        // interrupt during the sleep throws InterruptedException, which the empty catch turns into
        // the end of the thread.
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {

                        Thread.sleep(time); //time in ms

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCommon.setAnimation(typeAnimation,view);
                            }
                        });
                    }
                }
                catch(InterruptedException ie){
                }
            }
        };
        thread.start();
        return thread;
    }
    /**
     * Reopens purchases 5 seconds after a request. The Handler is created on the thread calling
     * this, which is the UI thread in every call shown, so the flag is reset there.
     */
    private void runThreadNextBuy(){
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                isAbleToBuy = true;
            }
        }, 5000);
    }
    /**
     * Only animates a balance change: it reloads numberHint from storage, counts the top label
     * from that value to value minus or plus amount, and shows the amount in a small dialog. Any
     * type other than MINUS is treated as adding. The caller must save the new balance itself.
     */
    private void addminusCoin_show(final int amount, String type) {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
        dialog.setContentView(R.layout.addpoint);
        TextView textSoCoin = dialog.findViewById(R.id.textSoCoinWin);
        numberHint = mCommon.getSharedInt(ConstantVariables.NUMBER_HINT, 500);
        if (type.equals(ConstantVariables.MINUS)) {
            mCommon.animateTextView(numberHint,numberHint - amount, tvNumberHint, "none");
            mCommon.animateTextView(0,amount, textSoCoin, "dialogminus");

        } else {
            mCommon.animateTextView(numberHint,numberHint + amount, tvNumberHint, "none");
            mCommon.animateTextView(0,amount, textSoCoin, "dialogadd");
        }
        dialog.show();
    }
    /**
     * A new callback manager is created for each share and kept in the field so that
     * onActivityResult can deliver the result. A success pays 20 coins only while the share count
     * is 5 or less; numberHint was just reloaded by addminusCoin_show. If the share dialog cannot
     * show link content, nothing happens.
     */
    private void shareFB(){
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(mContext);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                if (shareApp <= 5){
                    addminusCoin_show(20, ConstantVariables.ADD);
                    shareApp++;
                    numberHint += 20;
                    mCommon.commitSharedInt(ConstantVariables.NUMBER_HINT, numberHint);
                    mCommon.commitSharedInt(ConstantVariables.SHARE_APP, shareApp);
                }

                Toast.makeText(mContext, mContext.getResources().getString(R.string.sharesuccessfully),Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel() {
                Toast.makeText(mContext, "Share failed. Try again!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(mContext, "Share failed. Try again1!", Toast.LENGTH_SHORT).show();
            }
        });

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            String url = ConstantVariables.STORE_ADDRESS + mContext.getPackageName();
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag(ConstantVariables.HASHTAG)
                            .build())
                    .build();

            shareDialog.show(linkContent);
        }

    }
    /**
     * The banner and the first interstitial load with the same request; the listener loads a new
     * interstitial after each one closes, so one can be ready for the next show.
     */
    private void showAdmobAll() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(ConstantVariables.ADMOB_FULL);

        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("meomeo","Adclose");
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                Log.d("meomeo","AdLoad");

                super.onAdLoaded();
            }
        });
        mAdView.loadAd(adRequest);

        mInterstitialAd.loadAd(adRequest);
    }

    //*************************************** END DIALOG ***********************************//

    @Override
    public void onBackPressed() {
        // Exit confirmation. Yes returns to the main screen, after an interstitial when one is
        // loaded and no-ad is 0. Donate requests billing item 7, which onSuccess handles like the
        // coin items by adding ITEM_POINT[7].
        final Dialog dialog = new Dialog(mContext, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_quit);
        TextView btnYes = dialog.findViewById(R.id.btnYes);
        TextView btnNo = dialog.findViewById(R.id.btnNo);
        TextView btnDonate = dialog.findViewById(R.id.btnDonate);
        Button btnClose = dialog.findViewById(R.id.btnClose);

        TextView tvTopTit = dialog.findViewById(R.id.tvTopTitle);
        TextView tvContent = dialog.findViewById(R.id.tvContent);
        tvTopTit.setText(getResources().getString(R.string.exit).toUpperCase());
        tvContent.setText(getResources().getString(R.string.message_exit).toUpperCase());
        btnYes.setText(getResources().getString(R.string.yes).toUpperCase());
        btnNo.setText(getResources().getString(R.string.no).toUpperCase());
        btnDonate.setText(getResources().getString(R.string.donate).toUpperCase());
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When an ad is shown, going to the main screen waits until the ad closes. This
                // listener replaces the one set in showAdmobAll, so it also reloads the ad.
                if (mInterstitialAd.isLoaded() && mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());

                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });

                } else {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }

            }
        });
        btnDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAbleToBuy){
                    mBillingManager.buyItem(7);
                    isAbleToBuy = false;
                    runThreadNextBuy();
                }
                else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.message_buytooquickly),Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Tile tap. It does nothing when no slot is open, for example after a wrong answer has filled
     * every slot. Sorting makes the leftmost open slot receive the letter even after slot taps
     * reopened slots out of order; for example, open [3, 1] becomes [1, 3] and slot 1 is filled.
     */
    @Override
    public void onClick(View v) {
        if (lstPostion.isEmpty())
            return;

        if (isSound)
            mCommon.setMedia(ConstantVariables.LETTER_CLICK);
        Collections.sort(lstPostion);
        currentPosition = lstPostion.get(0);
        lstPostion.remove(0);
        TextView t = findViewById(lstTextChuDapAnID.get(currentPosition));

        if (v.getParent() instanceof RelativeLayout) {
            RelativeLayout rlFather1 = (RelativeLayout) v.getParent();
            // The tile is hidden instead of removed, so a slot tap can show it again.
            rlFather1.setVisibility(View.INVISIBLE);

            View v1 = rlFather1.getChildAt(1);
            if (v1 instanceof TextView) {
                TextView t1 = (TextView) v1;
                t.setText(t1.getText());
                // The tile container's ID is saved on the slot text; the slot handler and
                // resetBeforeHint use it to find the tile to show again.
                t.setTag(rlFather1.getId());
            }
            rlFather1.invalidate();
        }

        // Filling the last open slot triggers the answer check.
        if (lstPostion.isEmpty()) {
            successPuzzle();
        }
    }

    @Override
    public void onSuccess(final int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                numberHint = mCommon.getSharedInt(ConstantVariables.NUMBER_HINT, 500);
                if (index != 5 && index!= 8) {
                    addminusCoin_show(ConstantVariables.ITEM_POINT[index], ConstantVariables.ADD);
                    numberHint += ConstantVariables.ITEM_POINT[index];

                    mCommon.commitSharedInt(ConstantVariables.NUMBER_HINT, numberHint);
                } else {
                    if (index == 5) {

                        // Saves progress and clears the hint records the same way a win does, then
                        // rebuilds the board for the next puzzle.
                        currentItem++;
                        // reset status hint
                        if (mode.equals(ConstantVariables.NORMAL)) {
                            mCommon.commitSharedInt(ConstantVariables.CURRENT_NORMAL, currentItem);

                            mCommon.commitSharedBoolean(ConstantVariables.HINT1_NORMAL, false);
                            mCommon.commitSharedBoolean(ConstantVariables.HINT3_NORMAL, false);
                            mCommon.commitSharedBoolean(ConstantVariables.HINT4_NORMAL, false);
                            mCommon.commitSharedString(ConstantVariables.HINT2_NORMAL, "");
                        } else {
                            mCommon.commitSharedInt(ConstantVariables.CURRENT_LEGEND, currentItem);
                            mCommon.commitSharedBoolean(ConstantVariables.HINT1_LEGEND, false);
                            mCommon.commitSharedBoolean(ConstantVariables.HINT3_LEGEND, false);
                            mCommon.commitSharedBoolean(ConstantVariables.HINT4_LEGEND, false);
                            mCommon.commitSharedString(ConstantVariables.HINT2_LEGEND, "");
                        }
                        //return mau ans
                        setAnsHint2_newgame();
                        setup();
                        generateLetters();
                        generateAns();
                        process();
                        addminusCoin_show(10, ConstantVariables.ADD);
                        numberHint += 10;
                        mCommon.commitSharedInt(ConstantVariables.NUMBER_HINT, numberHint);

                    }//END EVENT GAME PAID
                    else if(index == 8){
                        // Saving no-ad to 1 hides the banner and stops interstitials wherever the
                        // value is checked. The activity finishes 1 second after the main screen
                        // is started.
                        mCommon.commitSharedInt(ConstantVariables.NOAD, 1);

                        Toast.makeText(mContext,mContext.getResources().getString(R.string.message_buysuccessfully),Toast.LENGTH_LONG).show();
                        Intent newact = new Intent(mContext, MainActivity.class);
                        newact.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(newact);
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run(){
                                mContext.finish();
                            }
                        }, 1000);
                    }
                }
                Toast.makeText(mContext, mContext.getResources().getString(R.string.message_buysuccessfully),Toast.LENGTH_LONG).show();

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Releases billing, stops both animation threads and closes the data source before the
        // activity ends.
        Log.d("dev.user", "Destroying helper.");
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        // The board's animation threads and the database end with the screen.
        threadBlink.interrupt();
        threadShake.interrupt();
        mDatasource.close();
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results to the share callback. callbackManager is null until shareFB has run; any
        // exception here, including that case, is printed and ignored.
        super.onActivityResult(requestCode, resultCode, data);
        try{

            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Purchases are queried only when the billing manager reports OK. Any exception is logged
        // to analytics.
        if (mBillingManager != null
                && mBillingManager.getBillingClientResponseCode() == BillingResponse.OK) {
            try {
                // Any exception from the query is printed and logged to analytics under
                // billingmanager, so it does not reach the activity.
                mBillingManager.queryPurchases();
            }
            catch (Exception ex){
                ex.printStackTrace();
                Bundle bundle = new Bundle();
                bundle.putString("log" , ex.toString());
                FirebaseAnalytics.getInstance(this).logEvent("billingmanager", bundle);
            }

        }

    }

    @Override
    public void onFail(int code) {
        Toast.makeText(mContext, mContext.getResources().getString(R.string.message_buyfail),Toast.LENGTH_LONG).show();
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase,"en"));
    }
}
