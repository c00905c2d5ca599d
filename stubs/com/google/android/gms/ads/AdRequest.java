package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a load fills by default and
 * reports its result later on the main looper, never inside loadAd().
 */
public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    /** Set only by a test's own call: every Google load then fails with ERROR_CODE_NO_FILL. */
    public static boolean failLoads;

    /** Posts the load's result; the listener is asked for when the result comes. */
    void load(final Loadable ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = ad.loaded(!failLoads);
            if (listener == null) return;
            if (failLoads) listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            else listener.onAdLoaded();
        });
    }

    /** An ad that takes its load's result and hands back its current listener. */
    interface Loadable {
        AdListener loaded(boolean filled);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
