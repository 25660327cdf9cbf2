/*
 * Handles two kinds of tap for a PopularFragment, chosen by the id fixed at construction. The
 * first is a retry: it hides the error view, shows the progress bar, detaches the adapter, empties
 * the item list and asks the fragment to load again. The second returns the list to the top and
 * hides the up button. It only reads and writes the fragment's public view fields and items list,
 * so those must be assigned before any click arrives. A field that is still null ends the click
 * with UninitializedPropertyAccessException.
 */
package app.wallpaper.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryGridClickListener implements View.OnClickListener {

    public final int actionId;
    public final PopularFragment fragment;

    public CategoryGridClickListener(PopularFragment categoryFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = categoryFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 reloads the list, any other id scrolls back to the top
        switch (actionId) {
            case 0:
                PopularFragment owner = this.fragment;
                int unused = PopularFragment.ZERO;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                View targetView = owner.errorLayout;
                if (targetView != null) {
                    // 8 is View.GONE, so the error view also stops taking up space; the 0 below is
                    // View.VISIBLE.
                    targetView.setVisibility(8);
                    targetView = owner.progressBar;
                    if (targetView != null) {
                        targetView.setVisibility(0);
                        RecyclerView list = owner.recyclerView;
                        if (list != null) {
                            // The adapter is removed first so the RecyclerView holds no adapter
                            // while items is emptied and then refilled through loadItems.
                            list.setAdapter(null);
                            owner.items.clear();
                            owner.loadItems();
                            return;
                        } else {
                            // A null field here means the fragment's views were never assigned;
                            // the helper always throws, so the throw null after it is never
                            // reached.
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
                unused = PopularFragment.ZERO;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                RecyclerView recycler = owner.recyclerView;
                if (recycler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                // computeVerticalScrollOffset is in pixels; above 15000 an instant jump replaces a
                // smooth scroll that would animate across the whole distance. For example, an
                // offset of 20000 takes scrollToPosition, while 3000 takes smoothScrollToPosition.
                if (recycler.computeVerticalScrollOffset() > 15000) {
                    recycler = owner.recyclerView;
                    if (recycler != null) {
                        recycler.scrollToPosition(0);
                        FloatingActionButton upButton = owner.upButton;
                        if (upButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("upButton");
                            throw null;
                        }

                        // The up button is hidden in both branches because the list has been sent
                        // to the top.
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
