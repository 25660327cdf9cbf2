/*
 * Shows one wallpaper passed in the launching intent under "object": loads its thumbnail, then its
 * full image, and lets the user favourite it, tint or blur it, and hand it to WallpaperSaveTask to
 * save, crop or set. onCreate wires every view and listener and starts loadImage, which chains the
 * thumbnail load into the full-resolution load whose bitmap becomes originalBitmap. The filter
 * navigation, seek bar, reset button and applyFilter share filterIndex and filterLevels, and each
 * save path reads filteredBitmap and those levels. A counter in the "adshow" preferences gates the
 * interstitial. Preview taps, the pill and back coordinate through panelOpen and the sheet state.
 */
package com.evleno.wallp;

import a.b.k.i;
import a.b.k.j;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import c.b.e.j.g;
import c.c.b.b.a.k;
import c.c.c.p.l;
import c.d.a.c0;
import c.d.a.t;
import app.wallpaper.common.FavoritesStore;
import app.wallpaper.common.WallpaperItem;
import app.wallpaper.common.StoragePermission;
import app.wallpaper.common.RetryAnimationListener;
import app.wallpaper.common.PanelAnimationListener;
import app.wallpaper.common.WallpaperSaveTask;

import com.facebook.drawee.b.a.d_2;
import com.facebook.drawee.d.e_2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the shared click listener for the back, set, crop and save buttons; every other view
 * gets its own lambda or listener object.
 */
public class DowaloadActivityFavorite extends j implements View.OnClickListener {

    /**
     * True after a preview tap has slid the top layout away and hidden the bottom sheet; the next
     * tap reverses both and clears it again.
     */
    public boolean panelOpen = false;
    public ImageView previewView;
    public WallpaperItem wallpaper;
    public TextView nameText, dialogText, errorText;
    /**
     * Tracks whether wallpaper is in the stored favourites: set from isFavorite in onCreate and
     * flipped by toggleFavorite, so the heart icon and the action taken on the next tap stay in
     * step.
     */
    public boolean favorited;
    public ProgressBar progressBar;
    public View connectionError;
    public HorizontalScrollView imageScroll;
    public Button retryButton;
    public SimpleDraweeView imageView;
    public String imageName, thumbName;
    public View buttonLayout;
    public k interstitialAd;
    public SharedPreferences prefs;
    /**
     * Holds the "adint" counter as read in onCreate, before the incremented value is written back;
     * it is compared with 6 both when requesting the ad and when showing it.
     */
    public int adCount = 0;
    /**
     * Cleared in onPause and never set back to true in this class, so once this activity instance
     * has paused, the full-image callback no longer shows the ad.
     */
    public boolean adAllowed = true;
    public BottomNavigationView bottomNavigation;
    public BottomSheetBehavior<View> bottomSheet;
    /**
     * originalBitmap is the unfiltered full image and the source for every applyFilter call;
     * filteredBitmap is what previewView shows and what each save task receives. Both refer to the
     * same bitmap until the first filter runs, and both are null until the full image arrives.
     */
    public Bitmap originalBitmap, filteredBitmap;
    /**
     * Holds the most recently started save task so that onDestroy and onBackPressed can cancel it;
     * each new button press replaces the reference.
     */
    public WallpaperSaveTask saveTask;
    /**
     * Selects the filter the seek bar edits: 0 saturation, 1 brightness, 2 hue, 3 blur, as set by
     * the bottom navigation listener.
     */
    public int filterIndex = 0;
    /**
     * Stores one level per filter, indexed like filterIndex. The three colour levels run from 0 to
     * 20, with 10 as both default and reset value; blur runs from 0 to 25, and 0 turns it off. The
     * defaults sum to 30, the value every save path compares against.
     */
    public int[] filterLevels = {10, 10, 10, 0};

