/*
 * Kotlin lazy initializer for CategoryFragment that returns either its grid layout manager or its
 * preferences, chosen by kind. It works like LazyPreferencesOrLayout, but reads the column count
 * through CategoryFragment's getSharedPreferences.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class PreferencesOrGridLazyValue extends Lambda implements Function0 {
    /**
     * 0 builds the GridLayoutManager; any other value returns the wallpPref preferences, opened in
     * private mode (0).
     */
    public final int kind;
    public final CategoryFragment owner;

    public PreferencesOrGridLazyValue(CategoryFragment categoryFragment, int kind) {
        super(0);
        this.kind = kind;
        this.owner = categoryFragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        CategoryFragment categoryFragment = this.owner;
        switch (kind) {
            case 0:
                Context context = categoryFragment.myCtx;
                if (context != null) {
                    Object preferences = categoryFragment.getSharedPreferences();
                    Intrinsics.checkNotNullExpressionValue(preferences, "<get-sharedPreferences>(...)");
                    // The preferences value is checked non-null and cast before reading gridsize,
                    // and the grid gets 3 columns when none is stored.
                    return new GridLayoutManager(context, ((SharedPreferences) preferences).getInt("gridsize", 3));
                }
                // Both branches need myCtx, and they throw Kotlin's uninitialized-property
                // exception if it is still unset.
                Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                throw null;
            default:
                Context context2 = categoryFragment.myCtx;
                if (context2 != null) {
                    return context2.getSharedPreferences("wallpPref", 0);
                }
                Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                throw null;
        }
    }
}
