/*
 * Shows or hides a floating action button as a grid scrolls. It hides while the grid scrolls down
 * and whenever the first visible item is among the first ten; otherwise it shows. Example:
 * scrolling up with item 25 at the top shows the button, while scrolling up with item 4 at the top
 * hides it.
 */
package app.wallpaper.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.internal.Intrinsics;

public final class GridScrollListener extends RecyclerView.OnScrollListener {
    public final FloatingActionButton fab;
    public final GridLayoutManager layoutManager;

    public GridScrollListener(FloatingActionButton fab, GridLayoutManager layoutManager) {
        this.fab = fab;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        FloatingActionButton floatingActionButton = this.fab;
        if (dy > 0) {
            floatingActionButton.hide();
        } else if (this.layoutManager.findFirstVisibleItemPosition() < 10) {
            floatingActionButton.hide();
        } else {
            floatingActionButton.show();
        }
    }
}
