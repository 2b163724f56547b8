// Stand-in for the Play Billing Library 1.x client: there is no store, so a purchase flow
// ends unpaid unless a test has called setPaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillingClient {
    public @interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    // Owned purchases by sku, shared by every client in the process.
    private static final Map<String, Purchase> sOwned = new LinkedHashMap<>();
    private static int sTokenCount;

    private final PurchasesUpdatedListener mListener;
    private boolean mReady;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /** For tests only: the store holds a paid, unconsumed purchase of sku. */
    public static void setPaid(String sku) {
        if (!sOwned.containsKey(sku)) {
            sOwned.put(sku, new Purchase(sku, "token-" + sku + "-" + (++sTokenCount)));
        }
    }

    /** For tests only: forgets every owned purchase. */
    public static void reset() {
        sOwned.clear();
    }

    /**
     * The context is ignored here; the library keeps it to bind to the store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Reports OK at once on the calling thread, unlike the library, which binds to the store
     * service and reports later.
     */
    public void startConnection(BillingClientStateListener listener) {
        mReady = true;
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    public boolean isReady() {
        return mReady;
    }

    public void endConnection() {
        mReady = false;
    }

    /**
     * Answers at once with the owned purchase or USER_CANCELED, where the library opens the
     * store's purchase screen.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!mReady) {
            mListener.onPurchasesUpdated(BillingResponse.SERVICE_DISCONNECTED, null);
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        Purchase purchase = sOwned.get(params.getSku());
        if (purchase == null) {
            mListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        } else {
            mListener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
        }
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!mReady) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(sOwned.values()));
    }

    /**
     * Consumes and calls back before returning, unlike the library, which works in the background.
     */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        int code = BillingResponse.ITEM_NOT_OWNED;
        if (!mReady) {
            code = BillingResponse.SERVICE_DISCONNECTED;
        } else {
            for (Purchase p : sOwned.values()) {
                if (p.getPurchaseToken().equals(purchaseToken)) {
                    sOwned.remove(p.getSku());
                    code = BillingResponse.OK;
                    break;
                }
            }
        }
        listener.onConsumeResponse(code, purchaseToken);
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }
}
