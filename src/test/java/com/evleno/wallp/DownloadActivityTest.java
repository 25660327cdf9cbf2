/*
 * Drives DownloadActivity under Robolectric against a WallpaperServer started fresh for each test.
 * It covers opening and showing details, the favourite heart, filter sliders and reset, and
 * setting the lock-screen wallpaper. It also covers saving plain and edited images, the
 * interstitial counter, and cropping with and without a cropper. setUp turns the server's first
 * record into a WallpaperDataObject. Every test then launches the screen through open(), which
 * returns only once the full bitmap is loaded and the button row is showing, and native graphics
 * mode gives the real pixel data that the filter, save and set tests compare at pixel (1, 1).
 */
package com.evleno.wallp;

import static com.evleno.wallp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.slider.Slider;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Map;

import app.misc.FavoritesHelper;
import app.storage.StorageDirectories;
import standin.WallpaperServer;

/** The wallpaper detail screen against the stand-in server: open, favourite, filters, set, save, crop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadActivityTest {
    /**
     * Started anew in setUp and stopped in tearDown, so download counts and other server state
     * never carry over from one test to the next.
     */
    private WallpaperServer server;
    private Application app;
    /**
     * The record handed to the screen through the intent; its name and id are also what the tests
     * expect on screen and in saved file names.
     */
    private WallpaperDataObject wallpaper;

    @Before
    public void setUp() {
        server = WallpaperServer.start();
        app = RuntimeEnvironment.getApplication();
        // The record as the list parser makes it from the server's JSON.
        Map<String, String> first = server.wallpapers().get(0);
        // Serialising the map to JSON and parsing it back lets Gson fill the object's fields from
        // the map's keys without copying them by hand.
        wallpaper = new Gson().fromJson(new Gson().toJson(first), WallpaperDataObject.class);
    }

    @After
    public void tearDown() {
        // If WallpaperServer.start() threw in setUp, server is still null and there is nothing to
        // stop.
        if (server != null) {
            server.stop();
        }
    }


    /** Starts the screen as a grid cell does and waits for the full image. */
    private DownloadActivity open() throws Exception {
        // The extra key "object" is the same one the grid cells use, as MainTabsTest checks when a
        // thumbnail is clicked.
        Intent intent = new Intent(app, DownloadActivity.class).putExtra("object", wallpaper);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out before any check.
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        // Both conditions matter, because the tests read originalBitmap and click buttons in that
        // row straight away.
        waitFor(() -> activity.originalBitmap != null
                && activity.findViewById(R.id.button_layout).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Reads the image currently shown in imageView3, which carries the applied filters, so it can
     * be compared with originalBitmap; the cast needs a BitmapDrawable, and the bitmap must be at
     * least 2 by 2.
     */
    private static int previewPixel(DownloadActivity activity) {
        ImageView preview = activity.findViewById(R.id.imageView3);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void opensWithThumbnailThenFullImageAndDetails() throws Exception {
        DownloadActivity activity = open();
        Bitmap full = activity.originalBitmap;
        assertEquals(wallpaper.getW_name(), ((TextView) activity.findViewById(R.id.wallpaperName)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.wallpaper_id_text)).getText().toString().contains(wallpaper.getW_id()));
        // The resolution label is built from the full bitmap: for a 1080 by 1920 image it reads
        // "1080 x 1920".
        assertEquals(full.getWidth() + " x " + full.getHeight(),
                ((TextView) activity.findViewById(R.id.wallpaper_resolution_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.connectionerrorD).getVisibility());
        // The stand-in's thumbnails are portrait: the preview spans the screen's width.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, activity.imageView.getWidth());
        // Each tap on the pill flips the bottom sheet, so two taps take it out and back, each one
        // waited for before the next.
        activity.findViewById(R.id.pill).performClick();
        waitFor(() -> activity.bottomSheetBehavior.getState() == 3);
        activity.findViewById(R.id.pill).performClick();
        waitFor(() -> activity.bottomSheetBehavior.getState() == 4);
        // Tapping the preview hides the top bar, and the back button then finishes the screen.
        activity.findViewById(R.id.imageView3).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.top_layout).getVisibility());
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void heartAddsAndRemovesTheFavourite() throws Exception {
        DownloadActivity activity = open();
        // The first tap stores exactly one favourite with this wallpaper's id and sets isFavorite;
        // the second tap empties the stored list again.
        activity.findViewById(R.id.favImage).performClick();
        ArrayList<?> stored = FavoritesHelper.loadFavorites(app);
        assertEquals(1, stored.size());
        assertEquals(wallpaper.getW_id(), ((WallpaperDataObject) stored.get(0)).getW_id());
        assertTrue(activity.isFavorite);
        activity.findViewById(R.id.favImage).performClick();
        assertTrue(FavoritesHelper.loadFavorites(app).isEmpty());
    }

    @Test
    public void filterChangesThePreviewAndResetRestoresIt() throws Exception {
        DownloadActivity activity = open();
        int original = activity.originalBitmap.getPixel(1, 1);
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation_download);
        // One slider serves every filter tab, and the selected bottom-navigation item decides
        // which slot of filterValues it writes.
        Slider slider = activity.findViewById(R.id.saturation_seekbar);
        tabs.setSelectedItemId(R.id.menu_brightness);
        // Each key press moves the slider one step, so five presses take brightness from its
        // starting 10 to 15.
        for (int i = 0; i < 5; i++) {
            slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        // Switching tabs leaves the saturation slot alone; the drag lands in brightness.
        assertEquals(10f, activity.filterValues[0], 0f);
        assertEquals(15f, activity.filterValues[1], 0f);
        assertNotEquals(original, previewPixel(activity));
        // Reset brings the brightness slot back to 10, and at the starting values the preview
        // pixel equals the original's again.
        activity.findViewById(R.id.reset_button).performClick();
        assertEquals(10f, activity.filterValues[1], 0f);
        assertEquals(original, previewPixel(activity));
    }

    @Test
    public void setOnLockScreenGivesTheWallpaperManagerTheImage() throws Exception {
        DownloadActivity activity = open();
        // Set opens a dialog with a lock-screen choice; the result arrives later, so the test
        // waits for the toast before checking.
        activity.findViewById(R.id.set).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lockscreen).performClick();
        waitFor(() -> "Wallpaper Updated".equals(ShadowToast.getTextOfLatestToast()));
        WallpaperManager manager = WallpaperManager.getInstance(app);
        Bitmap set = shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK);
        assertNotNull(set);
        // The lock slot gets a bitmap as wide as the full image while the system slot stays empty,
        // and the dialog has been closed.
        assertEquals(activity.originalBitmap.getWidth(), set.getWidth());
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveDownloadsTheFileAndCountsIt() throws Exception {
        DownloadActivity activity = open();
        String id = wallpaper.getW_id();
        // Read before saving, so the check holds whatever count the server starts with.
        int before = server.downloadCount(id);
        activity.findViewById(R.id.save).performClick();
        waitFor(() -> "Wallpaper Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        // The plain save lands in StorageDirectories' base path as name + id + ".jpg".
        File saved = new File(StorageDirectories.getBasePath(), wallpaper.getW_name() + id + ".jpg");
        assertTrue(saved.length() > 0);
        assertEquals(before + 1, server.downloadCount(id));
        // An edited image is saved as it is previewed, under a name carrying the filter values.
        Slider slider = activity.findViewById(R.id.saturation_seekbar);
        // One step left on the slider, which starts on saturation, takes slot 0 from 10 to 9.
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // The latest toast already says "Wallpaper Downloaded" from the first save, so the wait
        // counts toasts instead of matching text.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.save).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Wallpaper Downloaded", ShadowToast.getTextOfLatestToast());
        // The edited file is a PNG whose name adds the filter values in turn, with slot 0's 9.0
        // first, giving "9.010.010.00.0"; PNG is lossless, so its pixel must equal the preview's
        // exactly while differing from the original.
        Bitmap edited = BitmapFactory.decodeStream(new FileInputStream(
                new File(saved.getParent(), wallpaper.getW_name() + id + "9.010.010.00.0.png")));
        assertEquals(previewPixel(activity), edited.getPixel(1, 1));
        assertNotEquals(activity.originalBitmap.getPixel(1, 1), edited.getPixel(1, 1));
    }

    @Test
    public void seventhOpeningAsksForAnInterstitialAndTheScreenGoesOn() throws Exception {
        // "adint" in the "adshow" preferences holds the opening count, and storing 6 makes this
        // opening the seventh.
        SharedPreferences counter = app.getSharedPreferences("adshow", Context.MODE_PRIVATE);
        counter.edit().putInt("adint", 6).commit();
        DownloadActivity activity = open();
        // The stand-in answers "no fill": no ad is kept, the loading note goes away, the count goes on.
        assertNull(activity.interstitialAd);
        assertEquals(View.GONE, activity.findViewById(R.id.ad_show_textview).getVisibility());
        // Seven shows the counter still moved on even though no ad was kept.
        assertEquals(7, counter.getInt("adint", 0));
    }

    @Test
    public void cropWithoutACropperSaysSo() throws Exception {
        DownloadActivity activity = open();
        // With no activity registered for the crop intent the screen says so by toast, yet it has
        // already written the image to the cache file images/wallpaper.jpg.
        activity.findViewById(R.id.crop).performClick();
        waitFor(() -> "Unable to find phones default crop functionality".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(activity.getCacheDir(), "images/wallpaper.jpg").length() > 0);
    }

    @Test
    public void cropOpensTheSystemCropperWithTheCachedCopy() throws Exception {
        // Registers an activity that accepts ACTION_CROP_AND_SET_WALLPAPER on content URIs, so the
        // crop intent resolves; a home-screen activity in the same package is registered alongside
        // it.
        ComponentName cropper = new ComponentName("com.example.cropper", "com.example.cropper.Crop");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cropper);
        IntentFilter cropFilter = new IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER);
        cropFilter.addDataScheme("content");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cropper, cropFilter);
        ComponentName launcher = new ComponentName("com.example.cropper", "com.example.cropper.Home");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, homeFilter);
        DownloadActivity activity = open();
        activity.findViewById(R.id.crop).performClick();
        // Peeking leaves the intent queued, so getNextStartedActivity can take it on the next
        // line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, started.getAction());
        // The image goes out as a content URI under the app's FileProvider authority, and the
        // absence of any toast shows that the no-cropper path was not taken.
        assertEquals("com.evleno.wallp.fileprovider", started.getData().getAuthority());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
