package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's callbacks shared by every ad (see Ad). */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
