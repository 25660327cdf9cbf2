/*
 * Shows a list of wallpaper thumbnails for one model. Each item is a WallpaperDataObject whose
 * relative thumbnail path is joined to a fixed base URL on bind. Every row is labelled with the
 * same model name. ThumbnailViewHolder reads items, context and modelName back from this adapter
 * when a thumbnail is tapped.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evleno.wallp.ModelWallpaper;
import com.evleno.wallp.R;
import com.evleno.wallp.WallpaperDataObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperAdapter2 extends RecyclerView.Adapter {
    public final Context context;
    /**
     * This holds the caller's list itself, not a copy, so changes to it show only after the caller
     * notifies the adapter.
     */
    public final List items;
    public final String modelName;
    public final LayoutInflater inflater;

    public WallpaperAdapter2(ModelWallpaper context, ArrayList items, String modelName) {
        super();
        this.context = context;
        this.items = items;
        this.modelName = modelName;
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(context)");
        this.inflater = from;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ThumbnailViewHolder h1 = (ThumbnailViewHolder) holder;
        WallpaperDataObject dataObject = (WallpaperDataObject) items.get(pos);
        Intrinsics.checkNotNullParameter(dataObject, "dataObject");
        // Example: a t_url of a/b.jpg loads from the base URL followed by a/b.jpg.
        String uri = "https://media.example/walp/thmb/" + dataObject.getT_url();
        h1.thumbnail.setImageURI(uri);
        String modelRef = h1.adapter.modelName;
        // The label is the adapter's modelName, not anything from the item, so all rows read the
        // same.
        h1.nameView.setText(modelRef);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false so that RecyclerView can attach the row itself.
        View v = this.inflater.inflate(R.layout.thumbnail, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "v");
        return new ThumbnailViewHolder(this, v);
    }
}
