/*
 * Stand-in for the Facebook SDK's link share content: the URL to share.
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {

    private Uri contentUrl;

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static final class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return content;
        }
    }
}
