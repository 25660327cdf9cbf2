/*
 * Swaps CategoryTabFragment's child fragment in R.id.container when a tab is selected.
 * Re-selecting or leaving a tab does nothing, so the shown child only changes on a new selection.
 */
package tabs;

import androidx.fragment.app.Fragment;

import com.evleno.wallp.R;
import com.google.android.material.tabs.TabLayout;

import app.wallpaper.ui.CategoryTabFragment;

/**
 * A sub-tab chosen by the user. Mode 2: CategoryTabFragment shows the Brand list (tab 0) or the
 * General list (tab 1) in its container.
 */
public final class TabListener implements TabLayout.OnTabSelectedListener {
    public final int mode;
    public final Object target;

    public TabListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        CategoryTabFragment fragment = (CategoryTabFragment) target;
        // Position 0 shows the first fragment; every other position, not only 1, shows the second.
        Fragment shown = tab.getPosition() == 0 ? fragment.getFirstFragment() : fragment.getSecondFragment();
        // commit() is asynchronous, so the swap happens on a later pass of the main thread.
        fragment.getChildFragmentManager().beginTransaction().replace(R.id.container, shown).commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
