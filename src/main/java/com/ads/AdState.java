/*
 * Process-wide flag marking that an interstitial has been shown.
 */
package com.ads;

public class AdState {
    public static boolean adShown = false;
}
