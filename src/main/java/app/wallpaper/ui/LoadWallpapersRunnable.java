/*
 * Merges one fetched page of wallpapers into PopularFragment's items list and refreshes the grid.
 * It drops the trailing placeholder, appends the page, and adds a null placeholder at the end when
 * more pages remain, then copies hasMore to the fragment. If the list has no adapter, it creates a
 * WallpaperAdapter over items and registers the fragment as its listener; otherwise it resets the
 * existing adapter's loading and endReached flags. Each run that finds its views set then clears
 * the fragment's loading flag, notifies the adapter, shows the list and hides the error layout.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class LoadWallpapersRunnable implements Runnable {
    /**
     * The page just fetched, appended to the fragment's items in its given order.
     */
    public final ArrayList wallpaperList;
    public final PopularFragment owner;
    /**
     * Used only for the debug log.
     */
    public final int lastVisiblePosition;
    /**
     * Whether another page exists; it decides whether a trailing null is added and is copied to
     * the fragment.
     */
    public final boolean hasMore;

    public LoadWallpapersRunnable(PopularFragment popularFragment, int lastVisiblePosition, ArrayList wallpaperList, boolean hasMore) {
        this.owner = popularFragment;
        this.lastVisiblePosition = lastVisiblePosition;
        this.wallpaperList = wallpaperList;
        this.hasMore = hasMore;
    }

    @Override
    public final void run() {
        PopularFragment popularFragment = this.owner;
        Intrinsics.checkNotNullParameter(popularFragment, "this$0");
        ArrayList wallpapers = this.wallpaperList;
        Intrinsics.checkNotNullParameter(wallpapers, "$wallpaperList");
        ArrayList items = popularFragment.items;
        // The last entry is treated as the previous page's placeholder and removed, but only when
        // there are at least two items; a list of exactly one keeps it.
        if (items.size() > 1) {
            items.remove(items.size() - 1);
        }
        int position = this.lastVisiblePosition;
        Log.d("last visible position", String.valueOf(position));
        // For example, items [a, b, null] plus page [c, d] with hasMore true end up as [a, b, c,
        // d, null]; with hasMore false they end up as [a, b, c, d].
        items.addAll(wallpapers);
        if (this.hasMore) {
            items.add(null);
        }
        popularFragment.hasMore = this.hasMore;
        RecyclerView recyclerView = popularFragment.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        } else if (recyclerView.getAdapter() == null) {
            Context context = popularFragment.myCtx;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                throw null;
            }
            WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(context, items);
            popularFragment.mainAdapter = wallpaperAdapter;
            // The fragment becomes the adapter's listener, which RetryViewHolder reads when its
            // retry button is clicked.
            wallpaperAdapter.listener = popularFragment;
            RecyclerView recyclerView2 = popularFragment.recyclerView;
            if (recyclerView2 != null) {
                recyclerView2.setAdapter(wallpaperAdapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
        } else {
            WallpaperAdapter wallpaperAdapter2 = popularFragment.mainAdapter;
            if (wallpaperAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainAdapter");
                throw null;
            }
            // Both adapter flags are cleared once the page has been merged.
            wallpaperAdapter2.loading = false;
            wallpaperAdapter2.endReached = false;
        }
        popularFragment.loading = false;
        RecyclerView recyclerView3 = popularFragment.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        RecyclerView.Adapter adapter = recyclerView3.getAdapter();
        if (adapter != null) {
            // The footer at position became an item and the new page follows it.
            adapter.notifyDataSetChanged();
        }
        RecyclerView recyclerView4 = popularFragment.recyclerView;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // The list becomes VISIBLE (0) and the error layout GONE (8), reversing the hidden state
        // set before a reload.
        recyclerView4.setVisibility(0);
        View errorLayout = popularFragment.errorLayout;
        if (errorLayout != null) {
            errorLayout.setVisibility(8);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
    }
}
