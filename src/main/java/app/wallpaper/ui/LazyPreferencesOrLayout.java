/*
 * Kotlin lazy initializer for PopularFragment that returns either its grid layout manager or its
 * preferences, chosen by kind.
 */
package app.wallpaper.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class LazyPreferencesOrLayout extends Lambda implements Function0 {
    /**
     * 0 builds the GridLayoutManager; any other value returns the wallpPref preferences, opened in
     * private mode (0).
     */
    public final int kind;
    public final PopularFragment owner;

    public LazyPreferencesOrLayout(PopularFragment popularFragment, int kind) {
        super(0);
        this.kind = kind;
        this.owner = popularFragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        PopularFragment popularFragment = this.owner;
        switch (kind) {
            case 0:
                Context context = popularFragment.myCtx;
                if (context != null) {
                    // The column count comes from the saved gridsize preference and falls back to
                    // 3 columns when none is stored.
                    return new GridLayoutManager(context, popularFragment.getPreferences().getInt("gridsize", 3));
                }
                // Both branches need myCtx, and they throw Kotlin's uninitialized-property
                // exception if it is still unset.
                Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                throw null;
            default:
                Context context2 = popularFragment.myCtx;
                if (context2 != null) {
                    return context2.getSharedPreferences("wallpPref", 0);
                }
                Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                throw null;
        }
    }
}
