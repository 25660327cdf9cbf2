/*
 * Applies a loaded page of wallpapers to WallpaperListFragment in two steps. Mode 0 clears the
 * refresh and progress indicators, then either shows the empty state or posts a mode 1 task to the
 * RecyclerView. Mode 1 merges the page into the fragment's list, creates or resets the adapter and
 * shows the list. The append flag means more pages follow: it adds a trailing null entry to the
 * list and is copied into the fragment's autoLoad.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class WallpaperUpdateTask implements Runnable {
    public final int mode;
    public final WallpaperListFragment owner;
    public final ArrayList wallpapers;
    public final boolean append;

    /**
     * Taking the owner first creates the mode 1 merge step; argument order alone picks the mode.
     */
    public WallpaperUpdateTask(WallpaperListFragment owner, ArrayList wallpapers, boolean append) {
        this.mode = 1;
        this.owner = owner;
        this.wallpapers = wallpapers;
        this.append = append;
    }

    /**
     * Taking the list first creates the mode 0 step, which decides whether a merge is needed at
     * all.
     */
    public WallpaperUpdateTask(ArrayList wallpapers, WallpaperListFragment owner, boolean append) {
        this.mode = 0;
        this.wallpapers = wallpapers;
        this.owner = owner;
        this.append = append;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        boolean append = this.append;
        ArrayList wallpaperList = this.wallpapers;
        WallpaperListFragment owner = this.owner;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(wallpaperList, "$wallpaperList");
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // An empty page skips the merge and lets the fragment show its empty state. A
                // non-empty page is posted, so the merge runs after work already queued on the
                // RecyclerView.
                if (!wallpaperList.isEmpty()) {
                    View view = owner.recyclerView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    view.post(new WallpaperUpdateTask(owner, wallpaperList, append));
                } else {
                    WallpaperListFragment.updateEmptyState(owner);
                }
                SwipeRefreshLayout swipeRefreshLayout = owner.swipeRefreshLayout;
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                    throw null;
                }
                // Both indicators are cleared whether or not the page had items.
                swipeRefreshLayout.setRefreshing(false);
                View progressBar = owner.progressBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                progressBar.setVisibility(8);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(wallpaperList, "$wallpaperList");
                ArrayList list = owner.wallpapers;
                // Removes the last entry before merging; after an earlier append that entry is the
                // trailing null. Example: [a, b, null] plus the page [c, d] with append true
                // becomes [a, b, c, d, null]. A list of one item is left intact.
                if (list.size() > 1) {
                    list.remove(list.size() - 1);
                }
                int size = list.size();
                list.addAll(wallpaperList);
                if (append) {
                    list.add(null);
                }
                // autoLoad follows append, so scroll loading continues only while the caller
                // reports that more pages remain.
                owner.autoLoad = append;
                RecyclerView recyclerView = owner.recyclerView;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                // On the first page a WallpaperAdapter is built over the fragment's own list, with
                // the fragment as its listener. Later pages reuse that adapter and clear its
                // loading and endReached flags so it can request again.
                if (recyclerView.getAdapter() == null) {
                    Context myCtx = owner.myCtx;
                    if (myCtx == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                        throw null;
                    }
                    WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(myCtx, list);
                    owner.mainAdapter = wallpaperAdapter;
                    wallpaperAdapter.listener = owner;
                    RecyclerView recyclerView1 = owner.recyclerView;
                    if (recyclerView1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    recyclerView1.setAdapter(wallpaperAdapter);
                } else {
                    WallpaperAdapter mainAdapter = owner.mainAdapter;
                    if (mainAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainAdapter");
                        throw null;
                    }
                    mainAdapter.loading = false;
                    mainAdapter.endReached = false;
                }
                owner.reloading = false;
                RecyclerView recyclerView2 = owner.recyclerView;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                RecyclerView.Adapter adapter = recyclerView2.getAdapter();
                if (adapter != null) {
                    int count = list.size() - 1;
                    // The whole data set is refreshed, because removing the placeholder and adding
                    // items both shift positions.
                    adapter.notifyDataSetChanged();
                }
                View recyclerView3 = owner.recyclerView;
                if (recyclerView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                // 0 is VISIBLE and 8 is GONE, so the list replaces the fragment's other layout.
                recyclerView3.setVisibility(0);
                View layout = owner.layout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layout");
                    throw null;
                }
                layout.setVisibility(8);
                return;
            }
        }
    }
}
