/*
 * Row holder that finds a thumbnail image view and a name text view in its item layout and gives
 * the image a Fresco hierarchy with a RandomColorDrawable placeholder. Tapping the thumbnail opens
 * DownloadActivity, passing the adapter's data object at this row's current binding position as
 * the "object" extra.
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

public final class WallpaperHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final TextView nameView;

	public final SimpleDraweeView thumbnail;

    public WallpaperHolder(WallpaperAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // checkNotNullExpressionValue throws if the layout lacks either id, so a wrong layout
        // fails when the holder is created, not when it is bound.
        View thumbnailView = view.findViewById(R.id.thumbnail);
        Intrinsics.checkNotNullExpressionValue(thumbnailView, "itemView.findViewById(R.id.thumbnail)");
        this.thumbnail = (SimpleDraweeView) thumbnailView;
        View wallNameView = view.findViewById(R.id.wallName);
        Intrinsics.checkNotNullExpressionValue(wallNameView, "itemView.findViewById(R.id.wallName)");
        this.nameView = (TextView) wallNameView;

        thumbnail.setOnClickListener(this);

        // The placeholder stays visible while the row's image is still loading.
        GenericDraweeHierarchyBuilder build = new GenericDraweeHierarchyBuilder(thumbnail.getResources());
        build.setPlaceholderImage(new RandomColorDrawable());

        thumbnail.setHierarchy(build.build());
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        Intent next = new Intent(adapter.context, DownloadActivity.class);
        // The position is read at click time, so it reflects moves made since the row was bound.
        // The element must be Parcelable to go into the Intent.
        next.putExtra("object", (Parcelable) adapter.wallpaperDataObjectArray.get(getBindingAdapterPosition()));

        adapter.context.startActivity(next);
    }
}
