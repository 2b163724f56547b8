/*
 * Robolectric tests that drive the puzzle screen the way a player would and check what it shows
 * and what it stores in preferences. Each test opens a screen through the App helpers and taps
 * views, found either by id or by generated names such as textgoiy1 to textgoiy14 and
 * anhchudapan1. It then compares the result with the puzzle that Datasource returns for the same
 * mode and index. Coins, level and hint flags are read back from shared preferences, which is how
 * tests check that effects last when the screen is opened again.
 */
package dragonfly.guessfootballercareer;

import static dragonfly.guessfootballercareer.App.dialog;
import static dragonfly.guessfootballercareer.App.prefs;
import static dragonfly.guessfootballercareer.App.text;
import static dragonfly.guessfootballercareer.App.view;
import static dragonfly.guessfootballercareer.App.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import dragonfly.guessfootballercareer.Activity.MainActivity;
import dragonfly.guessfootballercareer.Activity.PlayActivity;
import dragonfly.guessfootballercareer.Class.CommonMethod;
import dragonfly.guessfootballercareer.Class.ConstantVariables;
import dragonfly.guessfootballercareer.Class.Object;
import dragonfly.guessfootballercareer.Connection.Datasource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    private static final String NORMAL = ConstantVariables.NORMAL;

    /**
     * Builds a fresh Datasource on each call and picks the entry at index in the mode's list, so
     * index 0 is the puzzle shown as LEVEL 1.
     */
    private static Object puzzle(String mode, int index) {
        return new Datasource(RuntimeEnvironment.getApplication()).getList(mode).get(index);
    }

    /**
     * Reads the fourteen letter tiles in id order, textgoiy1 to textgoiy14, including tiles that
     * are hidden.
     */
    private static List<String> tiles(Activity play) {
        List<String> letters = new ArrayList<>();
        for (int i = 1; i <= 14; i++) letters.add(((TextView) view(play, "textgoiy" + i)).getText().toString());
        return letters;
    }

    /**
     * Gives the drawable resource id that Robolectric recorded when the view's background was
     * created, so a test can tell ans_wrong_background from ans_background.
     */
    private static int backgroundOf(Activity play, String id) {
        return shadowOf(view(play, id).getBackground()).getCreatedFromResId();
    }

    /** The board's repeating animation threads that are running and were not among those before. */
    private static List<Thread> animations(Set<Thread> before) {
        List<Thread> running = new ArrayList<>();
        // A thread counts only if it was absent from the snapshot and its class is nested in
        // PlayActivity (name prefix PlayActivity$), so threads from the runner or earlier screens
        // are ignored.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (!before.contains(thread) && thread.getClass().getName().startsWith(PlayActivity.class.getName() + "$"))
                running.add(thread);
        return running;
    }

    @Test
    public void boardShowsEachModesPuzzleAndTheTutorialUntilTicked() {
        // The same checks run for both modes, NORMAL first, so the tutorial tick stored in the
        // NORMAL pass is already set when LEGEND opens.
        for (String mode : new String[]{NORMAL, ConstantVariables.LEGEND}) {
            PlayActivity play = App.play(mode.equals(ConstantVariables.LEGEND));
            Object puzzle = puzzle(mode, 0);
            // Clubs and years are parallel comma-separated lists, and the year line shows the last
            // pair: clubs "A,B" with years "2001,2005" gives "B 2005".
            String[] clubs = puzzle.getClub().split(","), years = puzzle.getYears().split(",");
            assertEquals("LEVEL 1", text(play, R.id.tvLEVEL));
            // The starting coin balance is 500.
            assertEquals("500", text(play, R.id.textViewNumberHint));
            assertEquals(clubs[clubs.length - 1] + " " + years[years.length - 1], text(play, R.id.tvYear));
            assertEquals(clubs.length, ((RecyclerView) play.findViewById(R.id.lvClub)).getAdapter().getItemCount());
            // Ten answer slots exist and exactly as many are visible as the name has characters.
            assertEquals(puzzle.getName().length(), visible(play, "characterAnswer", 10));
            List<String> tiles = tiles(play);
            // Removing one matching tile per letter proves the tiles hold the name as a multiset,
            // so a name with a repeated letter needs that letter on two tiles.
            for (char c : puzzle.getName().toCharArray()) assertTrue(tiles.remove("" + c));
            new CommonMethod(play).setAnimation("ZOOM", play.findViewById(R.id.btnNEXT));
            if (mode.equals(NORMAL)) {
                // Closing the tutorial with OK without ticking chk1 does not stop it, so opening
                // the screen again shows it once more.
                dialog().findViewById(R.id.btnOK).performClick();
                App.play(false);
                assertTrue(dialog().isShowing());
                ((CheckBox) dialog().findViewById(R.id.chk1)).setChecked(true);
                dialog().findViewById(R.id.btnOK).performClick();
                // Only OK with chk1 ticked stores SHOW_TUTORIAL as false.
                assertFalse(prefs().getBoolean(ConstantVariables.SHOW_TUTORIAL, true));
            } else {
                // The tick stored in the NORMAL pass means the LEGEND board opens with no dialog
                // showing.
                assertFalse(dialog().isShowing());
            }
        }
    }

    @Test
    public void tappingAClubShowsItsPictureAndYear() {
        App.quiet();
        PlayActivity play = App.play(false);
        Object puzzle = puzzle(NORMAL, 0);
        RecyclerView strip = play.findViewById(R.id.lvClub);
        View item = strip.getChildAt(0);
        int position = strip.getChildAdapterPosition(item);
        // Aims at the centre of the first visible club so the touch lands on that item.
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap that the strip's item handling
        // receives.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The adapter position indexes the parallel club, year and photo lists, so the tapped item
        // picks the matching pair.
        assertEquals(puzzle.getClub().split(",")[position] + " " + puzzle.getYears().split(",")[position], text(play, R.id.tvYear));
        // The club picture is the drawable named "mc" followed by the photo entry at the same
        // position.
        int photo = play.getResources().getIdentifier("mc" + puzzle.getPhoto().split(",")[position], "drawable", play.getPackageName());
        assertEquals(photo, shadowOf(play.findViewById(R.id.imgCenter).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aTileFillsTheLeftmostSlotAndASlotTapGivesItBack() {
        App.quiet();
        PlayActivity play = App.play(false);
        String name = App.name(NORMAL, 0);
        App.type(play, name.substring(0, 2));
        assertEquals(name.substring(0, 2), App.answer(play));
        // Two tiles were used, so 14 - 2 = 12 remain visible.
        assertEquals(12, visible(play, "charactergoiy", 14));
        // Tapping filled slot 1 empties it and puts its tile back, so only the second letter stays
        // in the answer and 13 tiles show.
        view(play, "anhchudapan1").performClick();
        assertEquals(name.substring(1, 2), App.answer(play));
        assertEquals(13, visible(play, "charactergoiy", 14));
        // The typed letter goes to the leftmost empty slot, slot 1, which restores the first two
        // letters in order.
        App.type(play, name.substring(0, 1));
        assertEquals(name.substring(0, 2), App.answer(play));
    }

    @Test
    public void rightAnswerRewardsTypesTheNameAndContinueLoadsTheNextPuzzle() throws InterruptedException {
        App.quiet();
        // Set beforehand so the test can see that solving clears it.
        prefs().edit().putBoolean(ConstantVariables.HINT4_NORMAL, true).commit();
        // Snapshot of existing threads, so only animation threads started by this screen are
        // counted later.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        MainActivity home = App.home();
        // Starts the screen from the intent that the home screen's Play button fires, not from a
        // hand-built one.
        home.findViewById(R.id.btnPLAY).performClick();
        ActivityController<PlayActivity> screen = Robolectric.buildActivity(PlayActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        PlayActivity play = screen.get();
        String name = App.name(NORMAL, 0);
        App.type(play, name);
        // Solving adds 10 coins: 500 becomes 510.
        assertEquals(510, prefs().getInt(ConstantVariables.NUMBER_HINT, 0));
        assertEquals(1, prefs().getInt(ConstantVariables.CURRENT_NORMAL, 0));
        // SOLVE_PER_DAY holds the day and the solve count joined by a dash; one solve gives a
        // value ending in "-1".
        assertTrue(prefs().getString(ConstantVariables.SOLVE_PER_DAY, "").endsWith("-1"));
        assertFalse(prefs().getBoolean(ConstantVariables.HINT4_NORMAL, true));
        Dialog reward = dialog();
        // The reward dialog types the name out over time: after 50 ms it shows only a prefix, and
        // by 2000 ms more it shows the whole name.
        App.idle(50);
        assertTrue(name.startsWith(text(reward, R.id.typewriter)));
        App.idle(2000);
        assertEquals(name, text(reward, R.id.typewriter));
        // Continue moves to puzzle index 1 and shows it as LEVEL 2 with empty slots sized to the
        // new name.
        reward.findViewById(R.id.btnContinue).performClick();
        assertEquals("LEVEL 2", text(play, R.id.tvLEVEL));
        assertEquals(App.name(NORMAL, 1).length(), visible(play, "characterAnswer", 10));
        assertEquals("", App.answer(play));
        List<Thread> running = animations(before);
        // Two repeating animation threads run while the board is shown.
        assertEquals(2, running.size());
        screen.destroy();
        // Destroying the screen must end both threads; each join waits at most 1000 ms, then the
        // count must be zero.
        for (Thread thread : running) thread.join(1000);
        assertEquals(0, animations(before).size());
    }

    @Test
    public void wrongAnswerMarksTheSlotsAndVibratesUntilTheNextSlotTap() {
        App.quiet();
        PlayActivity play = App.play(false);
        char[] letters = App.name(NORMAL, 0).toCharArray();
        // Sorting the letters and reversing them keeps the same multiset, so every letter is on a
        // tile, but it changes the order: "KANE" becomes "NKEA".
        Arrays.sort(letters);
        String wrong = new StringBuilder(new String(letters)).reverse().toString();
        App.type(play, wrong);
        // A wrong full answer leaves the level unchanged.
        assertEquals(0, prefs().getInt(ConstantVariables.CURRENT_NORMAL, 0));
        assertEquals(R.drawable.ans_wrong_background, backgroundOf(play, "anhchudapan1"));
        // A recorded vibration pattern shows the wrong answer made the device vibrate.
        assertNotNull(shadowOf((Vibrator) play.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        // Tapping any slot resets the marked slots to the normal background.
        view(play, "anhchudapan2").performClick();
        assertEquals(R.drawable.ans_background, backgroundOf(play, "anhchudapan1"));
    }

    @Test
    public void solvingTheLastPuzzleShowsPassDialogWhoseMainMenuGoesHome() {
        App.quiet();
        // CURRENT_NORMAL 135 opens puzzle index 135, shown as LEVEL 136, the last normal puzzle,
        // which is why the Next button is hidden.
        prefs().edit().putInt(ConstantVariables.CURRENT_NORMAL, 135).commit();
        PlayActivity play = App.play(false);
        assertEquals("LEVEL 136", text(play, R.id.tvLEVEL));
        assertEquals(View.GONE, play.findViewById(R.id.btnNEXT).getVisibility());
        App.type(play, App.name(NORMAL, 135));
        // After the reward dialog's Continue, the last puzzle leads to the pass dialog instead of
        // another level.
        dialog().findViewById(R.id.btnContinue).performClick();
        Dialog pass = dialog();
        assertEquals(play.getString(R.string.message_passnormal), text(pass, R.id.tvContent));
        pass.findViewById(R.id.btnMain).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removeLettersCosts90OnceAndStaysWhenReopened() {
        App.quiet();
        PlayActivity play = App.play(false);
        int length = App.name(NORMAL, 0).length();
        play.findViewById(R.id.btnUseHint).performClick();
        // Row second removes letters for 90 coins (500 to 410) and leaves only as many tiles as
        // the name has letters.
        dialog().findViewById(R.id.second).performClick();
        assertEquals(410, prefs().getInt(ConstantVariables.NUMBER_HINT, 0));
        assertEquals(length, visible(play, "charactergoiy", 14));
        // Opening the screen again keeps the reduced tiles and disables the row, so the hint is
        // paid once.
        PlayActivity again = App.play(false);
        assertEquals(length, visible(again, "charactergoiy", 14));
        again.findViewById(R.id.btnUseHint).performClick();
        assertFalse(dialog().findViewById(R.id.second).isEnabled());
    }

    @Test
    public void revealCosts60AndTheRevealedSlotStaysWhenReopened() {
        App.quiet();
        PlayActivity play = App.play(false);
        String name = App.name(NORMAL, 0);
        play.findViewById(R.id.btnUseHint).performClick();
        // Row third costs 60 coins (500 to 440), and the next slot tapped is the one revealed.
        dialog().findViewById(R.id.third).performClick();
        assertEquals(440, prefs().getInt(ConstantVariables.NUMBER_HINT, 0));
        // Revealing slot 2 puts the second letter of the name in it.
        view(play, "anhchudapan2").performClick();
        assertEquals(name.substring(1, 2), App.answer(play));
        // The revealed slot is stored by its zero-based index followed by a space, so slot 2 is
        // saved as "1 ".
        assertEquals("1 ", prefs().getString(ConstantVariables.HINT2_NORMAL, ""));
        PlayActivity again = App.play(false);
        // When the screen opens again, the revealed letter is back, its slot is disabled and its
        // tile is used, leaving 13 visible.
        assertEquals(name.substring(1, 2), App.answer(again));
        assertFalse(view(again, "anhchudapan2").isEnabled());
        assertEquals(13, visible(again, "charactergoiy", 14));
    }

    @Test
    public void positionAndNationalTeamCostOnceThenOpenFree() {
        App.quiet();
        PlayActivity play = App.play(false);
        Object puzzle = puzzle(NORMAL, 0);
        // The main position is the first entry of the comma-separated positions.
        String main = puzzle.getPosition().split(",")[0];
        for (int pass = 0; pass < 2; pass++) {
            play.findViewById(R.id.btnUseHint).performClick();
            dialog().findViewById(R.id.forth).performClick();
            Dialog position = dialog(R.id.tvMainPos);
            // The title text comes from the string named "p" plus that position, and the pitch
            // marker is the view whose id has that same name.
            int string = play.getResources().getIdentifier("p" + main, "string", play.getPackageName());
            assertEquals(play.getString(string).toUpperCase(), text(position, R.id.tvMainPos));
            int mark = play.getResources().getIdentifier("p" + main, "id", play.getPackageName());
            assertEquals(View.VISIBLE, position.findViewById(mark).getVisibility());
            // Row forth costs 60 only on the first pass (500 to 440); the second pass opens free.
            assertEquals(440, prefs().getInt(ConstantVariables.NUMBER_HINT, 0));
        }
        for (int pass = 0; pass < 2; pass++) {
            play.findViewById(R.id.btnUseHint).performClick();
            dialog().findViewById(R.id.fifth).performClick();
            assertEquals(puzzle.getNational_team().toUpperCase(), text(dialog(R.id.tvNational), R.id.tvNational));
            // Row fifth costs 90 on the first pass (440 to 350) and is free on the second.
            assertEquals(350, prefs().getInt(ConstantVariables.NUMBER_HINT, 0));
        }
    }

    @Test
    public void tooFewCoinsShowTheWarningThatLeadsToBuyCoins() {
        App.quiet();
        // 50 is below every hint price checked here (60 and 90), so every hint row fails.
        prefs().edit().putInt(ConstantVariables.NUMBER_HINT, 50).commit();
        PlayActivity play = App.play(false);
        for (int hint : new int[]{R.id.second, R.id.third, R.id.forth, R.id.fifth}) {
            play.findViewById(R.id.btnUseHint).performClick();
            dialog().findViewById(hint).performClick();
            assertEquals(play.getString(R.string.message_notenoughcoin), text(dialog(), R.id.tvContent));
        }
        // The failed attempts spend nothing.
        assertEquals(50, prefs().getInt(ConstantVariables.NUMBER_HINT, 0));
        dialog().findViewById(R.id.btnOK).performClick();
        // OK on the warning opens a dialog that has the seventh row, the coin shop.
        assertNotNull(dialog().findViewById(R.id.seventh));
    }

    @Test
    public void rateGives50OnceAndDownloadGives300TwiceThenHides() {
        App.quiet();
        PlayActivity play = App.play(false);
        play.findViewById(R.id.btnGetHint).performClick();
        Dialog free = dialog();
        free.findViewById(R.id.second).performClick();
        // Row second (rate) adds 50 coins (500 to 550), opens this app's store page and is then
        // disabled.
        assertEquals(550, prefs().getInt(ConstantVariables.NUMBER_HINT, 0));
        assertEquals(ConstantVariables.STORE_ADDRESS + play.getPackageName(), shadowOf(play).getNextStartedActivity().getDataString());
        assertFalse(free.findViewById(R.id.second).isEnabled());
        free.findViewById(R.id.forth).performClick();
        free.findViewById(R.id.forth).performClick();
        // Each tap on row forth adds 300 and opens a different app's store page: 550 + 2 × 300 =
        // 1150. The page order below is the order of the taps.
        assertEquals(1150, prefs().getInt(ConstantVariables.NUMBER_HINT, 0));
        assertEquals(ConstantVariables.STORE_ADDRESS + ConstantVariables.LOGOQUIZ_package, shadowOf(play).getNextStartedActivity().getDataString());
        assertEquals(ConstantVariables.STORE_ADDRESS + ConstantVariables.FOOTBALL_CLUB_LOGOQUIZ_package, shadowOf(play).getNextStartedActivity().getDataString());
        // After two downloads the row is hidden, and reopening the dialog keeps both the disabled
        // rate row and the hidden download row.
        assertEquals(View.GONE, free.findViewById(R.id.forth).getVisibility());
        play.findViewById(R.id.btnGetHint).performClick();
        assertFalse(dialog().findViewById(R.id.second).isEnabled());
        assertEquals(View.GONE, dialog().findViewById(R.id.forth).getVisibility());
    }

    @Test
    public void shareGives20ASuccessfulShareSixTimes() {
        App.quiet();
        // Starting from SHARE_APP 5, a cancelled share changes nothing and the first OK adds 20
        // (500 to 520) and raises the count to 6. The second OK adds nothing, and the count stays
        // 6.
        prefs().edit().putInt(ConstantVariables.SHARE_APP, 5).commit();
        PlayActivity play = App.play(false);
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK, Activity.RESULT_OK}) {
            play.findViewById(R.id.btnGetHint).performClick();
            dialog().findViewById(R.id.third).performClick();
            Intent share = shadowOf(play).getNextStartedActivityForResult().intent;
            // The share starts a chooser that wraps the real share intent in EXTRA_INTENT.
            assertTrue(share.getParcelableExtra(Intent.EXTRA_INTENT).toString().length() > 0);
            shadowOf(play).receiveResult(share, result, null);
        }
        assertEquals(520, prefs().getInt(ConstantVariables.NUMBER_HINT, 0));
        assertEquals(6, prefs().getInt(ConstantVariables.SHARE_APP, 0));
        assertEquals(play.getString(R.string.sharesuccessfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkRateShareAndFirstDownloadAskForTheInternet() {
        App.quiet();
        PlayActivity play = App.play(false);
        // With no active network the device counts as offline.
        shadowOf((ConnectivityManager) play.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int row : new int[]{R.id.second, R.id.third, R.id.forth}) {
            play.findViewById(R.id.btnGetHint).performClick();
            dialog().findViewById(row).performClick();
            assertEquals(play.getString(R.string.connectinternet), text(dialog(), R.id.tvContent));
        }
        // Offline taps give no coins and start no activity.
        assertEquals(500, prefs().getInt(ConstantVariables.NUMBER_HINT, 500));
        assertNull(shadowOf(play).getNextStartedActivity());
    }

    @Test
    public void thirdSolveOfTheDayAsksForARatingUntilAlreadyDone() {
        App.quiet();
        MainActivity home = App.home();
        String today = new CommonMethod(home).getDay(Calendar.getInstance());
        // A stored count of 3 for today makes the screen ask for a rating when it opens.
        prefs().edit().putString(ConstantVariables.SOLVE_PER_DAY, today + "-3").commit();
        int[] answers = {R.id.btnNo, R.id.btnYes, R.id.btnDonate};
        for (int answer : answers) {
            // Reset on every pass so the prompt appears for each answer tried.
            prefs().edit().putBoolean(ConstantVariables.ALREADY_DONE, false).commit();
            home.findViewById(R.id.btnPLAY).performClick();
            PlayActivity play = App.start(home);
            Dialog rate = dialog();
            assertEquals(play.getString(R.string.message_rateapp).toUpperCase(), text(rate, R.id.tvContent));
            rate.findViewById(answer).performClick();
            assertFalse(rate.isShowing());
            // No leaves ALREADY_DONE false, Yes and Donate set it, and only Yes opens the store.
            assertEquals(answer != R.id.btnNo, prefs().getBoolean(ConstantVariables.ALREADY_DONE, false));
            Intent store = shadowOf(play).getNextStartedActivity();
            assertEquals(answer == R.id.btnYes, store != null);
        }
        home.findViewById(R.id.btnPLAY).performClick();
        App.start(home);
        // The last answer, Donate, stored ALREADY_DONE, so the next start shows no prompt.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void backAsksToQuitAndYesGoesHome() {
        App.quiet();
        PlayActivity play = App.play(false);
        // No and Close each dismiss the quit dialog without leaving.
        for (int button : new int[]{R.id.btnNo, R.id.btnClose}) {
            play.onBackPressed();
            dialog().findViewById(button).performClick();
            assertFalse(dialog().isShowing());
        }
        play.onBackPressed();
        dialog().findViewById(R.id.btnDonate).performClick();
        // Donate tries a purchase; since nothing is paid it fails with a toast.
        assertEquals(play.getString(R.string.message_buyfail), ShadowToast.getTextOfLatestToast());
        // Yes leaves for the home screen.
        dialog().findViewById(R.id.btnYes).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noAdsHidesTheBanner() {
        App.quiet();
        assertEquals(View.VISIBLE, App.play(false).findViewById(R.id.adView).getVisibility());
        // NOAD set to 1 hides the banner the next time the screen opens.
        prefs().edit().putInt(ConstantVariables.NOAD, 1).commit();
        assertEquals(View.GONE, App.play(false).findViewById(R.id.adView).getVisibility());
    }
}
