// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.AdView: an empty banner that shows nothing;
// every load fails with "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /** No ad is served: the banner stays empty. */
    public void loadAd(AdRequest adRequest) {
    }

    /** No ad was served, so there is nothing to release. */
    public void destroy() {
    }
}
