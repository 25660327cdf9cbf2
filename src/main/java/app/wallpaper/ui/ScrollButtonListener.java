/*
 * Click listener for two buttons of WallpaperListFragment, chosen by mode. Mode 0 reloads the list
 * from scratch; any other mode scrolls it back to the top and hides the up button. Each view field
 * is checked before use, and an unset one throws UninitializedPropertyAccessException naming that
 * field, so the fragment's views have to be set up before a click arrives.
 */
package app.wallpaper.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollButtonListener implements View.OnClickListener {

    public final WallpaperListFragment owner;
    /**
     * 0 means reload; every other value means scroll to top.
     */
    public final int mode;

    public ScrollButtonListener(WallpaperListFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        switch (mode)
        {
            case 0 :
            {
                int FIRST_PAGE = WallpaperListFragment.FIRST_PAGE;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                View targetView = owner.layout;
                if (targetView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layout");
                    throw null;
                } else {
                    // 8 is View.GONE and 0 is View.VISIBLE: the content layout is hidden and the
                    // progress bar is shown while loading.
                    targetView.setVisibility(8);
                    targetView = owner.progressBar;
                    if (targetView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    } else {
                        targetView.setVisibility(0);
                        RecyclerView list = owner.recyclerView;
                        if (list == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        } else {
                            // The adapter is detached before the shared wallpapers list is
                            // emptied, so the RecyclerView does not bind items from a list that is
                            // changing; loadWallpapers then starts over from an empty list.
                            list.setAdapter(null);
                            owner.wallpapers.clear();
                            owner.loadWallpapers();
                        }
                    }
                }
                return;
            }

            default :
            {
                int FIRST_PAGE = WallpaperListFragment.FIRST_PAGE;
                Intrinsics.checkNotNullParameter(owner, "this$0");

                RecyclerView list = owner.recyclerView;
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                } else {
                    // Far down the list it jumps instantly, and nearer the top it animates: a
                    // reported offset of 20000 takes scrollToPosition, while 3000 takes
                    // smoothScrollToPosition.
                    if (list.computeVerticalScrollOffset() > 15000) {
                        list = owner.recyclerView;
                        if (list == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        } else {
                            list.scrollToPosition(0);
                        }
                    } else {
                        list = owner.recyclerView;
                        if (list == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        } else {
                            list.smoothScrollToPosition(0);
                        }
                    }

                    // The up button is hidden in both branches, right after the scroll is
                    // requested.
                    FloatingActionButton upButton = owner.upButton;
                    if (upButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("upButton");
                        throw null;
                    } else {
                        upButton.hide();
                    }
                }
                return;
            }
        }

    }

}
