/*
 * Runs on the UI thread after a page of PopularFragment items loads and passes the page on, with
 * hasMore travelling alongside it to the runnable that merges it.
 */
package tasks;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.wallpaper.ui.LoadWallpapersRunnable;
import app.wallpaper.ui.PopularFragment;

/**
 * Hands a loaded page to its fragment on the UI thread. Mode 2: PopularFragment; a non-empty page
 * is merged by a LoadWallpapersRunnable posted to the grid, an empty one shows the empty state;
 * either way the refresh indicator and the progress bar stop.
 */
public final class ListUpdateRunnable implements Runnable {
    public final ArrayList list;
    public final Fragment fragment;
    public final boolean hasMore;
    public final int mode;

    public ListUpdateRunnable(ArrayList list, Fragment fragment, boolean hasMore, int mode) {
        this.list = list;
        this.fragment = fragment;
        this.hasMore = hasMore;
        this.mode = mode;
    }

    @Override
    public void run() {
        PopularFragment owner = (PopularFragment) fragment;
        if (!list.isEmpty()) {
            // The merge is posted to the grid and runs later, so the indicators below stop first.
            // The start index is the last existing item: 19 when 20 items are shown.
            owner.recyclerView.post(new LoadWallpapersRunnable(owner, owner.items.size() - 1, list, hasMore));
        } else {
            owner.updateEmptyState();
        }
        owner.swipeRefreshLayout.setRefreshing(false);
        owner.progressBar.setVisibility(View.GONE);
    }
}
