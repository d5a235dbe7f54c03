/*
 * getToken builds its token locally and contacts no server, unlike Google's, whose tokens are
 * issued by Google's servers.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * Plain stand-in for Google Play services' InstanceID, which is not served here. The id is kept
 * for the install; a token, had only while online, joins it with the sender and scope.
 */
public class InstanceID {
    private final Context context;
    private final String id;

    private InstanceID(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    public static InstanceID getInstance(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).commit();
        }
        return new InstanceID(context, id);
    }

    public String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        return id + ":" + authorizedEntity + ":" + scope;
    }
}
