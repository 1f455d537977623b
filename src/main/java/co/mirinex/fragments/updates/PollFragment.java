package co.mirinex.fragments.updates;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.autocomplete.DatabaseHelper;
import co.mirinex.circleimageview.CircularImageView;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.model.EventUpdate;
import co.mirinex.tools.FontLoader;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one poll with image choices laid out two per row and tracks the user's picks. While the
 * poll is unanswered it also offers a vote button.
 */
public final class PollFragment extends Fragment {
    private Typeface regularFont, iconFont;

    /**
     * Titles of the currently picked choices. In single-choice mode it never holds more than one.
     */
    ArrayList selectedAnswers;

    private TextView questionView, organizationView;
    private RelativeTimeTextView timeView;
    Bundle arguments = null;

    private JSONArray choices;
    private String choicesJson;

    // Container Views
    private RelativeLayout choicesContainer;

    /**
     * Local copy of the poll. Its answered field is the string "true" after voting, and its
     * answers field holds the stored picks as text.
     */
    EventUpdate poll;
    DatabaseHelper pollDatabase;
    /**
     * Any "isMultiple" text other than "true" (case ignored) gives false.
     */
    boolean multiple;
    /**
     * Built by PollVoteClickListener and stored by VoteSuccessListener.
     */
    JSONArray answers;

