/*
 * Handles two settings clicks, chosen by action. Action 0 treats target as AutoWallpaperChanger
 * and extra as its switch, and toggles the auto changer. Turning it off cancels the alarm; turning
 * it on needs at least two wallpapers from the chosen source before it schedules the alarm and
 * saves the flag. Any other action treats target as SettingsActivity and extra as a preferences
 * editor, and opens the default tab dialog.
 */
package app.wallpaper.ui;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.misc.FavoritesHelper;
import app.storage.StorageDirectories;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.evleno.wallp.AutoWallpaperChanger;
import com.evleno.wallp.R;
import com.evleno.wallp.SettingsActivity;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for the auto wallpaper changer switch and the default tab setting.
 */
public final class SettingsClickListener implements View.OnClickListener {

  // activity that owns the clicked view
  public final ThemedActivity target;
  // the switch or the preferences editor, depending on the action
  public final Object extra;
  // text view updated by the action
  public final TextView control;

  /**
   * Selects the branch in onClick and decides which types target and extra must have.
   */
  public final int action;

  public SettingsClickListener(ThemedActivity target, Object extra, TextView control, int action) {
    this.action = action;
    this.target = target;
    this.extra = extra;
    this.control = control;
  }

  @Override
  public void onClick(View v) {
    switch (action) {
      case 0:
        // These casts throw ClassCastException if the constructor was given objects of other types
        // for this action.
        AutoWallpaperChanger changer = (AutoWallpaperChanger) target;
        SwitchCompat swc = (MaterialSwitch) this.extra;
        // The saved flag, not the switch's own checked state, decides the branch. Every branch
        // then sets the switch to match the outcome.
        final boolean autoOn = changer.prefs.getBoolean("autochanger", false);
        // 3 modes,
        // 1. turned on -> turn off, set status off
        // 2. if source == favorites
        // 2.1. if less than two wallpapers in favorites -> status off
        // 2.2. if greater than one -> status on
        // 3. if source == downloads
        // 3.1. if less than two downloaded wallpapers -> status off
        // 3.2. if greater than one -> status on
        if (autoOn) {
          swc.setChecked(false);
          changer.prefs.edit().putBoolean("autochanger", false).apply();
          this.control.setText(R.string.turned_off);
          // The alarm manager is fetched lazily and cached on the changer, so cancel has a manager
          // even when none was looked up before.
          if (changer.alarmManager == null) {
            changer.alarmManager = (AlarmManager) changer.getSystemService(Context.ALARM_SERVICE);
          }
          changer.alarmManager.cancel(changer.alarmIntent);
          Toast.makeText(changer, "Auto Wallpaper Changer Off", Toast.LENGTH_SHORT).show();
        } else {
          // 0 means favorites; any other value means the download folder.
          final int mode = changer.prefs.getInt("source", 0);
          if (mode == 0) {
            ArrayList<String> favs = FavoritesHelper.loadFavorites(changer);
            if (favs != null) {
              // Exactly one favorite still counts as too few; the strict greater-than enforces the
              // two-wallpaper minimum.
              if (favs.size() > 1) {
                swc.setChecked(true);
                this.control.setText(R.string.turned_on);
                // The alarm is scheduled before the flag is saved as true.
                changer.scheduleAlarm();
                changer.prefs.edit().putBoolean("autochanger", true).apply();
              } else {
                // favorites is less than two
                swc.setChecked(false);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(changer);
                builder.setMessage("Add minimum of two wallpapers to favorites to use Auto Wallpaper Changer");
                builder.setPositiveButton("Okay", new DismissDialogListener(2));
                builder.create();
                // If the dialog cannot be shown, the switch stays off and the click ends silently.
                try {
                  builder.show();
                } catch (Exception ignore) {
                }
              }
            } else {
              // no favorites list
              swc.setChecked(false);
              MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(changer);
              builder.setMessage("Add minimum of two wallpapers to favorites to use Auto Wallpaper Changer");
              builder.setPositiveButton("Okay", new DismissDialogListener(3));
              builder.create();
              try {
                builder.show();
              } catch (Exception ignore) {
              }
            }
          } else {
            ArrayList<String> downloaded = new ArrayList<>();
            // A missing path or a plain file leaves the list empty, which leads to the too-few
            // dialog.
            File imageDir = new File(StorageDirectories.getDownloadDirectory());
            if (imageDir.isDirectory()) {
              File[] files = imageDir.listFiles();
              // A folder that cannot be listed counts as empty.
              if (files == null) files = new File[0];
              // Every entry from listFiles is counted whatever its type, so two entries are enough
              // to turn the changer on.
              for (File file : files) {
                downloaded.add(file.getAbsolutePath());
              }
            }
            if (downloaded.size() > 1) {
              swc.setChecked(true);
              this.control.setText(R.string.turned_on);
              changer.scheduleAlarm();
              changer.prefs.edit().putBoolean("autochanger", true).apply();
            } else {
              // downloaded is less than two
              swc.setChecked(false);
              MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(changer);
              builder.setMessage("Download minimum of two wallpapers to use Auto Wallpaper Changer");
              builder.setPositiveButton("Okay", new DismissDialogListener(4));
              builder.create();
              try {
                builder.show();
              } catch (Exception ignore) {
              }
            }
          }
        }
        break;
      default:
        SettingsActivity activity = (SettingsActivity) this.target;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.extra;
        int i = SettingsActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Failures while building or showing the default tab dialog are swallowed.
        try {
          MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
          dialogBuilder.setTitle(activity.getString(R.string.default_tab_headig));
          // tabIndex preselects the current default tab. The item listener is null, so a tap only
          // moves the check mark until Set is pressed.
          dialogBuilder.setSingleChoiceItems((CharSequence[]) activity.tabNames, activity.tabIndex, null);
          dialogBuilder.setPositiveButton("Set", new DialogChoiceListener(editor, activity, control));
          dialogBuilder.show();
        } catch (Exception ignore) {
        }
        break;
    }
  }
}
