/*
 * Restarts a fragment's list on pull-to-refresh by resetting its fields directly and calling its
 * load method. The mode picks which fragment type target is cast to.
 */
package listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wallpaper.ui.CategoryFragment;
import app.wallpaper.ui.PopularFragment;
import app.wallpaper.ui.WallpaperListFragment;

/**
 * Pull-to-refresh of a paged grid: hides the error layout, drops the adapter and the items, and
 * loads again from the first page. Mode 16: CategoryFragment, 18: PopularFragment,
 * 19: WallpaperListFragment.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int mode;
    public final Object target;

    public RefreshListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        switch (mode) {
            case 16: {
                CategoryFragment fragment = (CategoryFragment) target;
                fragment.errorLayout.setVisibility(View.GONE);
                // The adapter is detached before the items list is cleared, so the grid stops
                // drawing old rows at once instead of waiting for the first page.
                fragment.recyclerView.setAdapter(null);
                fragment.items.clear();
                fragment.loadItems();
                return;
            }
            case 18: {
                PopularFragment fragment = (PopularFragment) target;
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.recyclerView.setAdapter(null);
                fragment.items.clear();
                fragment.loadItems();
                return;
            }
            // Any mode other than 16 and 18 lands here. This fragment's error view is the field
            // named layout.
            default: {
                WallpaperListFragment fragment = (WallpaperListFragment) target;
                fragment.layout.setVisibility(View.GONE);
                fragment.recyclerView.setAdapter(null);
                fragment.wallpapers.clear();
                fragment.loadWallpapers();
            }
        }
    }
}
