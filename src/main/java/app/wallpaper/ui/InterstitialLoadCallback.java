/*
 * Records the outcome of an interstitial ad load on DownloadActivity: the loaded ad on success, or
 * null on failure. DownloadCallback shows an ad only when this field is non-null, so a failed load
 * simply means no ad appears.
 */
package app.wallpaper.ui;

import com.evleno.wallp.DownloadActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final DownloadActivity activity;

    public InterstitialLoadCallback(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        this.activity.interstitialAd = interstitialAd;
    }
}
