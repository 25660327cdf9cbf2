/*
 * Single-choice dialog listener shared by two dialogs, chosen by the mode each constructor fixes.
 * Mode 0 stores the wallpaper source for AutoWallpaperChanger and shows or hides a layout. Mode 1
 * stores the grid size from SettingsActivity and restarts the main screen. Fields are held under
 * generic types and cast back in onClick, so each constructor's argument order has to match the
 * casts in its case. Both cases read the checked list position rather than the which argument,
 * save it and update the label from the choices array.
 */
package app.wallpaper.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evleno.wallp.AutoWallpaperChanger;
import com.evleno.wallp.MainActivity;
import com.evleno.wallp.R;
import com.evleno.wallp.SettingsActivity;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ChoiceDialogListener implements DialogInterface.OnClickListener {

    /**
     * Only 0 selects the source case; every other value takes the grid-size branch.
     */
    public final int mode;
    public final Object target;
    public final KeyEvent.Callback callback;
    public final String[] choices;
    public final TextView label;

    /**
     * Private so that only the two public constructors pair a mode with its field types.
     */
    private ChoiceDialogListener(int mode, Object target, KeyEvent.Callback callback, String[] choices, TextView label) {
        this.mode = mode;
        this.target = target;
        this.callback = callback;
        this.choices = choices;
        this.label = label;
    }

    public ChoiceDialogListener(AutoWallpaperChanger changer, RelativeLayout layout, TextView label, String[] choices) {
        this(0, changer, layout, choices, label);
    }

    public ChoiceDialogListener(SharedPreferences.Editor editor, SettingsActivity activity, String[] gridArray, TextView label) {
        this(1, editor, activity, gridArray, label);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (mode)
        {
            case 0:
            {
                AutoWallpaperChanger changer = (AutoWallpaperChanger) target;
                RelativeLayout layout = (RelativeLayout) callback;
                String[] choices = this.choices;
                TextView label = this.label;
                // getCheckedItemPosition returns -1 when nothing is checked, and choices[-1] would
                // then throw; an item is expected to be checked.
                int source_index = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                // getClass() throws NullPointerException when changer is null, before anything is
                // saved.
                changer.getClass();
                changer.prefs.edit().putInt("source", source_index).apply();
                // Source 0 shows the extra layout; any other index hides it with GONE, so it takes
                // no space.
                if (source_index == 0) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
                label.setText(choices[source_index]);
                dialog.dismiss();
                return;
            }

            default:
            {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) target;
                SettingsActivity activity = (SettingsActivity) callback;
                String[] gridArray = choices;
                TextView label = this.label;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(gridArray, "$gridArray");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                int gridValue = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                // The stored size is one-based: checked position 2 stores 3, while gridIndex keeps
                // the zero-based 2. GridSizeFragment reads the same "gridsize" key.
                editor.putInt("gridsize", gridValue + 1).apply();
                activity.gridIndex = gridValue;
                String message = activity.getResources().getString(R.string.grid_size_current) + gridArray[gridValue];
                label.setText(message);
                dialog.dismiss();
                // CLEAR_TOP removes activities above an existing MainActivity in the task;
                // finishing settings afterwards takes it off the stack too.
                Intent settings_intent = new Intent(activity, MainActivity.class);
                settings_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                settings_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(settings_intent);
                activity.finish();
                return;
            }
        }
    }

}
