/*
 * onCreate either sends a first-time user to the intro and finishes, or builds the tab pager,
 * restores the saved tab, and then starts the banner, the update check, the permission request and
 * the rate or promo dialog, in that order. Preferences drive this flow: firstopen, tab,
 * dontshowagainrate and launch_later are read here and written by the listeners that are handed
 * the editor. The permission answer returns through onRequestPermissionsResult with request code
 * 1, and the menu opens search, settings and the auto changer.
 */
package com.evleno.wallp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.concurrent.TimeUnit;

import app.wallpaper.ui.AdPromoClickListener;
import app.wallpaper.ui.BannerAdLoader;
import app.wallpaper.ui.CategoryTabFragment;
import app.wallpaper.ui.DialogClickHandler;
import app.wallpaper.ui.DismissDialogListener;
import app.wallpaper.ui.FragmentListPagerAdapter;
import app.wallpaper.ui.MainDialogClickListener;
import app.wallpaper.ui.PopularFragment;
import app.wallpaper.ui.PopularWallpapersFragment;
import app.wallpaper.ui.RemoveOrRateClickListener;
import app.wallpaper.ui.TabSelectedListener;
import app.wallpaper.ui.ThemedActivity;
import app.wallpaper.ui.UpdateListener;
import app.wallpaper.ui.UpdateStateListener;
import app.wallpaper.ui.WallpaperListFragment;

/**
 * The main screen: the Random, Recent, Popular and Categories tabs, the banner, the in-app update
 * check, the storage permission request, and the rate prompt or the pro promo.
 */
public final class MainActivity extends ThemedActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int RC_SIGN_IN = 0;

    public AppUpdateManager appUpdateManager;
    public UpdateStateListener installStateListener;
    public FrameLayout bannerContainer;
    public AdView bannerView;
    public InterstitialAd interstitial;
    public Toolbar toolbar;
    // One title per pager position; the position is also the value stored under "tab".
    public String[] tabTitles = {"Random", "Recent", "Popular", "Categories"};

    public void showInterstitial() {
        interstitial.show(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means the inherited sharedPreferences holder must yield a SharedPreferences.
        SharedPreferences prefs = (SharedPreferences) sharedPreferences.getValue();
        // The first open goes through the intro, which starts this screen again when it is done.
        if (prefs.getBoolean("firstopen", true)) {
            startActivity(new Intent(this, PreviewActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // The adapter order must match tabTitles: 0 is PopularWallpapersFragment under Random, 1
        // WallpaperListFragment under Recent, 2 PopularFragment under Popular, and 3
        // CategoryTabFragment under Categories.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        adapter.items.add(new PopularWallpapersFragment());
        adapter.items.add(new WallpaperListFragment());
        adapter.items.add(new PopularFragment());
        adapter.items.add(new CategoryTabFragment());
        viewPager.setAdapter(adapter);
        // Every page keeps its view, so a page that holds data is not left blank when shown again.
        viewPager.setOffscreenPageLimit(3);
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // Swiping pages moves the tab strip, and tab taps go through TabSelectedListener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this, viewPager));
        // The default of 1 opens Recent. A stored value outside 0 to 3 would make getTabAt return
        // null and tabTitles throw, so only pager positions may be stored under tab.
        int tab = prefs.getInt("tab", 1);
        viewPager.setCurrentItem(tab);
        tabLayout.getTabAt(tab).select();
        // Through the activity title, which the action bar sets again once onCreate has run.
        setTitle(tabTitles[tab]);

        new BannerAdLoader(this).setupBanner();

        appUpdateManager = AppUpdateManagerFactory.create(this);
        installStateListener = new UpdateStateListener(this);
        // The request is asynchronous; UpdateListener runs only if the info request succeeds,
        // after onCreate has returned.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateListener(this));

        // Permission is asked for only below API 30, and request code 1 is the one that
        // onRequestPermissionsResult answers.
        if (Build.VERSION.SDK_INT < 30 && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        // This runs on every onCreate, so a configuration change that recreates the activity shows
        // the dialog again.
        showRateOrPromo(prefs);
    }

    /**
     * The rate prompt until it is answered; after that the pro promo whenever "launch_later" (in
     * days, the unit AdPromoClickListener adds to) has passed.
     */
    private void showRateOrPromo(SharedPreferences prefs) {
        // One editor is handed to the dialog listeners, which do the writing.
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.getBoolean("dontshowagainrate", false)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.rate_title)
                    .setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.rate, new RemoveOrRateClickListener(this, 1, editor))
                    .setNegativeButton(R.string.no, new DialogClickHandler(2, editor))
                    .show();
            return;
        }
        // Whole days since the epoch, the unit in which launch_later is compared.
        long today = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
        // With the default of 0, the promo shows on every launch once the rate prompt has been
        // answered, until a later day is stored.
        if (today >= prefs.getLong("launch_later", 0)) {
            View promo = getLayoutInflater().inflate(R.layout.dialog_promo, null);
            AlertDialog dialog = new AlertDialog.Builder(this).setView(promo).create();
            // One listener serves both buttons and is given today and the dialog to act on.
            AdPromoClickListener listener = new AdPromoClickListener(this, editor, today, dialog);
            promo.findViewById(R.id.walp_buynow).setOnClickListener(listener);
            promo.findViewById(R.id.walp_later).setOnClickListener(listener);
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes and a grant return early. An empty result array, as when the request
        // is interrupted, counts as a denial and shows a dialog.
        if (requestCode != 1 || (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // "Don't ask again" was chosen: only the app's settings page can grant it now.
            builder.setTitle(R.string.permissionDisabled)
                    .setMessage(R.string.permissionDisabledMessage)
                    .setNegativeButton(R.string.cancel, new DismissDialogListener(8))
                    .setPositiveButton(R.string.settings, new MainDialogClickListener(this, 0));
        } else {
            // Denied but still askable: Allow goes through MainDialogClickListener mode 1, while
            // Settings in the other branch uses mode 0.
            builder.setTitle(R.string.permissionDenied)
                    .setMessage(R.string.permissionDeniedMessage)
                    .setNegativeButton(R.string.no, new DismissDialogListener(9))
                    .setPositiveButton(R.string.allow, new MainDialogClickListener(this, 1));
        }
        // The dialog can't be cancelled, so it closes only through one of its buttons.
        builder.setCancelable(false).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each handled item opens its screen and returns true to consume the tap.
        if (id == R.id.action_search) {
            startActivity(new Intent(this, SearchableActivity.class));
            return true;
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        } else if (id == R.id.action_auto_changer) {
            startActivity(new Intent(this, AutoWallpaperChanger.class));
            return true;
        }
        // action_popular_sort is left to PopularFragment.
        return super.onOptionsItemSelected(item);
    }
}
