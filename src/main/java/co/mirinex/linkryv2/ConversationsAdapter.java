package co.mirinex.linkryv2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.circleimageview.CircularImageView;
import co.mirinex.model.Discussion;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.squareup.picasso.Picasso;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * Each item in the conversations list is created using this adapter, in order
 * for custom components to be used more easily.
 * 
 */

public final class ConversationsAdapter extends ArrayAdapter<Discussion> {

  /**
   * getView reads rows from ConversationsActivity.discussions by position, not from this list. The
   * two must stay in the same order, or rows show other entries.
   */
  public ConversationsAdapter(ArrayList<Discussion> discussions) {
    super(ConversationsActivity.context, R.layout.component_conversations_single_item,
        discussions);
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // Rows are recycled through convertView. Every view property set below must be set on every
    // call, which is why both the read and unread branches set all colors.
    View v = convertView;
    if (v == null) {
      LayoutInflater inflater = (LayoutInflater) ConversationsActivity.context.getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);

      v = inflater.inflate(R.layout.component_conversations_single_item, parent,
          false);
    }

    // get the Components
    ConversationsActivity.nameLabel = (TextView) v.findViewById(R.id.conversationsUsername);
    ConversationsActivity.titleLabel = (TextView) v.findViewById(R.id.conversationsTitle);
    ConversationsActivity.lastMessageLabel = (TextView) v.findViewById(R.id.conversationsLatestMessage);
    ConversationsActivity.avatarView = (CircularImageView) v.findViewById(R.id.conversationsProfilePicture);
    ConversationsActivity.relativeTimeView = (RelativeTimeTextView) v.findViewById(R.id.conversationsTimeAgo);

    // fill with info
    ConversationsActivity.nameLabel.setText(ConversationsActivity.discussions.get(position).firstName
        + " "
        + ConversationsActivity.discussions.get(position).lastName);

    ConversationsActivity.titleLabel.setText(ConversationsActivity.discussions.get(position).title
        + " @ "
        + ConversationsActivity.discussions.get(position).company);

    // An unparseable or missing date makes parse return null, and getTime throws. The time view
    // then keeps any value from a recycled row.
    try {
      Date lastReceivedDate = new SimpleDateFormat("dd-M-yyyy HH:mm:ss").parse(
          ConversationsActivity.discussions.get(position).lastReceivedAt, new ParsePosition(0));
      ConversationsActivity.relativeTimeView.setReferenceTime(lastReceivedDate.getTime());
    }
    catch (java.lang.NullPointerException x) {
      // the date is missing or could not be parsed
    }

    // A null or empty lastMessage falls back to the locally stored last message of that contact.
    String lastMessage = "";

    // if the most recent message was not picked up via the API, take it
    // from our local storage
    if (ConversationsActivity.discussions.get(position).lastMessage == null)
    {
      lastMessage = MainActivity.databaseHelper.getLastMessage(ConversationsActivity.discussions.get(position).id);
    }
    else if ( !(ConversationsActivity.discussions.get(position).lastMessage.length() == 0)) {
      lastMessage = ConversationsActivity.discussions.get(position).lastMessage;
    }
    else lastMessage = MainActivity.databaseHelper.getLastMessage(ConversationsActivity.discussions.get(position).id);

    // Texts longer than 40 characters are cut. For example, 45 characters become the first 40 plus
    // "..", 42 in total.
    if (lastMessage.length() > 40) ConversationsActivity.lastMessageLabel.setText(lastMessage.substring(
        0, 40)
        + "..");
    else ConversationsActivity.lastMessageLabel.setText(lastMessage);

    // set fonts
    ConversationsActivity.nameLabel.setTypeface(ConversationsActivity.lightFont);
    ConversationsActivity.titleLabel.setTypeface(ConversationsActivity.lightFont);
    ConversationsActivity.lastMessageLabel.setTypeface(ConversationsActivity.lightFont);
    ConversationsActivity.relativeTimeView.setTypeface(ConversationsActivity.lightFont);

    // load picture
    Picasso.with(ConversationsActivity.context)
        .load(Mirinex.infoUrl + ConversationsActivity.discussions.get(position).id + ".jpg")
        .placeholder(R.drawable.placeholder_male).into(ConversationsActivity.avatarView);

    // mark the discussion as unread
    if (ConversationsActivity.discussions.get(position).unread != null
        && ConversationsActivity.discussions.get(position).unread.equals("true")
        && !ConversationsActivity.unreadDiscussions.contains(ConversationsActivity.discussions.get(position).id))
        ConversationsActivity.unreadDiscussions.add(ConversationsActivity.discussions.get(position).id);

    // for the final element in list
    if (position == ConversationsActivity.discussions.size() - 1) {

      // unreadDiscussions is complete only after the rows above have been bound, so the badge is
      // refreshed only when the last position is bound.
      Mirinex.doNothing();

      // hide the notification view if there is no unread message
      if (ConversationsActivity.unreadDiscussions.size() == 0) MainActivity.notifTextView.setVisibility(View.INVISIBLE);
      else MainActivity.notifTextView.setVisibility(View.VISIBLE);

    }

    // replace some of the visuals in not read components
    int index = ConversationsActivity.unreadDiscussions.indexOf(ConversationsActivity.discussions.get(position).id);

    // -1 means the contact is not in the unread list and the row is drawn as read.
    if (index != -1) // found in array
    {

      v.findViewById(R.id.conversationsComponentRL)
          .setBackgroundColor(
              ConversationsActivity.context.getResources().getColor(R.color.mirinexGreen));

      // change the labels
      ConversationsActivity.nameLabel.setTextColor(
          ConversationsActivity.context.getResources().getColor(R.color.mirinexGrayDarker));
      ConversationsActivity.titleLabel.setTextColor(
          ConversationsActivity.context.getResources().getColor(R.color.mirinexGrayDark));
      ConversationsActivity.lastMessageLabel.setTextColor(
          ConversationsActivity.context.getResources().getColor(R.color.mirinexWhite));
      ConversationsActivity.relativeTimeView.setTextColor(
          ConversationsActivity.context.getResources().getColor(R.color.mirinexWhite));

    }
    else // read // apply the opposite effect 
    {

      v.findViewById(R.id.conversationsComponentRL)
          .setBackgroundColor(
              ConversationsActivity.context.getResources().getColor(R.color.mirinexGrayLight));

      // change the labels
      ConversationsActivity.nameLabel.setTextColor(
          ConversationsActivity.context.getResources().getColor(R.color.mirinexGrayDark));
      ConversationsActivity.titleLabel.setTextColor(
          ConversationsActivity.context.getResources().getColor(R.color.mirinexGray));
      ConversationsActivity.lastMessageLabel.setTextColor(
          ConversationsActivity.context.getResources().getColor(R.color.mirinexGray));
      ConversationsActivity.relativeTimeView.setTextColor(
          ConversationsActivity.context.getResources().getColor(R.color.mirinexGray));

    }

    return v;
  }

}
