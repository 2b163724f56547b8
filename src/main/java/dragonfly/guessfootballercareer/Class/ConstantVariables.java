/*
 * Holds the app-wide values other classes look up by name: ad unit ids, language codes with their
 * display-name strings, in-app product ids with point amounts, preference keys, sound asset names
 * and mode tags. The fields are public static but not final, so any class reads them without an
 * instance and could also reassign them. Several arrays are read in pairs by position, so their
 * order is part of the contract.
 */
package dragonfly.guessfootballercareer.Class;

import dragonfly.guessfootballercareer.R;

public class ConstantVariables {

    public static String ADMOB_BOTTOM = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String ADMOB_FULL = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    /**
     * LanguageClass.genList walks arrLangSymbol by index and reads arrLang at the same index, so
     * both must keep equal length and matching order; each code also names a drawable, "fr" giving
     * flag_fr.
     */
    public static String[] arrLangSymbol = {"en", "fr", "de", "it", "es", "ru", "id", "pt", "br", "kr", "jp", "vi"};
    public static int[] arrLang = {R.string.english, R.string.french, R.string.german, R.string.italian, R.string.spanish, R.string.russian
    , R.string.indonesian, R.string.portuguese, R.string.brazilian, R.string.korean, R.string.japanese, R.string.vietnamese};
    /**
     * Payment.getIndex turns a product id into its position here, "coin3" giving 2; ITEM_POINT has
     * one amount per id in the same order, so position 2 holds 720 and the last four ids carry 0.
     */
    public static String[] ITEM_PURCHASE = {"coin1", "coin2", "coin3", "coin4", "coin5", "next", "legendmode", "coffee", "noad"};
    public static int[] ITEM_POINT = {2000,350,720,4200,10000,0,0,0,0};
    public static String FOOTBALL_CLUB_LOGOQUIZ_package ="com.example.footballclublogoquiz";
    public static String LOGOQUIZ_package = "com.example.logoquiz";
    public static String WC2018_package = "com.example.worldcup2018";

    public static String FIRST_TIME_INSTALL = "firstTimeInstall";
    public static String SOLVE_PER_DAY = "solveperday";
    public static String SOLVE_PER_DAY_RECIEVE = "solveperday_recieved";
    public static String SOUND = "sound";
    /**
     * Key under which CommonMethod.changeLang stores the chosen code from arrLangSymbol.
     */
    public static String LANGUAGE = "language";
    /**
     * Bare asset names; passed to CommonMethod.setMedia, "win" opens win.wav.
     */
    public static String SOUND_WIN = "win";
    public static String SOUND_WRONG = "wrong";
    public static String LETTER_CLICK = "letter_click";
    public static String ANS_CLICK = "ans_click";
    public static String SOLVED_LOGO = "solvedLogo";
    public static String HINT_USED = "hintUsed";
    public static String UNLOCKED_LEVEL = "unlockedLevel";
    /**
     * Stops at the id parameter, so a package name such as LOGOQUIZ_package can be appended to
     * build a store page address.
     */
    public static String STORE_ADDRESS = "http://play.google.com/store/apps/details?id=";
    public static String SHARE_APP = "shareApp";
    public static String SHOW_TUTORIAL = "showtut";
    public static String NUMBER_HINT = "hintNumber";
    public static String INITIALIZE = "ini";

    public static String USE_HINT = "USE_HINT";
    public static String GET_HINT = "GET_HINT";
    public static String RATE_APP = "rateapp";
    public static String DOWNLOAD_APP = "downloadapp";
    public static String HASHTAG = "#GuessFootballPlayerByCarrer";

    public static String TYPE = "type";
    /**
     * NORMAL and LEGEND are the values kept under TYPE; the CURRENT and HINT keys below come in
     * one set per mode.
     */
    public static String NORMAL = "normal";
    public static String LEGEND = "legend";

    public static String CURRENT_NORMAL = "current_normal";
    public static String CURRENT_LEGEND = "current_legend";

    public static String HINT1_NORMAL = "hint1_normal";
    public static String HINT2_NORMAL = "hint2_normal";
    public static String HINT3_NORMAL = "hint3_normal";
    public static String HINT4_NORMAL = "hint4_normal";

    public static String HINT1_LEGEND = "hint1_legend";
    public static String HINT2_LEGEND = "hint2_legend";
    public static String HINT3_LEGEND = "hint3_legend";
    public static String HINT4_LEGEND = "hint4_legend";

    public static String IS_LEGEND = "islegend";

    public static String MINUS = "minus";
    public static String ADD = "add";
    public static String SPLASH = "splash";
    public static String NOAD = "noad";
    public static String ALREADY_DONE = "already_done";
    public static String NOTIFICATION_STATE = "state";

}
