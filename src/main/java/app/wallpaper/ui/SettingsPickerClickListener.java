package app.wallpaper.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.evleno.wallp.SettingsActivity;

import g9.f_2;
import q9.h_2;
import w6.b_2;

/**
 * Settings row handler. It opens a single-choice dialog preselected with the stored value, and
 * SortChoiceClickListener writes the choice through the shared editor.
 */
public final class SettingsPickerClickListener implements View.OnClickListener {
    public final int option;
    public final SettingsActivity settingsActivity;
    public final f_2 sharedPreferencesDelegate;
    public final SharedPreferences.Editor editor;

    public SettingsPickerClickListener(SettingsActivity settingsActivity, f_2 sharedPreferencesDelegate,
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
                h_2.f(settingsActivity, "this$0");
                h_2.f(sharedPreferencesDelegate, "$sharedPreferences$delegate");
                try {
                    // A choice is stored by its index, so this order defines "cattype": 0 is
                    // Brand, 1 is General. An unset key preselects Brand.
                    String[] sortArray = new String[]{"Brand", "General"};
                    int selectedIdx = ((SharedPreferences) sharedPreferencesDelegate.a()).getInt("cattype", 0);
                    b_2 builder = new b_2(this.settingsActivity);
                    builder.F("Categories By");
                    builder.E((CharSequence[]) sortArray, selectedIdx);
                    // Passing 1 makes SortChoiceClickListener write "cattype". Its option 0 writes
                    // "sortorder" instead.
                    builder.D("Set", new SortChoiceClickListener(this.editor, this.settingsActivity, sortArray, 1));
                    builder.r();
                } catch (Exception ignored) { }
                break;
            }
            default: {
                int j = SettingsActivity.DEFAULT_INDEX;
                h_2.f(settingsActivity, "this$0");
                h_2.f(sharedPreferencesDelegate, "$sharedPreferences$delegate");
                try {
                    // Index 0 is Popular and 1 is Alphabet. This must match CategoryAdapter, which
                    // treats 0 as popularity. The default of 1 matches its default.
                    String[] sortArray = new String[]{"Popular", "Alphabet"};
                    int selectedIdx = ((SharedPreferences) sharedPreferencesDelegate.a()).getInt("sortorder", 1);
                    b_2 builder = new b_2(this.settingsActivity);
                    builder.F("Sort By");
                    builder.E((CharSequence[]) sortArray, selectedIdx);
                    // Option 0 makes the listener write "sortorder".
                    builder.D("Set", new SortChoiceClickListener(this.editor, this.settingsActivity, sortArray, 0));
                    builder.r();
                } catch (Exception ignored) { }
                break;
            }
        }
    }
}
