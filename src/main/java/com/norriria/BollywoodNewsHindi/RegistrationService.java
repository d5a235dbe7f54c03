/*
 * Runs on an IntentService worker thread to register the device with Google Cloud Messaging. It
 * fetches an InstanceID token for the app's sender ID, reports the token and a formatted timestamp
 * to a remote endpoint with an HTTP GET, and then subscribes the token through GcmPubSub. If the
 * server's JSON reply carries the expected message, a boolean in private shared preferences is set
 * to false. The report and the subscription each log and absorb their own failures, so a failed
 * report still leads to the subscribe call.
 */
package com.norriria.BollywoodNewsHindi;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import io.michaelrocks.paranoid.Deobfuscator;
import io.michaelrocks.paranoid.Obfuscate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

@Obfuscate
@SuppressLint("NewApi")
public class RegistrationService extends IntentService {
	/**
	 * Opened at the start of onHandleIntent; remoteData writes through it, so it must be set
	 * before remoteData runs.
	 */
	SharedPreferences settings;
	/**
	 * Holds the last server reply, or null when the request threw.
	 */
	private String jsonStr = null;

	public RegistrationService() {
		 // IntentService uses this name for its worker thread.
		 super(Deobfuscator.getString(48));
    }
	
	@Override
    protected void onHandleIntent(Intent intent) {
		
		settings = getSharedPreferences(Deobfuscator.getString(49), MODE_PRIVATE);
		
		InstanceID myID = InstanceID.getInstance(this);
		
        // If getToken throws, the token stays null and the service stops here, before the report
        // and subscription, so the flag holds and the next launch tries again.
        String registrationToken = null;
		try {
			// getToken does blocking network I/O, which is allowed here because onHandleIntent
			// runs off the main thread.
			registrationToken = myID.getToken(getString(R.string.gcm_defaultSenderId),Deobfuscator.getString(50), null);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// Only log whether a token was obtained, never the token itself
		Log.e(Deobfuscator.getString(51), String.valueOf(registrationToken != null));
		if (registrationToken == null) {
			return;
		}
		
		String datetime = getTime();
		
		// The first argument is a fixed string from the table and is sent as appid; the token is
		// sent as insid.
		remoteData(Deobfuscator.getString(52), registrationToken, datetime);
		
        GcmPubSub subscription = GcmPubSub.getInstance(this);
		try {
			// This runs even when the report above failed, because remoteData reports its failures
			// only to the log.
			subscription.subscribe(registrationToken,Deobfuscator.getString(53), null);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Formats the current local time with a pattern from the string table and logs it; the result
	 * goes into the URL as it is.
	 */
	private String getTime(){
		 Calendar c = Calendar.getInstance();
		 SimpleDateFormat dateformat = new SimpleDateFormat(Deobfuscator.getString(54));
		 
		 String Datetime = dateformat.format(c.getTime());
		 
		 Log.e(Deobfuscator.getString(55), Datetime);
		 return Datetime;
	}
	
	private void remoteData(final String appid, final String insid, final String time){
		
		
		try {
        // Values are joined as they are.
        String url = Deobfuscator.getString(56)+appid+Deobfuscator.getString(57)+insid+Deobfuscator.getString(58)+time ;
        
		// A null result means executeHttpGet caught an exception.
		jsonStr = executeHttpGet(url);

        Log.e(Deobfuscator.getString(59), Deobfuscator.getString(60) + jsonStr);
		if (jsonStr != null) {
				JSONObject jsonObj = new JSONObject(jsonStr);

				if (jsonObj != null) {

					// getString throws JSONException when the key is absent; the catch below
					// prints it and leaves the preference unchanged.
					String msg = jsonObj.getString(Deobfuscator.getString(61));
					
					// trim removes the line separator that executeHttpGet appends after every
					// line, along with any other surrounding whitespace.
					if (msg.trim().equals(Deobfuscator.getString(62))) {
						
						SharedPreferences.Editor editor =  settings.edit();
						
						editor.putBoolean(Deobfuscator.getString(63), false);
						// commit writes synchronously, which is acceptable because this runs on
						// the worker thread.
						editor.commit();
						
					} else {
                        Log.e(Deobfuscator.getString(64), Deobfuscator.getString(65));
					}
				} else {
                    Log.e(Deobfuscator.getString(66), Deobfuscator.getString(67));
				}

			} else {
			    Log.e(Deobfuscator.getString(68), Deobfuscator.getString(69));
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		
	}
	
	/**
	 * Returns the whole response body with the platform line separator after each line, or null if
	 * any step throws. The HTTP status is not examined, so the body of any response is returned.
	 */
	private String executeHttpGet(String URL) {
        String page = null;

        // Lifts StrictMode limits on the calling thread so the network call is not flagged as a
        // policy violation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            HttpClient client = new DefaultHttpClient();
            client.getParams().setParameter(Deobfuscator.getString(70), Deobfuscator.getString(71));
            HttpGet request = new HttpGet();
            request.setURI(new URI(URL));
            HttpResponse response = client.execute(request);

            BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

            StringBuffer sb = new StringBuffer(Deobfuscator.getString(72));
            String line = Deobfuscator.getString(73);
            String NL = System.getProperty(Deobfuscator.getString(74));
            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }
            in.close();

            page = sb.toString();

        } catch (Exception e) {
            Log.e(Deobfuscator.getString(75), Deobfuscator.getString(76) + e);
        }
        return page;
    }
}
