/*
 * Shows one wallpaper passed in the launching intent, lets the user tint and blur it, and hands
 * the result to DownloadTask to set, save or crop. onCreate picks the theme, counts opens in the
 * "adshow" preferences to decide whether to load an interstitial, wires the bottom sheet, slider
 * and buttons, then calls loadWallpaperImage. That method loads the thumbnail first and requests
 * the full-size image only after the thumbnail succeeds; the full image fills originalBitmap and
 * filteredBitmap and reveals the buttons. Slider moves rebuild filteredBitmap from originalBitmap
 * through applyFilter, which also records each value in filterValues. onClick reads that array to
 * tell DownloadTask whether the image was edited.
 */
package com.evleno.wallp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.renderscript.Toolkit;

import common.AllowButtonListener;
import common.BottomSheetInsetsListener;
import common.DialogCancelListener;
import common.DialogNoListener;
import common.DownloadOptionClickListener;
import common.DownloadTask;
import common.FavoriteClickListener;
import common.FavoritesDatabase;
import common.NavigationInsetsListener;
import common.PillClickListener;
import common.RetryClickListener;
import common.SettingsButtonListener;
import common.StoragePermission;
import common.TopLayoutToggleListener;
import common.Wallpaper;

import e.g_2;

import filters.ColorFilterGenerator;

import java.util.List;
import java.util.Objects;

import k7.r_2;

import ui.FilterItemSelectedListener;

/**
 * Also serves as the click listener for the back, set, save and crop buttons, and onClick tells
 * them apart by view id.
 */
public class DowaloadActivity extends g_2 implements View.OnClickListener {

    public static final int initialValue = 0;
    public String wallpaperFileName;
    
    public SharedPreferences adPrefs;
    public String thumbnailFileName;
    public DownloadTask downloadTask;
    public View buttonLayout;
    public TextView dialogTextView, wallpaperNameView, errorTextView;
    public HorizontalScrollView imageScrollView;
    public SimpleDraweeView thumbnailView;
    public ImageView wallpaperImageView;
    public View connectionErrorView;
    public boolean isDownloading = false;
    public Wallpaper wallpaper;
    public ProgressBar progressBar;
    public BottomNavigationView bottomNavigation;
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public Bitmap originalBitmap;
    /**
     * Chooses which filterValues slot applyFilter replaces with the slider value, 0 to 3.
     */
    public int filterMode = 0;
    /**
     * Slots 0 to 2 feed ColorFilterGenerator.create and slot 3 is the blur radius; the defaults
     * sum to 30, which onClick treats as unedited.
     */
    public float[] filterValues = {10f, 10f, 10f, 0f };
    public Bitmap filteredBitmap;
    public InterstitialAd interstitialAd;
    /**
     * Cleared in onPause so the loaded-image callback does not show an interstitial once the
     * activity has been paused.
     */
    public boolean adAllowed = true;
    /**
     * Open count read from the "adint" preference; onCreate stores it plus one, and an ad is
     * loaded only when the value read exceeds 6.
     */
    public int adInterval = 0;
    public TextView adShowTextView;
    public boolean isFavorite;

