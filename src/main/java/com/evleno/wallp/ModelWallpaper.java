/*
 * Shows the wallpapers of one model in a grid. The model arrives as a ModelData Parcelable under
 * the "object" extra, and its category and id form the request address. onCreate reads that extra,
 * sets the title, binds the views, sizes the grid from the "wallpPref" preferences, wires refresh
 * and retry, and installs a banner ad. Only then does it call loadWallpapers. loadWallpapers
 * creates a fresh Volley queue for each call, sends one WallpaperRequest with WallpaperListHandler
 * callbacks, and stops that queue once the request finishes.
 */
package com.evleno.wallp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.IntentCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wallpaper.ui.ThemedActivity;
import app.wallpaper.ui.WallpaperListHandler;
import app.wallpaper.ui.WallpaperRequest;

import androidx.appcompat.app.ActionBar;
import com.google.android.material.datepicker.t_2;

import com.android.volley.RequestQueue;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.android.volley.toolbox.Volley;

public final class ModelWallpaper extends ThemedActivity {

    public static final int defaultFlag;

    /**
     * Set in onCreate before loadWallpapers runs; loadWallpapers sends nothing while it is null.
     */
    public String apiUrl;

    public View errorLayout;

    public TextView errorText;

    public Button retryButton;

    public SwipeRefreshLayout swipeRefreshLayout;

    public ProgressBar progressBar;

    public RecyclerView recyclerView;

    public FrameLayout adContainer;

    public AdView adView;

    /**
     * The model passed in the intent, kept after its fields have built the address and the title.
     */
    public ModelData modelData;

