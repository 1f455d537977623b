package co.mirinex.linkryv2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ProfileUpdateRequest extends com.a.a.a.t {

    ProfileUpdateRequest(FillProfileActivity activity, int method, String requestURL, JSONObject obj, com.a.a.u listener, com.a.a.t errorListener) {
        super(2, requestURL, obj, listener, errorListener);
    }

    @Override
    public final Map<String, String> a()
    {
        HashMap params = new HashMap();
        params.put("Content-Type", "application/json");
        params.put("token", Mirinex.lastError);
        params.put("ID", Mirinex.lastMessage);
        return params;
    }
}
