/*
 * Shows the sponsors and exhibitors of the current event in one flow layout, and the tab is chosen
 * through the static showTab. Nearly all state is static (context, activity, views, font, selected
 * tab and both lists), so showTab and the store methods can be called from other classes without
 * an instance. onCreateView fills that state and must run before any of them. The lists first come
 * from the local database. The event-settings response is then saved through storeExhibitors and
 * storeSponsors, which reload from the database and redraw only when the count changed and the
 * matching tab is selected.
 */
package co.mirinex.fragments.events;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.circleimageview.CircularImageView;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.menu.Events;
import co.mirinex.model.Exhibitor;
import co.mirinex.model.Sponsor;
import co.mirinex.tools.FlowLayout;
import co.mirinex.tools.FlowLayoutParams;
import co.mirinex.tools.FontLoader;
import co.mirinex.tools.ObservableScrollView;
import co.mirinex.tools.ScrollListener;

import com.android.volley.Request;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Sponsors and Exhibitors Fragment
 *
 */

public final class SponsorsExhibitorsFragment extends Fragment implements ScrollListener {
    /**
     * Set in onCreateView. The static drawing code and both click listeners use these to inflate
     * views, read resources and start the detail screen.
     */
    static Context context;
    static Activity activity;

    private ObservableScrollView scrollView;
    /**
     * Static, so it lasts across fragment instances, and 0 means sponsors. It starts at 0, so the
     * first showTab(0) does not clear the container while it is still 0.
     */
    private static int selectedTab = 0;
    private static TextView iconView;
    private static TextView titleView;
    private Typeface iconTypeface;
    private static Typeface headingTypeface;
    private static FlowLayout container;
    /**
     * Lists read from the database for Events.eventId. The click listeners index into them by
     * position, and the store methods replace them with fresh copies.
     */
    static ArrayList exhibitors;
    static ArrayList sponsors;



    @Override
    public final void onCreate(Bundle savedInstanceState) {

        //Construct
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Inflate the layout
        View rootView = inflater.inflate(R.layout.fragment_list_exhibitors, container, false);

        //Cache the context
        context = getActivity();
        // context and activity are the same object here, kept in two fields of different types.
        activity = getActivity();

        // Both lists must be loaded before showTab(0) below reads them.
        exhibitors = MainActivity.databaseHelper.getExhibitors(Events.eventId);
        sponsors = MainActivity.databaseHelper.getSponsors(Events.eventId);


        scrollView = (ObservableScrollView) rootView.findViewById(R.id.exhibitorsOSV);
        // This fragment receives the scroll events, which are handled in onScrollChanged.
        scrollView.setScrollListener(this);

        // Replaces the Events title with two buttons: agendaButton is relabelled as sponsors and
        // myAgendaButton as exhibitors.
        Events.eventsTitle.setVisibility(View.INVISIBLE);

        Events.agendaButton.setVisibility(View.VISIBLE);
        Events.myAgendaButton.setVisibility(View.VISIBLE);

        Events.agendaButton.setText(getActivity().getResources().getString(R.string.sponsors));
        Events.myAgendaButton.setText(getActivity().getResources().getString(R.string.exhibitors));

        iconView = (TextView) rootView.findViewById(R.id.exhibitorsIcon);
        titleView = (TextView) rootView.findViewById(R.id.exhibitorsTV);
        headingTypeface = FontLoader.loadFont(getActivity(), "Exo-Light");
        iconTypeface = FontLoader.loadFont(getActivity(), "events");
        iconView.setTypeface(iconTypeface);
        titleView.setTypeface(headingTypeface);
        // The class name is needed because this method's container parameter hides the static
        // field of the same name.
        SponsorsExhibitorsFragment.container = (FlowLayout) rootView.findViewById(R.id.exhibitorsMainContainer);

        // Sponsors are drawn from the stored data first, before the server answers.
        showTab(0);

        // Same endpoint as the speakers screen, keyed by the current event id.
        String url = Mirinex.apiUrl + "eventsettings/" + Events.eventId;
        Mirinex.doNothing();

        EventSettingsRequest req = new EventSettingsRequest(Request.Method.GET, url,
                null, new EventSettingsResponseListener(), new EventSettingsErrorListener());


        //Add request to queue.
        Mirinex.getInstance().addToRequestQueue(req, "json_obj_req");

        return rootView;

    }

