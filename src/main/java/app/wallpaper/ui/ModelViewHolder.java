/*
 * Shows one model name and opens ModelWallpaper for that model when the row layout is tapped. The
 * holder listens to its own model_layout view. On a tap it takes the item at its adapter position
 * from the adapter's list and passes it as the Parcelable extra "object".
 */
package app.wallpaper.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evleno.wallp.ModelWallpaper;
import com.evleno.wallp.R;

import kotlin.jvm.internal.Intrinsics;

public final class ModelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ModelAdapter adapter;
    public final TextView nameText;
    public final View itemLayout;

    public ModelViewHolder(ModelAdapter modelAdapter, View itemView) {
        super(itemView);
        this.adapter = modelAdapter;
        View textView = itemView.findViewById(R.id.textview_recycle);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.findViewById(R.id.textview_recycle)");
        this.nameText = (TextView) textView;
        View layoutView = itemView.findViewById(R.id.model_layout);
        Intrinsics.checkNotNullExpressionValue(layoutView, "itemView.findViewById(R.id.model_layout)");
        this.itemLayout = layoutView;
        this.itemLayout.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ModelAdapter modelAdapter = this.adapter;
        Intent intent = new Intent(modelAdapter.context, ModelWallpaper.class);
        // The item is looked up by position at tap time and cast to Parcelable. A list element
        // that does not implement Parcelable makes the tap throw ClassCastException.
        intent.putExtra("object", (Parcelable) modelAdapter.models.get(this.getAdapterPosition()));
        modelAdapter.context.startActivity(intent);
    }
}
