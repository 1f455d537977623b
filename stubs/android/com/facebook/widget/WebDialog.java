// Stand-in for Facebook Android SDK 3.x com.facebook.widget.WebDialog, written from the app's calls (not from the library's source).
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Facebook Android SDK 3.x WebDialog (FeedDialogBuilder, OnCompleteListener),
 * written from the app's calls: new FeedDialogBuilder(Context, Session, Bundle)
 * .setOnCompleteListener(listener).build().show().
 *
 * No web page is shown. show() posts the feed story for the session's user: the story goes
 * nowhere but is kept in {@link #getPostedFeeds()} (its params plus "from" and "post_id"), and the
 * listener gets the "post_id" on the main looper. A session that is not open gets a
 * FacebookException instead.
 */
public class WebDialog {

    /** Receives the outcome of the dialog. */
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private static final List<Bundle> POSTED = new ArrayList<Bundle>();

    private final Context context;
    private final Session session;
    private final Bundle params;
    private final OnCompleteListener listener;

    WebDialog(Context context, Session session, Bundle params, OnCompleteListener listener) {
        this.context = context;
        this.session = session;
        this.params = params;
        this.listener = listener;
    }

    public void show() {
        final Bundle values = new Bundle();
        FacebookException error = null;
        if (session == null || !session.isOpened()) {
            error = new FacebookException("Attempted to use a Session that was not open.");
        } else {
            Bundle story = new Bundle(params);
            String from = Session.getTestAccount() == null ? null : Session.getTestAccount().optString("id", null);
            synchronized (POSTED) {
                String postId = (from == null ? "me" : from) + "_" + (POSTED.size() + 1);
                story.putString("from", from);
                story.putString("post_id", postId);
                POSTED.add(story);
                values.putString("post_id", postId);
            }
        }
        final FacebookException result = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(result == null ? values : null, result);
                }
            }
        });
    }

    /** The feed stories posted so far, oldest first. For tests. */
    public static List<Bundle> getPostedFeeds() {
        synchronized (POSTED) {
            return Collections.unmodifiableList(new ArrayList<Bundle>(POSTED));
        }
    }

    public static void clearPostedFeeds() {
        synchronized (POSTED) {
            POSTED.clear();
        }
    }

    /** Builds a feed dialog for a session with the story's params (name, description, link, ...). */
    public static class FeedDialogBuilder {
        private final Context context;
        private final Session session;
        private final Bundle params;
        private OnCompleteListener listener;

        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            this.context = context;
            this.session = session;
            this.params = parameters == null ? new Bundle() : new Bundle(parameters);
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(context, session, params, listener);
        }
    }
}
