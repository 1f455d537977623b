/*
 * Shows either an event's documents or its information entries in a single flow layout, and
 * setMode switches between the two. onCreateView loads both lists for Events.eventId from the
 * database helper, opens the documents tab and then requests the event settings from the server.
 * DocumentsResponseListener passes the reply to parseDocuments and parseInformation. Each saves
 * every entry and redraws its tab when the stored count has changed. Views, fonts, lists, context
 * and mode are static, so listeners can call the static methods without a fragment reference, but
 * those methods work only after onCreateView has assigned them.
 */
package co.mirinex.fragments.events;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.menu.Events;
import co.mirinex.model.Information;
import co.mirinex.model.Document;
import co.mirinex.tools.FlowLayout;
import co.mirinex.tools.FlowLayoutParams;
import co.mirinex.tools.FontLoader;
import co.mirinex.tools.ObservableScrollView;
import co.mirinex.tools.ScrollListener;

import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DocumentsFragment extends Fragment implements ScrollListener {

  /**
   * The light text face and the icon face, shared by both row builders.
   */
  private static Typeface textFont, iconFont;
  private static TextView iconView, titleView;
  private Typeface awesomeFont;
  static Context context;
  /**
   * The Document list for the current event. DocumentClickListener and DownloadConfirmListener
   * index into it by row position, so it has to match the rows currently drawn.
   */
  static ArrayList documents;
  private static ArrayList information;

  /**
   * Parent of every row; setMode and both show methods clear and refill it.
   */
  private static FlowLayout container;
  /**
   * tabDocuments selects documents and tabInformation selects information.
   */
  private static int currentMode = Events.tabDocuments;

  private ObservableScrollView scrollView;

  public DocumentsFragment() {  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_list_documents, container, false);

    context = getActivity();
    getActivity();
    // The cached lists are loaded first so the screen can show content before the network reply
    // arrives.
    documents = MainActivity.databaseHelper.getDocuments(Events.eventId);
    information = MainActivity.databaseHelper.getInformations(Events.eventId);

    scrollView = (ObservableScrollView) view.findViewById(R.id.documentsOSV);
    scrollView.setScrollListener(this);

    // The shared Events header hides its title and its two buttons are relabelled as the documents
    // and information tabs.
    Events.eventsTitle.setVisibility(View.INVISIBLE);
    Events.agendaButton.setVisibility(View.VISIBLE);
    Events.myAgendaButton.setVisibility(View.VISIBLE);

    Events.agendaButton.setText(getActivity().getResources().getString(R.string.documents));
    Events.myAgendaButton.setText(getActivity().getResources().getString(R.string.information));

    iconView = (TextView) view.findViewById(R.id.documentsIcon);
    titleView = (TextView) view.findViewById(R.id.documentsTV);
    textFont = FontLoader.getTypeface(getActivity(), "Exo-Light");
    iconFont = FontLoader.getTypeface(getActivity(), "events");
    awesomeFont = FontLoader.getTypeface(getActivity(), "events");

    iconView.setTypeface(awesomeFont);
    titleView.setTypeface(textFont);

    // Must be assigned before setMode, which clears and fills this container.
    DocumentsFragment.container = (FlowLayout) view.findViewById(R.id.documentsMainContainer);

     // setMode needs the lists, placeholder views, container and context assigned above; the
     // screen always opens on the documents tab.
     setMode(Events.tabDocuments);

    String tag_json_obj = "json_obj_req";
    // For example, for event id 42 the URL is apiUrl followed by eventsettings/42.
    String url = Mirinex.apiUrl + "eventsettings/" + Events.eventId;

    Mirinex.doNothing();

    // DocumentsRequest always sends a GET with the token and ID headers; the reply goes through
    // DocumentsResponseListener.
    DocumentsRequest jsonObjReq =
        new DocumentsRequest(Request.Method.GET, url, null, new DocumentsResponseListener(),
            new DocumentsErrorListener());

    Mirinex.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    return view;
  }

  /**
   * Clears the container only when the mode actually changes, then shows either an empty-state
   * icon and message or the rebuilt rows. A mode that is neither tabDocuments nor tabInformation
   * is stored but draws nothing.
   */
  public static void setMode(int mode) {
    if (DocumentsFragment.currentMode != mode) {
      DocumentsFragment.container.removeAllViews();
    }
    DocumentsFragment.currentMode = mode;

    if (DocumentsFragment.currentMode == Events.tabDocuments) {
      // An empty list shows the placeholder icon and title with document-specific text instead of
      // rows.
      if (DocumentsFragment.documents.size() == 0) {
        DocumentsFragment.iconView.setVisibility(View.VISIBLE);
        DocumentsFragment.titleView.setVisibility(View.VISIBLE);
        DocumentsFragment.titleView.setText(context.getResources().getString(R.string.no_documents_yet));
        DocumentsFragment.iconView.setText(context.getResources().getString(R.string.events_document));
      } else {
        DocumentsFragment.showDocuments();
      }
    } else if (DocumentsFragment.currentMode == Events.tabInformation) {
      if (DocumentsFragment.information.size() == 0) {
        DocumentsFragment.iconView.setVisibility(View.VISIBLE);
        DocumentsFragment.titleView.setVisibility(View.VISIBLE);
        DocumentsFragment.titleView.setText(context.getResources().getString(R.string.no_information_yet));
        DocumentsFragment.iconView.setText(context.getResources().getString(R.string.events_info));
      } else {
        showInformation();
      }
    }
  }

  /**
   * Rebuilds one row per Information: name as the title, value as the second line.
   */
  private static void showInformation() {

    // Hides the placeholder and clears the old rows, so repeated calls never stack duplicate rows.
    iconView.setVisibility(View.INVISIBLE);
    titleView.setVisibility(View.INVISIBLE);
    container.removeAllViews();
    for (int i = 0; i < information.size(); i++) {
      View view = null;
      LayoutInflater vi =
          (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // The row is inflated without a parent; its layout comes from the FlowLayoutParams added
      // below.
      view = vi.inflate(R.layout.component_events_documents_single, null, false);
      TextView icon = (TextView) view.findViewById(R.id.documentIcon);
      TextView title = (TextView) view.findViewById(R.id.documentTitle);
      TextView type = (TextView) view.findViewById(R.id.documentType);


      title.setText(((Information) information.get(i)).name);
      type.setText(((Information) information.get(i)).value);

      icon.setText(context.getResources().getString(R.string.events_info));
      icon.setTypeface(iconFont);
      title.setTypeface(textFont);
      type.setTypeface(textFont);

      icon.setTextColor(context.getResources().getColor(R.color.mirinexGreenDark));

      FlowLayoutParams params = new FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // A 2-pixel bottom margin separates consecutive rows.
      params.setMargins(0, 0, 0, 2);
      container.addView(view, params);
    }
  }

  /**
   * Rebuilds one row per Document showing its title, type and size, and picks the icon and its
   * color from the type text.
   */
  private static void showDocuments() {
    iconView.setVisibility(View.INVISIBLE);
    titleView.setVisibility(View.INVISIBLE);
    container.removeAllViews();
    for (int i = 0; i < documents.size(); i++) {
      View view = null;
      LayoutInflater vi =
          (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = vi.inflate(R.layout.component_events_documents_single, null, false);
      TextView icon = (TextView) view.findViewById(R.id.documentIcon);
      TextView title = (TextView) view.findViewById(R.id.documentTitle);
      TextView type = (TextView) view.findViewById(R.id.documentType);
      TextView size = (TextView) view.findViewById(R.id.documentSize);


      title.setText(((Document) documents.get(i)).title);
      type.setText(((Document) documents.get(i)).type);
      size.setText(((Document) documents.get(i)).size);

      icon.setTypeface(iconFont);
      title.setTypeface(textFont);
      type.setTypeface(textFont);
      size.setTypeface(textFont);

      // The type is matched exactly against four labels; any other value, including a different
      // letter case, leaves the icon text as the layout sets it.
      if (((Document) documents.get(i)).type.equals("Word Document")) {
        icon.setText(context.getResources().getString(R.string.events_word));
        icon.setTextColor(context.getResources().getColor(R.color.events_word));
      } else if (((Document) documents.get(i)).type.equals("PowerPoint Presentation")) {
        icon.setText(context.getResources().getString(R.string.events_ppt));
        icon.setTextColor(context.getResources().getColor(R.color.events_ppt));
      } else if (((Document) documents.get(i)).type.equals("PDF Document")) {
        icon.setText(context.getResources().getString(R.string.events_pdf));
        icon.setTextColor(context.getResources().getColor(R.color.events_pdf));
      } else if (((Document) documents.get(i)).type.equals("Excel Document")) {
        icon.setText(context.getResources().getString(R.string.events_excel));
        icon.setTextColor(context.getResources().getColor(R.color.events_excel));
      }

      FlowLayoutParams params = new FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.setMargins(0, 0, 0, 2);
      // Each listener keeps its own i, which is used later to read documents at that position.
      view.setOnClickListener(new DocumentClickListener(i));
      container.addView(view, params);
    }
  }

  /**
   * Saves each entry of the documents array through the database helper, then reloads the
   * in-memory list if its size differs from the stored count, and redraws it when the documents
   * tab is showing.
   */
  public static void parseDocuments(JSONObject response) {
    JSONArray jDocuments = null;

    // If the documents key is missing, jDocuments stays null and nothing is saved, but the count
    // check below still runs.
    try {
      jDocuments = response.getJSONArray("documents");
    } catch (JSONException e) {
      e.getMessage();
      Mirinex.doNothing();
    }

    if (jDocuments != null) {
      for (int a = 0; a < jDocuments.length(); a++) {
        Document document = new Document();
        // Each field is read in its own try, so a missing key leaves only that field unset while
        // the others are still filled.
        try {
          document.id = jDocuments.getJSONObject(a).getString("id");
        } catch (JSONException e) {
          e.getMessage();
          Mirinex.doNothing();
        }

        try {
          document.title = jDocuments.getJSONObject(a).getString("title");
        } catch (JSONException e) {
          e.getMessage();
          Mirinex.doNothing();
        }

        try {
          document.type = jDocuments.getJSONObject(a).getString("type");
        } catch (JSONException e) {
          e.getMessage();
          Mirinex.doNothing();
        }

        try {
          document.size = jDocuments.getJSONObject(a).getString("size");
        } catch (JSONException e) {
          e.getMessage();
          Mirinex.doNothing();
        }

        try {
          document.url = jDocuments.getJSONObject(a).getString("url");
        } catch (JSONException e) {
          e.getMessage();
          Mirinex.doNothing();
        }

        try {
          // The entry's full JSON text is stored alongside the separate fields.
          document.json = jDocuments.getJSONObject(a).toString();
        } catch (JSONException e) {
          e.getMessage();
          Mirinex.doNothing();
        }

        try {
          document.createdAt = jDocuments.getJSONObject(a).getString("created");
        } catch (JSONException e) {
          e.getMessage();
          Mirinex.doNothing();
        }

        // Tagging the entry with the current event lets getDocuments(Events.eventId) return it.
        document.eventId = Events.eventId;

        MainActivity.databaseHelper.saveDocument(document);
        // End of documents data
      }
    }
    // Only a change in count triggers a reload. For example, 3 cached and 4 stored reloads the
    // list, while an entry whose fields change at an unchanged count is saved but not redrawn.
    if (DocumentsFragment.documents.size()
        != MainActivity.databaseHelper.getDocuments(Events.eventId).size()) {
      DocumentsFragment.documents = MainActivity.databaseHelper.getDocuments(Events.eventId);

      if (DocumentsFragment.currentMode == Events.tabDocuments) {
        DocumentsFragment.showDocuments();
      }
    }
  }

  /**
   * Same pattern as parseDocuments. The keys id, name, value and created fill the fields of the
   * same name; eventId holds the event id.
   */
  public static void parseInformation(JSONObject response) {
    JSONArray jInformation = null;

    try {
      jInformation = response.getJSONArray("information");
    } catch (JSONException e) {
      e.getMessage();
      Mirinex.doNothing();
    }

    // A missing information key skips saving, just as in parseDocuments.
    if (jInformation != null) {
      for (int a = 0; a < jInformation.length(); a++) {
        Information information = new Information();
        try {
          information.id = jInformation.getJSONObject(a).getString("id");
        } catch (JSONException e) {
          e.getMessage();
          Mirinex.doNothing();
        }

        try {
          information.name = jInformation.getJSONObject(a).getString("name");
        } catch (JSONException e) {
          e.getMessage();
          Mirinex.doNothing();
        }

        try {
          information.value = jInformation.getJSONObject(a).getString("value");
        } catch (JSONException e) {
          e.getMessage();
          Mirinex.doNothing();
        }

        try {
          information.created = jInformation.getJSONObject(a).getString("created");
        } catch (JSONException e) {
          e.getMessage();
          Mirinex.doNothing();
        }

        information.eventId = Events.eventId;

        MainActivity.databaseHelper.saveInformation(information);
      }
    }
    // The same count rule applies here: reload when the sizes differ, and redraw only when the
    // information tab is showing.
    if (DocumentsFragment.information.size()
        != MainActivity.databaseHelper.getInformations(Events.eventId).size()) {
      DocumentsFragment.information = MainActivity.databaseHelper.getInformations(Events.eventId);

      if (DocumentsFragment.currentMode == Events.tabInformation) {
        DocumentsFragment.showInformation();
      }
    }
  }

  /**
   * Passes the scroll delta to the shared bottom bar; scrolling from 250 to 300 gives dy 50, and
   * scrolling back gives -50.
   */
  @Override public final void onScrollChanged(int y, int oldY) {
    int dy = y - oldY;

    Events.animateBottomBar(dy);
  }
}
