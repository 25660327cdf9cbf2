/*
 * Span sizes for WallpaperAdapter's grid: progress and error rows fill a whole row, and every
 * other item takes one span.
 */
package app.wallpaper.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
  public final WallpaperAdapter owner;

  public GridSpanLookup(WallpaperAdapter adapter) {
    this.owner = adapter;
  }

  @Override
  public final int getSpanSize(int position) {
    WallpaperAdapter adapter = this.owner;
    if (adapter.getItemViewType(position) != adapter.progressViewType && adapter.getItemViewType(position) != adapter.errorViewType) {
      return 1;
    }
    GridLayoutManager gridLayoutManager = adapter.gridLayoutManager;
    if (gridLayoutManager != null) {
      // With a three-column grid a progress row returns 3. Throws if the adapter has no grid
      // layout manager yet.
      return gridLayoutManager.getSpanCount();
    }
    Intrinsics.throwUninitializedPropertyAccessException("gridLayoutManager");
    throw null;
  }
}
