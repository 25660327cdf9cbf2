/*
 * Three shared no-argument functions, told apart by kind. Kinds 0 and 1 build a new tab fragment
 * on every call, while any other kind returns a fixed endpoint URL string.
 */
package app.wallpaper.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProviderFunction extends Lambda implements Function0 {
    public static final ProviderFunction firstProvider = new ProviderFunction(0);
    public static final ProviderFunction secondProvider = new ProviderFunction(1);
    public static final ProviderFunction urlProvider = new ProviderFunction(2);
    public final int kind;

    public ProviderFunction(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new CategoryTabsFragment2();
            case 1:
                return new CategoryTabsFragment();
            default:
                // Any kind other than 0 or 1 lands here, so callers must cast the result according
                // to which instance they hold.
                return "https://media.example/apiwalf/flagship.php";
        }
    }
}
