// Stand-in for the Facebook SDK's ShareLinkContent.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    private Uri mContentUrl;
    private ShareHashtag mShareHashtag;

    public Uri getContentUrl() {
        return mContentUrl;
    }

    public ShareHashtag getShareHashtag() {
        return mShareHashtag;
    }

    public static class Builder {
        private final ShareLinkContent mContent = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            mContent.mContentUrl = contentUrl;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            mContent.mShareHashtag = shareHashtag;
            return this;
        }

        /**
         * Returns the builder's own instance, so later setters change content already built; the
         * SDK builds a new object on each call.
         */
        public ShareLinkContent build() {
            return mContent;
        }
    }
}
