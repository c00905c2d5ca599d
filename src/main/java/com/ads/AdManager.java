/*
 * Loads a full-screen interstitial ad and shows it as soon as it is ready, trying the
 * com.facebook.ads interstitial first and switching to the Google Mobile Ads one when that fails.
 * Showing sets the shared AdState.adShown flag. Both load callbacks check that flag, so within a
 * process at most one ad that has finished loading triggers a display.
 */
package com.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class AdManager {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static AdManager instance;
    public com.google.android.gms.ads.InterstitialAd gmsInterstitial;
    private InterstitialAd fbInterstitial;

    public static AdManager getInstance() {

        if (instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    /**
     * Prefers the Facebook ad when loaded, otherwise the Google one; if neither is ready nothing
     * is shown and the flag stays false. Errors from show are ignored.
     */
    private void showAd(final Context context) {

        try {

            if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
                AdState.adShown = true;
            } else if (gmsInterstitial != null && gmsInterstitial.isLoaded()) {
                gmsInterstitial.show();
                AdState.adShown = true;
            }
        } catch (Exception e) {

        }

    }

    public void loadFbInterstitial(final Context context) {

        try {
            fbInterstitial = new InterstitialAd(context, context.getResources().getString(com.PelnoTra.mp3.R.string.fb_interstitial_ad_id));

            fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // A Facebook load error starts the Google request. The unloaded Facebook
                    // object stays set, and showAd skips it.
                    loadGmsInterstitial(context);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The flag check stops a second ad that finishes loading later from being
                    // shown after one already was.
                    if (!AdState.adShown) {
                        showAd(context);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }
            });

            fbInterstitial.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadGmsInterstitial(final Context context) {

        gmsInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        gmsInterstitial.setAdUnitId(context.getResources().getString(com.PelnoTra.mp3.R.string.ggl_full));

        gmsInterstitial.loadAd(new AdRequest.Builder().build());
        gmsInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Same guard as the Facebook path, so only the first successful display sets the
                // flag.
                if (!AdState.adShown) {
                    showAd(context);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }
}
