/*
 * Starts MainActivity on a chosen tab against a freshly started WallpaperServer and checks what
 * each tab's fragment holds. It covers the Random grid opening the detail screen, column counts
 * from "gridsize", paging in Recent, the Popular sort switch, category chips and sub-tabs, and
 * retrying a failed page. Fragments are taken straight from the pager adapter's items by position.
 * Expected orders are worked out independently by ids() from the server's raw records and compared
 * with the fragments' lists as read through shownIds().
 */
package com.evleno.wallp;

import static com.evleno.wallp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.wallpaper.ui.CategoryTabFragment;
import app.wallpaper.ui.FragmentListPagerAdapter;
import app.wallpaper.ui.PopularFragment;
import app.wallpaper.ui.WallpaperListFragment;
import standin.WallpaperServer;

/** The main tabs' lists (Random, Recent, Popular, Categories) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Started anew for each test; a test may stop it and start a replacement, which tearDown then
     * stops.
     */
    private WallpaperServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        server = WallpaperServer.start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wallpPref", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private MainActivity startOnTab(int tab) {
        // Both values are written before the activity is built, since the tab it opens on comes
        // from them.
        prefs.edit().putBoolean("firstopen", false).putInt("tab", tab).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment tab(MainActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Positions follow the tab order, as the tests cast them: 0 Random, 1 Recent, 2 Popular, 3
        // Categories.
        return (Fragment) ((FragmentListPagerAdapter) pager.getAdapter()).items.get(position);
    }


    private static int count(RecyclerView grid) {
        // Returns zero while the grid has no adapter, so waits can poll before the first load.
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    /** The stand-in's order of the given wallpapers: most downloaded first, or newest first. */
    private List<String> ids(List<Map<String, String>> list, boolean byDownloads) {
        // Sorting a copy leaves the caller's list in its own order.
        List<Map<String, String>> sorted = new ArrayList<>(list);
        List<Map<String, String>> fileOrder = server.wallpapers();
        // Newest first means records are compared by their "date" strings and, on equal dates, by
        // their place in the server's file order; reversed() turns both around, so a later date
        // wins and, on a tie, the record later in the file wins.
        Comparator<Map<String, String>> newest = Comparator.comparing((Map<String, String> w) -> w.get("date"))
                .thenComparing(fileOrder::indexOf).reversed();
        // By downloads, the "down" count is negated so larger counts sort first, with ties broken
        // by the newest order: counts 5, 9 and 5 on dates d1 < d2 < d3 come out as the 9, then the
        // 5 on d3, then the 5 on d1.
        sorted.sort(byDownloads
                ? Comparator.comparing((Map<String, String> w) -> -Integer.parseInt(w.get("down"))).thenComparing(newest)
                : newest);
        List<String> ids = new ArrayList<>();
        for (Map<String, String> w : sorted) {
            ids.add(w.get("w_id"));
        }
        return ids;
    }

    /**
     * Null entries are left out, so only loaded records are counted and compared.
     */
    private static List<String> shownIds(List<?> items) {
        List<String> ids = new ArrayList<>();
        for (Object o : items) {
            if (o != null) {
                ids.add(((WallpaperDataObject) o).getW_id());
            }
        }
        return ids;
    }

    @Test
    public void startsOnTheSavedRandomTabWhoseCellOpensTheDetailScreen() throws Exception {
        MainActivity activity = startOnTab(0);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Random", activity.toolbar.getTitle().toString());
        RecyclerView grid = tab(activity, 0).requireView().findViewById(R.id.recyclerView);
        // The Random tab loads every server record at once, so the wait is for the full count; the
        // holder wait lets the first cell be laid out before it is clicked.
        waitFor(() -> count(grid) == server.wallpapers().size());
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail).performClick();
        // The start is recorded on the application's shadow, and the wallpaper travels as the
        // parcelable "object" extra.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getParcelableExtra("object"));
    }

    /**
     * Reads the span count of the fragment's grid, which is what "gridsize" sets.
     */
    private static int columns(Fragment fragment) {
        RecyclerView grid = fragment.requireView().findViewById(R.id.recyclerView);
        return ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
    }

    @Test
    public void gridsFollowTheGridSizeAndRecentPagesOnToASecondPage() throws Exception {
        // A gridsize of 4 must reach Recent, Popular and both fragments of CategoryActivity.
        prefs.edit().putInt("gridsize", 4).commit();
        MainActivity activity = startOnTab(1);
        WallpaperListFragment recent = (WallpaperListFragment) tab(activity, 1);
        RecyclerView grid = recent.requireView().findViewById(R.id.recyclerView);
        assertEquals(4, columns(recent));
        assertEquals(4, columns(tab(activity, 2)));
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("cName", "SAMSUNG")).setup().get();
        // CategoryActivity, opened for one category name, holds two fragments, and each is checked
        // for 4 columns.
        assertEquals(2, category.getSupportFragmentManager().getFragments().size());
        for (Fragment f : category.getSupportFragmentManager().getFragments()) {
            assertEquals(4, columns(f));
        }
        // The first page gives PAGE_SIZE records plus one more entry, the row at position
        // PAGE_SIZE.
        waitFor(() -> recent.wallpapers.size() == WallpaperServer.PAGE_SIZE + 1);

        // Scrolling to that trailing row asks for the next page, and the two pages together must
        // match the newest-first order exactly.
        grid.scrollToPosition(WallpaperServer.PAGE_SIZE);
        waitFor(() -> shownIds(recent.wallpapers).size() == 2 * WallpaperServer.PAGE_SIZE);
        assertEquals(ids(server.wallpapers(), false).subList(0, 2 * WallpaperServer.PAGE_SIZE),
                shownIds(recent.wallpapers));

        // A page whose view is made again (detached and attached) takes its grid over.
        recreateView(activity.getSupportFragmentManager(), recent);
        recreateView(activity.getSupportFragmentManager(), tab(activity, 2));
        recreateView(category.getSupportFragmentManager(), category.getSupportFragmentManager().getFragments().get(0));
    }

    private static void recreateView(FragmentManager manager, Fragment fragment) {
        // commitNow runs each transaction at once, so the view has been destroyed and made anew
        // before the span count is read.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        assertEquals(4, columns(fragment));
    }

    @Test
    public void popularByAllTimeSwitchesTheEndpoint() throws Exception {
        MainActivity activity = startOnTab(2);
        PopularFragment popular = (PopularFragment) tab(activity, 2);
        List<Map<String, String>> all = server.wallpapers();
        List<Map<String, String>> newest = new ArrayList<>();
        // The expected recent ranking takes the RECENT_COUNT newest records, ranks them by
        // downloads and keeps the first PAGE_SIZE; the all-time ranking ranks every record.
        for (String id : ids(all, false).subList(0, WallpaperServer.RECENT_COUNT)) {
            // The inner loop looks up the record for each picked id, keeping the newest-first
            // order of those ids.
            for (Map<String, String> w : all) {
                if (w.get("w_id").equals(id)) {
                    newest.add(w);
                }
            }
        }
        List<String> recentRanking = ids(newest, true).subList(0, WallpaperServer.PAGE_SIZE);
        List<String> allTimeRanking = ids(all, true).subList(0, WallpaperServer.PAGE_SIZE);
        // With no gridsize stored in this test, Popular shows 3 columns.
        assertEquals(3, columns(popular));
        waitFor(() -> shownIds(popular.items).equals(recentRanking));

        // Checking item 0 in the sort dialog and confirming switches to all-time and stores
        // popularby 0; the default of 1 in the read means a missing key would fail the check.
        shadowOf(activity).clickMenuItem(R.id.action_popular_sort);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().setItemChecked(0, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shownIds(popular.items).equals(allTimeRanking));
        assertEquals(0, prefs.getInt("popularby", 1));
    }

    @Test
    public void categoriesShowFlagshipChipsAndBothSubTabs() throws Exception {
        MainActivity activity = startOnTab(3);
        CategoryTabFragment categories = (CategoryTabFragment) tab(activity, 3);
        // The flagship list holds 8 entries and the first sub-tab 39; the second sub-tab's 31
        // entries are checked only after its tab is selected.
        waitFor(() -> count(categories.recyclerView) == 8);
        waitFor(() -> categories.getFirstFragment().recyclerView != null
                && count(categories.getFirstFragment().recyclerView) == 39);

        TabLayout subTabs = categories.requireView().findViewById(R.id.category_tab);
        subTabs.getTabAt(1).select();
        waitFor(() -> categories.getSecondFragment().recyclerView != null
                && count(categories.getSecondFragment().recyclerView) == 31);
        assertTrue(categories.getSecondFragment().isAdded());

        waitFor(() -> categories.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // The first flagship chip opens ModelWallpaper with that model's ModelData, and the UHD
        // button opens CategoryActivity with cName "UHD".
        categories.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.flagship_chip).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ModelWallpaper.class.getName(), next.getComponent().getClassName());
        assertEquals("Galaxy S9", ((ModelData) next.getParcelableExtra("object")).getModel_Name());

        categories.requireView().findViewById(R.id.ultrahd_cattab_button).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("UHD", next.getStringExtra("cName"));
    }

    @Test
    public void aFailedPageShowsRetryWhichLoadsItAgain() throws Exception {
        MainActivity activity = startOnTab(1);
        WallpaperListFragment recent = (WallpaperListFragment) tab(activity, 1);
        RecyclerView grid = recent.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> recent.wallpapers.size() == WallpaperServer.PAGE_SIZE + 1);

        // With the server stopped, fetching the second page fails, and the test waits for the
        // adapter's endReached flag, which this failure sets.
        server.stop();
        grid.scrollToPosition(WallpaperServer.PAGE_SIZE);
        waitFor(() -> recent.mainAdapter.endReached);
        // Scrolling again and waiting for the row at PAGE_SIZE to carry retryButtonBottom makes
        // sure the failure row is bound; no record beyond the first page has arrived.
        grid.scrollToPosition(WallpaperServer.PAGE_SIZE);
        waitFor(() -> grid.findViewHolderForAdapterPosition(WallpaperServer.PAGE_SIZE) != null
                && grid.findViewHolderForAdapterPosition(WallpaperServer.PAGE_SIZE).itemView
                .findViewById(R.id.retryButtonBottom) != null);
        assertEquals(WallpaperServer.PAGE_SIZE, shownIds(recent.wallpapers).size());

        // A new server is started before the retry so the reload can succeed, and tearDown stops
        // this one.
        server = WallpaperServer.start();
        grid.findViewHolderForAdapterPosition(WallpaperServer.PAGE_SIZE).itemView
                .findViewById(R.id.retryButtonBottom).performClick();
        waitFor(() -> shownIds(recent.wallpapers).size() == 2 * WallpaperServer.PAGE_SIZE);
        // Compared as sets, so only which records arrived is checked, not their order.
        assertEquals(new HashSet<>(ids(server.wallpapers(), false).subList(0, 2 * WallpaperServer.PAGE_SIZE)),
                new HashSet<>(shownIds(recent.wallpapers)));
    }
}
