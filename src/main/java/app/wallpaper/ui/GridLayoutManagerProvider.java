/*
 * Lazy-value factory for a PopularWallpapersFragment that yields one of two objects depending on
 * the id. Id 0 gives a GridLayoutManager whose column count is read from preferences; any other id
 * gives the wallpPref SharedPreferences itself. Both paths need the fragment's myCtx to be set
 * first.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class GridLayoutManagerProvider extends Lambda implements Function0 {

    public final int actionId;
    public final PopularWallpapersFragment fragment;

    public GridLayoutManagerProvider(PopularWallpapersFragment categoryWallpaperFragment, int actionId) {
        super(0);
        this.actionId = actionId;
        this.fragment = categoryWallpaperFragment;
    }

    @Override
    public final Object invoke() {
        // 0 builds the grid layout manager, any other id returns the preferences
        switch (actionId) {
            case 0:
                Context myCtx = this.fragment.myCtx;
                if (myCtx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                    throw null;
                }

                // Reading the fragment's lazy preferences creates them here if they do not exist
                // yet.
                Object prefs = fragment.sharedPreferences.getValue();
                Intrinsics.checkNotNullExpressionValue(prefs, "<get-sharedPreferences>(...)");
                // The column count defaults to 3 when gridsize was never saved; a saved 2 gives a
                // two-column grid.
                int defaultGridSize = ((SharedPreferences) prefs).getInt("gridsize", 3);
                return new GridLayoutManager(myCtx, defaultGridSize);
            default:
                Context prefsContext = this.fragment.myCtx;
                if (prefsContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                    throw null;
                }

                // MODE_PRIVATE keeps the file readable only by this app.
                SharedPreferences sharedPref = prefsContext.getSharedPreferences("wallpPref", Context.MODE_PRIVATE);
                return sharedPref;
        }
    }
}
