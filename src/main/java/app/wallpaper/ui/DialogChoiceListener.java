/*
 * Single-choice dialog listener with three modes. Mode 0 saves "applyon" and mode 1 saves
 * "duration" to AutoWallpaperChanger's preferences. Mode 2 saves the default "tab" from
 * SettingsActivity and confirms it with a snackbar. The fields are reused under generic types:
 * changer holds either the changer or an editor, and choices holds either a label array or the
 * activity. Each case reads the checked list position, stores it unchanged, updates the label and
 * dismisses the dialog.
 */
package app.wallpaper.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.evleno.wallp.AutoWallpaperChanger;
import com.evleno.wallp.R;
import com.evleno.wallp.SettingsActivity;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object changer;
    public final TextView label;
    public final Object choices;

    /**
     * Only 0 and 1 suit this constructor; any other mode reaches the default branch, whose cast to
     * Editor throws ClassCastException.
     */
    public DialogChoiceListener(int mode, TextView label, AutoWallpaperChanger changer, String[] choices) {
        this.mode = mode;
        this.changer = changer;
        this.label = label;
        this.choices = choices;
    }

    /**
     * Here choices holds the activity; the tab labels come from its tabNames instead.
     */
    public DialogChoiceListener(SharedPreferences.Editor editor, SettingsActivity settingsActi, TextView label) {
        this.mode = 2;
        this.changer = editor;
        this.choices = settingsActi;
        this.label = label;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (mode) {
            case 0: {
                AutoWallpaperChanger changer = (AutoWallpaperChanger) this.changer;
                String[] choices = (String[]) this.choices;
                TextView label = this.label;
                int applyon_index = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                changer.getClass();
                // The zero-based list position is stored as is; apply writes to disk
                // asynchronously.
                changer.prefs.edit().putInt("applyon", applyon_index).apply();
                label.setText(choices[applyon_index]);
                dialog.dismiss();
                return;
            }
            case 1: {
                AutoWallpaperChanger changer = (AutoWallpaperChanger) this.changer;
                String[] choices = (String[]) this.choices;
                TextView label = this.label;
                int duration_index = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                changer.getClass();
                changer.prefs.edit().putInt("duration", duration_index).apply();
                label.setText(choices[duration_index]);
                dialog.dismiss();
                return;
            }
            default: {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) this.changer;
                SettingsActivity settingsActi = (SettingsActivity) this.choices;
                TextView label = this.label;
                Intrinsics.checkNotNullParameter(settingsActi, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                int checkedItem = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                editor.putInt("tab", checkedItem).apply();
                settingsActi.tabIndex = checkedItem;
                // The same position indexes tabNames, so the dialog items are expected in tabNames
                // order.
                String message = settingsActi.getResources().getString(R.string.default_current_tab) + settingsActi.tabNames[checkedItem];
                label.setText(message);
                // The snackbar field is re-read and null-checked before each of the three calls; a
                // null field throws NullPointerException here, after the preference has already
                // been saved.
                Snackbar notifier = settingsActi.snackbar;
                Intrinsics.checkNotNull(notifier);
                notifier.setDuration(Snackbar.LENGTH_LONG);
                notifier = settingsActi.snackbar;
                Intrinsics.checkNotNull(notifier);
                notifier.setText("Tab changed to " + settingsActi.tabNames[checkedItem]);
                notifier = settingsActi.snackbar;
                Intrinsics.checkNotNull(notifier);
                notifier.show();
                dialog.dismiss();
                return;
            }
        }
    }
}
