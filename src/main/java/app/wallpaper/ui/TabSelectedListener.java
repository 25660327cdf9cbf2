package app.wallpaper.ui;

import androidx.viewpager.widget.ViewPager;

import com.evleno.wallp.MainActivity;

/**
 * Keeps the pager and the toolbar title in step with the tab bar.
 */
public final class TabSelectedListener implements j7.d_2 {
    public final MainActivity activity;
    public final ViewPager viewPager;

    public TabSelectedListener(MainActivity activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public final void a(j7.g_2 tab) {
    }

    @Override
    public final void b(j7.g_2 tab) {
    }

    /**
     * tab.d indexes both the pager and tabTitles, so tabTitles needs an entry for every value it
     * takes.
     */
    @Override
    public final void c(j7.g_2 tab) {
        int position = tab.d;
        viewPager.setCurrentItem(position);
        MainActivity activity = this.activity;
        activity.toolbar.setTitle(activity.tabTitles[tab.d]);
    }
}
