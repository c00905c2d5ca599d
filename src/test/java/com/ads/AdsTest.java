/*
 * Checks the ad helpers against stub SDKs whose loads report later on the main looper, so nothing
 * is shown until the looper is idled. setUp resets every static flag and counter, because these
 * statics keep their values across tests in one process. Facebook is tried first; a Facebook error
 * leads to Google.
 */
package com.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PelnoTra.mp3.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Interstitial and banner ads: Facebook first, Google after a Facebook error. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Without this reset, an interstitial shown in an earlier test would block every later
        // one.
        AdState.adShown = false;
        Ad.failLoads = false;
        AdRequest.failLoads = false;
        com.facebook.ads.InterstitialAd.shownCount = 0;
        com.google.android.gms.ads.InterstitialAd.shownCount = 0;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShown(int facebook, int google) {
        assertEquals(facebook, com.facebook.ads.InterstitialAd.shownCount);
        assertEquals(google, com.google.android.gms.ads.InterstitialAd.shownCount);
    }

    @Test
    public void interstitialFromFacebookShowsOncePerProcess() {
        AdManager.getInstance().loadFbInterstitial(app);
        // The load's result is only posted, so nothing is shown before idling.
        assertShown(0, 0);
        idle();
        assertShown(1, 0);
        assertTrue(AdState.adShown);

        // Once an interstitial has been shown, further loads show nothing, and a Facebook failure
        // does not lead to Google either.
        AdManager.getInstance().loadFbInterstitial(app);
        Ad.failLoads = true;
        AdManager.getInstance().loadFbInterstitial(app);
        idle();
        assertShown(1, 0);
    }

    @Test
    public void interstitialFromGoogleAfterFacebookError() {
        Ad.failLoads = true;
        // Idling runs the posted Facebook error and then the Google load that it posts.
        AdManager.getInstance().loadFbInterstitial(app);
        idle();
        assertShown(0, 1);
        assertTrue(AdState.adShown);
    }

    @Test
    public void nativeBannerFillsItsContainerOnce() {
        RelativeLayout container = new RelativeLayout(app);
        BannerAdHelper.loadNativeBanner(app, container);
        // A second call on the same container must not add a second ad.
        BannerAdHelper.loadNativeBanner(app, container);
        idle();

        assertEquals(1, container.getChildCount());
        View ad = container.getChildAt(0);
        assertEquals("Sample advertiser", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Sample social context", ((TextView) ad.findViewById(R.id.native_ad_social_context)).getText().toString());
        assertEquals("Sponsored", ((TextView) ad.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        TextView callToAction = ad.findViewById(R.id.native_ad_call_to_action);
        assertEquals("Install", callToAction.getText().toString());
        assertEquals(View.VISIBLE, callToAction.getVisibility());
        assertTrue(((ViewGroup) ad.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdChoicesView);
    }

    @Test
    public void googleBannerAfterFacebookErrorShowsOnceLoaded() {
        Ad.failLoads = true;
        RelativeLayout container = new RelativeLayout(app);
        BannerAdHelper.loadNativeBanner(app, container);
        // Runs only the posted Facebook error: the Google banner is added but stays hidden until
        // its own posted load completes.
        shadowOf(Looper.getMainLooper()).runOneTask();

        assertEquals(1, container.getChildCount());
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(View.GONE, banner.getVisibility());
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // A later call on a container that already holds the banner adds nothing.
        BannerAdHelper.loadNativeBanner(app, container);
        idle();
        assertEquals(1, container.getChildCount());
    }
}
