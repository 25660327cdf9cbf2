/*
 * Click handler for PopularWallpapersFragment, with its action fixed by the id passed at
 * construction. One action is a retry that swaps the error view for the progress bar and calls
 * loadWallpapers. The other returns to the top of the list and hides the up button. All state it
 * touches lives in the fragment's public fields, which must be set before a click; any that is
 * still null makes onClick throw UninitializedPropertyAccessException.
 */
package app.wallpaper.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollOrReloadClickListener implements View.OnClickListener {

    public final int actionId;

    public final PopularWallpapersFragment fragment;

    public ScrollOrReloadClickListener(PopularWallpapersFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 reloads the wallpapers, any other id scrolls back to the top
        switch (actionId) {
            case 0:
                PopularWallpapersFragment owner = this.fragment;
                int unused = PopularWallpapersFragment.ZERO;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                View targetView = owner.errorLayout;
                if (targetView != null) {
                    // Unlike the retry in the two other grid listeners, this one leaves the
                    // adapter and current items in place and only asks for a new load. View.GONE
                    // (8) removes the error view from the layout, and View.VISIBLE (0) shows the
                    // progress bar.
                    targetView.setVisibility(8);
                    targetView = owner.progressBar;
                    if (targetView != null) {
                        targetView.setVisibility(0);
                        owner.loadWallpapers();
                        return;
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
                unused = PopularWallpapersFragment.ZERO;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                RecyclerView recycler = owner.recyclerView;
                if (recycler == null) {
                    // The helper always throws, so the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                // The scroll offset is in pixels: above 15000 the list jumps at once, at or below
                // it the list scrolls smoothly, so 15000 itself animates and 15001 jumps.
                if (recycler.computeVerticalScrollOffset() > 15000) {
                    recycler = owner.recyclerView;
                    if (recycler != null) {
                        recycler.scrollToPosition(0);
                        FloatingActionButton upButton = owner.upButton;
                        if (upButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("upButton");
                            throw null;
                        }

                        // Hidden after either kind of scroll, since the top is now in view.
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
