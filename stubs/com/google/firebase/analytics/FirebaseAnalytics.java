// Stand-in for Firebase Analytics: events are written to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics sInstance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        // Accepts any name, whereas Firebase drops events with invalid names.
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
