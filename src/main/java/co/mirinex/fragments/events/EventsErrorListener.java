package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

final class EventsErrorListener implements com.a.a.t {

  /**
   * Errors are dropped, and the screen keeps what the local database held.
   */
  @Override public final void a(com.a.a.z error) {
    error.toString();
    Mirinex.doNothing();
  }
}
