/*
 * Shows the main activity's interstitial only when its interstitial field is set; otherwise it
 * does nothing.
 */
package app.wallpaper.ui;

import com.evleno.wallp.MainActivity;

public final class InterstitialHelper {
    public final MainActivity activity;

    public InterstitialHelper(MainActivity activity) {
        this.activity = activity;
    }

    public final void showInterstitialIfReady() {
        if (activity.interstitial != null) {
            activity.showInterstitial();
        }
    }
}
