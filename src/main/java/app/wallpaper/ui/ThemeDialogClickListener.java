/*
 * Handles confirming a theme choice. It stores the checked row index under the theme key, then
 * reopens MainActivity and finishes the settings screen so the app continues from its main screen.
 * Both branches of the switch do the same work, so option does not change the outcome.
 */
package app.wallpaper.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.evleno.wallp.MainActivity;
import com.evleno.wallp.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeDialogClickListener implements DialogInterface.OnClickListener {
    public final int option;
    public final SharedPreferences.Editor editor;
    public final SettingsActivity settingsActivity;

    public ThemeDialogClickListener(SharedPreferences.Editor editor, SettingsActivity settingsActivity, int option) {
        super();
        this.option = option;
        this.editor = editor;
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (option) {
            case 0: {
                int j = SettingsActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this.settingsActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialog");

                // The row index is stored as it is; which is not used, since it names the pressed
                // button, not the row.
                editor.putInt("theme", ((AlertDialog) dialog).getListView().getCheckedItemPosition()).apply();

                Intent intent = new Intent(this.settingsActivity, MainActivity.class);
                // CLEAR_TOP drops any activities above an existing MainActivity in its task, so
                // pressing back does not lead to the old screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.settingsActivity.startActivity(intent);
                // Settings is also finished explicitly, which covers the case where it was not
                // above MainActivity in the same task.
                this.settingsActivity.finish();

                dialog.dismiss();
                break;
            }
            default: {
                int j = SettingsActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this.settingsActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialog");

                editor.putInt("theme", ((AlertDialog) dialog).getListView().getCheckedItemPosition()).apply();

                Intent intent = new Intent(this.settingsActivity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.settingsActivity.startActivity(intent);
                this.settingsActivity.finish();

                dialog.dismiss();
                break;
            }
        }
    }
}
