package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's native ad callbacks (see Ad). */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