    /**
     * Shows the exhibitors when tab equals Events.tabExhibitors and the sponsors when tab is 0. Any
     * other value only records the tab. An empty list shows the icon and message instead of items.
     */
    public static void showTab(int tab) {

        //If the tab has changed, remove the old data
        if (selectedTab != tab) {

            // Clearing the previous tab's views here matters for the empty state, because that
            // branch does not clear the container itself.
            container.removeAllViews();

        }

        selectedTab = tab;

        // Exhibitors are checked first, so the sponsors branch runs only when tab is 0 and differs
        // from Events.tabExhibitors.
        if (tab == Events.tabExhibitors) {

            //Show the exhibitors
            if (exhibitors.size() == 0) {

                //There are no exhibitors, show the empty state
                iconView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(context.getResources().getString(R.string.no_exhibitors_yet));

            } else {

                showExhibitors();

            }

        } else if (tab == 0) {

            //Show the sponsors
            if (sponsors.size() == 0) {

                iconView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(context.getResources().getString(R.string.no_sponsors_yet));


            } else {

                showSponsors();

            }

        }

    }

    /**
     * Rebuilds the sponsors view: it hides the empty state, clears the container, and then adds
     * one inflated item per sponsor in list order. A heading goes before each run of items that
     * share a type. A heading is added only where the type differs from the previous item, so the
     * list must be ordered by type to get one heading per type. For example, the types Gold, Gold,
     * Silver, Gold give the headings Gold, Silver and Gold again.
     */
    private static void showSponsors() {

        //Hide the other views
        iconView.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);

        //Clear previous data
        container.removeAllViews();

        //Loop through the data and inflate the layouts in the FlowLayout
        for (int i = 0; i < sponsors.size(); i++) {

            //If the sponsor doesn't have the same type as the previous one
            if (i == 0 || (i > 0 && !((Sponsor) sponsors.get(i)).type.equals(((Sponsor) sponsors.get(i - 1)).type))) {
                sponsors.get(i);
                Mirinex.doNothing();
                //Create a new textview for the title of the heading


                TextView headingTV = new TextView(context);
                headingTV.setText(((Sponsor) sponsors.get(i)).type);
                headingTV.setTypeface(headingTypeface);
                headingTV.setTextSize(20);
                headingTV.setTextColor(context.getResources().getColor(R.color.mirinexGray));

                FlowLayoutParams params = new FlowLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                headingTV.setLayoutParams(params);
                // Only the first heading gets a top padding of 20. Later headings get 50, which
                // separates them from the items of the previous type.
                if (i == 0) {

                    headingTV.setPadding(20, 20, 0, 20);

                } else {

                    headingTV.setPadding(20, 50, 0, 20);

                }
                container.addView(headingTV);

            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            //Inflate the exhibitor component
            View exhibitorView = inflater.inflate(R.layout.component_events_exhibitors_single, null, false);

            //Find the components in the view
            CircularImageView sponsorImage = (CircularImageView) exhibitorView.findViewById(R.id.exhibitorPicture);

            //Set the picture
            Picasso.with(context).load(((Sponsor) sponsors.get(i)).pictureUrl).into(sponsorImage);

            TextView nameTV = (TextView) exhibitorView.findViewById(R.id.exhibitorName);
            nameTV.setTypeface(headingTypeface);

            nameTV.setText(((Sponsor) sponsors.get(i)).name);

            // The listener keeps the index i, so a click opens the sponsor at that position in the
            // sponsors list as it is at click time.
            exhibitorView.setOnClickListener(new SponsorClickListener(i));


            // Headings and items go into the same flow layout, so the order in which they are
            // added is the order shown.
            container.addView(exhibitorView);

        }

    }

    /**
     * Works like showSponsors, but for exhibitors and without headings. It adds one inflated item
     * per exhibitor in list order, each with a click listener that holds its index.
     */
    private static void showExhibitors() {

        //Hide the other views
        iconView.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        container.removeAllViews();

        for (int i = 0; i < exhibitors.size(); i++) {

            //Inflate the exhibitor component
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View exhibitorView = inflater.inflate(R.layout.component_events_exhibitors_single, null, false);

            //Find the components in the view
            CircularImageView exhibitorImage = (CircularImageView) exhibitorView.findViewById(R.id.exhibitorPicture);

            //Set the picture
            Picasso.with(context).load(((Exhibitor) exhibitors.get(i)).pictureUrl).into(exhibitorImage);

            TextView nameTV = (TextView) exhibitorView.findViewById(R.id.exhibitorName);
            nameTV.setTypeface(headingTypeface);

            nameTV.setText(((Exhibitor) exhibitors.get(i)).name);

            exhibitorView.setOnClickListener(new ExhibitorClickListener(i));

            container.addView(exhibitorView);

        }

    }

