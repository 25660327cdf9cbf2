package app.wallpaper.ui;

import android.provider.SearchRecentSuggestions;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.evleno.wallp.SearchableActivity;

/**
 * Runs a search for the submitted query and saves the query as a recent suggestion.
 */
public final class SearchableActivityListener implements SearchView.OnQueryTextListener {
    public final SearchableActivity activity;

    public SearchableActivityListener(SearchableActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.query = query;
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
        // Same authority and mode as MySuggestionProvider; Settings clears this history.
        new SearchRecentSuggestions(activity, "com.evleno.wallp.MySuggestionProvider", 1).saveRecentQuery(query, null);
        activity.searchWallpapers();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
