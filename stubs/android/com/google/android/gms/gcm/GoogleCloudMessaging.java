// Stand-in for play-services-gcm com.google.android.gms.gcm.GoogleCloudMessaging, written from the app's calls (not from the library's source).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for Google Cloud Messaging's GoogleCloudMessaging (play-services-gcm), written from the
 * app's calls getInstance(Context), register(String...), getMessageType(Intent) and Mixpanel's
 * getInstance/register. There is no GCM server: register() returns the registration id handed
 * to {@link #setRegistrationId(String)} by the test or the run, else one derived from the app's
 * package, the device id and the sender ids (the same every time for the same inputs).
 */
public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_EVENT = "send_event";
    public static final String ERROR_MAIN_THREAD = "MAIN_THREAD";
    public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    private static final Object LOCK = new Object();
    private static GoogleCloudMessaging instance;
    private static String handedRegistrationId;

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        synchronized (LOCK) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (instance == null || instance.context != app) {
                instance = new GoogleCloudMessaging(app);
            }
            return instance;
        }
    }

    /** Hands the registration id register() returns; null lets it be derived. For tests and the run. */
    public static void setRegistrationId(String registrationId) {
        synchronized (LOCK) {
            handedRegistrationId = registrationId;
        }
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        synchronized (LOCK) {
            if (handedRegistrationId != null) {
                return handedRegistrationId;
            }
        }
        StringBuilder source = new StringBuilder(context.getPackageName());
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        source.append('|').append(deviceId);
        for (String senderId : senderIds) {
            source.append('|').append(senderId);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.toString().getBytes("UTF-8"));
            StringBuilder id = new StringBuilder("APA91b");
            for (byte b : digest) {
                id.append(String.format("%02x", b & 0xff));
            }
            return id.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(ERROR_SERVICE_NOT_AVAILABLE, e);
        } catch (UnsupportedEncodingException e) {
            throw new IOException(ERROR_SERVICE_NOT_AVAILABLE, e);
        }
    }

    /** The type of a received message: the intent's "message_type" extra, "gcm" when absent. */
    public String getMessageType(Intent intent) {
        if (intent == null) {
            return null;
        }
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }

    public void close() {
    }
}
