// Stand-in for Facebook Android SDK 3.x com.facebook.Response, written from the app's calls (not from the library's source).
package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook Android SDK 3.x Response, written from the app's use: the app reads
 * the Graph object back out of toString(), taking the JSON between ", state=" and ", error"
 * (linkryv2/FacebookUserCallback), so toString() writes it there.
 */
public class Response {
    private final Request request;
    private final JSONObject graphObject;
    private final String error;

    Response(Request request, JSONObject graphObject, String error) {
        this.request = request;
        this.graphObject = graphObject;
        this.error = error;
    }

    public final Request getRequest() {
        return request;
    }

    /** The Graph object of the reply as JSON, or null when the request failed. */
    public final JSONObject getGraphObjectJSON() {
        return graphObject;
    }

    /** The error message of a failed request, or null. */
    public final String getErrorMessage() {
        return error;
    }

    @Override
    public String toString() {
        String state = graphObject == null ? "null" : graphObject.toString();
        return "{Response:  responseCode: " + (error == null ? 200 : 400)
                + ", graphObject: GraphObject{graphObjectClass=GraphUser, state=" + state
                + ", error: " + (error == null ? "null" : "{FacebookRequestError: " + error + "}")
                + ", isFromCache:false}";
    }
}
