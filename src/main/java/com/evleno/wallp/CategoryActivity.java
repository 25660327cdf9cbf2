/*
 * Shows one wallpaper category, with its name as the toolbar title, an adaptive banner ad, and two
 * swipeable tabs. Both tabs are CategoryFragment instances that differ only in their "tabName"
 * argument: the category name plus "Recent" or "Popular". Both also receive the caller's "ctype".
 * The ViewPager and TabLayout are linked in both directions, so swiping and tapping stay in step.
 */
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

import com.google.android.gms.ads.AdRequest;

import java.util.Objects;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class CategoryActivity extends ThemedActivity {

    public String categoryName;

    public FrameLayout bannerContainer;
    public AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Access the arguments using getIntent()
        Intent intent = getIntent();
        // May be null when the caller omits the extra; the tab names would then read "nullRecent"
        // and "nullPopular".
        categoryName = intent.getStringExtra("cName");
        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).setTitle(categoryName);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }

        bannerContainer = findViewById(R.id.banner_container);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_category));
        // Throws if the layout has no banner_container.
        Objects.requireNonNull(bannerContainer).addView(adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        // Adaptive banner as wide as the screen in dp
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Width in dp: for example, 1080 px at density 3.0 gives 360.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));
        Objects.requireNonNull(adView).setAdSize(adSize);
        Objects.requireNonNull(adView).loadAd(adRequest);

        ViewPager viewPager = findViewById(R.id.viewPagerCategory);
        final TabLayout tabLayout = findViewById(R.id.tabLayout);

        Log.d("cat name", String.valueOf(this.categoryName));

        // tabTitles is an instance field initialised before the constructor body runs, so it is
        // filled by the time onCreate runs.
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        // Pages appear in the order they are added to items, matching the tab order: Recent first,
        // Popular second.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        Bundle bundle1 = new Bundle();
        Bundle bundle2 = new Bundle();

        bundle1.putString("tabName", this.categoryName + "Recent");
        // A missing extra gives 0.
        bundle1.putInt("ctype", intent.getIntExtra("ctype", 0));
        CategoryFragment tab1 = new CategoryFragment();
        tab1.setArguments(bundle1);
        adapter.items.add(tab1);

        bundle2.putString("tabName", this.categoryName + "Popular");
        bundle2.putInt("ctype", intent.getIntExtra("ctype", 0));
        CategoryFragment tab2 = new CategoryFragment();
        tab2.setArguments(bundle2);
        adapter.items.add(tab2);

        viewPager.setAdapter(adapter);
        // Swipes select the matching tab; the listener on the next line makes tab taps move the
        // pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the banner created in onCreate.
        adView.destroy();
    }


    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    public final CharSequence[] tabTitles = {"RECENT", "POPULAR"};

}
