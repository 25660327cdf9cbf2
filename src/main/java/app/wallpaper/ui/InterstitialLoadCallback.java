package app.wallpaper.ui;

import com.evleno.wallp.DownloadActivity;

public final class InterstitialLoadCallback extends d5.b_2 {
    public final DownloadActivity activity;

    public InterstitialLoadCallback(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    /**
     * A failed load clears the ad, so DownloadCallback's null check skips showing one. g stores a
     * loaded ad.
     */
    @Override
    public final void f(t4.m_2 loadAdError) {
        this.activity.interstitialAd = null;
    }

    @Override
    public final void g(Object object) {
        d5.a_2 interstitialAd = (d5.a_2) object;
        this.activity.interstitialAd = interstitialAd;
    }
}
