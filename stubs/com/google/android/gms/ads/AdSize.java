package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's ad sizes (see AdRequest). */
public class AdSize {

    /** The banner size, 320 x 50 dp. */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
