/*
 * Base activity that applies the user's saved theme before creating its content. The stored theme
 * integer picks the style: 1 is AMOLED, 2 is light and 3 follows the system. Any other value,
 * including the default 0, gives the dark style.
 */
package app.wallpaper.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evleno.wallp.R;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThemedActivity extends AppCompatActivity {
    public final Lazy sharedPreferences = kotlin.LazyKt.lazy(new androidx.lifecycle.m0_2(4, this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object preferences = this.sharedPreferences.getValue();
        Intrinsics.checkNotNullExpressionValue(preferences, "<get-sharedPreferences>(...)");
        int appTheme = ((SharedPreferences) preferences).getInt("theme", 0);
        int themeRes = switch (appTheme) {
            default -> R.style.DarkThemeNormal;
            case 3 -> {
                // Masking uiMode with 48 keeps the night-mode bits, and 16 means night mode is
                // off. So following the system gives the light style by day and AMOLED otherwise.
                if ((this.getResources().getConfiguration().uiMode & 48) == 16) yield R.style.LightThemeNormal;
                yield R.style.AmoledThemeNormal;
            }
            case 2 -> R.style.LightThemeNormal;
            case 1 -> R.style.AmoledThemeNormal;
        };
        // setTheme must run before super.onCreate so that views inflated afterwards use the chosen
        // style.
        super.setTheme(themeRes);
        super.onCreate(savedInstanceState);
    }
}
