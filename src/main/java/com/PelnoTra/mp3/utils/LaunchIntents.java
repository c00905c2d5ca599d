package com.PelnoTra.mp3.utils;

import android.content.Context;
import android.content.Intent;

import com.PelnoTra.mp3.MainActivity;

public class LaunchIntents {

    /** The Intent that opens the app's main screen. */
    public static Intent getLaunchIntent(Context context) {
        // Explicit and without flags; a non-activity context needs FLAG_ACTIVITY_NEW_TASK to start
        // it.
        return new Intent(context, MainActivity.class);
    }
}
