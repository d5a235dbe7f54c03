package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

/**
 * Plain stand-in for Google Play services' GcmPubSub, which is not served here: a subscription
 * is only logged.
 */
public class GcmPubSub {
    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub();
    }

    /**
     * Never throws, unlike Google's, which rejects malformed topics and fails on network errors.
     */
    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        Log.i("GcmPubSub", "subscribe to " + topic + ", token given: " + (registrationToken != null));
    }
}
