package co.mirinex.linkryv2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Caches the fetched profile and copies its fields into analytics profile properties.
 */
final class UserProfileListener implements com.a.a.u {
    UserProfileListener() {
    }

    @Override
    public final void a(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Mirinex.doNothing();
        // The whole response is cached under "user" first, so the full JSON is saved even when
        // fields are missing.
        Mirinex.saveString(MainActivity.context, "user", jsonObject.toString());
        // The profile is identified by MainActivity.userId before any property is set, so the
        // properties attach to that user.
        MainActivity.analytics.b().a(MainActivity.userId);

        // Each field has its own try, so a missing or mistyped key skips only that one property.
        try {
            MainActivity.analytics.b().a("$first_name", jsonObject.getString("firstname"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("$last_name", jsonObject.getString("lastname"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("Day Of Birth", jsonObject.getString("DOB"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("$city", jsonObject.getString("city"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("Company", jsonObject.getString("company"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("$country_code", jsonObject.getString("country"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("$email", jsonObject.getString("email"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("Gender", jsonObject.getString("gender"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("$phone", jsonObject.getString("phone_number"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("Picture", jsonObject.getString("picture_url"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("Position", jsonObject.getString("role"));
        } catch (JSONException e) {
        }
        try {
            // Array fields are sent as their JSON text, e.g. ["a","b"].
            MainActivity.analytics.b().a("Interests", jsonObject.getJSONArray("interests").toString());
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("What Describes best", jsonObject.getJSONArray("what_describes").toString());
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("$ios_devices", jsonObject.getJSONArray("APN_IDS").toString());
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("$android_devices", jsonObject.getJSONArray("GCM_IDS").toString());
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("What department", jsonObject.getString("what_describes_dep"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("Experience", jsonObject.getString("years_of_experience"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("Industry", jsonObject.getString("industry"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("Blurb", jsonObject.getString("blurb"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("School", jsonObject.getString("school"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("Degree", jsonObject.getString("degree"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("Created", jsonObject.getString("created"));
        } catch (JSONException e) {
        }
        try {
            MainActivity.analytics.b().a("User ID", jsonObject.getString("id"));
        } catch (JSONException e) {
        }
        // This event is sent after every profile load, whichever fields were present.
        MainActivity.analytics.a("Updated location", null);
    }
}
