/*
 * Applies a freshly loaded page of wallpapers to a CategoryFragment in two stages that share one
 * class. The constructor taking the list first gives stage 0, which runs on the UI thread. For a
 * non-empty page stage 0 posts a stage-1 copy to the RecyclerView; otherwise it shows the
 * fragment's empty state, and in either case it stops the swipe-refresh spinner and hides the
 * progress bar. Stage 1 comes from the constructor taking the fragment first. It merges the page
 * into the fragment's items, keeps a null loading placeholder at the end while more pages follow,
 * and creates or resets the adapter.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperListUpdater implements Runnable {

    /**
     * 0 or 1, set only by which constructor is used; argument order is the only difference between
     * the two constructors.
     */
    public final int actionId;
    public final CategoryFragment fragment;
    public final ArrayList wallpaperList;
    /**
     * Whether more pages follow; it decides the trailing placeholder and is copied to the
     * fragment's hasMore.
     */
    public final boolean loadingMore;

    public WallpaperListUpdater(ArrayList wallpaperList, CategoryFragment fragment, boolean loadingMore) {
        actionId = 0;
        this.wallpaperList = wallpaperList;
        this.fragment = fragment;
        this.loadingMore = loadingMore;
    }
    public WallpaperListUpdater(CategoryFragment fragment, ArrayList wallpaperList, boolean loadingMore) {
        actionId = 1;
        this.wallpaperList = wallpaperList;
        this.fragment = fragment;
        this.loadingMore = loadingMore;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                ArrayList list = this.wallpaperList;

                CategoryFragment owner = this.fragment;

                Intrinsics.checkNotNullParameter(list, "$wallpaperList");
                Intrinsics.checkNotNullParameter(owner, "this$0");
                if (!list.isEmpty()) {
                    RecyclerView recyclerView = owner.recyclerView;
                    if (recyclerView != null) {
                        // Posting defers the list change to a later pass of the UI message queue,
                        // so the spinner and progress bar below are hidden before the items
                        // change.
                        recyclerView.post((Runnable) (new WallpaperListUpdater(owner, list, loadingMore)));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                } else {
                    // An empty page skips the append entirely, so items and hasMore keep their
                    // previous values.
                    CategoryFragment.updateEmptyState(owner);
                }

                // Runs for both empty and non-empty pages.
                SwipeRefreshLayout refreshLayout = owner.swipeRefreshLayout;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    View progressBar = owner.progressBar;
                    if (progressBar != null) {
                        progressBar.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                    throw null;
                }
            default:
                owner = this.fragment;
                list = this.wallpaperList;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(list, "$wallpaperList");
                ArrayList items = owner.items;
                // Drop the trailing loading placeholder before appending the new page
                if (items.size() > 1) {
                    items.remove(items.size() - 1);
                }

                // With 20 wallpapers plus a placeholder (21), the trim leaves 20. A page of 20
                // makes 40, and a new placeholder makes 41 when loadingMore is set. A list of
                // exactly one entry is never trimmed.
                int previousSize = items.size();
                items.addAll(list);
                if (loadingMore) {
                    // null marks the loading placeholder row, which the next update removes.
                    items.add(null);
                }

                // hasMore mirrors loadingMore, so a final page with loadingMore false clears it.
                owner.hasMore = loadingMore;
                RecyclerView recycler = owner.recyclerView;
                if (recycler != null) {
                    // No adapter means this is the first page or the list was just reset by a
                    // retry; a new adapter is built over items and given the fragment as its
                    // listener.
                    if (recycler.getAdapter() == null) {
                        Context context = owner.myCtx;
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                            throw null;
                        }

                        WallpaperAdapter adapter = new WallpaperAdapter(context, items);
                        owner.mainAdapter = adapter;
                        adapter.listener = owner;
                        recycler = owner.recyclerView;
                        if (recycler != null) {
                            recycler.setAdapter((RecyclerView.Adapter) adapter);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        }
                    } else {
                        WallpaperAdapter mainAdapter = owner.mainAdapter;
                        if (mainAdapter != null) {
                            // An adapter that is already attached is reused; only its loading and
                            // endReached flags are cleared before the refresh below.
                            mainAdapter.loading = false;
                            mainAdapter.endReached = false;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mainAdapter");
                            throw null;
                        }
                    }

                    // The fragment's own loading flag is cleared as well as the adapter's.
                    owner.loading = false;
                    recycler = owner.recyclerView;
                    if (recycler != null) {
                        RecyclerView.Adapter currentAdapter = recycler.getAdapter();
                        if (currentAdapter != null) {
                            // notifyDataSetChanged rebinds every row, which covers both the
                            // removed placeholder and the appended items.
                            currentAdapter.notifyDataSetChanged();
                        }

                        recycler = owner.recyclerView;
                        if (recycler != null) {
                            // Any append that gets this far shows the list and hides the error
                            // layout (GONE).
                            recycler.setVisibility(0);
                            View layout = owner.errorLayout;
                            if (layout != null) {
                                layout.setVisibility(8);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("layout");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
        }
    }
}
