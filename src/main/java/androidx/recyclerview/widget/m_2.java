/*
 * Reads the first and last visible positions on every scroll event, then casts owner to the
 * fragment type that mode names and drives its button and paging flags. The fragment owns the busy
 * flag (loading or reloading) and must clear it when a load ends, or paging stops.
 */
package androidx.recyclerview.widget;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.wallpaper.ui.CategoryFragment;
import app.wallpaper.ui.PopularFragment;
import app.wallpaper.ui.PopularWallpapersFragment;
import app.wallpaper.ui.WallpaperListFragment;

/**
 * The app's grid scroll listener. Every mode shows the up button while scrolling up past the tenth
 * item and hides it otherwise. Modes 1 (CategoryFragment), 2 (PopularFragment) and 3
 * (WallpaperListFragment) also load the next page once the footer row at the end is in view, unless
 * a load is running or no more pages may follow. Mode 4 (PopularWallpapersFragment) only drives the
 * up button.
 */
public final class m_2 extends RecyclerView.OnScrollListener {
    public final int mode;
    public final Object owner;

    public m_2(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        switch (mode) {
            case 1: {
                CategoryFragment fragment = (CategoryFragment) owner;
                upButton(fragment.upButton, dy, first);
                if (!fragment.loading && fragment.hasMore && atEnd(last, fragment.items.size())) {
                    // The flag is set before the load starts, so the scroll events that follow
                    // quickly don't start a second load of the same page.
                    fragment.loading = true;
                    fragment.loadItems();
                }
                return;
            }
            case 2: {
                PopularFragment fragment = (PopularFragment) owner;
                upButton(fragment.upButton, dy, first);
                if (!fragment.loading && fragment.hasMore && atEnd(last, fragment.items.size())) {
                    fragment.loading = true;
                    fragment.loadItems();
                }
                return;
            }
            case 3: {
                WallpaperListFragment fragment = (WallpaperListFragment) owner;
                upButton(fragment.upButton, dy, first);
                if (!fragment.reloading && fragment.autoLoad && atEnd(last, fragment.wallpapers.size())) {
                    fragment.reloading = true;
                    fragment.loadWallpapers();
                }
                return;
            }
            default:
                upButton(((PopularWallpapersFragment) owner).upButton, dy, first);
        }
    }

    /**
     * With 20 items, a last visible position of 19 counts as the end and 18 does not. NO_POSITION
     * is -1, and with an empty list -1 >= -1 would count as the end, which the first check rules
     * out.
     */
    private static boolean atEnd(int lastVisible, int size) {
        return lastVisible != RecyclerView.NO_POSITION && lastVisible >= size - 1;
    }

    private static void upButton(FloatingActionButton button, int dy, int firstVisible) {
        // dy > 0 means a scroll toward later items. The button shows only on a scroll the other
        // way with position 10 or later at the top, for example first 12 with dy -5.
        if (dy > 0 || firstVisible < 10) {
            button.hide();
        } else {
            button.show();
        }
    }
}
