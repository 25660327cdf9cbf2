package com.evleno.wallp;

import android.content.SharedPreferences;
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

import com.facebook.imagepipeline.nativecode.b_2;
import com.google.android.material.datepicker.t_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.wallpaper.ui.SearchResponseHandler;
import app.wallpaper.ui.CategoryRequest;
import app.wallpaper.ui.GridScrollListener;
import app.wallpaper.ui.SearchableActivityListener;

import listeners.ViewActionListener;

import m2.k_2;
import m2.l_2;

import t4.f_2;
import t4.g_2;
import t4.j_2;

import y1.h0_2;

/**
 * Search screen that shows wallpapers in a grid, themed from the "wallpPref" preferences, with an
 * adaptive banner at the bottom.
 */
public final class SearchableActivity extends AppCompatActivity {
    public l_2 requestQueue;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ImageView errorIcon;

    public Button retryButton;
    public View errorLayout;
    public TextView errorText;
    public String query;
    public static final int DEFAULT_VALUE = 0;;
    public j_2 adView;
    public FrameLayout adContainer;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Picks an endpoint for the current query, shows the query as the toolbar title and queues one
     * request. The request queue is created in onCreate, so this must not run before onCreate.
     */
    public final void searchWallpapers() {
        String s = this.query;
        String url = null;

        // Known brand names open that brand's popular list; any other text goes to the search endpoint.
            if (w9.h_2.x(s, "samsung")) {
                url = "https://www.wallhost.example/apiwalf/cat/SAMSUNGPopular.php";
            } else if (w9.h_2.x(this.query, "Apple")) {
                url = "https://www.wallhost.example/apiwalf/cat/APPLEPopular.php";
            } else if (w9.h_2.x(this.query, "OnePlus")) {
                url = "https://www.wallhost.example/apiwalf/cat/ONEPlusPopular.php";
            } else if (w9.h_2.x(this.query, "Google")) {
                url = "https://www.wallhost.example/apiwalf/cat/GOOGLEPopular.php";
            } else if (w9.h_2.x(this.query, "LG")) {
                url = "https://www.wallhost.example/apiwalf/cat/LGPopular.php";
            } else if (w9.h_2.x(this.query, "HTC")) {
                url = "https://www.wallhost.example/apiwalf/cat/HTCPopular.php";
            } else if (w9.h_2.x(this.query, "Sony")) {
                url = "https://www.wallhost.example/apiwalf/cat/SONYPopular.php";
            } else if (w9.h_2.x(this.query, "Android")) {
                url = "https://www.wallhost.example/apiwalf/cat/ANDROIDPopular.php";
            } else if (w9.h_2.x(this.query, "Huawei")) {
                url = "https://www.wallhost.example/apiwalf/cat/HUAWEIPopular.php";
            } else if (w9.h_2.x(this.query, "OPPO")) {
                url = "https://www.wallhost.example/apiwalf/cat/OPPOPopular.php";
            } else if (w9.h_2.x(this.query, "Motorola")) {
                url = "https://www.wallhost.example/apiwalf/cat/MOTOROLAPopular.php";
            } else if (w9.h_2.x(this.query, "Xiaomi")) {
                url = "https://www.wallhost.example/apiwalf/cat/XIAOMIPopular.php";
            } else if (w9.h_2.x(this.query, "Nokia")) {
                url = "https://www.wallhost.example/apiwalf/cat/NOKIAPopular.php";
            } else if (w9.h_2.x(this.query, "ASUS")) {
                url = "https://www.wallhost.example/apiwalf/cat/ASUSPopular.php";
            } else if (w9.h_2.x(this.query, "ZTE")) {
                url = "https://www.wallhost.example/apiwalf/cat/ZTEPopular.php";
            } else if (w9.h_2.x(this.query, "Meizu")) {
                url = "https://www.wallhost.example/apiwalf/cat/MEIZUPopular.php";
            } else if (w9.h_2.x(this.query, "Lenovo")) {
                url = "https://www.wallhost.example/apiwalf/cat/LENOVOPopular.php";
            } else if (w9.h_2.x(this.query, "Vivo")) {
                url = "https://www.wallhost.example/apiwalf/cat/VIVOPopular.php";
            } else if (w9.h_2.x(this.query, "Lineage")) {
                url = "https://www.wallhost.example/apiwalf/cat/LINEAGEPopular.php";
            } else if (w9.h_2.x(this.query, "Razer")) {
                url = "https://www.wallhost.example/apiwalf/cat/RAZERPopular.php";
            } else if (w9.h_2.x(this.query, "BlackBerry")) {
                url = "https://www.wallhost.example/apiwalf/cat/BLACKBERRYPopular.php";
            } else if (w9.h_2.x(this.query, "Infinix")) {
                url = "https://www.wallhost.example/apiwalf/cat/INFINIXPopular.php";
            }
            else if (w9.h_2.x(this.query, "Essential")) {
                url = "https://www.wallhost.example/apiwalf/cat/ESSENTIALPopular.php";
            }
            else if (w9.h_2.x(this.query, "Micromax")) {
                url = "https://www.wallhost.example/apiwalf/cat/MICROMAXPopular.php";
            }
            else if (w9.h_2.x(this.query, "Alcatel")) {
                url = "https://www.wallhost.example/apiwalf/cat/ALCATELPopular.php";
            }
            else if (w9.h_2.x(this.query, "Gionee")) {
                url = "https://www.wallhost.example/apiwalf/cat/GIONEEPopular.php";
            }else if (w9.h_2.x(this.query, "Elephone")) {
                url = "https://www.wallhost.example/apiwalf/cat/ELEPHONEPopular.php";
            }
        else if (w9.h_2.x(this.query, "Micromax")) {
                url = "https://www.wallhost.example/apiwalf/cat/MICROMAXPopular.php";
            }
            else if (w9.h_2.x(this.query, "Vodafone")) {
                url = "https://www.wallhost.example/apiwalf/cat/VODAFONEPopular.php";
            }
            else if (w9.h_2.x(this.query, "Infocus")) {
                url = "https://www.wallhost.example/apiwalf/cat/INFOCUSPopular.php";
            }
            else if (w9.h_2.x(this.query, "Coolpad")) {
                url = "https://www.wallhost.example/apiwalf/cat/COOLPADPopular.php";
            }
            else if (w9.h_2.x(this.query, "Meitu")) {
                url = "https://www.wallhost.example/apiwalf/cat/MEITUPopular.php";
            }
            else if (w9.h_2.x(this.query, "Sharp")) {
                url = "https://www.wallhost.example/apiwalf/cat/SHARPPopular.php";
            }else url = "https://www.wallhost.example/apiwalf/search.php?query=" + Uri.encode(query);
        if (getSupportActionBar() != null) {
            b_2 supportActionBar = getSupportActionBar();
            supportActionBar.P(this.query);
        }


            SearchResponseHandler errorHandler = new SearchResponseHandler(this);
            SearchResponseHandler responseHandler = new SearchResponseHandler(this);
            k_2 request = new CategoryRequest(0, responseHandler, errorHandler, url);
            // Tag the request with this activity so it can be cancelled when leaving.
            request.J = this;
            // Results and errors both go to SearchResponseHandler instances bound to this
            // activity.
            this.requestQueue.a(request);

    }

