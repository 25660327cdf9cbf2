/*
 * Ignores the VolleyError's contents and sends every failure to
 * WallpaperListFragment.updateEmptyState, which decides from the fragment's state what to show.
 * target must be that fragment.
 */
package listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.wallpaper.ui.WallpaperListFragment;

/**
 * A page request that failed. Mode 3: WallpaperListFragment shows the full-screen error when it
 * holds nothing yet, else the footer's retry row.
 */
public final class RequestErrorListener implements Response.ErrorListener {
    public final int mode;
    public final Object target;

    public RequestErrorListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        WallpaperListFragment.updateEmptyState((WallpaperListFragment) target);
    }
}
