/*
 * Robolectric tests for buying coin packs, the skip purchase and the no-ads offer, and for
 * consuming purchases, all run through the BillingClient stub. BillingClient.setPaid marks a sku
 * as owned, so the next purchase flow for it returns that purchase; any other sku ends as
 * cancelled and shows the buy-fail toast. The balance is read from the NUMBER_HINT preference, and
 * the screen turns a successful purchase into coins there.
 */
package dragonfly.guessfootballercareer;

import static dragonfly.guessfootballercareer.App.dialog;
import static dragonfly.guessfootballercareer.App.prefs;
import static dragonfly.guessfootballercareer.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.android.billingclient.api.BillingClient;

import dragonfly.guessfootballercareer.Activity.MainActivity;
import dragonfly.guessfootballercareer.Activity.PlayActivity;
import dragonfly.guessfootballercareer.Class.CommonMethod;
import dragonfly.guessfootballercareer.Class.ConstantVariables;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Runs before and after every test, because the stub keeps owned purchases in a static map
     * shared across the process that would otherwise carry over to the next test.
     */
    @Before
    @After
    public void unpaid() {
        BillingClient.reset();
        App.quiet();
    }

    private static int coins() {
        // The default of 500 equals the starting balance, so an untouched balance reads as 500.
        return prefs().getInt(ConstantVariables.NUMBER_HINT, 500);
    }

    @Test
    public void unpaidPackFailsASecondTapWithin5sIsTooQuickAndGetCoinsFreeOpensFreeCoins() {
        PlayActivity play = App.play(false);
        play.findViewById(R.id.rvCoin).performClick();
        Dialog buy = dialog();
        buy.findViewById(R.id.second).performClick();
        assertEquals(play.getString(R.string.message_buyfail), ShadowToast.getTextOfLatestToast());
        // A second purchase within 5 seconds of the first is refused as too quick, before any
        // billing flow.
        buy.findViewById(R.id.third).performClick();
        assertEquals(play.getString(R.string.message_buytooquickly), ShadowToast.getTextOfLatestToast());
        // Waiting 5000 ms clears the too-quick window, so the third tap reaches billing and fails
        // as unpaid.
        App.idle(5000);
        buy.findViewById(R.id.sixth).performClick();
        assertEquals(play.getString(R.string.message_buyfail), ShadowToast.getTextOfLatestToast());
        assertEquals(500, coins());
        // Get-coins-free closes the shop and opens the free-coins dialog.
        buy.findViewById(R.id.btnGetCoin).performClick();
        assertFalse(buy.isShowing());
        assertEquals(play.getString(R.string.freecoin).toUpperCase(), text(dialog(), R.id.tvTopTitle));
    }

    @Test
    public void paidCoinPacksAddTheirPoints() {
        PlayActivity play = App.play(false);
        int[] rows = {R.id.second, R.id.third, R.id.forth, R.id.fifth, R.id.sixth};
        int expected = 500;
        for (int i = 0; i < rows.length; i++) {
            // Row i sells ITEM_PURCHASE[i] and adds ITEM_POINT[i]; the running total checks each
            // pack adds exactly its points.
            BillingClient.setPaid(ConstantVariables.ITEM_PURCHASE[i]);
            play.findViewById(R.id.rvCoin).performClick();
            dialog().findViewById(rows[i]).performClick();
            expected += ConstantVariables.ITEM_POINT[i];
            assertEquals(expected, coins());
            // Waits out the 5-second window so the next pack is not refused as too quick.
            App.idle(5000);
        }
        assertEquals(play.getString(R.string.message_buysuccessfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOwnedPurchaseIsConsumedWhenTheScreenResumes() {
        MainActivity home = App.home();
        // The purchase is owned before the play screen starts, as if it had been bought and not
        // consumed.
        BillingClient.setPaid("coin2");
        home.findViewById(R.id.btnPLAY).performClick();
        App.start(home);
        // Starting the screen consumes coin2 and credits it: 500 becomes 850, so coin2 is worth
        // 350.
        assertEquals(850, coins());
        App.home();
        // Consuming removed the purchase from the stub, so returning home does not credit it
        // again.
        assertEquals(850, coins());
    }

    @Test
    public void paidNextSkipsThePuzzleWith10CoinsAndUnpaidFails() {
        PlayActivity play = App.play(false);
        play.findViewById(R.id.btnNEXT).performClick();
        // Unpaid Next leaves the level at 1 and shows the buy-fail toast.
        assertEquals("LEVEL 1", text(play, R.id.tvLEVEL));
        assertEquals(play.getString(R.string.message_buyfail), ShadowToast.getTextOfLatestToast());
        App.idle(5000);
        BillingClient.setPaid("next");
        play.findViewById(R.id.btnNEXT).performClick();
        assertEquals("LEVEL 2", text(play, R.id.tvLEVEL));
        assertEquals(1, prefs().getInt(ConstantVariables.CURRENT_NORMAL, 0));
        // Paid Next moves to level 2 and also adds 10 coins: 500 becomes 510.
        assertEquals(510, coins());
        assertEquals(App.name(ConstantVariables.NORMAL, 1).length(), App.visible(play, "characterAnswer", 10));
    }

    @Test
    public void fourthSolveOffersNoAdsWhosePurchaseStoresNoAdAndGoesHome() {
        MainActivity home = App.home();
        String today = new CommonMethod(home).getDay(Calendar.getInstance());
        // A stored count of 4 for today makes the screen offer no ads when it opens.
        prefs().edit().putString(ConstantVariables.SOLVE_PER_DAY, today + "-4").commit();
        home.findViewById(R.id.btnPLAY).performClick();
        PlayActivity play = App.start(home);
        Dialog offer = dialog();
        assertEquals(play.getString(R.string.message_noads), text(offer, R.id.tvContent));
        BillingClient.setPaid("noad");
        offer.findViewById(R.id.btnYes).performClick();
        // Buying no ads stores NOAD as 1 and starts the home screen; 1000 ms later the play screen
        // is finishing.
        assertEquals(1, prefs().getInt(ConstantVariables.NOAD, 0));
        assertEquals(MainActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
        App.idle(1000);
        assertTrue(play.isFinishing());

        play.findViewById(R.id.rvCoin).performClick();
        // In the coin shop the seventh row is disabled once NOAD is set.
        assertFalse(dialog().findViewById(R.id.seventh).isEnabled());
    }

    @Test
    public void consumingATokenThatIsNotOwnedReportsFailure() {
        PlayActivity play = App.play(false);
        // The stub finds no purchase with this token and answers ITEM_NOT_OWNED, which the screen
        // reports with the buy-fail toast.
        play.getBillingManager().consumeAsync("not-owned");
        assertEquals(play.getString(R.string.message_buyfail), ShadowToast.getTextOfLatestToast());
    }
}
