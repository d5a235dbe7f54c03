/*
 * Initializes the Parse SDK when the application process starts, then saves the current
 * installation in the background so onCreate is not blocked.
 */
package com.norriria.BollywoodNewsHindi;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseInstallation;

public class RootApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
     
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");

            
        ParseInstallation.getCurrentInstallation().saveInBackground();
    
    }
	
	
}
