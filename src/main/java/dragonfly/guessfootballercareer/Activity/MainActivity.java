/*
 * Runs the home screen of a football-career quiz: it opens the local database, wires billing,
 * loads a banner and an interstitial ad, and schedules a daily 08:00 service alarm. The play and
 * legend buttons start PlayActivity in normal or legend mode unless the stored progress has
 * reached its cap. The settings button opens a dialog whose rows toggle sound, pick a language,
 * reset normal progress or open the privacy policy page. Progress, sound, language and the no-ad
 * flag are all read from and written to shared preferences through CommonMethod, so every screen
 * sees the same values. Back opens an exit dialog instead of leaving at once.
 */
package dragonfly.guessfootballercareer.Activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient.BillingResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import dragonfly.guessfootballercareer.Adapter.Lang_adapter;
import dragonfly.guessfootballercareer.Adapter.ListAppsAdapter;
import dragonfly.guessfootballercareer.Class.Apps;
import dragonfly.guessfootballercareer.Class.BillingManager;
import dragonfly.guessfootballercareer.Class.BillingProvider;
import dragonfly.guessfootballercareer.Class.CommonMethod;
import dragonfly.guessfootballercareer.Class.ConstantVariables;
import dragonfly.guessfootballercareer.Class.LanguageClass;
import dragonfly.guessfootballercareer.Class.LocaleHelper;
import dragonfly.guessfootballercareer.Class.Payment;
import dragonfly.guessfootballercareer.Connection.Datasource;
import dragonfly.guessfootballercareer.R;
import dragonfly.guessfootballercareer.Service.MyService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Also serves as the Payment callback for purchase results and as the BillingProvider that hands
 * out its BillingManager.
 */
public class MainActivity extends AppCompatActivity implements Payment.OnCallback, BillingProvider{
    TextView tvMainTitle,tvDiscover;
    TextView btnPlay;
    Activity mContext;
    CommonMethod mCommon;
    AdView mAdView;
    TextView tvLevel, tvLegend;
    ImageView btnSettings;
    /**
     * Zero-based index of the current normal level as stored under CURRENT_NORMAL; labels show it
     * plus one.
     */
    int  currentLevel;
    private Datasource mDatasource;
    boolean isSound;
    /**
     * One interstitial shared by every click handler; each handler shows it only if it has
     * finished loading.
     */
    InterstitialAd mInterstitialAd;
    Payment mPayment;
    RelativeLayout btnLegendMode;
    BillingManager mBillingManager;
    ArrayList<LanguageClass> lstLang;
    /**
     * Stored together with the day as "day-count" under SOLVE_PER_DAY; here it is only set to 0 on
     * a new day.
     */
    int countSolvedPerDay;
    String today;
    /**
     * Cross-promotion entries filled in initialize; list position i in the ListView is index i in
     * this list.
     */
    ArrayList<Apps> lst;
    ListView mListView;
    ListAppsAdapter mListAppsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
        setContentView(R.layout.activity_main);
        // Must run after setContentView, because initialize looks up the views, and before the
        // listeners below, which use mCommon, mInterstitialAd and lst.
        initialize();
        Log.d("main.service","Start SV!@");

       scheduleDailyAlarm();

        today = mCommon.getDay(Calendar.getInstance());
        // The stored value has the form "day-count". The part before the first dash is compared
        // with today; if it differs, the count is reset and written back as today plus "-0".
        String solvePerDay = mCommon.getSharedString(ConstantVariables.SOLVE_PER_DAY, "1/1/2018-0");
        // A stored empty string skips the check; the default is never empty.
        if (solvePerDay.length() > 0){
        String dayPer = solvePerDay.split("-")[0];
            if (!dayPer.equals(today)){
                countSolvedPerDay = 0;
                mCommon.commitSharedString(ConstantVariables.SOLVE_PER_DAY, today+"-"+countSolvedPerDay);
            }
        }
        btnPlay.setText(getResources().getString(R.string.play).toUpperCase());
        btnPlay.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                if (isSound)
                    mCommon.setMedia(ConstantVariables.LETTER_CLICK);

