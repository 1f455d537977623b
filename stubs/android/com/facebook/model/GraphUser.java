// Stand-in for Facebook Android SDK 3.x com.facebook.model.GraphUser, written from the app's calls (not from the library's source).
package com.facebook.model;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook Android SDK 3.x GraphUser (written from the app's calls: getId,
 * getFirstName, getLastName, getBirthday): the fields of a Graph "me" object.
 */
public interface GraphUser {
    String getId();

    String getName();

    String getFirstName();

    String getLastName();

    String getBirthday();

    Object getProperty(String propertyName);

    JSONObject getInnerJSONObject();
}
