/*
 * Builds the onboarding page for sort order. It inflates the layout, checks the radio button
 * matching the stored "sortorder" value and attaches a listener that holds one preferences editor
 * for later changes.
 */
package app.wallpaper.ui;

import android.content.SharedPreferences;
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

/**
 * Preview page that shows the saved "sortorder" preference: 0 for popular order, 1 for alphabetical.
 */
public final class PreviewCategoryFragment extends Fragment {
    public static final int DEFAULT_VALUE;
    public static final int defaultCategory = 0;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_preview_three, viewGroup, false);
        RadioGroup radioCatGroup = (RadioGroup) view.findViewById(R.id.radiogroup_cat);
        // The SharedPreferences come lazily from the inflated view through SharedPrefsSupplier
        // with mode 2. Both getValue calls below return the same cached instance.
        Lazy lazyPreferences = LazyKt.lazy(new SharedPrefsSupplier(view, 2));
        // Default 1 checks "alphabet", as in Settings. Any stored value other than 0 or 1 leaves the group
        // unchecked.
        int catType = ((SharedPreferences) lazyPreferences.getValue()).getInt("sortorder", 1);
        // One editor is created up front and handed to PreferenceRadioListener, so no new editor
        // is made per change here.
        SharedPreferences.Editor edit = ((SharedPreferences) lazyPreferences.getValue()).edit();
        if (catType == 0) {
            radioCatGroup.check(R.id.radio_popular);
        } else if (catType == 1) {
            radioCatGroup.check(R.id.radio_alphabet);
        }
        // Attached after the initial check(), so restoring the stored choice does not fire the
        // listener.
        radioCatGroup.setOnCheckedChangeListener(new PreferenceRadioListener(edit, 2));
        return view;
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
