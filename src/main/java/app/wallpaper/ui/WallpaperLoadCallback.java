/*
 * Two-argument callback that receives a loaded wallpaper list and a flag and forwards them to the
 * UI thread of the fragment it was made for. The id picks the fragment type that the stored
 * Fragment is cast to. It also picks the Runnable that applies the data: WallpaperListUpdater for
 * a CategoryFragment, ListUpdateRunnable for a PopularFragment, and WallpaperUpdateTask for a
 * WallpaperListFragment.
 */
package app.wallpaper.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import tasks.ListUpdateRunnable;

public final class WallpaperLoadCallback extends Lambda implements Function2 {

    public final int actionId;
    /**
     * Its runtime type has to match the id, or the cast in deliverWallpapers throws
     * ClassCastException.
     */
    public final Fragment fragment;

    public WallpaperLoadCallback(int actionId, Fragment fragment) {
        super(2);
        this.actionId = actionId;
        this.fragment = fragment;
    }

    public final void deliverWallpapers(ArrayList wallpaperList, boolean success) {
        // Hands the loaded page to the owning fragment on the UI thread
        switch (actionId) {
            case 0:
                Intrinsics.checkNotNullParameter(wallpaperList, "wallpaperList");
                CategoryFragment categoryFragment = (CategoryFragment) fragment;
                Activity wallWrapperActivity = categoryFragment.getActivity();
                // getActivity is null once the fragment is detached; the page is then dropped with
                // no update.
                if (wallWrapperActivity != null) {
                    // The flag reaches WallpaperListUpdater as loadingMore, where it decides the
                    // loading placeholder.
                    wallWrapperActivity.runOnUiThread((Runnable) (new WallpaperListUpdater(wallpaperList, categoryFragment, success)));
                    break;
                }

                break;
            case 1:
                Intrinsics.checkNotNullParameter(wallpaperList, "wallpaperList");
                Fragment popularFragment = (PopularFragment) fragment;
                Activity popularWallpaperActivity = popularFragment.getActivity();
                if (popularWallpaperActivity != null) {
                    popularWallpaperActivity.runOnUiThread((Runnable) (new ListUpdateRunnable(wallpaperList, popularFragment, success, 2)));
                    break;
                }

                break;
            default:
                Intrinsics.checkNotNullParameter(wallpaperList, "wallpaperList");
                WallpaperListFragment listFragment = (WallpaperListFragment) fragment;
                Activity searchedWallpaperActivity = listFragment.getActivity();
                if (searchedWallpaperActivity != null) {
                    searchedWallpaperActivity.runOnUiThread((Runnable) (new WallpaperUpdateTask(wallpaperList, listFragment, success)));
                    break;
                }

                break;
        }

    }

    @Override
    public final Object invoke(Object list, Object hasMore) {
        // Unboxing throws NullPointerException if the flag is null, and a first argument that is
        // not an ArrayList throws ClassCastException.
        this.deliverWallpapers((ArrayList) list, (Boolean) hasMore);
        return Unit.INSTANCE;
    }
}
