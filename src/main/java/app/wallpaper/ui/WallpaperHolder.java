package app.wallpaper.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.i1_2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.R;

import q9.h_2;

/**
 * Grid cell that opens DownloadActivity for its wallpaper. Only the thumbnail takes clicks, not
 * the name.
 */
public final class WallpaperHolder extends i1_2 implements
        View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final TextView nameView;

	public final SimpleDraweeView thumbnail;

    public WallpaperHolder(WallpaperAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        View thumbnailView = view.findViewById(R.id.thumbnail);
        h_2.e(thumbnailView, "itemView.findViewById(R.id.thumbnail)");
        this.thumbnail = (SimpleDraweeView) thumbnailView;
        View wallNameView = view.findViewById(R.id.wallName);
        h_2.e(wallNameView, "itemView.findViewById(R.id.wallName)");
        this.nameView = (TextView) wallNameView;

        thumbnail.setOnClickListener(this);

        // The placeholder drawable is set on the builder before the hierarchy is built and
        // assigned to the view.
        l3.b_2 build = new l3.b_2(thumbnail.getResources());
        build.d = new RandomColorDrawable();

        thumbnail.setHierarchy(build.a());
    }

    @Override
    public final void onClick(View view) {
        h_2.f(view, "view");

        Intent next = new Intent(adapter.context, DownloadActivity.class);
        // The item at this holder's position is passed under the key "object". Items in
        // adapter.wallpapers must be Parcelable.
        next.putExtra("object", (Parcelable) adapter.wallpapers.get(d()));

        adapter.context.startActivity(next);
    }
}
