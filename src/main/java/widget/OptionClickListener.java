/*
 * Builds the theme chooser when a Settings row is clicked. The list offered depends on the API
 * level, the current choice comes from the activity's themeIndex, and Set hands the editor and
 * activity to ThemeDialogClickListener.
 */
package widget;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import com.evleno.wallp.SettingsActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.wallpaper.ui.ThemeDialogClickListener;

/**
 * Settings row listener. Mode 4 (the only one used) opens the theme dialog: target is the
 * SettingsActivity, extra its preferences editor. The items follow the stored "theme" codes
 * (0 WalP dark, 1 amoled, 2 light, 3 follow system, which needs API 29).
 */
public final class OptionClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;
    public final Object extra;

    public OptionClickListener(Object target, int mode, Object extra) {
        this.target = target;
        this.mode = mode;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        SettingsActivity activity = (SettingsActivity) target;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) extra;
        // Item positions equal the stored theme codes, so Follow System is appended last and
        // offered only from API 29.
        boolean system = Build.VERSION.SDK_INT >= 29;
        String[] themes = system
                ? new String[]{"WalP (Dark)", "Amoled", "Light", "Follow System"}
                : new String[]{"WalP (Dark)", "Amoled", "Light"};
        try {
            // Any exception while building or showing the dialog is swallowed, and the click then
            // shows nothing.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            builder.setTitle("Theme");
            builder.setSingleChoiceItems(themes, activity.themeIndex, null);
            // ThemeDialogClickListener gets 1 when the four-item list is shown and 0 for the
            // three-item list.
            builder.setPositiveButton("Set", new ThemeDialogClickListener(editor, activity, system ? 1 : 0));
            builder.show();
        } catch (Exception ignored) {
        }
    }
}
