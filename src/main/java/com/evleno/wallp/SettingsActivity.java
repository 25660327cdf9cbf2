/*
 * Builds the settings screen: saved choices are read from SharedPreferences, shown as summary
 * lines, and each row gets a click listener that edits them. onCreate does all the setup;
 * preferences come from one Lazy, and a single Editor from it is handed to the listeners. Public
 * fields hold the snackbar and the current tab, grid and theme indices, and this activity is
 * passed to each listener. Up navigation goes through the back dispatcher.
 */
package com.evleno.wallp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.m0_2;

import androidx.appcompat.app.ActionBar;
import com.google.android.material.datepicker.t_2;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import androidx.core.content.ContextCompat;

import app.wallpaper.ui.ActionClickListener;
import app.wallpaper.ui.SettingsClickListener;
import app.wallpaper.ui.SettingsPickerClickListener;
import app.wallpaper.ui.ThemedActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import widget.OptionClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsActivity extends ThemedActivity {
    
    public static final int DEFAULT_INDEX = 0;
    public static final int CLASS_INIT = 0;
    public Snackbar snackbar;
    public int tabIndex;
    public int gridIndex;
    public int themeIndex;
    /**
     * Indexed by the saved "tab" value, so this order must match the stored indices.
     */
    public final String[] tabNames = new String[]{"Random", "Recent", "Popular"};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The Lazy yields the SharedPreferences, as the casts below show; it is built before
        // super.onCreate but only resolved at the first getValue.
        m0_2 preferences = new m0_2(9, this);
        Lazy preferencesNew = LazyKt.lazy(preferences);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // All listeners below that take an editor receive this same instance.
        SharedPreferences.Editor editor = ((SharedPreferences) preferencesNew.getValue()).edit();

        // Created once with empty text and short duration; the field keeps it.
        snackbar = Snackbar.make(findViewById(R.id.mainSettingLayout), "", Snackbar.LENGTH_SHORT);
        
        final TypedValue typedValue = new TypedValue();

        Intrinsics.checkNotNull(snackbar);
        Context context = getApplicationContext();
        int bgColor = ContextCompat.getColor(context, R.color.colorAccentSecondry);
        ColorStateList bgColorStateList = ColorStateList.valueOf(bgColor);
        snackbar.getView().setBackgroundTintList(bgColorStateList);

        Intrinsics.checkNotNull(snackbar);
        context = getApplicationContext();
        // The message color set from this value is replaced further down by the theme's
        // colorAccent.
        int snacktextColor = ContextCompat.getColor(context, R.color.colorPrimaryLight);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().setTextColor(snacktextColor);
        
        // resolveRefs is true, so typedValue.data holds the resolved color rather than a
        // reference.
        getTheme().resolveAttribute(R.attr.colorAccent,typedValue, true);
        final int primaryAccent = typedValue.data;

        Intrinsics.checkNotNull(snackbar);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().setTextColor(primaryAccent);

        TextView catCurrent = (TextView) findViewById(R.id.default_current_tab);
        // The default 1 shows "Recent"; a stored value outside 0..2 would index past tabNames and
        // throw.
        tabIndex = ((SharedPreferences) preferencesNew.getValue()).getInt("tab", 1);
        catCurrent.setText(getResources().getString(R.string.default_current_tab) + tabNames[tabIndex]);
        
        RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.default_tab_layout);
        mLayout.setOnClickListener(new SettingsClickListener(this, editor, catCurrent, 1));

        // Grid size
        final String[] sortBy = new String[]{"1 x 1", "2 x 2", "3 x 3", "4 x 4"};
        catCurrent = (TextView) findViewById(R.id.grid_size_current);
        // The stored grid size is 1-based while sortBy is 0-based: the default 3 gives index 2, "3
        // x 3", and a stored 4 gives "4 x 4"; a stored 0 or above 4 would throw.
        gridIndex = ((SharedPreferences) preferencesNew.getValue()).getInt("gridsize", 3) - 1;
        catCurrent.setText(getResources().getString(R.string.grid_size_current) + sortBy[gridIndex]);
        
        mLayout = (RelativeLayout) findViewById(R.id.grid_size_layout);
        mLayout.setOnClickListener(new ActionClickListener(this, sortBy, editor, catCurrent, 3));
        
        // Read into the field only; nothing in this method displays the theme choice.
        themeIndex = ((SharedPreferences) preferencesNew.getValue()).getInt("theme", 0);
        
        mLayout = (RelativeLayout) findViewById(R.id.theme_layout);
        mLayout.setOnClickListener(new OptionClickListener(this, 4, editor));
        
        mLayout = (RelativeLayout) findViewById(R.id.categories_by_layout);
        // Both picker rows use the same listener class and differ only in the last argument, 0
        // here and 1 below; they receive the Lazy itself, not the resolved preferences.
        mLayout.setOnClickListener(new SettingsPickerClickListener(this, preferencesNew, editor, 0));

        mLayout = (RelativeLayout) findViewById(R.id.category_sort_layout);
        mLayout.setOnClickListener(new SettingsPickerClickListener(this, preferencesNew, editor, 1));

        mLayout = (RelativeLayout) findViewById(R.id.search_history_layout);
        mLayout.setOnClickListener(new t_2(10, this));

        // Notification
        mLayout = (RelativeLayout) findViewById(R.id.notification_layout);
        MaterialSwitch notification = (MaterialSwitch) findViewById(R.id.notification_radio_button);
        ImageView notifyIcon = (ImageView) findViewById(R.id.notification_icon);
        // Defaults to true when never saved; the switch state and icon are set to match the stored
        // value.
        Boolean notify = ((SharedPreferences) preferencesNew.getValue()).getBoolean("notify", true);
        if (notify) {
            notification.setChecked(Boolean.TRUE);
            notifyIcon.setImageResource(R.drawable.ic_outline_notifications_active_24px);
        } else {
            notification.setChecked(Boolean.FALSE);
            notifyIcon.setImageResource(R.drawable.ic_outline_notifications_off_24px);
        }
        // One listener instance is attached to both the row and the switch, so tapping either goes
        // through the same handler.
        ActionClickListener actionClickListener =
                new ActionClickListener(notification, this, notifyIcon, preferencesNew, 4);
        mLayout.setOnClickListener(actionClickListener);
        notification.setOnClickListener(actionClickListener);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow acts like back; returning true marks the navigation as handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
