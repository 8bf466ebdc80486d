/*
 * Both counts sit under the public keys below in the default shared preferences, and each write
 * goes through apply, so it returns before the write reaches disk.
 */
package com.Solrodor.Image.Photo.Effects.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Records the click count handed to it and counts exits, in the app's shared preferences.
 */
public class EventTracker {
    public static final String KEY_CLICKS = "clickCount";
    public static final String KEY_EXITS = "exitCount";

    private final SharedPreferences preferences;

    public EventTracker(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void trackClick(int clickCount) {
        preferences.edit().putInt(KEY_CLICKS, clickCount).apply();
    }

    public void trackExit() {
        // A missing count reads as 0, so the first exit stores 1.
        preferences.edit().putInt(KEY_EXITS, preferences.getInt(KEY_EXITS, 0) + 1).apply();
    }
}
