package app.wallpaper.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.GridLayoutManager;

import functions.NoArgFunction;
import internal.FunctionBase;
import internal.Preconditions;

/**
 * Lazy value factory for PopularWallpapersFragment: id 0 yields the grid layout manager, and any
 * other id yields the preferences.
 */
public final class GridLayoutManagerProvider extends FunctionBase implements NoArgFunction {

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
                Context myCtx = this.fragment.context;
                if (myCtx == null) {
                    Preconditions.throwUninitialized("myCtx");
                    throw null;
                }

                Object prefs = fragment.sharedPreferences.getValue();
                Preconditions.checkExpressionNotNull(prefs, "<get-sharedPreferences>(...)");
                // The column count comes from "gridsize"; when it is unset, the grid has 3
                // columns.
                int defaultGridSize = ((SharedPreferences) prefs).getInt("gridsize", 3);
                return new GridLayoutManager(defaultGridSize);
            default:
                Context prefsContext = this.fragment.context;
                if (prefsContext == null) {
                    Preconditions.throwUninitialized("myCtx");
                    throw null;
                }

                // This is the same private "wallpPref" file from which CategoryTabFragment reads
                // "cattype".
                SharedPreferences sharedPref = prefsContext.getSharedPreferences("wallpPref", Context.MODE_PRIVATE);
                return sharedPref;
        }
    }
}
