package app.wallpaper.ui;

import androidx.appcompat.widget.k3_2;

import com.evleno.wallp.SearchableActivity;

/**
 * Keeps the SearchableActivity it was created for. It declares no other members.
 */
public final class SearchableActivityListener implements k3_2 {
    public final SearchableActivity activity;

    public SearchableActivityListener(SearchableActivity activity) {
        super();
        this.activity = activity;
    }
}
