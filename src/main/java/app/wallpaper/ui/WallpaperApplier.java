/*
 * Picasso Target that, once the bitmap arrives, sets it as the wallpaper on the screens chosen by
 * the receiver's "applyon" preference. Failed and pending loads are ignored.
 */
package app.wallpaper.ui;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.evleno.wallp.AlarmReceiver;

import java.io.IOException;

public final class WallpaperApplier implements Target {
  public final AlarmReceiver receiver;
  public final Context context;

  public WallpaperApplier(AlarmReceiver alarmReceiver, Context context) {
    this.receiver = alarmReceiver;
    this.context = context;
  }

  @Override
  public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom imageSource) {
    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.context);
    int i = this.receiver.prefs.getInt("applyon", 2);
    // 0 passes flag 1, WallpaperManager.FLAG_SYSTEM, and 1 passes FLAG_LOCK. Any other value,
    // including the default 2, uses setBitmap(bitmap), which covers both screens. A null crop uses
    // the whole bitmap.
    if (i == 0) {
      try {
        wallpaperManager.setBitmap(bitmap, null, true, 1);
      } catch (IOException e) {
        // An IOException is only printed, so the wallpaper stays unchanged.
        e.printStackTrace();
      }
    } else if (i != 1) {
      try {
        wallpaperManager.setBitmap(bitmap);
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      try {
        wallpaperManager.setBitmap(bitmap, null, true, 2);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
  }

  @Override
  public final void onPrepareLoad(Drawable placeHolderDrawable) {
  }
}
