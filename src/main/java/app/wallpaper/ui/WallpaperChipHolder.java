/*
 * Row holder for ThumbnailAdapter that shows a chip and, on click, opens ModelWallpaper with the
 * clicked item.
 */
package app.wallpaper.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.evleno.wallp.ModelWallpaper;
import com.evleno.wallp.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperChipHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  public final Chip chip;
  public final ThumbnailAdapter adapter;

  public WallpaperChipHolder(ThumbnailAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    View chipView = itemView.findViewById(R.id.flagship_chip);
    Intrinsics.checkNotNullExpressionValue(chipView, "itemView.findViewById(R.id.flagship_chip)");
    this.chip = (Chip) chipView;
    // The holder itself handles chip clicks, so one listener is created per row.
    chip.setOnClickListener(this);
  }

  @Override
  public final void onClick(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    ThumbnailAdapter adapter = this.adapter;
    Intent intent = new Intent(adapter.context, ModelWallpaper.class);
    // The position is read at click time, so it follows moves since binding. adapter.items must be
    // an ArrayList whose elements are Parcelable, since the item is passed as the "object" extra.
    intent.putExtra("object", (Parcelable) ((ArrayList) adapter.items).get(getBindingAdapterPosition()));
    adapter.context.startActivity(intent);
  }
}
