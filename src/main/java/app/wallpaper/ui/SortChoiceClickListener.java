/*
 * Handles the Set button of a settings choice dialog. It reads which row is checked, stores that
 * index under cattype or sortorder depending on option, reports the change in the activity's
 * snackbar and closes the dialog. The row index itself is the stored value, so the order of
 * choices must match how readers decode it; for sortorder, for example, 0 means Popular to
 * CategoryAdapter.
 */
package app.wallpaper.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.evleno.wallp.SettingsActivity;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

public final class SortChoiceClickListener implements DialogInterface.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final SettingsActivity settingsActivity;
    /**
     * Labels in dialog order, used only to name the chosen entry in the message.
     */
    public final String[] choices;

    public SortChoiceClickListener(SharedPreferences.Editor editor, SettingsActivity settingsActivity, String[] choices, int option) {
        super();
        this.option = option;
        this.editor = editor;
        this.settingsActivity = settingsActivity;
        this.choices = choices;
    }

    // 0 stores the sort order, anything else the category type
    public final int option;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (option) {
            // Listed first, but still only reached when option is not 0.
            default: {
                int j = SettingsActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this.settingsActivity, "this$0");
                Intrinsics.checkNotNullParameter(this.choices, "$sortArray");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                AlertDialog dialogToShow = (AlertDialog) dialog;
                // The checked row comes from the dialog's list view rather than from which,
                // because which is the pressed button's id here.
                int checkedInt = dialogToShow.getListView().getCheckedItemPosition();
                // apply writes asynchronously and reports no failure.
                editor.putInt("cattype", checkedInt).apply();

                // checkNotNull throws if the activity has not created its snackbar yet.
                Intrinsics.checkNotNull(settingsActivity.snackbar);
                settingsActivity.snackbar.setDuration(Snackbar.LENGTH_LONG);
                Intrinsics.checkNotNull(settingsActivity.snackbar);
                // Example: with choices Brand and General and row 1 checked, this stores 1 and
                // shows "Changed to General.Will take effect after application restarts."
                settingsActivity.snackbar.setText("Changed to " + this.choices[checkedInt] +
                        ".Will take effect after application restarts.");
                Intrinsics.checkNotNull(settingsActivity.snackbar);
                settingsActivity.snackbar.show();
                dialog.dismiss();
                break;
            }
            case 0: {
                int j = SettingsActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this.settingsActivity, "this$0");
                Intrinsics.checkNotNullParameter(this.choices, "$sortArray");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                AlertDialog dialogToShow = (AlertDialog) dialog;
                int checkedInt = dialogToShow.getListView().getCheckedItemPosition();
                // Same steps as above, but the index goes to sortorder, which CategoryAdapter
                // reads only in its constructor.
                editor.putInt("sortorder", checkedInt).apply();

                Intrinsics.checkNotNull(settingsActivity.snackbar);
                settingsActivity.snackbar.setDuration(Snackbar.LENGTH_LONG);
                Intrinsics.checkNotNull(settingsActivity.snackbar);
                settingsActivity.snackbar.setText("Changed to " + this.choices[checkedInt] +
                        ".Will take effect after application restarts.");
                Intrinsics.checkNotNull(settingsActivity.snackbar);
                settingsActivity.snackbar.show();
                dialog.dismiss();
                break;
            }
        }
    }
}
