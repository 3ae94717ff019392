// Stand-in for the com.anythink interstitial ad service (not served): a plain stand-in that
// never fills. load() reports a load failure on the main thread; no ad is ever ready.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener adListener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.adListener = listener;
    }

    /** Downloads only follow a shown ad, which never happens here. */
    public void setAdDownloadListener(Object listener) {
    }

    /** Ad sources are never asked, so there is no status to report. */
    public void setAdSourceStatusListener(Object listener) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ATInterstitialListener listener = adListener;
            if (listener != null) {
                listener.onInterstitialAdLoadFail("no fill for placement " + placementId);
            }
        });
    }

    public boolean isAdReady() {
        // Always false in this stub, whereas the real SDK reports true once an ad has loaded.
        return false;
    }

    /** Nothing is ready, so nothing is shown. */
    public void show(Activity activity) {
    }
}
