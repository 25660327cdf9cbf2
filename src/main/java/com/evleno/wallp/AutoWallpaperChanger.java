/*
 * Settings screen for the automatic changer. onCreate reads each stored choice from "wallpPref"
 * (on/off, interval, source, target screen, Wi-Fi only, charging only) and shows it. It gives each
 * row a listener, and tapping the row or its switch or checkbox reaches the same listener object.
 * It also builds the alarm PendingIntent that scheduleAlarm uses, so scheduleAlarm works only
 * after onCreate has run. The preference keys and index meanings are the ones AlarmReceiver reads.
 */
package com.evleno.wallp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import com.google.android.material.materialswitch.MaterialSwitch;

import app.wallpaper.ui.ActionClickListener;
import app.wallpaper.ui.AutoChangerCheckListener;
import app.wallpaper.ui.DurationClickListener;
import app.wallpaper.ui.SettingsClickListener;
import app.wallpaper.ui.ThemedActivity;

import java.util.Objects;

public class AutoWallpaperChanger extends ThemedActivity {
    public static final int DEFAULT_VALUE;
    public static final int DEFAULT_INDEX = 0;
    public static final int NO_FLAGS = 0;

    static {
        DEFAULT_VALUE = 0;
    }

    public SharedPreferences prefs;

    public AlarmManager alarmManager;
    /**
     * Built in onCreate. It targets AlarmReceiver with request code 0, like both receivers, so all
     * of them arm the same alarm.
     */
    public PendingIntent alarmIntent;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        prefs = getSharedPreferences("wallpPref", 0);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_wallpaper_changer);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Throws if the theme provides no action bar.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

//Initialization
//Layouts
        LinearLayout duration_layout = findViewById(R.id.duration_layout);
        LinearLayout apply_on_layout = findViewById(R.id.apply_on_layout);
        RelativeLayout turn_on_layout = findViewById(R.id.turn_on_layout);

        RelativeLayout charging_layout = findViewById(R.id.charging_layout);

//Checks
        TextView textView = findViewById(R.id.turn_on_text);
        MaterialSwitch switchMaterial = findViewById(R.id.turn_on_switch);
        //set the switch to ON if its activated previously
        if (prefs.getBoolean("autochanger", false)) {
            switchMaterial.setChecked(true);
            textView.setText(R.string.turned_on);
        }
        // One listener serves both the row and the switch, so either tap takes the same path.
        SettingsClickListener settingsClickListener = new SettingsClickListener(this, switchMaterial, textView, 0);
        turn_on_layout.setOnClickListener(settingsClickListener);
        switchMaterial.setOnClickListener(settingsClickListener);

        TextView duration_text = findViewById(R.id.duration_text);
        // Position matters: index i here labels intervals[i] in scheduleAlarm and in the
        // receivers, from 0 = 30 minutes to 5 = 24 hours.
        String[] durations = {"30 minutues", "1 hour", "3 hours", "6 hours", "12 hours", "24 hours"};
        // The default 5 shows "24 hours", the same default the alarm code uses.
        int durationIndex = prefs.getInt("duration", 5);
        duration_text.setText(durations[durationIndex]);
        // DurationClickListener serves two rows: this one gets 0, and the apply-on row gets 1.
        duration_layout.setOnClickListener(new DurationClickListener(0, duration_text, AutoWallpaperChanger.this, durations));

        RelativeLayout wifi_layout = findViewById(R.id.wifi_layout);


        String[] apply_from = {"Favorites (Requires Internet)", "Downloads"};
        TextView apply_from_text = findViewById(R.id.applyfrom_text);
        // Must be 0 or 1 to index apply_from; 0 is the favorites path in AlarmReceiver.
        int sourceIndex = prefs.getInt("source", 0);
        apply_from_text.setText(apply_from[sourceIndex]);
        LinearLayout applyfrom_layout = findViewById(R.id.applyfrom_layout);
        applyfrom_layout.setOnClickListener(new ActionClickListener(this, apply_from, wifi_layout, apply_from_text, 0));

        String[] apply_on = {"Home Screen", "Lock Screen", "Both"};
        TextView apply_on_text = findViewById(R.id.apply_on_text);
        // Order matches AlarmReceiver's switch: 0 is home, 1 is lock, 2 is both. Both places use 2
        // as the default.
        int applyOnIndex = prefs.getInt("applyon", 2);
        apply_on_text.setText(apply_on[applyOnIndex]);
        apply_on_layout.setOnClickListener(new DurationClickListener(1, apply_on_text, AutoWallpaperChanger.this, apply_on));


        // The Wi-Fi option is hidden for Downloads, because AlarmReceiver checks the network only
        // on the favorites path.
        if (prefs.getInt("source", 0) == 1) {
            wifi_layout.setVisibility(View.GONE);
        }

        CheckBox wifi_checkBox = findViewById(R.id.wifi_checkBox);
        //set the checkbox ON IF ITS CHECKED previously
        wifi_checkBox.setChecked(prefs.getBoolean("wificheck", true));
        // This listener gets 0 and the charging one below gets 1. Each is shared by its checkbox
        // and its row.
        AutoChangerCheckListener wifiCheckListener = new AutoChangerCheckListener(this, wifi_checkBox, 0);
        wifi_checkBox.setOnClickListener(wifiCheckListener);
        wifi_layout.setOnClickListener(wifiCheckListener);


        CheckBox charging_checkBox = findViewById(R.id.charging_checkBox);
        //set the checkbox ON IF ITS CHECKED previously
        charging_checkBox.setChecked(prefs.getBoolean("chargingcheck", false));
        AutoChangerCheckListener chargingListener = new AutoChangerCheckListener(this, charging_checkBox, 1);
        charging_checkBox.setOnClickListener(chargingListener);
        charging_layout.setOnClickListener(chargingListener);

        //broadcast used for the alarm
        Intent intent = new Intent(this, AlarmReceiver.class);
        // FLAG_IMMUTABLE keeps the intent unchangeable by whoever fires it. With request code 0,
        // it equals the receivers' PendingIntent.
        alarmIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);


    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Reads the interval at call time, so a choice made just before is honoured; for example,
     * index 1 arms the alarm 3,600,000 ms (one hour) from now. alarmManager is reassigned on each
     * call.
     */
    public final void scheduleAlarm() {
        // Schedules the next wallpaper change after the chosen duration
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        int plMinutes = prefs.getInt("duration", 5);
        int intervals[] = {1000 * 60 * 30, 1000 * 60 * 60, 1000 * 60 * 60 * 3, 1000 * 60 * 60 * 6, 1000 * 60 * 60 * 12, 1000 * 60 * 60 * 24};
        int minutes = intervals[plMinutes];
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + minutes, alarmIntent);
        Toast.makeText(this, "Auto Wallpaper Changer On", Toast.LENGTH_SHORT).show();
    }
}
