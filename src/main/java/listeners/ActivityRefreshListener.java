/*
 * Reloads FavoriteActivity's favourites on every pull-to-refresh. target is cast to
 * FavoriteActivity whatever the mode, so it must always be that activity.
 */
package listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evleno.wallp.FavoriteActivity;

/**
 * Pull-to-refresh of an activity's list. Mode 17: FavoriteActivity reloads its favourites.
 */
public final class ActivityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int mode;
    public final Object target;

    public ActivityRefreshListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        ((FavoriteActivity) target).loadFavorites();
    }
}
