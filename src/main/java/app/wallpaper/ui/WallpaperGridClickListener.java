/*
 * Click handler for a CategoryFragment whose action is set by the id given at construction: retry
 * loading, or return to the top of the list. The retry hides the error view and shows the progress
 * bar. It then removes the RecyclerView's adapter and empties the shared items list before calling
 * loadItems, which is the state in which WallpaperListUpdater creates a fresh WallpaperAdapter.
 * Every field it reads belongs to the fragment and must be assigned before a click, or onClick
 * throws UninitializedPropertyAccessException.
 */
package app.wallpaper.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperGridClickListener implements View.OnClickListener {

    public final int actionId;
    public final CategoryFragment fragment;

    public WallpaperGridClickListener(CategoryFragment categoryFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = categoryFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 reloads the list, any other id scrolls back to the top
        switch (this.actionId) {
            case 0:
                CategoryFragment owner = this.fragment;
                int unused = CategoryFragment.ZERO;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                View targetView = owner.errorLayout;
                if (targetView != null) {
                    // GONE (8) frees the error view's space; VISIBLE (0) then shows the spinner.
                    targetView.setVisibility(8);
                    targetView = owner.progressBar;
                    if (targetView != null) {
                        targetView.setVisibility(0);
                        RecyclerView list = owner.recyclerView;
                        if (list != null) {
                            list.setAdapter(null);
                            // items is the same list that WallpaperListUpdater trims and appends
                            // to, so clearing it also drops any trailing null loading placeholder.
                            owner.items.clear();
                            owner.loadItems();
                            return;
                        } else {
                            // These helper calls always throw, so each throw null after them is
                            // never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("layout");
                    throw null;
                }
            default:
                owner = this.fragment;
                unused = CategoryFragment.ZERO;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                RecyclerView recycler = owner.recyclerView;
                if (recycler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                // An animated scroll from an offset of, say, 40000 pixels would cross many rows,
                // so anything above 15000 jumps directly, while 15000 or less scrolls smoothly.
                if (recycler.computeVerticalScrollOffset() > 15000) {
                    recycler = owner.recyclerView;
                    if (recycler != null) {
                        recycler.scrollToPosition(0);
                        FloatingActionButton upButton = owner.upButton;
                        if (upButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("upButton");
                            throw null;
                        }

                        // In both branches the up button is hidden once the scroll to position 0
                        // has been requested.
                        upButton.hide();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                } else {
                    recycler = owner.recyclerView;
                    if (recycler != null) {
                        recycler.smoothScrollToPosition(0);
                        FloatingActionButton upButton2 = owner.upButton;
                        if (upButton2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("upButton");
                            throw null;
                        }

                        upButton2.hide();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                }
        }
    }
}
