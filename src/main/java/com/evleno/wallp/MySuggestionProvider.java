/*
 * Stores and serves recent search queries, registering its authority with mode 1, the platform's
 * flag for saving query text.
 */
package com.evleno.wallp;

import android.content.SearchRecentSuggestionsProvider;

public final class MySuggestionProvider extends SearchRecentSuggestionsProvider {

    public MySuggestionProvider() {
        String SEARCH_SUGGESTION_AUTHORITY = "com.evleno.wallp.MySuggestionProvider";
        int MODE = 1;
        setupSuggestions(SEARCH_SUGGESTION_AUTHORITY, MODE);
    }
}
