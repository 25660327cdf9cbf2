/*
 * Builds the onboarding page for the start tab. It reads the stored "tab" value, default 1, and
 * checks shuffle for 0, recent for 1 or popular for 2; any other value leaves the group unchecked.
 * Later changes go to PreferenceRadioListener together with the single editor created here, from
 * preferences resolved lazily through SharedPrefsSupplier mode 1.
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

public final class PreviewTabFragment extends Fragment {
    public static final int DEFAULT_VALUE;
    public static final int defaultTab = 0;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_preview_one, viewGroup, false);
        RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.radiogroup_tab);
        Lazy lazyPreferences = LazyKt.lazy(new SharedPrefsSupplier(inflate, 1));
        SharedPreferences.Editor edit = ((SharedPreferences) lazyPreferences.getValue()).edit();
        int i = ((SharedPreferences) lazyPreferences.getValue()).getInt("tab", 1);
        if (i == 0) {
            radioGroup.check(R.id.shuffle);
        } else if (i == 1) {
            radioGroup.check(R.id.recent);
        } else if (i == 2) {
            radioGroup.check(R.id.popular);
        }
        // Attached after the initial check(), so setting the stored choice does not reach the
        // listener.
        radioGroup.setOnCheckedChangeListener(new PreferenceRadioListener(edit, 1));
        return inflate;
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
