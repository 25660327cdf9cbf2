/*
 * Runs on each wallpaper-change alarm. It reads the shared "wallpPref" preferences and can require
 * the device to be plugged in. For source 0 it downloads the next favorite with Picasso into a
 * WallpaperApplier; for any other source it sets a randomly chosen file from the downloads folder
 * as the wallpaper. The favorites path walks the list in order through the stored "lastindex" and
 * runs only on a connected network. Both paths end by arming the next alarm, because each alarm
 * fires once.
 */
package com.evleno.wallp;

import app.misc.FavoritesHelper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import app.wallpaper.ui.WallpaperApplier;

import app.storage.StorageDirectories;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Holds the active network of any type, not only Wi-Fi. It stays null when no
     * ConnectivityManager is available, which skips the favorites path.
     */
    public NetworkInfo connectedWifi;
    public SharedPreferences prefs;

    /**
     * Recomputed on every broadcast. It stays true when the charging check is off, so it never
     * blocks a change in that case.
     */
    public boolean isBatteryCharging = true;
    // Picasso holds its targets weakly, so the one in flight is kept here until it has run.
    public static WallpaperApplier pendingTarget;

    public AlarmReceiver() {
    }


    @Override
    public final void onReceive(final Context context, Intent arg) {
        prefs = context.getSharedPreferences("wallpPref", 0);

        boolean charging = prefs.getBoolean("chargingcheck", false);
        if (charging) {
            // A null receiver only fetches the last sticky battery broadcast; nothing is
            // registered.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // A missing extra gives -1, which counts as not charging, so the favorites change is
            // skipped.
            isBatteryCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        } else {
            isBatteryCharging = true;
        }

        // 0 means favorites, the first of the source labels on the settings screen; every other
        // value means downloads.
        int source = prefs.getInt("source", 0);

        if (source == 0) {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr != null) {
                this.connectedWifi = conMgr.getActiveNetworkInfo();
            }
            // Without a connected network nothing changes, but the next alarm is still set below.
            if (this.connectedWifi != null && this.connectedWifi.isConnected()) {
                boolean isEnabledWifiOnly = prefs.getBoolean("wificheck", true);
                // Skip the change on mobile data when Wi-Fi only is enabled
                if (isBatteryCharging && !(isEnabledWifiOnly && this.connectedWifi.getType() == ConnectivityManager.TYPE_MOBILE)) {

                    WallpaperApplier target = new WallpaperApplier(this, context);


                    ArrayList<WallpaperDataObject> favPictures = FavoritesHelper.loadFavorites(context);
                    // Position of the favorite to show on this run.
                    int index = prefs.getInt("lastindex", 0);

                    SharedPreferences.Editor editor = prefs.edit();


                    if (favPictures != null) {
                        // At least two favorites are needed; a list of one gets the same toast as
                        // a missing list.
                        if (favPictures.size() > 1) {
                            // Wraps the rotation: with 3 favorites, a stored index of 3 restarts
                            // at 0.
                            if (index >= favPictures.size()) {
                                index = 0;
                                editor.putInt("lastindex", index).apply();
                            }

                            // Set before the load starts, so the target is strongly held while
                            // Picasso fetches the image.
                            pendingTarget = target;
                            Picasso.get()
                                    .load("https://wallpapers.example/walp/ful/" + (favPictures.get(index).getWallpaperUrl()))
                                    .into(target);


                            // Advanced as soon as the load is queued, whether or not the download
                            // later succeeds. An index past the end wraps on the next run.
                            editor.putInt("lastindex", index + 1).apply();
                        } else {
                            Toast.makeText(context, "WalP Auto Wallpaper Changer: Add some wallpapers to favorite", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "WalP Auto Wallpaper Changer: Add some wallpapers to favorite", Toast.LENGTH_LONG).show();
                    }


                }
            }
        } else {
            ArrayList<String> images = new ArrayList<>();

            // Every entry in the folder is a candidate, with no filtering by file type.
            File myDir = new File(StorageDirectories.getDownloadPath());
            if (myDir.isDirectory()) {
                File[] files = myDir.listFiles();
                // A folder that cannot be listed counts as empty.
                if (files == null) files = new File[0];


                for (File file : files) {
                    images.add(file.getAbsolutePath());
                }
            }
            // As with favorites, a single file counts as too few.
            if (images.size() > 1) {
                // The pick is independent each time, so the same file can be chosen twice in a
                // row.
                String randomImagePath = images.get(new Random().nextInt(images.size()));
                File file = new File(randomImagePath);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                try {
                    if (file.exists()) {

                        FileInputStream img_sm = new FileInputStream(file);
                        // Index from the apply-on labels: 0 is home, 1 is lock, anything else is
                        // both. The default is 2.
                        int applyon = prefs.getInt("applyon", 2);
                        switch (applyon) {
                            case 0:
                                try {
                                    // Flag 1 is WallpaperManager.FLAG_SYSTEM, the home screen. A
                                    // null crop uses the whole image, and true allows backup.
                                    wallpaperManager.setStream(img_sm, null, true, 1);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    // Flag 2 is WallpaperManager.FLAG_LOCK.
                                    wallpaperManager.setStream(img_sm, null, true, 2);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                try {
                                    // Without flags, the image goes to both the home and lock
                                    // screens.
                                    wallpaperManager.setStream(img_sm);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                        // Reached even when setStream fails, because each case catches its own
                        // IOException. A failure opening or closing the stream goes to the outer
                        // catch instead.
                        img_sm.close();


                    }
                } catch (IOException ignored) {

                }
            } else {
                Toast.makeText(context, "WalP Auto Wallpaper Changer: Download some wallpapers", Toast.LENGTH_LONG).show();
            }
        }

        //Scheduling the next alarm
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Index into intervals; the default 5 picks 24 hours. A value outside 0..5 would throw.
        int plMinutes = prefs.getInt("duration", 5);
        // Values are in milliseconds: index 2 is 1000*60*60*3 = 10,800,000, and the largest,
        // 86,400,000, fits in an int. The same table appears in the boot receiver and on the
        // settings screen.
        int intervals[] = {1000 * 60 * 30, 1000 * 60 * 60, 1000 * 60 * 60 * 3, 1000 * 60 * 60 * 6, 1000 * 60 * 60 * 12, 1000 * 60 * 60 * 24};
        int minutes = intervals[plMinutes];
        // A one-shot alarm that may fire in Doze. Request code 0 and the same intent as the other
        // scheduling code make it replace any pending one.
        am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + minutes, pendingIntent2);
    }


}
