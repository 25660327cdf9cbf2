/*
 * Abstract Drawable that forwards drawing, sizing, state, level, bounds, alpha, filter, tint and
 * hotspot calls to one wrapped drawable, and registers itself as that drawable's callback.
 * Invalidate and schedule requests from the wrapped drawable are re-issued as the wrapper's own,
 * so whatever callback is set on the wrapper sees them, for example a view. Subclasses may
 * override draw, the intrinsic sizes, the hotspot methods and setVisible; every other forwarding
 * method is final.
 */
package app.drawable.compat;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Skeleton Drawable wrapper without overriding {@link #getConstantState()} */
public abstract class DrawableWrapper extends Drawable implements Drawable.Callback {
  /**
   * Set once in the constructor. Nearly every method below dereferences it without a null check,
   * so it must be non-null before the wrapper is drawn or configured.
   */
  public final Drawable drawable;

  public DrawableWrapper(Drawable drawable) {
      DrawableWrapper self = this;

    // Detach the previously wrapped drawable, if any
    if (self.drawable != null) {
        self.drawable.setCallback(null);
    }

    // Registering as the callback is what routes the wrapped drawable's invalidate and schedule
    // requests into invalidateDrawable, scheduleDrawable and unscheduleDrawable below.
    this.drawable = drawable;
    if (drawable != null) {
        drawable.setCallback(this);
    }
  }

  @Override public void draw(Canvas canvas) {
      drawable.draw(canvas);
  }

  @Override public final int getChangingConfigurations() {
      return drawable.getChangingConfigurations();
  }

  @Override public final Drawable getCurrent() {
      return drawable.getCurrent();
  }

  @Override public int getIntrinsicHeight() {
      return drawable.getIntrinsicHeight();
  }

  @Override public int getIntrinsicWidth() {
      return drawable.getIntrinsicWidth();
  }

  @Override public final int getMinimumHeight() {
       return drawable.getMinimumHeight();
  }

  @Override public final int getMinimumWidth() {
      return drawable.getMinimumWidth();
  }

  @Override public final int getOpacity() {
       return drawable.getOpacity();
  }

  @Override public final boolean getPadding(Rect padding) {
      return drawable.getPadding(padding);
  }

  @Override public final int[] getState() {
      return drawable.getState();
  }

  @Override public final boolean setState(int[] stateSet) {
      return drawable.setState(stateSet);
  }

  @Override public final Region getTransparentRegion() {
      return drawable.getTransparentRegion();
  }

  /**
   * The who argument is ignored. invalidateSelf passes the request on to the wrapper's own
   * callback, because the wrapped drawable's callback is this wrapper.
   */
  @Override public final void invalidateDrawable(Drawable who) {
      invalidateSelf();
  }

  @Override public final boolean isAutoMirrored() {
      return drawable.isAutoMirrored();
  }

  @Override public final boolean isStateful() {
      return drawable.isStateful();
  }

  @Override public final void jumpToCurrentState() {
      drawable.jumpToCurrentState();
  }

  /**
   * Drawable.setBounds calls this whenever the wrapper's bounds change, so the wrapped drawable
   * always gets the same rectangle.
   */
  @Override public final void onBoundsChange(Rect bounds) {
      drawable.setBounds(bounds);
  }

  /**
   * Returns the wrapped drawable's result, so a level change is reported only when the wrapped
   * drawable says its appearance changed.
   */
  @Override public final boolean onLevelChange(int level) {
      return drawable.setLevel(level);
  }

  @Override public final void scheduleDrawable(Drawable who, Runnable what, long when) {
      scheduleSelf(what, when);
  }

  @Override public final void setAlpha(int alpha) {
      drawable.setAlpha(alpha);
  }

  @Override public final void setAutoMirrored(boolean mirrored) {
      drawable.setAutoMirrored(mirrored);
  }

  @Override public final void setChangingConfigurations(int configs) {
      drawable.setChangingConfigurations(configs);
  }

  @Override public final void setColorFilter(ColorFilter cf) {
      drawable.setColorFilter(cf);
  }

  @Override public final void setDither(boolean dither) {
      drawable.setDither(dither);
  }

  @Override public final void setFilterBitmap(boolean filter) {
      drawable.setFilterBitmap(filter);
  }

  /**
   * DrawableCompat applies hotspot and tint calls only on platform levels that support them.
   */
  @Override public void setHotspot(float x, float y) {
    DrawableCompat.setHotspot(drawable, x, y);
  }

  @Override public void setHotspotBounds(int left, int top, int right, int bottom) {
    DrawableCompat.setHotspotBounds(drawable, left, top, right, bottom);
  }

  @Override public final void setTint(int tintColor) {
    DrawableCompat.setTint(drawable, tintColor);
  }

  @Override public final void setTintList(ColorStateList tint) {
    DrawableCompat.setTintList(drawable, tint);
  }

  @Override public final void setTintMode(PorterDuff.Mode tintMode) {
    DrawableCompat.setTintMode(drawable, tintMode);
  }

  @Override public boolean setVisible(boolean visible, boolean restart) {
      // The non-short-circuit | runs both calls. With || the wrapped drawable would keep its old
      // visibility whenever super reported a change. For example, hiding a visible wrapper returns
      // true from super, and the wrapped drawable still receives setVisible(false, restart).
      return super.setVisible(visible, restart) | drawable.setVisible(visible, restart);
  }

  @Override public final void unscheduleDrawable(Drawable who, Runnable what) {
      unscheduleSelf(what);
  }
}
