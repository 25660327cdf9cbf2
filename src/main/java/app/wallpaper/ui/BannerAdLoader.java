package app.wallpaper.ui;

import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.evleno.wallp.MainActivity;
import com.evleno.wallp.R;

import ads.AdRequestBuilder;
import ads.AdRequestData;
import ads.BannerAdView;
import ads.BannerSize;

public final class BannerAdLoader {

    public final MainActivity activity;

    public BannerAdLoader(MainActivity activity) {
        this.activity = activity;
    }

    public final void setupBanner() {

        int requestCode = MainActivity.RC_SIGN_IN;

        activity.bannerContainer = (FrameLayout) activity.findViewById(R.id.banner_container);
        activity.bannerView = new BannerAdView(activity);
        activity.bannerView.setAdUnitId(activity.getString(R.string.banner_main));

        // The view goes into the container before its size is set and the ad is loaded.
        activity.bannerContainer.addView(activity.bannerView);
        AdRequestBuilder ad_request_builder = new AdRequestBuilder();
        AdRequestData ad_request = new AdRequestData(ad_request_builder);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        // Screen width in dp
        int width = (int) (metrics.widthPixels / metrics.density);
        // The adaptive size is based on the width in dp, truncated. For example, 1080 px at
        // density 2.625 gives 411.
        BannerSize adSize = BannerSize.adaptive(activity, width);
        activity.bannerView.setAdSize(adSize);

        activity.bannerView.loadAd(ad_request);

    }

}
