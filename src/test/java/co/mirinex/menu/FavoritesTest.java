/*
 * Robolectric test of favourites for user u1 against the stub server. A nearby card on
 * MainActivity's pager is starred, and the Favorites screen built from the menu's started intent
 * lists that user. Its row opens a single profile card whose message button starts ChatActivity,
 * and unstarring there empties the list once Favorites is paused and resumed. signIn clears
 * Mirinex.eventsCode before launching, and stop detaches and closes MainActivity's static socket
 * before stopping the server.
 */
package co.mirinex.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import co.mirinex.AppDriver;
import co.mirinex.R;
import co.mirinex.linkryv2.ChatActivity;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.share.ShortCardFragment;
import co.mirinex.stubserver.StubServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Favourites of u1 Ana: starred on a nearby card, listed from the menu, opened as a profile card. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private StubServer server;
    /**
     * Held for card() and openFavorites, which read its fragments and the intents it started.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        server = AppDriver.startServer();
        co.mirinex.linkryv2.Mirinex.eventsCode = ""; // the events code sent as token: an earlier test's user would be refused
        main = (MainActivity) AppDriver.launchSignedIn("u1");
    }

    @After
    public void stop() {
        // The socket is a static field on MainActivity, so its listeners are removed and it is
        // disconnected here rather than left for the next test.
        MainActivity.socket.off();
        MainActivity.socket.disconnect();
        server.stop();
    }

    /** The nearby card on show (the pager's primary page). */
    private ShortCardFragment card() {
        for (android.support.v4.app.Fragment page : main.getSupportFragmentManager().getFragments()) {
            // A pager keeps neighbouring pages alive, so only the card with a created view and the
            // user-visible hint set counts as the one on show. The method returns null until such
            // a card exists.
            if (page instanceof ShortCardFragment && page.getView() != null && page.getUserVisibleHint()) {
                return (ShortCardFragment) page;
            }
        }
        return null;
    }

    /** Stars the nearby card on show and returns the starred user's id. */
    private String starCard() throws Exception {
        // Nearby cards arrive from the server, so this waits up to 15 s for one to be on show.
        assertTrue(AppDriver.idleUntil(() -> card() != null, 15000));
        card().getView().findViewById(R.id.shortCardFavorite).performClick();
        // The starred user's id comes from the JSON string the card received as its "user"
        // argument.
        return new JSONObject(card().getArguments().getString("user")).getString("id");
    }

    private ActivityController<Favorites> openFavorites() {
        main.findViewById(R.id.menuEvents).performClick();
        // The intent from the menu entry with id menuEvents is built into Favorites; setup takes
        // it through create, start and resume.
        return Robolectric.buildActivity(Favorites.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void aStarredCardIsListedAndOpensItsProfileWithChatAndUnfavourite() throws Exception {
        String id = starCard();
        // The name is read from the card before leaving the main screen, so the list row and the
        // profile can be compared with it.
        String name = ((TextView) card().getView().findViewById(R.id.shortCardUsername)).getText().toString();
        ActivityController<Favorites> screen = openFavorites();
        Favorites favorites = screen.get();
        ListView list = favorites.findViewById(R.id.favoritesLV);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(name, ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(favorites).getNextStartedActivity();
        assertEquals(id, new JSONObject(next.getStringExtra("userJSON")).getString("id"));
        Activity single = AppDriver.open(next);
        // The condition never holds, so this just runs the looper for 300 ms to let the profile
        // card fill its views; the result is ignored.
        AppDriver.idleUntil(() -> false, 300);
        assertTrue(AppDriver.visibleTexts(single.getWindow().getDecorView()).contains(name));
        assertEquals(View.VISIBLE, single.findViewById(R.id.shortCardSendMessage).getVisibility());
        single.findViewById(R.id.shortCardSendMessage).performClick();
        Intent chat = shadowOf(single).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(id, chat.getStringExtra("id"));
        assertEquals(name, chat.getStringExtra("fullname"));
        TextView star = single.findViewById(R.id.shortCardFavorite);
        // While favourited, the star shows the colour 0xffffcc00; after a click it turns to
        // mirinexGray.
        assertEquals(0xffffcc00, star.getCurrentTextColor());
        star.performClick();
        assertEquals(single.getResources().getColor(R.color.mirinexGray), star.getCurrentTextColor());
        // The same list object shows no rows only after Favorites goes through pause and resume.
        screen.pause().resume();
        assertEquals(0, list.getAdapter().getCount());
    }
}
