/*
 * Theme settings page. It inflates the layout, pre-checks the radio for the saved theme code, and
 * attaches a PreferenceRadioListener that saves later changes.
 */
package app.wallpaper.ui;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.evleno.wallp.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ThemePreviewFragment extends Fragment {

  public static final int pageId = 0;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View inflate = inflater.inflate(R.layout.fragment_preview_four, container, false);
    RadioGroup themeRadios = (RadioGroup) inflate.findViewById(R.id.radiogroup_theme);
    // The system option is hidden below API 29, so older devices can pick only the other three
    // themes.
    if (Build.VERSION.SDK_INT < 29) {
      inflate.findViewById(R.id.radio_system).setVisibility(View.GONE);
    }

    Lazy prefsLazy = LazyKt.lazy(new SharedPrefsSupplier(inflate, 0));
    int pref = ((SharedPreferences) prefsLazy.getValue()).getInt("theme", 0);

    // Both getValue calls return the same lazily loaded preferences object.
    SharedPreferences.Editor editor = ((SharedPreferences) prefsLazy.getValue()).edit();

    // Codes 0 to 3 match the ones PreferenceRadioListener writes; any other stored value leaves no
    // radio checked.
    if (pref == 0) {
      themeRadios.check(R.id.radio_walptheme);
    } else if (pref == 1) {
      themeRadios.check(R.id.radio_amoled);
    } else if (pref == 2) {
      themeRadios.check(R.id.radio_light);
    } else if (pref == 3) {
      themeRadios.check(R.id.radio_system);
    }

    // Attached after the initial check, so restoring the saved value does not write it back.
    themeRadios.setOnCheckedChangeListener(new PreferenceRadioListener(editor, 0));
    return inflate;
  }
}
