/*
 * Holds one category row for a ThumbnailAdapter. It looks up the name text and image views once at
 * creation and passes this holder to the listener it sets on the image.
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.datepicker.t_2;
import com.evleno.wallp.R;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryItemViewHolder extends RecyclerView.ViewHolder {
    public static final int defaultType = 0;
    public final ThumbnailAdapter adapter;
    public final TextView nameView;
    public final SimpleDraweeView imageView;

    public CategoryItemViewHolder(ThumbnailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Both lookups throw at creation if the layout lacks the id, rather than failing later on
        // bind.
        this.nameView = itemView.findViewById(R.id.category_name);
        Intrinsics.checkNotNullExpressionValue(this.nameView, "itemView.findViewById(R.id.category_name)");
        this.imageView = itemView.findViewById(R.id.catImage1);
        Intrinsics.checkNotNullExpressionValue(this.imageView, "itemView.findViewById(R.id.catImage1)");
        // Only the image, not the whole row, reacts to taps.
        this.imageView.setOnClickListener(new t_2(4, this));
    }
}
