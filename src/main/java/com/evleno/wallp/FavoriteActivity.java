/*
 * Shows the user's saved favorite wallpapers in a grid, with pull-to-refresh, a delete-all menu
 * action and a banner ad. onCreate binds the views, sizes the grid from the stored "gridsize"
 * preference and turns the error views into an empty-state message. It then calls loadFavorites
 * once, before it registers the refresh listener. loadFavorites reads the list through
 * FavoritesHelper and keeps the entries that have a wallpaper id. It then either hands them to a
 * ThumbnailAdapter or shows the empty layout. loadFavorites uses emptyLayout, favouriteRecycler
 * and swipeLayout, so it must only run after onCreate has assigned them.
 */
package com.evleno.wallp;

import app.misc.FavoritesHelper;
import app.wallpaper.ui.DialogClickHandler;
import app.wallpaper.ui.DismissDialogListener;
import app.wallpaper.ui.ThemedActivity;
import app.wallpaper.ui.ThumbnailAdapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.m0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import listeners.ActivityRefreshListener;

import androidx.appcompat.app.ActionBar;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AlertDialog;

public final class FavoriteActivity extends ThemedActivity {

    public static final int defaultFlag;
    public static final int CLASS_INIT = 0;

    /**
     * Set through setLayout from the errorLayout view, and made visible whenever no favorite with
     * an id remains.
     */
    public View emptyLayout;
    public RecyclerView favouriteRecycler;
    public AdView adView;
    public FrameLayout adContainer;
    public SwipeRefreshLayout swipeLayout;

    public final void loadFavorites() {
        ArrayList<WallpaperDataObject> favList = FavoritesHelper.loadFavorites(this);
        // A null result and an empty list are handled the same way: the empty message replaces the
        // grid.
        if (favList == null || favList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            favouriteRecycler.setVisibility(View.GONE);
        } else {
            // Only favorites with a wallpaper id are shown
            List<WallpaperDataObject> filtered = new ArrayList<>();
            int i = 0;
            // The entries are read by index. Example: [A with an id, null, B with a null id]
            // leaves only A in filtered.
            while (i < favList.toArray().length) {
                if (favList.get(i) != null && favList.get(i).getW_id() != null) {
                    filtered.add(favList.get(i));
                }
                ++i;
            }
            // The filter may drop every entry, so emptiness is checked a second time here.
            if (filtered.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                favouriteRecycler.setVisibility(View.GONE);
            } else {
                // Each load builds a new adapter over a copy of the filtered entries, so a refresh
                // rebuilds the grid from scratch.
                ThumbnailAdapter adapter = new ThumbnailAdapter(0, this, new ArrayList<WallpaperDataObject>(filtered));
                favouriteRecycler.setAdapter(adapter);
                favouriteRecycler.setVisibility(View.VISIBLE);
            }
        }
        // This runs on every path and stops the spinner after a pull; on the first call from
        // onCreate no refresh is in progress.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        m0_2 dep = new m0_2(7, this);
        // The lazy value is computed when it is first read below, and is cast to SharedPreferences
        // there.
        final Lazy pref = LazyKt.lazy(dep);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        View progBar = findViewById(R.id.progressBar);
        ProgressBar progressBar = (ProgressBar) progBar;
        // loadFavorites gets its list from a direct call rather than a queued request, so the
        // progress bar and retry button are hidden from the start.
        progressBar.setVisibility(View.GONE);
        Button retry = findViewById(R.id.retry);
        Button button = (Button) retry;
        button.setVisibility(View.GONE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View emptyView = findViewById(R.id.errorLayout);
        // setLayout rejects null, so a layout without errorLayout fails here rather than later in
        // loadFavorites.
        setLayout(emptyView);
        View recyclerView = findViewById(R.id.recyclerView);
        favouriteRecycler = (RecyclerView) recyclerView;
        RecyclerView favRecycler = favouriteRecycler;
        SharedPreferences prefs = (SharedPreferences) pref.getValue();
        // A missing "gridsize" key gives three columns.
        int gridSize = prefs.getInt("gridsize", 3);
        GridLayoutManager layoutManager = new GridLayoutManager(this, gridSize);
        favRecycler.setLayoutManager(layoutManager);
        View errorText = findViewById(R.id.errorText);
        TextView textView = (TextView) errorText;
        // The error text and icon are reused for the empty-favorites message.
        textView.setText(getResources().getString(R.string.fav_message));
        View errorIcon = findViewById(R.id.errorIcon);
        ImageView imageView = (ImageView) errorIcon;
        imageView.setImageResource(R.drawable.ic_outline_favorite_border_24px);
        View swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        swipeLayout = (SwipeRefreshLayout) swipeRefresh;
        // The refresh listener is registered only after this first load.
        loadFavorites();
        swipeLayout.setOnRefreshListener(new ActivityRefreshListener(17, this));
        View bannerContainer = findViewById(R.id.banner_container);
        adContainer = (FrameLayout) bannerContainer;
        adView = new AdView(this);
        adView.setAdUnitId(this.getString(R.string.banner_main));
        FrameLayout adContainer = this.adContainer;
        // These checks throw Kotlin's UninitializedPropertyAccessException naming the field when
        // it is null; that call always throws, so the throw null after it is never reached.
        if (adContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adContainer");
            throw null;
        }
        AdView adView = this.adView;
        if (adView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adView");
            throw null;
        }
        adContainer.addView(adView);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Adaptive banner width in dp
        int width = (int) (outMetrics.widthPixels / outMetrics.density);
        // The int cast truncates: 1080 px at density 2.75 gives 392.7, so 392 dp is passed.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, width);
        AdView bannerAdView = adView;
        if (bannerAdView != null) {
            bannerAdView.setAdSize(adSize);
            AdView adView2 = adView;
            if (adView2 != null) {
                adView2.loadAd(adRequest);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adView");
            throw null;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Throws if a null menu is passed; returning true lets the inflated delete item show.
        Intrinsics.checkNotNullParameter(menu, "menu");
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.delete, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the delete item is handled here, and nothing is removed before the user picks a
        // dialog button.
        if (item.getItemId() == R.id.delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String message = "Do you really want to delete all favorites?";
            builder.setMessage(message);
            builder.setNegativeButton("No", new DismissDialogListener(6));
            builder.setPositiveButton("Yes", new DialogClickHandler(0, this));
            AlertDialog.Builder alertBuilder = builder;
            // Showing the dialog may fail, e.g. when the activity is finishing
            try {
                alertBuilder.show();
            } catch (Exception e) {
            }
            // The item counts as handled even when the dialog could not be shown.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void setLayout(View emptyView) {
        // Kotlin's parameter check throws NullPointerException when emptyView is null.
        Intrinsics.checkNotNullParameter(emptyView, "<set-?>");
        emptyLayout = emptyView;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Going through the dispatcher lets any registered back callbacks run before the default
        // back behavior.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    static {
        // Assigned once, when the class is loaded.
        defaultFlag = 0;
    }
}
