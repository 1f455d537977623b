/*
 * Lists the device's contact email addresses for inviting, with a search box, per-item selection
 * and a select-all toggle. onCreate loads the contacts once, keeps them in contacts for the
 * adapter and in allContacts as a separate list, and hands this activity to each listener so they
 * can work on these lists and views. loadContacts queries the contacts provider for email rows,
 * then sorts them, drops duplicates and wraps each one as a Tag.
 */
package co.mirinex.linkryv2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.model.Tag;
import co.mirinex.tools.FontLoader;

import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class InvitesActivity extends Activity {

    private TextView backButton;
    private TextView titleView;
    private TextView titleRightView;
    private TextView addAllView;
    private ListView contactsList;

    static Typeface lightFont;
    static Typeface iconFont;

    EditText searchInput;

    TextView selectedCountView;

    /**
     * The list fields are package-private so that the listeners, which receive this activity, can
     * reach them.
     */
    List filteredContacts;
    ArrayList contacts;
    ArrayList allContacts;
    /**
     * Static, and replaced with a new adapter on each onCreate.
     */
    static ContactsAdapter contactsAdapter;

    ArrayList selectedContacts;

    TextView clearButton;

    ToggleButton addAllToggle;

    /**
     * Set to this in onCreate; being static, it refers to the last created instance.
     */
    static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invites);

        context = this;

        backButton = (TextView)findViewById(R.id.settingsBackButton);
        backButton.setOnClickListener(new InvitesBackListener(this));

        titleView = (TextView)findViewById(R.id.settingsTitle);
        titleView.setOnClickListener(new InvitesTitleListener(this));

        titleRightView = (TextView)findViewById(R.id.settingsTitleRight);

        selectedCountView = (TextView)findViewById(R.id.selectedCount);
        addAllView = (TextView)findViewById(R.id.addAll);

        addAllToggle = (ToggleButton)findViewById(R.id.addAllTB);

        clearButton = (TextView)findViewById(R.id.inputClear);

        lightFont = FontLoader.loadFont(this, "Exo-Light");
        iconFont = FontLoader.loadFont(this, "fontawesome-webfont");

        backButton.setTypeface(iconFont);
        clearButton.setTypeface(iconFont);

        titleView.setTypeface(lightFont);
        titleRightView.setTypeface(lightFont);
        selectedCountView.setTypeface(lightFont);
        addAllView.setTypeface(lightFont);

        contactsList = (ListView)findViewById(R.id.list_view);
        searchInput = ((EditText) findViewById(R.id.inputSearch));

        searchInput.setTypeface(lightFont);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        // Starts empty on each creation.
        selectedContacts = new ArrayList();
        contacts = loadContacts();
        allContacts = new ArrayList();
        // addAll copies the references, so allContacts holds the same Tag objects but remains its
        // own list when contacts changes.
        allContacts.addAll(contacts);

        contactsAdapter = new ContactsAdapter(this, contacts);
        contactsList.setAdapter(contactsAdapter);

        contactsList.setOnItemClickListener(new ContactItemClickListener(this));

        addAllToggle.setOnToggleChanged(new SelectAllToggleListener(this));

        titleRightView.setOnClickListener(new InvitesNextClickListener(this));

        clearButton.setOnClickListener(new ClearSearchClickListener(this));
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
    }

    /**
     * Querying the contacts provider needs the READ_CONTACTS permission.
     */
    private ArrayList loadContacts() {
        ArrayList list = new ArrayList();
        HashSet seenAddresses = new HashSet();

        ContentResolver cr = this.getContentResolver();
        // Column indices: 0 row id, 1 display name, 2 photo id, 3 email address, 4 contact id, 5
        // photo URI. Only 1, 3 and 5 are read below.
        String[] projection = new String[] { ContactsContract.CommonDataKinds.Email._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.PHOTO_ID, ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.CommonDataKinds.Email.PHOTO_URI };
        String order = "CASE WHEN " + ContactsContract.Contacts.DISPLAY_NAME + " NOT LIKE '%@%' THEN 1 ELSE 2 END, " + ContactsContract.Contacts.DISPLAY_NAME + ", " + ContactsContract.CommonDataKinds.Email.DATA + " COLLATE NOCASE";
        // Leaves out rows whose address is the empty string.
        String filter = ContactsContract.CommonDataKinds.Email.DATA + " NOT LIKE ''";
        Cursor c = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, filter, null, order);
        if (c.moveToFirst()) {
            do {

                String emlName = c.getString(1);
                String emlPhoto = c.getString(5);
                String emlAddr  = c.getString(3);
                if (seenAddresses.add(emlAddr.toLowerCase()) && !emlAddr.contains("reply")) {

                    // The Tag holds the display name, the address as value, and the photo URI
                    // string in type.
                    Tag tag = new Tag();
                    tag.name = emlName;
                    tag.value = emlAddr;
                    tag.type = emlPhoto;
                    list.add(tag);

                }

            } while (c.moveToNext());
        }

        c.close();
        return list;
    }

}
