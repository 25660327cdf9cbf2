/*
 * Implements Drawable.Callback by routing each call on the kind field. When kind is 0, target is
 * cast to another Drawable.Callback and the call is forwarded unchanged if it is non-null. For any
 * other kind, target is cast to e_2, and its matching invalidateSelf, scheduleSelf or
 * unscheduleSelf is called without the drawable argument.
 */
package app.drawable.compat;

import android.graphics.drawable.Drawable;

import u1.e_2;

public final class CallbackDelegate implements Drawable.Callback {
  public final int kind;
  public final Object target;

  /**
   * The only constructor fixes kind at 1, so instances built through it always take the default
   * e_2 branches.
   */
  public CallbackDelegate(e_2 target) {
      this.kind = 1;
      this.target = target;
  }

  @Override public void invalidateDrawable(Drawable who) {
    switch (kind) {
      case 0:
        break;
      default:
        ((e_2)target).invalidateSelf();
        break;
    }
  }

  @Override public void scheduleDrawable(Drawable instance,  Runnable what, long when) {
      switch (kind) {
      case 0:
          Drawable.Callback callback = (Drawable.Callback) target;
          if (callback != null) {
              callback.scheduleDrawable(instance, what, when);
          }
          break;
      default:
          ((e_2)target).scheduleSelf(what, when);
          break;
      }
  }

  @Override public void unscheduleDrawable(Drawable who,  Runnable what) {
      switch (kind) {
      case 0:
          Drawable.Callback callback = (Drawable.Callback) target;
          if (callback != null) {
              callback.unscheduleDrawable(who, what);
          }
          break;
      default:
          ((e_2)target).unscheduleSelf(what);
          break;
      }
  }
}