    /**
     * Order matters here: the theme before super.onCreate, the window setup and setContentView
     * before any findViewById, the intent extra before the labels, and every view used by
     * loadImage's callbacks before loadImage is first called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate so it is in effect when the window and views
        // are created: a stored 1 selects the AMOLED style, 2 the light style, and any other
        // value, including the default 0, the dark style.
        SharedPreferences theme = getSharedPreferences("wallpPref", MODE_PRIVATE);
        int selectedTheme = theme.getInt("theme", 0);
        super.setTheme(selectedTheme == 1 ? R.style.AmoledDownloadTheme : selectedTheme == 2 ? R.style.LightDownloadTheme : R.style.DarkDownloadTheme);
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On API 30 and up the window is laid out edge to edge through
        // setDecorFitsSystemWindows(false); older versions use FLAG_LAYOUT_NO_LIMITS instead. Both
        // paths make the status bar transparent, and the navigation bar is made transparent just
        // after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.getWindow().setDecorFitsSystemWindows(false);
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.trans));
            this.getWindow().setNavigationBarContrastEnforced(false);
        } else {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.trans));
        }
        this.getWindow().setNavigationBarColor(getResources().getColor(R.color.trans));
        setContentView(R.layout.activity_dowaload);


        // requireNonNull makes a missing "object" extra fail right here with a
        // NullPointerException, rather than later at the first use of wallpaper.
        wallpaper = (WallpaperItem) Objects.requireNonNull(getIntent().getSerializableExtra("object"));
        imageName = Objects.requireNonNull(wallpaper).imageFile;
        thumbName = wallpaper.thumbFile;

        // The interstitial ad is only requested after more than six opened wallpapers.
        prefs = getSharedPreferences("adshow", Context.MODE_PRIVATE);
        // Read first, then written back incremented, so adCount holds the value from before this
        // visit: a stored 7 gives adCount 7, so the request is made, and writes 8; a stored 6
        // gives 6, no request, and writes 7.
        adCount = prefs.getInt("adint", adCount);
        prefs.edit().putInt("adint", adCount + 1).apply();
        // interstitialAd is created on every visit, but c and b are called on it only past the
        // threshold; the full-image callback checks a() before calling e().
        interstitialAd = new k(this);
        if (adCount > 6) {
            interstitialAd.c(getResources().getString(R.string.intertial_download_ad));
            interstitialAd.b(new c.c.b.b.a.e_2.a_2().a());
        }


        imageScroll = findViewById(R.id.imageScroll);
        imageView = findViewById(R.id.imageView2);
        previewView = (ImageView) findViewById(R.id.imageView3);
        connectionError = findViewById(R.id.connectionerrorD);
        errorText = findViewById(R.id.dowIntErrorText);
        progressBar = findViewById(R.id.progressBarD);
        TextView wallpaperIdText = findViewById(R.id.wallpaper_id_text);
        TextView wallpaperDownloadsText = findViewById(R.id.wallpaper_downloads_text);
        TextView wallpaperResolutionText = findViewById(R.id.wallpaper_resolution_text);
        TextView wallpaperSizeText = findViewById(R.id.wallpaper_size_text);
        // The id is formatted through R.string.id_string together with a fixed first argument;
        // downloads, resolution and size are shown exactly as stored in the item.
        wallpaperIdText.setText(getString(R.string.id_string, "Test", wallpaper.id));
        wallpaperDownloadsText.setText(wallpaper.downloads);
        wallpaperResolutionText.setText(wallpaper.resolution);
        wallpaperSizeText.setText(wallpaper.size);


        ImageView favImageView = (ImageView) findViewById(R.id.favImage);
        // The favourite state is read once here. The click lambda below reuses favImageView, one
        // FavoritesStore and one Toast, so later clicks change that toast's text instead of
        // creating new toasts.
        favorited = isFavorite();
        FavoritesStore fs = new FavoritesStore();
        Toast addedtofav = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        if (favorited) {
            favImageView.setImageDrawable(a.h.f.a_2.d(this, R.drawable.ic_favorite_red_24dp));
        }
        favImageView.setOnClickListener(v -> toggleFavorite(favImageView, fs, addedtofav, v));


        buttonLayout = findViewById(R.id.button_layout);
        dialogText = findViewById(R.id.dialog_text);
        retryButton = findViewById(R.id.retryButtonD);
        // Retry slides the error banner back up through RetryAnimationListener, restores the
        // progress bar and loading text, then repeats the whole thumbnail-then-full-image load.
        retryButton.setOnClickListener(v -> {
                    Animation slideUp = AnimationUtils.loadAnimation(DowaloadActivityFavorite.this, R.anim.slide_up);
                    slideUp.setAnimationListener(new RetryAnimationListener(DowaloadActivityFavorite.this));
                    connectionError.startAnimation(slideUp);
                    progressBar.setVisibility(View.VISIBLE);
                    dialogText.setText(R.string.loading_infullres);
                    dialogText.setVisibility(View.VISIBLE);
                    loadImage();
                }
        );

        nameText = findViewById(R.id.wallpaperName);
        nameText.setText(wallpaper.name);
        // Every view that loadImage and its callbacks use is already assigned at this point, so
        // the callbacks can run as soon as the loads report back.
        loadImage();


        ImageView pill = findViewById(R.id.pill);
        View bottoSheetView = findViewById(R.id.bottom_sheet);
        bottomSheet = BottomSheetBehavior.H(bottoSheetView);


        View contain = findViewById(R.id.contain);
        View animLayout = findViewById(R.id.animLayout);

        // The a method sets the alpha of contain and animLayout to the slide offset it receives,
        // so both follow the sheet's movement; b does nothing.
        BottomSheetBehavior.d_2 sheetCallback = new BottomSheetBehavior.d_2() {
            @Override
            public void a(View view, float slideOffset) {
                contain.animate().alpha(slideOffset);
                animLayout.animate().alpha(slideOffset);
            }

            @Override
            public void b(View view, int newState) {

            }
        };
        // The contains check keeps this callback from being added to the list H more than once.
        if (!bottomSheet.H.contains(sheetCallback)) {
            bottomSheet.H.add(sheetCallback);
        }


        pill.setOnClickListener(this::toggleBottomSheet);

        bottomNavigation = findViewById(R.id.bottom_navigation_download);

        // Below API 23 the filter row is hidden and the sheet is given a fixed 112dp value through
        // K; the filter navigation, seek bar and reset button are wired only on API 23 and up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ((RelativeLayout) findViewById(R.id.seekbar_saturation_layout)).setVisibility(View.GONE);
            bottomSheet.K((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 112, getResources().getDisplayMetrics()));
        } else {
            final SeekBar seekBar = findViewById(R.id.saturation_seekbar);
            final TextView filterTitle = findViewById(R.id.filter_text);
            // Switching filters loads that filter's saved level into the seek bar without
            // redrawing; the preview keeps whatever applyFilter last produced.
            bottomNavigation.setOnNavigationItemSelectedListener(item -> {
                switch (item.getItemId()) {
                    case R.id.filter_saturation:
                        filterTitle.setText(R.string.saturation);
                        filterIndex = 0;
                        seekBar.setProgress(filterLevels[filterIndex]);
                        seekBar.setMax(20);
                        break;
                    case R.id.filter_brightness:
                        filterTitle.setText(R.string.brightness);
                        filterIndex = 1;
                        seekBar.setProgress(filterLevels[filterIndex]);
                        seekBar.setMax(20);
                        break;
                    case R.id.filter_hue:
                        filterTitle.setText(R.string.hue);
                        filterIndex = 2;
                        seekBar.setProgress(filterLevels[filterIndex]);
                        seekBar.setMax(20);
                        break;
                    case R.id.filter_blur:
                        filterTitle.setText(R.string.blur);
                        filterIndex = 3;
                        // Blur raises the maximum to 25 before setting progress, because SeekBar
                        // clamps progress to its current maximum: after a colour filter left the
                        // maximum at 20, a stored blur of 25 would otherwise be cut to 20. The
                        // colour cases can set progress first, since their levels never exceed 20.
                        seekBar.setMax(25);
                        seekBar.setProgress(filterLevels[filterIndex]);
                        break;
                }
                return true;
            });
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStopTrackingTouch(final SeekBar seekBar) {
                    // Filtering runs only when the thumb is released, not on every progress step.
                    // Each call allocates a new full-size ARGB_8888 bitmap.
                    // Before the full image has loaded, or after it failed, there is nothing to filter.
                    if (originalBitmap == null) return;
                    // applyFilter both draws the image and stores the new level in
                    // filterLevels[filterIndex], so no separate bookkeeping is needed here.
                    filteredBitmap = applyFilter(originalBitmap, seekBar.getProgress(), filterIndex);
                    previewView.setImageBitmap(filteredBitmap);
                }
            });
            final ImageView resetButton = findViewById(R.id.reset_button);
            // Reset restores only the filter now selected, and returns early when that filter
            // already holds its default (10 for colour, 0 for blur), which skips a full-size
            // redraw.
            resetButton.setOnClickListener(v -> {
                switch (filterIndex) {
                    case 0:
                        if (filterLevels[0] == 10) return;
                        filterLevels[0] = 10;
                        seekBar.setProgress(filterLevels[0]);
                        filteredBitmap = applyFilter(originalBitmap, filterLevels[0], filterIndex);
                        previewView.setImageBitmap(filteredBitmap);
                        break;
                    case 1:
                        if (filterLevels[1] == 10) return;
                        filterLevels[1] = 10;
                        seekBar.setProgress(filterLevels[1]);
                        filteredBitmap = applyFilter(originalBitmap, filterLevels[1], filterIndex);
                        previewView.setImageBitmap(filteredBitmap);
                        break;
                    case 2:
                        if (filterLevels[2] == 10) return;
                        filterLevels[2] = 10;
                        seekBar.setProgress(filterLevels[2]);
                        filteredBitmap = applyFilter(originalBitmap, filterLevels[2], filterIndex);
                        previewView.setImageBitmap(filteredBitmap);
                        break;
                    case 3:
                        if (filterLevels[3] == 0) return;
                        // With blur at 0, applyFilter skips its blur step and returns just the
                        // colour filter built from the stored levels.
                        filterLevels[3] = 0;
                        seekBar.setProgress(filterLevels[3]);
                        filteredBitmap = applyFilter(originalBitmap, filterLevels[3], filterIndex);
                        previewView.setImageBitmap(filteredBitmap);
                        break;
                }
            });
        }


        RelativeLayout layout = findViewById(R.id.top_layout);
        // Inset handling is registered only on API 30 and up, where the window no longer fits
        // system windows and WindowInsets.Type can be used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            // Padding is zeroed on every inset pass, and the insets are returned unconsumed, so
            // the bottom navigation takes no inset padding while the insets still pass on.
            bottomNavigation.setOnApplyWindowInsetsListener((v, insets) -> {
                bottomNavigation.setPadding(0, 0, 0, 0);
                return insets;
            });

            // applyBottomInset recomputes the sheet's value from the navigation bar inset every
            // time insets are dispatched to the sheet view.
            bottoSheetView.setOnApplyWindowInsetsListener(this::applyBottomInset);
        }
        previewView.setOnClickListener(v -> togglePanel(layout, v));

        ImageButton backBtn = (ImageButton) findViewById(R.id.backButton);

        // The back button and the three action buttons share onClick, which dispatches on the view
        // id.
        backBtn.setOnClickListener(this);
        Button setWallpaper = (Button) findViewById(R.id.set);
        Button cropWallpaper = (Button) findViewById(R.id.crop);
        Button saveWallpaper = (Button) findViewById(R.id.save);

        setWallpaper.setOnClickListener(this);
        cropWallpaper.setOnClickListener(this);
        saveWallpaper.setOnClickListener(this);

    }

    /**
     * Loads the stored favourites and scans them with WallpaperItem.equals against wallpaper; a
     * null or empty list returns false, and the loop stops at the first match.
     */
    private boolean isFavorite() {
        FavoritesStore fs = new FavoritesStore();
        List<WallpaperItem> gs = fs.getFavorites(this);
        boolean con = false;
        if (gs != null) {
            for (WallpaperItem item : gs) {
                if (item.equals(wallpaper)) {
                    con = true;
                    break;
                }
            }
        }

        return con;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The save task is given this activity and its progressBar, dialogText and buttonLayout,
        // so it is cancelled here instead of being left running after the activity is gone.
        if(saveTask!=null) {
            saveTask.cancel(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        adAllowed = false;
    }

    /**
     * Shows the thumbnail in imageView first; only when controllerListener.d runs does the
     * full-resolution request start, with thumbTarget receiving it. Both thumbTarget.a and
     * controllerListener.f hide the progress bar, choose an error text from the current
     * connectivity and slide the error banner down.
     */
    public void loadImage() {
        final String resolution = wallpaper.resolution;
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // This expects a string longer than six characters whose first four and last four
        // characters are digits. For "1080x1920" that gives 1080 / 1920 = 0.5625, at most 0.57, so
        // the width is set to the screen width. For "2560x1600" it gives 1.6, so the aspect ratio
        // is set and the image can scroll sideways in imageScroll. Six characters or fewer leave
        // the view unchanged.
        if (resolution.length() > 6) {
            int width = Integer.parseInt(resolution.substring(0, Math.min(resolution.length(), 4)));
            int height = Integer.parseInt(resolution.substring(resolution.length() - 4));
            float aspectRatio = (float)width / height;
            if (aspectRatio > 0.57) {
                imageView.setAspectRatio(aspectRatio);
            } else {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = displayMetrics.widthPixels;
            }
        }
        // Receives the full-resolution bitmap, which becomes both originalBitmap and
        // filteredBitmap, replaces the thumbnail view with previewView and fades in the action
        // buttons.
        c0 thumbTarget = new c0() {
            @Override
            public void c(final Bitmap bitmap, t.d_2 from) {
                originalBitmap = bitmap;
                filteredBitmap = originalBitmap;
                previewView.setImageBitmap(filteredBitmap);
                progressBar.setVisibility(View.GONE);
                dialogText.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps imageView's size in the layout, so the scroll
                // area keeps its width.
                imageView.setVisibility(View.INVISIBLE);
                buttonLayout.startAnimation(AnimationUtils.loadAnimation(DowaloadActivityFavorite.this, R.anim.fadein));
                buttonLayout.setVisibility(View.VISIBLE);
                // show a loaded interstitial once and restart the counter
                if (interstitialAd != null && interstitialAd.a()) {
                    // Both checks are needed: adCount > 6 is the same threshold under which the ad
                    // was requested, and adAllowed is false once the activity has paused.
                    if (adCount > 6 && adAllowed) {
                        interstitialAd.e();
                        prefs.edit().putInt("adint", 0).apply();
                    }
                }
                // If an earlier failure left the error banner up, it slides away and is set to
                // GONE only when the animation ends, so it stays visible while it moves.
                if (connectionError.getVisibility() == View.VISIBLE) {
                    Animation slideUp = AnimationUtils.loadAnimation(DowaloadActivityFavorite.this, R.anim.slide_up);
                    slideUp.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            connectionError.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    connectionError.startAnimation(slideUp);
                }
            }

            @Override
            public void a(Drawable errorDrawable) {
                progressBar.setVisibility(View.GONE);
                // getActiveNetworkInfo returns null when no network is active, and that counts as
                // disconnected; disconnected shows not_connected, while a failure with a
                // connection shows unable.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = null;
                if (cm != null) {
                    activeNetwork = cm.getActiveNetworkInfo();
                }
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                if (isConnected == false) {
                    errorText.setText(R.string.not_connected);
                } else {
                    errorText.setText(R.string.unable);
                }
                // The banner is made VISIBLE together with its slide-down animation, and the
                // loading text is hidden; the retry button reverses this.
                connectionError.startAnimation(AnimationUtils.loadAnimation(DowaloadActivityFavorite.this, R.anim.slide_down));
                connectionError.setVisibility(View.VISIBLE);
                dialogText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void b(Drawable placeHolderDrawable) {
            }
        };


        e_2 controllerListener = new e_2() {
            @Override
            public void b(String id, Object anim) {
                g info = (g) anim;
            }

            @Override
            public void d(String id, Object imageInfo, Animatable anim) {
                g info = (g) imageInfo;
                // The scroll is posted so it runs after layout, when imageView has its width, and
                // centres the image: a 2000px-wide image on a 1080px screen scrolls to 1000 - 540
                // = 460.
                imageScroll.post(() -> {
                    imageScroll.scrollTo(imageView.getWidth() / 2 - displayMetrics.widthPixels / 2, 0);
                });
                // Chaining the full-image request here means it starts only after the thumbnail
                // stage reports through d.
                t.f(DowaloadActivityFavorite.this).d("https://cdn.wallpapers.example/walp/ful/" + imageName).b(thumbTarget);
            }


            @Override
            public void f(String id, Throwable anim) {
                // Same handling as thumbTarget.a, applied when the thumbnail stage reports through
                // f; on this path the full image is never requested.
                progressBar.setVisibility(View.GONE);
                ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = null;
                if (cm != null) {
                    activeNetwork = cm.getActiveNetworkInfo();
                }
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                if (isConnected == false) {
                    errorText.setText(R.string.not_connected);
                } else {
                    errorText.setText(R.string.unable);
                }
                connectionError.startAnimation(AnimationUtils.loadAnimation(DowaloadActivityFavorite.this, R.anim.slide_down));
                connectionError.setVisibility(View.VISIBLE);
                dialogText.setVisibility(View.INVISIBLE);
            }

        };

        // A new builder and controller are made on every call, including retries:
        // controllerListener is stored on the builder, the thumbnail URI from thumbName is set,
        // and the result of b() replaces imageView's controller.
        final d_2 draweeController = com.facebook.drawee.b.a.b_2.b.get();
        draweeController.i = controllerListener;
        draweeController.a(Uri.parse("https://cdn.wallpapers.example/walp/thmb/" + thumbName));

        com.facebook.drawee.d.b_2 controller = draweeController.b();
        imageView.setController(controller);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded sheet. Only when the sheet is not expanded are the
        // bitmap references dropped and any save task cancelled before f_3.a() is called.
        if (bottomSheet.y == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.L(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            originalBitmap = filteredBitmap = null;
            if(saveTask!=null) {
                saveTask.cancel(true);
            }
            f_3.a();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 is also what the allow button below passes when it asks again, so
        // repeated answers come back through this same branch.
        if (requestCode == 1) {


            try {

                // An empty grantResults array, which the platform delivers when the request is
                // interrupted, is treated the same as a denial.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    i.a_2 builder;
                    // On API 23 and up, a denial while shouldShowRequestPermissionRationale is
                    // false means the system will not show the prompt again, so this dialog points
                    // to the app's Settings page; in every other case the dialog offers to ask
                    // again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(permissions[0]) == false) {
                        builder = new i.a_2(this);
                        builder.a_5.f = getResources().getString(R.string.permissionDisabled);
                        builder.a_5.h = getResources().getString(R.string.permissionDisabledMessage);
                        builder.b(getResources().getString(R.string.cancel), (dialog, which) -> {
                            dialog.dismiss();
                        });
                        builder.c(getResources().getString(R.string.settings), (dialog, which) -> {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            // The package: URI opens this app's own details page; NO_HISTORY and
                            // EXCLUDE_FROM_RECENTS keep that settings screen out of the back stack
                            // and the recents list.
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);

                        });
                    } else {
                        builder = new i.a_2(this);
                        builder.a_5.f = getResources().getString(R.string.permissionDenied);
                        builder.a_5.h = getResources().getString(R.string.permissionDeniedMessage);
                        builder.b(getResources().getString(R.string.no), (dialog, which) -> {
                            dialog.dismiss();
                        });
                        builder.c(getResources().getString(R.string.allow), (dialog, which) -> {
                            a.h.e.a_2.m(DowaloadActivityFavorite.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            dialog.dismiss();
                        });

                    }

                    builder.a_5.m = false;

                    builder.f();

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Draws bitmap into a new ARGB_8888 bitmap of the same size through a colour filter built by
     * l.f from the saturation, brightness and hue levels, with progress replacing the level at
     * index, and records progress in filterLevels[index]. Each caller passes originalBitmap, and
     * all levels are rebuilt on every call, so adjustments replace one another instead of
     * stacking.
     */
    public final Bitmap applyFilter(final Bitmap bitmap, final int progress, final int index) {
        Bitmap finalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(finalBitmap);
        final Paint paint = new Paint();
        switch (index) {
            case 0:
                paint.setColorFilter(l.f(progress, filterLevels[1], filterLevels[2]));
                filterLevels[0] = progress;
                break;
            case 1:
                paint.setColorFilter(l.f(filterLevels[0], progress, filterLevels[2]));
                filterLevels[1] = progress;
                break;
            case 2:
                paint.setColorFilter(l.f(filterLevels[0], filterLevels[1], progress));
                filterLevels[2] = progress;
                break;
            case 3:
                // Index 3 keeps the stored colour levels and records only the blur level, which
                // the blur step below reads.
                paint.setColorFilter(l.f(filterLevels[0], filterLevels[1], filterLevels[2]));
                filterLevels[3] = progress;
                break;
        }
        // Drawing through paint applies the colour filter to finalBitmap; the pixels of bitmap
        // itself are not changed.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // blur
        if (filterLevels[3] != 0) {
            // Blur reads filterLevels[3] after the switch, so a colour change keeps any blur
            // already set: with levels {12,10,10,5}, moving saturation still blurs at 5.
            c.f.a.a_2 blur = new c.f.a.a_2(this);
            blur.c_4 = 800F;
            blur.b = filterLevels[3];
            // The blur step gets the colour-filtered bitmap drawn above, and its result replaces
            // finalBitmap.
            finalBitmap = blur.a(finalBitmap);
        }
        return finalBitmap;
    }


    /**
     * Passes K the value of 176dp converted to pixels plus the navigation bar's bottom inset: at
     * density 2.75 with a 66px bar that is 484 + 66 = 550. The insets are returned unchanged so
     * they pass on.
     */
    public WindowInsets applyBottomInset(View v, WindowInsets insets) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 176, getResources().getDisplayMetrics());
        bottomSheet.K(px + insets.getInsets(WindowInsets.Type.navigationBars()).bottom);
        return insets;
    }

    /**
     * Flips favorited and updates the icon, the stored list and the toast together. Removal uses
     * List.remove, which drops only the first element equal to wallpaper, and the list is saved
     * only when one was loaded. Adding starts a new list when none is stored.
     */
    public void toggleFavorite(ImageView favImageView, FavoritesStore fs, Toast addedtofav, View view) {
        if (favorited) {
            favImageView.setImageDrawable(a.h.f.a_2.d(this, R.drawable.ic_outline_favorite_border_24px));
            // remove from favourites
            WallpaperItem wp = wallpaper;
            List<WallpaperItem> wallpapers = fs.getFavorites(this);
            if (wallpapers != null) {
                wallpapers.remove(wp);
                fs.saveFavorites(this, wallpapers);
            }
            addedtofav.setText(R.string.fav_removed);
            addedtofav.show();
            favorited = false;
        } else {
            favImageView.setImageDrawable(a.h.f.a_2.d(this, R.drawable.ic_favorite_red_24dp));
            // add to favourites
            WallpaperItem wp = wallpaper;
            List<WallpaperItem> wallpapers = fs.getFavorites(this);
            if (wallpapers == null) {
                wallpapers = new ArrayList<WallpaperItem>();
            }
            wallpapers.add(wp);
            fs.saveFavorites(this, wallpapers);
            addedtofav.setText(R.string.fav_Added);
            addedtofav.show();
            favorited = true;
        }
    }

    /**
     * Maps the tapped option to a save mode (homescreen 1, lockscreen 2, any other view 3) and
     * starts WallpaperSaveTask with filteredBitmap. When the sum differs from 30, the task gets
     * true and the four levels joined as digits, so {12,10,10,5} gives "1210105"; otherwise it
     * gets false and an empty string.
     */
    public void startDialogDownload(i dialog, View view) {
        // the levels only add up to 30 while every filter is at its default
        if (view.getId() == R.id.homescreen) {
            if (filterLevels[0] + filterLevels[1] + filterLevels[2] + filterLevels[3] != 30) {
                saveTask = new WallpaperSaveTask(this, filteredBitmap, wallpaper.name, wallpaper.id, "https://cdn.wallpapers.example/walp/ful/" + imageName, 1, progressBar, dialogText, buttonLayout, true, "" + filterLevels[0] + filterLevels[1] + filterLevels[2] + filterLevels[3]);
            } else {
                saveTask = new WallpaperSaveTask(this, filteredBitmap, wallpaper.name, wallpaper.id, "https://cdn.wallpapers.example/walp/ful/" + imageName, 1, progressBar, dialogText, buttonLayout, false, "");
            }
        } else if (view.getId() == R.id.lockscreen) {
            if (filterLevels[0] + filterLevels[1] + filterLevels[2] + filterLevels[3] != 30) {
                saveTask = new WallpaperSaveTask(this, filteredBitmap, wallpaper.name, wallpaper.id, "https://cdn.wallpapers.example/walp/ful/" + imageName, 2, progressBar, dialogText, buttonLayout, true, "" + filterLevels[0] + filterLevels[1] + filterLevels[2] + filterLevels[3]);
            } else {
                saveTask = new WallpaperSaveTask(this, filteredBitmap, wallpaper.name, wallpaper.id, "https://cdn.wallpapers.example/walp/ful/" + imageName, 2, progressBar, dialogText, buttonLayout, false, "");
            }
        } else {
            if (filterLevels[0] + filterLevels[1] + filterLevels[2] + filterLevels[3] != 30) {
                saveTask = new WallpaperSaveTask(this, filteredBitmap, wallpaper.name, wallpaper.id, "https://cdn.wallpapers.example/walp/ful/" + imageName, 3, progressBar, dialogText, buttonLayout, true, "" + filterLevels[0] + filterLevels[1] + filterLevels[2] + filterLevels[3]);
            } else {
                saveTask = new WallpaperSaveTask(this, filteredBitmap, wallpaper.name, wallpaper.id, "https://cdn.wallpapers.example/walp/ful/" + imageName, 3, progressBar, dialogText, buttonLayout, false, "");
            }
        }
        // The dialog is dismissed only after execute has been called on the task.
        saveTask.execute();
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // On API 24 and up, set opens a dialog to choose home screen, lock screen or both; below
        // that version, mode 3 starts directly without asking.
        if (v.getId() == R.id.set) {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                try {


                    View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);

                    i dialog = new i.a_2(this, R.style.DialogDownloadTheme).e(view).a();


                    TextView homescreenButton = view.findViewById(R.id.homescreen);
                    TextView lockscreenButton = view.findViewById(R.id.lockscreen);
                    TextView bothButton = view.findViewById(R.id.both);

                    AlertController alertController = dialog.d;
                    alertController.h = view;
                    alertController.i = 0;
                    alertController.n = false;

                    dialog.create();
                    dialog.show();
                    // All three options share one listener, so startDialogDownload tells them
                    // apart by view id.
                    View.OnClickListener onClickListener = v1 -> {
                        startDialogDownload(dialog, v1);
                    };

                    homescreenButton.setOnClickListener(onClickListener);
                    lockscreenButton.setOnClickListener(onClickListener);
                    bothButton.setOnClickListener(onClickListener);
                }catch (Exception e) {}
            } else {
                if (filterLevels[0] + filterLevels[1] + filterLevels[2] + filterLevels[3] != 30) {
                    saveTask = new WallpaperSaveTask(this, filteredBitmap, wallpaper.name, wallpaper.id, "https://cdn.wallpapers.example/walp/ful/" + imageName, 3, progressBar, dialogText, buttonLayout, true, "" + filterLevels[0] + filterLevels[1] + filterLevels[2] + filterLevels[3]);
                } else {
                    saveTask = new WallpaperSaveTask(this, filteredBitmap, wallpaper.name, wallpaper.id, "https://cdn.wallpapers.example/walp/ful/" + imageName, 3, progressBar, dialogText, buttonLayout, false, "");
                }
                saveTask.execute();
            }
        } else if (v.getId() == R.id.save) {
            // Save (mode 0) and crop (mode 4) start only when StoragePermission(this).check()
            // returns non-zero; on zero this method does nothing further.
            if (new StoragePermission(this).check() != 0) {
                if (filterLevels[0] + filterLevels[1] + filterLevels[2] + filterLevels[3] != 30) {
                    saveTask = new WallpaperSaveTask(this, filteredBitmap, wallpaper.name, wallpaper.id, "https://cdn.wallpapers.example/walp/ful/" + imageName, 0, progressBar, dialogText, buttonLayout, true, "" + filterLevels[0] + filterLevels[1] + filterLevels[2] + filterLevels[3]);
                } else {
                    saveTask = new WallpaperSaveTask(this, filteredBitmap, wallpaper.name, wallpaper.id, "https://cdn.wallpapers.example/walp/ful/" + imageName, 0, progressBar, dialogText, buttonLayout, false, "");
                }
                saveTask.execute();
            }
        } else if (v.getId() == R.id.crop) {

            if (new StoragePermission(this).check() != 0) {
                if (filterLevels[0] + filterLevels[1] + filterLevels[2] + filterLevels[3] != 30) {
                    saveTask = new WallpaperSaveTask(this, filteredBitmap, wallpaper.name, wallpaper.id, "https://cdn.wallpapers.example/walp/ful/" + imageName, 4, progressBar, dialogText, buttonLayout, true, "" + filterLevels[0] + filterLevels[1] + filterLevels[2] + filterLevels[3]);
                } else {
                    saveTask = new WallpaperSaveTask(this, filteredBitmap, wallpaper.name, wallpaper.id, "https://cdn.wallpapers.example/walp/ful/" + imageName, 4, progressBar, dialogText, buttonLayout, false, "");
                }
                saveTask.execute();
            }

        } else if (v.getId() == R.id.backButton) {
            // Routing through onBackPressed makes an expanded sheet collapse first, the same as
            // with the system back key.
            onBackPressed();
        }
    }

    /**
     * A preview tap first collapses an expanded sheet. Otherwise it alternates: one tap slides the
     * top layout up with PanelAnimationListener and hides the sheet; the next slides the layout
     * back, makes it visible and collapses the sheet. J gets true before hiding and false after
     * collapsing.
     */
    public void togglePanel(RelativeLayout layout, View view) {
        if (bottomSheet.y == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.L(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (panelOpen == false) {
            bottomSheet.J(true);
            Animation slideUp = AnimationUtils.loadAnimation(DowaloadActivityFavorite.this, R.anim.slide_up_downlaod);
            slideUp.setAnimationListener(new PanelAnimationListener(DowaloadActivityFavorite.this, layout));
            layout.startAnimation(slideUp);
            bottomSheet.L(BottomSheetBehavior.STATE_HIDDEN);
            panelOpen = true;
        } else {
            bottomSheet.L(BottomSheetBehavior.STATE_COLLAPSED);
            Animation slideDown = AnimationUtils.loadAnimation(DowaloadActivityFavorite.this, R.anim.slide_down_downoad);
            layout.startAnimation(slideDown);
            layout.setVisibility(View.VISIBLE);
            panelOpen = false;
            bottomSheet.J(false);
        }
    }

    /**
     * A pill tap expands the sheet from any state other than expanded, including hidden, and
     * collapses it when it is expanded.
     */
    public void toggleBottomSheet(View view) {
        if (bottomSheet.y == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.L(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            bottomSheet.L(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
