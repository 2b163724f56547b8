// Stand-in for the Play Billing Library 1.x purchase flow parameters.
package com.android.billingclient.api;

public class BillingFlowParams {
    private String mSku;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSku() {
        return mSku;
    }

    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSku(String sku) {
            mParams.mSku = sku;
            return this;
        }

        /**
         * The type is ignored here, unlike the library, which keeps it for the purchase flow.
         */
        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return mParams;
        }
    }
}
