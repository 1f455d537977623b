/*
 * Applies the seven check boxes when the interests dialog is confirmed. The static interests array
 * is shared with ProfileConnectionsFragment, and its string form becomes the fragment's
 * interestsText. Labels are also joined into a comma list in s.
 */
package co.mirinex.fragments.profile;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * On confirm, rebuilds the selected interests from seven check boxes. Each checked one goes to the
 * fragment and to interests.
 */
final class InterestsDialogClickListener implements DialogInterface.OnClickListener {

    private ProfileConnectionsFragment fragment;
    private CheckBox first;
    private CheckBox second;
    private CheckBox third;
    private CheckBox fourth;
    private CheckBox fifth;
    private CheckBox sixth;
    private CheckBox seventh;

    InterestsDialogClickListener(
            ProfileConnectionsFragment fragment,
            CheckBox first, CheckBox second, CheckBox third, CheckBox fourth,
            CheckBox fifth, CheckBox sixth, CheckBox seventh) {

        this.fragment = fragment;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Collects each checked label as a " label," piece. With the first and third boxes checked
        // and labels A and C, s becomes " A, C,".
        String s = "";

        // Runs before any interest is added. The boxes are then read in fixed order, first to
        // seventh.
        fragment.resetSelection(fragment);

        // An unchecked box adds nothing to s, to the fragment or to interests.
        if(first.isChecked()) {

            s += " " + first.getText() + ",";
            fragment.addInterest(fragment, first.getText().toString());
            // put receives the CharSequence from getText, while addInterest gets its String form.
            ProfileConnectionsFragment.interests.put(first.getText());
        }

        if(second.isChecked()) {

            s += " " + second.getText() + ",";
            fragment.addInterest(fragment, second.getText().toString());
            ProfileConnectionsFragment.interests.put(second.getText());
        }

        if(third.isChecked()) {

            s += " " + third.getText() + ",";
            fragment.addInterest(fragment, third.getText().toString());
            ProfileConnectionsFragment.interests.put(third.getText());
        }

        if(fourth.isChecked()) {

            s += " " + fourth.getText() + ",";
            fragment.addInterest(fragment, fourth.getText().toString());
            ProfileConnectionsFragment.interests.put(fourth.getText());
        }

        if(fifth.isChecked()) {

            s += " " + fifth.getText() + ",";
            fragment.addInterest(fragment, fifth.getText().toString());
            ProfileConnectionsFragment.interests.put(fifth.getText());
        }

        if(sixth.isChecked()) {

            s += " " + sixth.getText() + ",";
            fragment.addInterest(fragment, sixth.getText().toString());
            ProfileConnectionsFragment.interests.put(sixth.getText());
        }

        if(seventh.isChecked()) {

            s += " " + seventh.getText() + ",";
            fragment.addInterest(fragment, seventh.getText().toString());
            ProfileConnectionsFragment.interests.put(seventh.getText());
        }

        // interestsText takes the string form of interests, not s.
        fragment.interestsText = ProfileConnectionsFragment.interests.toString();

        // With no box checked, s is empty and substring(0, 1) throws
        // StringIndexOutOfBoundsException. The catch below then skips the trimming.
        try {

            // Drops one leading space and one trailing comma, so " A, C," becomes "A, C".
            String st = s.substring(0, 1);
            if(st.equals(" ")){
                s = s.substring(1, s.length());
            }

            String string = s.substring((s.length() - 1), s.length());
            if(string.equals(",")){
                s = s.substring(0, (s.length() - 1));
            }

        } catch (NullPointerException n) {

        } catch (StringIndexOutOfBoundsException s1) {

        }

        // Closes the dialog once the selection has been applied.
        dialog.cancel();
    }
}