    @Override
    public void onBackPressed() {
        // A back press while the sheet is expanded only collapses it; in any other state the
        // bitmaps are dropped and a running download is cancelled before f.b() runs.
        if (bottomSheetBehavior.J == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.C(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            originalBitmap = null;
            filteredBitmap = null;
            if (downloadTask != null) downloadTask.cancel(true);
            f.b();
        }
    }

    @Override
    public void onClick(View v) {
        // On API 24 and above, set opens a dialog with home, lock and both choices, each handled
        // by DownloadOptionClickListener; older versions start DownloadTask with mode 3 at once.
        if (v.getId() == R.id.set) {
            if (Build.VERSION.SDK_INT >= 24) {
                // Any exception while building or showing the dialog is caught and dropped, so the
                // tap then has no visible effect.
                try {
                    LayoutInflater factory = getLayoutInflater();
                    final View dialogLayout = factory.inflate(R.layout.dialog_layout, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogDownloadTheme);
                    AlertController.AlertParams AlertController = builder.a;
                    AlertController.p = dialogLayout;
                    final Dialog dialog = builder.a();
                    final TextView homescreen = (TextView) dialogLayout.findViewById(R.id.homescreen);
                    final TextView lockscreen = (TextView) dialogLayout.findViewById(R.id.lockscreen);
                    final TextView both = (TextView) dialogLayout.findViewById(R.id.both);
                    dialog.show();
                    DownloadOptionClickListener listener = new DownloadOptionClickListener(this, dialog, 1);
                    homescreen.setOnClickListener(listener);
                    lockscreen.setOnClickListener(listener);
                    both.setOnClickListener(listener);
                } catch (Exception e) {
                }
            } else {
                // Unedited filter values add up to 30
                if (filterValues[0] + filterValues[1] + filterValues[2] + filterValues[3] != 30) {
                    // Edited case: the flag is true and the four values are joined as text with no
                    // separator, so 12, 10, 10, 0 gives "12.010.010.00.0".
                    downloadTask =
                            new DownloadTask(
                                    this,
                                    filteredBitmap,
                                    wallpaper.name,
                                    wallpaper.id,
                                    "https://www.wallpapers.example/walp/ful/" + wallpaperFileName,
                                    3,
                                    progressBar,
                                    dialogTextView,
                                    buttonLayout,
                                    true,
                                    "" + filterValues[0] + filterValues[1] + filterValues[2] + filterValues[3]);
                } else {
                    // Unedited case: the same request with the flag false and an empty value
                    // string.
                    downloadTask =
                            new DownloadTask(
                                    this,
                                    filteredBitmap,
                                    wallpaper.name,
                                    wallpaper.id,
                                    "https://www.wallpapers.example/walp/ful/" + wallpaperFileName,
                                    3,
                                    progressBar,
                                    dialogTextView,
                                    buttonLayout,
                                    false,
                                    "");
                }
                downloadTask.execute();
            }
        } else if (v.getId() == R.id.save) {
            // Save and crop start a download only when StoragePermission.check() returns nonzero;
            // otherwise the tap does nothing here.
            StoragePermission mWallpaperManager = new StoragePermission(this);
            if (mWallpaperManager.check() != 0) {
                if (filterValues[0] + filterValues[1] + filterValues[2] + filterValues[3] != 30) {
                    // Save passes mode 0, and crop below passes 4; apart from the mode, these
                    // calls match the set branch.
                    downloadTask =
                            new DownloadTask(
                                    this,
                                    filteredBitmap,
                                    wallpaper.name,
                                    wallpaper.id,
                                    "https://www.wallpapers.example/walp/ful/" + wallpaperFileName,
                                    0,
                                    progressBar,
                                    dialogTextView,
                                    buttonLayout,
                                    true,
                                    "" + filterValues[0] + filterValues[1] + filterValues[2] + filterValues[3]);
                } else {
                    downloadTask =
                            new DownloadTask(
                                    this,
                                    filteredBitmap,
                                    wallpaper.name,
                                    wallpaper.id,
                                    "https://www.wallpapers.example/walp/ful/" + wallpaperFileName,
                                    0,
                                    progressBar,
                                    dialogTextView,
                                    buttonLayout,
                                    false,
                                    "");
                }
                downloadTask.execute();
            }
        } else if (v.getId() == R.id.crop) {
            StoragePermission mWallpaperManager = new StoragePermission(this);
            if (mWallpaperManager.check() != 0) {
                if (filterValues[0] + filterValues[1] + filterValues[2] + filterValues[3] != 30) {
                    downloadTask =
                            new DownloadTask(
                                    this,
                                    filteredBitmap,
                                    wallpaper.name,
                                    wallpaper.id,
                                    "https://www.wallpapers.example/walp/ful/" + wallpaperFileName,
                                    4,
                                    progressBar,
                                    dialogTextView,
                                    buttonLayout,
                                    true,
                                    "" + filterValues[0] + filterValues[1] + filterValues[2] + filterValues[3]);
                } else {
                    downloadTask =
                            new DownloadTask(
                                    this,
                                    filteredBitmap,
                                    wallpaper.name,
                                    wallpaper.id,
                                    "https://www.wallpapers.example/walp/ful/" + wallpaperFileName,
                                    4,
                                    progressBar,
                                    dialogTextView,
                                    buttonLayout,
                                    false,
                                    "");
                }
                downloadTask.execute();
            }
        } else if (v.getId() == R.id.backButton) {
            // The on-screen back button shares the hardware back logic, so it also collapses an
            // expanded sheet first.
            onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] strings, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, strings, grantResults);
        // Only request code 1 is handled, and a grant needs no further action.
        switch (requestCode) {
            case 1:
                try {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // shouldShowRequestPermissionRationale returns false once the user has blocked
                    // further prompts, so this branch offers a Settings button instead of asking
                    // again.
                    if (!shouldShowRequestPermissionRationale(strings[0])) {
                        h5.b_2 MaterialBuilder = new h5.b_2(this);
                        MaterialBuilder.a.d = getResources().getString(R.string.permissionDisabled);
                        MaterialBuilder.a.f = getResources().getString(R.string.permissionDisabledMessage);
                        MaterialBuilder.c(getResources().getString(R.string.cancel), DialogCancelListener.INSTANCE);
                        MaterialBuilder.d(getResources().getString(R.string.settings),
                                new SettingsButtonListener(this, 0));
                        MaterialBuilder.a.k = false;
                        MaterialBuilder.b();
                    } else {
                        // A plain denial offers to ask again through AllowButtonListener.
                        h5.b_2 MaterialBuilder = new h5.b_2(this);
                        MaterialBuilder.a.d = getResources().getString(R.string.permissionDenied);
                        MaterialBuilder.a.f = getResources().getString(R.string.permissionDeniedMessage);
                        MaterialBuilder.c(getResources().getString(R.string.no), DialogNoListener.INSTANCE);
                        MaterialBuilder.d(getResources().getString(R.string.allow),
                                new AllowButtonListener(this, 0));
                        MaterialBuilder.a.k = false;
                        MaterialBuilder.b();
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, or the inflated views
        // keep the manifest theme. Stored value 1 is AMOLED, 2 is light, 3 follows the system
        // night mode, and any other value, 0 included, is dark.
        SharedPreferences sharedPreference = getSharedPreferences("wallpPref", MODE_PRIVATE);
        int sett = sharedPreference.getInt("theme", 0);
        switch (sett) {
            case 1:
                super.setTheme(R.style.AmoledDownloadTheme);
                break;
            case 2:
                super.setTheme(R.style.LightDownloadTheme);
                break;
            case 3:
                int nightModeFlags =
                        getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                // With theme 3, an undefined night mode falls back to the dark theme.
                switch (nightModeFlags) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        super.setTheme(R.style.AmoledDownloadTheme);
                        break;
                    case Configuration.UI_MODE_NIGHT_NO:
                        super.setTheme(R.style.LightDownloadTheme);
                        break;
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        super.setTheme(R.style.DarkDownloadTheme);
                        break;
                }
                break;
            default:
                super.setTheme(R.style.DarkDownloadTheme);
                break;
        }
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, which is why it sits between
        // super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Both branches let the layout draw behind the status and navigation bars, which are then
        // made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        getWindow().setStatusBarColor(c0.a_2.d.a(getApplicationContext(), R.color.trans));
        getWindow()
                .setNavigationBarColor(c0.a_2.d.a(getApplicationContext(), R.color.trans));
        setContentView(R.layout.activity_dowaload);

        adPrefs = getSharedPreferences("adshow", MODE_PRIVATE);
        adInterval = adPrefs.getInt("adint", adInterval);
        adShowTextView = findViewById(R.id.ad_show_textview);
        // Example: a stored count of 6 skips the ad and stores 7. The next open reads 7, loads the
        // ad and stores 8. The count returns to 0 only when the ad is actually shown.
        if (adInterval > 6) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(R.string.interstitial_download),
                    adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            // The ad is kept only for the loaded-image callback to show; a failed
                            // load leaves the field null, so no ad is shown.
                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            interstitialAd = null;
                        }
                    });
            adShowTextView.setVisibility(View.VISIBLE);
        }

        // The wallpaper must arrive as a Serializable extra named "object"; without it
        // requireNonNull throws and onCreate fails.
        wallpaper = (Wallpaper) getIntent().getSerializableExtra("object");
        wallpaperFileName = Objects.requireNonNull(wallpaper).fileName;
        thumbnailFileName = Objects.requireNonNull(wallpaper).thumbnailFileName;
        // The increment is written on every open, before any image has loaded.
        adPrefs.edit().putInt("adint", adInterval + 1).apply();

        imageScrollView = findViewById(R.id.imageScroll);
        thumbnailView = findViewById(R.id.imageView2);
        wallpaperImageView = findViewById(R.id.imageView3);
        connectionErrorView = findViewById(R.id.connectionerrorD);
        errorTextView = findViewById(R.id.dowIntErrorText);
        progressBar = findViewById(R.id.progressBarD);

        TextView idTextView = findViewById(R.id.wallpaper_id_text);
        TextView downloadsTextView = findViewById(R.id.wallpaper_downloads_text);
        TextView resolutionTextView = findViewById(R.id.wallpaper_resolution_text);
        TextView sizeTextView = findViewById(R.id.wallpaper_size_text);
        idTextView.setText(getString(R.string.id_string, "Test", wallpaper.id));
        downloadsTextView.setText(wallpaper.downloads);
        resolutionTextView.setText(wallpaper.resolution);
        sizeTextView.setText(wallpaper.size);

        ImageView fabImageView = findViewById(R.id.favImage);
        // Linear scan comparing with Wallpaper.equals; a null list counts as no favorites.
        List<Wallpaper> favorites = new FavoritesDatabase().getFavorites(this);
        boolean favorite = false;
        if (favorites != null) {
            for (Wallpaper item : favorites) {
                if (item.equals(wallpaper)) {
                    favorite = true;
                    break;
                }
            }
        }
        isFavorite = favorite;
        final FavoritesDatabase SQLManager = new FavoritesDatabase();
        @SuppressLint("ShowToast")
        final Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        if (isFavorite) {
            fabImageView.setImageDrawable(c0.a_2.c_2.b(this, R.drawable.ic_favorite_red_24dp));
        }
        fabImageView.setOnClickListener(
                new FavoriteClickListener(this, fabImageView, SQLManager, toast, 1));

        buttonLayout = findViewById(R.id.button_layout);
        dialogTextView = findViewById(R.id.dialog_text);
        Button errorButton = findViewById(R.id.retryButtonD);
        errorButton.setOnClickListener(new RetryClickListener(this, 3));

        wallpaperNameView = findViewById(R.id.wallpaperName);
        // A "modelName" extra, when present, replaces the wallpaper's own name in the title.
        if (getIntent().getStringExtra("modelName") == null) {
            wallpaperNameView.setText(wallpaper.name);
        } else {
            wallpaperNameView.setText(getIntent().getStringExtra("modelName"));
        }
        // Must run after progressBar, dialogTextView, buttonLayout and the error views are found,
        // since its callbacks use them.
        loadWallpaperImage();

        ImageView pill = findViewById(R.id.pill);
        final View containView = findViewById(R.id.contain);
        final View animLayout = findViewById(R.id.animLayout);
        View bottomSheet = findViewById(R.id.bottom_sheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        // These checks mirror BottomSheetBehavior.from and fail fast if the layout does not place
        // the sheet in a CoordinatorLayout with that behavior.
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).a;
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        bottomSheetBehavior = (BottomSheetBehavior) behavior;
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The slide offset runs from 0 when collapsed to 1 when expanded, so these views
                // fade in as the sheet opens.
                containView.animate().alpha(slideOffset);
                animLayout.animate().alpha(slideOffset);
            }
        };
        // Register the callback only once
        if (!bottomSheetBehavior.T.contains(bottomSheetCallback)) {
            bottomSheetBehavior.T.add(bottomSheetCallback);
        }
        pill.setOnClickListener(new PillClickListener(this, 3));

        bottomNavigation = findViewById(R.id.bottom_navigation_download);
        final Slider saturationSlider = findViewById(R.id.saturation_seekbar);
        final TextView filterText = findViewById(R.id.filter_text);
        bottomNavigation.setOnItemSelectedListener(
                new FilterItemSelectedListener(this, filterText, saturationSlider));
        final u5.b_2<Slider> onChangeListener =
                new u5.b_2<Slider>() {
                    @Override
                    public void a(@NonNull Slider slider) {
                    }
                    @Override
                    public void b(@NonNull Slider slider) {
                        // Each change starts again from originalBitmap, so repeated slider moves
                        // do not stack filters. Until the full image has loaded, originalBitmap is
                        // null, and applyFilter dereferences it. The slider value is truncated to
                        // int.
                        // A move before the full image has loaded finds no originalBitmap and is ignored.
                        if (originalBitmap == null) return;
                        filteredBitmap = applyFilter(originalBitmap, (int) slider.getValue(), filterMode);
                        wallpaperImageView.setImageBitmap(filteredBitmap);
                    }
                };
        saturationSlider.m.add(onChangeListener);
        ImageView resetImageView = findViewById(R.id.reset_button);
        resetImageView.setOnClickListener(
                v -> {
                    // The array is replaced rather than edited in place; applyFilter reads and
                    // writes the filterValues field, so it picks up the new array.
                    filterValues = new float[] {10f, 10f, 10f, 0f};
                    saturationSlider.setValue(10);
                });
        final RelativeLayout topLayout = findViewById(R.id.top_layout);

        // Only on API 30 and above do the bottom navigation and sheet get insets listeners; older
        // versions rely on FLAG_LAYOUT_NO_LIMITS alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bottomNavigation.setOnApplyWindowInsetsListener(
                    new NavigationInsetsListener(this));
            bottomSheet.setOnApplyWindowInsetsListener(
                    new BottomSheetInsetsListener(this));
        }

        wallpaperImageView.setOnClickListener(new TopLayoutToggleListener(this, topLayout, 1));

        ImageButton backButtonD = findViewById(R.id.backButton);
        // This activity's onClick handles the back, crop, set and save buttons by id.
        backButtonD.setOnClickListener(this);

        MaterialButton crop = findViewById(R.id.crop);
        MaterialButton set = findViewById(R.id.set);
        MaterialButton save = findViewById(R.id.save);
        set.setOnClickListener(this);
        crop.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    /**
     * Draws sourceBitmap onto a new ARGB_8888 bitmap of the same size through a color filter built
     * from the first three filterValues. The slot chosen by mode takes newValue and stores it.
     * Mode 3 keeps the stored colour values and records newValue only as the blur radius. A mode
     * outside 0 to 3 copies the image unfiltered and changes no value. sourceBitmap itself is only
     * read, so callers can rebuild from the same original each time.
     */
    public final Bitmap applyFilter(Bitmap sourceBitmap, float newValue, int mode) {
        Bitmap resultBitmap =
                Bitmap.createBitmap(
                        sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        switch (mode) {
            case 0:
                paint.setColorFilter(
                        ColorFilterGenerator.create(newValue, filterValues[1], filterValues[2]));
                filterValues[0] = newValue;
                break;
            case 1:
                paint.setColorFilter(
                        ColorFilterGenerator.create(filterValues[0], newValue, filterValues[2]));
                filterValues[1] = newValue;
                break;
            case 2:
                paint.setColorFilter(
                        ColorFilterGenerator.create(filterValues[0], filterValues[1], newValue));
                filterValues[2] = newValue;
                break;
            case 3:
                paint.setColorFilter(
                        ColorFilterGenerator.create(filterValues[0], filterValues[1], filterValues[2]));
                filterValues[3] = newValue;
                break;
        }
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        // The blur slot persists across modes, so once it is 1 or more, every call in any mode
        // also downscales and blurs. The result is then smaller than sourceBitmap.
        if (filterValues[3] >= 1) {
            // Downscale to at most 1080 px on the long side before blurring
            float aspectRatio = (float) resultBitmap.getWidth() / resultBitmap.getHeight();
            int newWidth = 1080;
            int newHeight = 1080;
            // Example: 3840x2160 gives ratio 1.78 and 1080x607, and 2160x3840 gives 0.5625 and
            // 607x1080. A square image takes the else branch and becomes 1080x1080.
            if (aspectRatio > 1) {
                newHeight = (int) (newWidth / aspectRatio);
            } else {
                newWidth = (int) (newHeight * aspectRatio);
            }
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(resultBitmap, newWidth, newHeight, true);
            // The radius is filterValues[3] truncated to int, so 7.9 blurs with 7.
            resultBitmap = Toolkit.INSTANCE.blur(resizedBitmap, (int) filterValues[3]);
        }
        return resultBitmap;
    }

    /**
     * Shows the thumbnail and requests the full-size image only after the thumbnail request
     * reports success. Both failure paths show the same error view, with a message chosen by the
     * current network state.
     */
    public void loadWallpaperImage() {
        String resolution = wallpaper.resolution;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Expects a resolution such as "1080x1920": the first four and last four characters are
        // read as width and height.
        if (resolution.length() > 6) {
            float wallpaperWidth = Integer.parseInt(resolution.substring(0, 4));
            float wallpaperHeight =
                    Integer.parseInt(resolution.substring(resolution.length() - 4));
            float aspectRatio = wallpaperWidth / wallpaperHeight;
            // Ratios above 0.57, such as 2560x1440 at 1.78, size the thumbnail by ratio. Narrower
            // images, such as 1080x1920 at 0.5625, take the screen width instead.
            if (aspectRatio > 0.57) {
                thumbnailView.setAspectRatio(aspectRatio);
            } else {
                thumbnailView.getLayoutParams().width = metrics.widthPixels;
            }
        }
        // Target for the full-size request: a shows the error on failure, and c takes the decoded
        // bitmap.
        k7.a0 listener = new k7.a0() {
            @Override
            public void a(@Nullable Drawable errorDrawable) {
                progressBar.setVisibility(View.GONE);
                ConnectivityManager cm =
                        (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = null;
                if (cm != null) {
                    activeNetwork = cm.getActiveNetworkInfo();
                }
                // With no ConnectivityManager or no active network the not-connected text is
                // shown; otherwise the unable text is shown.
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                if (!isConnected) {
                    errorTextView.setText(R.string.not_connected);
                } else {
                    errorTextView.setText(R.string.unable);
                }
                connectionErrorView.startAnimation(AnimationUtils.loadAnimation(DowaloadActivity.this, R.anim.slide_down));
                connectionErrorView.setVisibility(View.VISIBLE);
                dialogTextView.setVisibility(View.INVISIBLE);
            }
            @Override
            public void b(@Nullable Drawable placeHolderDrawable) {
            }
            @Override
            public void c(Bitmap bitmap, r_2.d from) {
                // Both fields point at the same bitmap, so an immediate set, save or crop sends
                // the unedited image. Later slider moves build new bitmaps from originalBitmap.
                originalBitmap = bitmap;
                filteredBitmap = bitmap;
                wallpaperImageView.setImageBitmap(bitmap);
                progressBar.setVisibility(View.GONE);
                dialogTextView.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.INVISIBLE);
                buttonLayout.startAnimation(AnimationUtils.loadAnimation(DowaloadActivity.this, R.anim.fadein));
                buttonLayout.setVisibility(View.VISIBLE);
                // Showing the ad needs it loaded, a count above 6 and no pause since creation;
                // only showing it resets the stored count to 0.
                if (interstitialAd != null && adInterval > 6 && adAllowed) {
                    interstitialAd.show(DowaloadActivity.this);
                    adPrefs.edit().putInt("adint", 0).apply();
                }
                adShowTextView.setVisibility(View.GONE);
                // An error view left visible from an earlier failure slides up, and
                // HideViewOnAnimationEnd hides it when the animation ends.
                if (connectionErrorView.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(DowaloadActivity.this, R.anim.slide_up);
                    animation.setAnimationListener(
                            new HideViewOnAnimationEnd(DowaloadActivity.this));
                    connectionErrorView.startAnimation(animation);
                }
            }
        };
        // Listener for the thumbnail request: d runs once the thumbnail is set, and f runs on
        // failure.
        b3.e_2 requestListener = new b3.e_2() {
            @Override
            public void b(String id, Object imageInfo) {
            }
            @Override
            public void d(String id, Object imageInfo, Animatable anim) {
                // Posting defers the scroll until the scroll view has handled the new content; the
                // scroll moves the view one screen width to the right.
                imageScrollView.post(
                        () -> {
                            imageScrollView.smoothScrollBy(metrics.widthPixels, 0);
                        });
                // The full-size request starts only here, so after a failed thumbnail the full
                // image is not fetched.
                r_2.f(DowaloadActivity.this)
                        .d("https://www.wallpapers.example/walp/ful/" + wallpaperFileName)
                        .b(listener);
            }
            @Override
            public void f(String id, Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                ConnectivityManager cm =
                        (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = null;
                if (cm != null) {
                    activeNetwork = cm.getActiveNetworkInfo();
                }
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                if (!isConnected) {
                    errorTextView.setText(R.string.not_connected);
                } else {
                    errorTextView.setText(R.string.unable);
                }
                connectionErrorView.startAnimation(AnimationUtils.loadAnimation(DowaloadActivity.this, R.anim.slide_down));
                connectionErrorView.setVisibility(View.VISIBLE);
                dialogTextView.setVisibility(View.INVISIBLE);
            }
        };
        // requestListener is attached before the thumbnail URL is set and before the built result
        // is handed to thumbnailView.
        w2.d ctrl1 = w2.b_2.a.get();
        ctrl1.f = requestListener;
        ctrl1.e(Uri.parse("https://www.wallpapers.example/walp/thmb/" + thumbnailFileName));
        b3.b_2 ctrl = ctrl1.a();
        thumbnailView.setController(ctrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any download still running when the activity is destroyed, as back presses also
        // do.
        if (downloadTask != null) downloadTask.cancel(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While this flag stays false, an image that arrives afterwards does not trigger the
        // interstitial.
        adAllowed = false;
    }
}
