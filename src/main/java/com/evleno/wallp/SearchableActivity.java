/*
 * Hosts a wallpaper search screen. onCreate applies the saved theme, binds the grid, progress and
 * error views, creates the Volley queue and loads a banner ad. onCreateOptionsMenu opens a focused
 * search field whose text listener and suggestion clicks drive searches. searchWallpapers turns
 * the query field into a URL, either a fixed brand list or an encoded search, and queues a request
 * tagged with the activity. Back and the toolbar up arrow both pass through onBackPressed, which
 * cancels the tagged requests. Because the queue is created in onCreate, searches can only run
 * after it.
 */
package com.evleno.wallp;

import android.app.SearchManager;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.ActionBar;
import com.google.android.material.datepicker.t_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.wallpaper.ui.SearchResponseHandler;
import app.wallpaper.ui.CategoryRequest;
import app.wallpaper.ui.GridScrollListener;
import app.wallpaper.ui.SearchableActivityListener;

import listeners.ViewActionListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.android.volley.toolbox.Volley;

import kotlin.text.StringsKt;

public final class SearchableActivity extends AppCompatActivity {
    /**
     * Created in onCreate. searchWallpapers adds requests to it and onBackPressed cancels this
     * activity's requests from it, so both need onCreate to have run first.
     */
    public RequestQueue requestQueue;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ImageView errorIcon;

