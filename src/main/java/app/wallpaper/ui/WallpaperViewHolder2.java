/*
 * View holder for one wallpaper thumbnail in ThumbnailAdapter's list. The constructor binds the
 * thumbnail and name views and attaches a separate listener to the favorite icon. It also gives
 * the image a RandomColorDrawable placeholder, which shows until the picture loads. Tapping the
 * thumbnail opens DownloadActivity with the item at the holder's current adapter position as a
 * Parcelable extra, or shows a short toast if that item has no id.
 */
package app.wallpaper.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.datepicker.t_2;
import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.R;
import com.evleno.wallp.WallpaperDataObject;

import java.util.ArrayList;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
   public static final int CLASS_INIT;
   public static final int ZERO = 0;
   public final ThumbnailAdapter adapter;
   public final SimpleDraweeView thumbnail;
   public final TextView wallName;

   static {
      CLASS_INIT = 0;
   }

   public WallpaperViewHolder2(ThumbnailAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      View found = itemView.findViewById(R.id.thumbnail);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.thumbnail)");
      this.thumbnail = (SimpleDraweeView)found;
      found = itemView.findViewById(R.id.wallName);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.wallName)");
      this.wallName = (TextView)found;
      found = itemView.findViewById(R.id.favImage);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.favImage)");
      ((ImageView)found).setOnClickListener(new t_2(5, this));
      this.thumbnail.setOnClickListener(this);
      GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(this.thumbnail.getResources());
      // Each holder builds its own placeholder drawable, so rows do not share one instance.
      builder.setPlaceholderImage(new RandomColorDrawable());
      this.thumbnail.setHierarchy(builder.build());
   }

   @Override
   public final void onClick(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      ThumbnailAdapter adapter = this.adapter;
      // The position is looked up at click time, so it reflects moves and removals made since
      // binding; an item with a null w_id is not opened.
      if(((WallpaperDataObject)((ArrayList)adapter.items).get(this.getAdapterPosition())).getW_id() != null) {
         Intent intent = new Intent(adapter.context, DownloadActivity.class);
         // Intent extras are parcelled when the activity starts, so DownloadActivity receives a
         // rebuilt copy of the item, not the list entry itself.
         intent.putExtra("object", (Parcelable)((ArrayList)adapter.items).get(this.getAdapterPosition()));
         adapter.context.startActivity(intent);
      } else {
         // Toast duration 0 is LENGTH_SHORT.
         Toast.makeText(adapter.context, "Data is corrupted.", 0).show();
      }
   }
}
