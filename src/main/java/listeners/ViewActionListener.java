/*
 * Sends SearchableActivity's grid back to its first item and hides the floating button passed in
 * as view.
 */
package listeners;

import android.view.View;

import com.evleno.wallp.SearchableActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A click on a view that acts on a screen. Mode 3: SearchableActivity's up button scrolls the
 * grid back to the top (far down it jumps, near the top it scrolls smoothly) and hides itself.
 */
public final class ViewActionListener implements View.OnClickListener {
    public final Object target;
    public final int mode;
    public final Object view;

    public ViewActionListener(Object target, int mode, Object view) {
        this.target = target;
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SearchableActivity activity = (SearchableActivity) target;
        // The offset is in pixels. At 20000 the grid jumps straight to position 0; at 8000 it
        // animates there, which spares a long smooth scroll.
        if (activity.recyclerView.computeVerticalScrollOffset() > 15000) {
            activity.recyclerView.scrollToPosition(0);
        } else {
            activity.recyclerView.smoothScrollToPosition(0);
        }
        ((FloatingActionButton) view).hide();
    }
}
