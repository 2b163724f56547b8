/*
 * Receives billing updates and turns each purchase into analytics events, a consumption request
 * and finally a success or failure callback. onPurchasesUpdated logs an event per purchase, stores
 * the product's position in ConstantVariables.ITEM_PURCHASE in index and asks the billing manager
 * to consume the token; onConsumeFinished later reads that same index and passes it to OnCallback.
 * Because index is one field, it holds the position of the most recently handled purchase when
 * consumption results arrive. The callback must be set with setmCallback before results come back,
 * or they are only logged.
 */
package dragonfly.guessfootballercareer.Class;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class Payment implements BillingManager.BillingUpdatesListener {
    private static final String TAG = "dev.billing";

    /**
     * Receiver of purchase outcomes; while it is null, onConsumeFinished only logs.
     */
    OnCallback mCallback;

    public void setmCallback(OnCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Supplies the BillingManager that consumes each purchase token.
     */
    public BillingProvider mActivity;
    public Activity mContext;
    /**
     * Position in ITEM_PURCHASE of the last purchase handled, written by onPurchasesUpdated and
     * read by onConsumeFinished.
     */
    public int index;


    public Payment(BillingProvider mActivity, Activity mContext) {
        this.mActivity = mActivity;
        this.mContext = mContext;
    }

    @Override
    public void onBillingClientSetupFinished() {
        Log.d(TAG, "onBillingClientSetupFinished");
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {

        for (final Purchase purchase : purchases) {
            Bundle params = new Bundle();
            params.putInt("itemId", index);
            FirebaseAnalytics.getInstance(mContext).logEvent("Buy updated=  " + purchase.getSku(), params);
            // Every listed id is consumed, so each can be bought again; an id not in the switch is
            // neither consumed nor changes index.
            switch (purchase.getSku()) {
                case "coin1":
                    Log.d(TAG, "Buy Coin1");
                    index = getIndex("coin1");
                    mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                    break;
                case "coin2":
                    Log.d(TAG, "Buy Coin2");
                    index = getIndex("coin2");
                    mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                    break;
                case "coin3":
                    Log.d(TAG, "Buy Coin3");
                    index = getIndex("coin3");
                    mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                    break;
                case "coin4":
                    Log.d(TAG, "Buy Coin4");
                    index = getIndex("coin4");
                    mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                    break;
                case "coin5":
                    Log.d(TAG, "Buy Coin5");
                    index = getIndex("coin5");
                    mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                    break;
                case "next":
                    Log.d(TAG, " NEXT");
                    index = getIndex("next");
                    mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                    break;
                case "legendmode":
                    Log.d(TAG, "LEGEND MODE");
                    index = getIndex("legendmode");
                    mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                    break;
                case "coffee":
                    Log.d(TAG, "DONATE");
                    index = getIndex("coffee");
                    mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());

                    break;
                case "noad":
                    Log.d(TAG, "NOAD");
                    index = getIndex("noad");
                    mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                    break;
            }
        }
    }

    @Override
    public void onConsumeFinished(String token, int result) {
        Log.d(TAG, "Consumption finished. result: " + result);


        Bundle params = new Bundle();
        params.putInt("itemId", index);
        FirebaseAnalytics.getInstance(mContext).logEvent("Buy status= " + result, params);
        Log.d(TAG, "result= " + result);
        Log.d(TAG, "billingrespone= " + BillingResponse.OK);
        Log.d(TAG, "mCallback= " + mCallback);
        // Only BillingResponse.OK counts as success; any other code goes to onFail with the same
        // index, and token is not used.
        if (result == BillingResponse.OK) {
            Log.d(TAG, "BUY SUCCESS!");
            if (mCallback != null) {
                Log.d(TAG, "BUY SUCCESS123!");
                mCallback.onSuccess(index);
            }
        } else {
            Log.d(TAG, "BUY FAIL! " + result);
            if (mCallback != null) {
                mCallback.onFail(index);
            }
        }
        Log.d(TAG, "End consumption flow.");
    }


    public int getIndex(String p) {
        // Linear search over ITEM_PURCHASE: "noad" gives 8, and an unknown id falls back to 0, the
        // same as "coin1".
        int index = 0;
        for (int i = 0; i < ConstantVariables.ITEM_PURCHASE.length; i++) {
            if (p.equals(ConstantVariables.ITEM_PURCHASE[i])) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Lets the caller react to a finished purchase, given its position in
     * ConstantVariables.ITEM_PURCHASE.
     */
    public interface OnCallback {
        void onSuccess(int index);

        void onFail(int index);

    }
}
