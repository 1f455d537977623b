// Stand-in for play-services-plus com.google.android.gms.plus.Plus, written from the app's calls (not from the library's source).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

import org.json.JSONObject;

/**
 * Stand-in for Google+ Plus (play-services-plus), written from the app's calls: Plus.API,
 * SCOPE_PLUS_LOGIN, SCOPE_PLUS_PROFILE, PeopleApi.getCurrentPerson(client),
 * AccountApi.getAccountName(client). Both read the account the client signed in with (see
 * GoogleApiClient.setTestAccount); the client must be connected with Plus.API.
 */
public final class Plus {

    /** Options of the Plus API (none are used). */
    public static final class PlusOptions {
        private PlusOptions() {
        }
    }

    public static final Api<PlusOptions> API = new Api<PlusOptions>("Plus.API");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");

    public static final People PeopleApi = new People() {
        @Override
        public Person getCurrentPerson(GoogleApiClient googleApiClient) {
            JSONObject account = connectedAccount(googleApiClient);
            return account == null ? null : new AccountPerson(account);
        }
    };

    public static final Account AccountApi = new Account() {
        @Override
        public String getAccountName(GoogleApiClient googleApiClient) {
            JSONObject account = connectedAccount(googleApiClient);
            return account == null ? null : text(account, "accountName");
        }
    };

    private Plus() {
    }

    /**
     * Unlike the library, which asks the Google+ service, this stub reads both the person and the
     * account name from the JSON that getConnectedAccount() holds on the client. A client with no
     * such account gives null from both APIs.
     */
    private static JSONObject connectedAccount(GoogleApiClient client) {
        if (client == null) {
            throw new NullPointerException("GoogleApiClient parameter is required.");
        }
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient must be connected.");
        }
        if (!client.hasConnectedApi(API)) {
            throw new IllegalStateException("GoogleApiClient is not configured to use the Plus.API Api.");
        }
        return client.getConnectedAccount();
    }

    static String text(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    /** A Person read from the signed-in account's JSON. */
    private static final class AccountPerson implements Person {
        private final JSONObject json;

        AccountPerson(JSONObject json) {
            this.json = json;
        }

        @Override
        public String getId() {
            return text(json, "id");
        }

        @Override
        public String getDisplayName() {
            return text(json, "displayName");
        }

        @Override
        public String getBirthday() {
            return text(json, "birthday");
        }

        @Override
        public int getGender() {
            return json.optInt("gender", Gender.OTHER);
        }

        @Override
        public Image getImage() {
            return new Image() {
                @Override
                public String getUrl() {
                    return text(json, "imageUrl");
                }
            };
        }

        @Override
        public Name getName() {
            return new Name() {
                @Override
                public String getFamilyName() {
                    return text(json, "familyName");
                }

                @Override
                public String getGivenName() {
                    return text(json, "givenName");
                }
            };
        }
    }
}
