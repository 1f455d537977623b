// Stand-in for Facebook Android SDK 4.x com.facebook.share.model.AppInviteContent, written from the app's calls (not from the library's source).
package com.facebook.share.model;

/**
 * Stand-in for the Facebook Android SDK 4.x AppInviteContent (and its Builder), written from the
 * app's calls: new Builder().setApplinkUrl(String).setPreviewImageUrl(String).build().
 */
public final class AppInviteContent {
    private final String applinkUrl;
    private final String previewImageUrl;

    private AppInviteContent(Builder builder) {
        this.applinkUrl = builder.applinkUrl;
        this.previewImageUrl = builder.previewImageUrl;
    }

    public String getApplinkUrl() {
        return applinkUrl;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    @Override
    public String toString() {
        return "AppInviteContent{applinkUrl=" + applinkUrl + ", previewImageUrl=" + previewImageUrl + "}";
    }

    public static class Builder {
        private String applinkUrl;
        private String previewImageUrl;

        public Builder setApplinkUrl(String applinkUrl) {
            this.applinkUrl = applinkUrl;
            return this;
        }

        public Builder setPreviewImageUrl(String previewImageUrl) {
            this.previewImageUrl = previewImageUrl;
            return this;
        }

        public AppInviteContent build() {
            return new AppInviteContent(this);
        }
    }
}
