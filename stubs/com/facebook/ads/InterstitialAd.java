package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Facebook Audience Network SDK's interstitial (see Ad); show() only counts. */
public class InterstitialAd extends Ad {

    /** How many Facebook interstitials were shown in this process. */
    public static int shownCount;

    /**
     * The placement id is ignored here; the SDK loads by it.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        shownCount++;
    }
}
