/*
 * Holds one wallpaper thumbnail row for WallpaperAdapter2 and opens DownloadActivity when the
 * thumbnail is tapped. The constructor looks up the image and name views once and gives the image
 * a placeholder drawable. onClick reads the current item back through the owning adapter.
 */
package app.wallpaper.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.R;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final WallpaperAdapter2 adapter;
    public final SimpleDraweeView thumbnail;
    public final TextView nameView;

    public ThumbnailViewHolder(WallpaperAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        View found = itemView.findViewById(R.id.thumbnail);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.thumbnail)");
        // checkNotNullExpressionValue throws at creation if the layout lacks this id.
        this.thumbnail = (SimpleDraweeView) found;
        found = itemView.findViewById(R.id.wallName);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.wallName)");
        this.nameView = (TextView) found;
        this.thumbnail.setOnClickListener(this);
        GenericDraweeHierarchyBuilder thumbRiHBuilder = new GenericDraweeHierarchyBuilder(this.thumbnail.getResources());
        // The placeholder shows until the image URI set on bind has loaded.
        thumbRiHBuilder.setPlaceholderImage(new RandomColorDrawable());
        this.thumbnail.setHierarchy(thumbRiHBuilder.build());
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        WallpaperAdapter2 owner = adapter;
        Intent intent = new Intent(owner.context, DownloadActivity.class);
        // The position is read at click time, so it follows any moves since binding. The item must
        // implement Parcelable or the cast throws.
        intent.putExtra("object", (Parcelable) owner.items.get(getBindingAdapterPosition()));
        // DownloadActivity receives the adapter-wide model name, the same label every row shows.
        intent.putExtra("modelName", owner.modelName);

        owner.context.startActivity(intent);
    }
}
