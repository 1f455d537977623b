// Stand-in for play-services-plus com.google.android.gms.plus.PlusShare, written from the app's calls (not from the library's source).
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Google+ PlusShare (play-services-plus), written from the app's calls:
 * new Builder(Context).setType(String).setText(CharSequence).setContentUrl(Uri).getIntent().
 * getIntent() builds an ACTION_SEND intent for the Google+ app; starting it is what shares, and
 * Robolectric keeps the started intent for tests.
 */
public final class PlusShare {
    public static final String GOOGLE_PLUS_PACKAGE = "com.google.android.apps.plus";
    public static final String EXTRA_CONTENT_URL = "com.google.android.apps.plus.CONTENT_URL";

    private PlusShare() {
    }

    public static class Builder {
        private final Context context;
        private String type;
        private CharSequence text;
        private Uri contentUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setType(String mimeType) {
            this.type = mimeType;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setContentUrl(Uri uri) {
            this.contentUrl = uri;
            return this;
        }

        public Intent getIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(type != null ? type : "text/plain");
            intent.setPackage(GOOGLE_PLUS_PACKAGE);
            if (text != null) {
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
            if (contentUrl != null) {
                intent.putExtra(EXTRA_CONTENT_URL, contentUrl.toString());
                if (text == null) {
                    intent.putExtra(Intent.EXTRA_TEXT, contentUrl.toString());
                }
            }
            return intent;
        }
    }
}
