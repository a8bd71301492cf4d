// Stand-in for the Facebook Android SDK (not rebuilt here): link share content.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Not a ShareContent subclass and without getters, unlike the real class; URL and hashtag reach
 * only toString().
 */
public final class ShareLinkContent {
    private final Uri contentUrl;
    private final ShareHashtag shareHashtag;

    private ShareLinkContent(Uri contentUrl, ShareHashtag shareHashtag) {
        this.contentUrl = contentUrl;
        this.shareHashtag = shareHashtag;
    }

    public static class Builder {
        private Uri contentUrl;
        private ShareHashtag shareHashtag;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            this.shareHashtag = shareHashtag;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(contentUrl, shareHashtag);
        }
    }

    @Override
    public String toString() {
        return "ShareLinkContent{" + contentUrl + ", " + shareHashtag + "}";
    }
}
