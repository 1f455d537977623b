/*
 * Stores the fetched user profile JSON under "user" in preferences and copies its fields into the
 * Mixpanel people profile of MainActivity.userId. Each field is set in its own try, so a missing
 * or mistyped key skips only that property. An "Updated location" event is tracked once all fields
 * are done.
 */
package co.mirinex.linkryv2;

import org.json.JSONException;
import org.json.JSONObject;

final class UserProfileListener implements com.android.volley.Response.Listener {
    UserProfileListener() {
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Mirinex.doNothing();
        // The whole reply is saved as its JSON text first, whether or not the property steps below
        // find their keys.
        Mirinex.saveString(MainActivity.context, "user", jsonObject.toString());
        // The people profile is keyed by MainActivity.userId, not by the reply's id, which is only
        // copied into the User ID property below.
        MainActivity.mixpanel.getPeople().identify(MainActivity.userId);

        try {
            // Names with a $ prefix are Mixpanel's reserved profile properties; the rest are
            // custom ones.
            MainActivity.mixpanel.getPeople().set("$first_name", jsonObject.getString("firstname"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.mixpanel.getPeople().set("$last_name", jsonObject.getString("lastname"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.mixpanel.getPeople().set("Day Of Birth", jsonObject.getString("DOB"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.mixpanel.getPeople().set("$city", jsonObject.getString("city"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.mixpanel.getPeople().set("Company", jsonObject.getString("company"));
        } catch (JSONException e) {
        }
        try {
            // The reply's country field goes into $country_code as it is.
            MainActivity.mixpanel.getPeople().set("$country_code", jsonObject.getString("country"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.mixpanel.getPeople().set("$email", jsonObject.getString("email"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.mixpanel.getPeople().set("Gender", jsonObject.getString("gender"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.mixpanel.getPeople().set("$phone", jsonObject.getString("phone_number"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.mixpanel.getPeople().set("Picture", jsonObject.getString("picture_url"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.mixpanel.getPeople().set("Position", jsonObject.getString("role"));
        } catch (JSONException e) {
        }
        try {
            // Array fields are stored as their JSON text, so ["a","b"] becomes the string
            // ["a","b"]; a key holding a non-array throws JSONException and is skipped.
            MainActivity.mixpanel.getPeople().set("Interests", jsonObject.getJSONArray("interests").toString());
        } catch (JSONException e) {
        }
        try {
            MainActivity.mixpanel.getPeople().set("What Describes best", jsonObject.getJSONArray("what_describes").toString());
        } catch (JSONException e) {
        }
        try {
            // APN_IDS and GCM_IDS fill the iOS and Android device properties.
            MainActivity.mixpanel.getPeople().set("$ios_devices", jsonObject.getJSONArray("APN_IDS").toString());
        } catch (JSONException e) {
        }
        try {
            MainActivity.mixpanel.getPeople().set("$android_devices", jsonObject.getJSONArray("GCM_IDS").toString());
        } catch (JSONException e) {
        }
        try {
            MainActivity.mixpanel.getPeople().set("What department", jsonObject.getString("what_describes_dep"));
        } catch (JSONException e) {
        }
        try {
            // getString also accepts a number, so a numeric years_of_experience is set as its
            // text.
            MainActivity.mixpanel.getPeople().set("Experience", jsonObject.getString("years_of_experience"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.mixpanel.getPeople().set("Industry", jsonObject.getString("industry"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.mixpanel.getPeople().set("Blurb", jsonObject.getString("blurb"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.mixpanel.getPeople().set("School", jsonObject.getString("school"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.mixpanel.getPeople().set("Degree", jsonObject.getString("degree"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.mixpanel.getPeople().set("Created", jsonObject.getString("created"));
        } catch (JSONException e) {
        }
        try {
            // User ID comes from the reply's id field.
            MainActivity.mixpanel.getPeople().set("User ID", jsonObject.getString("id"));
        } catch (JSONException e) {
        }
        // The event is tracked even when every property step above failed.
        MainActivity.mixpanel.track("Updated location", null);
    }
}
