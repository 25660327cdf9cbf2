/*
 * Writes the checked radio button of a settings group into the preferences editor as an int. apply
 * queues the write in the background instead of blocking the click.
 */
package app.wallpaper.ui;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.evleno.wallp.R;

/**
 * One listener serves four radio groups. theme selects the key: 0 theme, 1 tab, 2 sortorder, any
 * other value gridsize.
 */
public final class PreferenceRadioListener implements RadioGroup.OnCheckedChangeListener {
  /**
   * Shared with the caller; each apply also writes any other pending edits on this editor.
   */
  public final SharedPreferences.Editor editor;
  public final int theme;

  public PreferenceRadioListener(SharedPreferences.Editor editor, int theme) {
    this.theme = theme;
    this.editor = editor;
  }

  @Override
  public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    int theme = this.theme;
    SharedPreferences.Editor editor = this.editor;
    switch (theme) {
      case 0:
        int themePage = ThemePreviewFragment.pageId;
        // Stored codes are walptheme 0, amoled 1, light 2 and system 3. ThemePreviewFragment reads
        // the same codes to pre-check the radios, so both must change together.
        switch (checkedId) {
          case R.id.radio_amoled:
            editor.putInt("theme", 1).apply();
            return;
          case R.id.radio_light:
            editor.putInt("theme", 2).apply();
            return;
          case R.id.radio_system:
            editor.putInt("theme", 3).apply();
            return;
          case R.id.radio_walptheme:
            editor.putInt("theme", 0).apply();
            return;
          // An unknown id writes nothing and leaves the old value in place.
          default:
            return;
        }
      case 1:
        int tabDefault = PreviewTabFragment.defaultTab;
        // Stored codes are shuffle 0, recent 1 and popular 2.
        if (checkedId == R.id.popular) {
          editor.putInt("tab", 2).apply();
          return;
        }
        if (checkedId == R.id.recent) {
          editor.putInt("tab", 1).apply();
          return;
        }
        if (checkedId == R.id.shuffle) {
          editor.putInt("tab", 0).apply();
          return;
        }
        return;
      case 2:
        int categoryDefault = PreviewCategoryFragment.defaultCategory;
        // Popular is stored as 0 and alphabetical as 1; any other id returns without writing.
        if (checkedId != R.id.radio_alphabet) {
          if (checkedId != R.id.radio_popular) {
            return;
          }
          editor.putInt("sortorder", 0).apply();
          return;
        }
        editor.putInt("sortorder", 1).apply();
        return;
      default:
        // The stored value is the size in the id's name, 1 to 4; for example, threebythree stores
        // 3.
        switch (checkedId) {
          case R.id.fourbyfour:
            editor.putInt("gridsize", 4).apply();
            return;
          case R.id.onebyone:
            editor.putInt("gridsize", 1).apply();
            return;
          case R.id.threebythree:
            editor.putInt("gridsize", 3).apply();
            return;
          case R.id.twobytwo:
            editor.putInt("gridsize", 2).apply();
            return;
          default:
            return;
        }
    }
  }
}
