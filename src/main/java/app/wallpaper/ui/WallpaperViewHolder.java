/*
 * Shows one wallpaper's thumbnail and name for ThumbnailAdapter, and opens DownloadActivity when
 * the thumbnail is tapped. The constructor finds the views, listens for taps on the thumbnail, and
 * gives the Fresco drawee a RandomColorDrawable placeholder that is shown until the image arrives.
 * On a tap, the holder takes the item at its binding position from the adapter's items list and
 * passes it as the Parcelable extra "object".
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

import java.util.ArrayList;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ThumbnailAdapter adapter;
    public final SimpleDraweeView thumbnail;
    public final TextView nameText;

    public WallpaperViewHolder(ThumbnailAdapter thumbnailAdapter, View itemView) {
        super(itemView);
        this.adapter = thumbnailAdapter;
        View thumbnailView = itemView.findViewById(R.id.thumbnail);
        Intrinsics.checkNotNullExpressionValue(thumbnailView, "itemView.findViewById(R.id.thumbnail)");
        this.thumbnail = (SimpleDraweeView) thumbnailView;
        View nameView = itemView.findViewById(R.id.wallName);
        Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.wallName)");
        this.nameText = (TextView) nameView;
        this.thumbnail.setOnClickListener(this);
        // A new hierarchy is built for each holder, so every row gets its own placeholder drawable
        // instance rather than sharing one.
        GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(this.thumbnail.getResources());
        hierarchyBuilder.setPlaceholderImage(new RandomColorDrawable());
        this.thumbnail.setHierarchy(hierarchyBuilder.build());
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ThumbnailAdapter thumbnailAdapter = this.adapter;
        Intent intent = new Intent(thumbnailAdapter.context, DownloadActivity.class);
        // items is cast to ArrayList and the element to Parcelable, so both types must hold or the
        // tap throws ClassCastException; the position is read at tap time.
        intent.putExtra("object", (Parcelable) ((ArrayList) thumbnailAdapter.items).get(this.getBindingAdapterPosition()));
        thumbnailAdapter.context.startActivity(intent);
    }
}
