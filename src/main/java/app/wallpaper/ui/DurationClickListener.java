/*
 * Opens the auto wallpaper changer's choice dialogs: action 0 edits the change duration, and any
 * other action edits where the wallpaper is applied. The current choice is read from
 * changer.prefs. DialogChoiceListener handles the Set button, with kind 1 for duration and kind 0
 * for apply-on.
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.evleno.wallp.AutoWallpaperChanger;

public final class DurationClickListener implements View.OnClickListener {
  public final AutoWallpaperChanger changer;
  public final String[] options;
  public final TextView valueText;

  public final int action;

  public DurationClickListener(int action, TextView tv, AutoWallpaperChanger changer, String[] options) {
    this.action = action;
    this.changer = changer;
    this.options = options;
    this.valueText = tv;
  }

  @Override
  public void onClick(View v) {
    switch (action) {
      case 0:
        // When autochanger is true, only a message dialog appears and no duration can be picked.
        final boolean auto = changer.prefs.getBoolean("autochanger", false);
        // Any failure while building or showing either dialog is swallowed, so the click then does
        // nothing.
        try {
          if (auto) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(changer);
            builder.setMessage("Please turn off Auto Wallpaper Changer to change duration");
            builder.setPositiveButton("Okay", new DismissDialogListener(0));
            builder.show();
          } else {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(changer);
            builder.setTitle("Duration");
            // The stored duration, default 5, is used directly as the checked index into options.
            // The item listener is null, so a tap only moves the check mark.
            builder.setSingleChoiceItems(options, changer.prefs.getInt("duration", 5), null);
            builder.setPositiveButton("Set", new DialogChoiceListener(1, this.valueText, this.changer, this.options));
            builder.show();
          }
        } catch (Exception ignore) {
        }
        break;
      default:
        int i = AutoWallpaperChanger.NO_FLAGS;
        changer.getClass();
        try {
          MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(changer);
          builder.setTitle("Apply On");
          // Same pattern, using the applyon index with default 2.
          builder.setSingleChoiceItems(options, changer.prefs.getInt("applyon", 2), null);
          builder.setPositiveButton("Set", new DialogChoiceListener(0, this.valueText, this.changer, this.options));
          builder.show();
        } catch (Exception ignore) {
        }
        break;
    }
  }
}
