// Stand-in for Facebook Android SDK 3.x com.facebook.SessionState, written from the app's calls (not from the library's source).
package com.facebook;

/**
 * Stand-in for the Facebook Android SDK 3.x SessionState (written from the app's calls: the
 * constants CREATED_TOKEN_LOADED and CLOSED_LOGIN_FAILED, isOpened(), isClosed()).
 */
public enum SessionState {
    CREATED(false, false),
    CREATED_TOKEN_LOADED(false, false),
    OPENING(false, false),
    OPENED(true, false),
    OPENED_TOKEN_UPDATED(true, false),
    CLOSED_LOGIN_FAILED(false, true),
    CLOSED(false, true);

    private final boolean opened;
    private final boolean closed;

    SessionState(boolean opened, boolean closed) {
        this.opened = opened;
        this.closed = closed;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isClosed() {
        return closed;
    }
}
