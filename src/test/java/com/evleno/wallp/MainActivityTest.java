/*
 * Starts MainActivity under Robolectric with the "wallpPref" preferences preset for each test. It
 * checks the default tab, the error and retry path when no server is running, and the rate and
 * promo dialogs shown at launch. Every test sets "firstopen" to false before starting, and
 * "launch_later" is kept in whole days since the epoch, the same unit today() returns. Calling
 * start() a second time within a test stands for the next launch, which reads whatever the first
 * one wrote.
 */
package com.evleno.wallp;

import static com.evleno.wallp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.wallpaper.ui.FragmentListPagerAdapter;
import standin.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Stays null unless a test starts it, and only the retry test does.
     */
    private WallpaperServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wallpPref", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }


    private static View randomTabView(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Position 0 of the pager's item list is the Random tab, and requireView needs that tab's
        // view to have been created already.
        Fragment random = (Fragment) ((FragmentListPagerAdapter) pager.getAdapter()).items.get(0);
        return random.requireView();
    }

    private static int gridCount(View page) {
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // Returns zero while no adapter is set, so a wait can poll before the first load finishes.
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    private static long today() {
        // Days since the epoch, for example 20000, so adding 30 or 50 gives launch_later dates in
        // the same unit.
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
    }

    @Test
    public void defaultTabIsRecent() {
        prefs.edit().putBoolean("firstopen", false).commit();
        MainActivity activity = start();

        // With no "tab" stored, the pager opens on position 1, titled Recent.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Recent", activity.toolbar.getTitle().toString());
    }

    @Test
    public void serverDownShowsErrorAndRetryBringsGridBack() throws Exception {
        prefs.edit().putBoolean("firstopen", false).putInt("tab", 0).commit();
        MainActivity activity = start();
        View page = randomTabView(activity);
        View errorLayout = page.findViewById(R.id.errorLayout);
        // No server is running yet, so the Random tab's load fails and shows an error with a
        // non-empty message.
        waitFor(() -> errorLayout.getVisibility() == View.VISIBLE);
        assertFalse(((TextView) page.findViewById(R.id.errorText)).getText().toString().isEmpty());

        // The server is started before the retry so the reload succeeds, after which the grid
        // fills and the error layout hides.
        server = WallpaperServer.start();
        page.findViewById(R.id.retry).performClick();
        waitFor(() -> gridCount(page) > 0);
        assertEquals(View.GONE, errorLayout.getVisibility());
    }

    @Test
    public void rateNoStoresFlagAndNextStartShowsNoRatePrompt() {
        // A launch_later 30 days ahead keeps the promo away, so the dialog shown is the rate
        // prompt.
        prefs.edit().putBoolean("firstopen", false).putLong("launch_later", today() + 30).commit();
        start();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs what the click posted, such as the dismissal, before the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(prefs.getBoolean("dontshowagainrate", false));
        assertFalse(rate.isShowing());
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        // An unchanged count of shown dialogs means the second launch opened no new prompt.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateOpensStorePage() {
        prefs.edit().putBoolean("firstopen", false).commit();
        MainActivity activity = start();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button opens the store page for this package and also sets the flag, so the
        // prompt stops as well.
        assertEquals("market://details?id=com.evleno.wallp", store.getDataString());
        assertTrue(prefs.getBoolean("dontshowagainrate", false));
    }

    @Test
    public void promoShowsOnceLaunchLaterPassedAndLaterMovesItOn() {
        long today = today();
        // With rating already answered and launch_later equal to today, the promo is due and is
        // the dialog that shows.
        prefs.edit().putBoolean("firstopen", false).putBoolean("dontshowagainrate", true)
                .putLong("launch_later", today).commit();
        start();
        AlertDialog promo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        View later = promo.findViewById(R.id.walp_later);
        assertNotNull(later);
        later.performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(promo.isShowing());
        // Later pushes the date 50 days on, for example from 20000 to 20050, so the next launch
        // shows nothing.
        assertEquals(today + 50, prefs.getLong("launch_later", 0));
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
