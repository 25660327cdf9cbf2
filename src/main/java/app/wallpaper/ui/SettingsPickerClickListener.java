/*
 * Opens one of two single-choice dialogs from the settings screen. The current choice is read from
 * the lazily loaded shared preferences, so the dialog opens with it checked. The Set button hands
 * the choice to a SortChoiceClickListener, which writes it through the shared editor. The option
 * passed to that listener is the opposite of this one's, because the two classes number the same
 * keys the other way round.
 */
package app.wallpaper.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.evleno.wallp.SettingsActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsPickerClickListener implements View.OnClickListener {
    public final int option;
    public final SettingsActivity settingsActivity;
    public final Lazy sharedPreferencesDelegate;
    public final SharedPreferences.Editor editor;

    public SettingsPickerClickListener(SettingsActivity settingsActivity, Lazy sharedPreferencesDelegate,
                                       SharedPreferences.Editor editor, int option) {
        super();
        this.option = option;
        this.settingsActivity = settingsActivity;
        this.sharedPreferencesDelegate = sharedPreferencesDelegate;
        this.editor = editor;
    }

    @Override
    public void onClick(View it) {
        // 0 opens the category type picker, anything else the sort order picker
        switch (option) {
            case 0: {
                int j = SettingsActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Intrinsics.checkNotNullParameter(sharedPreferencesDelegate, "$sharedPreferences$delegate");
                try {
                    String[] sortArray = new String[]{"Brand", "General"};
                    // getValue loads the preferences on first use. The stored index is checked in
                    // the list; with nothing stored, Brand (0) is preselected.
                    int selectedIdx = ((SharedPreferences) sharedPreferencesDelegate.getValue()).getInt("cattype", 0);
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.settingsActivity);
                    builder.setTitle("Categories By");
                    // There is no item listener: the choice is read from the dialog's list view
                    // only when Set is pressed.
                    builder.setSingleChoiceItems((CharSequence[]) sortArray, selectedIdx, null);
                    // Option 1 makes the listener write the cattype key.
                    builder.setPositiveButton("Set", new SortChoiceClickListener(this.editor, this.settingsActivity, sortArray, 1));
                    builder.show();
                } catch (Exception ignored) { }
                break;
            }
            default: {
                int j = SettingsActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Intrinsics.checkNotNullParameter(sharedPreferencesDelegate, "$sharedPreferences$delegate");
                try {
                    String[] sortArray = new String[]{"Popular", "Alphabet"};
                    // The default 1 preselects Alphabet, the same default CategoryAdapter uses
                    // when the key is missing.
                    int selectedIdx = ((SharedPreferences) sharedPreferencesDelegate.getValue()).getInt("sortorder", 1);
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.settingsActivity);
                    builder.setTitle("Sort By");
                    builder.setSingleChoiceItems((CharSequence[]) sortArray, selectedIdx, null);
                    // Option 0 makes the listener write the sortorder key.
                    builder.setPositiveButton("Set", new SortChoiceClickListener(this.editor, this.settingsActivity, sortArray, 0));
                    builder.show();
                } catch (Exception ignored) { }
                break;
            }
        }
    }
}
