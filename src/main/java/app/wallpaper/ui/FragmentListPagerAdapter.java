/*
 * Serves fragments to a ViewPager from a mutable list. The list starts empty and is filled through
 * the public items field. The page count is the list size, and each position returns the fragment
 * at that index.
 */
package app.wallpaper.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over a list of fragments. Only the current fragment is resumed.
 */
public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList items;

    public FragmentListPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = new ArrayList();
    }

    @Override
    public final Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return (Fragment) this.items.get(position);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }
}
