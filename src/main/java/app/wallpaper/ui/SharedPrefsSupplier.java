/*
 * Zero-argument function that returns the app's "wallpPref" preferences in private mode 0, through
 * the stored view's context; every kind gives the same file. ThemePreviewFragment wraps it in
 * LazyKt.lazy, so the lookup happens on the first getValue.
 */
package app.wallpaper.ui;

import android.content.SharedPreferences;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SharedPrefsSupplier extends Lambda implements Function0 {
  public final int kind;
  public final View view;

  public SharedPrefsSupplier(View view, int i) {
    // The 0 passed to Lambda is the function's arity, matching Function0.
    super(0);
    this.kind = i;
    this.view = view;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        return getSharedPrefs();
      case 1:
        return getSharedPrefs();
      case 2:
        return getSharedPrefs();
      default:
        return getSharedPrefs();
    }
  }

  public final SharedPreferences getSharedPrefs() {
    switch (this.kind) {
      case 0:
        return this.view.getContext().getSharedPreferences("wallpPref", 0);
      case 1:
        return this.view.getContext().getSharedPreferences("wallpPref", 0);
      case 2:
        return this.view.getContext().getSharedPreferences("wallpPref", 0);
      default:
        return this.view.getContext().getSharedPreferences("wallpPref", 0);
    }
  }
}