    public Button retryButton;
    public View errorLayout;
    public TextView errorText;
    /**
     * Read by searchWallpapers both to pick the URL and to set the toolbar title. Nothing in this
     * class assigns it, so it must be set before searchWallpapers runs.
     */
    public String query;
    public static final int DEFAULT_VALUE = 0;;
    public AdView adView;
    public FrameLayout adContainer;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Builds the request URL from query, shows the query as the toolbar title, then queues an
     * asynchronous request. The results are handled by the SearchResponseHandler objects, not
     * returned here.
     */
    public final void searchWallpapers() {
        String s = this.query;
        String url = null;

        // Known brand names open that brand's popular list; any other text goes to the search endpoint.
            if (StringsKt.equals(s, "samsung", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/SAMSUNGPopular.php";
            } else if (StringsKt.equals(this.query, "Apple", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/APPLEPopular.php";
            } else if (StringsKt.equals(this.query, "OnePlus", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/ONEPlusPopular.php";
            } else if (StringsKt.equals(this.query, "Google", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/GOOGLEPopular.php";
            } else if (StringsKt.equals(this.query, "LG", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/LGPopular.php";
            } else if (StringsKt.equals(this.query, "HTC", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/HTCPopular.php";
            } else if (StringsKt.equals(this.query, "Sony", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/SONYPopular.php";
            } else if (StringsKt.equals(this.query, "Android", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/ANDROIDPopular.php";
            } else if (StringsKt.equals(this.query, "Huawei", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/HUAWEIPopular.php";
            } else if (StringsKt.equals(this.query, "OPPO", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/OPPOPopular.php";
            } else if (StringsKt.equals(this.query, "Motorola", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/MOTOROLAPopular.php";
            } else if (StringsKt.equals(this.query, "Xiaomi", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/XIAOMIPopular.php";
            } else if (StringsKt.equals(this.query, "Nokia", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/NOKIAPopular.php";
            } else if (StringsKt.equals(this.query, "ASUS", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/ASUSPopular.php";
            } else if (StringsKt.equals(this.query, "ZTE", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/ZTEPopular.php";
            } else if (StringsKt.equals(this.query, "Meizu", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/MEIZUPopular.php";
            } else if (StringsKt.equals(this.query, "Lenovo", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/LENOVOPopular.php";
            } else if (StringsKt.equals(this.query, "Vivo", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/VIVOPopular.php";
            } else if (StringsKt.equals(this.query, "Lineage", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/LINEAGEPopular.php";
            } else if (StringsKt.equals(this.query, "Razer", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/RAZERPopular.php";
            } else if (StringsKt.equals(this.query, "BlackBerry", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/BLACKBERRYPopular.php";
            } else if (StringsKt.equals(this.query, "Infinix", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/INFINIXPopular.php";
            }
            else if (StringsKt.equals(this.query, "Essential", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/ESSENTIALPopular.php";
            }
            else if (StringsKt.equals(this.query, "Micromax", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/MICROMAXPopular.php";
            }
            else if (StringsKt.equals(this.query, "Alcatel", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/ALCATELPopular.php";
            }
            else if (StringsKt.equals(this.query, "Gionee", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/GIONEEPopular.php";
            }else if (StringsKt.equals(this.query, "Elephone", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/ELEPHONEPopular.php";
            }
        else if (StringsKt.equals(this.query, "Micromax", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/MICROMAXPopular.php";
            }
            else if (StringsKt.equals(this.query, "Vodafone", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/VODAFONEPopular.php";
            }
            else if (StringsKt.equals(this.query, "Infocus", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/INFOCUSPopular.php";
            }
            else if (StringsKt.equals(this.query, "Coolpad", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/COOLPADPopular.php";
            }
            else if (StringsKt.equals(this.query, "Meitu", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/MEITUPopular.php";
            }
            else if (StringsKt.equals(this.query, "Sharp", true)) {
                url = "https://www.wallhost.example/apiwalf/cat/SHARPPopular.php";
            }else url = "https://www.wallhost.example/apiwalf/search.php?query=" + Uri.encode(query);
        // The title is skipped when there is no support action bar, and the request is still sent.
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            supportActionBar.setTitle(this.query);
        }


            // Two separate handler instances, each holding this activity, are passed to the
            // request together with the chosen URL.
            SearchResponseHandler errorHandler = new SearchResponseHandler(this);
            SearchResponseHandler responseHandler = new SearchResponseHandler(this);
            Request<?> request = new CategoryRequest(0, responseHandler, errorHandler, url);
            // Tag the request with this activity so it can be cancelled when leaving.
            request.setTag(this);
            // Volley sends the request off the main thread, so this method returns before any
            // result arrives.
            this.requestQueue.add(request);

    }

    @Override
    public void onBackPressed() {
        // Cancel pending requests tagged with this activity.
        this.requestQueue.cancelAll(this);
        // Detaching the adapter releases the grid's data as the screen closes.
        this.recyclerView.setAdapter(null);
        super.onBackPressed();
        // The transition must be set after super.onBackPressed so that it applies to the closing
        // animation.
        this.overridePendingTransition(R.anim.fadein, R.anim.fade_out);
    }

    @Override
    public void onCreate( Bundle savedInstance) {
        // Mode 0 is private mode. The "theme" and "gridsize" keys read here come from the same
        // preferences file.
        SharedPreferences preferences = this.getSharedPreferences("wallpPref", 0);
        // Theme values: 1 is AMOLED, 2 is light, 3 follows the system, and 0 or any unknown value
        // falls back to dark.
        switch (preferences.getInt("theme", 0)) {
            case 1:
                this.setTheme(R.style.SearchThemeAmoled);
                break;
            case 2:
                this.setTheme(R.style.SearchThemeLight);
                break;
            case 3:
                // Masking uiMode with 48 keeps only its night-mode bits. 16 picks light, 32 picks
                // AMOLED, and 0 picks dark; any other value sets no theme here.
                switch (this.getResources().getConfiguration().uiMode & 48) {
                    case 16:
                        this.setTheme(R.style.SearchThemeLight);
                        break;
                    case 32:
                        this.setTheme(R.style.SearchThemeAmoled);
                        break;
                    case 0:
                        this.setTheme(R.style.SearchThemeDark);
                        break;
                }
                break;
            case 0:
            default:
                this.setTheme(R.style.SearchThemeDark);
        }

        // setTheme is called before super.onCreate and setContentView so that the layout inflates
        // with the chosen search theme.
        super.onCreate(savedInstance);
        this.setContentView(R.layout.activity_searchable);
        this.overridePendingTransition(R.anim.fadein, R.anim.fade_out);
        View toolbarView = this.findViewById(R.id.toolbar);
        Toolbar toolbar = (Toolbar)toolbarView;
        this.setSupportActionBar(toolbar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is switched off, so the layout only wraps the grid on this screen.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);

        if (this.getSupportActionBar() != null) {
            ActionBar supportActionBar = this.getSupportActionBar();
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }


        View view = this.findViewById(R.id.recyclerView);
        this.recyclerView = (RecyclerView)view;
        // The column count comes from the "gridsize" preference and defaults to 3 when unset.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, preferences.getInt("gridsize", 3));
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setHasFixedSize(true);

        view = this.findViewById(R.id.progressBar);
        this.progressBar = (ProgressBar)view;
        // The progress bar starts hidden because no search runs until a query is submitted.
        this.progressBar.setVisibility(View.GONE);

        view = this.findViewById(R.id.errorIcon);
        this.errorIcon = (ImageView)view;

        // Until the first search, the error layout acts as an empty state: it shows the search
        // icon while the retry button and error text stay hidden.
        this.errorIcon.setImageResource(R.drawable.ic_search);
        // The queue is bound to this activity's context and is used by searchWallpapers and
        // onBackPressed.
        this.requestQueue = Volley.newRequestQueue(this);
        view = this.findViewById(R.id.errorLayout);
        this.errorLayout = view;

        this.errorLayout.setVisibility(View.VISIBLE);
        view = this.findViewById(R.id.retry);
        this.retryButton = (Button)view;

        this.retryButton.setVisibility(View.GONE);
        view = this.findViewById(R.id.errorText);
        this.errorText = (TextView)view;

        this.errorText.setVisibility(View.GONE);
        this.retryButton.setOnClickListener(new t_2(9, this));
        final FloatingActionButton upButton = (FloatingActionButton)this.findViewById(R.id.upButton);
        upButton.setOnClickListener(new ViewActionListener( this, 3, upButton));


        this.recyclerView.addOnScrollListener(new GridScrollListener(upButton, gridLayoutManager));
        view = this.findViewById(R.id.banner_container);
        this.adContainer = (FrameLayout)view;
        this.adView = new AdView(this);
        this.adView.setAdUnitId(this.getString(R.string.banner_search));
        this.adContainer.addView(this.adView);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = (float)outMetrics.widthPixels;
        // Converts the width from pixels to dp, with the cast dropping any fraction; for example,
        // 1080 px at density 2.625 gives 411.43, which becomes 411.
        int adWidth = (int)(adWidthPixels / density);
        // Banner size fitted to the screen width in dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        // The size must be set before loadAd, because an AdView cannot load without one.
        this.adView.setAdSize(adSize);
        this.adView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        this.getMenuInflater().inflate( R.menu.searchmenu, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        View actionView = searchItem.getActionView();
        SearchView searchView = (SearchView)actionView;
        searchView.setImeOptions(268435459);
        String queryHint = this.getResources().getString(R.string.search);
        searchView.setQueryHint((CharSequence)queryHint);
        // Integer.MAX_VALUE removes the width cap, so the field can span the whole toolbar.
        searchView.setMaxWidth(2147483647);
        // Expanding the item, disabling iconified mode and requesting focus make the field open
        // and ready for typing as soon as the menu appears.
        searchItem.expandActionView();
        searchView.setIconifiedByDefault(false);
        searchView.requestFocus();
        // The magnifier inside the field is cleared and hidden, so only the text area shows.
        ImageView imageView = (ImageView)searchView.findViewById(R.id.search_mag_icon);
        imageView.setImageDrawable(null);
        imageView.setVisibility(View.GONE);
        SearchableActivityListener searchableActivityListener = new SearchableActivityListener(this);
        // Submitted text goes to this listener, which holds a reference to this activity.
        searchView.setOnQueryTextListener(searchableActivityListener);
        // The recent queries that the listener saves (MySuggestionProvider) show under the field;
        // picking one searches it again.
        SearchManager searchManager = (SearchManager) this.getSystemService(SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        // Selecting a suggestion (for example with keyboard focus) keeps the default behaviour by
        // returning false. Clicking one is handled here instead.
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The cursor belongs to the suggestions adapter; it is moved to the clicked row
                // before its column is read.
                Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
                cursor.moveToPosition(position);
                // Passing true submits the text, so the query listener runs just as if the user
                // had typed the text and pressed search.
                searchView.setQuery(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_QUERY)), true);
                return true;
            }
        });
        // Returning true makes the inflated menu show.
        return true;

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow reuses the back path, so requests are cancelled and the adapter is detached
        // here too.
        this.onBackPressed();
        this.overridePendingTransition(R.anim.fadein, R.anim.fade_out);
        return true;
    }


}
