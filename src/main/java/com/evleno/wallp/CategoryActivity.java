package com.evleno.wallp;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.wallpaper.ui.CategoryFragment;
import app.wallpaper.ui.FragmentListPagerAdapter;
import app.wallpaper.ui.ThemedActivity;

import j7.k_2;

import java.util.Objects;

import t4.f_2;
import t4.g_2;
import t4.h_2;
import t4.j_2;

public final class CategoryActivity extends ThemedActivity {

    public String categoryName;

    public FrameLayout bannerContainer;
    public j_2 adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        A(toolbar);

        // Access the arguments using getIntent()
        Intent intent = getIntent();
        // The same name titles the bar and prefixes each tab's "tabName" argument.
        categoryName = intent.getStringExtra("cName");
        if (x() != null) {
            Objects.requireNonNull(x()).P(categoryName);
            Objects.requireNonNull(x()).K(true);
        }

        bannerContainer = findViewById(R.id.banner_container);

        adView = new j_2(this);
        adView.setAdUnitId(getString(R.string.banner_category));
        Objects.requireNonNull(bannerContainer).addView(adView);
        f_2 adRequestBuilder = new f_2();
        g_2 adRequest = new g_2(adRequestBuilder);
        // Adaptive banner as wide as the screen in dp
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Width is converted to dp for the banner size. For example, 1080 px at density 2.625
        // gives 411 dp.
        h_2 adSize = h_2.a(this, (int) (outMetrics.widthPixels / outMetrics.density));
        Objects.requireNonNull(adView).setAdSize(adSize);
        Objects.requireNonNull(adView).a(adRequest);

        ViewPager viewPager = findViewById(R.id.viewPagerCategory);
        final TabLayout tabLayout = findViewById(R.id.tabLayout);

        Log.d("cat name", String.valueOf(this.categoryName));

        // Title order must match the order fragments are added to the adapter: RECENT first,
        // POPULAR second.
        tabLayout.b(tabLayout.i().b((CharSequence) tabTitles[0]), tabLayout.x.isEmpty());
        tabLayout.b(tabLayout.i().b((CharSequence) tabTitles[1]), tabLayout.x.isEmpty());
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(M.a());
        Bundle bundle1 = new Bundle();
        Bundle bundle2 = new Bundle();

        // The first tab receives name + "Recent" and the second name + "Popular". Both receive the
        // same "ctype", defaulting to 0.
        bundle1.putString("tabName", this.categoryName + "Recent");
        bundle1.putInt("ctype", intent.getIntExtra("ctype", 0));
        CategoryFragment tab1 = new CategoryFragment();
        tab1.Q(bundle1);
        adapter.items.add(tab1);

        bundle2.putString("tabName", this.categoryName + "Popular");
        bundle2.putInt("ctype", intent.getIntExtra("ctype", 0));
        CategoryFragment tab2 = new CategoryFragment();
        tab2.Q(bundle2);
        adapter.items.add(tab2);

        viewPager.setAdapter(adapter);
        viewPager.b(new j7.h_2(tabLayout));

        tabLayout.a(new k_2(1, viewPager));
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    @Override
    public final boolean z() {
        u().b();
        return true;
    }

    /**
     * The initializer runs at construction, so the titles exist before onCreate uses them.
     */
    public final CharSequence[] tabTitles = {"RECENT", "POPULAR"};

}
