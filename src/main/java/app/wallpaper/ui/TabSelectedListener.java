/*
 * Keeps a ViewPager and MainActivity's toolbar in step with the selected tab. Selecting tab n
 * shows page n and sets the title to tabTitles[n], while unselect and reselect events are ignored.
 */
package app.wallpaper.ui;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.evleno.wallp.MainActivity;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;
    public final ViewPager viewPager;

    public TabSelectedListener(MainActivity activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        viewPager.setCurrentItem(position);
        MainActivity activity = this.activity;
        // tabTitles needs an entry for every tab index, or selecting that tab throws
        // ArrayIndexOutOfBoundsException.
        activity.toolbar.setTitle(activity.tabTitles[tab.getPosition()]);
    }
}
