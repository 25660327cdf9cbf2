/*
 * Checks the automatic wallpaper changer through its screen, its alarm receiver and its boot
 * receiver. The tests use the app's wallpPref preferences, Robolectric's alarm, dialog and
 * wallpaper shadows, and a local WallpaperServer whose wallpapers are stored as favourites. Each
 * test writes the preferences it needs with commit, so the code under test reads them at once.
 * tearDown stops the server only when a test started one.
 */
package com.evleno.wallp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.materialswitch.MaterialSwitch;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.storage.StorageDirectories;
import standin.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class AutoChangerTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private Context context;
    private WallpaperServer server;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("wallpPref", Context.MODE_PRIVATE);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** Stores the given wallpapers of the stand-in server as favourites, in the app's JSON form. */
    private void storeFavourites(List<Map<String, String>> items) {
        // The builder holds just "[" (length 1) before the first object, so commas go only between
        // objects: two wallpapers give [{..},{..}].
        StringBuilder json = new StringBuilder("[");
        for (Map<String, String> w : items) {
            if (json.length() > 1) json.append(',');
            json.append("{\"w_id\":\"").append(w.get("w_id")).append("\",\"w_name\":\"").append(w.get("w_name"))
                    .append("\",\"w_url\":\"").append(w.get("w_url")).append("\",\"t_url\":\"").append(w.get("t_url"))
                    .append("\",\"down\":\"").append(w.get("down")).append("\",\"size\":\"").append(w.get("size")).append("\"}");
        }
        // commit writes synchronously, so an activity or receiver created next already sees the
        // favourites.
        context.getSharedPreferences("PRODUCT_APP", Context.MODE_PRIVATE).edit()
                .putString("Product_Favorite", json.append(']').toString()).commit();
    }

    private List<Map<String, String>> serverWallpapers(int n) {
        // Keeping the server in the field lets tearDown stop it. subList throws if the server
        // holds fewer than n wallpapers.
        server = WallpaperServer.start();
        return server.wallpapers().subList(0, n);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turningOnWithTwoFavouritesSchedulesTheAlarmAndOffCancelsIt() {
        storeFavourites(serverWallpapers(2));
        AutoWallpaperChanger activity = Robolectric.buildActivity(AutoWallpaperChanger.class).setup().get();
        MaterialSwitch sw = activity.findViewById(R.id.turn_on_switch);
        // Taken before the click so the alarm's trigger time can be bounded from below.
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.turn_on_layout).performClick();
        idle();
        assertTrue(sw.isChecked());
        assertTrue(prefs().getBoolean("autochanger", false));
        assertEquals(context.getString(R.string.turned_on), ((TextView) activity.findViewById(R.id.turn_on_text)).getText().toString());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The first alarm must fall at least one day after the click; only the lower bound is
        // checked.
        assertTrue(alarm.getTriggerAtMs() >= before + DAY);
        sw.performClick();
        idle();
        assertFalse(sw.isChecked());
        // With a default of true, this passes only if autochanger was actually written false, not
        // merely removed.
        assertFalse(prefs().getBoolean("autochanger", true));
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void turningOnWithOneFavouriteShowsTheDialog() {
        storeFavourites(serverWallpapers(1));
        AutoWallpaperChanger activity = Robolectric.buildActivity(AutoWallpaperChanger.class).setup().get();
        activity.findViewById(R.id.turn_on_switch).performClick();
        idle();
        // With a single favourite, the switch must fall back to off, nothing is stored as on, and
        // no alarm is set.
        assertFalse(((MaterialSwitch) activity.findViewById(R.id.turn_on_switch)).isChecked());
        assertFalse(prefs().getBoolean("autochanger", false));
        assertNull(alarms().peekNextScheduledAlarm());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Add minimum of two wallpapers to favorites to use Auto Wallpaper Changer",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void durationIsRefusedWhileOnAndStoredWhileOff() {
        prefs().edit().putBoolean("autochanger", true).commit();
        AutoWallpaperChanger activity = Robolectric.buildActivity(AutoWallpaperChanger.class).setup().get();
        // While autochanger is on, the duration row must refuse with a notice instead of opening
        // the list.
        activity.findViewById(R.id.duration_layout).performClick();
        idle();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please turn off Auto Wallpaper Changer to change duration",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Turned off directly in the preferences, not through the switch, so that only the
        // duration row is tested.
        prefs().edit().putBoolean("autochanger", false).commit();
        activity.findViewById(R.id.duration_layout).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 5 is the checked item when no duration has been stored yet.
        assertEquals(5, dialog.getListView().getCheckedItemPosition());
        dialog.getListView().setItemChecked(1, true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Choosing list item 1 stores 1 under duration and shows 1 hour as the row's text.
        assertEquals(1, prefs().getInt("duration", -1));
        assertEquals("1 hour", ((TextView) activity.findViewById(R.id.duration_text)).getText().toString());
    }

    private void fireAlarm() {
        // Calls the receiver directly, so the test doesn't wait for the alarm manager to fire.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
    }

    @Test
    public void alarmSetsTheNextFavouriteOnTheChosenScreenAndWraps() throws Exception {
        storeFavourites(serverWallpapers(2));
        // applyon 1 targets the lock screen only. With two favourites, a stored lastindex of 1
        // must become 2, and the next alarm must wrap 2 back to 1.
        prefs().edit().putInt("applyon", 1).putInt("lastindex", 1).commit();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network for the receiver to see.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WallpaperManager wm = WallpaperManager.getInstance(context);
        fireAlarm();
        // Polls for up to 10 real seconds. Each pass advances the paused main-looper clock by 250
        // ms and sleeps 50 ms so background loading can finish.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK) == null && System.currentTimeMillis() < end) {
            // Picasso batches its results on a delay of the (paused) clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        assertNotNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK));
        // Only the lock screen may have been set by this first alarm.
        assertNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(2, prefs().getInt("lastindex", -1));
        // The next alarm wraps to the first favourite and sets the home screen now.
        prefs().edit().putInt("applyon", 0).commit();
        fireAlarm();
        end = System.currentTimeMillis() + 10000;
        while (shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) == null && System.currentTimeMillis() < end) {
            // Picasso batches its results on a delay of the (paused) clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        assertNotNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(1, prefs().getInt("lastindex", -1));
        // Every alarm run must leave a next alarm scheduled.
        assertNotNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void alarmWithDownloadsSetsOneOfTheFolderFiles() throws Exception {
        // source 1 makes the receiver pick from files in the download folder. No server or network
        // is set up, and a single looper idle is enough.
        prefs().edit().putInt("source", 1).putInt("applyon", 0).commit();
        File dir = new File(StorageDirectories.getDownloadPath());
        dir.mkdirs();
        for (int i = 0; i < 2; i++) {
            // Two 4×4 PNG files, w0.png and w1.png, give the receiver something to choose from.
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "w" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        fireAlarm();
        idle();
        assertNotNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void bootReschedulesOnlyWhenOn() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        new AlarmRecieverReboot().onReceive(context, boot);
        // With autochanger unset, boot must schedule nothing.
        assertNull(alarms().peekNextScheduledAlarm());
        prefs().edit().putBoolean("autochanger", true).putInt("duration", 0).commit();
        long before = System.currentTimeMillis();
        new AlarmRecieverReboot().onReceive(context, boot);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertNotNull(alarm);
        // Duration code 0 must give a first alarm at least 30 minutes (1,800,000 ms) after boot;
        // only the lower bound is checked.
        assertTrue(alarm.getTriggerAtMs() >= before + 30 * 60 * 1000);
    }
}
