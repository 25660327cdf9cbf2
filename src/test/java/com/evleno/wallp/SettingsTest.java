/*
 * Drives SettingsActivity and the first-run PreviewActivity under Robolectric. Each choice is
 * checked against the "wallpPref" SharedPreferences, the label shown on screen, the snackbar text
 * and the activity started next. Dialog rows go through choose, which clicks the row, checks which
 * item is preselected, checks another and confirms. Every click is followed by idle() so the main
 * looper runs the handlers before any assertion.
 */
package com.evleno.wallp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Uses the same file name and mode the screens use, so values written here before openSettings
     * show up as the current settings.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("wallpPref", Context.MODE_PRIVATE);
    }

    private static void idle() {
        // Runs only the tasks already due and does not advance the looper clock, unlike the 100 ms
        // idle in ScreensTest.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingsActivity openSettings() {
        // setup() drives the activity through create, start and resume, so its rows and labels are
        // filled before any lookup.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Clicks a row, checks item `choice` in the dialog it opens and presses its positive button. */
    private static AlertDialog choose(View row, int expectedChecked, int choice) {
        // expectedChecked asserts that the dialog preselects the stored value. setItemChecked
        // marks the new item without a click, and the positive button then applies it. Returns the
        // dialog so callers can inspect its list.
        row.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(expectedChecked, dialog.getListView().getCheckedItemPosition());
        dialog.getListView().setItemChecked(choice, true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    /**
     * Reads the message view inside the first child of the snackbar's view, which Material's
     * Snackbar lays out as a SnackbarContentLayout.
     */
    private static String snackbarText(SettingsActivity activity) {
        return ((SnackbarContentLayout) ((ViewGroup) activity.snackbar.getView()).getChildAt(0))
                .getMessageView().getText().toString();
    }

    @Test
    public void settingsShowsCurrentValuesAndUpGoesBack() {
        // Stored before the activity opens: tab 2 is shown as "Popular" and grid size 2 as "2 x
        // 2".
        prefs().edit().putInt("tab", 2).putInt("gridsize", 2).putBoolean("notify", false).apply();
        SettingsActivity activity = openSettings();
        assertEquals("Current: Popular", ((TextView) activity.findViewById(R.id.default_current_tab)).getText().toString());
        assertEquals("Current: 2 x 2", ((TextView) activity.findViewById(R.id.grid_size_current)).getText().toString());
        assertFalse(((MaterialSwitch) activity.findViewById(R.id.notification_radio_button)).isChecked());
        assertEquals(R.drawable.ic_outline_notifications_off_24px,
                shadowOf(((ImageView) activity.findViewById(R.id.notification_icon)).getDrawable()).getCreatedFromResId());
        // Up returns true and finishes the settings screen.
        assertTrue(activity.onSupportNavigateUp());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void defaultTabIsStoredShownAndPreselectedNextTime() {
        SettingsActivity activity = openSettings();
        View row = activity.findViewById(R.id.default_tab_layout);
        // Item 1 is preselected when no tab is stored. Picking item 2 stores 2, so the tab value
        // is the list index itself.
        choose(row, 1, 2);
        assertEquals(2, prefs().getInt("tab", -1));
        assertEquals("Current: Popular", ((TextView) activity.findViewById(R.id.default_current_tab)).getText().toString());
        assertEquals("Tab changed to Popular", snackbarText(activity));
        // The snackbar is still showing after one second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.snackbar.isShown());
        // The dialog opened again preselects the new tab.
        row.performClick();
        idle();
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void gridSizeIsStoredAndRestartsMainActivity() {
        SettingsActivity activity = openSettings();
        // Item 2 is preselected with nothing stored. Picking item 0 stores 1 and shows "1 x 1", so
        // the grid value is the index plus one.
        choose(activity.findViewById(R.id.grid_size_layout), 2, 0);
        assertEquals(1, prefs().getInt("gridsize", -1));
        assertEquals("Current: 1 x 1", ((TextView) activity.findViewById(R.id.grid_size_current)).getText().toString());
        // A grid change restarts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes settings.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void themeIsStoredAndMainActivityRestartsInIt() {
        SettingsActivity activity = openSettings();
        // Item 0 is preselected. Picking item 2 of the four entries stores 2.
        AlertDialog dialog = choose(activity.findViewById(R.id.theme_layout), 0, 2);
        assertEquals(4, dialog.getListView().getAdapter().getCount());
        assertEquals(2, prefs().getInt("theme", -1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The restarted screen takes the light theme.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).create().get();
        TypedValue value = new TypedValue();
        main.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
        assertEquals(main.getColor(R.color.lightPrimary), value.data);
    }

    @Test
    public void categoriesByAndSortByAreStored() {
        SettingsActivity activity = openSettings();
        // Categories-by preselects 0, and picking 1 stores 1, reported as "General".
        choose(activity.findViewById(R.id.categories_by_layout), 0, 1);
        assertEquals(1, prefs().getInt("cattype", -1));
        assertEquals("Changed to General.Will take effect after application restarts.", snackbarText(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.snackbar.isShown());
        // Sort order preselects 1, and picking 0 stores 0, reported as "Popular".
        choose(activity.findViewById(R.id.category_sort_layout), 1, 0);
        assertEquals(0, prefs().getInt("sortorder", -1));
        assertEquals("Changed to Popular.Will take effect after application restarts.", snackbarText(activity));
    }

    @Test
    public void clearSearchHistoryAsksAndClears() {
        Context context = RuntimeEnvironment.getApplication();
        // Saves one recent query, "sky", so there is history to clear.
        new SearchRecentSuggestions(context, "com.evleno.wallp.MySuggestionProvider", 1).saveRecentQuery("sky", null);
        Uri uri = Uri.parse("content://com.evleno.wallp.MySuggestionProvider/suggestions");
        SettingsActivity activity = openSettings();
        View row = activity.findViewById(R.id.search_history_layout);
        row.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog and leaves the single row in place.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
        row.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        assertEquals("Search History Cleared", snackbarText(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.snackbar.isShown());
    }

    @Test
    public void notificationsRowAndSwitchFlipTopics() {
        SettingsActivity activity = openSettings();
        MaterialSwitch notification = activity.findViewById(R.id.notification_radio_button);
        ImageView icon = activity.findViewById(R.id.notification_icon);
        // The three topics are subscribed up front so that turning notifications off has something
        // to drop. Turning them on must restore exactly these three.
        FirebaseMessaging.getInstance().subscribeToTopic("wngrp1");
        FirebaseMessaging.getInstance().subscribeToTopic("wngrp2");
        FirebaseMessaging.getInstance().subscribeToTopic("wallpfreeNot");
        // A click on the whole row toggles the setting, just as the switch does at the second
        // step.
        activity.findViewById(R.id.notification_layout).performClick();
        idle();
        assertFalse(prefs().getBoolean("notify", true));
        assertFalse(notification.isChecked());
        assertEquals(R.drawable.ic_outline_notifications_off_24px, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().isEmpty());
        assertEquals("Notification's turned off.", snackbarText(activity));
        notification.performClick();
        idle();
        assertTrue(prefs().getBoolean("notify", false));
        assertTrue(notification.isChecked());
        assertEquals(R.drawable.ic_outline_notifications_active_24px, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(new HashSet<>(Arrays.asList("wngrp1", "wngrp2", "wallpfreeNot")),
                FirebaseMessaging.getInstance().getSubscribedTopics());
        assertEquals("Notification's turned on.", snackbarText(activity));
    }

    @Test
    public void introStoresChoicesAndLandsOnMainActivityOnce() {
        // A first start of the main screen opens the intro.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent intro = shadowOf(first).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(first.isFinishing());

        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intro).setup().get();
        CustomViewPager pager = activity.findViewById(R.id.viewPager);
        // Three seconds of looper time let the delayed switch from the welcome layout to the pager
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, activity.welcomeLayout.getVisibility());
        assertEquals(View.VISIBLE, pager.getVisibility());
        // On page 0 there is no previous page, so its button is invisible.
        assertEquals(View.INVISIBLE, activity.previousButton.getVisibility());

        ((RadioGroup) activity.findViewById(R.id.radiogroup_tab)).check(R.id.popular);
        // The choice is stored as soon as the radio button is checked, without pressing Next;
        // popular is stored as 2.
        assertEquals(2, prefs().getInt("tab", -1));
        View next = activity.findViewById(R.id.nextButton);
        next.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.previousButton.getVisibility());
        ((RadioGroup) activity.findViewById(R.id.radiogroup_grid)).check(R.id.fourbyfour);
        // fourbyfour is stored as 4.
        assertEquals(4, prefs().getInt("gridsize", -1));
        activity.previousButton.performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        // Two Next clicks move from page 0 to page 2, the category page.
        next.performClick();
        next.performClick();
        idle();
        ((RadioGroup) activity.findViewById(R.id.radiogroup_cat)).check(R.id.radio_popular);
        // radio_popular is stored as 0.
        assertEquals(0, prefs().getInt("sortorder", -1));
        next.performClick();
        idle();
        ((RadioGroup) activity.findViewById(R.id.radiogroup_theme)).check(R.id.radio_amoled);
        // radio_amoled is stored as 1.
        assertEquals(1, prefs().getInt("theme", -1));
        // Nothing has been started before the last Next.
        assertNull(shadowOf(activity).getNextStartedActivity());
        next.performClick();
        idle();
        // The last Next shows the loading layout, clears "firstopen", starts MainActivity and
        // finishes.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_layout).getVisibility());
        assertFalse(prefs().getBoolean("firstopen", true));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The second start goes straight to the main screen.
        MainActivity second = Robolectric.buildActivity(MainActivity.class, main).create().get();
        Intent after = shadowOf(second).getNextStartedActivity();
        assertTrue(after == null || !PreviewActivity.class.getName().equals(after.getComponent().getClassName()));
    }
}