    /**
     * Arguments must hold "ID", "choices" and "isMultiple"; a missing key throws
     * NullPointerException at toString().
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        arguments = getArguments();
        pollDatabase = new DatabaseHelper(getActivity());
        poll = pollDatabase.getEventUpdate(arguments.get("ID").toString());
        choicesJson = arguments.get("choices").toString();
        multiple = Boolean.parseBoolean(arguments.get("isMultiple").toString());

        selectedAnswers = new ArrayList();
    }

    /**
     * Also needs the arguments "created" (date text that DateTime can parse), "question" and
     * "organization".
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_poll, container, false);

        DateTime questionTime;

        // Initialize the view objects
        questionView = (TextView) v.findViewById(R.id.questionTitle);
        organizationView = (TextView) v.findViewById(R.id.questionOrganization);
        timeView = (RelativeTimeTextView) v.findViewById(R.id.questionTime);

        // Set correct time
        questionTime = new DateTime(arguments.get("created").toString());
        timeView.setReferenceTime(questionTime.getMillis());

        // Initialize the font objects
        regularFont = FontLoader.getTypeface(getActivity(), "Exo-Light");
        iconFont = FontLoader.getTypeface(getActivity(), "fontawesome-webfont");
        FontLoader.getTypeface(getActivity(), "icons");

        // Set the font on all the views
        questionView.setTypeface(regularFont);
        timeView.setTypeface(regularFont);
        organizationView.setTypeface(regularFont);

        // Add the question text
        questionView.setText(arguments.get("question").toString());
        organizationView.setText(arguments.get("organization").toString());

        // Initialize containers
        choicesContainer = (RelativeLayout) v.findViewById(R.id.choicesRL);

        // Parse the choices json to JSONArray
        try {
            choices = new JSONArray(choicesJson);
        } catch (JSONException e) {
            String message = "Exception " + e.getMessage();
            Mirinex.doNothing();
        }

        // Add the image choices to the view
        addChoices(choices);

        return v;
    }

    /**
     * Adds one row per pair of choices. Each row gets id i + 1 and sits below id i, and the vote
     * button goes below the last row. k walks the choices and advances only when the title was
     * read; a missing image_url reads as empty.
     */
    private void addChoices(JSONArray choices) {

        int k = 0;
        int size = choices.length();

        // Even count gives size / 2 full rows, e.g. 6 choices give rows 1 to 3.
        if (size % 2 == 0) {
            int i = 0;
            // Inflate the component for each two options
            while (i < (size / 2)) {

                // Initialize the component view
                LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View pollView = li.inflate(R.layout.component_poll, null, false);

                // Set the ID
                pollView.setId(i + 1);

                // Initialize the first choice views
                TextView checked1 = (TextView) pollView.findViewById(R.id.checked1);
                checked1.setTypeface(iconFont);
                checked1.setVisibility(View.INVISIBLE);

                // Initialize the second choice views
                TextView checked2 = (TextView) pollView.findViewById(R.id.checked2);
                checked2.setTypeface(iconFont);
                checked2.setVisibility(View.INVISIBLE);

                String imageUrl1, imageUrl2;

                //Initialize the first choice subviews
                final TextView choiceName1 = (TextView) pollView.findViewById(R.id.title1);
                choiceName1.setTypeface(regularFont);

                // On a missing title k stays put, so the next cell retries the same entry and this
                // cell gets a null image URL.
                try {
                    choiceName1.setText(choices.getJSONObject(k).getString("title"));
                    imageUrl1 = choices.getJSONObject(k).optString("image_url");
                    k++;
                } catch (JSONException e) {
                    imageUrl1 = null;
                }

                // Initialize the second choice subviews
                final TextView choiceName2 = (TextView) pollView.findViewById(R.id.title2);
                choiceName2.setTypeface(regularFont);

                try {
                    choiceName2.setText(choices.getJSONObject(k).getString("title"));
                    imageUrl2 = choices.getJSONObject(k).optString("image_url");
                    k++;
                } catch (JSONException e) {
                    imageUrl2 = null;
                }

                // Initialize the image views
                final CircularImageView imageView1 = (CircularImageView) pollView.findViewById(R.id.firstPicture);
                // The tag records selection as "true" or "false" and is flipped by the choice
                // listeners.
                imageView1.setTag("false");

                // Set the click listener for the first image view
                if (!poll.answered.equals("true"))
                    imageView1.setOnClickListener(new EvenFirstChoiceListener(this, choiceName1, imageView1, checked1));

                // Same for the second image view
                final CircularImageView imageView2 = (CircularImageView) pollView.findViewById(R.id.secondPicture);
                imageView2.setTag("false");

                if (!poll.answered.equals("true"))
                    imageView2.setOnClickListener(new EvenSecondChoiceListener(this, choiceName2, imageView2, checked2));

                // Load the images
                com.android.volley.toolbox.ImageLoader imageLoader = Mirinex.getInstance().getImageLoader();

                Mirinex.doNothing();

                Mirinex.doNothing();

                // Fetch images and set
                imageLoader.get(imageUrl1, new EvenFirstImageListener(this, imageView1));
                imageLoader.get(imageUrl2, new EvenSecondImageListener(this, imageView2));

                // Previous answer displayed
                if (poll.answered.equals("true")) {
                    // The title, quoted as a JSON string, is looked for in the stored answers text,
                    // e.g. ["Red","Blue"] marks a choice titled Red but not one titled Re.
                    if (poll.answers.contains(JSONObject.quote(choiceName1.getText().toString()))) {
                        imageView1.setBorderColor(getActivity().getResources().getColor(R.color.mirinexGreen));
                        checked1.setVisibility(View.VISIBLE);
                    }

                    if (poll.answers.contains(JSONObject.quote(choiceName2.getText().toString()))) {
                        imageView2.setBorderColor(getActivity().getResources().getColor(R.color.mirinexGreen));
                        checked2.setVisibility(View.VISIBLE);
                    }
                }

                // Row 1 gets no rule and sits at the top. Later rows go below the previous row's
                // id.
                RelativeLayout.LayoutParams pollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0)
                    pollParams.addRule(RelativeLayout.BELOW, i); // the previous view id
                choicesContainer.addView(pollView, pollParams);

                // Move to the next row
                i++;
            }
        } else {
            // Odd count gives size / 2 + 1 rows, with one choice in the last row, e.g. 5 choices
            // give rows 1 to 3.
            int i = 0;
            // Inflate the component for each two options
            while (i < ((size / 2) + 1)) {

                // Initialize the component view
                LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View pollView = li.inflate(R.layout.component_poll, null, false);

                // Set the ID
                pollView.setId(i + 1);

                // Initialize the first choice views
                TextView checked1 = (TextView) pollView.findViewById(R.id.checked1);
                checked1.setTypeface(iconFont);
                checked1.setVisibility(View.INVISIBLE);

                // Initialize the second choice views
                TextView checked2 = (TextView) pollView.findViewById(R.id.checked2);
                checked2.setTypeface(iconFont);
                checked2.setVisibility(View.INVISIBLE);

                String imageUrl1, imageUrl2;

                //Initialize the first choice subviews
                final TextView choiceName1 = (TextView) pollView.findViewById(R.id.title1);
                choiceName1.setTypeface(regularFont);

                try {
                    choiceName1.setText(choices.getJSONObject(k).getString("title"));
                    imageUrl1 = choices.getJSONObject(k).optString("image_url");
                    k++;
                } catch (JSONException e) {
                    imageUrl1 = null;
                }

                // Initialize the second choice subviews
                final TextView choiceName2 = (TextView) pollView.findViewById(R.id.title2);
                choiceName2.setTypeface(regularFont);

                // On the last row k equals size, so getJSONObject throws and imageUrl2 stays null.
                try {
                    choiceName2.setText(choices.getJSONObject(k).getString("title"));
                    imageUrl2 = choices.getJSONObject(k).optString("image_url");
                    k++;
                } catch (JSONException e) {
                    imageUrl2 = null;
                }

                // Initialize the image views
                final CircularImageView imageView1 = (CircularImageView) pollView.findViewById(R.id.firstPicture);
                imageView1.setTag("false");

                // Set the click listener for the first image view
                if (!poll.answered.equals("true"))
                    imageView1.setOnClickListener(new OddFirstChoiceListener(this, choiceName1, imageView1, checked1));

                // Same for the second image view
                final CircularImageView imageView2 = (CircularImageView) pollView.findViewById(R.id.secondPicture);
                imageView2.setTag("false");

                if (!poll.answered.equals("true"))
                    imageView2.setOnClickListener(new OddSecondChoiceListener(this, choiceName2, imageView2, checked2));

                // Load the images
                com.android.volley.toolbox.ImageLoader imageLoader = Mirinex.getInstance().getImageLoader();

                Mirinex.doNothing();

                Mirinex.doNothing();

                // Check if this is the last element
                if (i == (size / 2)) {
                    checked2.setVisibility(View.GONE);
                    imageView2.setVisibility(View.GONE);
                    choiceName2.setVisibility(View.INVISIBLE);
                    imageLoader.get(imageUrl1, new LastImageListener(this, imageView1));
                } else {
                    // Fetch images and set
                    imageLoader.get(imageUrl1, new OddFirstImageListener(this, imageView1));
                    imageLoader.get(imageUrl2, new OddSecondImageListener(this, imageView2));
                }

                // Display the previous answer
                if (poll.answered.equals("true")) {
                    if (poll.answers.contains(JSONObject.quote(choiceName1.getText().toString()))) {
                        imageView1.setBorderColor(getActivity().getResources().getColor(R.color.mirinexGreen));
                        checked1.setVisibility(View.VISIBLE);
                        String cache = "Is answered " + choiceName1.getText();
                        Mirinex.doNothing();
                    }

                    // An empty second title (the hidden cell of the last row) is never marked.
                    if (poll.answers.contains(JSONObject.quote(choiceName2.getText().toString())) && choiceName2.getText().length() != 0) {
                        imageView2.setBorderColor(getActivity().getResources().getColor(R.color.mirinexGreen));
                        checked2.setVisibility(View.VISIBLE);
                        String cache = "Is answered " + choiceName2.getText();
                        Mirinex.doNothing();
                    }
                }

                RelativeLayout.LayoutParams pollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0)
                    pollParams.addRule(RelativeLayout.BELOW, i); // the previous view id
                choicesContainer.addView(pollView, pollParams);

                // Move to the next row
                i++;
            }
        }

        // Text size 22 is in sp. The padding and top margin are raw pixels.
        TextView voteButton = new TextView(getActivity());
        voteButton.setText(getActivity().getResources().getString(R.string.vote));
        voteButton.setBackgroundResource(R.drawable.events_vote);
        voteButton.setTextSize(22);
        voteButton.setTextColor(getResources().getColor(R.color.mirinexWhite));
        voteButton.setPadding(120, 20, 120, 20);
        voteButton.setTypeface(regularFont);

        RelativeLayout.LayoutParams voteParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        voteParams.topMargin = 30;
        voteParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Anchors to the last row's id: 4 choices give 2, 5 give 3.
        if (size % 2 == 0) {
            voteParams.addRule(RelativeLayout.BELOW, size / 2); // the previous view id
        } else {
            voteParams.addRule(RelativeLayout.BELOW, (size / 2) + 1); // the previous view id
        }

        voteButton.setOnClickListener(new PollVoteClickListener(this));

        // Only unanswered polls get the vote button.
        if (!poll.answered.equals("true"))
            choicesContainer.addView(voteButton, voteParams);

    }
}