                // Read again on each click, because PlayActivity and the reset dialog change the
                // stored level while this screen stays alive.
                currentLevel = mCommon.getSharedInt(ConstantVariables.CURRENT_NORMAL, 0);
                // Stored indices 136 and above mean every normal level is done, so a dialog is
                // shown instead of the game; both of its buttons only dismiss it.
                if (currentLevel >= 136){
                    final Dialog dialog = new Dialog(mContext);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
                    dialog.setContentView(R.layout.passlevel);
                    Button btnClose = dialog.findViewById(R.id.btnClose);
                    TextView btnMain = dialog.findViewById(R.id.btnMain);
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    btnMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                else{
                    Intent i = new Intent(mContext, PlayActivity.class);
                    i.putExtra(ConstantVariables.TYPE, ConstantVariables.NORMAL);
                    // Request code 2; the level label is refreshed in onResume when the game
                    // returns.
                    startActivityForResult(i, 2);

                    }
            }
        });
        btnLegendMode.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                
                if (isSound)
                    mCommon.setMedia(ConstantVariables.LETTER_CLICK);

                // The ad is shown only when getPercentLoadAd(20) returns true, NOAD is still 0 and
                // the interstitial has already loaded; the game still starts in the same click.
                if (mCommon.getPercentLoadAd(20)){
                    if (mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0){
                        if (mInterstitialAd.isLoaded())
                            mInterstitialAd.show();
                    }
                }
                // Legend mode is open only while the stored legend index is below 37; otherwise a
                // toast is shown and no activity starts.
                if (mCommon.getSharedInt(ConstantVariables.CURRENT_LEGEND, 0) < 37) {
                    Intent i = new Intent(mContext, PlayActivity.class);
                    i.putExtra(ConstantVariables.TYPE, ConstantVariables.LEGEND);
                    startActivityForResult(i, 2);
                }
                else{
                    Toast.makeText(mContext, getResources().getString(R.string.message_passnormal), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        });

        mListAppsAdapter = new ListAppsAdapter(mContext, R.layout.lv_item, lst);
        mListView.setAdapter(mListAppsAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Uses the item's link as a URI, so each Apps entry must carry a full link that
                // some app can view.
                intent.setData(Uri.parse(lst.get(i).getLink()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });

        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same ad gate as the legend button, with 50 passed to getPercentLoadAd.
                if (mCommon.getPercentLoadAd(50)){
                    if (mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0){
                        if (mInterstitialAd.isLoaded())
                            mInterstitialAd.show();
                    }
                }
                // Re-read from preferences, where the sound toggle below stores the setting.
                isSound = mCommon.getSharedBoolean(ConstantVariables.SOUND, true);
                if (isSound)
                    mCommon.setMedia(ConstantVariables.LETTER_CLICK);
                // The settings dialog is created on every click, so the sound icons and language
                // label always reflect the stored values at open time.
                final Dialog dialog = new Dialog(mContext, R.style.Theme_Dialog);

                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.settings);

                dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
                RelativeLayout parentSound = dialog.findViewById(R.id.second);
                RelativeLayout parentLang = dialog.findViewById(R.id.third);
                RelativeLayout parentReset = dialog.findViewById(R.id.forth);
                RelativeLayout parentPolicy = dialog.findViewById(R.id.fifth);
                final ImageView imgSoundOn = dialog.findViewById(R.id.imgSoundon);
                final ImageView imgSoundOff = dialog.findViewById(R.id.imgSoundoff);
                TextView tvTopTitle = dialog.findViewById(R.id.tvTopTitle);
                tvTopTitle.setText(MainActivity.this.getResources().getString(R.string.settings).toUpperCase());

                // Close dialog
                final TextView btnCancel = dialog.findViewById(R.id.btnCancel);
                Button btnClose = dialog.findViewById(R.id.btnClose);
                btnCancel.setOnClickListener(new View.OnClickListener() {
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

                ImageView imgLanguage = dialog.findViewById(R.id.imgLanguage);
                TextView tvLanguage = dialog.findViewById(R.id.tvLanguage);

                // Finds the stored language code in arrLangSymbol and shows the name at the same
                // index of arrLang and the drawable named "flag_" plus the code. If no code
                // matches, the label and flag keep their layout defaults.
                String lang = mCommon.getSharedString(ConstantVariables.LANGUAGE, "en");
                for (int i=0;i<ConstantVariables.arrLangSymbol.length;i++){
                    if (ConstantVariables.arrLangSymbol[i].equals(lang)){
                        tvLanguage.setText(MainActivity.this.getResources().getString(ConstantVariables.arrLang[i]).toUpperCase());
                        imgLanguage.setBackgroundResource(mCommon.getDrawableID("flag_"+ConstantVariables.arrLangSymbol[i], mContext));
                        break;
                    }
                }

                // Exactly one of the two sound icons is visible, matching isSound.
                if (isSound){
                    imgSoundOn.setVisibility(View.VISIBLE);
                    imgSoundOff.setVisibility(View.GONE);
                }else{
                    imgSoundOn.setVisibility(View.GONE);
                    imgSoundOff.setVisibility(View.VISIBLE);
                }

                parentSound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The toggle flips the stored value and the field, so repeated taps
                        // alternate and the home buttons' click sound follows the new setting.
                        isSound = mCommon.getSharedBoolean(ConstantVariables.SOUND, true);
                        if (mCommon.getPercentLoadAd(10)){
                            if (mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0){
                                if (mInterstitialAd.isLoaded())
                                    mInterstitialAd.show();
                            }
                        }

                        // Turning sound off gives a vibration as feedback, since no sound may
                        // play; turning it on plays SOUND_WIN instead.
                        if (isSound) {
                            mCommon.commitSharedBoolean(ConstantVariables.SOUND, false);
                            isSound = false;
                            imgSoundOn.setVisibility(View.GONE);
                            imgSoundOff.setVisibility(View.VISIBLE);
                            mCommon.vibrate();
                        }else{
                            mCommon.commitSharedBoolean(ConstantVariables.SOUND, true);
                            isSound = true;
                            imgSoundOn.setVisibility(View.VISIBLE);
                            imgSoundOff.setVisibility(View.GONE);
                            mCommon.setMedia(ConstantVariables.SOUND_WIN);
                        }
                    }
                });


                parentLang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (isSound)
                            mCommon.setMedia(ConstantVariables.LETTER_CLICK);
                        if (mCommon.getPercentLoadAd(10)){
                            if (mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0){
                                if (mInterstitialAd.isLoaded())
                                    mInterstitialAd.show();
                            }
                        }

                        // Opened on top of the settings dialog, which stays open until a language
                        // is picked.
                        final Dialog dialogLang = new Dialog(mContext, R.style.Theme_Dialog);

                        dialogLang.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialogLang.setContentView(R.layout.languages);

                        dialogLang.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
                        Button btnClose = dialogLang.findViewById(R.id.btnClose);
                        TextView btnCancel = dialogLang.findViewById(R.id.btnCancel);
                        ListView lvLang = dialogLang.findViewById(R.id.lvLang);
                        btnCancel.setText(getResources().getString(R.string.cancel).toUpperCase());
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isSound)
                                    mCommon.setMedia(ConstantVariables.LETTER_CLICK);
                                dialogLang.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isSound)
                                    mCommon.setMedia(ConstantVariables.LETTER_CLICK);
                                dialogLang.dismiss();
                            }
                        });

                        LanguageClass lc = new LanguageClass(mContext);
                        // The list from genList is shown in the order it returns.
                        ArrayList<LanguageClass> al = lc.genList();
                        Lang_adapter adapter = new Lang_adapter(mContext, R.layout.languages_item, al);
                        lvLang.setAdapter(adapter);
                        lvLang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // The tapped position indexes arrLangSymbol directly, so genList
                                // must list languages in the same order as arrLangSymbol. Picking
                                // one closes both the language and the settings dialogs.
                                mCommon.changeLang(ConstantVariables.arrLangSymbol[i]);
                                if (dialog != null && dialogLang != null) {
                                    dialogLang.dismiss();
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialogLang.show();
                    }
                });

                parentReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (isSound)
                            mCommon.setMedia(ConstantVariables.LETTER_CLICK);
                        if (mCommon.getPercentLoadAd(10)){
                            if (mCommon.getSharedInt(ConstantVariables.NOAD, 0) == 0){
                                if (mInterstitialAd.isLoaded())
                                    mInterstitialAd.show();
                            }
                        }

                        // A confirm dialog guards the reset, so a single tap on the reset row does
                        // not wipe progress.
                        final Dialog dialogReset = new Dialog(mContext, R.style.Theme_Dialog);

                        dialogReset.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialogReset.setContentView(R.layout.dialog_reset);

                        dialogReset.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
                        TextView tvTopTitle = dialogReset.findViewById(R.id.tvTopTitle);
                        TextView tvContent = dialogReset.findViewById(R.id.tvContent);
                        tvTopTitle.setText(getResources().getString(R.string.confirm).toUpperCase());
                        tvContent.setText(getResources().getString(R.string.message_reset));
                        TextView btnYes = dialogReset.findViewById(R.id.btnYes);
                        TextView btnNo = dialogReset.findViewById(R.id.btnNo);

                        btnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isSound)
                                    mCommon.setMedia(ConstantVariables.LETTER_CLICK);
                                // Clears the normal-mode hint state and sets the normal level
                                // index back to 0. Legend progress and the per-day count are left
                                // as they are.
                                mCommon.commitSharedBoolean(ConstantVariables.HINT1_NORMAL, false);
                                mCommon.commitSharedBoolean(ConstantVariables.HINT3_NORMAL, false);
                                mCommon.commitSharedBoolean(ConstantVariables.HINT4_NORMAL, false);
                                mCommon.commitSharedString(ConstantVariables.HINT2_NORMAL, "");
                                mCommon.commitSharedInt(ConstantVariables.CURRENT_NORMAL, 0);
                                // Index 0 is shown as level 1, the same plus-one rule used in
                                // initialize and onResume.
                                tvLevel.setText(getResources().getString(R.string.level).toUpperCase()+ " 1");
                                Toast.makeText(mContext, "Reset successfully!", Toast.LENGTH_LONG).show();
                                dialogReset.dismiss();
                                // Closes the settings dialog as well, returning straight to the
                                // home screen.
                                dialog.dismiss(); 
                            }
                        });
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isSound)
                                    mCommon.setMedia(ConstantVariables.LETTER_CLICK);
                                dialogReset.dismiss();
                            }
                        });
                        dialogReset.show();
                    }
                });

                parentPolicy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the privacy policy page in whatever app handles web links.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://privacy-policy.example/home"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    }
                });
                dialog.show();
            }
        });
    }

    private void initialize() {

        mContext = this;
        // mContext and mCommon are set first because almost every later step and every listener
        // uses them.
        mCommon = new CommonMethod(mContext);
        MobileAds.initialize(this, this.getString(R.string.admob_app_id));
        mDatasource = new Datasource(this);
        // Payment and BillingManager both report back to this activity, and BillingManager also
        // receives the Payment instance.
        mPayment = new Payment(this, this);
        mPayment.setmCallback(this);
        mBillingManager = new BillingManager(this, mPayment);
        mBillingManager.setmCallback(this);
        // The database is opened here and closed in onDestroy.
        mDatasource.open();
        // The bundled database is copied only while FIRST_TIME_INSTALL is still true; a copy
        // failure is printed and the app goes on.
        if (mCommon.getSharedBoolean(ConstantVariables.FIRST_TIME_INSTALL, true)){
            try {
                mDatasource.CopyDatabase(this);
                // The flag is written only after a successful copy, so a failed copy is tried
                // again on the next launch.
                mCommon.commitSharedBoolean(ConstantVariables.FIRST_TIME_INSTALL, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mAdView = findViewById(R.id.adView);
        tvMainTitle = findViewById(R.id.tvMainTitle);
        tvDiscover = findViewById(R.id.tvDiscover);
        btnPlay = findViewById(R.id.btnPLAY);
        btnLegendMode = findViewById(R.id.btnLEGEND);
        tvLegend = findViewById(R.id.tvLegend);

        mListView = findViewById(R.id.lvAPPS);

        btnSettings = findViewById(R.id.btnSettings);
        tvLevel = findViewById(R.id.tvLEVEL);
        isSound = mCommon.getSharedBoolean(ConstantVariables.SOUND, true);

        // Holds one entry, built before onCreate creates the adapter from this list.
        lst = new ArrayList<Apps>();
        lst.add(new Apps("logoquiz", "LOGO QUIZ", ConstantVariables.STORE_ADDRESS + ConstantVariables.LOGOQUIZ_package));
        currentLevel = mCommon.getSharedInt(ConstantVariables.CURRENT_NORMAL, 0);
        // Shows the stored index plus one, so a stored 4 reads as level 5.
        tvLevel.setText(getResources().getString(R.string.level).toUpperCase()+ " "+(currentLevel+1));
        tvLegend.setText(getResources().getString(R.string.legendmode).toUpperCase());
        tvDiscover.setText(getResources().getString(R.string.discoverapp).toUpperCase());
        // Runs last because it needs mAdView, which is found above.
        showAdmobAll();
    }
    @Override
    public void onBackPressed() {

        // Back never calls super, so the activity only closes through this dialog's buttons.
        final Dialog dialog = new Dialog(mContext, R.style.Theme_Dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_exit);

        TextView tvTopTitle = dialog.findViewById(R.id.tvTopTitle);
        TextView tvContent = dialog.findViewById(R.id.tvContent);
        TextView btnYes = dialog.findViewById(R.id.btnYes);
        TextView btnNo = dialog.findViewById(R.id.btnNo);
        tvTopTitle.setText(getResources().getString(R.string.exit).toUpperCase());
        tvContent.setText(getResources().getString(R.string.message_rateapp));
        Button btnDontRate = dialog.findViewById(R.id.btnClose);




        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity and ends the whole process.
                finish();
                System.exit(0);

            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's own store page from its package name, then ends the process
                // like the no button.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(ConstantVariables.STORE_ADDRESS + mContext.getPackageName()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(i);
                finish();
                System.exit(0);
            }
        });
        // The close button only dismisses the dialog, so the user stays on the home screen.
        btnDontRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void showAdmobAll(){ //admob full size
        // Until the first load completes, isLoaded is false and every ad gate in the click
        // handlers skips the ad.
        mInterstitialAd = new InterstitialAd(mContext);

        // set the ad unit ID
        mInterstitialAd.setAdUnitId(ConstantVariables.ADMOB_FULL);
        // The same request object is used for the first interstitial load and the banner load.
        AdRequest adRequestFull = new AdRequest.Builder().build();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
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
                super.onAdLoaded();
            }
        });
        mInterstitialAd.loadAd(adRequestFull);
        mAdView.loadAd(adRequestFull);// chi can load 1 request
    }
    /**
     * Schedules MyService to run every day at hour:minute, counted from today's date. Seconds and
     * milliseconds are kept from now, so a call at 07:30:15 with (8, 0) targets 08:00:15 today. A
     * time already past today moves to tomorrow, so a launch after 08:00 does not fire it at once.
     */
    private void alarm(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Each call builds the same service intent with request code 0.
        Intent intent = new Intent(this,
                MyService.class);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT reuses the matching PendingIntent, and setting an alarm with a
        // matching PendingIntent replaces the earlier one, so calling this on every launch keeps a
        // single daily alarm.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP uses wall-clock time and may wake the device; INTERVAL_DAY repeats it every
        // day from the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
               calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                pendingIntent);
    }
    @Override
    protected void onResume() {
        // Runs when returning from PlayActivity, so the label picks up any level the game saved.
        currentLevel = mCommon.getSharedInt(ConstantVariables.CURRENT_NORMAL, 0);
        tvLevel.setText(getResources().getString(R.string.level).toUpperCase()+" "+(currentLevel+1));
        super.onResume();
        if (mBillingManager != null){
            // Purchases are queried only once the billing client reports an OK connection; any
            // exception is printed and the screen goes on.
            if (mBillingManager.getBillingClientResponseCode() == BillingResponse.OK){
                try {
                    mBillingManager.queryPurchases();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onSuccess(int code) {
        // Posts the toast to the UI thread, so it works whichever thread delivers the callback;
        // the code argument is not used.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.message_buysuccessfully), Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onFail(int code) {

        // Shows the toast directly, so this callback must arrive on the main thread; the code
        // argument is not used.
        Toast.makeText(mContext, mContext.getResources().getString(R.string.message_buyfail), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // The billing connection and the database are released before the activity is torn down.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        // Closes the database opened in initialize.
        mDatasource.close();
        super.onDestroy();
    }
    /**
     * Schedules the daily 08:00 alarm that starts MyService; the service itself is not started now.
     */
    private void scheduleDailyAlarm() {
        alarm(8, 0);
    }

    @Override
    public BillingManager getBillingManager() {
        // Returns the instance created in initialize, so callers get null only if they ask before
        // onCreate.
        return mBillingManager;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // The framework calls this before onCreate, so the resources used throughout this activity
        // come from the context LocaleHelper.onAttach returns, with "en" passed as the default.
        super.attachBaseContext(LocaleHelper.onAttach(newBase, "en"));
    }
}
