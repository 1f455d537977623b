/*
 * Shows the speakers of the current event. On view creation it lists the speakers the local
 * database already holds, sorted, and then requests the event settings from the server.
 * storeSpeakers saves every entry of the response's speakers array under the current event id, and
 * rebuilds the list when the stored count for that event differs from the count on screen. The
 * list, the adapter and the database helper are set up in onCreateView, so storeSpeakers must not
 * run before it. The adapter is kept in a static field and is replaced on every rebuild.
 */
package co.mirinex.fragments.events;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.autocomplete.DatabaseHelper;
import co.mirinex.circleimageview.CircularImageView;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.menu.Events;
import co.mirinex.model.Speaker;
import co.mirinex.tools.FontLoader;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Speakers Fragment
 *
 */

public final class SpeakersFragment extends Fragment {

    Typeface typeface;
    ListView speakersList;
    ArrayList speakers;
    /**
     * Static, so it refers to the adapter of the last list built by any instance.
     */
    public static SpeakerAdapter speakerAdapter;
    TextView titleView, subtitleView;
    CircularImageView picture;

    private TextView speakersIcon;
    private TextView speakersText;
    private Typeface iconTypeface;
    DatabaseHelper database;
    private View rootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        //Construct
        super.onCreate(savedInstanceState);


    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Inflate the layout
        rootView = inflater.inflate(R.layout.fragment_list_speakers, container, false);

        // Created before setupList, which reads the stored speakers from it.
        database = new DatabaseHelper(getActivity());

        speakersIcon = (TextView)rootView.findViewById(R.id.speakersIcon);
        speakersText = (TextView)rootView.findViewById(R.id.speakersTV);
        typeface = FontLoader.loadFont(getActivity(), "Exo-Light");
        iconTypeface = FontLoader.loadFont(getActivity(),"events");
        speakersIcon.setTypeface(iconTypeface);
        speakersText.setTypeface(typeface);
        //Setup the list
        setupList(rootView);

        String url = Mirinex.apiUrl + "eventsettings/" + Events.eventId;
        Mirinex.doNothing();

        SpeakersRequest req = new SpeakersRequest(this, Request.Method.GET, url,
                null, new SpeakerResponseListener(this), new SpeakerErrorListener(this));


        //Add request to queue.
        Mirinex.getInstance().addToRequestQueue(req, "json_obj_req");



        return rootView;

    }

    private void setupList(View v) {

        speakersList = (ListView) v.findViewById(R.id.speakersList);

        // Loads only the speakers saved under the current event id. The result is sorted in place
        // before it reaches the adapter.
        speakers = database.getSpeakers(Events.eventId);

        Collections.sort(speakers, new SpeakerNameComparator());

        new StringBuilder("Size of list ").append(speakers.size());
        Mirinex.doNothing();

        // The icon and the message are hidden only when there are speakers. With an empty list
        // their visibility stays as the layout set it, and the list itself is not made visible
        // here.
        if (speakers.size() != 0) {

            speakersIcon.setVisibility(View.INVISIBLE);
            speakersText.setVisibility(View.INVISIBLE);
            speakersList.setVisibility(View.VISIBLE);

        }

        //Create the adapter
        speakerAdapter = new SpeakerAdapter(SpeakersFragment.this, speakers);

        //Set the adapter
        speakersList.setAdapter(speakerAdapter);

        speakersList.setOnItemClickListener(new SpeakerItemClickListener(this));

    }

    /**
     * Parses the speakers array of a response and saves each entry. Each field is read in its own
     * try block, so a missing key leaves only that field unset and the rest of the entry is still
     * saved. A missing speakers array skips the saving but still runs the count check below.
     */
    public final void storeSpeakers(JSONObject jsonResponse) {

        JSONArray array = null;
        try {
            array = jsonResponse.getJSONArray("speakers");
        } catch (JSONException e) {
            e.getMessage();
            Mirinex.doNothing();
        }

        if (array != null) {

            for (int i = 0; i < array.length(); i++) {

                Speaker itemToSave = new Speaker();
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
                    itemToSave.title = array.getJSONObject(i).getString("role");
                } catch (JSONException e) {
                    e.getMessage();
                    Mirinex.doNothing();
                }

                try {
                    // Keeps the whole entry as a JSON string next to the parsed fields.
                    itemToSave.json = array.getJSONObject(i).toString();
                } catch (JSONException e) {
                    e.getMessage();
                    Mirinex.doNothing();
                }


                itemToSave.eventId = Events.eventId;
                // Save time in milliseconds since the epoch, as a decimal string.
                itemToSave.timestamp = String.valueOf(System.currentTimeMillis());

                // The check after the loop compares counts only. With 5 speakers shown and 7
                // stored, the list is rebuilt from the database; if details change but the count
                // is still 5, the shown list stays as it was.
                database.saveSpeaker(itemToSave);

            }

        }

        //Update the UI
        if (speakers.size() != database.getSpeakers(Events.eventId).size()) {

            //There are new speakers
            setupList(rootView);

        }



    }

}
