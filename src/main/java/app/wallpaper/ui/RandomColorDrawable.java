/*
 * Fills its bounds with one random pale color chosen at construction. The paint's alpha, set
 * through setAlpha, controls transparency.
 */
package app.wallpaper.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class RandomColorDrawable extends Drawable {

  public final Paint paint = new Paint();
  public final int color;

  public RandomColorDrawable() {
    Random random = new Random();
    // Hue is 0 to 359, saturation is (10 to 109)/255, about 0.04 to 0.43, and value is (200 to
    // 254)/255, about 0.78 to 1.0.
    this.color = Color.HSVToColor(new float[]{random.nextInt(360), (random.nextInt(100) + 10) / 255.0f, (random.nextInt(55) + 200) / 255.0f});
  }

  @Override
  public final void draw(Canvas canvas) {
    Intrinsics.checkNotNullParameter(canvas, "canvas");
    Rect bounds = getBounds();
    Intrinsics.checkNotNullExpressionValue(bounds, "bounds");
    Paint paint = this.paint;
    // Keeps the color's RGB and replaces its alpha: color 0xFF123456 with paint alpha 128 draws
    // 0x80123456.
    paint.setColor((color & 0xFFFFFF) | (paint.getAlpha() << 24));
    canvas.drawRect(bounds, paint);
  }

  @Override
  public final int getOpacity() {
    // -3 is PixelFormat.TRANSLUCENT.
    return -3;
  }

  @Override
  public final void setAlpha(int alpha) {
    this.paint.setAlpha(alpha);
  }

  @Override
  public final void setColorFilter(ColorFilter colorFilter) {
    this.paint.setColorFilter(colorFilter);
  }
}
