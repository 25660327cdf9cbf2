/*
 * Drives the favourites, search, other-apps, category, model-list and model-wallpaper screens
 * under Robolectric against a WallpaperServer started before each test and stopped after it.
 * Expected results are built from server.wallpapers() through ids with the NEWEST or
 * MOST_DOWNLOADED order, so assertions follow the server's data rather than fixed lists, except
 * for the model names. Screens that load over the network are polled with Waits.waitFor, while
 * purely main-thread work is settled with idle(). The error tests stop the server before building
 * the activity, then start a new one, store it back in the field and press Retry.
 */
package com.evleno.wallp;

import static com.evleno.wallp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.ads.em1;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import app.misc.FavoritesHelper;
import app.wallpaper.ui.CategoryFragment;
import app.wallpaper.ui.ModelAdapter;
import database.ModelDbHelper;
import standin.WallpaperServer;

/** Favourites, Search, Other apps, Category, Model list and Model wallpapers against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Reassigned by the error tests after they restart the server, so tearDown always stops the
     * instance that is running at the end.
     */
    private WallpaperServer server;
    /**
     * Robolectric's application context, shared by FavoritesHelper, resource lookups, the content
     * resolver and the model database in every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test begins with a running server; only the error tests stop it, and they do so
        // themselves.
        server = WallpaperServer.start();
    }

    @After
    public void tearDown() {
        // Stops whichever server the field holds at the end, which is the restarted one in the
        // error tests.
        server.stop();
    }


    /** Runs the main looper's due tasks and lets 100 ms of its clock pass (layout frames). */
    private static void idle() {
        // Uses idleFor rather than idle so that tasks posted with a delay of up to 100 ms, such as
        // layout passes, also run before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * An adapter that is not attached yet gives -1 rather than 0, so a condition such as count > 0
     * stays false until the screen has set one.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /**
     * Filters the server's wallpaper maps, sorts them and keeps only their w_id values, giving the
     * exact order a screen's list must show.
     */
    private List<String> ids(Predicate<Map<String, String>> filter, Comparator<Map<String, String>> order) {
        return server.wallpapers().stream().filter(filter).sorted(order)
                .map(w -> w.get("w_id")).collect(Collectors.toList());
    }

    /**
     * Compares the "date" strings lexicographically and reverses the result, so the largest string
     * comes first.
     */
    private static final Comparator<Map<String, String>> NEWEST =
            Comparator.comparing((Map<String, String> w) -> w.get("date")).reversed();
    /**
     * Parses "down" as an int, so "10" ranks above "9", where a string compare would put "9"
     * first; equal counts fall back to NEWEST. Integer.parseInt throws if "down" is not numeric.
     */
    private static final Comparator<Map<String, String>> MOST_DOWNLOADED =
            Comparator.comparing((Map<String, String> w) -> Integer.parseInt(w.get("down"))).reversed()
                    .thenComparing(NEWEST);

    /**
     * Presses a button on the last dialog shown. The dialog must be an androidx AlertDialog;
     * `which` is a DialogInterface.BUTTON_* constant, and the idle afterwards lets the button's
     * handler finish.
     */
    private static void clickDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    /**
     * Stores three favourites, two directly and one through the detail screen's heart. It then
     * removes one from the grid after confirming, and deletes the rest from the menu.
     */
    @Test
    public void favouritesShowRemoveOneAndDeleteAll() throws Exception {
        // Three favourites, stored the way the detail screen's heart stores them.
        ArrayList<WallpaperDataObject> favs = em1.f(
                "{\"server_response\":[{\"w_id\":\"3\",\"w_name\":\"A\",\"w_url\":\"aple/xs-1.jpg\",\"t_url\":\"aple/xs-1.jpg\",\"down\":\"1\",\"size\":\"1 MB\"},"
                        + "{\"w_id\":\"8\",\"w_name\":\"B\",\"w_url\":\"gogl/pxl2-1.jpg\",\"t_url\":\"gogl/pxl2-1.jpg\",\"down\":\"1\",\"size\":\"1 MB\"},"
                        + "{\"w_id\":\"12\",\"w_name\":\"C\",\"w_url\":\"sam/s9-1.jpg\",\"t_url\":\"sam/s9-1.jpg\",\"down\":\"1\",\"size\":\"1 MB\"}]}");
        // Overwrites the stored favourites with the first two. The subList view is copied into its
        // own ArrayList before it is saved.
        FavoritesHelper.saveFavorites(context, new ArrayList<>(favs.subList(0, 2)));
        // The third is stored by the detail screen's heart.
        DownloadActivity detail = Robolectric.buildActivity(DownloadActivity.class,
                new Intent(context, DownloadActivity.class).putExtra("object", favs.get(2))).setup().get();
        // The detail screen was started with the third wallpaper as its "object" extra. The count
        // of 3 below shows that the heart appends to the two already stored.
        detail.findViewById(R.id.favImage).performClick();
        idle();
        assertEquals(3, FavoritesHelper.loadFavorites(context).size());

        // The screen is built only after all three are stored, so its first load already sees
        // them.
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        idle();
        assertEquals(3, count(rv));
        // The empty-state layout stays hidden while the list has items.
        assertEquals(View.GONE, activity.findViewById(R.id.errorLayout).getVisibility());

        // The heart of the second cell asks first; "Yes" removes just that one.
        List<String> shown = new ArrayList<>();
        // Only membership is asserted, not order, because the order of the adapter's items is left
        // to the screen.
        for (Object o : ((app.wallpaper.ui.ThumbnailAdapter) rv.getAdapter()).items) {
            shown.add(((WallpaperDataObject) o).getW_id());
        }
        assertTrue(shown.containsAll(List.of("3", "8", "12")));
        // Uses the int overload of remove, so it drops the id at index 1 and returns it; what
        // remains in shown is the expected stored order.
        String removed = shown.remove(1);
        // Returns null if that row has not been laid out; the idle after building the activity
        // gives it a layout pass first.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(1);
        assertNotNull(holder);
        holder.itemView.findViewById(R.id.favImage).performClick();
        idle();
        // The heart only opens a confirmation dialog; nothing is removed until "Yes" is pressed
        // here.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, count(rv));
        List<String> stored = new ArrayList<>();
        for (Object o : FavoritesHelper.loadFavorites(context)) {
            stored.add(((WallpaperDataObject) o).getW_id());
        }
        // Comparing whole lists in order shows that removing one favourite keeps the others in
        // their original order.
        assertEquals(shown, stored);
        assertFalse(stored.contains(removed));

        // Delete all: "Yes" empties the grid and shows the empty state.
        shadowOf(activity).clickMenuItem(R.id.delete);
        idle();
        // Confirms the delete-all dialog opened from the menu's delete item.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorLayout).getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals(context.getString(R.string.fav_message), ((TextView) activity.findViewById(R.id.errorText)).getText().toString());
        // After deleting all, either a null list or an empty one counts as no favourites.
        assertTrue(FavoritesHelper.loadFavorites(context) == null || FavoritesHelper.loadFavorites(context).isEmpty());
    }

    /**
     * The toolbar's menu is inflated after setup, so this waits until the search item exists
     * before taking its action view.
     */
    private SearchView searchView(SearchableActivity activity) throws InterruptedException {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.search) != null);
        return (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
    }

    /** Robolectric's SearchManager knows no searchable activity; this one reads the manifest's, as Android does. */
    @Implements(SearchManager.class)
    public static class ShadowSearchableManager {
        /**
         * Reads the activity's "android.app.searchable" XML meta-data and passes it to
         * SearchableInfo's static getActivityMetaData through reflection, which yields the same
         * SearchableInfo the platform would build.
         */
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName name) throws Exception {
            Context app = RuntimeEnvironment.getApplication();
            // GET_META_DATA is required; without it the ActivityInfo carries no meta-data for
            // loadXmlMetaData to read.
            ActivityInfo info = app.getPackageManager().getActivityInfo(name, PackageManager.GET_META_DATA);
            return ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                    ClassParameter.from(Context.class, app),
                    ClassParameter.from(XmlPullParser.class, info.loadXmlMetaData(app.getPackageManager(), "android.app.searchable")),
                    ClassParameter.from(ComponentName.class, name));
        }
    }

    /**
     * Only this test installs the shadow; it needs a real SearchableInfo for the recent-suggestion
     * dropdown.
     */
    @Test
    @Config(shadows = ShadowSearchableManager.class)
    public void searchShowsMatchesSavesQueryAndShowsNoResult() throws Exception {
        SearchableActivity activity = Robolectric.buildActivity(SearchableActivity.class).setup().get();
        SearchView searchView = searchView(activity);
        // Matches "galaxy" case-insensitively against the name, brand, category and model joined
        // without separators, newest first.
        List<String> expected = ids(w -> (w.get("w_name") + w.get("brand") + w.get("category") + w.get("model"))
                .toLowerCase().contains("galaxy"), NEWEST);

        // Passing true submits the query, just as pressing search on the keyboard does.
        searchView.setQuery("Galaxy", true);
        // Waits until the first result arrives, then asserts the exact count.
        waitFor(() -> count(activity.recyclerView) > 0);
        assertEquals(expected.size(), count(activity.recyclerView));
        // The action bar title shows the submitted query.
        assertEquals("Galaxy", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());

        // The query is kept as a recent suggestion (saved on a background thread).
        waitFor(() -> {
            // Looks for exactly one row whose query column equals "Galaxy" in the suggestion
            // provider's table.
            try (Cursor c = context.getContentResolver().query(
                    Uri.parse("content://com.evleno.wallp.MySuggestionProvider/suggestions"),
                    null, "query = ?", new String[]{"Galaxy"}, null)) {
                return c != null && c.getCount() == 1;
            }
        });

        // The string "zzzz" is expected to match no wallpaper.
        searchView.setQuery("zzzz", true);
        TextView errorText = activity.findViewById(R.id.errorText);
        waitFor(() -> activity.errorLayout.getVisibility() == View.VISIBLE && errorText.getVisibility() == View.VISIBLE);
        // The no-result message is the noresult_Serch string followed by a space and the query.
        assertEquals(context.getString(R.string.noresult_Serch) + " zzzz", errorText.getText().toString());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());

        // The SearchView offers the saved query, and picking it searches it again.
        SearchView.SearchAutoComplete field = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // Loads the provider's search-suggest rows for the prefix "Gal" into the SearchView's
        // suggestion adapter, so row 0 is the saved "Galaxy".
        searchView.getSuggestionsAdapter().changeCursor(context.getContentResolver().query(
                Uri.parse("content://com.evleno.wallp.MySuggestionProvider/" + SearchManager.SUGGEST_URI_PATH_QUERY),
                null, " ?", new String[]{"Gal"}, null));
        // Calls the field's item-click listener for position 0 directly, which is the path a tap
        // on the dropdown takes; the null parent and view are not read by this check.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // The list was emptied by "zzzz", so reaching the full Galaxy count again shows that the
        // suggestion ran a fresh search.
        waitFor(() -> count(activity.recyclerView) == expected.size());
        assertEquals("Galaxy", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void searchWithServerStoppedShowsErrorAndRetryRecovers() throws Exception {
        // The server is stopped before the activity exists, so the very first search fails.
        server.stop();
        SearchableActivity activity = Robolectric.buildActivity(SearchableActivity.class).setup().get();
        SearchView searchView = searchView(activity);
        searchView.setQuery("Pixel", true);
        waitFor(() -> activity.retryButton.getVisibility() == View.VISIBLE);
        String text = activity.errorText.getText().toString();
        // Either the "unable" or the "not connected" message is accepted; the test does not pin
        // which one this failure maps to.
        assertTrue(text, text.equals(context.getString(R.string.unable)) || text.equals(context.getString(R.string.not_connected)));
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());

        // Stored back in the field so that tearDown stops this new server.
        server = WallpaperServer.start();
        activity.retryButton.performClick();
        waitFor(() -> count(activity.recyclerView) > 0);
        // The expected set matches "Pixel" case-sensitively in the name or model only, unlike the
        // lowercase Galaxy match above.
        assertEquals(ids(w -> w.get("w_name").contains("Pixel") || w.get("model").contains("Pixel"), NEWEST).size(), count(activity.recyclerView));
        assertEquals(View.GONE, activity.errorLayout.getVisibility());

        // A later search without a match shows its message alone: nothing failed, so no Retry.
        searchView.setQuery("zzzz", true);
        waitFor(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
        // A search with no match shows the message without Retry.
        assertEquals(View.GONE, activity.retryButton.getVisibility());
    }

    @Test
    public void otherAppsInstallButtonOpensStorePage() {
        OtherAppsActivity activity = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();
        activity.findViewById(R.id.naturify_install_button).performClick();
        // Returns null if no activity was started, which would make the next line throw.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.evleno.naturify", intent.getDataString());
    }

    @Test
    public void ultraHdCategoryShowsRecentAndPopularTabs() throws Exception {
        // The "cName" extra picks the category and also becomes the title.
        Intent intent = new Intent(context, CategoryActivity.class).putExtra("cName", "UHD");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        assertEquals("UHD", activity.getSupportActionBar().getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("RECENT", tabs.getTabAt(0).getText().toString());
        assertEquals("POPULAR", tabs.getTabAt(1).getText().toString());

        ViewPager pager = activity.findViewById(R.id.viewPagerCategory);
        // Selecting tab 1 and idling lets the ViewPager follow the tab.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, pager.getCurrentItem());

        // UHD wallpapers are chosen by their "brand" field.
        Predicate<Map<String, String>> uhd = w -> w.get("brand").equals("UHD");
        List<String> recent = ids(uhd, NEWEST);
        List<String> popular = ids(uhd, MOST_DOWNLOADED);
        // Without this check, two empty lists would compare equal and the wait would pass
        // trivially.
        assertFalse(recent.isEmpty());
        // Both tab fragments must hold exactly the expected ids in order: newest for Recent, most
        // downloaded for Popular.
        waitFor(() -> loadedIds(activity, "UHDRecent").equals(recent)
                && loadedIds(activity, "UHDPopular").equals(popular));
    }

    /**
     * Finds the CategoryFragment whose "tabName" argument matches and lists the ids of its
     * WallpaperDataObject items, skipping any other item types. It returns an empty list while the
     * fragment is missing, so waitFor keeps polling.
     */
    private static List<String> loadedIds(CategoryActivity activity, String tabName) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment && tabName.equals(f.requireArguments().getString("tabName"))) {
                List<String> ids = new ArrayList<>();
                for (Object o : ((CategoryFragment) f).items) {
                    if (o instanceof WallpaperDataObject) {
                        ids.add(((WallpaperDataObject) o).getW_id());
                    }
                }
                return ids;
            }
        }
        return List.of();
    }

    /**
     * Lists the model names in the order the ModelAdapter holds them.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (Object o : ((ModelAdapter) rv.getAdapter()).models) {
            names.add(((ModelData) o).getModel_Name());
        }
        return names;
    }

    @Test
    public void modelListFiltersStoresRowsAndOpensWallpapers() throws Exception {
        Intent intent = new Intent(context, ModelActivity.class).putExtra("cName", "SAMSUNG");
        ModelActivity activity = Robolectric.buildActivity(ModelActivity.class, intent).setup().get();
        // SAMSUNG is expected to have exactly three models on the server.
        waitFor(() -> count(activity.modelRecycler) == 3);
        // Gives the rows a layout pass so their view holders exist later.
        idle();
        // The order is the one the server returned, not alphabetical: S9, Note 9, S20.
        assertEquals(List.of("Galaxy S9", "Galaxy Note 9", "Galaxy S20"), names(activity.modelRecycler));
        assertEquals(View.VISIBLE, activity.searchInput.getVisibility());
        List<String> rows = new ArrayList<>();
        // Reads the names the screen wrote to the ModelData table, which must match the list
        // shown.
        try (Cursor c = new ModelDbHelper(context).getReadableDatabase().rawQuery("SELECT NAME FROM ModelData", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        assertEquals(List.of("Galaxy S9", "Galaxy Note 9", "Galaxy S20"), rows);

        EditText filter = activity.findViewById(R.id.input_search);
        // The lowercase "note" matches "Galaxy Note 9", so the filter ignores case.
        filter.setText("note");
        idle();
        assertEquals(List.of("Galaxy Note 9"), names(activity.modelRecycler));
        // An empty filter restores all three models.
        filter.setText("");
        idle();
        assertEquals(3, count(activity.modelRecycler));

        // A row opens that model's wallpapers.
        idle();
        // Row 0 is "Galaxy S9", as the check on its text confirms.
        RecyclerView.ViewHolder row = activity.modelRecycler.findViewHolderForAdapterPosition(0);
        assertEquals("Galaxy S9", ((TextView) row.itemView.findViewById(R.id.textview_recycle)).getText().toString());
        // Clicking a row starts ModelWallpaper instead of changing the list in place.
        row.itemView.findViewById(R.id.model_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModelWallpaper.class.getName(), next.getComponent().getClassName());
        // Built from the captured intent, so it receives the model extras set by the click.
        ModelWallpaper wallpapers = Robolectric.buildActivity(ModelWallpaper.class, next).setup().get();
        assertEquals("Galaxy S9", wallpapers.getSupportActionBar().getTitle().toString());
        List<String> expected = ids(w -> w.get("model").equals("Galaxy S9"), NEWEST);
        // Expects every wallpaper whose model is exactly "Galaxy S9".
        waitFor(() -> count(wallpapers.recyclerView) == expected.size());
        // The progress bar is hidden once the list has loaded.
        assertEquals(View.GONE, wallpapers.progressBar.getVisibility());
    }

    @Test
    public void modelListWithServerStoppedShowsErrorAndRetryRecovers() throws Exception {
        server.stop();
        Intent intent = new Intent(context, ModelActivity.class).putExtra("cName", "APPLE");
        // APPLE is expected to have two models once the server is back.
        ModelActivity activity = Robolectric.buildActivity(ModelActivity.class, intent).setup().get();
        waitFor(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
        String text = activity.errorText.getText().toString();
        // Either message is accepted, as in the search error test.
        assertTrue(text, text.equals(context.getString(R.string.list_load_errormsg)) || text.equals(context.getString(R.string.not_connected)));

        // Stored back in the field so that tearDown stops this new server.
        server = WallpaperServer.start();
        activity.retryButton.performClick();
        // Two rows after Retry show that the APPLE list loaded from the restarted server.
        waitFor(() -> count(activity.modelRecycler) == 2);
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
    }
}
