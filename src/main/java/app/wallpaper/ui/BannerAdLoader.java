/*
 * Builds an anchored adaptive banner for the main activity. It creates an AdView, stores it and
 * its container in the activity's fields and inserts it into the layout. It then sizes the banner
 * from the screen width in dp and requests an ad.
 */
package app.wallpaper.ui;

import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.evleno.wallp.MainActivity;
import com.evleno.wallp.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerAdLoader {

    public final MainActivity activity;

    public BannerAdLoader(MainActivity activity) {
        this.activity = activity;
    }

    public final void setupBanner() {

        int requestCode = MainActivity.RC_SIGN_IN;

        activity.bannerContainer = (FrameLayout) activity.findViewById(R.id.banner_container);
        activity.bannerView = new AdView(activity);
        activity.bannerView.setAdUnitId(activity.getString(R.string.banner_main));

        activity.bannerContainer.addView(activity.bannerView);
        AdRequest.Builder ad_request_builder = new AdRequest.Builder();
        AdRequest ad_request = ad_request_builder.build();
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        // Screen width in dp
        int width = (int) (metrics.widthPixels / metrics.density);
        // Example: 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392 dp;
        // the adaptive size's height follows from that width and the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, width);
        // The ad size has to be set before loadAd, because AdView refuses to load without one.
        activity.bannerView.setAdSize(adSize);

        activity.bannerView.loadAd(ad_request);

    }

}
