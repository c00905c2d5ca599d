package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: an ad whose load
 * fills by default and reports its result later on the main looper, never inside loadAd().
 */
public abstract class Ad {

    /** Set only by a test's own call: every Facebook load then fails with an AdError. */
    public static boolean failLoads;

    AdListener listener;
    boolean loaded;

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !failLoads;
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, new AdError());
        });
    }
}
