/*
 * Lists the models of one category in a single-column list loaded through Volley, with search,
 * pull-to-refresh, retry and a banner ad. The category is named by the "cName" intent extra.
 * onCreate binds the views, builds the category's request address and creates the request queue.
 * It calls loadData before it wires the listeners. loadData clears and hides the search box, then
 * queues a WallpaperRequest tagged with this activity, which lets onDestroy cancel whatever is
 * still pending.
 */
package com.evleno.wallp;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wallpaper.ui.ModelLoadListener;
import app.wallpaper.ui.ModelSearchWatcher;
import app.wallpaper.ui.ThemedActivity;
import app.wallpaper.ui.WallpaperRequest;

import androidx.appcompat.app.ActionBar;
import com.google.android.material.datepicker.t_2;

import java.util.Objects;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.android.volley.toolbox.Volley;

public class ModelActivity extends ThemedActivity {

    public static final int defaultFlag;

    /**
     * apiUrl is the base address plus the category name and ".php"; string concatenation turns a
     * missing extra into the text null in the path.
     */
    public String apiUrl, categoryName;
    public boolean isLoading = false;

    public RecyclerView modelRecycler;
    public ProgressBar progressBar;
    public Button retryButton;
    public EditText searchInput;
    public SwipeRefreshLayout swipeLayout;
    public View errorLayout;
    public TextView errorText;

    public AdView adView;
    public FrameLayout adContainer;

    /**
     * Created in onCreate before the first loadData, which adds requests to it.
     */
    public RequestQueue requestQueue;

    public final void loadData() {
        searchInput.setVisibility(View.INVISIBLE);
        // The search watcher is registered after the first loadData, so only later reloads notify
        // it of this cleared text.
        searchInput.setText(null);
        Request<?> request = new WallpaperRequest(
                new ModelLoadListener(this),
                new ModelLoadListener(this),
                apiUrl
        );
        // The tag is what lets cancelAll(this) in onDestroy find this request.
        request.setTag(this);
        requestQueue.add(request);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView installs the layout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_model);
        setSupportActionBar(findViewById(R.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException if the toolbar did not produce an action bar.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);

        modelRecycler = findViewById(R.id.modelRecycle);
        progressBar = findViewById(R.id.progressBarmodel);
        categoryName = getIntent().getStringExtra("cName");
        String BASE_URL = "https://www.wallpaper-api.example/apiwalf/mod/";
        apiUrl = BASE_URL + categoryName + ".php";
        getSupportActionBar().setTitle(categoryName);
        searchInput = findViewById(R.id.input_search);
        errorText = findViewById(R.id.errorText);
        errorLayout = findViewById(R.id.errorLayout);
        swipeLayout = findViewById(R.id.swipeRefreshLayout);
        retryButton = findViewById(R.id.retry);

        modelRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        // Tells the list that its size does not depend on the adapter's contents.
        modelRecycler.setHasFixedSize(true);
        requestQueue = Volley.newRequestQueue(this);
        loadData();

        swipeLayout.setOnRefreshListener(new ModelLoadListener(this));
        retryButton.setOnClickListener(new t_2(6, this));
        searchInput.addTextChangedListener(new ModelSearchWatcher(this, 2));

        adContainer = findViewById(R.id.banner_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_modelactivity));
        adContainer.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = outMetrics.widthPixels;
        // Adaptive banner width in dp
        int adWidth = (int) (widthPixels / density);
        // The cast truncates: 1440 px at density 3.5 gives 411.4, so 411 dp is passed.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public final void onDestroy() {
        modelRecycler.setAdapter(null);
        // Cancels every queued or running request tagged with this activity, so Volley delivers
        // none of their responses afterward.
        requestQueue.cancelAll(this);
        super.onDestroy();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    static {
        // Assigned once, when the class is loaded.
        defaultFlag = 0;
    }
}
