/*
 * Wraps the Play billing client for one activity: the constructor connects at once, and buyItem
 * launches the purchase flow for an ITEM_PURCHASE entry. Results come back through
 * onPurchasesUpdated, either to the BillingUpdatesListener or, on failure, to the Payment
 * callback. queryPurchases and consumeAsync report owned purchases and consumption to the same
 * listener. Callers should wait for onBillingClientSetupFinished, or check
 * getBillingClientResponseCode, before buying or querying, and should call destroy when the
 * activity goes away.
 */
package dragonfly.guessfootballercareer.Class;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Owns the billing client: buys ITEM_PURCHASE items, queries and consumes owned purchases, and
 * reports to its BillingUpdatesListener. A failed purchase calls the callback's onFail.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "dev.billing";

    private final Activity mActivity;
    private final BillingClient mBillingClient;
    private final BillingUpdatesListener mUpdatesListener;
    private Payment.OnCallback mCallback;
    /**
     * Starts as SERVICE_DISCONNECTED and keeps that value until setup reports a code, so a caller
     * that reads it early sees a client that is not connected.
     */
    private int mBillingClientResponseCode = BillingResponse.SERVICE_DISCONNECTED;
    // ITEM_PURCHASE index of the last purchase started.
    private int mIndex;

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onPurchasesUpdated(List<Purchase> purchases);

        void onConsumeFinished(String token, int result);
    }

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mUpdatesListener = updatesListener;
        // The builder registers this object as the purchases listener, so every purchase outcome
        // lands in onPurchasesUpdated below.
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            // Any setup code is stored, but the listener hears only of success; a failed setup is
            // visible only through getBillingClientResponseCode.
            @Override
            public void onBillingSetupFinished(int responseCode) {
                Log.d(TAG, "Setup finished. Response code: " + responseCode);
                mBillingClientResponseCode = responseCode;
                if (responseCode == BillingResponse.OK) {
                    mUpdatesListener.onBillingClientSetupFinished();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Resets the stored code so that later checks see the client as not connected.
                mBillingClientResponseCode = BillingResponse.SERVICE_DISCONNECTED;
            }
        });
    }

    /**
     * Optional; while it is null, failed purchases are only logged.
     */
    public void setmCallback(Payment.OnCallback mCallback) {
        this.mCallback = mCallback;
    }

    /** 0 (BillingResponse.OK) once the client is set up. */
    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    public void buyItem(int index) {
        // Stored before the flow starts because the outcome arrives later in onPurchasesUpdated
        // without the index, so onFail can name the item that failed.
        mIndex = index;
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(ConstantVariables.ITEM_PURCHASE[index])
                .setType(SkuType.INAPP)
                .build();
        mBillingClient.launchBillingFlow(mActivity, params);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // An OK code with a null list is handled as a failure too. Every other code, including the
        // user cancelling, goes to onFail with the last index passed to buyItem.
        if (responseCode == BillingResponse.OK && purchases != null) {
            mUpdatesListener.onPurchasesUpdated(purchases);
        } else {
            Log.d(TAG, "Purchase failed. Response code: " + responseCode);
            if (mCallback != null) {
                mCallback.onFail(mIndex);
            }
        }
    }

    /** Hands the owned in-app purchases to the listener. */
    public void queryPurchases() {
        // The result comes back at once rather than through a listener; on a non-OK code the
        // listener is not called and the failure is only logged.
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(SkuType.INAPP);
        if (result.getResponseCode() == BillingResponse.OK) {
            mUpdatesListener.onPurchasesUpdated(result.getPurchasesList());
        } else {
            Log.d(TAG, "Query failed. Response code: " + result.getResponseCode());
        }
    }

    public void consumeAsync(String token) {
        mBillingClient.consumeAsync(token, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                // Reported whatever the response code is, so the listener must check the result
                // itself before granting anything.
                mUpdatesListener.onConsumeFinished(purchaseToken, responseCode);
            }
        });
    }

    public void destroy() {
        // endConnection is called only on a client that is ready.
        if (mBillingClient.isReady()) {
            mBillingClient.endConnection();
        }
    }
}
