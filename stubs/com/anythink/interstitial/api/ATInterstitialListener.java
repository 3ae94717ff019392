// Stand-in for the com.anythink interstitial ad service (not served): what a placement load
// reports.
package com.anythink.interstitial.api;

/**
 * Only two callbacks here; the real SDK listener also reports shows, clicks and closes.
 */
public interface ATInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(String error);
}
