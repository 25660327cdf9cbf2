/*
 * Fragment with radio buttons for the grid size. On view creation it reads "gridsize" from
 * preferences and checks the matching button. It then attaches a PreferenceRadioListener holding
 * an editor, so later changes are written back. Saved values 1 to 4 map to one-by-one up to
 * four-by-four; any other value leaves no button checked.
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

public final class GridSizeFragment extends Fragment {

    public static final int ZERO;

    /**
     * Used when "gridsize" has never been saved; it checks the three-by-three button.
     */
    private static final int DEFAULT_GRID_SIZE = 3;

    static {
        ZERO = 0;
    }

    public GridSizeFragment() {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(R.layout.fragment_preview_two, container, false);

        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.radiogroup_grid);
        // The Lazy creates the preferences once, so both getValue calls below return the same
        // instance.
        Lazy originalPrefs = LazyKt.lazy(new SharedPrefsSupplier(rootView, 3));
        final SharedPreferences.Editor editor = ((SharedPreferences) originalPrefs.getValue()).edit();
        int saved_grid = ((SharedPreferences) originalPrefs.getValue()).getInt("gridsize", DEFAULT_GRID_SIZE);

        switch (saved_grid) {
            case 1:
                radioGroup.check(R.id.onebyone);
                break;

            case 2:
                radioGroup.check(R.id.twobytwo);
                break;

            case 3:
                radioGroup.check(R.id.threebythree);
                break;

            case 4:
                radioGroup.check(R.id.fourbyfour);
                break;
        }

        // Attached after the initial check, so restoring the saved button does not itself trigger
        // the listener.
        radioGroup.setOnCheckedChangeListener(new PreferenceRadioListener(editor, 3));


        return rootView;
    }

}