    public final void loadWallpapers() {
        // Each call builds and starts its own queue, so a refresh never shares threads with an
        // earlier load.
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = this.apiUrl;
        if (url != null) {
            // Two WallpaperListHandler instances fill the request's two listener slots, with the
            // one named errorListener passed first.
            WallpaperListHandler listener = new WallpaperListHandler(this);
            WallpaperListHandler errorListener = new WallpaperListHandler(this);
            WallpaperRequest request = new WallpaperRequest(errorListener, listener, url);
            // Its threads end once the request is done, so reloads do not pile them up.
            queue.addRequestFinishedListener(finished -> queue.stop());
            queue.add(request);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modelwallpapercontent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        int sdkInt = Build.VERSION.SDK_INT;
        ModelData parcelableExtra;
        // Above API 33 the typed IntentCompat lookup is used, and on API 33 and below the untyped
        // getter is cast. On API 33 itself, 33 > 33 is false, so the else branch runs. Both
        // branches throw NullPointerException when the extra is absent.
        if (sdkInt > 33) {
            Intent intent = getIntent();
            Object extraData = IntentCompat.getParcelableExtra(intent, "object", ModelData.class);
            Intrinsics.checkNotNull(extraData);
            parcelableExtra = (ModelData) extraData;
        } else {
            Intent intent = getIntent();
            String extra = "object";
            Parcelable intentExtras = intent.getParcelableExtra(extra);
            Intrinsics.checkNotNull(intentExtras);
            parcelableExtra = (ModelData) intentExtras;
        }
        this.modelData = parcelableExtra;
        ModelData data = parcelableExtra;
        // Example: category "cars" and id 12 give a path ending in cars.php?id=12.
        this.apiUrl = "https://www.wallpaper-api.example/apiwalf/modwall/" + data.getModel_Cat() + ".php?id=" + data.getModelId();
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar the title and up arrow are skipped, but loading continues.
        if (actionBar != null) {
            actionBar.setTitle(data.getModel_Name());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View recyclerViewView = findViewById(R.id.recyclerView);
        // Each checkNotNullExpressionValue throws NullPointerException with the given text when
        // the layout lacks that view, before the cast is made.
        Intrinsics.checkNotNullExpressionValue(recyclerViewView, "findViewById(R.id.recyclerView)");
        this.recyclerView = (RecyclerView) recyclerViewView;
        View progressBarView = findViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBarView, "findViewById(R.id.progressBar)");
        this.progressBar = (ProgressBar) progressBarView;
        View swipeRefreshLayoutView = findViewById(R.id.swipeRefreshLayout);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayoutView, "findViewById(R.id.swipeRefreshLayout)");
        this.swipeRefreshLayout = (SwipeRefreshLayout) swipeRefreshLayoutView;
        View retryButtonView = findViewById(R.id.retry);
        Intrinsics.checkNotNullExpressionValue(retryButtonView, "findViewById(R.id.retry)");
        this.retryButton = (Button) retryButtonView;
        View errorTextView = findViewById(R.id.errorText);
        Intrinsics.checkNotNullExpressionValue(errorTextView, "findViewById(R.id.errorText)");
        this.errorText = (TextView) errorTextView;
        View errorLayoutView = findViewById(R.id.errorLayout);
        Intrinsics.checkNotNullExpressionValue(errorLayoutView, "findViewById(R.id.errorLayout)");
        this.errorLayout = errorLayoutView;
        // From here each step is nested in the previous field's null check. Every else branch
        // throws Kotlin's UninitializedPropertyAccessException, and the throw null after each such
        // call is never reached because the call always throws.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // A private preferences file; a missing "gridsize" key gives three columns.
            SharedPreferences sharedPreferences = getSharedPreferences("wallpPref", Context.MODE_PRIVATE);
            int spanCount = sharedPreferences.getInt("gridsize", 3);
            GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
            if (swipeRefreshLayout != null) {
                WallpaperListHandler listener = new WallpaperListHandler(this);
                // A pull to refresh goes to a third WallpaperListHandler, separate from the ones
                // loadWallpapers creates.
                swipeRefreshLayout.setOnRefreshListener(listener);
                Button retryButton = this.retryButton;
                if (retryButton != null) {
                    retryButton.setOnClickListener(new t_2(7, this));
                    View bannerContainerView = findViewById(R.id.banner_container);
                    Intrinsics.checkNotNullExpressionValue(bannerContainerView, "findViewById(R.id.banner_container)");
                    this.adContainer = (FrameLayout) bannerContainerView;
                    AdView adView = new AdView(this);
                    String adUnitId = this.getString(R.string.banner_modelwallpaper);
                    adView.setAdUnitId(adUnitId);
                    FrameLayout adContainer = this.adContainer;
                    if (adContainer != null) {
                        adContainer.addView(adView);
                        // Stored in the field only after it is in the container, so later reads
                        // see a view that is already attached.
                        this.adView = adView;
                        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                        AdRequest adRequest = adRequestBuilder.build();
                        DisplayMetrics metrics = new DisplayMetrics();
                        // From API 30, getRealMetrics gives the full display size without
                        // subtracting system decorations; earlier versions use getMetrics.
                        if (sdkInt >= 30) {
                            Display display = this.getWindowManager().getDefaultDisplay();
                            display.getRealMetrics(metrics);
                        } else {
                            Display display = this.getWindowManager().getDefaultDisplay();
                            display.getMetrics(metrics);
                        }
                        float screenDensity = metrics.density;
                        float screenWidth = metrics.widthPixels;
                        // Adaptive banner width in dp
                        int adWidth = (int) (screenWidth / screenDensity);
                        // The int cast truncates: 1080 px at density 2.625 gives 411.4, so 411 dp
                        // is passed.
                        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                        AdView loadedAdView = this.adView;
                        if (loadedAdView != null) {
                            loadedAdView.setAdSize(adSize);
                            AdView adViewRef = this.adView;
                            if (adViewRef != null) {
                                adViewRef.loadAd(adRequest);
                                // The first load is the last step of onCreate, after every view
                                // and the ad are set up.
                                this.loadWallpapers();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("adView");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("adContainer");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("retry");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Handled as a back press, and returning true marks the up action as done.
        onBackPressed();
        return true;
    }

    static {
        // Assigned once, when the class is loaded.
        defaultFlag = 0;
    }
}
