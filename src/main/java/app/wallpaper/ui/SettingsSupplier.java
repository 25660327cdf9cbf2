/*
 * Supplies lazily built values for WallpaperListFragment. Kind 0 returns a GridLayoutManager whose
 * column count comes from the stored gridsize preference, and any other kind returns the wallpPref
 * SharedPreferences. Kind 0 reads the fragment's sharedPreferences holder, so the preferences
 * value must be obtainable, and myCtx set, before the layout manager is built.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingsSupplier extends Lambda implements Function0 {
    public final int kind;
    public final WallpaperListFragment owner;

    public SettingsSupplier(WallpaperListFragment wallpaperListFragment, int kind) {
        super(0);
        this.kind = kind;
        this.owner = wallpaperListFragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        WallpaperListFragment owner = this.owner;
        switch (kind) {
            case 0: {
                // Only the presence of myCtx is checked here; the layout manager itself is built
                // with requireContext().
                if (owner.myCtx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                    throw null;
                }
                Object preferences = owner.sharedPreferences.getValue();
                Intrinsics.checkNotNullExpressionValue(preferences, "<get-sharedPreferences>(...)");
                // Falls back to 3 columns when no gridsize has been stored.
                int gridSize = ((SharedPreferences) preferences).getInt("gridsize", 3);
                return new GridLayoutManager(owner.requireContext(), gridSize);
            }
            default: {
                Context myCtx = owner.myCtx;
                if (myCtx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                    throw null;
                }
                // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
                return myCtx.getSharedPreferences("wallpPref", 0);
            }
        }
    }
}