    /**
     * Saves every entry of the response's exhibitors array under the current event id. Each field
     * is read in its own try block, so a missing key leaves only that field unset. A missing array
     * skips the saving but not the refresh check. The shared list is replaced only when the stored
     * count differs from the shown count, and it is redrawn only while the exhibitors tab is
     * selected. A change made while the tab is hidden appears when showTab next switches to it.
     */
    public static void storeExhibitors(JSONObject response) {

        JSONArray array = null;
        try {
            array = response.getJSONArray("exhibitors");
        } catch (JSONException e) {
            e.getMessage();
            Mirinex.doNothing();
        }

        //If there are any exhibitors
        if (array != null) {


            for (int i = 0; i < array.length(); i++) {

                Exhibitor itemToSave = new Exhibitor();
                try {
                    itemToSave.id = array.getJSONObject(i).getString("id");
                } catch (JSONException e) {
                    e.getMessage();
                    Mirinex.doNothing();
                }

                try {
                    itemToSave.name = array.getJSONObject(i).getString("name");
                } catch (JSONException e) {
                    e.getMessage();
                    Mirinex.doNothing();
                }


                try {
                    itemToSave.description = array.getJSONObject(i).getString("desciption");
                } catch (JSONException e) {
                    e.getMessage();
                    Mirinex.doNothing();
                }

                try {
                    itemToSave.pictureUrl = array.getJSONObject(i).getString("picture_url");
                } catch (JSONException e) {
                    e.getMessage();
                    Mirinex.doNothing();
                }

                try {
                    itemToSave.links = array.getJSONObject(i).getString("links");
                } catch (JSONException e) {
                    e.getMessage();
                    Mirinex.doNothing();
                }

                try {
                    // Keeps the whole entry as a JSON string, which the click listener later sends
                    // to the detail screen.
                    itemToSave.json = array.getJSONObject(i).toString();
                } catch (JSONException e) {
                    e.getMessage();
                    Mirinex.doNothing();
                }


                itemToSave.eventId = Events.eventId;
                // Save time as milliseconds since the epoch, in decimal.
                itemToSave.timestamp = String.valueOf(System.currentTimeMillis());

                MainActivity.databaseHelper.saveExhibitor(itemToSave);

            }

        }

        //Update the UI
        if (exhibitors.size() != MainActivity.databaseHelper.getExhibitors(Events.eventId).size()) {

            //There are new exhibitors
            exhibitors = MainActivity.databaseHelper.getExhibitors(Events.eventId);

            if (selectedTab == Events.tabExhibitors) {

                //The user is looking at the exhibitors, refresh the UI
                showExhibitors();

            }


        }

    }

    /**
     * Mirrors storeExhibitors for the sponsors array, and also reads each sponsor's type, which
     * showSponsors uses to group headings. The refresh check is made against the sponsors tab,
     * which is value 0.
     */
    public static void storeSponsors(JSONObject response) {

        JSONArray array = null;
        try {
            array = response.getJSONArray("sponsors");
        } catch (JSONException e) {
            e.getMessage();
            Mirinex.doNothing();
        }

        //If there are any sponsors
        if (array != null) {


            for (int i = 0; i < array.length(); i++) {

                Sponsor itemToSave = new Sponsor();
                try {
                    itemToSave.id = array.getJSONObject(i).getString("id");
                } catch (JSONException e) {
                    e.getMessage();
                    Mirinex.doNothing();
                }

                try {
                    itemToSave.name = array.getJSONObject(i).getString("name");
                } catch (JSONException e) {
                    e.getMessage();
                    Mirinex.doNothing();
                }


                try {
                    itemToSave.description = array.getJSONObject(i).getString("desciption");
                } catch (JSONException e) {
                    e.getMessage();
                    Mirinex.doNothing();
                }

                try {
                    itemToSave.pictureUrl = array.getJSONObject(i).getString("picture_url");
                } catch (JSONException e) {
                    e.getMessage();
                    Mirinex.doNothing();
                }

                try {
                    itemToSave.links = array.getJSONObject(i).getString("links");
                } catch (JSONException e) {
                    e.getMessage();
                    Mirinex.doNothing();
                }

                try {
                    itemToSave.json = array.getJSONObject(i).toString();
                } catch (JSONException e) {
                    e.getMessage();
                    Mirinex.doNothing();
                }

                try {
                    itemToSave.type = array.getJSONObject(i).getString("type");
                } catch (JSONException e) {
                    e.getMessage();
                    Mirinex.doNothing();
                }

                itemToSave.eventId = Events.eventId;
                itemToSave.timestamp = String.valueOf(System.currentTimeMillis());

                MainActivity.databaseHelper.saveSponsor(itemToSave);

            }

        }

        //Update the UI
        if (sponsors.size() != MainActivity.databaseHelper.getSponsors(Events.eventId).size()) {

            //There are new sponsors
            sponsors = MainActivity.databaseHelper.getSponsors(Events.eventId);

            if (selectedTab == 0) {

                //The user is looking at the sponsors, refresh the UI
                showSponsors();

            }


        }

    }

    /**
     * Passes the scroll change to the Events screen's bottom bar. Scrolling from y 100 to 130
     * passes 30, and scrolling back up passes a negative value.
     */
    @Override
    public final void onScrollChanged(int y, int oldY) {

        Events.animateBottomBar(y - oldY);

    }


}