    @Override
    public void onBackPressed() {
        // Cancel pending requests tagged with this activity.
        this.requestQueue.b(this);
        // Detaching the adapter before finishing stops the grid from holding its item views while
        // the exit transition runs.
        this.recyclerView.setAdapter(null);
        super.onBackPressed();
        // This is called after super.onBackPressed so it replaces the default exit animation of
        // the finishing activity.
        this.overridePendingTransition(R.anim.fadein, R.anim.fade_out);
    }

    @Override
    public void onCreate( Bundle savedInstance) {
        SharedPreferences preferences = this.getSharedPreferences("wallpPref", 0);
        // The theme must be applied before super.onCreate and setContentView, or the views are
        // inflated with the manifest theme. Stored values: 1 is AMOLED, 2 is light, 3 follows the
        // system, and 0 or anything else is dark.
        switch (preferences.getInt("theme", 0)) {
            case 1:
                this.setTheme(R.style.SearchThemeAmoled);
                break;
            case 2:
                this.setTheme(R.style.SearchThemeLight);
                break;
            case 3:
                // Masking uiMode with 48 keeps only the night bits. 16 means night off, 32 means
                // night on, and 0 means undefined.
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

        super.onCreate(savedInstance);
        this.setContentView(R.layout.activity_searchable);
        this.overridePendingTransition(R.anim.fadein, R.anim.fade_out);
        View toolbarView = this.findViewById(R.id.toolbar);
        Toolbar toolbar = (Toolbar)toolbarView;
        this.setSupportActionBar(toolbar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is turned off on this screen; results change only through a new search.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);

        if (this.getSupportActionBar() != null) {
            b_2 supportActionBar = this.getSupportActionBar();
            // Shows the up arrow, which onSupportNavigateUp routes through onBackPressed.
            supportActionBar.K(true);
        }


        View view = this.findViewById(R.id.recyclerView);
        this.recyclerView = (RecyclerView)view;
        // The column count comes from the "gridsize" preference and defaults to 3 when it is
        // unset.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(preferences.getInt("gridsize", 3));
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // Item size does not depend on adapter contents, so adapter changes do not force a full
        // relayout of the grid.
        this.recyclerView.setHasFixedSize(true);

        view = this.findViewById(R.id.progressBar);
        this.progressBar = (ProgressBar)view;
        this.progressBar.setVisibility(View.GONE);

        view = this.findViewById(R.id.errorIcon);
        this.errorIcon = (ImageView)view;

        // The empty state at launch shows only the search icon. The retry button and error text
        // stay hidden until a request fails.
        this.errorIcon.setImageResource(R.drawable.ic_search);
        this.requestQueue = h0_2.n(this);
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


        // The listener gets the layout manager so it can read the scroll position and decide
        // whether to show the up button.
        this.recyclerView.addOnScrollListener(new GridScrollListener(upButton, gridLayoutManager));
        view = this.findViewById(R.id.banner_container);
        this.adContainer = (FrameLayout)view;
        this.adView = new j_2(this);
        this.adView.setAdUnitId(this.getString(R.string.banner_search));
        this.adContainer.addView(this.adView);
        f_2 requestBuilder = new f_2();
        g_2 adRequest = new g_2(requestBuilder);
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = (float)outMetrics.widthPixels;
        // Converts the screen width to dp for the adaptive banner. For example, 1080 px at density
        // 2.75 is 392.7, which the cast truncates to 392.
        int adWidth = (int)(adWidthPixels / density);
        // Banner size fitted to the screen width in dp.
        t4.h_2 adSize = t4.h_2.a(this, adWidth);
        this.adView.setAdSize(adSize);
        this.adView.a(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        this.getMenuInflater().inflate( R.menu.searchmenu, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        View actionView = searchItem.getActionView();
        SearchView searchView = (SearchView)actionView;
        // 268435459 is IME_FLAG_NO_EXTRACT_UI (268435456) plus IME_ACTION_SEARCH (3). The keyboard
        // shows a search key and stays inline instead of opening a full-screen editor in
        // landscape.
        searchView.setImeOptions(268435459);
        String queryHint = this.getResources().getString(R.string.search);
        searchView.setQueryHint((CharSequence)queryHint);
        // Integer.MAX_VALUE removes the default width cap so the field can fill the toolbar.
        searchView.setMaxWidth(2147483647);
        // Expanding the item, turning off iconified mode and requesting focus opens the screen
        // with the field ready for typing.
        searchItem.expandActionView();
        searchView.setIconifiedByDefault(false);
        searchView.requestFocus();
        ImageView imageView = (ImageView)searchView.findViewById(R.id.search_mag_icon);
        // The magnifier icon inside the field is removed to leave more room for text.
        imageView.setImageDrawable(null);
        imageView.setVisibility(View.GONE);
        SearchableActivityListener searchableActivityListener = new SearchableActivityListener(this);
        searchView.setOnQueryTextListener(searchableActivityListener);
        return true;

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Reusing onBackPressed means going up also cancels pending requests and detaches the
        // adapter.
        this.onBackPressed();
        this.overridePendingTransition(R.anim.fadein, R.anim.fade_out);
        return true;
    }


}
