/*
 * Fills a caller's RelativeLayout with a banner ad. It requests a com.facebook.ads native banner
 * first, and on an error falls back to a Google Mobile Ads AdView. A loaded native ad is inflated
 * into a custom layout and its text is filled from the ad metadata. Only its title and
 * call-to-action button are registered for clicks. The latest native ad and its inflated view live
 * in static fields shared by all callers, so a newer request supersedes an older one.
 */
package com.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class BannerAdHelper {

    /**
     * Latest requested native ad; the load callback compares against it to discard results from
     * superseded requests.
     */
    public static NativeBannerAd nativeBannerAd;
    /**
     * View inflated for the most recently shown native ad.
     */
    public static LinearLayout adView;

    public static void loadNativeBanner(final Context context, final RelativeLayout layout) {
        // Clears the container before requesting, so an earlier ad is gone even if this load
        // fails.
        layout.removeAllViews();
        try {
            nativeBannerAd = new NativeBannerAd(context, context.getString(com.PelnoTra.mp3.R.string.fb_banner));

            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // On an error the same container goes to the Google banner loader, which
                    // clears it again before adding its view.
                    loadBanner(context, layout);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores a callback for an ad that is no longer the latest. For example, if
                    // loadNativeBanner runs twice, the first ad's late load does nothing.
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    populateNativeAd(nativeBannerAd, context, layout);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });


            // load the ad
            nativeBannerAd.loadAd();
        } catch (Exception e) {

        }
    }

    /*Populate the ad with the corresponding native view*/
    public static void populateNativeAd(NativeBannerAd nativeBannerAd, Context context, RelativeLayout layout) {

        // Unregister previously registered views
        nativeBannerAd.unregisterView();

        // Add the Ad view into the advertisement container.
        adView = (LinearLayout) LayoutInflater.from(context).inflate(com.PelnoTra.mp3.R.layout.native_banner_ad_layout, layout, false);
        // Inflating with the container as parent but not attached gives the view the container's
        // layout params before it is added here.
        layout.addView(adView);

        // Add the AdChoicesView
        RelativeLayout adChoicesContainer = adView.findViewById(com.PelnoTra.mp3.R.id.ad_choices_container);
        // Index 0 places the AdChoices icon before any other children of its container.
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeBannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(com.PelnoTra.mp3.R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(com.PelnoTra.mp3.R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(com.PelnoTra.mp3.R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(com.PelnoTra.mp3.R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(com.PelnoTra.mp3.R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when the
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // adView is the ad's container, nativeAdIconView receives the advertiser icon from the
        // SDK, and only the title and button in the list respond to clicks.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }


    public static void loadBanner(Context context, RelativeLayout layout) {
        try {
            // Removes any native ad view or earlier banner first.
            layout.removeAllViews();
            final AdView banner = new AdView(context);
            banner.setAdSize(AdSize.BANNER);
            banner.setAdUnitId(context.getResources().getString(com.PelnoTra.mp3.R.string.ggl_banner));
            layout.addView(banner);
            banner.loadAd(new AdRequest.Builder().build());
            // The banner stays hidden and takes no space until onAdLoaded makes it visible; a
            // failed load leaves it GONE.
            banner.setVisibility(View.GONE);
            banner.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    banner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
